package sun.jws.links;

import java.awt.Rectangle;

///////////////////////////////////////////////////////////////////////////
//
// Contains information aout one particular object that occurs in
// a linked window (like a declaration, or a line of source code, or
// a dependency, etc.).
//
///////////////////////////////////////////////////////////////////////////

abstract class LinkObject {
    // Parsing produces a doubly-linked list of LinkObjects
    public LinkObject    next = null;
    /**
     * Parsing links the objects in both directions through next and prev.
     */
    public LinkObject    prev = null;

    public LinkWindow    win;            // Window we're in
    /**
     * Stays null until parse() sets it. Break never sets it, so getRect() can return null.
     */
    protected Rectangle  rect;           // Our actual position on the screen

    LinkObject(LinkWindow win) {
	this.win  = win;
	this.rect = null;
    }

    public abstract void parse();        // Parses the whole object
    public abstract void paint();

    public Rectangle getRect() {
	return rect;
    }
}
