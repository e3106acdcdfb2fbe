package com.sun.jpro.kfc.beans.outliner;

import java.util.Enumeration;

/**
 * This subclass of Node represents a drawable node that contains other nodes.
 * <P>
 * A FolderNode may be reasonably thought to represent a "Folder" in a tree. It may be empty,
 * filled in, or partially filled in. A FolderNode must implement
 * all the methods of Node.
 * 
 * @see OutlinerNode
 */

public interface FolderNode extends Node {
    
    // ACCESSING
    
    /**
     * returns amount of items that are in this folder
     */
    public int numChildren ();

    /**
     * These return Node, not FolderNode, so callers must test and cast a child to reach its own
     * children.
     */
    public Node first ();
    public Node last ();
    public boolean isEmpty ();

    /**
     * returns the index of a particular child. 
     */
    public int indexOf (Node child);

    /**
     * returns the child at a particular index.
     */
    public Node nodeAt (int index);

    /**
     * returns boolean if this Node contains the item.
     */
    public boolean contains (Node child);

    // ADDING ITEMS TO FOLDER    
    
    /**
     * Appends a node to the end of the folder.
     */ 
    public void append (Node value);

    /**
     * Inserts a node at the given index.
     */ 
    public void insertAt (Node value, int index) throws ArrayIndexOutOfBoundsException;

   /* REMOVING ITEMS FROM FOLDER */
    public boolean remove (Node value);
    public void removeAllNodes ();

    /**
     * The enumeration is untyped, so each element must be cast to Node.
     */
    public Enumeration elements ();

    public void printSubnodes ();
}
