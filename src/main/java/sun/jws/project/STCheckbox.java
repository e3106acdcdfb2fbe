package sun.jws.project;

import java.awt.Event;

import belvolio.jws.visual.rt.awt.CLCheckbox;

/**
 * STCheckbox is a subclass of CLCheckbox that posts events to it's parent
 * SourceTable.  
 *
 * @see CLCheckbox
 */
class STCheckbox extends CLCheckbox {

    private SourceTable parent;

    /**
     * Contructs a new checkbox.
     * 
     * @param parent parent SourceTable
     * @param text checkobx label
     * @param state initial state of checkbox
     */
    public STCheckbox(SourceTable parent, String text, boolean state) {
	super(text, state);
	this.parent = parent;
    }

    /**
     * Posts an action event to the parent table.
     */
    public boolean mouseDown(Event evt) {
	// The action is posted only when the superclass accepted the press. True is returned either
	// way, so the press is never passed on.
	boolean stat = super.mouseDown(evt);
	if (stat) {
	    // The event targets the table itself and carries a null argument.
	    parent.postEvent(new Event(parent, Event.ACTION_EVENT, null));
	}
	return true;
    }
}
