package sun.jws.html;

import java.awt.Color;
import java.awt.Graphics;

/**
  View for a TR tag.
*/

class TR_View extends BlockView
{	
    // Attribute values break up into:
    // ALIGN ( LEFT, RIGHT, CENTER, JUSTIFY, CHAR ) #IMPLIED
    // VALIGN ( TOP, MIDDLE, BOTTOM, BASELINE ) #IMPLIED
    
	private float cellHAlign = 0;
	private float cellVAlign = 0;
	
	public TR_View() {}
		
    public void tagClosed(Tag tag) {

		synchronized (tag != null ? tag.getSynchObj() : getSynchObj()) {
			synchronized (getSynchObj()) {

				// Row properties are pushed to the cells only when the row sets a background or a
				// non-zero alignment.
				if (this.getBackgroundColor() != null || cellHAlign != 0 
						|| cellVAlign != 0) {
					setRowProperties(backgroundColor, cellHAlign, cellVAlign);			
				}
			}
		}
 	}

	public void initialize() {
		initializeChildren();
		setAttributes();
	}
	
	/**
	  Set all attributes. 
	*/
	
	public void setAttributes() {
		if (tag.attributes != null) {
  			String textAlign = (String)tag.attributes.get("ALIGN");
			if (textAlign != null)
				textAlign = textAlign.trim().toLowerCase();
  			
			// As in TD_View, ALIGN and VALIGN are trimmed and lowercased before they are compared,
			// so "CENTER" is read as center.
			if ("left".equals(textAlign))
				cellHAlign = 0;
			if ("center".equals(textAlign))
				cellHAlign = (float)0.5;
			if ("right".equals(textAlign))
			    cellHAlign = 1;
			  
  			String textVAlign = (String)tag.attributes.get("VALIGN");
			if (textVAlign != null)
				textVAlign = textVAlign.trim().toLowerCase();
  			
			if ("top".equals(textVAlign))
				cellVAlign = 0;
			if ("middle".equals(textVAlign))
				cellVAlign = (float)0.5;
			if ("bottom".equals(textVAlign))
			    cellVAlign = 1;
			if ("baseline".equals(textVAlign))
				cellVAlign = 2;

			String attributeString = tag.attributes.getProperty("BGCOLOR", 
			  null);

			if (attributeString != null) {
				String colorString;
				if (attributeString.trim().startsWith("#")) {
					colorString = attributeString.trim().substring(1).toLowerCase();
					setBackgroundColor(TagView.colorFromStr(colorString));
				} else {
					colorString = attributeString.trim().toLowerCase();
					setBackgroundColor(TagView.colorFromStr(colorString));
				}
			} else {
				setBackgroundColor(null);
			}
		}
	}

	// Overridden method
	
	float getAlignmentX(boolean inheritAlignment) {
		float x = cellHAlign;
		if (x == -1 && inheritAlignment) {
			// TR row only cares about inheriting from TABLE
			if (parent != null)
				x = ((TagView)parent).getAlignmentX(true);
	  	}
	  	return x;
	}
	
	float getAlignmentY(boolean inheritAlignment) {
		float y = cellVAlign;
		if (y == -1 && inheritAlignment) {
			// TR row only cares about inheriting from TABLE
			if (parent != null)
				y = ((TagView)parent).getAlignmentY(true);
	  	}
	  	return y;
	}
/**
  A row does no layout of its own; it only marks the layout as done.
  */
  
   	public void layout(Graphics g) {
   		// A row only moves workDone from 1 to 2; in any other state the call does nothing.
   		if (workDone != 1)
  			return;
  		workDone = 2;
  	}

	/**
	  Set the color of the row and its cells.
	*/
	
	public void setRowProperties(Color color, float hAlign, float vAlign) {
		setBackgroundColor(color);
		// Depth-first walk of the row's subtree, so cells nested under other children are reached
		// too; it ends on climbing back to this row.
		TagView t = (TagView)child;
		
		while (t != null) {
			if (t instanceof TD_View || t instanceof TH_View) {
				
				TD_View cell = (TD_View)t;
				// Only cells without a background of their own take the row color; cells
				// with one keep their own.
				if (cell.getBackgroundColor() == null)
					cell.setCellColor(color);
			}
			if (t.child != null) {
					t = (TagView)t.child;
			} else if (t.sibling != null) {
					t = (TagView)t.sibling;
			} else {
				// move up the tree.
				do {
					t = (TagView)t.parent;
					if (t == null) 
						return;
					if (t == this)
						return;
				} while (t.sibling == null);
					t = (TagView)t.sibling;
			}
		}
	}

public float getAlignmentX() {
	return cellHAlign;
}

public float getAlignmentY() {
	return cellVAlign;
}

	private final static String[]
	  canContain = { "TH", "TD", "tr_content", "text" };
	  
	  protected String[] getCanContainStrings(int contentsMode) {
	  		return canContain;
	  }
	  
	private final static String[]
  	 	canAppearIn = { "TABLE", "table_content" };
  	 	
  	protected String[] getCanAppearInStrings(int contentsMode) {
  		return canAppearIn;
	}

  // Rows display no bubbles.

  public BubbleView addBubbleView() {
		return null;
  }

  public boolean displaysBubbles() {
		return false;
  }
   
  public void remBubbleView() {}

  protected boolean shouldDeleteIfEmpty() {
		return true;
  }

	private final static String[] 
		isClosedBy = { "TR" };
								  		
	protected String[] getIsClosedByStrings(int contentsMode) {
		return isClosedBy;
	}
}
