/*
 * Connects the shared replace dialog to an HTML document window. Find Next searches through
 * FindText with the dialog's case and direction options, or shows a localized message when the
 * search string is empty. Replace passes both the search and replacement strings with the same
 * options. Searching and cancelling update the window's "find again" menu item by posting an
 * action event, and help opens its own help key.
 */
package sun.jws.html;

import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ReplaceDialog;
import sun.jws.base.Session;

/**
 * replace dialog box
 *
 */


class HtmlReplaceDialog extends ReplaceDialog {

    /**
     * The paragraph's selection's window.
     */

    DocumentWindow window;
    /**
     * Last status text shown for an empty search; only findnextBtnPress sets it.
     */
    String footerStr = null;


    public HtmlReplaceDialog(Frame f, DocumentWindow w) {
	super("html", f, false);
	window = w;
    }
    /**
     * Finds the next text from the start area.
     */

    public boolean findnextBtnPress(Event evt, Object arg) {
	// Clears any earlier status before the new search reports.
	window.clearStatusMessage();
	setFindAgainMenuItem();
	String str = getFindString();
	// An empty string shows the message and stores it in footerStr instead of searching.
	if (!str.equals("")) {
	    FindText.find(window, getFindString(), getIgnoreCase(), getFindBackward(), false);
	} else {
	    footerStr = I18N.getMessage("html.find.msg.empty.text");
	    window.setStatusMessage(footerStr);
	} 

	return super.findnextBtnPress(evt, arg);
    }



    public boolean replaceBtnPress(Event evt, Object arg) {
	// Uses the same case and direction options and the same final false argument as the find call.
	FindText.replace(window, getFindString(), getReplaceString(), getIgnoreCase(), getFindBackward(), false);
	return super.replaceBtnPress(evt, arg);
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
       // Opens a different help key from the one the find dialog uses.
       return Session.showHelp("htmleditor.find.help.url");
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
