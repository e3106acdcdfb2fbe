/*
 * Draws a horizontal etched line whose height is the thickness (default 2). Separator.paint picks
 * the two shades, and this class fills the top half with one and the bottom half with the other.
 */
package com.sun.jpro.kfc.beans.separator;

import com.sun.jpro.kfc.beans.shared.ETCHING;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This class defines a horizontal separator
 */

public class HorizontalSeparator extends Separator {

	private static final String sccs_id   = "@(#)HorizontalSeparator.java 1.7 96/10/02 SMI";


	public HorizontalSeparator() {
		this(_defaultThickness, _defaultEtching);
	}

	public HorizontalSeparator(int thickness) {
		this(thickness, _defaultEtching);
	}

	public HorizontalSeparator(ETCHING etching) {
		this(_defaultThickness, etching);
	}

	public HorizontalSeparator(int thickness, ETCHING etching) {

		super(etching);
		resize(preferredSize().width, thickness);
	}

	public void paint(Graphics g, Rectangle r, Color topLeft, Color bottomRight) {

		// Integer halving: height 2 gives one row per colour, while height 3 gives 1, so rows 0
		// and 1 are filled and row 2 stays unpainted.
		int height_2 = r.height / 2;
		g.setColor(topLeft);
		g.fillRect(0, 0, r.width, height_2);

		g.setColor(bottomRight);
		g.fillRect(0, height_2, r.width, height_2);
	}

	/**
	* Returns current version information for this class.
	* @return Current version information for this class
	**/
	public String getClassVersion() {
		return HorizontalSeparator.sccs_id;
	}
}
