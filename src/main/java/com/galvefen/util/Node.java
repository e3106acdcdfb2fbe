/*
 * Link cell for LinkedList; the insert methods splice it into a ring, so the neighbour passed in
 * must already be linked both ways.
 */
package com.galvefen.util;

class Node {
    Node next;
    Node previous;
    Object obj;

    Node(Object anObj) {
	obj = anObj;
    }

    final void insertAfter(Node with) {
	next = with.next;
	previous = with;
	next.previous = this;
	previous.next = this;
    }

    final void insertBefore(Node with) {
    	next = with;
    	previous = with.previous;
		next.previous = this;
		previous.next = this;
    }

    final void unlink() {
        next.previous = previous;
        previous.next = next;
    }
}
