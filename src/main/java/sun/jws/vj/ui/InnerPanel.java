/*
 * Container whose painting only defers to the default Container painting of its children.
 */
package sun.jws.vj.ui;

import java.awt.Container;
import java.awt.Graphics;

class InnerPanel extends Container {
    public InnerPanel () {
    }

    public void paint (Graphics g) {
        super.paint(g);
    }
}
