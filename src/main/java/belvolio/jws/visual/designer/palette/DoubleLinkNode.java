/*
 * A node of a doubly linked list that carries any Object as data, with operations that work either
 * on whole chains or on single nodes. appendLink and insertLink attach one node at the tail or
 * head of the chain reached from this node. insertLinkBefore, appendLinkAfter and removeLink
 * splice this node in or out among neighbours. clone copies this node and everything after it but
 * shares the data objects, and findNode searches forward by identity.
 */
package belvolio.jws.visual.designer.palette;

public class DoubleLinkNode implements Cloneable
{
    protected Object data;
    protected DoubleLinkNode prev;
    protected DoubleLinkNode next;

    public DoubleLinkNode() {
    	data = null;
    	prev = null;
    	next = null;
    }

    public DoubleLinkNode(Object data) {
    	this.data = data;
    	prev = null;
    	next = null;
    }

    public DoubleLinkNode(Object data, DoubleLinkNode prev, DoubleLinkNode next) {
    	this.data = data;
    	this.prev = prev;
    	this.next = next;
    }

    /**
     * the copy has no prev node
     * copies this node and every node after it; the data objects are shared
     */
    public Object clone() {
	try {
	    DoubleLinkNode node = (DoubleLinkNode) super.clone();
	    node.setPrev(null);
	    node.setNext(null);
	    node.setData(getData());
	    // Recurses once per following node, so a chain of n nodes nests n calls; each copied node
	    // is linked back to the copy before it.
	    if (next != null) {
    		DoubleLinkNode nextNode = (DoubleLinkNode) next.clone();
		node.setNext(nextNode);
		nextNode.setPrev(node);
	    }
	    return node;
	} catch (CloneNotSupportedException e) {
	    return null;
	}
    }

    /**
     * Makes the given node the new head; its prev and next are overwritten, so only that single
     * node joins, ahead of the head reached from this node.
     */
    public void insertLink(DoubleLinkNode list) {
	DoubleLinkNode head = getHead();
	list.setPrev(null);
	list.setNext(head);
	head.setPrev(list);
    }

    public void appendLink(DoubleLinkNode list) {
	DoubleLinkNode tail = getTail();
	list.setPrev(tail);
	list.setNext(null);
	tail.setNext(list);
    }

    public void insertLinkBefore(DoubleLinkNode before) {
	if (before == null)
	    return;
	// before's old prev is read here and in the check below before it is replaced by this node at
	// the end; doing that replacement first would link this node to itself.
	setPrev(before.getPrev());
	setNext(before);
	if (before.getPrev() != null)
	    before.getPrev().setNext(this);
	before.setPrev(this);
    }

    public void appendLinkAfter(DoubleLinkNode after) {
	if (after == null)
	    return;
    	setNext(after.getNext());
	setPrev(after);
	if (after.getNext() != null)
	    after.getNext().setPrev(this);
	after.setNext(this);
    }

    public void removeLink() {
	// Joins the two neighbours to each other, then detaches this node; on a lone node it only
	// clears the links.
	if (next != null)
	    next.setPrev(prev);
	if (prev != null)
	    prev.setNext(next);
	setNext(null);
	setPrev(null);
    }

    public DoubleLinkNode getPrev() {
    	return prev;
    }

    public void setPrev(DoubleLinkNode prev) {
    	this.prev = prev;
    }

    public DoubleLinkNode getNext() {
    	return next;
    }

    public void setNext(DoubleLinkNode next) {
       	this.next = next;
    }

    public DoubleLinkNode getHead() {
	DoubleLinkNode head = this;
	while (head.getPrev() != null) {
	    head = head.getPrev();
    	}
	return head;
    }

    public DoubleLinkNode getTail() {
	DoubleLinkNode tail = this;
	while (tail.getNext() != null) {
	    tail = tail.getNext();
    	}
	return tail;
    }

    public Object getData() {
    	return data;
    }

    public void setData(Object newData) {
    	data = newData;
    }

    /**
     * findNode finds the node with a data field object equal to o
     * given a pointer to the head of the list
     */
    public DoubleLinkNode findNode(Object o) {
    	if (o == null)
	   return null;
	DoubleLinkNode node = this;
    	while (node != null) {
    		// Matches by identity (==), not equals(), and only walks forward, so call it on the
    		// head to search the whole list.
    		if (node.getData() == o)
    		    return node;
    		node = node.getNext();
	}
	return null;
    }
}
