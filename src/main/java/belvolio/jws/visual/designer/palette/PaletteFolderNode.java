package belvolio.jws.visual.designer.palette;

/**
 * The class of the nodes representing folders in a palette.
 * If you are familiar with the concept of `double-link' lists,
 * then this is one node in a double-link list of palette
 * folders.  Basically, it is the linkage records needed by
 * the list, and a way to get to the data (the folder) which
 * is being stored at this node.  All other data must be
 * associated with the folders being stored in the
 * list.  DoubleLinkNode is provided to support this way of
 * storing lists.
 */
public class PaletteFolderNode extends DoubleLinkNode implements Cloneable {

    /**
     * Creating nodes by themselves is not too useful, better to
     * specify pointers to the links on each side, i.e. use the
     * next constructor...
     */
    public PaletteFolderNode(Object data) {
	super(data);
    }

    /**
     * `Begat' a fresh list of palette folders.  Install the given data
     * record, and link this node up with the explicitly specified
     * previous and next nodes.
     */
    public PaletteFolderNode(Object data,
			     PaletteFolderNode prev, PaletteFolderNode next) {
	super(data, prev, next);
    }
    
    public Object clone() {
	// The folder held here is cloned as well, so the copy does not share folders with this list.
	PaletteFolderNode n = (PaletteFolderNode)super.clone();
	PaletteFolder f = (PaletteFolder)data;
	// PaletteFolder.clone also re-points the copied components at the new folder.
	f = (PaletteFolder)f.clone();
	n.setData(f);
	return n;
    }
    
    /**
     * Get the folder object (the data) for this node in the folder list.
     */
    public PaletteFolder getFolder() {
	return (PaletteFolder)getData();
    }

    /**
     * Get the following folder after this one in the list.
     */
    public PaletteFolderNode getNextFolderNode() {
	return (PaletteFolderNode)getNext();
    }
    
    /**
     * Get the previous folder before this one in the list.
     */
    public PaletteFolderNode getPrevFolderNode() {
	return (PaletteFolderNode)getPrev();
    }
    
    /**
     * Retrieve the head of this folder list.
     */
    public PaletteFolderNode getHeadFolderNode() {
	return (PaletteFolderNode)getHead();
    }
    
    /**
     * Retrieve the tail of this folder list.
     */
    public PaletteFolderNode getTailFolderNode() {
	return (PaletteFolderNode)getTail();
    }
    
    /**
     * Find the folder node that stores the given folder.
     * If the given folder does not appear in this list, then
     * `null' is returned.
     */
    public PaletteFolderNode findNode(PaletteFolder f) {
	if (f == null) return null;
	// Searches only from this node toward the tail, so nodes before it are not found; matching is
	// by identity, not equals.
	for (PaletteFolderNode n = this; n != null;
	     n = (PaletteFolderNode)n.getNext()) {
	    if (n.getData() == f)
		return n;
	}
	return null;
    }
    
    public void print(String indent) {
    	System.out.println(indent + toString());
    	if (data == null) {
    	    System.out.println(indent + "<empty folder node>");
    	} else {
    	    ((PaletteFolder)data).print(indent + "  ");
    	    // Prints the rest of the list recursively; a node with null data stops the walk there.
    	    if (next != null) ((PaletteFolderNode)next).print(indent);
    	}
    }
}
