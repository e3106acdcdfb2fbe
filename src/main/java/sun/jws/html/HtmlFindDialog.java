/*
 * Connects the shared find dialog to an HTML document window. Find Next clears the status line,
 * then searches the window through FindText with the dialog's case and direction options, or shows
 * a localized message when the search string is empty. Searching and cancelling both enable or
 * disable the window's "find again" menu item by posting an action event.
 */
package sun.jws.html;

import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.awt.FindDialog;
import sun.jws.base.Session;

/**
 * The find dialog box
 *
 */

class HtmlFindDialog extends FindDialog {


    /**
     * The paragraph's selection's window.
     */

    DocumentWindow window;


    public HtmlFindDialog(Frame f, DocumentWindow w) {
	super("html", f, false);
	window = w;
    }


    /**
     * Finds the next text from the start area.
     */

    public boolean findnextBtnPress(Event evt, Object arg) {
	// Clears any earlier message so only this search's result shows.
	window.clearStatusMessage();
	setFindAgainMenuItem();
	String str = getFindString();
	// Both a null and an empty string lead to the message instead of a search.
	if (str != null && !str.equals(""))
	    FindText.find(window, str, getIgnoreCase(), getFindBackward(), false);
	else	
	    window.setStatusMessage(I18N.getMsg("html.find.msg.empty.text"));
	return super.findnextBtnPress(evt, arg);
    }

    public boolean cancelBtnPress(Event evt, Object arg) {
	setFindAgainMenuItem();
	// The dialog is hidden before the superclass handles the cancel.
	hide();
	return super.cancelBtnPress(evt, arg);
    }
 
    public boolean helpBtnPress(Event evt, Object arg) {
	help();
	return super.helpBtnPress(evt, arg);
    }
 
    private boolean help () {
       return Session.showHelp("html.find.help.url");
    }

    /**
     * Tweaks the menu item state
     */
 
    public void setFindAgainMenuItem() {
	String s = getFindString();
	// A non-empty search string enables "find again"; an empty one disables it.
	if (!s.equals(""))
	    window.postEvent(new Event(null, Event.ACTION_EVENT,
				       "enable.menuitem:find.again"));
	else 
	    window.postEvent(new Event(null, Event.ACTION_EVENT,
				       "disable.menuitem:find.again"));
    }

}
