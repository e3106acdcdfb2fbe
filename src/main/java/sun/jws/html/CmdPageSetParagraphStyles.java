package sun.jws.html;

/**
* Sets the ParagraphStyles for the current selection or cursor position. 
* In the case where there is no selection, adjust paragraph styles of the 
* paragraph at which the current cursor position is at.
* @see ParagraphStyles
*/
class CmdPageSetParagraphStyles extends CmdPageOp {
    /**
     * Built at construction with atomic false, either from a tag set or from a cursor position.
     */
    CmdTagSetParagraphStyles cmdTagSetParagraphStyles;
    /**
    * Constructs a new command to set the paragraph styles of a selection
    * of a tagset. 
    * @param page page containing selection
    * @param affectedTags TagSet object to be impacted
    * @param ps struct specifying desired styles
    * @see ParagraphStyles
    */
    CmdPageSetParagraphStyles(Page page,
	    TagSet affectedTags, ParagraphStyles ps,
	    boolean isAtomic) 
    { 
        super(page, isAtomic);
        // This constructor applies the styles to the given tag set.
        cmdTagSetParagraphStyles = new CmdTagSetParagraphStyles(affectedTags, 
			ps, false);
    }
    /**
    * Constructs a new command to set the paragraph styles of 
    * the paragraph in which current cursor is. 
    * @param p Page containing cursor position.
    * @param cursorPos Cursor position object.
    * @param ps struct specifying desired styles
    * @see ParagraphStyles
    */
    CmdPageSetParagraphStyles(Page p, CursorPos cursorPos, 
                                ParagraphStyles ps, boolean isAtomic) 
    { 
        super(p, isAtomic);
        // This constructor applies the styles to the paragraph holding the cursor.
        cmdTagSetParagraphStyles = new CmdTagSetParagraphStyles(cursorPos, 
                                ps, false);
    }

    protected void performCommand()
    {
        // The subcommand's canonify specifiers are merged into this command's set.
        canonifySpecifierSet.merge(cmdTagSetParagraphStyles.doIt());
    }
}
