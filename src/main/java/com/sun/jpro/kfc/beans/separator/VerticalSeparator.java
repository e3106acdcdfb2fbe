/*
 * Draws a vertical etched line whose width is the thickness (default 2) and whose height comes
 * from the preferred size. Separator.paint supplies the two shades, and this class fills the left
 * half with one and the right half with the other.
 */
package com.sun.jpro.kfc.beans.separator;

import com.sun.jpro.kfc.beans.shared.ETCHING;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This class defines a vertical separator
 */

public class VerticalSeparator extends Separator {

	private static final String sccs_id   = "@(#)VerticalSeparator.java 1.7 96/10/02 SMI";


	public VerticalSeparator() {
		this(_defaultThickness, _defaultEtching);
	}

	public VerticalSeparator(ETCHING etching) {
		this(_defaultThickness, etching);
	}

	public VerticalSeparator(int thickness) {
		this(thickness, _defaultEtching);
	}

	public VerticalSeparator(int thickness, ETCHING etching) {

		super(etching);
		resize(thickness, preferredSize().height);
	}

	public void paint(Graphics g, Rectangle r, Color topLeft, Color bottomRight) {

		// With width 3, width_2 is 1, so columns 0 and 1 are filled and column 2 stays unpainted.
		int width_2 = r.width / 2;
		g.setColor(topLeft);
		g.fillRect(0, 0, width_2, r.height);

		g.setColor(bottomRight);
		g.fillRect(width_2, 0, width_2, r.height);
	}

	/**
	* Returns current version information for this class.
	* @return Current version information for this class
	**/
	public String getClassVersion() {
		return VerticalSeparator.sccs_id;
	}
}
