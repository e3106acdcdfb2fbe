/*
 * Draws two toggle buttons, B and I, side by side and keeps the shared Draw font in step with
 * them. Each 24-pixel button sits in a 30-pixel square, so the canvas is 60x30. A click in the
 * left square flips bold and any other click flips italic; the new style is then pushed to Draw
 * and the canvas repainted. Painting goes through an offscreen image made on the first paint.
 */
package com.galvefen.vj;

import com.galvefen.embedded.Draw;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class FontStyle extends Canvas {
    public boolean bold, italic;

    final int ButtonSize = 24;
    final int Margin = 3;
    final int SquareSize = ButtonSize + Margin * 2;

    Font   boldFont   = new Font("TimesRoman", Font.BOLD, 20);
    Font   italicFont = new Font("TimesRoman", Font.ITALIC, 20);
    FontMetrics boldFontMetrics, italicFontMetrics;

    Image      offscreenImage;
    Graphics   offscreenGraphics;

    FontStyle () {
	resize(SquareSize * 2, SquareSize);
    }

    void createDoubleBuffer() {
	Dimension d = size();
	offscreenImage= createImage(d.width, d.height);
	offscreenGraphics = offscreenImage.getGraphics();
	offscreenGraphics.setColor(Draw.gray);
	offscreenGraphics.fillRect(0, 0, d.width, d.height);
    }

    public void paint(Graphics g) {
	if (offscreenImage == null) {
	    createDoubleBuffer();
	}

	Graphics og = offscreenGraphics;

	og.setColor(Draw.gray);
	// The raised flag is !bold, so the button looks pressed in while bold is on.
	og.fill3DRect(Margin, Margin,
		      ButtonSize, ButtonSize,
		      !bold);

	og.setColor(Color.black);
	og.setFont(boldFont);
	if (boldFontMetrics == null) {
	    boldFontMetrics = og.getFontMetrics(boldFont);
	}
	// Centering: for a glyph 14 pixels wide, x is (24 - 14) / 2 + 3 = 8, and y places the baseline
	// so the ascent is centered in the button.
	og.drawString("B",
		      (ButtonSize - boldFontMetrics.charWidth('B')) / 2 +
		      Margin,
		      (ButtonSize - boldFontMetrics.getAscent()) / 2 +
		      boldFontMetrics.getAscent());

	og.setColor(Draw.gray);
	og.fill3DRect(ButtonSize + Margin * 3, Margin,
		      ButtonSize, ButtonSize,
		      !italic);

	og.setColor(Color.black);
	og.setFont(italicFont);
	if (italicFontMetrics == null) {
	    italicFontMetrics = og.getFontMetrics(italicFont);
	}
	og.drawString("I",
		      SquareSize +
		      (ButtonSize - italicFontMetrics.charWidth('I')) / 2 +
		      Margin,
		      (ButtonSize - italicFontMetrics.getAscent()) / 2 +
		      italicFontMetrics.getAscent());

	g.drawImage(offscreenImage, 0, 0, this);
    }

    public void update(Graphics g)  {
	paint(g);
    }

    public boolean mouseDown (Event evt, int x, int y) {
	// x from 0 to 29 divides to 0 and toggles bold; 30 and above toggle italic.
	if (x / SquareSize == 0) {
	    bold = !bold;
	    updateFont();
	} else {
	    italic = !italic;
	    updateFont();
	}
	repaint();
	return true;
    }


    void updateFont () {
	// With both flags off the style is 0, plain.
	Draw.fontStyle = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
	Draw.currentFont = new Font(Draw.fontName, Draw.fontStyle, Draw.fontSize);
	Draw.newFont();
    }

    public Dimension minimumSize() {
	return size();
    }

    public Dimension preferredSize() {
	return size();
    }
}
