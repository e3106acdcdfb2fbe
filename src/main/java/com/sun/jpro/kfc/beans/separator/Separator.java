/*
 * Base canvas for etched separator lines. It stores one ETCHING value. On repaint it takes a
 * brighter and a darker shade of the background and passes them to the subclass's four-argument
 * paint, in an order set by the etching. The subclass fills the two halves of the line with them.
 */
package com.sun.jpro.kfc.beans.separator;

import com.sun.jpro.kfc.beans.shared.ETCHING;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
  Separator component
  Subclasses will implement either vertical or horizontal version
 */
public abstract class Separator extends Canvas  {

	private static final String sccs_id   = "@(#)Separator.java 1.7 96/10/02 SMI";




	protected static final ETCHING _defaultEtching	= ETCHING.IN;
	protected static final int _defaultThickness	= 2;

	private ETCHING etching;

//-----------------------------------------------------------------------------
// Constructor(s)
//-----------------------------------------------------------------------------

	protected Separator(ETCHING etching) {

		this.etching = etching;
	}
//-----------------------------------------------------------------------------
// Method(s)
//-----------------------------------------------------------------------------
	public void paint(Graphics g) {

		Rectangle bbox = bounds();

		Color brighter = getBackground().brighter();
		Color darker   = getBackground().darker();

		// IN puts the darker shade on the top or left half and the brighter one on the bottom or
		// right. Any other etching, null included, swaps them, since the test is by reference.
		if(etching == ETCHING.IN)
			paint(g, bbox, darker, brighter);
		else
			paint(g, bbox, brighter, darker);
	}

	/**
	 * Gets the bounds from bounds() and the two shades; the subclasses shown fill from 0,0 in the
	 * component's own coordinates.
	 */
	abstract public void paint(Graphics g, Rectangle r, Color topLeft, Color bottomRight);

	/**
	* Returns current version information for this class.
	* @return Current version information for this class
	**/
	public String getClassVersion() {
		return Separator.sccs_id;
	}
}
