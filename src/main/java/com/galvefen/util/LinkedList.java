/*
 * Circular doubly linked list whose own object is the sentinel node, so an empty list links to
 * itself and there are no null ends. A single cursor, current, is shared by every traversal call;
 * off is true when the cursor rests on the sentinel. A typical walk is start, then item and forth
 * until off.
 */
package com.galvefen.util;

import sunw.io.Serializable;

public class LinkedList extends Node implements Serializable {

    Node current;

    public LinkedList() {
	super(null);
	super.next = this;
	super.previous = this;
	current = this;
    }

    public final void add(Object newObj) {
	addLast(newObj);
    }

    public final void addFirst(Object newObj) {
	(new Node(newObj)).insertAfter(this);
    }

    public final void addLast(Object newObj) {
    	(new Node(newObj)).insertBefore(this);
    }

    /**
     * Unlinks the cursor's node and moves the cursor to the next one, so a loop can keep going
     * after the removal.
     */
    public final void remove() {
    	Node target = current;
    	current = current.next;
        target.next.previous = target.previous;
        target.previous.next = target.next;
    }

    /**
     * Compares by identity, removes every match, and leaves the cursor on the sentinel.
     */
    public final void remove(Object dropObj) {
    	current = this.next;
    	while (current != this) {
    		if (current.obj == dropObj)
    			remove(); // Remove (current)
    		else
    			current = current.next;
    	}
    }

    public final boolean empty() {
    	if (this.next != this)
            return false;
    	return true;
    }

    public final boolean off() {
        if (current != this)
            return false;
        return true;
    }

    public final Object item() {
        return current.obj;
    }

    public final void forth() {
        current = current.next;
    }

    public final void back() {
        current = current.previous;
    }

    public final void start() {
        current = this.next;
    }

    public final void finish() {
        current = this.previous;
    }
}
