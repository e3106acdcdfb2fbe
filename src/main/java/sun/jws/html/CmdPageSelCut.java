package sun.jws.html;

/**
* Cut the selection into the clipboard. Has two sub-commands:
* CmdPageSelCopy to copy the selection to the clipboard, and CmdPageSelDelete
* to delete it from the document.
* @see CmdPageSelCopy, CmdPageSelDelete
*/
class CmdPageSelCut extends CmdPageOp {
    /**
    * Create a Cut command.
    * @param p Page in which selection resides
    * @param isAtomic whether command is atomic (see CmdPageOp)
    */
    public CmdPageSelCut(final Page        p, final boolean isAtomic)
    { super(p, isAtomic);
    }

    protected void performCommand()
    { Cmd del_cmd, copy_cmd;

        // Both commands are built before either runs. The delete command captures the selection in
        // its constructor.
        del_cmd = new CmdPageSelDelete(page,false);
        copy_cmd = new CmdPageSelCopy(page, false);

        // The copy must run first, because the delete removes the selected content.
        copy_cmd.doIt();
        del_cmd.doIt();
    }
}
