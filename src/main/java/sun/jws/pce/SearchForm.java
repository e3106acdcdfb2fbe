/*
 * Find dialog over a text editor. Showing it reinitializes the editor's find state, calls
 * selectText, records the current string in the shared history field and focuses that field. Each
 * find-next, including Enter in the find field, records the string as the editor's last search and
 * reinitializes the find position. It then searches with the dialog's case and direction options.
 * Cancel and window closing both save the string, hide and dispose; closing returns focus to the
 * editor.
 */
package sun.jws.pce;

import java.awt.Event;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import sun.jws.awt.HistoryTextField;
import sun.jws.base.Session;

class SearchForm extends PCEFindDialog
                 implements WindowListener {
    TextEditor ed;

    public SearchForm(TextEditor ed) {
	super("jws.pce", ed.getFrame(), true);

	this.ed = ed;
	addWindowListener(this);
    }

    public void show() {
	ed.initFindReplace();
	selectText();
	PCEFindReplaceDialog.findString.add(getFindString(), false);
	PCEFindReplaceDialog.findString.requestFocus();
	super.show();
    }

    public void textFieldEntered(Object target, String text) {
	if (target instanceof HistoryTextField) {
	    HistoryTextField tf = (HistoryTextField)target;
	    if (tf == PCEFindReplaceDialog.findString) {
		PCEFindReplaceDialog.findString.add(getFindString(), false);
		findnextBtnPress(null, null);
	    }
	}
    }

    public void textFieldCancelled(Object target) {
	cancelBtnPress(null, null);
    }

	/**
	 * The dialog stays disabled while the search runs; the result tells whether a match was found.
	 */
	public boolean findnextBtnPress(Event evt, Object obj) {
		setEnabled(false);

		String srString =   getFindString();
		PCEFindReplaceDialog.findString.add(srString, false);
		ed.setLastSearchString(srString);
		ed.initFindReplace();
		boolean result = ed.searchString(srString, getIgnoreCase(), getFindBackward());
		setEnabled(true);
		return result;
	}


	public boolean cancelBtnPress(Event evt, Object obj) {
        ed.setLastSearchString(getFindString());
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
		Session.showHelp("jws.pce.find.help.url");
		return true;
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
