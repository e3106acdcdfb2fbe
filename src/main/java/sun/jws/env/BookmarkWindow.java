/*
 * Shows one named bookmark list in a dialog and lets the user visit, add, delete and reorder its
 * entries. The dialog watches the session's BookmarkList. Buttons change only that list, and each
 * change comes back through bookmarkEvent, which updates the AWT list to match. selectedItem
 * follows the list selection and is -1 when nothing is selected. The button states follow it, and
 * visiting pushes the entry's URL into the parent HTMLFrame.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.BookmarkItem;
import sun.jws.base.BookmarkList;
import sun.jws.base.BookmarkWatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Session;

public class BookmarkWindow extends UserDialog implements BookmarkWatch {

    static final String propName = "bookmarkwin";
    /**
     * Selected bookmark index, or -1 when none. It moves with its item when that item is moved up
     * or down.
     */
    int selectedItem;

    TextField urlValue;
    BookmarkList bml;
    List scrollingList;

    Button visitButton;
    Button deleteButton;
    Button moveupButton;
    Button movedownButton;

    HTMLFrame parent;

    public BookmarkWindow(HTMLFrame parent, String parentName, DocumentController controller) {
	super(parent, propName);

	setLayout(new BorderLayout());

	scrollingList = new UserList(14, false);
	add("Center", scrollingList);

	Panel p = new Panel();
	add("South", p);
	p.setLayout(new BorderLayout());

	p.add("Center", urlValue = new UserTextField());

	Panel buttons = new Panel();
	p.add("South", buttons);
	buttons.add(new UserTextButton("bookmarkwin.addcurrent"));
	buttons.add(visitButton = new UserTextButton("jws.visit"));
	buttons.add(deleteButton = new UserTextButton("jws.delete"));
	buttons.add(moveupButton = new UserTextButton("jws.moveup"));
	buttons.add(movedownButton = new UserTextButton("jws.movedown"));
	buttons.add(new UserTextButton("jws.close"));

	pack();

	this.parent = parent;

	// Fills the display before registering as a watcher, by replaying each existing bookmark as an
	// add.
	bml = Session.getBookmarkList(parentName);
	updateBookmarks();
	bml.addWatcher(this);

	// Starts with no selection, so the visit, delete and move buttons begin disabled.
	selectNothing();
    }

    void updateBookmarks() {
	int n = bml.itemCount();
	scrollingList.clear();
	// The display is rebuilt from scratch, each item added in list order through bookmarkEvent's
	// add case.
	for (int i = 0; i < n; i++)
	    bookmarkEvent(1, i, bml.getItem(i));
    }

    // op: 1 = add, 2 = change, 3 = delete, 4 = move up, 5 = move down
    public void bookmarkEvent(int op, int index, BookmarkItem bmi) {
	// An entry without a title is shown by its URL.
	String title = (bmi.title == null) ? bmi.url : bmi.title;

	switch (op) {
	case 1:
	    scrollingList.addItem(title);
	    break;

	case 2:
	    scrollingList.replaceItem(title, index);
	    // Re-selecting the changed entry refreshes the URL field and the button states.
	    if (index == selectedItem) {
		scrollingList.select(selectedItem);
		selectedSomething();
	    }
	    break;

	case 3:
	    scrollingList.delItem(index);
	    if (index == selectedItem)
		selectNothing();
	    break;

	case 4:
	    // Moving up takes the entry out and reinserts it one place higher; a selected entry at
	    // index 3 becomes 2.
	    scrollingList.delItem(index);
	    scrollingList.addItem(title, index-1);
	    if (index == selectedItem) {
		selectedItem--;
		scrollingList.select(selectedItem);
		selectedSomething();
	    }
	    break;

	case 5:
	    scrollingList.delItem(index);
	    scrollingList.addItem(title, index+1);
	    if (index == selectedItem) {
		selectedItem++;
		scrollingList.select(selectedItem);
		selectedSomething();
	    }
	    break;
	}
    }

    public boolean action(Event evt, Object obj) {
	String name = (String)evt.arg;
	Object target = evt.target;

	if (target instanceof List) {
	    // An action on the list itself, such as a double-click, selects and visits that entry.
	    selectedItem = scrollingList.getSelectedIndex();
	    visitDocument();
	}
	else {
	    // Buttons are matched by the end of their name, e.g. "jws.visit" ends with "visit". Delete
	    // and move act on selectedItem, and their buttons are disabled while nothing is selected.
	    if (name.endsWith("addcurrent")) {
		// The parent adds the bookmark, and the new entry arrives back through bookmarkEvent.
		parent.postEvent(new Event(null, Event.ACTION_EVENT, "addbookmark"));
		return (true);
	    }
	    else if (name.endsWith("visit")) {
		visitDocument();
		return (true);
	    }
	    else if (name.endsWith("delete")) {
		bml.deleteItem(selectedItem);
		return (true);
	    }
	    else if (name.endsWith("moveup")) {
		bml.moveupItem(selectedItem);
		return (true);
	    }
	    else if (name.endsWith("movedown")) {
		bml.movedownItem(selectedItem);
		return (true);
	    }
	    else if (name.endsWith("close")) {
		hide();
		return (true);
	    }
	}
	return (false);
    }

    void selectedSomething() {
	visitButton.enable();
	deleteButton.enable();
	// Move up needs an entry above, and move down an entry below; with 3 items and index 2
	// selected, move down is disabled.
	if (selectedItem > 0)
	    moveupButton.enable();
	else
	    moveupButton.disable();
	if (selectedItem < (scrollingList.countItems() - 1))
	    movedownButton.enable();
	else
	    movedownButton.disable();
	showURL(selectedItem);
    }

    private void selectNothing() {
	selectedItem = -1;
	urlValue.setText("");
	visitButton.disable();
	deleteButton.disable();
	moveupButton.disable();
	movedownButton.disable();
    }


    private void showURL(int pos) {
	urlValue.setText(bml.getItem(pos).url);
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    // Closing the window hides the dialog instead of disposing it.
	    hide();
	    return (true);
	} else if (evt.id == Event.LIST_SELECT) {
	    int pos = scrollingList.getSelectedIndex();
	    selectedItem = pos;
	    selectedSomething();
	    return (true);
	} else if (evt.id == Event.LIST_DESELECT) {
	    selectNothing();
	    return (true);
	}
	return (super.handleEvent(evt));
    }

    void visitDocument() {
	parent.push(bml.getItem(selectedItem).url);
    }

}
