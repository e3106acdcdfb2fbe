package sun.jws.vj.ui.util;

import java.awt.Insets;
import java.awt.Panel;

/**
 * VJInsetPanel implements a panel with an insets method
 *          An insets(5,5,5,5) is used by default
 *          Use setInsets to change this
 */
public class VJInsetPanel extends Panel {
private Insets insets = new Insets(5, 5, 5, 5);

/**
 * Legacy AWT hook that the layout reads; returns the stored object itself, so changing it changes
 * the panel's insets.
 */
public Insets insets() {
    return insets;
}

public synchronized void setInsets(Insets insets) {
    this.insets = insets;
}

}
