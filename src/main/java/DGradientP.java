import com.galvefen.montage.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Painter that fills the area with a diagonal gradient, from the fill colour at the upper-left
 * corner to the outline colour at the lower-right one, one anti-diagonal line at a time.
 */
public class DGradientP implements Painter {

	public void paint(Graphics g, int x, int y, int width, int height, Color fillColor, Color outlineColor, boolean fill, boolean outline, Component component, int extra)
	{
		if ( fill && width > 0 && height > 0 )
		{
			// There is one anti-diagonal per value of dx + dy. For example, a 3x2 area has 4 of
			// them, with d from 0 to 3.
			int steps = width + height - 1;
			for ( int d = 0; d < steps; d++ )
			{
				g.setColor(new Color(mix(fillColor.getRed(), outlineColor.getRed(), d, steps),
						     mix(fillColor.getGreen(), outlineColor.getGreen(), d, steps),
						     mix(fillColor.getBlue(), outlineColor.getBlue(), d, steps)));
				// the points with dx + dy == d
				int x0 = Math.min(d, width - 1);
				// These bounds keep both ends inside the area. For d = 3 in 3x2, both ends are
				// (2,1).
				int y1 = Math.min(d, height - 1);
				g.drawLine(x + x0, y + d - x0, x + d - y1, y + y1);
			}
		}

		// The outline is drawn after the fill, so it stays on top.
		if ( outline )
		{
			g.setColor(outlineColor);
			g.drawRect(x, y, width - 1, height - 1);
		}
	}

	/** The value at step d of steps, going from a to b */
	static int mix(int a, int b, int d, int steps)
	{
		// The last step gives b exactly. A 1x1 area has steps 1, which gives a and avoids dividing
		// by zero.
		return steps < 2 ? a : a + (b - a) * d / (steps - 1);
	}
}
