package sun.jws.html;

import sun.jws.util.TagProperties;

/**
* Replaces the type of a single tag with a new type with the same parent
* and children.
*/
class CmdPageReplaceTag extends CmdPageOp {
    /**
     * Both constructors build this subcommand with atomic false, so it runs inside this page
     * command instead of as a separate step.
     */
    private CmdTagReplace cmdTagReplace;

    /**
    * Replaces the type of a single tag with a new type with the same parent
    * and children.
    * @param page Page in which selection resides
    * @param tag Tag to replace
    * @param new_tag_name Type of new tag.
    * @param tagAttr properties for the new tag, may be null
    * @param alignX desired alignment in X.  0.0 is left, 0.5 is center, 1.0
    *        is right.
    * @see CmdTagReplace
    */
    public CmdPageReplaceTag(final Page page,
                                 final Tag tag,
                                 final String new_tag_name,
                                 final TagProperties tagAttr,
                                 final float alignX,
                                 final boolean isAtomic) {
        super(page, isAtomic);
        // Replacement by name: the new tag is created from new_tag_name and tagAttr.
        cmdTagReplace = new CmdTagReplace(tag, new_tag_name, 
                                                  tagAttr, alignX, false);
    }

    /**
    * Replaces a single tag with another tag with the same parent
    * and children.
    * @param page Page in which selection resides
    * @param old_tag Tag to replace
    * @param new_tag new tag.
    * @param alignX desired alignment in X.  0.0 is left, 0.5 is center, 1.0
    *        is right.
    * @see CmdTagReplace
    */
    public CmdPageReplaceTag(final Page page,
                             final Tag old_tag,
                             final Tag new_tag,
                             final float alignX,
                             final boolean isAtomic) {
        super(page, isAtomic);
        // Replacement by an existing tag: new_tag is used as given, with no attributes passed.
        cmdTagReplace = new CmdTagReplace(old_tag, new_tag, alignX, false);
    }

    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */ 
    protected void performCommand() {
        // The subcommand's canonify specifiers are merged into this command's set.
        canonifySpecifierSet.merge(cmdTagReplace.doIt());
    }
}
