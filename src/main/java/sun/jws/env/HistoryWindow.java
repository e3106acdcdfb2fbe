/*
 * Shows the history in a dialog list, newest entry at the top, with a URL field and Visit and
 * Close buttons. List position p maps to history index n - p - 1, so with five entries index 3 is
 * row 1. History calls updateSelection and updateTitle as it changes, and selecting a row and
 * visiting it calls History.gotoEntry.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;

class HistoryWindow extends UserDialog {
    static final String propName = "historywin";
    int selectedItem;
    TextField urlValue;
    History history;
    UserList scrollingList;
    Button visitButton;

    public HistoryWindow(BasicFrame frame, History history) {
	super(frame, propName);
	this.history = history;
	setLayout(new BorderLayout());
	scrollingList = new UserList(14, false);
	add("Center", scrollingList);
	history.addObserver(this);
	Panel p = new Panel();
	add("South", p);
	p.setLayout(new BorderLayout());
	p.add("Center", urlValue = new UserTextField(60));
	Panel buttons = new Panel();
	p.add("South", buttons);
	buttons.add(visitButton = new UserTextButton("jws.visit"));
	buttons.add(new UserTextButton("jws.close"));
	pack();
	updateHistory();
    }

    void updateSelection(int i) {
	int n = scrollingList.countItems();
	// When the counts differ the list is rebuilt, and the rebuild selects the newest entry rather
	// than index i.
	if (n != history.size()) {
	    // Something changed, don't know what - just update the whole list
	    updateHistory();
	} else {
	    // Only the newest entry's title is refreshed here.
	    if (i == n - 1 && n > 0) {
		// Could be a title change
		HistoryEntry current = (HistoryEntry)history.getHistoryEntries().elementAt(i);
		if (current != null) {
		    updateTitle(current.getTitle(), i);
		}
	    }
	    // Just the selection index changed - reflect that
	    i = n - i - 1;
	    if (i < 0 || i > n-1) {
		return;
	    }
	    selectedItem = i;
	    // A new selection clears the URL field and disables Visit until the user picks a row.
	    urlValue.setText("");
	    visitButton.disable();
	    scrollingList.select(selectedItem);
	}
    }

    void updateTitle(String title, int i) {
	int n = scrollingList.countItems();
	i = n - i - 1;
	if (i < 0 || i > n-1) {
	    return;
	}
	if (!scrollingList.getItem(i).equals(title)) {
	    scrollingList.replaceItem(title, i);
	}
    }

    void updateHistory() {
	updateHistory(history.getHistoryEntries());
    }

    void updateHistory(Vector entries) {
	scrollingList.clear();
	int n = entries.size();
	for (int i = 0; i < n; i++) {
	    HistoryEntry e = (HistoryEntry)entries.elementAt(n-i-1);
	    scrollingList.addItem(e.getTitle());
	}
	// The newest entry sits at row 0 after rebuilding and is selected.
	updateSelection(n - 1);
    }

    public boolean action(Event evt, Object obj) {
	String name = (String) evt.arg;
	Object target = evt.target;
	// An action on the list itself visits the selected row; otherwise the button is recognised by
	// the end of its name.
	if (target instanceof List) {
	    selectedItem = scrollingList.getSelectedIndex();
	    visitDocument();
	} else {
	    if (name.endsWith("visit")) {
		visitDocument();
		return(true);
	    }
	    if (name.endsWith("close")) {
		hide();
		return(true);
	    }
	}
	return(false);
    }
    
    void selectedSomething() {
	visitButton.enable();
	showURL(selectedItem);
    }
    
    private void showURL(int pos) {
	urlValue.setText(history.getURLStr(history.size() - pos - 1));
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    hide();
	    return(true);
	}
	else if (evt.id == Event.LIST_SELECT) {
	    int pos = scrollingList.getSelectedIndex();
	    selectedItem = pos;
	    selectedSomething();
	    return(true);
	}
	else if (evt.id == Event.LIST_DESELECT) {
	    // Reselecting the previous row keeps one row always selected, so Visit always has a
	    // target.
	    scrollingList.select(selectedItem);
	    selectedSomething();
	    return(true);
	}
	return super.handleEvent(evt);
    }
	
    void visitDocument() {
	// Converts the list row back to a history index, e.g. row 1 of five becomes index 3.
	history.gotoEntry(scrollingList.countItems() - selectedItem - 1);
    }
}
