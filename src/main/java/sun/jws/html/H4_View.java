/*
 * Level-four heading, font size unchanged, 10-pixel margins.
 */
package sun.jws.html;

class H4_View extends HeadingView {
    public int fontSizeDelta() { return 0; }
    public int getTopMargin() { return 10; }
    public int getBottomMargin() { return 10; }
}
