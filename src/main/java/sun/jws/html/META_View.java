/*
 * META tags appear only in file, html.content or head.content, are written with no end tag, and
 * are kept when empty.
 */
package sun.jws.html;

class META_View extends TagView {
  public META_View() {
  }

  private static final String[] canAppearIn = {"file", "html.content", "head.content"};

  // Overrides ...
  protected String[] getCanAppearInStrings(int contentsMode) {
    return canAppearIn;
  }

  public boolean needsEndTag() {
    return false;
  }

  public boolean shouldDeleteIfEmpty() {
    return false;
  }
}
