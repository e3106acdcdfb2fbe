package sun.jws.html;

import sun.jws.util.TagProperties;

/**
* Replaces the type of all list items in the selection/cursor with
* the specified type. If there is no selection/cursor, then it replaces
* all list items within the list.
*/
class CmdPageReplaceList extends CmdPageOp {
    /**
     * Built once at construction with atomic false. performCommand only runs it and merges its
     * canonify specifiers.
     */
    private CmdTagReplaceList cmdTagReplaceList;

    /**
    * Replaces the type of all list items in the selection/cursor with
    * the specified type. If there is no selection/cursor, then it replaces
    * all list items within the list.
    * @param page Page in which selection resides
    * @param tag Tag to replace
    * @param p_tag_name tag to replace with.
    * @param l_tag_name List tag to replace with
    * @param tagAttr properties for the new tag, may be null
    * @param alignX desired alignment in X.  0.0 is left, 0.5 is center, 1.0
    *        is right.
    * @see CmdTagReplaceList
    */
    public CmdPageReplaceList(final Page page,
                             final Tag tag,
                             final String p_tag_name,
                             final String l_tag_name,
                             final TagProperties tagAttr,
                             final float alignX,
                             final boolean isAtomic) {
        super(page, isAtomic);
        // The tag and both replacement names are bound now, so they are fixed before the command
        // runs.
        cmdTagReplaceList = new CmdTagReplaceList(tag, p_tag_name,
                                                  l_tag_name, tagAttr,
                                                  alignX, false);
    }

    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */
    protected void performCommand() {
        // The specifiers are merged so that canonification of the replaced list happens as part of
        // this page command.
        canonifySpecifierSet.merge(cmdTagReplaceList.doIt());
    }
}
