package sun.jws.vj.ui.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label of several lines: the text is broken at each newline. Each line
 * is placed left, centered or right; any other alignment places it left.
 */
public class VJMultiLineLabel extends Canvas {

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private static final int MARGIN = 5;

    private Vector lines = new Vector();
    private int alignment;

    public VJMultiLineLabel(String text) {
	this(text, LEFT);
    }

    public VJMultiLineLabel(String text, int alignment) {
	this.alignment = alignment;
	setText(text);
    }

    public void setText(String text) {
	lines.removeAllElements();
	StringTokenizer t = new StringTokenizer(text == null ? "" : text, "\n", true);
	String last = "\n";
	while (t.hasMoreTokens()) {
	    String s = t.nextToken();
	    if (!s.equals("\n")) lines.addElement(s);
	    else if (last.equals("\n")) lines.addElement("");
	    last = s;
	}
	invalidate();
	repaint();
    }

    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	int w = 0;
	for (int i = 0; i < lines.size(); i++)
	    w = Math.max(w, fm.stringWidth((String) lines.elementAt(i)));
	return new Dimension(w + 2 * MARGIN, lines.size() * fm.getHeight() + 2 * MARGIN);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	FontMetrics fm = g.getFontMetrics();
	Dimension d = getSize();
	int y = MARGIN + fm.getAscent();
	for (int i = 0; i < lines.size(); i++, y += fm.getHeight()) {
	    String s = (String) lines.elementAt(i);
	    int x = MARGIN;
	    if (alignment == CENTER)
		x = (d.width - fm.stringWidth(s)) / 2;
	    else if (alignment == RIGHT)
		x = d.width - MARGIN - fm.stringWidth(s);
	    g.drawString(s, x, y);
	}
    }
}
