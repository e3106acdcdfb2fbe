/*
 * View for a MAP tag. initialize records its NAME and flags the page as holding image maps. The
 * tag needs an end tag, is kept when empty, may hold AREA and map_content, and appears in
 * body.content or block.
 */
package sun.jws.html;

class MAP_View extends NullLayoutManager {
  String name = null;

  public MAP_View() {
  }

  public void initialize() {
    name = (String) tag.attributes.get("NAME");
    Page page = getPage();
    if (page != null) {
      page.SetPageContainsImageMaps(true);
    }
  }

  public String getMapName() {
    return name;
  }

  public boolean needsEndTag() {
    return true;
  }

  // don't lose this tag even if it is empty
  protected boolean shouldDeleteIfEmpty() {
    return false; 
  }

  private static final String[] canContain = {"AREA", "map_content"};
  private static final String[] canAppearIn = {"body.content", "block"};

  // Overrides ...
  protected String[] getCanContainStrings(int contentsMode) {
    return canContain;
  }

  protected String[] getCanAppearInStrings(int contentsMode) {
    return canAppearIn;
  }


}
