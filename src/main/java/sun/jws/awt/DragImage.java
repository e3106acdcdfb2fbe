/*
 * Tracks an image being dragged and draws it in XOR mode, so drawing it twice at one spot erases
 * it. moveTo accepts a new position only after the last one was painted, and paint then XORs away
 * the old copy while dragging, draws the new one and marks it drawn. The drawn flag makes the two
 * calls alternate.
 */
package sun.jws.awt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class DragImage {
	private int oldX = 0;
	private int oldY = 0;
	private int newX = 0;
	private int newY = 0;
	private boolean drawn;
	private boolean dragging;
	private ImageObserver observer;
	private Image image;

    public DragImage(ImageObserver o, Image i) {
		this.observer = o;
		this.image = i;
    }

    public void setDragging(boolean b) {
		this.dragging = b;
    }

    public boolean getDragging() {
		return this.dragging;
    }

    public void setImage(Image i) {
        if (!this.dragging) {
		this.image = i;
        }
    }

    public Image getImage() {
		return this.image;
    }

    public void setDrawn(boolean b) {
		this.drawn = b;
    }

    public boolean getDrawn() {
		return this.drawn;
    }

    /**
     * Positions given before paint() has drawn the previous one are dropped, so the old position
     * is always one already on screen.
     */
    public void moveTo(int x, int y) {
        if (this.drawn) {
		this.oldX = this.newX;
		this.oldY = this.newY;
		this.newX = x;
		this.newY = y;
		this.drawn = false;
        }
    }

    /**
     * The test excludes the left and top edges and includes the right and bottom ones, so a 10 by
     * 10 image at (0,0) is hit for x and y from 1 to 10.
     */
    public boolean intersects(int x, int y) {
        if (x <= this.newX) {
		return false;
        }
        if (x > this.newX + this.image.getWidth(this.observer)) {
		return false;
        }
        if (y <= this.newY) {
		return false;
        }
        if (y > this.newY + this.image.getHeight(this.observer)) {
		return false;
        }
        return true;
    }

    public void draw(Graphics g, int x, int y) {
        if (this.image != null) {
		g.drawImage(this.image, x, y, this.observer);
        }
    }

    public void paint(Graphics g, Color c) {
        if (!this.drawn) {
		g.setXORMode(c);
		if (this.dragging) {
		    this.draw(g, this.oldX, this.oldY);
		}
		this.draw(g, this.newX, this.newY);
		g.setPaintMode();
		this.drawn = true;
        }
    }

}
