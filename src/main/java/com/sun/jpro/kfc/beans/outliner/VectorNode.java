/*
 * A FolderNode that keeps its children in insertion order in a Vector and forwards each query or
 * change to it. printSubnodes writes an indented text tree of this node and every descendant to
 * standard output.
 */
package com.sun.jpro.kfc.beans.outliner;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A VectorNode is a FolderNode that keeps its subnodes in a java.util.Vector.
 *
 */

public
class VectorNode implements FolderNode 
{
    private static final String sccs_id = "@(#)VectorNode.java 1.8 96/10/02 SMI";

    private FolderNode parent;
    private Vector children = new Vector();

    public String getClassVersion() {
        return sccs_id;
    }
		    
    public void setParent(FolderNode parent) {
	this.parent = parent;
    }

    public FolderNode getParent() {
	return parent;
    }

    public int numChildren() {
	return children.size();
    }

    public boolean isEmpty() {
	return children.isEmpty();
    }

    public int indexOf(Node node) {
	return children.indexOf(node);
    }

    public boolean contains(Node node) {
	return children.contains(node);
    }

    /**
     * Removes only the first matching element and returns false if the node is absent.
     */
    public boolean remove(Node node) {
	return children.removeElement(node);
    }

    public void removeAllNodes() {
	children.removeAllElements();
    }

    public Enumeration elements() {
	return children.elements();
    }

    public Node first() {
	// Vector.firstElement throws NoSuchElementException when there are no children, and last()
	// does the same.
	return (Node)children.firstElement();
    }

    public Node last() {
	return (Node)children.lastElement();
    }

    public Node nodeAt(int index) {
	// Throws ArrayIndexOutOfBoundsException for an index outside 0 to numChildren()-1.
	return (Node)children.elementAt(index);
    }

    public void insertAt(Node node, int index)
	throws ArrayIndexOutOfBoundsException 
    {
	// Valid indices are 0 to numChildren(); equal to numChildren() appends. The child's own parent
	// link is left as it is.
	children.insertElementAt(node, index);
    }

    public void append(Node node) {
	children.addElement(node);
    }

    public String toString() {
        if (numChildren() == 1) {
            return getClass().getName() + " has " + "1" + " subnode";
        }
        return  getClass().getName() + " has " + numChildren() + " subnodes";
    }

    public void printSubnodes() {
        // Starts at level 2, so the root line is indented four spaces and each deeper level adds
        // two more.
        printSubnodes(this, 2); // start out indented two levels
    }

    private void printSubnodes(Node node, int level) {
        for (int i=0; i<level; i++) {
            System.out.print("  ");
        }
        System.out.println(node.toString());
        // Only FolderNode children are descended into; other nodes print a single line.
        if (node instanceof FolderNode) {
            FolderNode fn = (FolderNode)node;
            Enumeration e = fn.elements();
            while(e.hasMoreElements()) {
                Node child = (Node)e.nextElement();
                printSubnodes(child, level+1);
            }
        }
    }
}
