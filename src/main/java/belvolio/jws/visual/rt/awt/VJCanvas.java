package belvolio.jws.visual.rt.awt;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * A canvas with a settable minimum size, which it also prefers.
 */
public class VJCanvas extends Canvas {
    private Dimension minSize = new Dimension(10, 10);

    public void setMinimumSize(int w, int h) {
        minSize = new Dimension(w, h);
        invalidate();
    }

    public Dimension minimumSize() {
        // Returns a copy, so callers cannot change the stored size.
        return new Dimension(minSize);
    }

    public Dimension preferredSize() {
        return minimumSize();
    }
}
