package sun.jws.html;

import java.util.Vector;

import sun.jws.util.TagProperties;

/*
 * Change a list item or list parent tag to that specificed by
 * "listTagName" and put any bare text in a paragraph, as
 * specified by "paraTagName".
 * Create a list strucure as required.
 *
 * The refTag TagView in the superclass is replaced.
 *
 * Represented in a menu, for example, as "List".
 */

class CmdTagReplaceList extends CmdTagReplace {

    /**
     * Maps a list tag name to the container its items need. DT and DD both map to DL. Matching is
     * exact and case-sensitive.
     */
    private final static String listParentNames[][] = {
	{"UL", "UL"},
	{"OL", "OL"},
	{"DT", "DL"},
	{"DD", "DL"},
	{"MENU", "MENU"},
	{"DIR", "DIR"}
    };

    /**
     * Same keys as listParentNames, giving the item tag. UL, OL, MENU and DIR all use LI, while DT
     * and DD keep their own names.
     */
    private final static String listItemNames[][] = {
	{"UL", "LI"},
	{"OL", "LI"},
	{"DT", "DT"},
	{"DD", "DD"},
	{"MENU", "LI"},
	{"DIR", "LI"}
    };

    protected String listTagName;          // new tag to give the replacement

    public static String getListParentTagName(String tagName) {

	int len = listParentNames.length;
	
	for (int i = 0; i < len; i++) {
	    // An unknown or null tagName matches no row and gives null, since equals(null) is false.
	    if (listParentNames[i][0].equals(tagName))
		return listParentNames[i][1];
	}

	return null;
    }

    public static String getListItemName(String tagName) {

	int len = listItemNames.length;
	
	for (int i = 0; i < len; i++) {
	    if (listItemNames[i][0].equals(tagName))
		return listItemNames[i][1];
	}

	return null;
    }

    public CmdTagReplaceList(Tag tag, String ptn, String ltn,
			     TagProperties tagAttr,
			     float alignX, boolean atomic) {

	// Just create a Cmd; the tree is changed in performCommand.
	super(tag, ptn, tagAttr, alignX, atomic);
	
	// ltn must not be null; the String copy constructor throws NullPointerException on null.
	listTagName = new String(ltn); 
    }

    /*
     * This involves a series of operations:
     *  Find the refTag's parent, say ParTag.
     *  If ParTag != listParentTagName, replace ParTag with listParentTagName,
     *   or insert a new listParentTagName tag and move refTag into it
     *  If paraTagName is set (and not "P"), wrap refTag's children
     *   in a paraTagName tag
     *  Replace refTag with the list item tag
     */
    protected void performCommand() {

	// Get the parent Tag of the refTag.
	Tag parTag      = (Tag)refTag.parent;

	// Look up the required list parent and list item tag names.
	String reqParTagName = getListParentTagName(listTagName);
	String listItemName  = getListItemName(listTagName);

	// Any missing piece makes the command a no-op: a refTag with no parent, or a listTagName not
	// in both tables.
	if (parTag == null ||
	    reqParTagName == null ||
	    listItemName == null)
	    return;

	if (!(parTag.name.equals(reqParTagName))) {

	    // If the tag can be replaced then do this,  else create one.
	    if (parTag.canBeReplaced()) {

		// Replace the parent with (say) a <UL> or <OL> tag.
		CmdTagReplace cmd = new CmdTagReplace(parTag,
						      reqParTagName,
						      null,
						      parTag.getAlignmentX(),
						      false
		);
		cmd.doIt();
	    }
	    else {

		// Create the required parent tag and insert it
		// where refTag currently resides.
		Tag newTag = Tag.createTag(reqParTagName);
		Cmd cmd;

		// The new list parent is anchored next to refTag: after its left sibling, else before its
		// right sibling, else under parTag when refTag is an only child.
		Tag prevTag = (Tag)refTag.getLeftSibling();
		if (prevTag != null) {
		    cmd = new CmdTagInsert(prevTag, 0, newTag, 1, false);
		}
		else {
		    Tag sibTag = (Tag)refTag.sibling;
		    if (sibTag != null) {
			cmd = new CmdTagInsert(sibTag, 0, newTag, 0, false);
		    }
		    else {
			cmd = new CmdTagInsert(parTag, 0, newTag, 2, false);
		    }
		}

		// The new tag must be in the tree before refTag is reparented into it.
		cmd.doIt();

		// Add oneself into the new tag.
		refTag.reparent(newTag, null);
	    }
	}


	// Set the tag type if required.
	//
	// For q new list,  items are initially in a para
	// and modified later into list item types.
	if (!(paraTagName.equals("P")) && !(paraTagName.equals(""))) {

	    // Create para tag.
	    Tag newParaTag = Tag.createTag(paraTagName);

	    // If it exists, wrap child in para, else just insert new <p>
	    Tag refChildTag = (Tag)refTag.child;
	    Cmd cmd;
	    if (refChildTag != null) {

		// Add para tag as first child of refTag.
		cmd = new CmdTagInsert(refChildTag, 0, newParaTag, 0, false);
		cmd.doIt(); 

		// Now, move all other children (where they exist) under para.
		Tag prevTag = null;

		/* Build a list. */
		Vector tmpStorage = new Vector();
		// Siblings are collected first because each reparent unlinks a tag and changes the sibling
		// chain being walked.
		Tag siblingTag = (Tag)newParaTag.sibling;

		// Store each sibling (if it exists) in a temp list.
		while (siblingTag != null) {
		    tmpStorage.addElement(siblingTag);
		    siblingTag = (Tag)siblingTag.sibling;
		}

		// Now reparent each tag in turn if the list is non-empty.
		for (int i = 0; i < tmpStorage.size(); i++) {
		    Tag tag = (Tag)tmpStorage.elementAt(i);
		    // Passing the previously moved tag keeps the original child order under the new
		    // paragraph; the first goes in with null.
		    tag.reparent(newParaTag, prevTag);
		    prevTag = tag;
		}
	    }
	    else {
		// No children, just add the para.
		cmd = new CmdTagInsert(refTag, 0, newParaTag, 2, false);
		cmd.doIt(); 
	    }
	}

	// Replace refTag with the list item tag.
	CmdTagReplace cmd = new CmdTagReplace(refTag,
					      listItemName,
					      null,
					      refTag.getAlignmentX(),
					      false
	    );
	// Done last, so the list item replaces refTag after its children have been wrapped and its
	// parent fixed.
	cmd.doIt();
    }
}
