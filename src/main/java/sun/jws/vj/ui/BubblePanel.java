/*
 * Panel that paints a bubble image and then its children on top, with insets that confine the
 * children to a box starting 130 pixels from the left.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;

class BubblePanel extends Panel {
    private Image img;

    public BubblePanel () {
        img  = VJResourceLocator.loadImage("images/vj_bubble.gif");
    }

    public Insets getInsets() {
        Dimension d = getSize();
        // The right inset follows the width so the usable area stays 360 pixels wide: at width 600
        // the right inset is 110.
        return new Insets(20, 130, 20, d.width - 490);
    }

    public void paint (Graphics g) {

        Dimension d = getSize();

        g.drawImage(img, 100, d.height/2 - 50, this);
        super.paint(g);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public Dimension getMinimumSize() {
        return new Dimension(420, 120);
    }
}
