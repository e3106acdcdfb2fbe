/*
 * A ButtonBlank subclass that draws a filled triangle pointing left, right, up or down over the
 * inherited bevel. A white copy shifted one pixel right and down sits beneath it. Every paint
 * rebuilds both polygons through updatePolygon from the current size, the focus-indicator margin
 * and the shrink insets. Enabled and disabled foreground colors are stored here and applied by its
 * own enable and disable overrides before delegating to ButtonBlank.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import sunw.io.Serializable;

//==============================================================
//
// CLASS:  public	 	DirectionButton
//
//==============================================================

public class DirectionButton extends ButtonBlank implements Serializable {

	/**
	 * Any other value is drawn as DOWN through the switch default.
	 */
	public final static int LEFT = 0,
							RIGHT = 1,
							UP = 2,
							DOWN = 3;

	private int				direction;
	private Polygon 		poly,dPoly;
	/**
	 * The margin is 5 with the focus indicator and 3 without, which keeps the arrow inside the
	 * dotted ring inset at 2.
	 */
	private int			   	adj;
	/**
	 * These are the extra insets from shrinkTriangle. They are zero until it is called.
	 */
	private int				l,r,t,b;
	
	private Color			cForegroundEnabled	= Color.black,
							cForegroundDisabled	= Color.gray;

	public DirectionButton() {
		this(LEFT, -1, true);
	}
	
	public DirectionButton(int direction, int id, boolean bEnable) {
		super(id, bEnable);
		this.direction = direction;
		// The button starts at 20x20, which is at least the inherited 9x9 minimum.
		resize(20,20);
	}

	// Insets the arrow triangle on each side by the given amounts
	public void shrinkTriangle(int l, int r, int t, int b) {
		this.l = l;
		this.r = r;
		this.t = t;
		this.b = b;
	}
	
	/**
	 * Nothing is repainted here, so the new direction shows on the next paint.
	 */
	public void setDirection(int direction) {	
		setArrowDirectionImpl (direction);
	}
	
	public void setArrowDirection(int direction) {	
		setArrowDirectionImpl (direction);
	}
	
	private void setArrowDirectionImpl(int direction) {	

		this.direction = direction;
	}
	
	public int getArrowDirection() {	
		return(direction);
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		bounds();
		Color foreColor = g.getColor();
		updatePolygon();
		// The white copy is filled first and the arrow on top, so only a one-pixel white edge
		// shows below and to the right.
		g.setColor(Color.white);
		g.fillPolygon(dPoly);
		g.setColor(getForeground());
		g.fillPolygon(poly);
		g.setColor(foreColor);
    }
    
    void updatePolygon() {
    
    	Dimension dimBounds = size();
    	poly = new Polygon();dPoly = new Polygon();
    	
    	// For example, LEFT at 20x20 with adj=5 and no insets gives the points (15,5), (5,10) and
    	// (15,15), then closes back to (15,5).
    	if(focusIndicatorEnabled())	adj = 5;
    	else						adj = 3;
		
		switch(direction) {
		case LEFT:
			poly.addPoint(dimBounds.width - adj - r,	adj + t);
			poly.addPoint(adj + l,						dimBounds.height/2);
			poly.addPoint(dimBounds.width - adj - r,	dimBounds.height - adj - b);
			// The first point is repeated to close the outline.
			poly.addPoint(dimBounds.width - adj - r,	adj + t);

			dPoly.addPoint(dimBounds.width - adj - r + 1, adj + t 			  + 1);
			dPoly.addPoint(adj + l 						  + 1,  dimBounds.height/2 + 1);
			dPoly.addPoint(dimBounds.width - adj - r + 1, dimBounds.height - adj - b + 1);
			dPoly.addPoint(dimBounds.width - adj - r + 1, adj + t 			  + 1);
			break;
		case RIGHT:
			poly.addPoint(adj + l,						adj + t);
			poly.addPoint(adj + l,						dimBounds.height - adj - b);
			poly.addPoint(dimBounds.width - adj - r,	dimBounds.height/2);
			poly.addPoint(adj + l,						adj + t);
			
			dPoly.addPoint(adj + l 								+ 1, adj + t 							 + 1);
			dPoly.addPoint(adj + l 								+ 1, dimBounds.height - adj - b + 1);
			dPoly.addPoint(dimBounds.width - adj - r + 1, 	  dimBounds.height/2	  + 1);
			dPoly.addPoint(adj + l 								+ 1, adj + t 							 + 1);
			break;
		case UP:
			poly.addPoint(dimBounds.width/2,			adj + t);
			poly.addPoint(adj + l,						dimBounds.height - adj - b);
			poly.addPoint(dimBounds.width - adj - r,	dimBounds.height - adj - b);
			poly.addPoint(dimBounds.width/2,			adj + t);
			
			dPoly.addPoint(dimBounds.width/2			+ 1, adj + t 							 + 1);
			dPoly.addPoint(adj + l 								+ 1, dimBounds.height - adj - b + 1);
			dPoly.addPoint(dimBounds.width - adj - r + 1, dimBounds.height - adj - b + 1);
			dPoly.addPoint(dimBounds.width/2			+ 1, adj + t 							 + 1);
			break;
		case DOWN:
		default:
			poly.addPoint(adj + l,						adj + t);
			poly.addPoint(dimBounds.width/2,			dimBounds.height - adj - b);
			poly.addPoint(dimBounds.width - adj - r,	adj + t);
			poly.addPoint(adj + l,						adj + t);
			
			dPoly.addPoint(adj + l 							  + 1,  adj + t 			 		  + 1);
			dPoly.addPoint(dimBounds.width/2 				  + 1,  dimBounds.height - adj - b + 1);
			dPoly.addPoint(dimBounds.width - adj - r 		  + 1, adj + t 				      + 1);
			dPoly.addPoint(adj + l 							  + 1,  adj + t 			      + 1);
			break;
		}
    }//updatePolygon()
    
	public	Dimension preferredSize()
	{	return getPreferredSizeImpl();
	}

	public	Dimension getPreferredSize()
	{	return getPreferredSizeImpl();
	}

	/**
	 * This uses the same rule as ButtonBlank's: the current size raised to at least the inherited
	 * 9x9 minimum.
	 */
	private	Dimension getPreferredSizeImpl()
	{	Dimension 
				size		= size(),
				minSize		= minimumSize();
		
			return new Dimension( Math.max(size.width,minSize.width), Math.max(size.height,minSize.height) );
	}

    public Color getForegroundEnabledColor() { return cForegroundEnabled; }

    public void setForegroundEnabled(Color newColor) {	
		setForegroundEnabledColor (newColor);
	}

    public void setForegroundEnabledColor(Color newColor) {	
		setForegroundEnabledColorImpl (newColor);
	}

    /**
     * The color is stored either way, but it becomes the component's foreground only while
     * enabled.
     */
    private void setForegroundEnabledColorImpl(Color newColor) {	
		cForegroundEnabled = newColor;

		if(isEnabled())
	    super.setForeground(cForegroundEnabled);
    }

    public void setForegroundDisabled(Color newColor) {	
		setForegroundDisabledColorImpl (newColor);
	}

    public Color getForegroundDisabledColor() { return cForegroundDisabled; }
    
    public void setForegroundDisabledColor(Color newColor) {	
		setForegroundDisabledColorImpl (newColor);
	}

    private void setForegroundDisabledColorImpl(Color newColor) {	
		cForegroundDisabled = newColor;

		if(!isEnabled())
		    super.setForeground(cForegroundDisabled);
    }

	public void enable() {
		setEnabledImpl (true);
	}

	public void setEnabled(boolean bEnable) {
		setEnabledImpl (bEnable);
	}

	/**
	 * The foreground is set first, then ButtonBlank's enable or disable resets the button state
	 * and background and repaints.
	 */
	private void setEnabledImpl(boolean bEnable) {
		if(bEnable) {
			setForeground(cForegroundEnabled);
			super.enable();
		}
		else {
			setForeground(cForegroundDisabled);
			super.disable();
		}
	}

	public void disable() {
		setEnabledImpl (false);	
	}
}//end class DirectionButton
