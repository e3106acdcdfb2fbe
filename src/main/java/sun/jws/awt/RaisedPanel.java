package sun.jws.awt;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel with a one pixel 3-D border, raised above its parent or lowered
 * into it.
 */
public
class RaisedPanel extends Panel {
	public static final int RAISED  = 0;
	public static final int LOWERED = 1;

	int style;

	public RaisedPanel() {
		this(RAISED);
	}

	public RaisedPanel(int style) {
		this.style = style;
	}

	public Insets insets() {
		return new Insets(2, 2, 2, 2);
	}

	public void paint(Graphics g) {
		g.setColor(getBackground());
		// The rectangle is one pixel smaller than the panel so its right and bottom edges stay
		// inside it.
		g.draw3DRect(0, 0, size().width - 1, size().height - 1,
			     style == RAISED);
		super.paint(g);
	}
}
