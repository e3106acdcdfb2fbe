/*
 * Panel that lists palette entries in an AWT Choice, or shows a placeholder label when there are
 * none. Item texts are held in display order in a Vector, and two Hashtables keyed by the same
 * text give each entry's manager class and description. Each mutator updates these, then adds to,
 * rebuilds or removes the Choice. Mouse entry and exit post DESCRIBE and UNDESCRIBE events with
 * the selected entry's description.
 */
package belvolio.jws.visual.designer.palette;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;

public class PaletteMenu extends Panel {

	private Choice choice;
	private Label emptyLabel;
	/**
	 * True exactly while the Choice, not the empty label, is a child of this panel; choiceOn and
	 * choiceOff test it so each swap happens only once.
	 */
	private boolean choiceOn;

	private Palette palette;	// pointer to enclosing Palette

	private Vector items;			// vector of text strings
	private Hashtable classTable;	// maps text strings to mgr classes
	private Hashtable descriptionTable;	// maps text strings to descriptions

	private GBLayout gridbag = new GBLayout();
	private GBConstraints constraints = new GBConstraints();

	public PaletteMenu() {
		setLayout(gridbag);

		constraints.anchor = GBConstraints.WEST;	// west
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		choice = new Choice();		// create dummy menu
		emptyLabel = new Label(I18N.getMsg("belvolio.jws.visual.designer.palette.PaletteMenu.Empty__palette__menu"));

		items = new Vector();
		classTable = new Hashtable();
		descriptionTable = new Hashtable();

		gridbag.setConstraints(add(emptyLabel), constraints);
		// Set after the label is added, so only components added from here on get the 4-pixel
		// right inset.
		constraints.insets = new Insets(0, 0, 0, 4);
		choiceOn = false;
	}

	private void choiceOn() {
		if (!choiceOn) {
			choiceOn = true;
			remove(emptyLabel);
			gridbag.setConstraints(add(choice), constraints);
			validate();
		}
	}

	private void choiceOff() {
		if (choiceOn) {
			choiceOn = false;

			// resize the row height.
			Dimension d = choice.preferredSize();
			// Fixes the single row at the Choice's preferred height, so the row keeps that size
			// once the label takes the Choice's place.
			gridbag.rowHeights = new int[1];
			gridbag.rowHeights[0] = d.height;

			// create a new dummy
			remove(choice);
			// Releases the old Choice's peer; a fresh empty Choice is kept ready for the next
			// addItem.
			choice.removeNotify();
			choice = new Choice();

			// add new empty label.
			gridbag.setConstraints(add(emptyLabel), constraints);
			validate();
		}
	}

	public boolean handleEvent(Event e) {
		// swallow choice events.
		if (e.target == choice && e.id == Event.ACTION_EVENT) {
			return true;
		} else {
			return super.handleEvent(e);
		}
	}

	public void setPalette(Palette palette) {
		this.palette = palette;
	}

	public void addItem(Class mgrClass, String description, String itemText) {
		// Hashtable.put returns the previous mapping, so for a text already present only its class
		// is replaced; its description, position and Choice entry stay as they were.
		if (classTable.put(itemText, mgrClass) == null) {
			descriptionTable.put(itemText, description);
			items.addElement(itemText);
			choice.addItem(itemText);
			choiceOn();
		}
	}

	public void removeItem(String description) {
		String itemText = getItem(description);	// itemText associated with description
		if (itemText == null) {
			return;
		}
		classTable.remove(itemText);
		descriptionTable.remove(itemText);
		items.removeElement(itemText);
		updateChoice();
	}

	public Enumeration getItems() {
		// return an ordered list of text strings
		return items.elements();
	}

	public boolean containsItem(String itemText) {
		// Check for text-string inclusion
		return items.contains(itemText);
	}

	public void changeItem(String oldItemText, String newItemText) {
		// Modify the text of an entry in the menu but keep its position and data

		int i = items.indexOf(oldItemText);
		if (i == -1) {
			return;
		}
		items.removeElementAt(i);
		items.insertElementAt(newItemText, i);

		// The old keys are removed and their values stored under the new text, so the renamed
		// entry keeps its class and description.
		classTable.put(newItemText, (Class) classTable.remove(oldItemText));
		descriptionTable.put(newItemText, (String) descriptionTable.remove(oldItemText));

		updateChoice();
	}

	public String getItem(String description) {
		// Inverse mapping from description to text-string

		String itemText;
		String desc;

		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			itemText = (String) e.nextElement();
			desc = (String) descriptionTable.get(itemText);
			if (desc.equals(description)) {
				return itemText;
			}
		}

		return null;
	}

	public void highlight(String description) {
		if (description != null) {
			choice.select(getItem(description));
		}
	}

	public String getDescription(String itemText) {
		return (String) descriptionTable.get(itemText);
	}

	/**
	 * Only the map changes; the items list and Choice are untouched, so a text not already listed
	 * gains a description without appearing in the menu.
	 */
	public void setDescription(String itemText, String description) {
		descriptionTable.put(itemText, description);
	}

	public Class getMgrClass(String itemText) {
		return (Class) classTable.get(itemText);
	}

	public void setMgrClass(String itemText, Class mgrClass) {
		classTable.put(itemText, mgrClass);
	}

	public int countItems() {
		return items.size();
	}

	public void clear() {
		items.removeAllElements();
		classTable.clear();
		descriptionTable.clear();
		choiceOff();
	}

	public Class getSelectedClass() {
		if (choiceOn) {
			return (Class) classTable.get(choice.getSelectedItem());
		} else {
			return null;
		}
	}

	public String getDescription() {
		if (choiceOn) {
			return (String) descriptionTable.get(choice.getSelectedItem());
		} else {
			// Returns an empty string rather than null when the menu is empty, so mouseEnter and
			// mouseExit still post their events.
			return "";
		}
	}

	public boolean moveItemUp(String description) {
		String itemText = getItem(description);	// itemText associated with description
		if (itemText == null) {
			return false;
		}
		int i = items.indexOf(itemText);
		if (i == 0) {
			return false;	// already at top, will not move
		}
		items.removeElementAt(i);
		// For items [A, B, C], moving B up removes index 1 and reinserts it at 0, giving [B, A,
		// C].
		items.insertElementAt(itemText, i-1);
		updateChoice();
		return true;
	}

	public boolean moveItemDown(String description) {
		String itemText = getItem(description);	// itemText associated with description
		if (itemText == null) {
			return false;
		}
		int i = items.indexOf(itemText);
		if (i == items.size()-1) {
			return false;	// already at bottom, will not move
		}
		items.removeElementAt(i);
		items.insertElementAt(itemText, i+1);
		updateChoice();
		return true;
	}

	public void updateChoice() {
		if (items.size() == 0) {
			choiceOff();
			return;
		}

		// Captured before the old Choice is discarded so the same text can be reselected in the
		// rebuilt one.
		String selected = choice.getSelectedItem();
		String item;

		// update choice.
		remove(choice);
		choice.removeNotify();
		// The Choice is rebuilt from items on every change so its order always matches the list.
		choice = new Choice();
		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			item = (String) e.nextElement();
			choice.addItem(item);
		}
		if (selected != null) {
			choice.select(selected);
		}

		gridbag.setConstraints(add(choice), constraints);
		validate();
	}


	public boolean mouseEnter(Event e, int x, int y) {
		String description = getDescription();
		if (description != null) {
			postEvent(new Event(this, PaletteButton.DESCRIBE, description));
		}
		return false;
	}
	public boolean mouseExit(Event e, int x, int y) {
		String description = getDescription();
		if (description != null) {
			postEvent(new Event(this, PaletteButton.UNDESCRIBE, description));
		}
		return false;
	}
}
