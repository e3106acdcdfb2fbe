package sun.jws.html;

import sun.jws.util.InvalidTreeException;

/**
* Delete the current selection (if there is one). Applies to the 
* current position of the Page's cursor in this way:
* <ul>
* <LI>If a selection exists, remove that selection.</LI>
* <LI>Otherwise, do nothing.</LI>
* </ul>
*/
class CmdPageSelDelete extends CmdPageOp {

    ///////////////////////////////////////////////////////////////////////// 
    // Data members                                                           
    ///////////////////////////////////////////////////////////////////////// 

    /**
    * The selection (if any) that was in effect when the command was issued.
    */
    private Selection selection;       

    ///////////////////////////////////////////////////////////////////////// 
    // Constructors / Finalizers / Cloners                                    
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * Create a Page Selection Deletion Command. 
    * @param page_ Page in which selection resides
    * @param isAtomic whether command is atomic (see CmdPageOp)
    */
    public CmdPageSelDelete(final Page        page_,
                            final boolean isAtomic)
    { super(page_, isAtomic);
                                             
                                             // The selection is captured at construction, not when
                                             // performCommand runs.
                                             selection = getSelection();
                                         }

    ///////////////////////////////////////////////////////////////////////// 
    // Public Member Function Implementations                                
    ///////////////////////////////////////////////////////////////////////// 

    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */ 
    protected void performCommand()
    {
        TagPos start;
        TagPos end;
        TagRange tag_range;
        Selection sel = selection;
        
    	// With no selection or an empty one, the command does nothing.
    	if ((sel == null) || (sel.isEmpty())) return;

        // We must copy the selection since both the selection and this
        // command affect the page's state.  However, the order of the
        // the tag range is quite important for the correct function
        // of CmdTagDelete.  Therefore, make sure we use a tag set
        // that preserves order of list.
        TagSet tagSet = new TagSet(sel); 

	// Remove selection for 1st part of command
	removeSelection();
	
        // Each range is only marked for deletion here. The marked tags are removed by the canonify
        // step after the loop.
        for(tag_range = tagSet.getFirstTagRange(); tag_range != null;
        tag_range = tagSet.getNextTagRange(tag_range))
        {
            start = tag_range.getStartTagPos();
            end = tag_range.getEndTagPos();

            CmdTagDelete cmdTagDel = new CmdTagDelete(start.tag, start.offset, 
                                               end.tag, end.offset, false);
            // markTagDelete is used instead of doIt, so no range is removed while later ranges
            // still refer to the tree.
            cmdTagDel.markTagDelete();
        }
        try { 
            // A canonify failure is only logged, and the commit below still runs.
            document.canonify();
        } catch (InvalidTreeException e) {
            Debug.g.println(e);
            e.printStackTrace();
        }
        page.tag.getDocument().commitChanges(false);
    }
}
