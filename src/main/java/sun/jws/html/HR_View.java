/*
 * Draws a horizontal rule as a fixed-height, selectable block with no end tag, a dark line with a
 * white shade line under it.
 */
package sun.jws.html;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/* <HR> view */
class HR_View extends BlockView {

    public HR_View() { }

    private static final String[] canAppearIn = 
	{"file", "html.content", "body.content", "block", "p.content", "DL"};
    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }

    public boolean needsEndTag() { return false; }

    protected boolean shouldSelectOnSingleClick() { return true; }
    protected boolean shouldOutputNewLineAfter() { return true; }

    public boolean isLayoutItem() { return true; }

    public int getMinimumWidth(Graphics g) {
	final int MIN_WIDTH = 25;
	return MIN_WIDTH;
    }
    public int getPreferredWidth(Graphics g) {
	final int PREF_WIDTH = 100;
	return PREF_WIDTH;
    }
    /**
     * The preferred width of 100 is read as a percentage, so the rule asks for the column's full
     * width, but never less than 25 pixels.
     */
    public int getPreferredWidthType(Graphics g) {
	return SIZE_PERCENTAGE;
    }

    /**
     * The height is fixed at 30 whatever width is given.
     */
    public int getMinimumHeightForWidth(int width, Graphics g) {
	
	return HEIGHT;

    }

    public void setSize(Dimension newSize, Graphics g) {

        if (workDone != 0)
	    return;
	
	workDone = 1;

	width = newSize.width;
	height = newSize.height;
	/*      NOTE:  this view does NOT account for changing width */

    }

    public void paint(Graphics g) {

        // Paints at most once per pass, since workDone then stays at 4 or above until reset.
        if (workDone >= 4)
	    return;

	workDone = 4;

	Rectangle va = getColumn().getViewArea();
	int drawX    = x - va.x;
	int drawY    = y - va.y;

        if (selected) {
	    g.setColor(TagView.selectColor);
	    g.fillRect(drawX, drawY, width, height);
	}

	/* draw the base line */
	g.setColor(Color.black);
	// Both lines sit at a fixed depth from the view's top in window coordinates, e.g. y 200 and
	// view area y 150 put the dark line at 64 and the white one at 65. They end RIGHT_SPACE pixels
	// short of the right edge.
	g.drawLine(
	    drawX, 
	    y + LINE_ONE_HT - va.y, 
	    width + drawX - RIGHT_SPACE, 
	    y + LINE_ONE_HT - va.y);

	/* draw the shade line */
	g.setColor(Color.white);
	g.drawLine(
	    drawX, 
	    y + LINE_TWO_HT - va.y, 
	    width + drawX - RIGHT_SPACE, 
	    y + LINE_TWO_HT - va.y);
    }
    
   private static final int    HEIGHT = 30;
   private static final int    LINE_ONE_HT = 14;
   private static final int    LINE_TWO_HT = 15;
   private static final int   RIGHT_SPACE = 1;

   protected boolean shouldDeleteOnBackspace() { return true;}
}
