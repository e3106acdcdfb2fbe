package com.sun.jpro.kfc.beans.shared;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A group box: one component framed by an etched rectangle with a title
 * set into its top edge. The margins are kept between the frame and the
 * component.
 */
public class Box extends Panel {

	private static final int _indent = 8;

	private String title;
	private Insets margins;

	public Box(Component component, String title) {
		this(component, title, new Insets(5, 5, 5, 5));
	}

	public Box(Component component, String title, Insets margins) {
		this.title = title;
		this.margins = margins;
		setLayout(new BorderLayout());
		add("Center", component);
	}

	/**
	 * The height of the title line; a box not yet shown may have no font.
	 */
	private int titleHeight() {
		Font font = getFont();
		if (font == null) {
			return 0;
		}
		return getFontMetrics(font).getHeight();
	}

	public Insets insets() {
		// The top inset holds the whole title line; the other sides add 2 pixels for the etched
		// frame's two lines.
		return new Insets(titleHeight() + margins.top,
				  margins.left + 2,
				  margins.bottom + 2,
				  margins.right + 2);
	}

	public void paint(Graphics g) {
		Dimension size = size();
		// The frame's top edge runs through the middle of the title line.
		int top = titleHeight() / 2;
		Color brighter = getBackground().brighter();
		Color darker = getBackground().darker();

		// etched frame: dark line with a bright line inside it
		g.setColor(darker);
		g.drawRect(0, top, size.width - 2, size.height - top - 2);
		g.setColor(brighter);
		g.drawRect(1, top + 1, size.width - 2, size.height - top - 2);

		if (title != null && title.length() > 0 && getFont() != null) {
			FontMetrics fm = getFontMetrics(getFont());
			g.setColor(getBackground());
			// Background is painted behind the title, 2 pixels wider on each side, to break the
			// frame line under the text.
			g.fillRect(_indent, 0, fm.stringWidth(title) + 4, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(title, _indent + 2, fm.getAscent());
		}
		super.paint(g);
	}
}
