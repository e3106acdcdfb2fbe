package belvolio.jws.visual.designer.palette;

/**
 * Representation of a folder on the palette.
 */
public class PaletteFolder implements Cloneable {
    private PaletteComponentNode componentList;
	private String label;

	public PaletteFolder(String label) {
	    this.label = label;
    }

    /**
     * Get the label of this folder.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set the label of this folder.
     */
    public void setLabel(String newLabel) {
        label = newLabel;
    }

    public PaletteComponentNode getComponentList() {
        return componentList;
    }

    public void setComponentList(PaletteComponentNode newList) {
        this.componentList = newList;
    }

	public Object
	clone() {
		try {
			PaletteFolder f = (PaletteFolder)super.clone();
            // The node clone is expected to copy the list, so the copy's components still point at
            // this folder until resetFolder runs.
            if (componentList != null) {
                f.setComponentList((PaletteComponentNode)componentList.clone());
                // above cloning doesn't add these components to the new folder
                f.resetFolder();
            }
            return f;
		} catch (CloneNotSupportedException e) {
		}
		// Reached only if super.clone throws, which cannot happen since this class implements
		// Cloneable.
		return null;
	}

    /**
     * Screw the folder to the back of the components so that the folder
     * to which all the components refer will be this folder, not some
     * previous one.
     */
    public void resetFolder() {
        if (componentList == null)
            return;
        // Walks the whole list from its head; an empty list was handled above.
        for (PaletteComponentNode n = componentList; n != null;
             n = n.getNextComponentNode()) {
            PaletteComponent c = (PaletteComponent)n.getData();
            c.setFolder(this);
        }          
    }

    /**  
     * Insert the specified component at the end of the folders'
     * component list.
     */
    public void appendComponent(PaletteComponent comp) {
	    // Null components are ignored rather than stored, so every node's data can be cast and
	    // given a folder.
	    if (comp == null) return;
	    PaletteComponentNode cn =
            new PaletteComponentNode(comp, null, null);
	    if (componentList == null) {
            componentList = cn;
	    } else {
	        PaletteComponentNode tail =
                (PaletteComponentNode)componentList.getTail();
	        tail.appendLink(cn);
	    }
	    // The folder back reference is set only after the node is linked in.
	    comp.setFolder(this);
	}   
    
    /**
     * Insert the specified component after the specified component
     * in this folder's components.
     */
    public void appendComponentAfter(PaletteComponent comp,
                                     PaletteComponent after) {
	    // Appending after a component needs an existing list; if "after" is not found, nothing
	    // changes and comp's folder is left alone.
	    if (comp == null || after == null || componentList == null)
            return;
        PaletteComponentNode cn =
            new PaletteComponentNode(comp, null, null);
	    PaletteComponentNode afterNode =
            componentList.findNode(after);
	    if (afterNode == null)
            return;
	    cn.appendLinkAfter(afterNode);
	    comp.setFolder(this);
    }
    
    /**
     * Insert the specified component at the top of this folder's
     * components.
     */
    public void insertComponent(PaletteComponent comp) {
	    if (comp == null) return;
	    PaletteComponentNode cn =
            new PaletteComponentNode(comp, null, null);
	    if (componentList == null) {
            componentList = cn;
	    } else {
            // The new node goes in front of the old head, so the head reference must move to it or
            // the new component would be unreachable from this folder.
            componentList.insertLink(cn);
            componentList = cn;
	    }
	    comp.setFolder(this);
    }

    /**
     * Insert the specified component before the specified component
     * in this folder's components.
     */
    public void insertComponentBefore(PaletteComponent comp,
                                      PaletteComponent before) {
	    if (comp == null || before == null || componentList == null)
            return;
        PaletteComponentNode cn =
            new PaletteComponentNode(comp, null, null);
	    PaletteComponentNode beforeNode = componentList.findNode(before);
	    if (beforeNode == null) return;
	    // The head reference is moved before linking so the list stays reachable from the new
	    // first node.
	    if (beforeNode == componentList)
            componentList = cn;
	    cn.insertLinkBefore(beforeNode);
	    comp.setFolder(this);
    }

    /**
     * Remove the specified component from this folder's
     * components.
     */
     public void removeComponent(PaletteComponent comp) {
	     if (comp == null || componentList == null) return;
	     PaletteComponentNode cn =
             componentList.findNode(comp);
	     if (cn == null) return;
	     // When the head is removed, the next node becomes the head; removing the only node leaves
	     // the list null.
	     if (cn == componentList)
             componentList = (PaletteComponentNode)cn.getNext();
	     cn.removeLink();
	     // The removed component no longer refers to any folder.
	     comp.setFolder(null);
     }

    /**
     * Return the palette component node corresponding to "c"
     * in the component list for this folder.
     */
    public PaletteComponentNode findComponentNode(PaletteComponent c) {
        if (c == null || componentList == null) {
            return null;
        }
        return componentList.findNode(c);
    }
        
    public void print(String indent) {
        System.out.println(indent + label + " folder " + toString());
        indent = indent + "  ";
    	if (componentList == null) {
    	    System.out.println(indent + "<empty component list>");
    	} else {
    	    componentList.print(indent);
    	}
    }
}
