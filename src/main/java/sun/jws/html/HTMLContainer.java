/*
 * Defines a tag whose only role is to hold other tags. It accepts any child type in any contents
 * mode except another HTMLContainer, needs no end tag, and reports that it should be deleted when
 * empty and merged when adjacent.
 */
package sun.jws.html;

/**
 * HTMLContainer - Tag that holds other tags.
 *
 * HTMLContainers cannot be part of another one.
 *
 */


class HTMLContainer extends Tag {

    public HTMLContainer() {
	init("HTMLContainer", null);
    }


    protected boolean shouldDeleteIfEmpty() {
	return true;
    }
    
    protected boolean isEmpty() {
	// Emptiness depends only on whether a first child exists, not on any text length.
	if (child != null) {
	    return false;
	} else {
	    return true;
	}
    }
    
    protected boolean mergeIfTogether() {
	return true;
    }
    

    public boolean canBeParent(int contentsMode) {
	return true;
    }

    
    public boolean canBeParentOf(Tag newChild, int contentsMode) {
	// Refusing another container keeps containers from ever nesting, whatever the contents mode.
	if (newChild instanceof HTMLContainer) {
	    return false;
	}
	return true;
    }


    public boolean canBeParentOfType(String typeStr, int contentsMode) { 
	return true;
    }




    public boolean needsEndTag() {
	return false;
    }

    public Object clone() {
	HTMLContainer clone = new HTMLContainer();
	// Differs from cloneSelf only in the flag passed to constructClone: true here, false there.
	clone.constructClone(this, true);
	return clone;
    }


    public Object cloneSelf() {
	HTMLContainer clone = new HTMLContainer();
	clone.constructClone(this, false);
	return clone;
    }







}
