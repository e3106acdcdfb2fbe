/*
 * Mirrors the history as checkbox items appended after a menu's original items, newest first. Each
 * rebuild removes the items added before and then adds one per entry, checking the item at
 * currentHistoryI.
 */
package sun.jws.env;

import java.util.Vector;

import sun.jws.awt.UserCheckboxMenuItem;
import sun.jws.awt.UserMenu;

public class HistoryMenu {
    static final String propName = "historymenu";
    History history;
    UserMenu menu;
    int menuInitialCount;

    int currentHistoryI = -1;

    public HistoryMenu(History history, UserMenu menu) {
	this.history = history;
	history.addObserver(this);
	if (menu != null) {
	    this.menu = menu;
	    // Items up to this count belong to the menu itself and are never removed.
	    menuInitialCount = menu.countItems();
	}
    }

    void updateSelection(int i) {
	currentHistoryI = i;

	updateHistory();
    }

    void updateTitle(String title, int i) {
	updateHistory();
    }

    public void updateHistory() {
	updateHistory(history.getHistoryEntries());
    }

    public void updateHistory(Vector entries) {
	menuInit();
	int n = entries.size();
	for (int menuI = 0; menuI < n; menuI++) {
	    // Lists entries in reverse: with three entries the items show history indexes 2, 1, 0, and
	    // each item's command names its history index.
	    int historyI = n - menuI - 1;
	    HistoryEntry e = (HistoryEntry)entries.elementAt(historyI);
	    String title = e.getTitle();
	    menuAdd(title, historyI, historyI == currentHistoryI);
	}
    }

    void menuInit() {
	if (menu == null) {
	    return;
	}
	int n = menu.countItems();
	while (n > menuInitialCount) {
	    menu.remove(--n);
	}
    }

    void menuAdd(String title, int index, boolean current) {
	if (menu == null) {
	    return;
	}
	UserCheckboxMenuItem mi = new UserCheckboxMenuItem
	    ("history "+index, title);
	mi.setState(current);
	menu.add(mi);
    }
}
