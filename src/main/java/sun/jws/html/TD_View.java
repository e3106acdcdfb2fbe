/*
 * A table cell view reads its tag's ALIGN, VALIGN, BGCOLOR, NOWRAP, WIDTH, HEIGHT, COLSPAN and
 * ROWSPAN into public fields that the enclosing table reads for layout. It reports minimum and
 * preferred widths that respect a fixed pixel width. It paints the background, selection highlight
 * and border around its paragraph content. Painting is staged through workDone: paintPrep sets 3,
 * paint runs only at 3 and ends at 4, and invalidating below a painted stage keeps a snapshot so
 * getLastPaintBounds can still report where the cell last drew. In edit mode, adding or removing
 * children marks the nearest TABLE_View as not fully baked.
 */
package sun.jws.html;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import sun.jws.util.InvalidTreeException;
import sun.jws.util.Tree;

/**
  View for a TD tag. 
*/

class TD_View extends Paragraph
{	
	// Attributes of TD.  Implemented format properties are:
	// wrapMode; 
	// Format properties not implemented are:
	// COLSPAN; ROWSPAN; WIDTH; HEIGHT.
	protected static final String ALIGN_DEFAULT = "LEFT";
	protected static final String VALIGN_DEFAULT = "TOP";
	protected static final boolean NOWRAP_DEFAULT = false;
	protected static final int COLSPAN_DEFAULT = 1;
	protected static final int ROWSPAN_DEFAULT = 1;
	protected static final String WIDTH_DEFAULT = null;		
	protected static final String HEIGHT_DEFAULT = null;	
	protected static final float ALIGNMENT_X_DEFAULT = 0;
	protected static final float ALIGNMENT_Y_DEFAULT = 0;

	// This is set by TH_View
	public boolean headerCell;

  // We aren't full sized Views, so keep track of last state or not
  private ViewableState lastState = null;

  /**
   * Filled from COLSPAN and ROWSPAN; a value that does not parse as an integer resets the span to
   * 1.
   */
  public int cellRowSpan = 1;
  public int cellColumnSpan = 1;

	/**
	 * Applied as the same inset on all four sides by setCellPadding.
	 */
	protected int cellPadding;

	/**
	 * Cleared when NOWRAP is present; getMinimumWidth then uses the preferred content width
	 * instead of the minimum.
	 */
	public boolean wrapMode = true;

	// Actual cell width and height in pixels
	public int cellWidth;
	public int cellHeight;
	
	// Specified cell width and height, as calculated by TD_View
	// from WIDTH and HEIGHT attributes
	public int specifiedCellWidth;
	/**
	 * When true, specifiedCellWidth holds a percentage, which setAttributes keeps below 100; when
	 * false it holds pixels, and 0 means no width was given.
	 */
	public boolean percentCellWidthSpecified;
	public int specifiedCellHeight;
	public boolean percentCellHeightSpecified;

	public TD_View() {
  	cellRowSpan = 1;
  	cellColumnSpan = 1;
  	cellPadding = 0;
  	specifiedCellWidth = 0;
  	percentCellWidthSpecified = false;
  	specifiedCellHeight = 0;
  	percentCellHeightSpecified = false;
  	lastState = null;
  	cellWidth = 0;
  	cellHeight = 0;
  	headerCell = false;
  	wrapMode = true;
		// Alignment 0 on both axes matches what setAttributes maps left and top to.
		setAlignmentX(0);
		setAlignmentY(0);
	}
	
	/**
	  Set the color of the cell.
	*/
	
	public void setCellColor(Color color) {
		setBackgroundColor(color);
	}

	
	// We don't delete if it isn't the last.
  // For tables, the last child will not be a TD.
  protected void deleteIfNotLastInBlock(TagView tagView) {
  }
  
  public void deleteSelf() {
  	super.deleteSelf();
  }

	/**
	 * An empty cell is not deleted, and backspace does not remove the cell.
	 */
	protected boolean shouldDeleteIfEmpty() {
		return false;		
	}
	
	protected boolean shouldDeleteOnBackspace() {
		return false;
	}
  
	/**
	  Set the cell padding for the cell.
	*/
	
	public void setCellPadding(int pad) {
    cellPadding = pad;
    // One padding value is used for the top, left, bottom and right insets.
    Insets insets = new Insets(cellPadding, cellPadding, cellPadding,
      cellPadding);
    setInsets(insets);
  }

	/**
	  Initialize. 
	*/
	
	public void initialize() {
		// Children are initialized before the cell's own attributes are read.
		initializeChildren();
		setAttributes();
	}

	/**
	  Set all attributes. 
	*/
	
	public void setAttributes() {

		// Every call resets these inherited flags, fixing the width but not the height; this wrap
		// flag is separate from wrapMode.
		wrap = false;
		widthIsFixed = true;
		heightIsFixed = false;

		// Without an attribute table nothing below runs, so the fields keep their constructor
		// values.
		if (tag.attributes != null) {
			if ((String)tag.attributes.get("ALIGN") != null) {
  			String textAlign = ((String)tag.attributes.get("ALIGN")).trim().
				  toLowerCase();
				// left maps to 0, center to 0.5 and right to 1; any other text leaves 0. For
				// example, " Center " is trimmed and lowercased to "center", giving 0.5.
				float cellHAlign = 0;

				if ("left".equals(textAlign))
					cellHAlign = 0;
				if ("center".equals(textAlign))
					cellHAlign = (float)0.5;
				if ("right".equals(textAlign))
				  cellHAlign = 1;
				setAlignmentX(cellHAlign);
			}

			if ((String)tag.attributes.get("VALIGN") != null) {
  			String textVAlign = ((String)tag.attributes.get("VALIGN")).trim().
				  toLowerCase();
				// top maps to 0, middle to 0.5 and bottom to 1; baseline maps to 2, and any other
				// text leaves 0.
				float cellVAlign = 0;
			
				if ("top".equals(textVAlign))
					cellVAlign = 0;
				if ("middle".equals(textVAlign))
					cellVAlign = (float)0.5;
				if ("bottom".equals(textVAlign))
				  cellVAlign = 1;
				if ("baseline".equals(textVAlign))
					cellVAlign = 2;
				setAlignmentY(cellVAlign);
			}	
			
			String attributeString = tag.attributes.getProperty("BGCOLOR", 
			  null);

			if (attributeString != null) {
				String colorString;
				// A leading "#" is stripped before the lowercase text is passed to colorFromStr,
				// so "#AbC" and "AbC" both become "abc".
				if (attributeString.trim().startsWith("#")) {
					colorString = attributeString.trim().substring(1).toLowerCase();
					setBackgroundColor(TagView.colorFromStr(colorString));
				} else {
					colorString = attributeString.trim().toLowerCase();
					setBackgroundColor(TagView.colorFromStr(colorString));
				}
			} else {
				// With no BGCOLOR the color is cleared to null, which lets
				// TR_View.setRowProperties give the cell the row's color.
				setBackgroundColor(null);
			}

			// Only the presence of NOWRAP matters; its value is ignored.
			if (tag.attributes.getProperty("NOWRAP", null) != null)
				wrapMode = false;

			// Set WIDTH and HEIGHT.  If percent wasn't specified, keep the value as pixels.
			// If it was specified, keep the percent value, and indicate that
			// the percent was specified.
			
			attributeString = tag.attributes.getProperty("WIDTH", null);
			if (attributeString != null) {
				// "50%" gives specifiedCellWidth 50 with the percent flag set. "150%" is reset to
				// 0 with the flag cleared, and "abc%" is treated the same way.
				if (attributeString.endsWith("%")) {
					int percentIndex = attributeString.lastIndexOf("%");
					String widthString = attributeString.substring(0, percentIndex);
					percentCellWidthSpecified = true;
					try {
	  				specifiedCellWidth = Integer.valueOf(widthString);
	  			} catch (NumberFormatException e) {
	  				specifiedCellWidth = 0;
	  				percentCellWidthSpecified = false;
	  			}
	  			if (specifiedCellWidth >= 100) {
	  				specifiedCellWidth = 0;
	  				percentCellWidthSpecified = false;
	  			}
				} else {
					// A plain number such as "120" is taken as pixels; text that does not parse
					// gives 0, which the width methods treat as unspecified.
					try {
	  				specifiedCellWidth = Integer.valueOf(attributeString);
	  			} catch (NumberFormatException e) {
	  				specifiedCellWidth = 0;
	  			}
	  			percentCellWidthSpecified =	false;			
	  		}
			}

			attributeString = tag.attributes.getProperty("HEIGHT", null);
			if (attributeString != null) {
				// This follows the WIDTH parsing except that a percentage has no upper bound, so
				// "150%" keeps 150 as a percent height.
				if (attributeString.endsWith("%")) {
					int percentIndex = attributeString.lastIndexOf("%");
					String heightString = attributeString.substring(0, percentIndex);
					percentCellHeightSpecified = true;
					try {
	  				specifiedCellHeight = Integer.valueOf(heightString);
	  			} catch (NumberFormatException e) {
	  				specifiedCellHeight = 0;
	  				percentCellHeightSpecified = false;
	  			}
	  		} else {
					try {
	  				specifiedCellHeight = Integer.valueOf(attributeString);
	  			} catch (NumberFormatException e) {
	  				specifiedCellHeight = 0;
	  			}
	  			percentCellHeightSpecified = false;			
	  		}
			}
			
			attributeString = tag.attributes.getProperty("COLSPAN", null);
			if (attributeString != null) {	
				try {
	  			// Integer.valueOf does not trim, so " 2" throws NumberFormatException and the span
	  			// falls back to 1.
	  			cellColumnSpan = Integer.valueOf(attributeString);
	  		} catch (NumberFormatException e) {
	  			cellColumnSpan = 1;
	  		}				
			}

			attributeString = tag.attributes.getProperty("ROWSPAN", null);
			if (attributeString != null) {	
				try {
	  			cellRowSpan = Integer.valueOf(attributeString);
	  		} catch (NumberFormatException e) {
	  			cellRowSpan = 1;
	  		}	
			}

		}
	}


/**
  Describe which attributes this view responds to.
*/
	
	Vector attributeList() {
		// Builds the attribute descriptors in display order, placing NullAttribute entries between
		// groups; only NOWRAP is flagged as implemented.
		Vector attrlist = new Vector();
		Vector choices = null;
		TagAttribute attr = null;

		choices = new Vector();
		choices.addElement("LEFT");
		choices.addElement("CENTER");
		choices.addElement("RIGHT");
		attr = new UniqueChoiceAttribute("ALIGN", true, ALIGN_DEFAULT, 
		  choices);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		choices = new Vector();
		choices.addElement("TOP");
		choices.addElement("MIDDLE");
		choices.addElement("BOTTOM");
		choices.addElement("BASELINE");
		attr = new UniqueChoiceAttribute("VALIGN", true, VALIGN_DEFAULT, 
		  choices);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());

		attr = new BooleanAttribute("NOWRAP", false, NOWRAP_DEFAULT);
		attr.setIsImplemented(true);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());

		attr = new IntegerAttribute("COLSPAN", false, COLSPAN_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attr = new IntegerAttribute("ROWSPAN", false, ROWSPAN_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());

		attr = new TextAttribute("WIDTH", true, WIDTH_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attr = new TextAttribute("HEIGHT", true, HEIGHT_DEFAULT);
		attr.setIsImplemented(false);
		attrlist.addElement(attr);

		attrlist.addElement(new NullAttribute());
				
		return attrlist;
	}
	
	public ViewableState getViewableState() {
		// A new snapshot of the current state is returned on each call.
		return new ViewableState(this);
	}
	
	public Rectangle getLastPaintBounds() {
		// At stage 4 or beyond the cell has painted, so the current bounds are used. Otherwise the
		// snapshot taken by invalidateSelf is used, and the result is null if no snapshot exists.
		Rectangle rect = null;
		if (workDone >= 4)
			rect = bounds(); 
    else if (lastState != null)
      rect = lastState.bounds();
		return rect;
	}
	
	public void invalidateSelf(int newWorkDone) {
		// A snapshot is taken only when the stage drops from a painted state (4 or more); paint
		// clears it after the next full paint.
		if (newWorkDone >= workDone)
			super.invalidateSelf(newWorkDone);
		else {
			if (workDone >= 4)
	  		lastState = getViewableState();
	  	super.invalidateSelf(newWorkDone);
	  }
	}
	
	public void paintPrep(Graphics g) {
		// Without a column the stage is not raised to 3, so paint returns immediately.
		if (getColumn() == null)
			return;
		super.paintPrep(g);
		workDone = 3;
	}

	public void paint(Graphics g) {
		if (workDone != 3)
			return;

		int numOfChildren = 0;
		for (Tree t = child; t != null; t = t.sibling)
			numOfChildren++;
			
		// Outside edit mode an empty cell draws nothing but is still marked painted, with its old
		// snapshot dropped.
		if ((numOfChildren == 0) && (!(getPage().editMode()))) { 
			workDone = 4;
			lastState = null;
			return;
		}
					
		boolean border = false;
		// Find the border information.  It will be in the TABLE_View
		for (Tree t = parent; t != null; t = t.parent) {
			TagView tv = (TagView)t;
			if (t instanceof TABLE_View) {
				border = ((TABLE_View)t).hasBorder;			
				break;
			}			
		}

		super.paintSelf(g);
		Rectangle va = getColumn().getViewArea();
		// Converts layout coordinates to the column's view area. Right and bottom are inclusive
		// edges, so x 10, width 50 and va.x 0 span pixels 10 through 59.
		int drawLeftX = x - va.x;
    int drawTopY = y - va.y;
    int drawRightX = drawLeftX + width - 1;
    int drawBottomY = drawTopY + height - 1;

		// Clear invalid backgrounds.
    int numRects = invalidBackgroundRects.size();
    g.setColor(getBackgroundColor());
    for (int index = 0; index < numRects; index++)
    	paintBackground(g, (Rectangle)invalidBackgroundRects.elementAt(index));
    invalidBackgroundRects.removeAllElements();
		
		// The selection fill covers the whole cell on top of the background.
		if (selected) {
			g.setColor(selectColor);
			g.fillRect(drawLeftX, drawTopY, width, height);
		}
				
		// White and black backgrounds are swapped first. The top and left edges are then drawn
		// darker and the bottom and right edges brighter than that color.
		if (border) {
			Color bgColor = getBackgroundColor();
			if (bgColor.equals(Color.white))
				bgColor = Color.black;
			else if (bgColor.equals(Color.black))
				bgColor = Color.white;
			g.setColor(bgColor.darker());
			g.drawLine(drawLeftX, drawTopY, drawRightX, drawTopY);
	    g.drawLine(drawLeftX, drawTopY, drawLeftX, drawBottomY);
	    g.setColor(bgColor.brighter());
	    g.drawLine(drawLeftX, drawBottomY, drawRightX, drawBottomY);			
	    g.drawLine(drawRightX, drawBottomY, drawRightX, drawTopY);
		} else if (getPage().editMode()) {
			g.setColor(Color.yellow);
			g.drawLine(drawLeftX, drawTopY, drawRightX, drawTopY);
	    g.drawLine(drawLeftX, drawTopY, drawLeftX, drawBottomY);
	    g.drawLine(drawLeftX, drawBottomY, drawRightX, drawBottomY);			
	    g.drawLine(drawRightX, drawBottomY, drawRightX, drawTopY);			
		}
		
		// Content is painted last, over the background and border; the cell then ends at stage 4
		// with no snapshot.
		super.paint(g);
		lastState = null;
		workDone = 4;
	}
	
	
// get the minimum width of the TD view as the size of all the text within it 
// or its constructed width from the WIDTH attribute as a minimum.

	public int getMinimumWidth(Graphics g) {
		// Uses the content's minimum width when wrapping and its preferred width under NOWRAP,
		// then applies a fixed pixel width. A smaller fixed width is overwritten by the content
		// width: with specified 80 and content 120, it returns 120 and specifiedCellWidth becomes
		// 120. Percent widths are ignored here.
		int minWidth = super.getMinimumWidth(g);
		int prefWidth = super.getPreferredWidthPixels(g);
		int returnedWidth = minWidth;
		
		if (wrapMode)
			returnedWidth = minWidth;
		else
		  returnedWidth = prefWidth;
			
		if ((specifiedCellWidth != 0) && (!percentCellWidthSpecified)) {
			if (returnedWidth < specifiedCellWidth)
				returnedWidth = specifiedCellWidth;
			else
				specifiedCellWidth = returnedWidth;
		}
		return returnedWidth;
	}

	public int getPreferredWidthPixels(Graphics g) {
		// Returns the larger of the content's preferred width and a fixed pixel width; percent
		// widths are ignored.
		int prefWidth = super.getPreferredWidthPixels(g);
		int returnedWidth = prefWidth;
	
		if ((specifiedCellWidth != 0) && (!percentCellWidthSpecified)) {
			if (prefWidth <= specifiedCellWidth)
				returnedWidth = specifiedCellWidth;
			else
				returnedWidth = prefWidth;
		}
		return returnedWidth;
	}

	// 1 for a percent width, 0 for an absolute width
	public int getPreferredWidthType(Graphics g) {
		if (percentCellWidthSpecified)
			return SIZE_PERCENTAGE;
		else
			return SIZE_PIXELS;
	}

	public void viewAdded(TagView view) {
		super.viewAdded(view);
		// Detached views do nothing more. In edit mode the cell is fully invalidated and the table
		// is rebuilt.
		if (getPage() == null)
			return;
		if (getPage().editMode()) {
			invalidate(0);
			rebakeTable();
		}
	}
	
	public void viewRemoved(TagView view) {
		super.viewRemoved(view);
		if (getPage() == null)
			return;
		if (getPage().editMode()) {
			invalidate(0);
			rebakeTable();
		}
	}
	
	private void rebakeTable() {
		// Only the nearest TABLE_View ancestor is marked for rebuilding and invalidated.
		for (Tree t = parent; t != null; t = t.parent) {
			TagView tv = (TagView)t;
			if (t instanceof TABLE_View) {
				((TABLE_View)t).fullyBaked = false;
				((TABLE_View)t).invalidate(0);
				break;
			}			
		} 
	}
	
	public boolean getSelected() {
		return selected;
	}
	
	public void setSelected(boolean value) {
		selected = value;
		// Dropping to stage 3 makes the next paint redraw with or without the selection fill.
		invalidate(3);
	}

	public boolean canBeReplaced() {
 		return false;
 	}

	public void replaceMe(String paraTagName, String listTagName, 
			float alignX, boolean atomic) {
      		
		// First move all children of this cell under a P tag
		Tag siblingTag = (Tag)tag.child;
		Tag newTag = Tag.createTag("P");
		Cmd cmd = new CmdTagInsert(tag, 0, newTag, 2, false);
		cmd.doIt();
		Tag nextSibling;
		Tag newLeftSibling = null;
		while (siblingTag != null && siblingTag != newTag) {
			nextSibling = (Tag)siblingTag.sibling;
			siblingTag.reparent(newTag, newLeftSibling);
			newLeftSibling = siblingTag;
			siblingTag = nextSibling;
		}

		try {
		  // A canonify failure is logged, with a stack trace when debugging is on, and is not
		  // rethrown.
		  tag.getDocument().canonify();
		} catch (InvalidTreeException exception) {
		  Debug.g.println("ERROR: invalidTreeException occurred in TD_View's call of canonify()");
			Debug.g.println(exception);
      if (Debug.g.on()) {
        exception.printStackTrace();
      }
		}

		((TagView)child).replaceMe(paraTagName, listTagName, alignX, 
			atomic);
	}
	
	/**
	 * Content-model group names used to decide what a cell may hold.
	 */
	private final static String[] 
	  	 canContain = { "body.content", "flow", "block", "text"};

  	protected String[] getCanContainStrings(int contentsMode) {
  		return canContain;
  	}

	private final static String[]
  	 				canAppearIn = { "TR", "tr_content" };

  	protected String[] getCanAppearInStrings(int contentsMode) {
  		return canAppearIn;
  	}

	private final static String[]
  	 				isClosedBy = { "TD" };

  	/**
  	 * An opening TD closes the current cell.
  	 */
  	protected String[] getIsClosedByStrings(int contentsMode) {
  		return isClosedBy;
  	}
}
