/*
 * Reserves a full-width empty row, one font height tall, in the link window's layout and records
 * it in rect.
 */
package sun.jws.links;

import java.awt.Rectangle;

class BlankLine extends LinkObject {
    BlankLine(LinkWindow win) {
	super(win);
    }

    public void parse() {
	// At the very first position there is nothing above, so the row is placed without moving
	// appendY.
	if (win.appendX == win.margin.left && 
	    win.appendY == win.margin.top) {
	    rect = new Rectangle(win.appendX, win.appendY, win.drawRect.width, win.fontHt);
	    return;
	}

	// A partly filled line is closed first. For example, with fontHt 12 and appendY 40, the row
	// lands at 52 and appendY ends at 64.
	if (win.appendX != win.margin.left) {
	    win.appendX = win.margin.left;
	    win.appendY += win.fontHt;
	}

	rect = new Rectangle(win.appendX, win.appendY, win.drawRect.width, win.fontHt);
	win.appendY += win.fontHt;
    }

    public void paint() {
    }

    public String toString() {
	return "BlankLine: (" + rect.x + ", " + rect.y + ") " + rect.width + "x" + rect.height;
    }
}
