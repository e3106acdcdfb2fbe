/*
 * Panel reporting a fixed 400 by 50 pixel size as both its minimum and preferred size.
 */
package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.Panel;

class StartupClosePanel extends Panel {
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public Dimension getMinimumSize() {

        return new Dimension(20 + 380, 50);
    }
}
