package sun.jws.html;

import java.awt.Choice;
import java.awt.List;

import sun.jws.util.Tree;

/**
 * View for the SELECT form element.  Presently this uses the AWT
 * List or Choice component -- this should use a Viewable instead, but there
 * is no class available for those yet.
 *
 */
class SELECT_View extends FormView {
    boolean multiple; // is this a multiple select option?
    int size; // number of visible lines of the list
    // one of the following two will be constructed when the
    // list or choice is built--both won't be.
    Choice choice = null;
    List list = null;
    // selectedIndexes is a list of the indexes which were selected 
    // at initial build -- this lets us reset the state of selection if the
    // user resets the form.
    int selectedIndexes[];
    // a marker which tells us if this view has built the Choice or
    // list box and added stuff to it?
    boolean listOrChoiceBuilt;
	
    /**
     * The Constructor.
     */
    public SELECT_View() {
	super();
	setDefaultShapeValue();
    }

    /**
     * Method initialize() gives the object a chance to set up before
     * layout() is called.
     */
    public void initialize() {
	setAttributes();
    }

    /*
     * Method deleteSelf() is the last thing this object will be
     * notified about before it is discarded.  It drops the List
     * or Choice and marks it as not built.
     */
    public void deleteSelf() {
	// Only the component matching the multiple flag was built. Dropping it lets a later build
	// start over.
	if (multiple) {
	    // toss the list
	    list = null;
	    listOrChoiceBuilt = false;
	} else {
	    // toss the Choice
	    choice = null;
	    listOrChoiceBuilt = false;
	}
	super.deleteSelf();
    }

    /**
     * Method tagClosed() notifies the TagView that its Tag is
     * now completely closed.
     * This implementation builds the list or choice with all its options.
     */
    public void tagClosed(Tag closedTag) {
	// The tag's lock is taken before this view's lock, in the same order as in buildListOrChoice.
	// With no tag, the same monitor is entered twice, which Java allows.
	Object tagSynchObj = (closedTag != null) ? closedTag.getSynchObj() : getSynchObj();
	synchronized (tagSynchObj) {
	    synchronized (getSynchObj()) {
		// bake() may have built it from the options parsed so far; a tag already closed
		// when its view is made comes here before initialize() reads MULTIPLE and SIZE
		setAttributes();
		buildListOrChoice();
	    }
	}	
    }

    /**
     * Method getValue() returns the value of this form element.  This
     * is the text which will be passed back to the HTML processing.
     * It is the selected item; if that item's text belongs to an
     * OPTION with a value attribute, that value is returned instead.
     */
    public String getValue() {
        // This requires the list or choice to be built already; multiple selects which one is
        // read.
        String newValue;
	if (multiple) {
	    newValue = list.getSelectedItem();
	} else {
	    newValue = choice.getSelectedItem();
	}
	// replace the value by the "value" in the matching
	// <OPTION> if it exists.
	Tree t;
	Tree s;
	// The first OPTION whose text child equals the selection and which has a value wins. OPTIONs
	// without a value are passed over.
	for(t=child;t!=null;t=t.sibling) {
	    if(t instanceof OPTION_View) {
		for(s=t.child;s!=null;s=s.sibling) {
		    TagView tv = (TagView)s;
		    if(tv.tag instanceof Text) {
			char x[] = ((Text)tv.tag).contents;
			String str = new String(x);
			if(((OPTION_View)((TagView)t)).value!=null && 
			   str.equals(newValue)) {
			    return ((OPTION_View)((TagView)t)).value;
			}
		    }
		}
	    }
	}
        return newValue;
    }

    public void bake() {
	// build the menu items now if no end tag did so yet
	if (!listOrChoiceBuilt) {
	    // This covers a SELECT that never received its end tag, so the component still exists
	    // before use.
	    buildListOrChoice();
	}
	fullyBaked = true;
    }

    /**
     * Method buildListOrChoice() rebuilds the list or Choice menu
     * to the current state.
     */
    private void buildListOrChoice() {
	Object tagSynchObj = (tag != null) ? tag.getSynchObj() : getSynchObj();
	synchronized (tagSynchObj) {
	    synchronized (getSynchObj()) {
		// An earlier component is emptied and filled again, and formElemComponent is pointed at it.
		if (multiple) {
		    if (list == null) list = new List(size, true); else list.removeAll();
		    formElemComponent = list;
		} else {
		    if (choice == null) choice = new Choice(); else choice.removeAll();
		    formElemComponent = choice;
		}
		Tree t;
		Tree s;
		// Items come only from text children of OPTION children, in document order.
		for(t=child;t!=null;t=t.sibling) {
		    if(t instanceof OPTION_View) {
			for(s=t.child;s!=null;s=s.sibling) {
			    TagView x = (TagView)s;
			    if(x instanceof TextView) {
				char t1[] = ((Text)x.tag).contents;
				String t2 = new String(t1);
				if(multiple) {
				    list.addItem(t2);
				    if(t instanceof OPTION_View && 
				       ((OPTION_View)t).optionSelected==true) {
					list.select(list.countItems() - 1);
				    }
				} else {
				    choice.addItem(t2);
				    if(t instanceof OPTION_View &&
				       ((OPTION_View)t).optionSelected==true) {
					choice.select(t2);
				    }
				}
			    }
			}
		    }
		}
		if (multiple) {
		    // remember the initial selection for resetView()
		    list.validate();
		    // Saved for resetView, which restores exactly these indexes.
		    selectedIndexes = list.getSelectedIndexes();
		} else {
		    // remember the initial selection for resetView()
		    choice.validate();
		    // value holds the initial Choice selection; resetView selects it again.
		    value = choice.getSelectedItem();
		}
		listOrChoiceBuilt = true;	
		updateFormElemComponent();
	    }
	}
    }

    /**
     * Method setAttributes() forces the View to 
     * read object attributes from the Tag, and use them.
     */
    public void setAttributes() {
	// With no attributes, size stays 0 and multiple stays false.
	if (tag.attributes != null) {
	    name = (String)(tag.attributes.get("NAME"));
	    String attributeString  = 
		(String)(tag.attributes.get("SIZE"));
	    if (attributeString != null) {
		// A non-numeric SIZE is ignored and size keeps its earlier value.
		try {
		    size = Integer.valueOf(attributeString);
		} catch (NumberFormatException e) {
		}
	    }
	    attributeString = 
		(String)(tag.attributes.get("MULTIPLE"));
	    // The presence of MULTIPLE alone enables multiple selection, whatever its value.
	    if (attributeString != null) {
		multiple = true;
	    }
	}
    }

    /**
     * Method resetView() resets the View's appearance to reflect the
     * selection stored when the list or choice was built.
     */
    public void resetView() {
	// All entries are cleared first, so only the selection saved at build time remains.
	if (multiple) {
	    // clear all selections
	    int count = list.countItems();
	    int i;
	    for (i = 0; i < count; i++) {
		list.deselect(i);
	    }
	    // reselect saved selections
	    int j;
	    for (j = 0; j < selectedIndexes.length; j++) {
		list.select(selectedIndexes[j]);
	    }
	    return;
	}
	// select that which is stored in value
	choice.select(value);
    }

    /**
     * Return true since this tag needs its end tag in order
     * to fill in the options for the select element.
     */
    public boolean needsEndTag() {
	return true;
    }

    /**
     * The <code>isLayoutItem()</code> method should return
     * false if the object is never stateful or interactave
     * and does nothing but render basic styled text.
     */
    public boolean isLayoutItem() {
	return true;
    }

    /*
     * Method that returns the array of types of content that 
     * the tag MUST contain in order to be a "valid" tag--content can
     * be omitted from this object.
     */
    private static final String[] canContain = {
	"OPTION", "select_content",
	"text"
    };
    protected String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    /*
     * Method that returns the array of types of tags which this
     * tag view prefers appear as one of its parents.
     */
    private static final String[] canAppearIn = {
	"body.content", "block",
	"flow", "FORM",
	"form_content", "p.content"
    };
    protected String[] getCanAppearInStrings(int contentsMode) {
	return canAppearIn;
    }
}
