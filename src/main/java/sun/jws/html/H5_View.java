/*
 * Level-five heading, font one step smaller, 10-pixel margins.
 */
package sun.jws.html;

class H5_View extends HeadingView {
    public int fontSizeDelta() { return -1; }
    public int getTopMargin() { return 10; }
    public int getBottomMargin() { return 10; }
}
