package sun.jws.vj.ui.util;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * VJStaticText implements a piece of non-editable text
 *          that supports word-wrapping
 */
public class VJStaticText extends Component {
    // pixels 
    private static int MARGIN = 10;		
    // input text
    private String text;
    // text after wrapping 
    private Vector lines;
    // where to wrap text
    private int twidth;				
    // has text changed?
    private boolean textChange;			
    // whether we are a fixed-size text display
    private boolean fixedSize;			
    private FontMetrics fm;

    public VJStaticText() {
	this("");
    }

    public VJStaticText(String text) {
	setText(text);
	lines = new Vector();
    }

    /**
     * Fixed size: always wraps at preferredWidth and ignores the parent's width.
     */
    public VJStaticText(String text, int preferredWidth) {
	this.fixedSize = true;

	setText(text);
	lines = new Vector();
	twidth = preferredWidth;
    }

    public void setText(String text) {
        this.text = text;
	this.textChange = true;
    }

    public String getText() {
        return text;
    }

    /**
     * Wrap text from a string into an array of lines which are 
     * ready to be seen.
     * The current algorithm makes no real attempt to yield an even 
     * wrapping; it simply tries to pack each line as full as possible.
     * This may result in an infrequent but ugly last line.
     */
    protected void wrapText(String text, int w, int margin, FontMetrics fm) {
	int index = 0;
	int oldIndex = 0;
	BreakIterator breaker = BreakIterator.getLineInstance();
	int h = fm.getHeight();
	// A margin is taken off both sides; e.g. width 400 with margin 10 leaves 380 pixels for text.
	int maxWidth = w - 2 * margin;
	
	breaker.setText(text);

	// add some nice text wrapping
	lines.removeAllElements();
	int lineWidth = 0;
	String line = "";
	while (index < text.length()) {
	    try {
		oldIndex = index;
		index = breaker.next();
		String word = text.substring(oldIndex, index);
		int wordWidth = fm.stringWidth(word);
		
		// Strictly less than, so a line never fills the full width exactly.
		if (lineWidth + wordWidth < maxWidth) {
		    // this does not completely fill the line, so just
		    // add this word and go to the next.
		    line = line + word;
		    lineWidth += wordWidth;
		} else if (wordWidth >= maxWidth) {
		    // the word is so long that it fills or exceeds a line;
		    // output the current line, then output the word.
		    if (!line.equals("")) 
			lines.addElement(new String(line));
		    
		    lines.addElement(new String(word));
		    line = "";
		    lineWidth = 0;
		} else {
		    // This word fits on the line (does not exceed), but is
		    // not the whole line; we will make it the first word on
		    // the next line.
		    lines.addElement(new String(line));
		    line = word;
		    lineWidth = wordWidth;
		}
		
	    } catch (ArrayIndexOutOfBoundsException e) {
		ConsoleWarning.printStackTrace(e);
	    }
	}
	
	if (!line.equals(""))
	    lines.addElement(new String(line));
    }

    public void paint(Graphics g) {
	updateLines();
	int h = fm.getHeight();
	int x = MARGIN;
	// Starts half a line down to leave top padding; getPreferredSize adds one extra line of height
	// for it.
	int y = h / 2 + fm.getAscent();
	for (Enumeration list = lines.elements();
	     list.hasMoreElements();
	     y += h)
	    {
		String string = (String) list.nextElement();
		g.drawString(string, x, y);
	    }
    }

    
    protected void updateLines() {
	fm = getFontMetrics(getFont());

	if (fixedSize) {
	    // Fixed-size text is rewrapped on every call, even when unchanged.
	    textChange = false;
	    // calculate the lines array and height
	    wrapText(text, twidth, MARGIN, fm);
	} else {
	    Container parent = getParent();
	    // Requires a parent; the wrap width follows the parent's width, and rewrapping happens
	    // only when that width or the text changes.
	    int w = parent.getSize().width;
	    
	    if (textChange || (twidth != w)) {
		textChange = false;
		twidth = w;
		
		// calculate the lines array and height, etc.
		wrapText(text, w, MARGIN, fm);
	    }
	}
    }
    
    public Dimension getPreferredSize() {
	updateLines();
	return new Dimension(twidth, fm.getHeight() * (lines.size() + 1));
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }
}
