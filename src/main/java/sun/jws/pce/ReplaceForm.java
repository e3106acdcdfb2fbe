package sun.jws.pce;

import java.awt.Event;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import sun.jpro.i18n.I18N;
import sun.jws.awt.HistoryTextField;
import sun.jws.base.Session;

class ReplaceForm extends PCEReplaceDialog
                  implements WindowListener, TextListener {
    /**
     * Editor searched and changed by this dialog.
     */
    TextEditor ed;

    // The string last found by a find; null if that find failed.
	String  performedSearchString;

	// This flag is set if the find-string has changed from last searchString
	boolean	findStringChanged;

	// Set when the find string changes; the next find then
	// reinitializes the editor's find position first.
	boolean	initPositionChanged;

	// This flag is set if a search operation is performed.
	boolean findExecuted;

    public ReplaceForm(TextEditor ed) {
	super("jws.pce", ed.getFrame(), true);

	this.ed = ed;
	addWindowListener(this);
	PCEFindReplaceDialog.findString.addTextListener(this);
    }

    /**
     * Any earlier match is forgotten, so the first replace does a find first.
     */
    public void show() {
	ed.initFindReplace();
	selectText();
	PCEFindReplaceDialog.findString.add(getFindString(), false);
	PCEFindReplaceDialog.replaceString.add(getReplaceString(), false);

    // Forget any earlier search.
	performedSearchString   = null;
	findStringChanged	= false;

	PCEFindReplaceDialog.findString.requestFocus();
    findExecuted = false;
	super.show();
    }

    public void textFieldEntered(Object target, String text) {
	if (target instanceof HistoryTextField) {
	    HistoryTextField tf = (HistoryTextField)target;
	    if (tf == PCEFindReplaceDialog.findString) {
		PCEFindReplaceDialog.findString.add(getFindString(), false);
                findnextBtnPress(null, null);
                PCEFindReplaceDialog.replaceString.requestFocus();
	    } else {
		// if return in replace text, then just add this text to the
		// history
		PCEFindReplaceDialog.replaceString.add(getReplaceString(), false);
	    }
	}
    }

    public void textFieldCancelled(Object target) {
	cancelBtnPress(null, null);
    }

	/**
	 * The dialog is disabled while the search runs. A changed find string resets the editor's find
	 * position first. On success the match is recorded, which is what lets replace go ahead.
	 */
	public boolean findnextBtnPress(Event evt, Object obj) {
		setEnabled(false);

		String srString = getFindString();
		PCEFindReplaceDialog.findString.add(srString, false);
		ed.setLastSearchString(srString);
        findExecuted = true;

		if (initPositionChanged) {
			ed.initFindReplace();
			initPositionChanged = false;
		}

		boolean result = ed.searchString(srString, getIgnoreCase(), getFindBackward());

		if (result)	{
			performedSearchString = srString;
			findStringChanged	    = false;
			PCEFindReplaceDialog.replaceString.requestFocus();
		}
		else {
		    performedSearchString = null;
		}

		setEnabled(true);

		return result;
	}

	/**
	 * Loops until the search fails or comes back round to where it began, so a replacement that
	 * contains the find string cannot make the loop run forever.
	 */
	public boolean replacerestBtnPress(Event evt, Object obj) {
        setEnabled(false);

		int numReplaced	= 0;

		String	srString  = getFindString();
		String   rplString = getReplaceString();
        ed.setLastSearchString(srString);
        ed.setLastReplaceString(rplString);

		// replace all occurences in direction forward or backward, starting at the selection/cursor
		boolean	backward	= getFindBackward();
		boolean	ignoreCase	= getIgnoreCase();

		// Find a match first unless the selection already is one found by a find.
		if (!selectionMatchesFindString())
			findnextBtnPress(null, null);
		else if (!findExecuted) {
            ed.adjustCursorPosition(backward, true);
            findnextBtnPress(null, null);
        }

		if (performedSearchString != null) {
			do {
				// Loop detector: stop once we are back at the starting point.
				if (ed.loopDetected(backward))
					break;
				numReplaced++;
				ed.applyReplace(backward);
			} while (ed.srFind(ignoreCase, backward));

			if (numReplaced > 0)
				ed.postFooter(numReplaced + I18N.getMsg("jws.pce.more.occurences.replaced"));
		}

        setEnabled(true);
		return true;
	}

	/**
	 * Replaces the current match, then moves on to the next one; a failed find there leaves no
	 * next match selected.
	 */
	public boolean replaceBtnPress(Event evt, Object obj) {
        setEnabled(false);

		String	srString  = getFindString();
		String   rplString = getReplaceString();

		// replace forward or backward, starting at the selection/cursor
		boolean	backward	= getFindBackward();
		boolean	ignoreCase	= getIgnoreCase();

		// Find a match first unless the selection already is one found by a find.
		if (!selectionMatchesFindString())
			findnextBtnPress(null, null);
		else if (!findExecuted) {
            ed.adjustCursorPosition(backward, true);
            findnextBtnPress(null, null);
        }

		if (performedSearchString != null) {
            ed.setLastSearchString(srString);
            ed.setLastReplaceString(rplString);
 			ed.applyReplace(backward);

			// Might return false if we reach the limit of the search.
			if (!ed.srFind(ignoreCase, backward))
				;
		}

        setEnabled(true);
		return true;
	}

	/**
	 * Empty or null strings never match; case is ignored when the dialog's option is set.
	 */
	boolean selectionMatchesFindString()
	{
		String findString		= getFindString();
		String selectionString	= ed.getSelectionString();

		if (selectionString == null  ||  selectionString.equals("")) {
			return false;
			}
		if (findString == null  ||  findString.equals("")) {
			return false;
		}
		if (getIgnoreCase()) {
			return findString.equalsIgnoreCase(selectionString);
		} else {
			return findString.equals(selectionString);
		}
	}

	public boolean cancelBtnPress(Event evt, Object obj) {
        ed.setLastSearchString(getFindString());
        ed.setLastReplaceString(getReplaceString());
		hide();
		dispose();
		return true;
	}

    // If null, don't reset the find string.
    public void setFindString(String s) {
	if (s != null)
	    super.setFindString(s);
    }

	public boolean helpBtnPress(Event evt, Object obj) {
		Session.showHelp("jws.pce.findreplace.help.url");
		return true;
	}

    /**
     * Keeps the change flags in step with the last successful find string.
     */
    public void textValueChanged(TextEvent te) {
	String s = getFindString();

	// Without a previous match or with an empty find string, treat it as changed.
	if (performedSearchString == null	||
	    s == null				||
	    s.equals(""))	{
	    initPositionChanged   = true;
	    findStringChanged	    = true;
	    return;
	}
	if (s.equals(performedSearchString)) {
	    initPositionChanged	= false;
	    findStringChanged	= false;
	} else {
		    findStringChanged	= true;
	    initPositionChanged   = true;
	}
    }

    public void windowOpened(WindowEvent e) {
	PCEFindReplaceDialog.findString.requestFocus();
    }
    public void windowClosing(WindowEvent e) {
	cancelBtnPress(null, this);
    }

    public void windowClosed(WindowEvent e) {
	ed.requestFocus();
    }

    public void windowIconified(WindowEvent e)   {}
    public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e)   {}
	public void windowDeactivated(WindowEvent e) {}
}
