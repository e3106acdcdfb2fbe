package com.sun.jpro.kfc.beans.raisedpanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel drawn as a raised 3D slab: a two-pixel raised border, with its
 * components kept inside it.
 */
public class RaisedPanel extends Panel {

	private static final int _border = 2;
	private static final int _margin = 2;

	public RaisedPanel() {
	}

	public Insets insets() {
		// The insets keep components clear of the 2-pixel border plus a 2-pixel margin, 4 pixels
		// on each side.
		int inset = _border + _margin;
		return new Insets(inset, inset, inset, inset);
	}

	public void paint(Graphics g) {
		Dimension size = size();

		g.setColor(getBackground());
		for (int i = 0; i < _border; i++) {
			g.draw3DRect(i, i, size.width - 1 - (2 * i), size.height - 1 - (2 * i), true);
		}
		super.paint(g);
	}
}
