/*
 * Receives selection, deselection, expansion and drop notices from an IndentedList, with the
 * triggering event, list and items involved.
 */
package sun.jws.awt;

import java.awt.Event;

public interface IndentedListCallback {
	public void selectItem(Event e, IndentedList list, IndentedListItem item);
	public void deselectItem(Event e, IndentedList list, IndentedListItem item);
	public void expandItem(Event e, IndentedList list, IndentedListItem item);
	public void dropOn(Event e, IndentedList list, IndentedListItem source, IndentedListItem target);
}
