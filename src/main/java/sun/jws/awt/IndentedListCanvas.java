package sun.jws.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;

/**
 * The canvas class that paints the indented list.
 *  
 */
 
class IndentedListCanvas extends Canvas {

  IndentedList list;
  DragImage dragImage;

  IndentedListItem sourceGlyph = null, targetGlyph = null;
  IndentedListItem overTarget = null;

  // margin between left edge of component and indentation area.
  final int XMARGIN = 10;  
 
  // margin between top edge of component and top indented item
  final int YMARGIN = 5;   

  // spacing between indented items
  final int YSPACING = 1;    
 
  // # of pixels from end of expand boundary to start of indented item
  // if there is an expand boundary
  final int TEXT_MARGIN = 3;

  // beginning of horizontal line to draw for top-level indented items
  // In other words, the vertical line for the pivot node begins at x = XFIRST
  final int XFIRST = 2;  

  /**
   * Canvas for the indented list.
   */
  public IndentedListCanvas(IndentedList list) {
    super();
    this.list = list;
	dragImage = new DragImage(this, null);

// XXX: shouldn't really set font, should get from parent.	
    setFont(new Font("Monospaced", Font.PLAIN, 12));
  }

  /**
   * Mouse down event has been received.
   * If the user presses on an expand glyph of a draggable list,
   * the drag image is prepared from that item's glyph.
   */
  public boolean mouseDown(Event evt, int x, int y) {
    if (evt.target != this)
      return true;

    IndentedListItem root = list.getRootItem();
    IndentedListCallback handler = list.handler;

    sourceGlyph = root.locateExpanded(evt.x, evt.y);
	if (sourceGlyph != null && list.draggable) {
	  Rectangle bounds = sourceGlyph.expandBounds;
	
	  dragImage.setDrawn(true);
	  dragImage.moveTo(bounds.x, bounds.y);

	  // setDrawn(true) and moveTo() are issued a second time on purpose
	  dragImage.setDrawn(true);
	  dragImage.moveTo(bounds.x, bounds.y);

	  // An item with no children drags the leaf glyph instead of the compress glyph.
	  if (sourceGlyph.getFirstChild() == null) 
	  	dragImage.setImage(sourceGlyph.getLeafGlyph());
	  else
	  	dragImage.setImage(sourceGlyph.getCompressGlyph());
	  }
    return true;
	}


  /*
   * We need a way of determining whether we are *really* dragging
   * or if we only have a mouseDrag event because the user clicked
   * and unclicked quickly.
   *
   * The last drag position is remembered so that subsequent movements
   * can be compared.  If the movement is too small to consider that it
   * was really a drag, the drag feedback is not drawn.
   */
  private int prevX, prevY;

  /*
   * Mouse drag event has been received.  Highlights the item under the
   * pointer and moves the drag image along.
   */
  public boolean mouseDrag(Event evt, int x, int y) {
	if (evt.target != this)
	  return true;

    boolean reallyDragging = true;
		// With a threshold of 1, both differences are below it only when they are 0, so any move
		// of one pixel on either axis counts as a real drag.
		int minDiff = 1;

	// A prevX of 0 is taken to mean there is no earlier position, so the first drag event only
	// records where the pointer is and draws no feedback.
	if (prevX == 0)
		reallyDragging = false;
	else if (Math.abs(x - prevX) < minDiff && Math.abs(y - prevY) < minDiff)
		reallyDragging = false;

	prevX = x; prevY = y;

	if (list.draggable && reallyDragging && sourceGlyph != null) {
		IndentedListItem item = list.getRootItem().locateExpanded(evt.x, evt.y);

		Graphics g = this.getGraphics();
		if (item != null) {
			// Items are redrawn only when the item under the pointer changes, and the previous one
			// gets back the foreground colour.
			if (item != overTarget) {
		  		if (overTarget != null) {
			  		overTarget.setTextColor(getForeground());
			  		overTarget.draw(g, this);
					}

		  		overTarget = item;
		  		overTarget.setTextColor(Color.green);
		  		overTarget.draw(g, this);
				}
			} 
		else if (overTarget != null) {
			overTarget.setTextColor(getForeground());
			overTarget.draw(g, this);
			overTarget = null;
			}

		dragImage.setDragging(true);
		dragImage.moveTo(x, y);
		dragImage.paint(this.getGraphics(), this.getBackground());
		}
	return true;
	}


	/**
	 * Mouse up event has been received.
	 * If a drag was in progress, the drop is reported to the handler.
	 * If the user clicks on a selectable item, select it.
	 * If the user clicks on an expandable item, we must
	 * either expand it or compress it.
	 */
	public boolean mouseUp(Event evt, int x, int y) {
		if (evt.target != this)
	  		return true;

		IndentedListItem root = list.getRootItem();
    	IndentedListCallback handler = list.handler;

		// A drag in progress is finished here and the method returns, so releasing a drag never
		// changes the selection or expansion.
		if (dragImage.getDragging()) {
	  		dragImage.setDragging(false);

	  		if (overTarget != null)
		  		overTarget.setTextColor(getForeground());

	  		// The drop target is found again at the release point and is not taken from
	  		// overTarget.
	  		targetGlyph = root.locateExpanded(evt.x, evt.y);
	  		if (targetGlyph != null && handler != null)
		  		handler.dropOn(evt, list, sourceGlyph, targetGlyph);

			repaint();
			return true;
			}


    	IndentedListItem item = root.locate(evt.x, evt.y);

        if (item != null) {
			// Clicking a selected item only deselects it, when the list allows that, and it is not
			// selected again.
			if (item.isSelected() && list.allowDeselection()) {
				item.deselect();
				repaint();
				if (handler != null)
					handler.deselectItem(evt, list, item);
				return true;
				}

			// Without multiple selections, or with no modifier keys held, the click replaces the
			// existing selection.
			if (!list.multipleSelections || evt.modifiers == 0)
				root.deselectAll();
			item.select();
	
			if (handler != null)
				handler.selectItem(evt, list, item);
	
			repaint();
			return true;
			}

    	item = root.locateExpanded(evt.x, evt.y);
    	if (item != null) {
	  		if (item.isExpanded()) {
	      		item.compress();
	      		repaint();
				}
			else {
	      		item.expand();
	      		if (handler != null)
		  			handler.expandItem(evt, list, item);
	      		repaint();
				}
    	}

		return true;
	}


	/**
	 * Repaint everything without checking for redundant 
	 * setValues() calls to the scrollbars.
	 */
	public void repaintWithoutSetValues() {
		Graphics g = getGraphics();

		// getGraphics can return null while the canvas is not displayed, and then there is nothing
		// to draw.
		if (g == null)
	  		return;
		updateWithoutSetValues(g);
	}


	/**
	 * This is called when repaintWithoutSetValues() is called.
	 */
	private void updateWithoutSetValues(Graphics g) {
		Dimension d = size();

		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(getForeground());
		paintInternal(g, false);
	}


	/**
	 * Draw whole canvas.
	 *
	 * Note that this is not called *just* when we call repaint().
	 * e.g. whenever we resize the canvas by dragging the borders of the
	 * hosting Frame, then paint() is called as well.
	 */
	public synchronized void paint(Graphics g) {
		paintInternal(g, true);
	}



	/**
	 * Helper method for the paint method.
	 */
	private void paintInternal(Graphics g, boolean updateSB) {
		final Scrollbar vsb = list.vsb;
		final Scrollbar hsb = list.hsb;

		g.setFont(getFont());

		FontMetrics fm = g.getFontMetrics();

		Dimension dim = size();

		g.setColor(getBackground());
		g.fillRect(0, 0, dim.width, dim.height);  // erase canvas
		g.draw3DRect(0, 0, dim.width - 1, dim.height - 1, false);  // outline canvas

		// Every item is marked invisible first; the loop below marks only the painted rows
		// visible, and the connector code relies on that flag.
		list.root.makeInvisible();   // will be recomputed later

		g.setColor(getForeground());
	
		/*
		 * countExpandedItems() calculates the size of the indented list
		 * to be the number of expanded items.
		 */
		int numExpanded = list.root.countExpandedItems();
		if (numExpanded == 0)
	 	 	return; 

		Dimension maxExpandSize = new Dimension(0, 0);
		int nodeWidth = 0;
		int nodeHeight = fm.getHeight();

		switch (list.implementationStyle) {
			case 1:
				break;
			default:
				maxExpandSize = list.root.maxExpandNodeSize(this);
				
				nodeHeight = (maxExpandSize.height > nodeHeight) ? 
					maxExpandSize.height : nodeHeight;
				nodeWidth = (maxExpandSize.width > nodeHeight) ?
					maxExpandSize.width : nodeHeight;
				break;
			}


		/*
		 * update number of lines in vsb to match number of 
		 * expanded items. 
		 */
		int maximum = numExpanded;

		// allow all rows to be scrolled
		int visible = dim.height / (nodeHeight + YSPACING);
	
		// only update the scrollbar when its maximum changed
		if (vsb.getMaximum() != maximum && updateSB)
			vsb.setValues(vsb.getValue(), visible, 0, maximum + 1);

		/*
		 * update hsb;  horizontal scrollbar is only shown
		 * if indented items extend beyond right edge of canvas.
		 */
		if (hsb != null) {
	  		int width = list.root.maxNodeWidth(fm);
	  		if (width >= dim.width) {
	      		hsb.setValues(hsb.getValue(), dim.width, 0, width);
	      		hsb.setBlockIncrement(dim.width);
	      		g.translate(-hsb.getValue(), 0);	// shift contents left hsb.value
	      		hsb.show();
		  	}
	  		else {
	      		g.translate(0, 0);
	      		hsb.hide();
	  		}
	  	}
	
		IndentedListItem [] items = list.root.getExpandedItems();
	
		if (items == null)
	  		return;   
	
		// begIndex = index of first visible row
		int begIndex = vsb.getValue();
	
		// endIndex = index after the last visible row
		int endIndex = begIndex + Math.max(list.getRows(), visible);

		// When the scroll value is past the last expanded item, no rows are drawn.
		if (begIndex >= numExpanded)
			return;
	
		// clip last visible row to the list size
		if (endIndex > items.length)
			endIndex = items.length;
	
		// y is the vertical location of each indented item's text
		int y = YMARGIN;   
	
		// "i = begIndex" ensures we don't paint tree above canvas.
		// "i < endIndex" ensures we don't paint tree below canvas.
		for (int i = begIndex;  i < endIndex; i++) {
	  		if (i < 0 || i >= items.length || items[i] == null)
	      		continue;

	  		IndentedListItem node = items[i];
	
	  		// Each depth level indents by one expand glyph width. For example, depth 2 with width
	  		// 11 gives x = 11 + 10 = 21, expandBounds.x = 11 and text at 24.
	  		int x = (node.getNodeDepth() - 1) * maxExpandSize.width + XMARGIN;
	  		
	  		node.visible = true;
	  
		  	node.expandBounds.x = x - maxExpandSize.width + 1;
		  	node.expandBounds.y = y + 1;
		  	node.expandBounds.width = maxExpandSize.width;
		  	node.expandBounds.height = maxExpandSize.height;
	      	node.textBounds.x = x + TEXT_MARGIN;
	  		node.textBounds.y = y;
	      	node.textBounds.width = node.getLabelWidth(fm);
	      	node.textBounds.height = nodeHeight;
	      	// The label width is clipped to the space left to the right of x.
	      	if (node.textBounds.width > dim.width - x)
		  		node.textBounds.width = dim.width - x;
                node.draw(g, this);
	  
	  		// Set the color back to foreground color for drawing in lines,etc
	  		g.setColor(getForeground());
	  		// Style 1 draws no connector lines, and the root has no parent to connect to.
	  		if (list.implementationStyle == 1 || node.parent == null)
				;
	  		else if (node.parent != list.root) {
				// top is the top y coord of the line drawn 
				int top = ((IndentedListItem)node.parent).visible ? 
					   ((IndentedListItem)node.parent).expandBounds.y +
					   ((IndentedListItem)node.parent).expandBounds.height : YMARGIN;
				// Half an expand width left of this glyph is the centre of the parent's glyph.
				// With width 11 and the parent's text at x 21, the parent's glyph centre and this
				// left are both 22 - 5 = 17.
				int left = node.expandBounds.x - node.expandBounds.width/2;
				int right = node.expandBounds.x;
				int midy = node.expandBounds.y + node.expandBounds.height/2;
	    	
				g.drawLine(left, midy, right, midy); 
				g.drawLine(left, top, left, midy);
		    	} 
			else {
				if (node == list.root.getFirstChild()) {
		    		int right = node.expandBounds.x;
		    		int midy = node.expandBounds.y + node.expandBounds.height/2;
		    		g.drawLine(XFIRST, midy, right, midy);
		    	} 
				else {
            	    // Later top-level items hang a vertical line at XFIRST from the centre of the
            	    // first top-level glyph, or from YMARGIN if that glyph is scrolled away.
            	    IndentedListItem firstChild = (IndentedListItem)list.root.getFirstChild();
            	    int top = firstChild.visible ? 
                		firstChild.expandBounds.y + firstChild.expandBounds.height/2 : YMARGIN;
		    		int right = node.expandBounds.x;
		    		int midy = node.expandBounds.y + node.expandBounds.height/2;
		    	
		    		g.drawLine(XFIRST, midy, right, midy);
		    		g.drawLine(XFIRST, top, XFIRST, midy);
		    	}
			}
	  		y += nodeHeight + YSPACING;
	  	}   
	}

}
