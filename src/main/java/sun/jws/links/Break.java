/*
 * Moves the layout to the left margin one font height down, but only when the current line already
 * has content, so repeated breaks add no blank lines.
 */
package sun.jws.links;

class Break extends LinkObject {
    Break(LinkWindow win) {
	super(win);
    }

    public void parse() {
	if (win.appendX != win.margin.left) {
	    win.appendX = win.margin.left;
	    win.appendY += win.fontHt;
	}
    }

    public void paint() {
    }

    public String toString() {
	return "Break";
    }
}
