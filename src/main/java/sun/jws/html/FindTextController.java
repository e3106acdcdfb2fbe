package sun.jws.html;

import sun.jws.base.FindController;

/**
 * Implements text find on a Page.
 */
class FindTextController implements FindController {
    /**
     * A find session is set up by initFind or initFindAll, which must run before any chunk, select
     * or highlight call, since those read trav, searchSet and startAtTop.
     */
    Page      page;
    TagSet    textChunkSet;
    TagSet    searchSet;
    StringBuffer textChunk;
    private TagSetTraversal trav;

    public boolean startAtTop;
    public boolean findBackward;
    public boolean ignoreCase;
    public String  findString;

    /**
     * Get ready to start finding.  Set-up searchSet and trav.
     * Position trav at first/last (depending on backwards)
     * Tag/TagPos (depending on atTop)
     */
    public void initFind(boolean atTop, boolean backwards,
			 boolean caseIgnore, String findStr) {
	TagPos startPos = null, endPos = null;
	startAtTop  = atTop;
	findBackward = backwards;
	ignoreCase   = caseIgnore;
	findString = findStr;

	if (startAtTop) {
	    startPos = new TagPos(page.getDocument(), 0);
	} else {
	    TagSet selection = page.getSelection();

	    // If the selection already equals the search string, the search starts past it so the same
	    // hit is not found again; otherwise it starts at the selection's near edge so text inside
	    // it is still searched.
	    if (selection != null && !selection.isEmpty()) {
		String selText = 
		    ((Selection)selection).getSelectionText();
		if (!findBackward) {
		    if (ignoreCase){
			if (selText.equalsIgnoreCase(findStr))
			    startPos = selection.getLastTagRange().getEndTagPos();
			else 
			    startPos = selection.getLastTagRange().getStartTagPos();
		    } else {
			if (selText.equals(findStr)) 
			    startPos = selection.getLastTagRange().getEndTagPos();
			else 
			    startPos = selection.getLastTagRange().getStartTagPos();
		    }
		} else {
		    if (ignoreCase){
			if (selText.equalsIgnoreCase(findStr))
			    startPos = selection.getFirstTagRange().getStartTagPos();
			else 
			    startPos = selection.getFirstTagRange().getEndTagPos();
		    } else {
			if (selText.equals(findStr)) 
			    startPos = selection.getFirstTagRange().getStartTagPos();
			else 
			    startPos = selection.getFirstTagRange().getEndTagPos();
		    }
		}
	    } else { 
		startPos = page.getCursorTagPos();

		if (startPos == null) {
		    // With neither a selection nor a cursor the whole document is searched, so startAtTop
		    // is forced on and a later wrap pass is skipped.
		    startAtTop = true;
		    
		    if (!findBackward) {
			startPos = new TagPos(page.getDocument(), 0);
		    } else {
			startPos = page.getDocument().getLastTagPos();
		    }
		}
	    }
	}
	    
	if (!findBackward) {
	    endPos = page.getDocument().getLastTagPos();
	} else {
	    endPos = new TagPos(page.getDocument(), 0);
	}
	
	if (startPos != null && endPos != null) {
	    TagRange searchRange = new TagRange(startPos, endPos);
	    // A backward search builds the range from a later start to position 0, so the ends must be
	    // put in document order before the set is built.
	    searchRange.orderStartEnd(); // just to be sure
	    searchSet = new TagSet(searchRange);
	}
	
	// If startPos or endPos is null, searchSet keeps its value from an earlier session, or stays
	// null on the first one.
	trav = new TagSetTraversal(searchSet, TagSetTraversal.TRAVERSE_TAG);

	if (!findBackward) {
	    trav.getFirst();
	} else {
	    trav.getLast();
	}
    }

    /**
     * Get ready to start finding all instances.  Set-up searchSet and trav.
     * Position trav at first (we are always going forward here) Tag/TagPos 
     * (depending on atTop)
     */
    public void initFindAll(boolean atTop, boolean caseIgnore, 
							     String findStr) {
	TagPos startPos = null, endPos = null;
	startAtTop  = atTop;
	// findString is left unchanged here, as is any value an earlier initFind set.
	findBackward = false; // always forward
	ignoreCase   = caseIgnore;
	
	if (startAtTop) {
	    startPos = new TagPos(page.getDocument(), 0);
	} else {
	    // Find-all resumes after the last hit rather than after the selection, so repeated calls
	    // move through the document one hit at a time.
	    TagSet selection = page.getLastHit();

	    if (selection != null && !selection.isEmpty()) {
		startPos = selection.getLastTagRange().getEndTagPos();
	    } else { 
		startPos = page.getCursorTagPos();

		if (startPos == null) {
		     startPos = new TagPos(page.getDocument(), 0);
		}
	    }
	}
	    
	endPos = page.getDocument().getLastTagPos();
	
	if (startPos != null && endPos != null) {
	    TagRange searchRange = new TagRange(startPos, endPos);
	    searchRange.orderStartEnd(); // just to be sure
	    searchSet = new TagSet(searchRange);
	}
	
	trav = new TagSetTraversal(searchSet, TagSetTraversal.TRAVERSE_TAG);
	
	trav.getFirst();
    }

    /**
     * Populate a tagPosSet with the next text chunk.
     * A chunk is defined as going up the tree until a delimeter is found.
     * @return String containing all text of the next chunk.
     */
    public String getNextTextChunk(boolean wrap) {
	TagPos startPos = null, endPos = null;
	textChunkSet = new TagSet();
	textChunk = new StringBuffer();
	
	// On wrap, the traversal is replaced by one covering the document top up to the old start
	// point, so text before the selection or cursor is searched once more.
	if (wrap && !startAtTop) { // then we need to seach the earlier part too
	    startPos = new TagPos(page.getDocument(), 0);
	    
	    TagSet selection = page.getSelection();

	    if (selection != null && !selection.isEmpty()) {
		endPos = selection.getFirstTagRange().getStartTagPos();
	    } else { 
		endPos = page.getCursorTagPos();
	    }

	    searchSet = new TagSet(new TagRange(startPos, endPos));
	    trav = new TagSetTraversal(searchSet, TagSetTraversal.TRAVERSE_TAG);
	    trav.getFirst();
	}

	while (trav.tag != null) {
	    TagView tagView = page.findViewForTag(trav.tag);
	    
	    // Only non-empty Text tags with a laid-out view add characters; any other tag may end the
	    // chunk if it is a delimiter.
	    if (trav.tag instanceof Text && 
		!tagView.hasNullLayoutManager() &&
		trav.tag.getLength() != 0){
		endPos   = trav.getEndOfCurrentRange();
		// The current range can end in a later tag, so the end is clipped to this tag's own
		// contents.
		if (trav.tag != endPos.tag) {
		    endPos = 
		      new TagPos(trav.tag, ((Text)trav.tag).contents.length);
		}

		startPos = trav.tagPos;
		
		textChunk.append(((Text)trav.tag).contents, 
				 startPos.offset, 
				 endPos.offset - startPos.offset);

		textChunkSet.addTagRange(new TagRange(startPos, endPos));
		trav.getNext();
	    } else {
		trav.getNext();
		
		// A delimiter ends the chunk only once text has been gathered, so leading delimiters are
		// skipped rather than giving empty chunks.
		if (tagView.isDelimiter() && textChunk.length()!= 0) {
		    return textChunk.toString();
		}
	    }
	}

	// null means the traversal is used up with no text left, which ends the search.
	if (textChunk.length() == 0)
	  return null;
	else
	  return textChunk.toString();
    }


    /**
     * Populate a tagPosSet with the previous text chunk.
     * A chunk is defined as going up the tree until a delimeter is found.
     * @return String containing all text of the previous chunk.
     * This is different from getNext... in that trav is backward (reversed)
     * then too the textChunk is put together in reverse order.
     */
    public String getPreviousTextChunk(boolean wrap) {
	TagPos startPos = null, endPos = null;
	textChunkSet = new TagSet();
	textChunk = new StringBuffer();
	
	// The wrap pass for backward search covers the end of the selection or cursor through the
	// document end.
	if (wrap && !startAtTop) {
	    TagSet selection = page.getSelection();

	    if (selection != null && !selection.isEmpty()) {
		startPos = selection.getLastTagRange().getEndTagPos();
	    } else { 
		startPos = page.getCursorTagPos();
	    }

	    endPos = page.getDocument().getLastTagPos();

	    searchSet = new TagSet(new TagRange(startPos, endPos));
	    trav = new TagSetTraversal(searchSet, TagSetTraversal.TRAVERSE_TAG);
	    trav.getLast();
	}
	    
	while (trav.tag != null) {
	    TagView tagView = page.findViewForTag(trav.tag);

	    if (trav.tag instanceof Text && 
		!tagView.hasNullLayoutManager() &&
		trav.tag.getLength() != 0) {
		startPos   = trav.getStartOfCurrentRange();

		if (trav.tag != startPos.tag) {
		    startPos = new TagPos(trav.tag, 0);
		}

		// trav.tagPos is the last character reached going backward, so the end is one past it; for
		// a position at offset 4 the range is [start, 5).
		endPos = new TagPos(trav.tag, trav.tagPos.offset + 1);

		// The length is capped at the contents length so the String constructor stays within the
		// array.
		int len = endPos.offset - startPos.offset;
		String str = new String(((Text)trav.tag).contents, 
					startPos.offset,
					len <= ((Text)trav.tag).contents.length ?
					len :
					((Text)trav.tag).contents.length);
		
		// Text is met in reverse order, so each piece and its range are put in front to keep the
		// chunk in reading order.
		textChunk.insert(0, str);

		textChunkSet.insertTagRange(new TagRange(startPos, endPos), 0);
		trav.getPrevious();

	    } else {
		trav.getPrevious();

		if (tagView.isDelimiter() && textChunk.length() != 0) {
		    return textChunk.toString();
		}
	    }
	}

	if (textChunk.length() == 0)
	  return null;
	else
	  return textChunk.toString();
    }
    
    /** 
     * Calculate TagPos from offset and matchLen.  Create new TagSet and
     * call selection control.
     * textChunkSet is the tagset of which the TagPosses we find appear.
     * Since we want to slect the one TagPos between them, we need to
     * intersect the two (or more) set.
     */
    public void selectText(int offset, int matchLen) {
	TagPos startPos, endPos;
	TagRange startRange, endRange;

	// Mode 2 is assumed to step one character per getNext, so offset and matchLen counts of
	// characters in the chunk map to positions.
	TagSetTraversal tagPosTrav = 
	  new TagSetTraversal(textChunkSet, TagSetTraversal.TRAVERSE_TAGPOS);

	// to get the endPos and endRange (the last one) of the textChunkSet
	// take the last range and get the endPos of that
	tagPosTrav.getLast();
	endRange  = tagPosTrav.getTagRange();
	// The default end is the end of the chunk, used when the match runs up to its last character
	// and stepping runs past the end.
	endPos    = (TagPos)tagPosTrav.getEndOfCurrentRange().clone();

	// to get the startPos and startRange (the first one) of the 
	// textChunkSet, go forward a select offset times
	tagPosTrav.getFirst();

	for (int ii = 0; ii < offset; ii++) {
	    tagPosTrav.getNext();
	}

	startPos  = (TagPos)tagPosTrav.tagPos.clone();
	startRange = tagPosTrav.getTagRange();

	// to get the endPos and endRange (the one after the last we need)
	// of the selection chunk, go forward select length times
	for (int ii = 0; ii < matchLen; ii++) {
	    tagPosTrav.getNext();
	}

	if (tagPosTrav.tagPos != null){
	    endPos   = (TagPos)tagPosTrav.tagPos.clone();
	    endRange = tagPosTrav.getTagRange();	
	}

	TagSet selectSet = null;

	// A match that spans several tag ranges is rebuilt from the chunk ranges: the first trimmed at
	// its start, the middle ones copied whole, the last trimmed at its end.
	if (!startRange.equals(endRange)) {
	    // if the selection goes beyond what's currently being selected
	    // then we need to end the TagPore of the end TagRange with the
	    // endPos and start the TagPos of the start TagRange with the
	    // startPos.
	    selectSet = new TagSet();
	    TagRange r = textChunkSet.getFirstTagRange();
	    boolean copy = false;

	    while(r != null) {
		if (startRange.equals(r)) {
		    TagRange range = new TagRange(r);
		    range.setStartTagPos(startPos);
		    selectSet.addTagRange(range);
		    copy = true;
		} else if (endRange.equals(r)) {
		    TagRange range = new TagRange(r);
		    range.setEndTagPos(endPos);
		    selectSet.addTagRange(range);
		    break;
		} else {
		    if (copy) selectSet.addTagRange(r);
		}

		r = textChunkSet.getNextTagRange(r);
	    }

	} else {
	    selectSet = new TagSet(new TagRange(startPos, endPos));
	}
	
	// The old selection is dropped first, so only the new match stays selected.
	page.removeThisSelection();
	page.addToSelection(selectSet);

	// The cursor goes to the far side of the match in the search direction, so the next find
	// continues past it.
	if (!findBackward)
	    page.moveCursor(endPos); 
	else
	    page.moveCursor(startPos); 

	// scroll to the cursor if there is one, otherwise to the top of
	// the layout manager of the view for the startPos tag
	TagView t = page.findViewForTag(startPos.tag);
	t = t.getLayoutManager();

	if (page.getCursorPos() != null) {
	    page.scrollToCursor();
	} else {
	    page.scrollToSelection(t.y);
	}
    }
    
    /** 
     * Calculate TagPos from offset and matchLen.  Create new TagSet and
     * call selection control. (adds to the Hits, not the Selection)
     * textChunkSet is the tagset of which the TagPosses we find appear.
     * Since we want to slect the one TagPos between them, we need to
     * intersect the two (or more) set.
     */
    public void highlightText(int offset, int matchLen) {
	TagPos startPos, endPos;
	TagRange startRange, endRange;

	TagSetTraversal tagPosTrav = 
	  new TagSetTraversal(textChunkSet, TagSetTraversal.TRAVERSE_TAGPOS);

	// to get the endPos and endRange (the last one) of the textChunkSet
	// take the last range and get the endPos of that
	tagPosTrav.getLast();
	endRange  = tagPosTrav.getTagRange();
	endPos    = (TagPos)tagPosTrav.getEndOfCurrentRange().clone();

	// to get the startPos and startRange (the first one) of the 
	// textChunkSet, go forward a select offset times
	tagPosTrav.getFirst();

	for (int ii = 0; ii < offset; ii++) {
	    tagPosTrav.getNext();
	}

	startPos  = (TagPos)tagPosTrav.tagPos.clone();
	startRange = tagPosTrav.getTagRange();

	// to get the endPos and endRange (the one after the last we need)
	// of the selection chunk, go forward select length times
	for (int ii = 0; ii < matchLen; ii++) {
	    tagPosTrav.getNext();
	}

	if (tagPosTrav.tagPos != null){
	    endPos   = (TagPos)tagPosTrav.tagPos.clone();
	    endRange = tagPosTrav.getTagRange();	
	}

	TagSet selectSet = null;

	if (!startRange.equals(endRange)) {
	    // if the selection goes beyond what's currently being selected
	    // then we need to end the TagPore of the end TagRange with the
	    // endPos and start the TagPos of the start TagRange with the
	    // startPos.
	    selectSet = new TagSet();
	    TagRange r = textChunkSet.getFirstTagRange();
	    boolean copy = false;

	    while(r != null) {
		if (startRange.equals(r)) {
		    TagRange range = new TagRange(r);
		    range.setStartTagPos(startPos);
		    selectSet.addTagRange(range);
		    copy = true;
		} else if (endRange.equals(r)) {
		    TagRange range = new TagRange(r);
		    range.setEndTagPos(endPos);
		    selectSet.addTagRange(range);
		    break;
		} else {
		    if (copy) selectSet.addTagRange(r);
		}

		r = textChunkSet.getNextTagRange(r);
	    }

	} else {
	    selectSet = new TagSet(new TagRange(startPos, endPos));
	}
	
	// Hits add up and are not cleared here; clearAllHighlights removes them.
	page.addToHits(selectSet);

	// scroll to the cursor if there is one, otherwise to the top of
	// the layout manager of the view for the first hit's start tag
	TagView t = page.findViewForTag(page.getFirstHit().getFirstTagRange().getStartTagPos().tag);
	t = t.getLayoutManager();

	if (page.getCursorPos() != null) {
	    page.scrollToCursor();
	} else {
	    page.scrollToSelection(t.y);
	}
    }

    public void clearAllHighlights() {
	page.removeAllHits();
    }
}
