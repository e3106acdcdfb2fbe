/*
 * Level-two heading, font two steps larger, 10-pixel margins.
 */
package sun.jws.html;

class H2_View extends HeadingView {
    public int fontSizeDelta() { return 2; }
    public int getTopMargin() { return 10; }
    public int getBottomMargin() { return 10; }
}
