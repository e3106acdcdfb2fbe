/*
 * A popup window that draws strings from a Vector given by its owner, one row per item, in a
 * shared 9-point sans-serif font. Its size comes from the widest string and the row count. Moving
 * or dragging the mouse highlights the row under the pointer and repaints only the rows that
 * change. Mouse-up commits the highlight and reports it to the owning DropDownComboBox, and show
 * and hide tell the same owner when the window opens or closes.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.util.Vector;

class DDCBWindow extends Window {

	private static final int HSPACE = 1;
	private static final int VSPACE = 1;
	Vector itemList = null;
	/**
	 * selItem is the row highlighted under the mouse and actualSelItem is the last committed row;
	 * show resets the highlight to the committed row.
	 */
	int selItem = -1;
	int actualSelItem = -1;
	int cellWidth;
	int cellHeight;
	int totalWd;
	int totalHt;
	Component manager;
	/**
	 * Static and loaded once by the first window built, then shared by every window.
	 */
	private static Font font = null;
	private static FontMetrics fm = null;
	private static int fontAscent;
	private static int fontDescent;

    DDCBWindow(Frame parent, Component mgr) {
		super(parent);
		init();
		manager = mgr;
    }
    
    private void init() {
		if ( font == null )
		    font = new Font("Sansserif", Font.PLAIN, 9);
	
		if ( fm == null ) {
		    fm = getFontMetrics(font);
		    fontAscent = fm.getAscent();
		    fontDescent = fm.getDescent();
		}
	}
	
	public void setItemVector(Vector il) {
		itemList = il;
		// A new vector selects and commits the first row.
		selItem = 0;
		actualSelItem = selItem;
	}

	public void delItemVector() {
		itemList = null;
		selItem = -1;
		actualSelItem = selItem;
	}

	public void selectItem(int pos) {
		selItem = pos;
		actualSelItem = selItem;
		if ( isShowing() ) repaint();
	}
	
	public int getSelectedIndex() {
		return actualSelItem;
	}

    public void resize(Dimension size) {
		resize(size.width, size.height);
    }

    /**
     * Only ever widens the window; the height always comes from size(), which recomputes it from
     * the items.
     */
    public void resize(int wd, int ht) {
		Dimension sz = size();
		if ( wd > sz.width ) {
		    cellWidth = wd;
		    sz.width = wd;
		    totalWd = wd;
		}
		super.resize(sz.width, sz.height);
    }
    

    public Dimension size() {

		// Recomputes cellWidth, cellHeight, totalWd and totalHt on every call, which paint and the
		// mouse code depend on. An empty list gets one placeholder row 100 pixels wide. For
		// example, three items with a widest width of 60, ascent 9 and descent 3 give 14-pixel
		// rows and a size of 62 by 44.
		int itemCount = 0;
		cellHeight = 0;
		cellWidth = 0;
	
		if ( itemList != null ) itemCount = itemList.size();
	
		if ( itemCount != 0 ) {
		    for (int twd, i = 0; i < itemCount; i++) {
				twd = fm.stringWidth((String) itemList.elementAt(i));
				if ( twd > cellWidth )
		    		cellWidth = twd;
			}
		} else {
		    itemCount = 1;
		    cellWidth = 100;
		}
		cellHeight = fontAscent + fontDescent + 2;
		totalWd = cellWidth + 2;
		totalHt = cellHeight * itemCount + 2;
	
		return new Dimension(totalWd, totalHt);
    }

    public Dimension preferredSize() {
		return size();
    }

    public Dimension minimumSize() {
		return size();
    }
    
    public void paint(Graphics g) {
		update(g);
    }

    public void update(Graphics g) {
		int itemCount;
		
		if ( itemList == null || (itemCount = itemList.size()) == 0 )
		    return;
	
		for (int i = 0; i < itemCount; i++)
		    paintItem(g, i);
	
		g.setColor(Color.black);
		g.drawRect(0, 0, totalWd - 1, totalHt - 1);
    }

    private void
	paintItem(Graphics g, int pos) {

		if (pos < 0 || pos >= itemList.size()) {
		    return;
		}
	
		if ( pos == selItem )
		    g.setColor(Color.green);
		else
		    g.setColor(Color.white);
	
		g.fillRect(HSPACE, pos * cellHeight + VSPACE, cellWidth - (HSPACE * 2), cellHeight);
	
		g.setColor(Color.black);
		// The text baseline sits at the bottom of the row minus the font descent.
		g.drawString((String) itemList.elementAt(pos), HSPACE, (pos + 1) * cellHeight - fontDescent);
    }


    private void
	updateSelection(int newSelItem) {

		// Repaints only the old and new rows. An old index of -1 is skipped by the range check in
		// paintItem.
		if ( newSelItem != selItem ) {
		    int oldSel = selItem;
		    Graphics g = getGraphics();
		    selItem = newSelItem;
		    paintItem(g, oldSel);
		    paintItem(g, selItem);
		}
    }
    
    private void
	updateMouseMove(int x, int y) {

		int itemCount;
		if (itemList == null || (itemCount = itemList.size()) == 0) {
		    return;
		}
		if (y >= 0 && y < cellHeight * itemCount) {
		    // The row is y divided by the row height; for example, y 30 with 14-pixel rows gives
		    // row 2. A pointer below the last row leaves the highlight where it was.
		    int newSelItem = y / cellHeight;
		    updateSelection(newSelItem);
		}

    }

    public boolean
	mouseMove(Event evt, int x, int y) {
		updateMouseMove(x, y);
		return true;
	}
    
    public boolean
    mouseDrag(Event evt, int x, int y) {
		updateMouseMove(x, y);
		return true;
    }

    public boolean
    mouseUp(Event evt, int x, int y) {
		// Commits whichever row is highlighted, even if the button is released outside the rows.
		actualSelItem = selItem;
		((DropDownComboBox) manager).itemSelected(actualSelItem);
		return true;
    }

    public void
    show() {
		location();
		selItem = actualSelItem;
		super.show();
		((DropDownComboBox) manager).dropWindowShown(false);
    }
    
    public void
    hide() {
	super.hide();
	((DropDownComboBox) manager).dropWindowShown(true);
    }
}
