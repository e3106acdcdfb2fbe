/*
 * A window owned by the given frame that paints itself solid gray at the given width.
 */
package sun.jws.awt;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

import sun.jws.util.Platform;

class DragWindow extends Window  {
	int width;
	int height;

	public DragWindow(int width, int height, Frame parent) {
		super(parent);

		this.width = width;

                // the height depends on the host platform, not on the argument
                if (Platform.host.getOSNameAndArch().substring(0,7).equals("Solaris")) {
                    this.height = 16;
                } else {
                    this.height = 3;
                }

		// The window takes its size once, at construction: the given width and the height chosen
		// by platform.
		this.resize(this.width, this.height);

	}

	public void move(int x, int y) {
		super.move(x, y);
	}

    /**
     * Paints directly without the default clear, since paint fills the whole window anyway.
     */
    public void update( Graphics g ) {
        paint(g);
    }

    public void paint(Graphics g) {
                g.setColor(Color.gray);
		g.fillRect( 0, 0, width, height);
    }

}
