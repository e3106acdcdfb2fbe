package com.sun.jpro.kfc.beans.outliner;

//
//	Hierarchy management objects all must observe the "Node"
//		interface, which tracks hierarchy membership.
//
public interface Node {

    // setParent, getParent -- Access.  Straightforward.
    public void setParent(FolderNode parent);

    /**
     * A return value of null marks a root node.
     */
    public FolderNode getParent();

    // toString -- all nodes define a string representation.
    public String toString();
}
