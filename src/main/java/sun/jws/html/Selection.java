package sun.jws.html;

/**
 * The selection in a page
 */

//
// The following implements the concept of a selection or "highlight".
// This a functional range of text that is used by the cursor as well
// as any other thing that wants to select a range of text.
//
class Selection extends TagSet {
    private Page page;
    private TagPos initialPos = null;
    private boolean selected;
    private TagRange tagRange = null;

	/**
	 * The type picks the kind of marking passed to each view; only TYPE_SELECT updates the
	 * selected flag.
	 */
	public static int TYPE_SELECT    = 0x0;
	public static int TYPE_HIGHLIGHT = 0x1;

    /**
     * Starts with only an anchor; nothing is in the tag set until select() gets a second position.
     */
    public Selection(Page tag, TagPos tagPos) {
        page = tag;
        initialPos = tagPos;
    }

    /**
     * The anchor becomes the range start; tagRange stays null, so a later select() adds a second
     * range rather than reshaping this one.
     */
    public Selection(Page tag, TagRange tagRange) {
        page = tag;
        initialPos = tagRange.getStartTagPos();
        addTagRange(tagRange);
    }

    public Selection(Selection selection) {
        copy(selection);
    }

    public Object clone() {
        return new Selection(this);
    }

    public void copy(Selection selection) {
        super.copy(selection);
        page = selection.page;
        selected = selection.selected;
        if (selection.initialPos == null) {
            initialPos = null;
        } else {
            initialPos = (TagPos)selection.initialPos.clone();
        }
    }

    protected Page getPage() {
        return page;
    }

    public TagPos getStartPos() {
	TagRange tagRange = getFirstTagRange();
	if (tagRange == null)
	    return null;
	return tagRange.getStartTagPos();
    }

    public TagPos getEndPos() {
	TagRange tagRange = getFirstTagRange();
	if (tagRange == null)
	    return null;
	return tagRange.getEndTagPos();
    }


	// Selects text from the anchor point (initialPos) to the position
	// that is passed in (newPos).  The range is stored through the TagSet
	// mechanism, so the order of start and end does not matter.  The value
	// "selected" tells whether a region of text is currently selected.
    public void select(TagPos newPos) {
		// The first call with no anchor only records it; the second call builds the range and adds
		// it to the set.
		if (tagRange == null) {
			if (initialPos == null) {
				initialPos = newPos;
				return;
			}
			tagRange = new TagRange(initialPos, newPos);
			tagRange.orderStartEnd();
			addTagRange(tagRange);
		} else {
			TagRange oldTagRange = (TagRange)tagRange.clone();
			// The range is rewritten in place because the same object is already held by the
			// TagSet.
			tagRange.copy(new TagRange(initialPos, newPos));
			tagRange.orderStartEnd();
			if (oldTagRange.equals(tagRange)) {
				// check if we're getting doubled selection
				if( selected )
					return;
			}
			// To clear the old highlight, the old range is restored briefly, unselected, then
			// replaced by the new one; reversing this would unmark the wrong text.
			if (selected) {
				TagRange newTagRange = (TagRange)tagRange.clone();
				tagRange.copy(oldTagRange);
				unselect(TYPE_SELECT);
				tagRange.copy(newTagRange);
			}
		}
		selectItems(true, TYPE_SELECT);
		page.selectionChanged();
    }

	public void select(int type) {
        selectItems(true, type);
	}

	public void unselect(int type) {
		selectItems(false, type);
	}

	/**
	 * Walks every tag covered by the set and tells its view to mark or unmark the covered part.
	 */
	private void selectItems(boolean setSelect, int type) {

		if( type == TYPE_SELECT )
			selected = setSelect;

	    SelectionTraversal traversal = getTraversalObject();
	    traversal.getFirst();
	    while (traversal.tagView != null) {
	        traversal.tagView.select(traversal.getStartOfCurrentRange(),
		                         traversal.getEndOfCurrentRange(),
		                         setSelect, type);
	        traversal.getNext();
	    }
	}

    public SelectionTraversal getTraversalObject(int traversalType) {
       return new SelectionTraversal(this, traversalType);
    }

    public SelectionTraversal getTraversalObject() {
       return getTraversalObject(TagSetTraversal.TRAVERSE_TAG);
    }

	// The following method returns a string out of the text of the current selection
	// not including the HTML markup (e.g., font style markup).  It returns an empty
	// string if the selection crosses a delimiter.
	//
	public String getSelectionText()
	{
		// copy the selection and traverse it...
		Selection selection = page.getSelection();

		StringBuffer findString = new StringBuffer("");

		if( selection != null && !selection.isEmpty() )
		{
			// Type 2 steps position by position; type 0, used below, steps tag by tag over one
			// range spanning first to last position.
			TagSetTraversal tagPosTrav = new TagSetTraversal(selection, TagSetTraversal.TRAVERSE_TAGPOS);

			tagPosTrav.getFirst();
			TagPos startPos = (TagPos)tagPosTrav.tagPos.clone();
			tagPosTrav.getLast();
			TagPos endPos = (TagPos)tagPosTrav.getEndOfCurrentRange().clone();
			TagSet set = new TagSet(new TagRange(startPos, endPos));

			TagSetTraversal tagTrav = new TagSetTraversal(set, TagSetTraversal.TRAVERSE_TAG);

			tagTrav.getFirst();

			// now check if there is a delimeter in this selection range
			boolean noDelimiter = true;
			// Any non-text tag whose view is a delimiter stops the scan and leaves the result
			// empty.
			while (noDelimiter && tagTrav.tag != null)
			{
				TagView t = page.findViewForTag(tagTrav.tag);
				
				if (!(tagTrav.tag instanceof Text) && (t.isDelimiter()) )
				{
					noDelimiter = false;
					break;
				}
				tagTrav.getNext();
			}

			if( noDelimiter )
			{
				// And now start doing the traversal for real
				tagPosTrav.getFirst();
				// With tabs expanded, several display positions map to the same contents index;
				// lastOffset keeps that character from being added again.
				int lastOffset = -1;

				while( tagPosTrav.tag != null && tagPosTrav.tagPos != null )
				{
					if( tagPosTrav.tag instanceof Text )
					{
						TagView t = page.findViewForTag(tagPosTrav.tag);
						char[] text = ((Text)tagPosTrav.tag).contents;
						// find where in the text we are
						int textOffset = tagPosTrav.tagPos.offset;

						if (t instanceof TextView) {
							TextStyle style = ((TextView)t).getTextStyle();
							
							// monospace text with tabs: map the position
							// back to the index in the untabbed contents
							if (style.isMonospace() && ((Text)tagPosTrav.tag).tabbedContents != null)	{
								textOffset = ((Text)tagPosTrav.tag).getNonTabIndex(textOffset);
								if (textOffset == lastOffset) {
									// Already picked here...
									tagPosTrav.getNext();
									continue;
								} else {
									lastOffset = textOffset;
								}
								
								findString.append(text[textOffset]);
								tagPosTrav.getNext();
								continue;
							}
						}		

						// append to find string
						findString.append(text[textOffset]);
					}
					tagPosTrav.getNext();
				}
			}
		}
		// return the string
		return findString.toString();	
	}

	// The following method returns a string out of the text of the current selection
	// not including the HTML markup (e.g., font style markup).  Delimiters are
	// returned as line breaks.
	//
	public String getAllSelectionText()
	{
		// copy the selection and traverse it...
		Selection selection = page.getSelection();

		// Unlike getSelectionText, this never returns empty because of a delimiter; each delimiter
		// adds a newline.
		StringBuffer findString = new StringBuffer("");

		if( selection != null && !selection.isEmpty() )
		{
			TagSetTraversal tagPosTrav = new TagSetTraversal(selection, 2);

			tagPosTrav.getFirst();
			TagPos startPos = (TagPos)tagPosTrav.tagPos.clone();
			tagPosTrav.getLast();
			TagPos endPos = (TagPos)tagPosTrav.getEndOfCurrentRange().clone();
			TagSet set = new TagSet(new TagRange(startPos, endPos));

			// This tag traversal is set up but never read in this method.
			TagSetTraversal tagTrav = new TagSetTraversal(set, 0);

			tagTrav.getFirst();

			tagPosTrav.getFirst();
			int lastOffset = -1;

			while( tagPosTrav.tag != null && tagPosTrav.tagPos != null )
			{
				if( tagPosTrav.tag instanceof Text )
				{
					TagView t = page.findViewForTag(tagPosTrav.tag);
					char[] text = ((Text)tagPosTrav.tag).contents;
					// find where in the text we are
					int textOffset = tagPosTrav.tagPos.offset;

					if (t instanceof TextView) {
						TextStyle style = ((TextView)t).getTextStyle();
							
							// monospace text with tabs: map the position
							// back to the index in the untabbed contents
						if (style.isMonospace() && ((Text)tagPosTrav.tag).tabbedContents != null)	{
							textOffset = ((Text)tagPosTrav.tag).getNonTabIndex(textOffset);
							if (textOffset == lastOffset) {
									// Already picked here...
								tagPosTrav.getNext();
								continue;
							} else {
								lastOffset = textOffset;
							}
						}
						// Text whose view is not a TextView adds nothing here, unlike
						// getSelectionText, which still appends it.
						findString.append(text[textOffset]);
					}
				} 
				else if (page.findViewForTag(tagPosTrav.tag).isDelimiter()) 
				{
					findString.append("\n");
				}

				tagPosTrav.getNext();
			}
		}
		// return the string
		return findString.toString();	
	}

}
