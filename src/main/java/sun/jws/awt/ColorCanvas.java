package sun.jws.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** A canvas that displays a given color.
 *	Assumes that the user calls the setColor method to set the current 
 * color which is displayed in the canvas.
 */
public class ColorCanvas extends Canvas {
	//-----------------------------------------------------------------------
	//		Data members
	//-----------------------------------------------------------------------
	// The current color being displayed by the canvas
	Color				currentColor;
	// Width of the Color canvas
	private int			COL_CANVAS_WD ;
	// Height of the Color canvas
	private int			COL_CANVAS_HT ;
	// Default width of the Color canvas
	private static final int	COL_CANVAS_WD_DEFAULT = 50 ;
	// Default height of the Color canvas
	private static final int	COL_CANVAS_HT_DEFAULT = 48 ;

	//-----------------------------------------------------------------------
	//		Constructors
	//-----------------------------------------------------------------------
	/**
	*	Constructor Taking the width and height of the canvas
	*/
	public ColorCanvas(int width, int height) {
		COL_CANVAS_WD	= width;
		COL_CANVAS_HT	= height;
	}

	/** Default constuctor */
	public ColorCanvas() {
		COL_CANVAS_WD	= COL_CANVAS_WD_DEFAULT;
		COL_CANVAS_HT	= COL_CANVAS_HT_DEFAULT;
   	}

	//-----------------------------------------------------------------------
	//		Methods
	//-----------------------------------------------------------------------
	/**	
	*	Returns the preferred dimension for the canvas
	*/
    public Dimension preferredSize() {
		// Preferred size equals minimum size, so layouts get one fixed size, 50 by 48 unless given
		// otherwise.
		return minimumSize();
  	}

	/**	
	*	Returns the minimum dimension for the canvas
	*/
    public Dimension minimumSize() {
		return new Dimension(COL_CANVAS_WD, COL_CANVAS_HT);
  	}
		
	/**	
	*	Sets the current color to the given color. The canvas is not
	* repainted by this call.
	*
	* @param	col The color to be set to the current color
	*/
	public void setColor(Color col) {
		// Nothing repaints here; the caller must repaint to show the new color.
		currentColor = col;
	}

	/**	
	*	Paints the canvas with the current color
	*/
    public void paint(Graphics g) {
		// A null context falls back to the canvas's own graphics; all drawing happens in update.
		Graphics pg = g;
		if (pg == null) 
			pg = getGraphics();

		update(pg);
  	}
		
	/**	
	*	Fills the whole canvas with the current color.
	*
	* @param	g The graphics context
	*/
    public void update(Graphics g) {
		// Fills the current size, not the preferred size, so a stretched canvas is colored
		// completely.
		Dimension cvSz = size();
		g.setColor(currentColor);

		int y1 = 10, ht1 = (cvSz.height - 15) / 2 - 2;

		// Paint the current color 
		g.fillRect(0, 0, cvSz.width, cvSz.height);

  	}
}
