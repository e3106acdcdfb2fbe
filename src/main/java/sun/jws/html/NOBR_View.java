/*
 * Takes the style inherited from FontView and marks its text as not allowed to break.
 */
package sun.jws.html;

class NOBR_View extends FontView {
  
  public void getTextStyle(TextStyle style) {
    super.getTextStyle(style);
    style.setBreakIsAllowed(false);
  }

}
