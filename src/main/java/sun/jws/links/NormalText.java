package sun.jws.links;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public
class NormalText extends LinkObject {

    protected String text;
    protected Vector spans;
    protected int type;

    NormalText(LinkWindow win, String text) {
	this(win, text, Span.TEXT);
    }

    NormalText(LinkWindow win, String text, int type) {
	super(win);
	this.text = text;
	this.type = type;
    }

    public void parse() {
	// A width of zero means the window has not been measured yet, and wrapping needs a width.
	if (win.drawRect.width == 0) {
	    win.initMetrics();
	}
	FontMetrics fm = win.getGraphics().getFontMetrics();
	int spaceWd = fm.charWidth(' ');
	StringBuffer strBuf = new StringBuffer();	// track the string being built up
	spans = new Vector();	// initializes in the case of parse() being called twice
	int x = win.appendX;
	int y = win.appendY;
	int left = x;		// where this Span starts
	// When continuing a line that already has text, the span starts after the separating space.
	if (left > win.margin.left) {
	    left += spaceWd;
	}
	// Holds what is left of a single word wider than the line, carried across loop passes.
	String str = null;	// will be non-null if a single token was too long for a single line
	StringTokenizer parser = new StringTokenizer(text);
	while (true) {
	    if (str == null) {
		if (!parser.hasMoreTokens())
		    break;
		str = parser.nextToken();
	    }
	    int strWd = fm.stringWidth(str);
	    if (x > win.margin.left) {
		x += spaceWd;
	    }
	    if (x + strWd > win.drawRect.width) {	//	if too long for this line
		if (strBuf.length() > 0) {	// add current string
		    String s = strBuf.toString();
		    // Leaves out the space that was added before the word that did not fit.
		    int wd = x - spaceWd - left;
		    addSpan(s, left, y, wd, win.fontHt, type);
		    x = win.margin.left;
		    y += win.fontHt;
		    left = x;
		    strBuf.setLength(0);
		} else {		// 0 length
		    if (x > win.margin.left) {
			y += win.fontHt;
		    }
		    x = win.margin.left;
		    if (x + strWd > win.drawRect.width) {	// if too long all by itself
			int i, j = 0, len = str.length();
			char[] chars = new char[len];
			str.getChars(0, len, chars, 0);
			// break into chars and find split point
			for (i = 10; i < len; i += 10) {
			    strWd = fm.charsWidth(chars, 0, i);
			    if (x + strWd >= win.drawRect.width)
				break;
			}
			int n = i; 	// for loop terminating value
			i = i - 10;
			for (j = i + 1; j < n; j++) {
			    strWd = fm.charsWidth(chars, 0, j);
			    if (x + strWd > win.drawRect.width)
				break;
			}
			// add j chars
			String s = new String(chars, 0, j);
			str = new String(chars, j, len-j);
			// Uses strWd from the character that failed the fit, so the span width can include
			// that extra character.
			addSpan(s, x, y, strWd, win.fontHt, type);
			strBuf.setLength(0);
			x = win.margin.left;
			y += win.fontHt;
		    } else {	// if str fits on single line (by itself)
			strBuf.setLength(0);
			strBuf.append(str);
			x += strWd;
			str = null;
		    }
		}
		left = win.margin.left;
	    } else {	// str fits on current line
		if (x > win.margin.left) {
		    strBuf.append(' ');
		}
		strBuf.append(str);
		x += strWd;
		str = null;
	    }
	}
	if (strBuf.length() > 0) {
	    String s = strBuf.toString();
	    int wd = x - left;
	    addSpan(s, left, y, wd, win.fontHt, type);
	}
	// The next object goes on from where this text stopped.
	win.appendX = x;
	win.appendY = y;
    }

    private void addSpan(String s, int x, int y, int wd, int ht, int type) {
	Span span = new Span(s, x, y, wd, type);
	Rectangle r = new Rectangle(x, y, wd, ht);
	// The object's rect is the union of all its spans, which is used for hit tests and finding
	// visible objects.
	if (rect == null) {
	    rect = r;
	} else {
	    rect = rect.union(r);
	}
	spans.addElement(span);
    }

    public void paint() {
	Graphics g = win.getGraphics();
	Rectangle r = win.drawRect;
	g.clipRect(r.x, r.y, r.width, r.height);
	int viewBottom = win.viewY + win.drawRect.height;
	boolean painted = false;
	int nSpans = spans.size();
	for (int i = 0; i < nSpans; i++) {
	    Span span = (Span) spans.elementAt(i);
	    // Spans above the view are skipped; the first span below it ends the loop, since spans are
	    // kept in order from top to bottom.
	    if (span.absY >= win.viewY) {
		if (span.absY <= viewBottom) {
		    // Turns the document y into a window baseline.
		    int baselineY = span.absY - win.viewY + win.margin.top + win.fontAscent;
		    painted = true;
		    span.paint(g, baselineY);
		} else {
		    break;
		}
	    }
	}
	if (painted)
	    win.painted(this);
	g.dispose();
    }

    public String toString() {
	return "(" + rect.x + ", " + rect.y + ") " + rect.width + "x" + rect.height + " " + text;
    }
}
