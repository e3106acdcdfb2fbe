package sun.jws.html;

/**
* Sets the Character Styles of a Selection (or SingleSelection).  This use
* of Tri-State values provides a convenient way to handle toggling.  For
* example, suppose the current selection consists of underlined text.  Pushing
* on the underline button should turn the underline off, but not change
* any of the other styles.  The way to do this with TriStates is to create
* a new TriStateCharacterStyles object with all of the UNCHANGED values on,
* except for UNDERLINE, which is set to OFF.  
* @see CharacterStyles.TriStateCharacterStyles */
class CmdPageSetCharacterStyles extends CmdPageOp {
    private CmdTagSetCharacterStyles cmd;

    /**
    * Constructs a new command to set the character styles of a selection
    * according to CharacterStyles objects which can take on one of three
    * values (ON, OFF, UNCHANGED).  This use of Tri-State values provides
    * a convenient way to handle toggling.  For example, suppose the current 
    * selection consists of underlined text.  Pushing on the underline button 
    * should turn the underline off, but not change any of the other styles.  
    * The way to do this with TriStates is to create a new TriStateCharacterStyles
    * object with all of the UNCHANGED values on, except for UNDERLINE, which is set
    * to OFF.  
    * @param selection Selection object to be impacted
    * @param styles struct specifying desired styles
    * @see CharacterStyles.TriStateCharacterStyles
    */
    protected CmdPageSetCharacterStyles(Selection           selection,
                               TriStateCharacterStyles styles,
			       boolean isAtomic) 
    { 
	// The page comes from the selection, so selection must not be null.
	super(selection.getPage(), isAtomic);
        // The subcommand is built with atomic false, so its changes belong to this page command.
        cmd = new CmdTagSetCharacterStyles(selection, styles, false);
    }

    /**
     * Clears the selection, applies the styles, then selects the tags the subcommand reports as
     * affected. The new selection therefore covers the restyled tags, not the old positions.
     */
    protected void performCommand()
    {
	// Remove selection for 1st part of command
	page.removeSelection();
 
        canonifySpecifierSet.merge(cmd.doIt());
        TagSet selection = cmd.getAffectedTags();
        // This local tag set, not the original Selection, becomes the page's new selection.
        page.addToSelection(selection);
    }

}
