package sun.jws.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/* The class that implements the enumerator class.  The class keeps
 * a pointer to the startNode and the current node.  In order to
 * find the next node to enumerate the following rules are followed:
 * If the current node is null, then set next to startNode.
 * If current is equal to startNode, then enumerate through all
 * of the startNode's children.  When all of startNodes children
 * have been enumerated then stop the enumerator.
 * Otherwise, perform the following rules on current:
 * if current has a child set next to it, else
 * if current has a sibling set next to it, else
 * if current has a parent then make next the parent's sibling if it exists,
 * else if the parent's parent... same thing until we get to the startNode
 * or to the root.  Stop if we get to startNode or root.
 * Straight recursion of startNode would result in only the child of this
 * node being found.
 */
class TreeEnumerator implements Enumeration
{
    /**
     * The enumeration covers startNode and its subtree; it never walks past startNode.
     */
    Tree startNode;
    Tree currentNode;

    TreeEnumerator(Tree tree) {
	startNode = tree;
	currentNode = null;
    }
    public boolean hasMoreElements() {
	// Before the first call the start node itself is still to come, so there is always at least
	// one element.
	if (currentNode == null)
	    return true;
	/* If the startNode has no children, tell them we're done. */
	if (currentNode == startNode) {
	    if (currentNode.child == null)
		return false;
	    else
		return true;
	}
	/* No children, no more siblings? Check if parents have more children */
	if ((currentNode.child == null) && (currentNode.sibling == null)) {
	    Tree p = currentNode.parent;
	    // Loops on parent links up to startNode; if currentNode is not below startNode, p becomes
	    // null and this throws NullPointerException.
	    for (; p != startNode; p = p.parent) {
		if (p.sibling != null)
		    return true;
	    }
	    return false;
	}
	return true;
    }


    public Object nextElement() {
	if (currentNode == null)
	    return (currentNode = startNode);

	if (currentNode.child != null)
	    return (currentNode = currentNode.child);

	// The start node's own sibling is never reached, since a start node with no child ends the
	// enumeration in hasMoreElements().
	if (currentNode.sibling != null)
	    return (currentNode = currentNode.sibling);

	/* No children, no more siblings? Check if parents have more children */
	Tree p = currentNode.parent;
	// Stops before startNode, so the siblings of startNode lie outside the enumeration.
	for (; p != startNode; p = p.parent) {
	    if (p.sibling != null) {
		currentNode = p.sibling;
		return currentNode;
	    }
	}
        throw new NoSuchElementException("TreeEnumerator");
    }
}
