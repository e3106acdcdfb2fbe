/*
 * A Tag bound to an existing TagView: it uses the same attributes object as that view's tag and
 * returns that view from makeTagView.
 */
package sun.jws.html;

public class TagCustom extends Tag {
  public TagCustom(String tName, TagView tv) {
    init(tName, null);
    if (tv.tag != null)
      this.attributes = tv.tag.attributes;
    tagview = tv;
  }
  public TagView makeTagView() {
    return tagview;
  }
  TagView tagview = null;
}
