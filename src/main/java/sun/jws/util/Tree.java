package sun.jws.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;

import sun.jpro.i18n.I18N;

/**
 * This class implements a simple tree structure which other trees can inherit
 * from.  It is very simple and has no nice methods to find things, it merely
 * allows for tree nodes to be inserted and deleted and verified.
 *
 * In order to be used in conjuncton with Tree, there must be no subclasses of
 * the subclass being inherited.  This is to allow methods of subclasses access
 * to the basic tree methods which do not return the subclass to prevent having
 * to cast the return type for the subclass.
 *
 */
public class
Tree
{

    /**
     * Limit on the length of a parent chain or a sibling list during verify(), used as a guard
     * against loops.
     */
    public static final int	MAX_DEPTH	= 1000000;
											  // Max allowable tree depth.
    public static final int	MAX_CHILDREN	= 1000000;
											  // Max allowable tree width.
    public Tree			parent		= null;
											  // Parent tree in the tree.
    public Tree			child		= null;
											  // Children in the tree.
    public Tree			sibling		= null;
											  // Siblings in the tree.

    /**
     * Get the parent of this node.
     * @return The parent of this node.
     */
    public Tree
    getParent()
    {
		return this.parent;
	}

    /**
     * Get the number of children in children list.
     * @return The number of children in children list.
     */
    public int
    getNumChildren()
    {
    	int		i;
    	Tree	tmp;

    	// Counts only direct children, walking the sibling links.
    	for( tmp = this.child, i=0; tmp != null; tmp = tmp.sibling, i++ );
		return i;
	}

    /**
     * Get the left sibling of this node.
     * @return The left sibling of this node.
     */
    public Tree
    getLeftSibling()
    {
    	if( this.parent == null ) {
    		return null;
    	}
    	if( this.parent.child == this ) {
    		return null;
    	}
    	Tree t;
    	// Finds the node whose sibling link points here; gives null if this node is not in the
    	// parent's list.
    	for( t = this.parent.child; t != null && t.sibling != this;
			 t = t.sibling );
    	return t;
	}

    /**
     * Get the right sibling of this node.
     * @return The right sibling of this node.
     */
    public Tree
    getRightSibling()
    {
		return this.sibling;
	}

    /**
     * Get the first child of this node.
     * @return The first child of this node.
     */
    public Tree
    getFirstChild()
    {
    	return this.child;
    }

    /**
     * Get the last child of this node.
     * @return The last child of this node.
     */
    public Tree
    getLastChild()
    {
    	Tree node = this.child;

		while( node != null && node.sibling != null ) {
			node = node.sibling;
		}
		return node;
    }

    /**
     * Determine if this node is the root node.
     * @return true if this node is the root node, false if not.
     */
    public boolean
    isRoot()
    {
		return (( this.parent != null ) ? false : true );
    }

    /**
     * Obtain the root node of this tree.
     * @return The root node of this tree.
     */
	public Tree
	getRoot()
	{
		if( this.parent != null ) {
			// Recursive; one stack frame for each level of depth.
			return this.parent.getRoot();
		}
		return this;
	}

    /**
     * Returns the tree metrics for the tree rooted at this node.
     * @return the tree metrics for this node.
     */
    public TreeMetrics
    getTreeMetrics()
    {
    	TreeMetrics	stats		= new TreeMetrics();
    	TreeMetrics	childMetrics	= null;
    	Tree		oneChild;
    	int			newDepth	= 1;

    	// Get the totals from all of the node's children.
		stats.numNodes	= 1;
		stats.maxDepth	= 1;
    	for( oneChild = this.child; oneChild != null; oneChild = oneChild.sibling ) {
     		childMetrics = oneChild.getTreeMetrics();
     		stats.numNodes += childMetrics.numNodes;
     		newDepth = 1 + childMetrics.maxDepth;
    		if( newDepth > stats.maxDepth ) {
				stats.maxDepth = newDepth;
    		}
    	}
    	return stats;
    }

    /**
     * Obtain the depth in the tree where this node lies.
     * @return The depth in the tree where this node lies.
     */
    public int
    getNodeDepth()
    {
    	int		depth;
    	Tree	node;

    	// The root counts as depth 1, not 0.
    	for( node = this, depth=0; node != null; node = node.parent, depth++ );
		return depth;
    }

    /**
     * Obtain the previous node of the tree starting from the first child, then
     * right the left sibling, and so on till parent and then up to ancestor.
     * @return The previous node of the tree starting from the first child, then
     * right the left sibling, and so on till parent and then up to ancestor.
     */
	public Tree
	getPreviousLeaf()
	{
		if( this.parent == null ) {
			return null;
		}
		else if( this.parent.child == this ) {
			// For the first child, the result comes from the parent's own previous leaf, not from
			// the parent.
			return this.parent.getPreviousLeaf();
		}
		else {
			Tree t1 = this.getLeftSibling();
			// t1 is not null here only while the parent's child list contains this node.
			if( t1.child == null ) {
				return t1;
			}
			else {
				return t1.getRightLeaf();
			}
		}
	}

    /**
     * Obtain the right node of the tree starting from the first child, then
     * to the right sibling, and so on till parent and then up to ancestor.
     * @return The right node of the tree starting from the first child, then
     * to the right sibling, and so on till parent and then up to ancestor.
     */
	public Tree
	getRightLeaf()
	{
		if( this.child == null ) {
			return this;
		}
		Tree t;
		for( t = this.child; t.sibling != null; t = t.sibling );

		if( t.child == null ) {
			return t;
		}
		else {
			return t.getRightLeaf();
		}
	}

    /**
     * Obtain the next node of the tree starting from the first child, then
     * to the left sibling, and so on till parent and then up to ancestor.
     * @return The next node of the tree starting from the first child, then
     * to the left sibling, and so on till parent and then up to ancestor.
     */
    public Tree
    getNextLeaf()
    {
    	Tree leaf = null;

		if( this.child != null ) {
			leaf = this.child.getLeftLeaf();
		}
		else if( this.sibling != null ) {
			leaf = this.sibling.getLeftLeaf();
		}
		else if( this.parent != null ) {
			// Climbs until some ancestor has a right sibling; null means this was the last leaf in
			// the whole tree.
			for( Tree ancestor = this.parent; ancestor != null; ancestor = ancestor.parent ) {
				if( ancestor.sibling != null ) {
					leaf = ancestor.sibling.getLeftLeaf();
					break;
				}
			}
		}
		return leaf;
    }

    /**
     * Obtain the left node of the tree starting from the first child, then
     * up to parent ans so on till ancestor.
     * @return The left node of the tree starting from the first child, then
     * up to parent ans so on till ancestor.
     */
	public Tree
	getLeftLeaf()
	{
		if( this.child == null ) {
			return this;
		}
		return this.child.getLeftLeaf();
	}

    /**
     * Determine if this node is a descendant of the passed node.
     * @param node The node to examine.
     * @return true if this node is a descendant of node, false if not.
     */
	public boolean
	isDescendantOf(Tree node)
	{
		// Strict: a node is never its own descendant, and null never matches.
		if( this.parent == null ) {
			return false;
		}
		else if( this.parent == node ) {
			return true;
		}
		else {
			return this.parent.isDescendantOf(node);
		}
	}

    /**
     * Determine if this node is a ancestor of the passed node.
     * @param node The node to examine.
     * @return true if this node is an ancestor of node, false if not.
     */
	public boolean
	hasDescendant(Tree node)
	{
		Tree p;
		// Inclusive, unlike isDescendantOf(): a node counts as its own descendant here.
		for( p = node; (p != null) && (p != this); p = p.parent );

		if( p != this ) {
			return false;
		}
		else {
			return true;
		}
	}

    /**
     * Obtain the child (if any) that is the ancestor of the passed
     * descendant node.
     * @param descendantNode The descendant node to find the ancestor of.
     * @return The descendant node's ancestor child of this node, null if none.
     */
	public Tree
	getChildThatIsAncestorOf(Tree descendantNode)
	{
		Tree whichChild;
		for( whichChild = descendantNode;
			(whichChild != null) && (whichChild.parent != this);
			whichChild = whichChild.parent );
		return whichChild;
	}

    /**
     * Obtain the common parent(if any) between the passed two nodes.
     * @param x The first node.
     * @param y The second node.
     * @return The common parent node, null if none.
     */
	public Tree
	getCommonParent(Tree x, Tree y)
	{
		Tree common = null;

		// For identical nodes the answer is the node itself, even if it has no parent.
		if(x == y) {
			common = x;
		}
		else {
			Stack pathX = getPath(x);
			Stack pathY = getPath(y);
			common = getCommonParent(pathX, pathY);
		}
		return common;
	}

    /**
     * Obtain the common parent(if any) between the passed two paths
     * of an index.
     * @param pathX The stack that is the first path.
     * @param pathY The stack that is the second path.
     * @return The common parent node, null if none.
     */
	public Tree
	getCommonParent(Stack pathX, Stack pathY)
	{
		Tree common = null;

		// Both stacks have the root on top, so matching tops are popped until the paths part;
		// nodes in different trees give null.
		while( !(pathX.empty() || pathY.empty()) && (pathX.peek() == pathY.peek()) ) {
			common = (Tree)(pathX.pop());
			pathY.pop();
		}
		return common;
	}

    /**
     * Get the path to the passed node.
     * @param t The node to get the path to.
     * @return A stack that is the path to the passed node.
     */
    Stack
    getPath( Tree t )
    {

        Tree node = null;
        Stack path = new Stack();

        // The root is pushed last, so it ends on top of the stack.
        for( node = t; node != null; node = node.parent ) {
            path.push( node );
        }
        return path;
    }

    /**
     * Move the passed node from its current location in the tree.
     * @param newParent The parent node to move the node to.  If
     * the newParent is null, then it is removed from the tree but not
     * destroyed in any way.
     * @param newLeftSibling The left sibling at the destination if any.
     * If newLeftSibling is null, then insert it as the first child, so
     * to insert into an empty children list use reparent(mom, null).
     */
    public void
    reparent( Tree newParent, Tree newLeftSibling )
    {
		// If the parent is to be the same, then check siblings, null
		// is taken to mean leftmost possible, otherwise check to see
		// if we are trying to move this node around in its sibling
		// list, which requires a move.
		if( this.parent == newParent ) {
			// Returns early when the node is already in the requested place, so no unlink and
			// relink takes place.
			if( newLeftSibling == null ) {
				if( this.parent == null || this.parent.child == this ) {
					return;
				}
			}
			else if( this.parent != null && newLeftSibling.sibling == this ) {
				return;
			}
		}
		// Remove the node from the tree.
		if( this.parent != null ) {
			// Unlinks first; if newLeftSibling is this node itself, the insertion below makes a
			// self loop.
			if( this.parent.child != this ) {
				Tree sibling = this.parent.child;
				// Fails with NullPointerException if this node is missing from its parent's child
				// list.
				while( sibling.sibling != this ) {
					sibling = sibling.sibling;
				}
				sibling.sibling = this.sibling;
			}
			else {
				this.parent.child = this.sibling;
			}
			this.sibling	= null;
			this.parent	= null;
		}
		// Insert the node into the tree.
		if( newParent != null ) {
			this.parent	= newParent;
			if( newLeftSibling == null ) {
				// A null newLeftSibling places this node at the head of the child list.
				this.sibling		= newParent.child;
				newParent.child	= this;
			}
			else {
				// newLeftSibling is assumed to be a child of newParent; no check is made.
				this.sibling		= newLeftSibling.sibling;
				newLeftSibling.sibling	= this;
			}
		}
    }

    /**
     * Insert a node as the left sibling to another left node.
     * @param newLeftSibling The node to insert as the left sibling of this.
     */
    public final void
    insertSiblingLeft( Tree newLeftSibling )
    {
		// Trivial insertion test cases.
		if( newLeftSibling != null && newLeftSibling.sibling == this ) {
			return;
		}
		else if( this.parent == null ) {

                        // A node with no parent has no sibling list to join.
                        throw new NullPointerException( );
	
		}
		else if( newLeftSibling == null ) {
			// A null argument is ignored only after the parent check, so a parentless node still
			// throws.
			return;
		}
		// Now insert us as the first child.
		if( this.parent.child != this ) {
			// Inserting sortof in the middle of siblings.
			Tree prev;
			for( prev = this.parent.child;
				(prev.sibling != null) && (prev.sibling != this);
				 prev = prev.sibling );
			// The first test alone decides it; the second repeats the loop's exit condition.
			if( (prev.sibling == null) || (prev.sibling != this) ) {
				// Didn't find the sibling, so this is a BAD
				// tree, just ignore the request to add since
				// we won't know what to make out of our
				// sibling when we are done.
				return;
			}
			// prev is this node's current left sibling, so the new node goes between prev and
			// this.
			newLeftSibling.reparent( this.parent, prev );
		}
		else {
			// Inserting tempChild as the left sibling of
			// the first child, which is ourself, so just
			// add at the head.
			newLeftSibling.reparent( this.parent, null );
		}
    }

    /**
     * Insert a node as the right sibling to another right node.
     * @param newRightSibling The node to insert as the right sibling of this.
     */
    public final void
    insertSiblingRight( Tree newRightSibling )
    {
		if( (newRightSibling == null) || (this.sibling == newRightSibling) ) {
			return;
		}
		newRightSibling.reparent(this.parent, this);
    }

    /**
     * Insert a node as the first child to another left node be it previously
     * the first child or not.
     * @param newChild The node to insert as the first child of this.
     */
    public final void
    insertFirstChild( Tree newChild )
    {
		if( (newChild == null) || (this.child == newChild) ) {
			return;
		}
		newChild.reparent( this, null );
    }

    /**
     * Append a node to end of the list of the children.
     * a node list.
     * @param newChild The node to append to the children of this.
     */
    public void
    appendChild( Tree newChild )
    {
		Tree prevChild = this.getLastChild();
		// Only a node that is already last is skipped; one found elsewhere in the list is moved to
		// the end.
		if( (newChild == null) || (prevChild == newChild) ) {
			return;
		}
		newChild.reparent( this, prevChild );
    }

    /**
     * Add all of the children of the given node, to the end of this children
     * list.  Remove all of the children, and their parent references from
     * the tree structure.
     * @param fromTree The node to steal children from.
     */
    public final void
    stealChildren( Tree fromTree )
    {
		Tree rightChild;

		// Find the right-most child of this node.
		for( rightChild = this.child;
			(rightChild != null) && (rightChild != fromTree) && (rightChild.sibling != null);
			 rightChild = rightChild.sibling );
		this.stealChildren( fromTree, rightChild );
    }

    /**
     * Add all of the children of the given node, to the end of the passed
     * insertion point in this children list.  Remove all of the children,
     * and their parent references from the tree structure.
     * @param fromTree The node to steal children from.
     * @param insertAfter The node to insert after for the children, if this
	 * is NULL add to the front.
     */
    public final void
    stealChildren( Tree fromTree, Tree insertAfter )
    {
		// If the user attempts to move "this" node's children onto
		// "this", then just ignore the request.  This allows a
		// method to call deleteSelf without having to worry about
		// this situation.
		if( this == fromTree ) {
			return;
		}

		// Now move all of the children of the fromTree to this
		// node. Reparenting is destructive to the from tree's
		// children list, so just remove the head of the children,
		// thus processing the entire list correctly.

		Tree lastInsert = insertAfter;
		Tree moveChild = null;
		// Always takes the head, because reparent() unlinks each child from fromTree as it moves.
		while( (moveChild = fromTree.child) != null ) {
			// lastInsert will indicate actually correctly
			// since it will always be the last child sucessfully
			// added as the fromTree's old children are removed.
			moveChild.reparent( this, lastInsert );
			// Each moved child becomes the anchor for the next, which keeps the original order.
			lastInsert = moveChild;
		}
    }

    /**
     * Delete this node and all of its descendants from the tree.
     */
    public final void
    delete()
    {
		doDelete();
    }

    private void
    doDelete()
    {
		// Remember each child's sibling before deleting it, since
		// deleting a child unlinks it from the children list.
		Tree nextChild = null;
		for( Tree oneChild = this.child; oneChild != null; oneChild = nextChild) {
			// Saved first because doDelete() unlinks the child and clears its sibling link.
			nextChild = oneChild.sibling;
			oneChild.doDelete();
		}
		this.deleteSelf();
    }

    /**
     * Delete the current node from the tree and reparent all of its children
     * to this node's parent.
     */
    public void
    deleteSelf()
    {
		// Move this nodes children to the parent of this node.
		if( this.parent != null && this.child != null ) {
			// Passing this node as the anchor puts its children just after it in the parent's
			// list, before it is unlinked.
			this.parent.stealChildren( this, this );
		}
		// Now unlink this node from its parent so that there is no
		// longer any link from the tree to us.
		this.reparent(null, null);
    }

    /**
     * Merge this node with any identical children etc.  Abstract tree
     * merge routine, should be overloaded by a child tree.
     */
    public boolean
    canonify() throws InvalidTreeException
    {
    	// Do not change anything in the tree.
		return false;
    }

    /**
     * Display the tree and it's subtree.  Abstract tree display
     * routine, should be overloaded by a child tree.
     */
    public void
    display()
    {
		this.display( 0, true );
    }

    /**
     * Display the tree and it's subtree.  Abstract tree display
     * routine, should be overloaded by a child tree.
     */
    public void
    display( int indent, boolean displaySubTree )
    {
    }

    /**
     * Verify that the linked lists in the tree are coherent.
	   @exception InvalidTreeException Verification fails.
     */
    public void
    verify() throws InvalidTreeException
    {
    	try {
    		this.doVerify();
		}
		catch( InvalidTreeException e ) {
            // Prints the trace for every failure, then rethrows it to the caller.
            e.printStackTrace();
			throw e;
		}
    }

    /**
     * Verify that the linked lists in the tree are coherent.
     * This only checks the current node.
     * @exception InvalidTreeException Verification fails.
     */
    public void
	verifySelf()
	throws InvalidTreeException
    {
		Tree node = null;

		// It can be the case that we are a bad node, check and
		// roll back immediately because otherwise we will lose
		// our children from the tree if they are reparented.
		if( this.child != null ) {
			if( this.child.parent != this ) {
				// A child pointing to another parent is reported before any parent check, so one
				// bad node does not make its children look broken.
				throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Bad__child__ref__in-co-__") + this);
			}
		}
		// Verify this node properly.
		if( this.parent != null ) {
			if( this.parent.child == null ) {
				throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Bad__parent__ref__in-co-__") + this);
			}
			node = this.parent.child;

			while( node != null && node != this ) {
				node = node.sibling;
			}
			if( node != this ) {
				// Didn't find ourselves in our parents
				// children, so someone else is messed
				// up, stop now since we don't want to
				// think we are responsible for it.
				throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Bad__parent__ref__in-co-__") + this);
			}
		}
		if( this.sibling != null ) {
			// Only checks the sibling's parent link; a sibling loop is caught in doVerify().
			if( (this.parent == null) || (this.sibling.parent != this.parent) ) {
				throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Bad__sibling__ref__in-co-__.25") + this);
			}
		}
    }

    /**
     * Verify that the linked lists in the tree are coherent.
     * This is the method that does the actual recursive verification.
     * @exception InvalidTreeException Verification fails.
     */
    private void
    doVerify()
    throws InvalidTreeException
    {
		int count	= 0;
		Tree node	= null;

		// Verify this node properly.
		this.verifySelf();

		// Verify that the parent is not circular, by brute-force
		// search through each level of the parent.  If count ever
		// gets too large then there must be something wrong with
		// the tree, thus circular.
		count = 0;
		// A parent chain of MAX_DEPTH links or more is taken to be circular.
		for( node = this.parent; node != null && count < MAX_DEPTH; node = node.parent, count++ );
		if( count >= MAX_DEPTH ) {
			throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Circular__parent__refe.26") + this);
		}
		// Done verifying this node properly, but now descend to children
		// and similarly do the same verification.
		for( node = this.child, count = 0; node != null && count < MAX_DEPTH; node = node.sibling, count++ ) {
			try {
				node.doVerify();
			}
			catch( OutOfMemoryError e ) {
				// Deep recursion from circular references exhausted
				// memory, report it as an invalid tree.
				throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Circular__references__.27") + this);
			}
		}
		if( count >= MAX_DEPTH ) {
			throw new InvalidTreeException(I18N.getMsg("sun.jws.util.Tree.Circular__child__list"));
		}
    }

    /**
     * Get the next node in the at the same or higher level in the tree.
     * @return A node that is after this node in the tree.
     */
    public Tree
    getNextInTree()
    {
    	Tree p;

    	// FIRST try the youngest child.
    	if( this.child != null ) {
    		// Preorder step: child first, then sibling, then the nearest ancestor's sibling.
    		return this.child;
		}
		// SECOND try the next sibling, which after having no child
		// implies we need to move up/forward one generation.
		if( this.sibling != null ) {
    		return this.sibling;
		}
		// THIRD, so we have no children, no siblings, and the
		// search continues up to root.
    	for( p = this.parent; p != null; p = p.parent ) {
    		if( p.sibling != null ) {
    			return p.sibling;
    		}
    	}
		// No luck, we searched and found no one, so we don't
		// have a next anywhere
    	return null;
	}

    /**
     * Get the node previous from this node at the same or higher level in the tree.
     * @return A node that is previous to this level or higher from this node in
     * the tree.
     */
    public Tree
    getPreviousInTree()
    {
    	Tree prev;

    	// If no parent, then we by definition have no previous
		// and we extremely must define things this way since
		// the only parent-less node is root, which if we
		// adhere to traverse special rules below then we will
		// end up never getting to root node since some ancestor
		// has a left sibling.
		if( this.parent == null ) {
			return null;
		}
		// If the parent's original, youngest child is this node
		// then by definition the parent is the previous node in
		// the tree.
		else if( this.parent.child == this ) {
			return this.parent;
		}
		else {
			// Otherwise we must find the left sibling, let
			// the next sibling right be the sibling directly
			// left of us.
			for( prev = this.parent.child;
				(prev.sibling != this) && (prev.sibling != null);
				 prev = prev.sibling );
            if( prev.sibling == null ) {
				// Bad tree node, didn't find the need sibling
				// this tree can not be used to find a previous
				// node.  Mark this with null for previous.
				return null;
            }
			// Now descend into the children of this left-sibling
			// and find the youngest of those, and try again..
			while( prev.child != null ) {
				// Goes down through the last child of each level to the deepest last descendant of
				// the left sibling.
				for( prev = prev.child; prev.sibling != null; prev = prev.sibling );
			}
		}
		return prev;
    }

    /**
     * Return an enumeration of elements in this tree.
     * @return an enumerator of all elements in this tree.
     */
    public Enumeration
    elements()
    {
		return new TreeEnumerator( this );
    }


    /**
     * Give a Stream to this function and the object will start saving
     * all of its attributes to the stream.  After returning from this
     * function the correct stream position is set to be able to save
     * another object (one of a different type) to the same DataOutputStream.
     * @param s The stream to save this object to.
     */
    public void
    saveToStream( DataOutputStream s )
    throws IOException
    {
        outToFile( s );
    }

    /**
     * Give a Stream to this function and the object will start writing
     * a string to the stream.  After returning from this function the correct
     * stream position is set to write another object to the same DataOutputStream.
     * Also finally writes child branches and commands in a parenthesised list.
     * @param s The stream to write this object to.
     */
    private void
    outToFile( DataOutputStream s )
    throws IOException
    {
		Tree i;
 		// Always begin by writing the command for this object.
        objectToStream( s );
	 	// writeChars writes two bytes per char, which the reader has to expect.
	 	s.writeChars( "\n" );

     	// Now write the need children if any, otherwise return if none.
        if( this.child == null ) {
		// A leaf writes no brackets at all.
		return;
        }
        // Start on a new line with the children in a begin-end list.
        s.writeChars( "(\n" );
        for( i = this.child; i != null; i = i.sibling ) {
            i.outToFile( s );
        }
        s.writeChars( ")\n" );
    }

    /**
     * Give a Stream to this function and the object will start reading
     * a text command file from the DataInputStream.
     * After returning from this function the correct stream position is set
     * to load another object of a different type.
     * @param s The stream to load this object from.
     * @param creator object that will associate the current node.  Given
     * may be NULL to load only the tree without any user attributes.
     */
    public Tree
    loadFromStream( DataInputStream s, Object creator )
    throws IOException
    {
        return inFromFile( s, this, creator );
    }

    /**
     * Give a Stream to read from and a node to put the contents of the
     * next node from the stream, into.
     * @param s The stream to load this object from.
     * @param node The node to stuff the contents of the next line of the
     * stream.
     * @param creator object that will associate the current node.  Given
     * may be NULL to load only the tree without any user attributes.
     */
    private Tree
    inFromFile( DataInputStream s, Tree node, Object creator )
    throws IOException
    {
        String  line;
        String  strip;
        Tree currentNode = null;

        // DataInputStream.readLine() maps each byte to a char, so the UTF-16 output of writeChars
        // comes back with a zero char around each byte; removeNulls() strips them.
        for( ; (line = s.readLine()) != null; ) {
            // Remove any NULL from this string to make sure all of
            // the trash from the file is not added to the class name
            strip = removeNulls(line);
            // Blank lines and lines holding only zero chars are skipped.
            if ( strip.length() == 0 ) continue;

            // Return once the list has ended.
            if( ")".equals( strip ) ) {
                // A ")" ends this level; at the top level it ends the load.
                break;
            }
            // Anything other than the beginning of a list is a node,
            // which is added to the parent node.
            if( "(".equals( strip ) == false ) {
                    // Gets the raw line with its zero chars, not the stripped one.
                    Tree tmp = node.streamToObject( s, line, creator );
                // If we are adding the first node then we must add
                // it as a first child of the parent node.
                if( currentNode == null ) {
                    node.child	= tmp;
                }
                else {
                    currentNode.sibling = tmp;
                }
                tmp.parent  = node;
                currentNode = tmp;
            }
            // A beginning implies we add all of the children of a node,
            // making the current node the parent node.
            if( "(".equals( strip ) == true ) {
                // A "(" before any node makes currentNode null, and the recursive call then fails
                // on it.
                inFromFile( s, currentNode, creator );
            }
        }
        // Gives the last node at this level, or null if none was read; the nodes are linked under
        // the node passed in, not returned as a list.
        return currentNode;
    }

    /** removeNulls -- removes nulls from a streamed input line
     */

    private String
    removeNulls( String in )
    {
        StringBuffer result = new StringBuffer();

        for( int i=0; i < in.length(); ++i )
           if( in.charAt(i) != Character.MIN_VALUE )
                result.append( in.charAt(i) );

        return new String( result );   
    }



    /**
     * writes this object out to the DataOutputStream
     * @param s The stream to write this object to.
     */
    protected void
    objectToStream( DataOutputStream s )
    throws IOException
    {
    }

    /**
     * creates the object from this DataInputStream
     * @param s The stream to read this object from.
     * @param line the string from the loadFromStream that causes the
     * tree to create this Object type i.e. "PROGRAM".
     * @param creator object that will associate the current node.  Given
     * may be NULL to load only the tree without any user attributes.
     */
    protected Tree
    streamToObject( DataInputStream s, String line, Object creator )
    throws IOException
    {
        // The default reads nothing more from the stream and ignores the line and creator.
        return new Tree();
    }

}
