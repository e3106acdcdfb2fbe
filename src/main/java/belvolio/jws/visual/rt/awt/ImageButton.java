/*
 * Draws a 3D edge lineWidth thick around the ImageLabel image and tracks a pressed state:
 * mouseDown sets it, and mouseUp clears it and posts an action event carrying the image when the
 * release is inside.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Util;

/**
 * A button that shows an image in a raised edge, sunken while pressed. A click posts an action
 * event.
 */
public class ImageButton extends ImageLabel {
    private int lineWidth = 2;
    private boolean pressed;

    public ImageButton() {
    }

    public ImageButton(Image image) {
        super(image);
    }

    public void setLineWidth(int w) {
        lineWidth = w;
        invalidate();
        repaint();
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public Dimension minimumSize() {
        Dimension d = super.minimumSize();
        // The edge on both sides plus 4: a 16x16 image with width 2 needs 24x24.
        return new Dimension(d.width + 2 * lineWidth + 4, d.height + 2 * lineWidth + 4);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        if (pressed)
            g.translate(1, 1);
        super.paint(g);
        if (pressed)
            g.translate(-1, -1);
        g.setColor(getBackground());
        Global.util.draw3DRect(g, 0, 0, d.width - 1, d.height - 1,
                               pressed ? Util.SUNKEN : Util.RAISED, lineWidth);
    }

    public boolean mouseDown(Event evt, int x, int y) {
        // A disabled button takes the press without going down.
        if (!isEnabled())
            return true;
        pressed = true;
        repaint();
        return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {
        if (pressed) {
            pressed = false;
            repaint();
            // Releasing outside only restores the look.
            if (inside(x, y))
                postEvent(new Event(this, Event.ACTION_EVENT, getImage()));
        }
        return true;
    }
}
