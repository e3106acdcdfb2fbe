package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;

/**
 * A top-level window of the runtime, which the designer selects and switches between layout
 * and preview modes.
 */
public interface RootWindow {
    /**
     * RootFrame and RootDialog forward each of these to their RWHelper.
     */
    public void select();
    public void unselect();
    public void layoutMode();
    public void previewMode();
    public Dimension previewSize();
}
