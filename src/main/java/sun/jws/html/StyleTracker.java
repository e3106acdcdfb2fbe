/*
 * Keeps one shared record of the current page and reports the character and paragraph styles at
 * its selection or caret. Document windows registered through addDocumentWindow get a single
 * tracker instance as observer, created lazily. When a window pushes new content or gains focus,
 * setPage moves that instance's subscription to the new page. Selection changes, caret moves and
 * focus moves to a new page are all passed to the registered StyleChangeObservers with a null
 * argument, and those then pull styles through the static getters. All state is static, so every
 * tracker instance reads and writes the same page, selection and caret.
 */
package sun.jws.html;

import java.awt.Color;

import sun.jpro.i18n.I18N;
import sun.jws.util.TriState;

class StyleTracker implements PageObserver, DocumentWindowObserver {

	/**
	 * These hold the last selection and caret read from curPage, and the style getters overwrite
	 * them on each call.
	 */
	private static Selection curSelection;
	private static CursorPos curCursorPos;
	private static Page curPage;

	/**
	 * This one observer is what windows and pages call back; until the first addDocumentWindow
	 * creates it, setPage subscribes nothing.
	 */
	static private StyleTracker myInstance = null;
 	/**
 	 * Live entries sit in slots 0 to docWinCount-1, and the array is null whenever no window is
 	 * registered.
 	 */
 	static private DocumentWindow[] docWins = null;
 	static private int docWinCount;
 	static private StyleChangeObserver[] styleChangeObservers = null;
	static private int styleChangeObserverCount;

	// register a change observer
	public static void addDocumentWindow(DocumentWindow newDocWinObsrv) {
		if (myInstance == null)
		    myInstance = new StyleTracker();

		// check to see if already on the list
		for (int i=0;i<docWinCount;i++)
		    if (docWins[i] == newDocWinObsrv)
			return;

		// add it
		if (docWins == null) {
		    // Start with one slot; the growth step below doubles it (1, 2, 4, ...) as windows
		    // arrive.
		    docWins = new DocumentWindow[1];
		    docWinCount = 0;
		}
		if (docWinCount>=docWins.length) {
		    // When the array is full, capacity doubles: with count 2 and length 2, a length 4
		    // array is made holding the old slots 0 and 1.
		    DocumentWindow[] newDocWins = new DocumentWindow[docWins.length*2];
		    System.arraycopy( docWins, 0, newDocWins, 0, docWins.length);
		    docWins = newDocWins;
		}
		docWins[docWinCount++] = newDocWinObsrv;
		// Subscribing the tracker is what lets content-pushed and focus events reach docwinNotify.
		newDocWinObsrv.addObserver(myInstance);
	    }

	// unregister a change observer
	public static void removeDocumentWindow(DocumentWindow docWinObsrv) {
		for (int i=0;i<docWinCount;i++)
		    if (docWins[i] == docWinObsrv) {
			// A window not on the list is left untouched and nothing is unsubscribed.
			docWinObsrv.removeObserver(myInstance);
			// Entries after i shift one left to close the gap: with count 3, removing index 0
			// copies two entries and then clears slot 2.
			System.arraycopy(docWins, i+1, docWins, i, docWinCount-(i+1));
			docWins[--docWinCount]=null;
			break;
		    }

		// Dropping the empty array means the next add starts again from a fresh one-slot array.
		if (docWinCount==0)
		    docWins = null;
  	    }

	/**
	 * Duplicates are ignored by identity; growth works as for document windows, but nothing is
	 * subscribed, since these observers are only called back.
	 */
	public static void addStyleChangeObserver (StyleChangeObserver newSchob) {
		// check to see if already on the list
		for (int i=0; i < styleChangeObserverCount; i++ )
		    if (styleChangeObservers[i] == newSchob)
			return;


		// add it
		if (styleChangeObservers == null) {
		    styleChangeObservers = new StyleChangeObserver[1];
		    styleChangeObserverCount = 0;
		}
		if (styleChangeObserverCount>=styleChangeObservers.length) {
		    StyleChangeObserver[] newStyleChangeObservers = new StyleChangeObserver[styleChangeObservers.length*2];
		    System.arraycopy(styleChangeObservers,0, newStyleChangeObservers, 0, styleChangeObservers.length);
		    styleChangeObservers = newStyleChangeObservers;
		}
		styleChangeObservers[styleChangeObserverCount++] = newSchob;
	    }

	// unregister a change observer
	public static void removeStyleChangeObserver(StyleChangeObserver schob) {
		for (int i=0;i< styleChangeObserverCount;i++)
		    if (styleChangeObservers[i] == schob) {
			System.arraycopy(styleChangeObservers, i+1, styleChangeObservers, i, styleChangeObserverCount-(i+1));
			styleChangeObservers[--styleChangeObserverCount]=null;
			break;
		    }

		if (styleChangeObserverCount==0)
		    styleChangeObservers = null;
	    }

	public StyleTracker() { }

	public StyleTracker(Page page, StyleChangeObserver schob) {
		// hook in the page
		setPage(page);
	    }

	/**
	 * A false return with no change when the page is the same object lets docwinFocusChanged skip
	 * redundant notifications; a null page just unhooks and clears.
	 */
	public boolean setPage(Page page) {
		// need to hook the observers into the page
		if (curPage == page )
		    return false;

		// Without myInstance nothing was ever hooked, so there is nothing to unhook.
		if (myInstance != null && curPage != null)
		    curPage.removeObserver(myInstance);

		curPage = page;

		if (myInstance != null && curPage != null)
		    curPage.addObserver(myInstance);

		return true;
	    }

	/**
	 * A null or empty selection falls back to the caret's styles; with no page the result is null.
	 */
	public static TriStateCharacterStyles getCharacterStyleTriStates() {
		TriStateCharacterStyles retStyle ;

		// which is current..  selection or caret position?
		if (curPage == null) {
		    retStyle = null;
		} else {
		    curSelection = curPage.getSelection();
		    if (curSelection == null || curSelection.isEmpty()) {
			curCursorPos = curPage.getCursorPos();
			retStyle = getCharacterStateFromCursor();
		    } else {
			retStyle = getCharacterStateFromSelection();
		    }
		}
		return retStyle;
	    }

	public static ParagraphStyles getParagraphStyle() {
		ParagraphStyles retStyle ;

		// which is current..  selection or caret position?
		if (curPage == null) {
		    retStyle = null;
		} else {
		    curSelection = curPage.getSelection();
		    if (curSelection == null || curSelection.isEmpty()) {
			curCursorPos = curPage.getCursorPos();
			retStyle = getParagraphStateFromCursor();
		    } else {
			retStyle = getParagraphStateFromSelection();
		    }
		}
		return retStyle;
	    }

	/**
	 * Page defaults take precedence over the caret's view; null comes back when the caret, its
	 * viewable or its tag view is missing.
	 */
	public static TriStateCharacterStyles getCharacterStateFromCursor() {
		TriStateCharacterStyles tscs;
		TagView tv;

		// ask page for default character values, else ask TagView for them
		tscs = getPage().getDefaultCharacterStyles();
		if (tscs != null)
		    return tscs;

		if (curCursorPos !=null && curCursorPos.viewable !=null && (tv=curCursorPos.viewable.getTagView()) !=null) {
		    // Starting from all OFF and merging a single style set makes the result reflect that
		    // one view alone.
		    tscs = new TriStateCharacterStyles(TriState.OFF);

		    CharacterStyles tempCharStyles = new CharacterStyles();
		    tv.getCharacterStyle(tempCharStyles);
		    tscs.updateTriState(tempCharStyles);

		    return tscs;
		} else
		    return null;
	    }

	public static ParagraphStyles getParagraphStateFromCursor() {
		TagView tv;

		if (curCursorPos !=null && curCursorPos.viewable !=null && (tv=curCursorPos.viewable.getTagView()) !=null) {
		    ParagraphStyles ps = new ParagraphStyles();
		    // Paragraph properties come from the enclosing layout manager, not from the text view
		    // itself.
		    TagView tvp = tv.getLayoutManager();
		    updateParagraphStyles(ps,tvp);
		    return ps;
		} else
		    return null;
	    }

	public static TriStateCharacterStyles getCharacterStateFromSelection() {
		TriStateCharacterStyles tscs;
		SelectionTraversal trav;
		TagPos startPos, endPos;

		startPos = curSelection.getStartPos();
		endPos = curSelection.getEndPos();
		// For component selection, startPos == endPos
		if (startPos != null && endPos != null) {
		    // Identical start and end objects mark a component selection, which is handled like a
		    // caret at the start position.
		    if (startPos == endPos) {
			/* Save off the curCursorPos and
			 * use this so that getCharacterStateFromCursor does
			 * the right thing.
			 * Note that the selection has a valid starting position
			 */
			CursorPos oldPos = curCursorPos;
			// curCursorPos is pointed at the start only for the call below and then restored, so
			// the cached caret is not disturbed.
			curCursorPos = curPage.getCursorPos(startPos);
			tscs = getCharacterStateFromCursor();
			curCursorPos = oldPos;

			return tscs;
		    } else {
			// Every TextView met by the traversal has its styles merged into one tri-state set in
			// turn.
			tscs = new TriStateCharacterStyles(TriState.OFF);

			CharacterStyles tempCharStyles = new CharacterStyles();
			trav = curSelection.getTraversalObject();
			trav.getFirst();
			while (trav.tagView !=null) {
			    if (trav.tagView instanceof TextView) {
				trav.tagView.getCharacterStyle(tempCharStyles);
				tscs.updateTriState(tempCharStyles);
				// The scratch styles are cleared between views so one view's attributes cannot
				// carry into the next.
				tempCharStyles.clearAllCharacterStyles();
			    }
			    trav.getNext();
			}
			/* Without a resolved text color, fall back to the
			 * I18N default, or black.
			 */
			if (tscs.textColor == null) {
			    tscs.textColor = I18N.getColor("html.default.textcolor", Color.black);
			}

			return tscs;
		    }
		} else
		    return null;
	    }

	public static ParagraphStyles getParagraphStateFromSelection() {
		ParagraphStyles ps;
		SelectionTraversal trav;
		TagView curParBlock = null;
		TagPos startPos, endPos;

		String curName = null;
		String prevName = null;

		startPos = curSelection.getStartPos();
		endPos = curSelection.getEndPos();
		// For component selection, startPos == endPos
		if (startPos != null && endPos != null) {
		    if (startPos == endPos) {
			/* Save off the curCursorPos and
			 * use this so that getParagraphStateFromCursor does
			 * the right thing.
			 * Note that the selection has a valid starting position
			 */
			CursorPos oldPos = curCursorPos;
			curCursorPos = curPage.getCursorPos(startPos);
			ps = getParagraphStateFromCursor();
			curCursorPos = oldPos;

			return ps;
		    } else {
			// Need to check that all block tags are the same....
			trav = curSelection.getTraversalObject(TagSetTraversal.TRAVERSE_LEAF_TAG);
			trav.getFirst();
			while (trav.tagView != null) {
			    curParBlock = trav.tagView.getLayoutManager();

			    if (curParBlock ==null)
				curName = null;
			    else
				curName = curParBlock.tag.name;

			    // For a list item, the name of the list's container is compared instead, so items
			    // of one list count as one block.
			    if ((curParBlock != null) && curParBlock.isListItem()) {
				TagView listTag = curParBlock.getLayoutManager();
				if (listTag == null)
				    curName = null;
				else
				    curName = listTag.tag.name;
			    }

			    // Differing non-null names mean no single paragraph style; a null name matches
			    // anything, so blocks P, null, P pass while P, P, H1 stop at the third leaf.
			    if ((prevName != null) && (curName != null) && (!curName.equals(prevName))) {
				return null;
			    }

			    prevName = curName;
			    trav.getNext();
			}
			// Styles come from the last leaf's block; if the traversal yielded no leaves it is
			// null and ps keeps its defaults.
			ps = new ParagraphStyles();
			updateParagraphStyles(ps,curParBlock);

			return ps;
		    }
		} else
		    return null;
	    }

	private static void updateParagraphStyles(ParagraphStyles paragraphStyles, TagView layoutManager) {
		if (paragraphStyles == null || layoutManager == null || layoutManager.tag == null)
		    return;

		paragraphStyles.setParaTypeIndex(layoutManager.tag.name);
		updateParagraphListStyle(paragraphStyles,layoutManager);
		paragraphStyles.setAlignmentX(layoutManager.getAlignmentX());
		paragraphStyles.setAlignmentY(layoutManager.getAlignmentY());
	    }

	private static void updateParagraphListStyle(ParagraphStyles paragraphStyles, TagView layoutManager) {
		TagView container;

		// Non-list blocks get an empty list type, while list items take their container's tag
		// name.
		if (!layoutManager.isListItem()) {
		    paragraphStyles.setListTypeIndex("");
		} else {
		    container = layoutManager.getLayoutManager();
		    paragraphStyles.setListTypeIndex(container.tag.name);
		}
	    }

	/**
	 * An empty selection is reported as null, so callers need only one test.
	 */
	public static Selection getSelection() {
		if (curPage != null) {
		    curSelection = curPage.getSelection();
		    if (curSelection != null && curSelection.isEmpty())
			curSelection = null;
		} else
		    curSelection = null;

		return curSelection;
	    }

	public static CursorPos getCursorPos() {
		if (curPage != null) {
		    curCursorPos = curPage.getCursorPos();
		} else
		    curCursorPos = null;

		return curCursorPos;
	    }

	public static Page getPage () {
		return curPage;
	    }

	// handles content-pushed (2) and focus-changed (5) events, ignores the rest
	public int docwinNotify(DocumentWindowEvent docwinEvent) {
		// Any other event type is ignored, and every path returns DOCWIN_CONTINUE.
		switch (docwinEvent.getType()) {
		case DOCWIN_CONTENT_PUSHED_EVENT:
		    // New content replaces the tracked page, but no style notification is sent on this
		    // path.
		    Page newPage = ((DocumentWindowContentPushedEvent)docwinEvent).docwin.getPage();
		    setPage(newPage);
		    break;

		case DOCWIN_FOCUS_EVENT:
		    docwinFocusChanged((DocumentWindowFocusEvent)docwinEvent);
		    break;

		default:
		    break;
		}
		return DOCWIN_CONTINUE;
	    }

	/**
	 * Only gaining focus acts; losing focus keeps the current page.
	 */
	protected void docwinFocusChanged(DocumentWindowFocusEvent focusEvent) {
		DocumentWindow docwin = focusEvent.getSourceDocumentWindow();
		if (focusEvent.hasFocus()) {
		    if (docwin != null) {
			// notify only if focus really changed..
			if (!setPage(docwin.getPage()))
			    return;
		    }
		    else
			setPage(null);
		    // Reached after a real page change, or after a null window has cleared the page.
		    notifyStyleObservers();
		}
	    }


	// notifies all StyleChangeObservers of a Style Change...
 	private void notifyStyleObservers () {
		// Observers receive null and are expected to re-query the static getters.
		if (styleChangeObservers == null)
		    return;

		for (int i=0;i<styleChangeObserverCount; i++)
		    styleChangeObservers[i].styleChangeNotification(null);
	    }

	/**
	 * Both page callbacks do nothing but pass the change on to the style observers.
	 */
	public void selectionChanged(Page page, Selection sel) {
		notifyStyleObservers();
	    }

	public void cursorMoved(Page page, CursorPos cursorPos) {
		notifyStyleObservers();
	    }
    }
