package sun.jws.vj.ui.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label of several lines: the text is broken at each newline and, given
 * a line length, wrapped at a space before it.
 */
public class VJMultiLineLabel extends Canvas {

    private static final int MARGIN = 5;

    private Vector lines = new Vector();
    private int lineLength;

    public VJMultiLineLabel(String text) {
	this(text, 0);
    }

    public VJMultiLineLabel(String text, int lineLength) {
	this.lineLength = lineLength;
	setText(text);
    }

    public void setText(String text) {
	lines.removeAllElements();
	// Newlines come back as tokens, so a newline right after another newline can add an empty
	// line.
	StringTokenizer t = new StringTokenizer(text == null ? "" : text, "\n", true);
	// Starting as a newline makes a leading newline give an empty first line. E.g. "\na\n\nb"
	// gives "", "a", "", "b"; a trailing newline adds nothing.
	String last = "\n";
	while (t.hasMoreTokens()) {
	    String s = t.nextToken();
	    if (!s.equals("\n")) addWrapped(s);
	    else if (last.equals("\n")) lines.addElement("");
	    last = s;
	}
	invalidate();
	repaint();
    }

    /** Adds s in lines of at most lineLength characters, broken at the last space that fits. */
    private void addWrapped(String s) {
	// lineLength 0, as the one-argument constructor sets it, means no wrapping.
	while (lineLength > 0 && s.length() > lineLength) {
	    // Searching back from index lineLength lets a space just past the limit count, giving a
	    // line of exactly lineLength characters.
	    int i = s.lastIndexOf(' ', lineLength);
	    // No space, or only one at index 0, which would give an empty line: cut at lineLength.
	    if (i <= 0) i = lineLength;
	    lines.addElement(s.substring(0, i));
	    // trim drops the space broken at. E.g. lineLength 10 and "hello there world" give "hello",
	    // "there", "world".
	    s = s.substring(i).trim();
	}
	lines.addElement(s);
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
	// drawString takes the baseline, so the first line sits one ascent below the top margin.
	int y = MARGIN + fm.getAscent();
	for (int i = 0; i < lines.size(); i++, y += fm.getHeight()) {
	    String s = (String) lines.elementAt(i);
	    g.drawString(s, MARGIN, y);
	}
    }
}
