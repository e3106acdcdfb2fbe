package sun.jws.html;

/**
* Inserts a Tag at the specified position relative to the specified ref Tag.
*/
class CmdPageTagInsert extends CmdPageOp {

    ///////////////////////////////////////////////////////////////////////// 
    // Data members                                                           
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * the tag that we will insert.
    */
    private Tag insertTag;              // the tag that we will insert.

    /**
    * the position in insertTag at which we will insert. 
    */
    private int insertPos;              // the position in insertTag at which 
                                        // we will insert. 

    private Tag refTag;			// the tag relative to which
					// we will insert. 

    private int insertIndex;		// the index in refTag at which we 
					// will insert the new Tag. 

    ///////////////////////////////////////////////////////////////////////// 
    // Constructors / Finalizers / Cloners                                    
    ///////////////////////////////////////////////////////////////////////// 

    /**
    * Create a command with which we can insert the specified Tag at 
    * the specified position.
    * @param page_ the Page into which it is inserted
    * @param refTag_ the reference Tag
    * @param insertIndex_ the index (relative to refTag_) at which we will insert.
    * @param insertTag_ the Tag to be inserted.
    * @param insertPos_ the position in insert_tag at which it is to be inserted.
    * @param atomic_ whether the execution of this command is atomic
    *	(see CmdPageOp)
    */
    public CmdPageTagInsert(final Page        page_, 
			    final Tag refTag_,
			    final int insertIndex_,
                            final Tag insertTag_, 
                            final int insertPos_,
                            final boolean atomic_) {
        // This constructor inserts at an explicit index in refTag.
        super(page_, atomic_);
        refTag = refTag_;
        insertIndex = insertIndex_;
        insertTag = insertTag_;
        insertPos = insertPos_;
    }

    /**
     * Insert Tag at CursorPos.
     */
    public CmdPageTagInsert(final Page        page_, 
                            final Tag insertTag_, 
                            final int insertPos_,
                            final boolean atomic_) {
        // This constructor leaves refTag null. The insert point is then taken from the cursor when
        // the command runs, not when it is built.
        super(page_, atomic_);
        insertTag = insertTag_;
        insertPos = insertPos_;
    }

    ///////////////////////////////////////////////////////////////////////// 
    // Protected Member Functions                           
    ///////////////////////////////////////////////////////////////////////// 
    /**
    * Does the actual work of this Command. Package-protected rather than 
    * public to ensure that it is always called via <code>Command.doIt()</code>.
    */
    protected void performCommand()
    {
	// A null refTag selects the cursor path.
	if (refTag != null) {
         	CmdTagInsert cmd = new CmdTagInsert(refTag, 
					 insertIndex,
					 insertTag,
				         insertPos,
					 false /* NOTE */);
        	 cmd.doIt();
	}
	else {
	    TagPos tagPos = getCurrentCursorTagPos();
	    // With no cursor position, nothing is inserted.
	    if (tagPos == null) return;
    	 	// The cursor's tag and offset serve as the reference tag and index. Like the explicit
    	 	// path, the insert runs with atomic false.
    	 	CmdTagInsert cmd = new CmdTagInsert(tagPos.tag, 
				 tagPos.offset, 
				 insertTag,
				 insertPos,
				 false /* NOTE */);
	     cmd.doIt();

	}
    }
}
