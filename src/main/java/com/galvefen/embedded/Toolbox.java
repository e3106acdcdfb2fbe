/*
 * An AWT canvas that shows ten tool buttons in two rows, plus fill, border, grid and zone toggles,
 * all drawn into an offscreen image and copied to the screen. Mouse presses pick a tool or flip an
 * option and report it through Draw's static methods. Fill and border flip for the current tool
 * only when the mouse is released. Repaint requests are merged into one dirty rectangle that a
 * background thread hands to the AWT, and paint clears that request. addPainter fills two painter
 * slots, which tools 6 and 7 draw and use.
 */
package com.galvefen.embedded;

import com.galvefen.montage.Painter;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;

public class Toolbox
	extends Canvas
	implements Runnable
{

	/**
	 * Index 0–9 of the selected button; also the index into fills and borders.
	 */
	public int         currentTool;
	public boolean     fill;
	public boolean     border;
	public boolean     fillDown;
	public boolean     borderDown;
	/**
	 * One entry per tool button; the constructor sets all ten to true.
	 */
	public boolean[]   fills;
	public boolean[]   borders;
	public boolean     grid;
	public boolean     zones;
// Available tools
/*
	1 line
	2 rectangle
	3 oval
	4 polygon
	5 text
	6 chooser-painter 1
	7 chooser-painter 2
	8 chooser-image
	9 zones
*/
	public static String   image;         // image file name
	public static String   imageDir;      // html document directory
	public static String   painter1;      // painter1 class name
	public static String   painter1Dir;   // html document directory
	static Painter      buttonPainter1;
	public static String   painter2;      // painter2 class name
	public static String   painter2Dir;   // html document directory
	static Painter      buttonPainter2;

	/**
	 * Records which slot addPainter replaced last when both are taken and neither painter tool is
	 * selected, so that replacements alternate.
	 */
	int lastPainter = 2;

	final int ButtonSize = 40;
	final int Columns = 5;

	Image    offscreenImage;
	Graphics offscreenGraphics;
	Polygon  poly;
	Font     toolFont = new Font("TimesRoman", Font.PLAIN, 36);

	static Thread  thread;

	Toolbox()
	{
		currentTool = 0;
		fill = true;
		border = true;
		fills = new boolean[10];
		borders = new boolean[10];
		for (int i=0; i<10; i++) {
			fills[i] = true;
			borders[i] = true;
		}
		grid = false;
		zones = false;
		// Width 280 is seven 40-pixel columns: five for tools, one for grid and zones, one for
		// fill and border.
		resize(280, 2 * ButtonSize);
		if (image != null)
			Draw.vjComp.addImageFile(image, imageDir+"/"+image);
		// Any thread still held in the static field is stopped before this instance starts its
		// own.
		destroy();
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Empty slots are filled first, slot 1 before slot 2. After that, the slot whose tool is
	 * selected is replaced; otherwise the slots alternate, for example with lastPainter 2 slot 1
	 * is replaced and lastPainter becomes 1.
	 */
	public void addPainter(String painter, String painterDir, Painter buttonPainter)
	{
		if (painter1 == null) {
			painter1 = painter;
			painter1Dir = painterDir;
			buttonPainter1 = buttonPainter;
			fills[6] = true;
			borders[6] = true;
		} else if (painter2 == null) {
			painter2 = painter;
			painter2Dir = painterDir;
			buttonPainter2 = buttonPainter;
			fills[7] = true;
			borders[7] = true;
		} else if (currentTool == 6) {
			painter1 = painter;
			painter1Dir = painterDir;
			buttonPainter1 = buttonPainter;
			fills[6] = true;
			borders[6] = true;
		} else if (currentTool == 7) {
			painter2 = painter;
			painter2Dir = painterDir;
			buttonPainter2 = buttonPainter;
			fills[7] = true;
			borders[7] = true;
		} else if (lastPainter == 2) {
			painter1 = painter;
			painter1Dir = painterDir;
			buttonPainter1 = buttonPainter;
			fills[6] = true;
			borders[6] = true;
			lastPainter = 1;
		} else {
			painter2 = painter;
			painter2Dir = painterDir;
			buttonPainter2 = buttonPainter;
			fills[7] = true;
			borders[7] = true;
			lastPainter = 2;
		}
	}

   void createDoubleBuffer()
   {
      Dimension d = size();
      // The buffer takes the component's size at the first paint; it is only built while
      // offscreenImage is null.
      offscreenImage = createImage(d.width, d.height);
      offscreenGraphics = offscreenImage.getGraphics();
   }

	/**
	 * The pending dirty rectangle, shared by repaint callers and the run thread under this
	 * object's monitor; paint clears the flag.
	 */
	transient boolean repaintFlag;
	transient int repaintX;
	transient int repaintY;
	transient int repaintWidth;
	transient int repaintHeight;

	public synchronized void run()
	{
		for (;;) {
			try {
				if (repaintFlag && isShowing()) {
					super.repaint(repaintX, repaintY, repaintWidth, repaintHeight);
				}
				// wait releases the monitor and returns after a notify from repaint or after 100
				// ms; the flag stays set until paint runs, so the same area may be asked for
				// again.
				wait(100);
			} catch (InterruptedException e) {
				System.out.println ("Toolbox: " + e.toString());
			}
		}
	}

	public synchronized void repaint (int x, int y, int w, int h)
	{
		// Merges with the pending area: pending (0,0,40,40) plus (80,40,40,40) gives x1=120,
		// y1=80, so the result is (0,0,120,80).
		if (repaintFlag) {
			int x1 = Math.max(repaintX+repaintWidth, x+w);
			repaintX = Math.min(x, repaintX);
			repaintWidth = x1 - repaintX;
			int y1 = Math.max(repaintY+repaintHeight, y+h);
			repaintY = Math.min(y, repaintY);
			repaintHeight = y1 - repaintY;
		} else {
			repaintX = x;
			repaintY = y;
			repaintWidth = w;
			repaintHeight = h;
			repaintFlag = true;
		}
		notify();
	}

	public void paint (Graphics g)
	{

		// Cleared before drawing, so requests made while drawing set it again.
		repaintFlag = false;

		if (offscreenImage == null) createDoubleBuffer();
		Graphics og = offscreenGraphics;

		// Only buttons that touch the clip are redrawn; the others keep what the buffer already
		// holds.
		Rectangle gClip = g.getClipRect();
		int clipLeft   = gClip.x;
		int clipTop    = gClip.y;
		int clipRight  = gClip.x + gClip.width;
		int clipBottom = gClip.y + gClip.height;

		// The public fill and border fields mirror the current tool's flags.
		fill = fills[currentTool];
		border = borders[currentTool];
		for (int i=0; i< 10; i++) {
			og.setColor(Draw.blue);
			// tools are laid out column by column, two per column
			int x = (i/2)*ButtonSize;
			// For example, i=7 lies in column 3, row 1, so x=120 and y=40.
			int y = (i%2)*ButtonSize;
			if (x <= clipRight && y <= clipBottom && x+ButtonSize >= clipLeft && y+ButtonSize >= clipTop)
			{
				// A button is drawn raised unless it is the current tool.
				og.fill3DRect(x, y, ButtonSize, ButtonSize, currentTool!=i);
				og.setColor(Draw.lightBlue);
				switch (i) {
				case 0:
					og.setColor(Color.black);
					og.drawLine(x+18, y+5, x+18, y+18);
					og.drawLine(x+18, y+18,  x+5, y+18);
					og.drawLine( x+5, y+22, x+18, y+22);
					og.drawLine(x+18, y+22, x+18, y+35);
					og.drawLine(x+22,  y+5, x+22, y+18);
					og.drawLine(x+22, y+18, x+35, y+18);
					og.drawLine(x+22, y+35, x+22, y+22);
					og.drawLine(x+22, y+22, x+35, y+22);
					break;
				case 1:
					og.setColor(Color.black);
					og.drawLine(x+5,  y+3, x+20, y+12);
					og.drawLine(x+20, y+12, x+15, y+24);
					og.drawLine(x+15, y+24, x+35, y+30);
					break;
				case 2:
					if (fills[2]) og.fillRect(x+ 5, y+10, 30, 20);
					og.setColor(Color.black);
					if (borders[2]) og.drawRect(x+ 5, y+10, 30, 20);
					break;
				case 3:
					if (fills[3]) og.fillOval(x+ 5, y+10, 30, 20);
					og.setColor(Color.black);
					if (borders[3]) og.drawOval(x+ 5, y+10, 30, 20);
					break;
				case 4:
					// Built once, with the coordinates of button 4 (x=80, y=0); the later paints
					// reuse it.
					if (poly == null) {
						poly = new Polygon();
						poly.addPoint(x+20,  y+5);
						poly.addPoint(x+30, y+10);
						poly.addPoint(x+35, y+30);
						poly.addPoint(x+10, y+35);
						poly.addPoint(x+15, y+10);
					}
					if (fills[4]) og.fillPolygon(poly);
					og.setColor(Color.black);
					if (borders[4]) {
						og.drawPolygon(poly);
						og.drawLine(x+15, y+10, x+20, y+5);
					}
					break;
				case 5:
					og.setColor(Color.black);
					og.setFont(toolFont);
					og.drawString("T", x+11, y+33);
					break;
				case 6:
					// An empty slot is drawn solid black, and mouseDown will not select it.
					if (painter1 == null) {
						og.setColor(Color.black);
						og.fillRect(x, y, 40, 40);
					} else {
						try {
							// Any Throwable from the painter is caught and shown as a red "!" on
							// the button.
							buttonPainter1.paint(og, x+8, y+8, 24, 24, Draw.lightBlue, Color.black, fills[6], borders[6], this, 0);
						} catch (Throwable e) {
							og.setColor(Color.red);
							og.setFont(toolFont);
							og.drawString("!", x+13, y+33);
						}
					}
					break;
				case 7:
					if (painter2 == null) {
						og.setColor(Color.black);
						og.fillRect(x, y, 40, 40);
					} else {
						try {
							buttonPainter2.paint(og, x+8, y+8, 24, 24, Draw.lightBlue, Color.black, fills[7], borders[7], this, 0);
						} catch (Throwable e) {
							og.setColor(Color.red);
							og.setFont(toolFont);
							og.drawString("!", x+13, y+33);
						}
					}
					break;
				case 8:
					if (image == null) {
						og.setColor(Color.black);
						og.fillRect(x, y, 40, 40);
					} else {
						og.setFont(toolFont);
						og.setColor(Color.black);
						og.drawString("I", x+13, y+33);
					}
					break;
				case 9:
					if (!zones) {
						og.setColor(Color.black);
						og.fillRect(x, y, 40, 40);
						break;
					}
					og.setFont(toolFont);
					og.setColor(Color.black);
					og.drawString("Z", x+11, y+33);
					break;
				}
			}
		}
		// Fill (x=240, top) and border (x=240, bottom) look pressed while their mouse-down flags
		// are set; grid and zones sit at x=200. These are drawn whatever the clip is.
		og.setColor(Draw.gray);
		og.fill3DRect(240,  0, 40, 40, !fillDown);
		og.setColor(Draw.lightBlue);
		og.fillOval(245, 5, 30, 30);
		og.setColor(Draw.gray);
		og.fill3DRect(240, 40, 40, 40, !borderDown);
		og.setColor(Color.black);
		og.drawOval(245, 45, 30, 30);

		og.setColor(Draw.gray);
		og.fill3DRect(200,  0, 40, 40, !grid);
		og.setColor(Color.black);
		for (int i = 6; i < 38; i+=4) {
			og.drawLine(200+i,   2, 200+i, 38);
			og.drawLine(202,   i, 238,   i);
		}
		og.setColor(Draw.gray);
		og.fill3DRect(200, 40, 40, 40, !zones);
		og.setColor(Color.black);
		og.setFont(toolFont);
		og.drawString("Z", 211, 73);


		g.drawImage(offscreenImage, 0, 0, this);

	}

   /**
    * Calls paint directly, skipping the default update, which clears the background first.
    */
   public void update(Graphics g)
   {
   		paint(g);
   }

	/**
	 * Resumes the shared static thread if it is alive, or starts it otherwise.
	 */
	public void start()
	{
		if (thread == null)
         thread = new Thread(this);
		if (thread.isAlive())
			thread.resume();
		else
			thread.start();
	}
	public void stop()
	{
		thread.suspend();
	}
	public void destroy()
	{
		if (thread != null) {
		   thread.stop();
			thread = null;
		}
	}

	public boolean mouseDown(Event evt, int x, int y)	{
		// 40-pixel cells: a click at (130,50) gives xP=3 and yP=1, which is tool 3*2+1=7.
		int xP = x / ButtonSize;
		int yP = y / ButtonSize;
		if (xP < Columns && yP < 2) {
			int oldTool = currentTool;
			currentTool = xP*2 + yP;
			// An unavailable slot restores the old tool, and Draw is not told of any change.
			if ((currentTool==9 && !zones) || (currentTool==8 && image==null)
										|| (currentTool==6 && painter1==null)
										|| (currentTool==7 && painter2==null))
				currentTool = oldTool;
			else
				Draw.newTool(currentTool);
		} else if (xP == 6 && yP == 0) {
			fillDown = true;
		} else if (xP == 6 && yP == 1) {
			borderDown = true;
		} else if (xP == 5 && yP == 0) {
			grid = !grid;
			Draw.toggleGrid(grid);
		} else if (xP == 5 && yP == 1) {
			zones = !zones;
			Draw.toggleZones(zones);
			// The zones tool cannot stay selected once zones are turned off.
			if (!zones && currentTool == 9) currentTool = 0;
		}
		repaint();
		return true;
	}

	/**
	 * The release position is not checked; only the flag set in mouseDown counts. Returning false
	 * leaves other releases unhandled.
	 */
	public boolean mouseUp(Event evt, int x, int y)
	{
		if (fillDown) {
			fillDown = false;
			fills[currentTool] = !fills[currentTool];
			Draw.toggleFill();
			repaint();
			return true;
		}

		if (borderDown) {
			borderDown = false;
			borders[currentTool] = ! borders[currentTool];
			Draw.toggleBorder();
			repaint();
			return true;
		}

		return false;
	}

	/**
	 * Both sizes return the size set by resize in the constructor.
	 */
	public Dimension minimumSize()
   {
   	return size();
   }
   public Dimension preferredSize()
   {
      return size();
   }

}
