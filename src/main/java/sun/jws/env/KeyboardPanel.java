/*
 * Lets the user view and edit keyboard bindings as a group → action → bindings drill-down, with a
 * text field that captures a keystroke and a two-line warning area. reset() must run first: it
 * takes a fresh KeyBind copy from Session, fills the three views in that order, and restores the
 * last selection from static indices. Keystrokes typed into the field are encoded through
 * cur_keybind. When a key already belongs to another action, that action and key id are held so
 * addBinding removes the old binding before adding the new one. apply() commits any pending key,
 * saves the copy, reloads the session's bindings and refreshes editor menus.
 */
package sun.jws.env;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.KeyAction;
import sun.jws.base.KeyActionGroup;
import sun.jws.base.KeyBind;
import sun.jws.base.Session;
import sun.jws.source.SourceText;

/**
 * Panel to get information to display and change the keyboard bindings.
 */
class KeyboardPanel extends PropsPanel {
    static final String titleProp = "keyboard";
    Choice groups;
    List actions;
    List bindings;
    TextField newbinding;
    Label descriptiontext1;
    Label descriptiontext2;
    Button add;
    Button delete;
    Panel description;

    KeyActionGroup cur_ag = null;
    /**
     * Static, so all panels share it and a new panel reopens at the last group; -1 means nothing
     * chosen yet, and reset turns it into 0.
     */
    static int cur_ag_index = -1;
    KeyAction cur_ac = null;
    static int cur_ac_index = -1;
    KeyBind cur_keybind; // every KeybindPanel should have its own copy

    /**
     * Pending conflict to remove on the next add; set by setCommentWindow and cleared by
     * clearCommentWindow, with a key id of 0 meaning none.
     */
    KeyAction deleteInAction = null;
    int deleteKeyid;

    void debug_println(Object s) {
    }

    KeyboardPanel(Frame f) {
	super(new GridBagLayout(), f);
	Label groupslabel = new UserLabel("propswin.group");
	groups = new Choice();
	// Placeholder entry that copyGroups replaces on this panel's first reset.
	groups.addItem("dummy.dummy.dummy.du"); // hack
	Panel grouppanel = new Panel();
	grouppanel.add(groupslabel);
	grouppanel.add(groups);

	Label actionslabel = new UserLabel("propswin.action");
	actions = new UserList(6, false);
	Label bindingslabel = new UserLabel("propswin.keybindings");
	bindings = new UserList(3, false);
	Label newbindinglabel = new UserLabel("propswin.newbinding");
	newbinding = new UserTextField(10);
	Panel newbindingpanel = new Panel();
	newbindingpanel.setLayout(new GridLayout(2, 1));
	newbindingpanel.add(newbindinglabel);
	newbindingpanel.add(newbinding);

	add = new UserTextButton("propswin.add");
	delete = new UserTextButton("propswin.delete");
	// Both buttons stay disabled until handleEvent sees a usable key or a selected binding.
	add.enable(false);
	delete.enable(false);

	description = new Panel();
	description.setLayout(new GridLayout(2, 1));
	descriptiontext1 = new Label("                      ", Label.CENTER);
	descriptiontext2 = new Label("                      ", Label.CENTER);
	description.add(descriptiontext1);
	description.add(descriptiontext2);
	
	LayoutManager layout = new GridBagLayout();
	GridBagLayout gbl =(GridBagLayout)layout;
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(layout);
	Insets margins = new Insets(0, 15, 0, 15);
	Insets allmargins = new Insets(15, 15, 15, 15);
	Insets bottommargins = new Insets(0, 15, 15, 15);
	Insets topmargins = new Insets(0, 0, 0, 0);
	topmargins = new Insets(15, 15, 0, 15);

	// Column 0 holds the group selector and action list, column 1 the bindings list and
	// new-binding field, column 2 Delete beside the list top and Add beside the field, and row 6
	// the warning spanning all three columns.
	gbc.gridx = 0; gbc.gridy = 0;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = topmargins;
	gbc.anchor = gbc.WEST; gbc.fill = gbc.NONE;
	gbl.setConstraints(groupslabel, gbc);
	add(groupslabel);

	gbc.gridx = 0; gbc.gridy = 1;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.WEST; gbc.fill = gbc.BOTH;
	gbl.setConstraints(groups, gbc);
	add(groups);

	gbc.gridx = 0; gbc.gridy = 2;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = margins;
	gbc.anchor = gbc.WEST; gbc.fill = gbc.NONE;
	gbl.setConstraints(actionslabel, gbc);
	add(actionslabel);

	gbc.gridx = 1; gbc.gridy = 2;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = margins;
	gbc.anchor = gbc.WEST; gbc.fill = gbc.NONE;
	gbl.setConstraints(bindingslabel, gbc);
	add(bindingslabel);

	gbc.gridx = 0; gbc.gridy = 3;
	gbc.gridwidth = 1; gbc.gridheight = 3;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.WEST; gbc.fill = gbc.BOTH;
	gbl.setConstraints(actions, gbc);
	add(actions);

	gbc.gridx = 1; gbc.gridy = 3;
	gbc.gridwidth = 1; gbc.gridheight = 2;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.CENTER; gbc.fill = gbc.BOTH;
	gbl.setConstraints(bindings, gbc);
	add(bindings);

	gbc.gridx = 1; gbc.gridy = 5;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.CENTER; gbc.fill = gbc.HORIZONTAL;
	gbl.setConstraints(newbindingpanel, gbc);
	add(newbindingpanel);

	gbc.gridx = 2; gbc.gridy = 3;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.NORTHWEST; gbc.fill = gbc.NONE;
	gbl.setConstraints(delete, gbc);
	add(delete);

	gbc.gridx = 2; gbc.gridy = 5;
	gbc.gridwidth = 1; gbc.gridheight = 1;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.SOUTHWEST; gbc.fill = gbc.NONE;
	gbl.setConstraints(add, gbc);
	add(add);

	gbc.gridx = 0; gbc.gridy = 6;
	gbc.gridwidth = 3; gbc.gridheight = 2;
	gbc.insets = bottommargins;
	gbc.anchor = gbc.CENTER; gbc.fill = gbc.BOTH;
	gbl.setConstraints(description, gbc);
	add(description);
    }
    
    /**
     * Text left in the field is added to the current action before saving, so a key typed but not
     * added is still committed; always returns true.
     */
    boolean apply() {
	String nb = newbinding.getText();
	if (nb != null && nb.length() > 0) {
	    addBinding(cur_ac, nb);
	    clearNewBindingWindow();
	}
	cur_keybind.saveProperties();
	Session.reloadKeyBindings();
	SourceText.updateMenuItemsinAllEditors();
 	return true;
    }

    void copyGroups(KeyBind kb) {
	// Returns early once cur_ag is set, so group names are copied only on this panel's first
	// reset.
	if (cur_ag != null) { return; }
	groups.removeAll();
	for (int i = 0; i < kb.getGroupCount(); i++) {
	    groups.addItem(kb.getGroupAt(i).getName());
	}
    }

    void copyActions(KeyActionGroup ag) {
	actions.removeAll();
	for (int j = 0; j < ag.getActionCount(); j++) {
	    actions.addItem(ag.getActionAt(j).getActionName());
	}
    }

    void copyBindings(KeyAction ac) {
	bindings.removeAll();
	for (int k = 0; k < ac.getBindingCount(); k++) {
	    bindings.addItem(ac.getBindingNameAt(k));
	}
	// Refilling the list drops its selection, so neither button may stay enabled.
	add.enable(false);
	delete.enable(false);
    }

    void reset() {
	cur_keybind = Session.newKeyBindings();
	cur_keybind.sortActionNames();
	copyGroups(cur_keybind);
	// Groups must be filled and selected before actions are read, and actions before bindings; on
	// first use both indices go from -1 to 0, picking the first group and its first action.
	if (cur_ag_index < 0) { cur_ag_index = 0; }
	groups.select(cur_ag_index);
	cur_ag = cur_keybind.getGroupAt(cur_ag_index);
	copyActions(cur_ag);
	if (cur_ac_index < 0) { cur_ac_index = 0; }
	actions.select(cur_ac_index);
	cur_ac = cur_ag.getActionAt(cur_ac_index);
	copyBindings(cur_ac);
	clearNewBindingWindow();
    }

    void clearNewBindingWindow() {
	newbinding.setText("");
	clearCommentWindow();
    }

    void clearCommentWindow() {
	descriptiontext1.setText("");
	descriptiontext2.setText("");
	deleteKeyid = 0;
	deleteInAction = null;
    }

    void setCommentWindow(KeyAction ka, int keyid) {
	String group = ka.getActionGroup();
	String action = ka.getActionName();
        descriptiontext1.setText(I18N.getMsg("sun.jws.env.PropertiesWindow.Warning-co-__Will__overwr.1"));
        // Records the action that owns the key so that adding this key moves the binding instead
        // of duplicating it.
        descriptiontext2.setText(I18N.fmtMsg("sun.jws.env.PropertiesWindow.FMT.1", action, group));
	deleteKeyid = keyid;
	deleteInAction = ka;
    }

    public boolean handleEvent(Event e) {
	if (e.target.equals(actions) && e.id == Event.LIST_SELECT) {
	    // The group index is read back from the Choice as well, so cur_ag matches what is shown.
	    cur_ag_index = groups.getSelectedIndex();
	    cur_ag = cur_keybind.getGroupAt(cur_ag_index);
	    cur_ac_index = actions.getSelectedIndex();
	    cur_ac = cur_ag.getActionAt(cur_ac_index);
	    copyBindings(cur_ac);
	    clearNewBindingWindow();
	    return true;
	}
	if (e.target.equals(bindings)) {
	    if (e.id == Event.LIST_SELECT) {
		// Selecting a binding enables only Delete; the field is cleared below, so Add has nothing
		// to add.
		add.enable(false);
		delete.enable(true);
	    } else if (e.id == Event.LIST_DESELECT) {
		add.enable(false);
		delete.enable(false);
	    }
	    clearNewBindingWindow();
	    return true;
	}
	if (e.target.equals(newbinding)) {
	    int k = e.key;
	    // map the X keysyms for Return, BackSpace, Tab and Delete
	    if (k == 65293) { k = (int)'\n'; 
	    } else if (k == 65288) { k = (int)'\b';
	    } else if (k == 65289) { k = (int)'\t';
	    } else if (k == 65535) { k = 127;
	    }
	    // Any keystroke in the field drops the binding selection, so Delete cannot act on a stale
	    // row.
	    bindings.deselect(bindings.getSelectedIndex());
		// A press only disables the buttons; encoding waits for the release so the full key with
		// its modifiers is known.
		if (e.id == Event.KEY_PRESS || e.id == Event.KEY_ACTION) { // != Event.KEY_RELEASE
		    if (k == 0) {
			return true;
		    }
		    add.enable(false);
		    delete.enable(false);
		} else if (e.id == Event.KEY_RELEASE || e.id == Event.KEY_ACTION_RELEASE) { // != Event.KEY_PRESS
		    if (k == 0) { return true; }
		    // Example: Return arrives as 65293, becomes '\n', and on release adds whatever the
		    // field holds. Otherwise, decoded text of two or more characters is taken as a key
		    // name: it is shown, Add is enabled and a conflict is checked. One character beeps and
		    // clears; null just clears.
		    int keyid = cur_keybind.keyEncode(e, k);
		    String keyidtxt = cur_keybind.keyDecode(keyid);
		    if (k == (int)'\n') {
			addBinding(cur_ac, newbinding.getText());
			clearNewBindingWindow();
		    } else if (keyidtxt != null && keyidtxt.length() >= 2) {
			add.enable(true);
			newbinding.setText(keyidtxt);
			KeyAction ka = cur_keybind.keyidToAction(keyid);
			if (ka == null) {
			    clearCommentWindow();
			} else {
			    setCommentWindow(ka, keyid);
			}
		    } else {
			clearNewBindingWindow();
			if (keyidtxt != null && keyidtxt.length() == 1) {
			    getToolkit().beep();
			}
		    }
		}
	    return true;
	}
	return super.handleEvent(e);
    }

    void addBinding(KeyAction ac, String b) {
	// The length rule matches the two-character test in handleEvent. The conflicting binding is
	// deleted before the new one is encoded from its text and added.
	if (b != null && b.length() > 1) {
	    if (deleteInAction != null && deleteKeyid != 0) {
		deleteInAction.deleteBinding(deleteKeyid);
		deleteInAction = null;
		deleteKeyid = 0;
	    }
	    cur_keybind.addBinding(ac, cur_keybind.keyEncode(b));
	    add.enable(false);
	    copyBindings(ac);
	}
    }

    void deleteBinding(KeyAction ac, int index) {
	// AWT List reports -1 when no row is selected, so Delete with no selection does nothing.
	if (index < 0) { return; }
	cur_keybind.deleteBindingAt(ac, index);
	bindings.deselect(index);
	delete.enable(false);
	copyBindings(ac);
    }

    public boolean action(Event e, Object o) {
	if (e.target.equals(groups)) {
	    cur_ag_index = groups.getSelectedIndex();
	    cur_ag = cur_keybind.getGroupAt(cur_ag_index);
	    copyActions(cur_ag);
	    // Changing group always moves to its first action, reading the index back from the list.
	    actions.select(0);
	    cur_ac_index = actions.getSelectedIndex();
	    cur_ac = cur_ag.getActionAt(cur_ac_index);
	    copyBindings(cur_ac);
	    clearNewBindingWindow();
	} else if (e.target.equals(add)) {
	    addBinding(cur_ac, newbinding.getText());
	    clearNewBindingWindow();
	} else if (e.target.equals(delete)) {
	    deleteBinding(cur_ac, bindings.getSelectedIndex());
	    clearNewBindingWindow();
	}
	// Handled events still pass to the superclass, whose result is returned.
	return super.action(e, o);
    }

}
