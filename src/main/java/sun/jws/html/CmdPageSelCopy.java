package sun.jws.html;

import sun.jws.base.SelectionHolder;
import sun.jws.base.Session;

/**
* Copy the selection into the clipboard. Has no result command.
*/
class CmdPageSelCopy extends CmdPageOp {

    /**
    * Create a Copy command.
    * @param p Page in which selection resides
    * @param isAtomic whether command is atomic (see CmdPageOp)
    */
    public CmdPageSelCopy(final Page        p, final boolean isAtomic)
    { super(p, isAtomic);
    }

    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */ 
    protected void performCommand() 
    {
        Selection sel = getSelection();
        // With no selection or an empty one, nothing is copied.
        if ((sel == null) || (sel.isEmpty())) return;
        
        SelectionHolder sh = Session.getSelectionService().getHolder();
        // The selection holder, when one exists, copies first. CmdTagCopy then runs over the same
        // start and end positions.
        if (sh != null) sh.copyToClipboard();

        CmdTagCopy cmdTagCopy;
        // The copied span runs from the selection's start tag and offset to its end tag and
        // offset.
        cmdTagCopy = new CmdTagCopy(sel.getStartPos().tag,
                                    sel.getStartPos().offset,
                                    sel.getEndPos().tag,
                                    sel.getEndPos().offset,
                                    page,
                                    false);
        cmdTagCopy.doIt();
    }

}
