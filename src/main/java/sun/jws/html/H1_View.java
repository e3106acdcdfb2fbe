/*
 * Level-one heading, font three steps larger, 15-pixel margins.
 */
package sun.jws.html;

/* header level 1 */
class H1_View extends HeadingView {
    public int fontSizeDelta() { return 3; }
    public int getTopMargin() { return 15; }
    public int getBottomMargin() { return 15; }
}
