package sun.jws.html;

import java.util.Vector;

/**
 * A Cmd which implements paragraph style changes for a TagView at a Cursor
 * position or a TagView in a Selection.
 *
 * The Cmd defines a Selection or Cursor position, and a 
 * ParagraphsStyles specification.
 * The Cmds's doIt method traverses this Selection or cursorPos, implenting
 * the specified paragraph styles.
 *
 */ 
class CmdTagSetParagraphStyles  extends CmdTagOp {

    /**
     * Exactly one of affectedTags and affectedCursor is set, by the constructor used;
     * performCommand picks the path by testing affectedCursor for null.
     */
    protected Selection affectedTags = null;
    protected CursorPos affectedCursor = null;
    protected ParagraphStyles paraStyles = null;

   /**
     * Constructor, specifies the INCLUSIVE range of TagViews to format,
     * for a Cmd. The doIt method actually performs the formatting.
     * 
     */ 
    CmdTagSetParagraphStyles(TagSet affectedTags, ParagraphStyles ps,
			     boolean atomic) {
	super(affectedTags.getDocument(), atomic);
	// The TagSet must really be a Selection, or the cast throws ClassCastException.
	this.affectedTags = (Selection) affectedTags.clone();
	this.paraStyles = (ParagraphStyles)ps.clone();
    }

   /**
     * Constructor, specifies a CursorPos, and a ParagraphStyles. Allows
     * the styles to apply to the TagView at the CursorPos.
     * 
     * Note that this may apply to any kind of TagView, the formatting
     * may not be permitted by the HTML definition or by the TagView.
     */ 
    CmdTagSetParagraphStyles(CursorPos cursorPos, ParagraphStyles ps,
			     boolean atomic) {
	super(cursorPos.getDocument(), atomic);
	this.affectedCursor = (CursorPos) cursorPos.clone();
	this.paraStyles = (ParagraphStyles)ps.clone();
    }

    protected void performCommand() { 
	if (affectedCursor == null) {
	    processSelection();
	}
	else {
	    processCursor();
	}
    }


   /**
     * Apply paragraphStyles to the layout manager of the TagView
     * identified by affectedCursor.
     */
    private void processCursor() {
	Viewable vw = affectedCursor.viewable;

	// With no viewable at the cursor there is nothing to format.
	if (vw == null) {
	    return;
	}

	TagView tv = vw.getTagView();
	if (tv != null) {
	    // The style goes to the enclosing layout manager, not to the TagView itself.
	    TagView parBlock = tv.getLayoutManager();
	    parBlock.replaceMe(paraStyles.getParaTypeTagName(),
			       paraStyles.getListTypeTagName(),
			       paraStyles.getAlignmentX(),
			       false);
	}
    }


   /**
     * Apply paragraphStyles to all TagViews in affectedTags (from
     * first to last tagView). For the first TagView the setting is
     * applied to its "layout manager"; every following TagView is
     * formatted directly.
     *
     * The TagViews are collected first, since replacing them changes
     * the tree being traversed.
     */
    private void processSelection() {

	SelectionTraversal trav = affectedTags.getTraversalObject();
	boolean first = true;
	TagView tv;
	TagView stv;

	/* Build a list. */
	Vector tmpStorage = new Vector();

	trav.getFirst();
        // The traversal ends when tagView becomes null. Views are collected first because
        // replaceMe alters the tree being traversed.
        while (trav.tagView != null) {
	    tmpStorage.addElement(trav.tagView);
	    trav.getNext();
	}
	for (int i = 0; i < tmpStorage.size(); i++) {

	    stv = (TagView)tmpStorage.elementAt(i);

	    // Only the first view is lifted to its layout manager; later views are replaced directly.
	    if (first) {
		tv = stv.getLayoutManager();
		first = false;
	    }
	    else {
		tv = stv;
	    }

	    tv.replaceMe(paraStyles.getParaTypeTagName(),
			   paraStyles.getListTypeTagName(),
			   paraStyles.getAlignmentX(),
			   false);
	} 

	tmpStorage = null;
    }
}
