/*
 * Builds a tree list panel: an IndentedListCanvas in the center with a vertical scrollbar to the
 * east and a horizontal one to the south. It holds the root IndentedListItem, an optional callback
 * handler, and selection settings exposed through getters. Colors, font and repaint requests are
 * forwarded to the canvas. Scroll events are consumed here and turned into a canvas repaint that
 * leaves scrollbar values alone.
 */
package sun.jws.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Scrollbar;

import sun.jws.util.Platform;

public class IndentedList extends Panel {
    public int TABLE_OF_CONTENTS=0;
    public final int SCROLLING_LIST=1;
    Scrollbar vsb, hsb;
    IndentedListCanvas canvas;
    int rows;
    boolean multipleSelections;
    boolean allowDeselect;
    boolean draggable;
    IndentedListItem root = new IndentedListItem(true);
    IndentedListCallback handler;
    int implementationStyle;

    public IndentedList() {
    	this(null, 20, false);
    }
    public IndentedList(IndentedListCallback c) {
    	this(c,20,false);
    }

    public void setImplementationStyle(int style) {
    	implementationStyle=style;
    }

    public IndentedList(IndentedListCallback c, int rows, boolean multipleSelections) {
		this.handler=c;
		this.rows=rows;
		this.multipleSelections=multipleSelections;
		setLayout(new BorderLayout());
		// With the default of 20 rows, each scrollbar starts at 0 with a visible amount of 20 and
		// a range of 0 to 19.
		vsb = new Scrollbar(Scrollbar.VERTICAL, 0, rows, 0, rows-1);
		hsb = new Scrollbar(Scrollbar.HORIZONTAL, 0, rows, 0, rows-1);
		canvas = new IndentedListCanvas(this);
		// Only this constructor applies the host's text-field colors; the four-argument
		// constructor leaves the canvas colors as they are.
		setBackground(Platform.host.textFieldBgColor());
		setForeground(Platform.host.textFieldFgColor());
		add("Center", canvas);
		add("East", vsb);
		add("South", hsb);
		this.show();
    }

    public IndentedList(IndentedListCallback c, int rows, boolean multipleSelections, boolean draggable) {
		this.handler=c;
		this.rows=rows;
		this.multipleSelections=multipleSelections;
		this.draggable=draggable;
		setLayout(new BorderLayout());
		vsb = new Scrollbar(Scrollbar.VERTICAL, 0, rows, 0, rows-1);
		hsb = new Scrollbar(Scrollbar.HORIZONTAL, 0, rows, 0, rows-1);
		canvas = new IndentedListCanvas(this);
		add("Center", canvas);
		add("East", vsb);
		add("South", hsb);
		this.show();
    }

    /**
     * Colors go only to the canvas, not to the panel; calls made before the canvas exists are
     * ignored.
     */
    public void setBackground(Color c) {
        if (canvas != null) 
	    canvas.setBackground(c);
    }

    public void setForeground(Color c) {
        if (canvas != null) 
	    canvas.setForeground(c);
    }
		
    public IndentedListItem getRootItem() {
    	return root;
	}

    public int getRows() {
    	return rows;
	}

    public boolean allowsMultipleSelections() {
    	return multipleSelections;
	}

    public boolean allowDeselection() { 
    	return allowDeselect;
	}

    public void setDeselect(boolean b) { 
    	allowDeselect=b;
	}

    public void setMultipleSelections(boolean b) { 
    	multipleSelections=b;
	}

    /**
     * The panel keeps the font as well, because preferredSize and minimumSize read it through
     * getFont.
     */
    public void setFont(Font f) { 
		super.setFont(f);
		if (canvas != null)
	    	canvas.setFont(f);
	}

    public Dimension preferredSize(int rows) { 
        Dimension size = new Dimension(0, 0); 
		vsb.size();
		Dimension hsbSize = (hsb != null ? hsb.size() : new Dimension(0, 0)); 
		getParent().size();

		// Height is rows times the font's point size less the horizontal scrollbar height; for
		// example, 20 rows at size 12 with a 16-pixel scrollbar give 240-16 = 224.
		if (rows > 0) {
			Font f = getFont();
			if (f != null) {
				// Width is the widest node reported by the item tree for this font.
				size.width = root.maxNodeWidth(getFontMetrics(f));
				size.height = rows * f.getSize() - hsbSize.height;
			}
		} else
	    	size = super.preferredSize();
		return size;
    }
    
	public Dimension preferredSize() {
		return preferredSize(rows);
    }


    public Dimension minimumSize(int rows) {
		Dimension size = new Dimension(0, 0);
		Dimension vsbSize = vsb.size();
		Dimension hsbSize = (hsb != null ? hsb.size() : new Dimension(0, 0));
		Dimension parSize = getParent().size();

		if (rows > 0) {
			Font f = getFont();
			if (f != null) {
				// Width fills the parent's width minus the vertical scrollbar's width.
				size.width = parSize.width - vsbSize.width;
				size.height = rows * f.getSize() - hsbSize.height;
			}
		} else
	    	size = super.minimumSize();
		return size;
    }
    
	/**
	 * This form ignores the row count and always returns a fixed 50 by 50.
	 */
	public Dimension minimumSize() {
		return new Dimension(50,50);
    }
    
    public void show() {
		super.show();
		canvas.repaint();
    }

    /**
     * Only the canvas is repainted; the scrollbars are left alone.
     */
    public void repaint() {
    	canvas.repaint();
	}

	public boolean handleEvent(Event evt) {
		switch (evt.id) {
	 	case Event.SCROLL_LINE_UP:
	 	case Event.SCROLL_LINE_DOWN:
	 	case Event.SCROLL_PAGE_UP:
	 	case Event.SCROLL_PAGE_DOWN:
	 	case Event.SCROLL_ABSOLUTE:
			// Returning true keeps these scroll events from going further up the component chain.
			canvas.repaintWithoutSetValues();
			return true;
		}
		return super.handleEvent(evt);
	}

	protected String paramString() {
		// Adds the root's selected item to the debug string.
		return super.paramString() + ",selected=" + root.getSelectedItem();
	}

}
