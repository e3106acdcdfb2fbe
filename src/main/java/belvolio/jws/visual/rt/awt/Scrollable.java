package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;

/**
 * Something a ScrollPanel scrolls: its whole size, its line height and the offsets shown.
 */
public interface Scrollable {
    /**
     * minimumSize is the whole content size, which ScrollPanel sets the scrollbar ranges to.
     */
    public Dimension minimumSize();
    public int lineHeight();
    /**
     * Offsets are in pixels from the content's top-left corner.
     */
    public void scrollX(int x);
    public void scrollY(int y);
}
