package sun.jws.html;

/**
* Specifies an action to remove an enclosing tag. This role of this class
* is to handle the document-level task.  The other aspects
* of this task are handled inside CmdTagRemoveEnclosingTag
*/
class CmdPageRemoveEnclosingTag extends CmdPageOp {

    ///////////////////////////////////////////////////////////////////////// 
    // Data members                                                           
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * The selection (if any) that was in effect when the command was issued.
    */
    private Selection selection;       
    /**
    * The cursor position (if any) that was in effect when the command was issued.
    */
    private CursorPos cursorPos;        
    /**
    * The position of the cursor (if any) that was in effect when the command was issued.
    * Derived from cursorPos when the command was issued.
    */
    private TagPos tagPos;       
    /**
    * The name of the tag to be removed. Copy of the specified name.
    */
    private String tag_name;            
    /**
    * The document on which the command operates.
    */
    private Document doc;               

    ///////////////////////////////////////////////////////////////////////// 
    // Constructors / Finalizers / Cloners                                    
    ///////////////////////////////////////////////////////////////////////// 

    /**
    * Creates a Command that knows how to remove an enclosing browserTag.
    *
    * @see CmdTagRemoveEnclosingTag
    * @param p_ the Page to which the browserTag deletion applies.
    * @param tag_name_ the name (type) of the tag to deleted.  Only the
    *        first instance of such a tag found for the Page's currentSelection
    *        (if any), or CursorPos (if any) will be removed.
    * @param atomic_ whether subcommands should operate atomically.
    *        (see CmdPageOp)
    */
    public CmdPageRemoveEnclosingTag(final Page        p_,
                                     final String      tag_name_, 
                                     final boolean atomic_) {
                                         super(p_, atomic_);

                                         // Selection and cursor are captured when the command is
                                         // built, not when it runs.
                                         selection = getSelection();
                                         cursorPos = page.getCursorPos();
                                         // The cursor is cloned so later cursor movement does not
                                         // change the position this command acts on.
                                         if (cursorPos != null)
                                             cursorPos = (CursorPos)cursorPos.clone();
                                         tagPos = (cursorPos != null) ? cursorPos.getTagPos() : null;
                                         tag_name = new String(tag_name_);

                                         doc = page.getDocument();
                                     }

    ///////////////////////////////////////////////////////////////////////// 
    // Public Member Function Implementations                                
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */
    protected void performCommand() {

        // With a non-empty selection, the removal is handed to CmdTagRemoveEnclosingTag and the
        // cursor is ignored. An empty selection is only cleared, and the cursor path below still
        // runs.
        boolean has_selection = false;
        if (selection != null) {
            // Selection mode.
            // note that we are in a non-atomic op in this if-block
            if (selection.isEmpty()) {
                removeSelection();
            } else {
                has_selection = true;
                CmdTagRemoveEnclosingTag cmd_trc = null;
                cmd_trc = new CmdTagRemoveEnclosingTag(selection,
                                                       tag_name,
                                                       false /* NOTE */);
                // The subcommand is built with false, so it does not run as its own atomic step.
                // Its canonify specifiers are merged into this command's set.
                canonifySpecifierSet.merge(cmd_trc.doIt());
            }
        } 

        if (has_selection || (tagPos == null) || (tagPos.tag == null))
            return;

        // If a cursor is in a quiescent state, we can do something more
        // reasonable and finer-grained.
        //
        // At a cursor, proceed up the chain of containing tags until we
        // encounter the first (lowest-level) tag whose name matches tag_name.

        Tag first_matching = (Tag)tagPos.tag.parent;  
        // The search starts at the parent, so the tag holding the cursor never matches itself.
        // Names compare case-insensitively. If no ancestor matches, the loop ends with null and
        // nothing is removed.
        while (first_matching != null) {
            if (first_matching.name.equalsIgnoreCase(tag_name)) 
                break;
            first_matching = (Tag)first_matching.parent;
        } 

        if (first_matching != null) {

            // The range runs from offset 0 of the first child to the end of the last child, so it
            // covers the whole content of the matching tag.
            TagPos first = new TagPos((Tag)first_matching.child, 0);
            TagPos last = new TagPos((Tag)first_matching.child, 0);
            while (last.tag.sibling != null) last.tag = (Tag)last.tag.sibling;
            // The end offset is the full length of the last child. Example: a last child of length
            // 7 gives offset 7.
            last.offset = last.tag.getLength();
            TagSet tag_set = new TagSet(new TagRange(first, last));

            CmdTagRemoveEnclosingTag cmd_trc =
            new CmdTagRemoveEnclosingTag(tag_set,
                                         tag_name,
                                         false); // NOTE
            canonifySpecifierSet.merge(cmd_trc.doIt());
        } 
        return;
    }
}
