/*
 * Level-six heading, font three steps smaller, 10-pixel margins.
 */
package sun.jws.html;

class H6_View extends HeadingView {
    public int fontSizeDelta() { return -3; }
    public int getTopMargin() { return 10; }
    public int getBottomMargin() { return 10; }
}
