/*
 * BODY-like view for NOFRAMES that uses null layout and may hold body, heading, text, block and
 * html content. In lax mode it may appear in html.content or frameset.content, in strict mode only
 * in frameset.content. While ignoreMe keeps its initial true, includeInLayout leaves it out of
 * layout.
 */
package sun.jws.html;

class NOFRAMES_View extends BODY_View {
  protected boolean ignoreMe = true;

  public NOFRAMES_View() {
    nullLayout = true;
  }
  
  private static final String[] canContain = {"body.content", "heading", "text", "block", "html.content"};

  // Overrides ...
  protected String[] getCanContainStrings(int contentsMode) {
    return canContain;
  }

  private static final String[] canAppearInLax = {"html.content", "frameset.content"};
  private static final String[] canAppearInStrict = {"frameset.content"};
 
  // Overrides ...
  protected String[] getCanAppearInStrings(int contentsMode) {
    // Any mode other than CONTENTS_LAX gets the strict list.
    if (contentsMode == Tag.CONTENTS_LAX) {
      return canAppearInLax;
    }
    
    return canAppearInStrict;
  }

  // NOFRAMES content is kept out of the layout while ignoreMe is set
  public boolean includeInLayout() {
    if (ignoreMe) {
      return false;
    }
    return true;
  }

}
