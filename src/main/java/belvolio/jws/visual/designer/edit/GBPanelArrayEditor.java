package belvolio.jws.visual.designer.edit;

import java.awt.Event;
import java.awt.SystemColor;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.awt.StringVector;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.CardPanelShadow;
import belvolio.jws.visual.rt.shadow.FlowPanelShadow;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.TypeEditor;

/**
 * Edits an array of GBPanelShadow objects, one list entry per panel. The list shows each panel's
 * layoutName and is kept in step with panels by index, so every change to one vector is made to
 * the other at the same position.
 */
public class GBPanelArrayEditor extends TypeEditor {

    private GBPanelArrayEditorRoot gui;
    private TextList list;
    private Vector panels;
    private String helpString;
    /**
     * Holds edits typed into the name and label fields, keyed by shadow. They are written into the
     * shadows only when getApplyValue runs, so the edits can be thrown away until then.
     */
    private Hashtable nameTable = new Hashtable();  // Needed to handle the
                                                    // Name and Label fields.
    private Hashtable labelTable = new Hashtable();

    public GBPanelArrayEditor() {
	super();
	this.addFrameAttributes();
    }

    /* Replace initRoot() to capture access to the compiled gui, and
       forward attributes to the main child frame. */
    protected Root initRoot() {
	gui = new GBPanelArrayEditorRoot(this);
	// Get the main child, the frame, so that it gets all attribute
	// changes.
	addAttributeForward(gui.getMainChild());
	gui.help.set("visible",
		     new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
	return gui;
    }

    /* Hides the label field if the container has FlowLayout, and
       picks the help topic according to the container's layout. */
    protected void initGroup() {
	AttributeManager mgr
	    = VJUtil.AMTracker(this).getSelected();
	if (mgr instanceof FlowPanelShadow) {
	    gui.labelLabel.hide();
	    gui.labelField.hide();
	    helpString = "belvolio.jws.visual.designer.edit.FlowItemsEditor";
	} else if(mgr instanceof CardPanelShadow) {
	    helpString = "belvolio.jws.visual.designer.edit.CardsEditor";
	} else {
	    helpString = "belvolio.jws.visual.designer.edit.GBPanelArrayEditor";
	}
    }

    /* Set up list's background/foreground for consistency.  Get a
       pointer to the TextList within the Canvaslet. */
    public void createGroup() {
	if( Global.isWindows() )
	    gui.list.set("background", SystemColor.window);
	if( Global.isMotif() ) {
	    gui.list.set("background", SystemColor.text);
	    gui.list.set("foreground", SystemColor.textText);
	}
        list = (TextList) gui.list.getBody();
    }

    public void destroyGroup () {
        list = null;
    }

    protected Object getApplyValue() throws ApplyException {

        // Names must be written before checkNames runs, because checkNames reads the new value
        // back from each shadow with get("name").
        applyNames();

        checkNames();

        // The panels are copied in list order, so the order the user arranged with the arrows is
        // the order of the returned array.
        GBPanelShadow[] panelArray = new GBPanelShadow[panels.size()];
        Enumeration e = panels.elements();
        int i = 0;
        while (e.hasMoreElements()) {
            panelArray[i] = (GBPanelShadow)e.nextElement();
            i++;
        }
        return panelArray;
    }

    // Canonical resetFromValue.
    protected void resetFromValue(Object value) {
	// Any cached edits left from an earlier value are dropped, so that they cannot be applied to
	// shadows of the new value.
	nameTable.clear();
	labelTable.clear();

        GBPanelShadow[] panelArray = (GBPanelShadow[]) value;
        panels = new Vector();
        // A null value gives an empty editor, not an error.
        if (panelArray != null) {
            for (int i=0; i<panelArray.length; i++) {
                panels.addElement(panelArray[i]);
            }
        }
        // The list is rebuilt from the shadows' layoutName values, so any label edits that were
        // never applied disappear here.
        reloadList();
    }

    /* Enable or disable the editor's main buttons. */
    protected void enableEditor(Boolean enable) {
        gui.insert.set("enabled", enable);
        gui.ok.set("enabled", enable);
        gui.apply.set("enabled", enable);
        gui.reset.set("enabled", enable);
    }

    private void applyNames () {
        // Set the names.
        Enumeration e = nameTable.keys();
        while ( e.hasMoreElements()) {
            GBPanelShadow s = (GBPanelShadow) e.nextElement();
            String oldName = (String)s.get("name");
            String newName = (String)nameTable.get(s);
            // The alias test runs before the name is set, while name and layoutName still hold
            // their old values. If it ran after, an aliased shadow would no longer match and its
            // label would not follow the name.
            if ( labelAliased(s) ) {
                s.set("layoutName", newName);
            }
            s.set("name", newName);
        }

        // Set the labels.
        e = labelTable.keys();
        while ( e.hasMoreElements()) {
            GBPanelShadow s = (GBPanelShadow)e.nextElement();
            String label = (String) labelTable.get(s);
            // This runs after the name loop, so an explicit label entry wins over the label copied
            // from the name.
            s.set("layoutName", label);
        }
    }

    private void checkNames() {
        // First, check the names.
        Root root = VJUtil.getDesigner(this).getLoadedRoot();
        Enumeration e = nameTable.keys();
        while ( e.hasMoreElements() ) {
            GBPanelShadow s = (GBPanelShadow) e.nextElement();
            String name = (String)s.get("name");

            // Unset the uniqueness test.
            s.set("name", null);

            // Now, test.
            boolean isUnique = DesignerAccess.isUniqueName(root, name)
                && DesignerAccess.isValidName(name);

            // Reset to the value so that get("name") is not null.
            s.set("name", name);

            if ( !isUnique ) {
                String uniqueName = DesignerAccess.getUniqueName(root, s);

                // Set the name
                if ( labelAliased(s) ) {
                    s.set("layoutName", uniqueName);
                }
                s.set("name", uniqueName);
            }
        }

        // Now, check the labels without touching the names (except for
        // the aliased ones).
        e = labelTable.keys();
        while ( e.hasMoreElements() ) {
            GBPanelShadow s = (GBPanelShadow) e.nextElement();
            // The label is read from the shadow and not from labelTable, so any label that
            // applyNames already set is the one that gets checked.
            String label = (String)s.get("layoutName");
            if ( !isUniqueLabel(s, label) ) {
                s.set("layoutName", getUniqueLabel(s, label));
            }
        }
    }

    // Return true iff no shadow in the array other than the given one
    // has the given layout name.
    private boolean isUniqueLabel(GBPanelShadow shadow, String label) {
        Enumeration e = panels.elements();
        while ( e.hasMoreElements() ) {
            GBPanelShadow s = (GBPanelShadow) e.nextElement();
            if ( s==shadow ) continue;
            String str = (String)s.get("layoutName");
            // Two null labels count as equal here, so a second null label is not unique.
            if ( str==null ? label==null : str.equals(label) ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Underscores are put in front until no other panel uses the label. For example, "a" becomes
     * "_a", then "__a" if "_a" is also taken.
     */
    private String getUniqueLabel(GBPanelShadow shadow, String label) {
        while (!isUniqueLabel(shadow, label)) {
            label = new StringBuffer("_").append(label).toString();
        }
        return label;
    }

    private void insert() {

	hasChanges = true;

	// Create a new GBPanelShadow. Initialize the name.
	// Don't bother with the label, since it is aliased.

	GBPanelShadow s = new GBPanelShadow();
        Root root = VJUtil.getDesigner(this).getLoadedRoot();
	String name = DesignerAccess.getUniqueName(root, s);

	// Start to set up the shadow.
	s.set("name", name);
	// A new panel starts with name equal to layoutName, so labelAliased treats it as aliased until
	// a label is entered for it.
	s.set("layoutName", name);

	// Add the shadow to the panels and its label to the list.
	int index = list.getSelectedIndex();
	if ( index != -1 ) {
	    // When a row is selected, the new panel goes just below it. When nothing is selected,
	    // the panel is added at the end and index is moved so select(index+1) picks that row.
	    panels.insertElementAt(s, index+1);
	    list.items().insertElementAt((String)s.get("layoutName"), index+1);
	} else {
	    panels.addElement(s);
	    list.items().addElement((String)s.get("layoutName"));
	    index = panels.size() - 2;
	}

	select(index+1);    // Make the selected object the one inserted.

    }

    private void delete() {
	hasChanges = true;

	int index = list.getSelectedIndex();
	if ( index != -1 ) {

	    // Delete the shadow at the index
	    GBPanelShadow s = (GBPanelShadow)panels.elementAt(index);
	    panels.removeElementAt(index);

	    // Now, delete the label.
	    list.items().removeElementAt(index);

	    // Reset the selection.
	    int size = panels.size();
	    // After the removal, the same index points at the row that followed the deleted one.
	    if ( index < size ) {
		// index has been updated, and it is still a valid index.
		select(index);
	    } else if ( size != 0 ) {
		// index == size  =>  the user deleted the last item
		// in the list, so reset index.
		select(size-1);
	    } else {
		select(-1);
	    }
	}
    }

    // Performed when the data underlying the list has
    // changed.  The list is redundant information, so it
    // gets fully rewritten.
    private void reloadList() {
	// The selection is restored by matching label text, so when two rows have the same label, the
	// first one is selected.
	String item = list.getSelectedItem();
        list.items().removeAllElements();
	Enumeration e = panels.elements();
	while ( e.hasMoreElements() ) {
	    GBPanelShadow s = (GBPanelShadow)e.nextElement();
            list.items().addElement((String)s.get("layoutName"));
	}
	if ( item == null ) {
	    select(-1);
	} else {
	    select(list.items().indexOf(item));
	}
	list.updateView();
    }

    private void select(int index) {
	// Every selection change goes through this method, so that the buttons and fields stay enabled
	// only while a row is selected.
	list.select(index);
	if ( index == -1 ) {
	    disableComponents();
	} else {
	    enableComponents();
	}
	list.updateView();
    }

    // Move the selected item one place up.
    private void moveUp() {
	int index = list.getSelectedIndex();
	if ( index == -1 ) return;
	if ( index == 0 ) return; // No need to move the first element up.
	hasChanges = true;
	moveItem(panels, index, index-1);
	moveItem(list.items(), index, index-1);
	select(index-1);
	list.updateView();
    }

    // Similar to moveUp().
    private void moveDown() {
	int index = list.getSelectedIndex();
	if ( index == -1 ) return;
        // Both vectors are moved the same way, so the list labels stay lined up with panels.
        if ( index == panels.size()-1 ) return; // Don't move the last element down.
	hasChanges = true;
	moveItem(panels, index, index+1);
	moveItem(list.items(), index, index+1);
	select(index+1);
	list.updateView();
    }

    // Move an item from one spot in the vector to another.
    private void moveItem(Vector vector, int from, int to){
	Object tmp = vector.elementAt(from);
	vector.removeElementAt(from);
	vector.insertElementAt(tmp, to);
    }

    // Move a String from one spot in the vector to another.
    private void moveItem(StringVector vector, int from, int to){

	String tmp = vector.elementAt(from);
	vector.removeElementAt(from);
	vector.insertElementAt(tmp, to);
    }

    private void enableComponents() {
        gui.delete.set("enabled", Boolean.TRUE);
        gui.uparrow.set("enabled", Boolean.TRUE);
        gui.downarrow.set("enabled", Boolean.TRUE);
	gui.nameField.set("enabled", Boolean.TRUE);
	gui.nameLabel.set("enabled", Boolean.TRUE);
	gui.labelField.set("enabled", Boolean.TRUE);
	gui.labelLabel.set("enabled", Boolean.TRUE);
	resetFields();
    }

    // Reset the values of the name and label fields based upon
    // which shadow is selected currently.
    private void resetFields () {

	// This must only be called with a valid selection. An index of -1 would make elementAt throw.
	GBPanelShadow s = (GBPanelShadow)panels.elementAt(list.getSelectedIndex());
	String name = (String)nameTable.get(s);
	if ( name == null ) {
	    name = (String)s.get("name");
	}

	// For an aliased shadow, the label field shows the name, including a name still being edited.
	if ( labelAliased(s) ) {
	    gui.labelField.set("text", name);
	} else {
	    String label = (String)labelTable.get(s);
	    if ( label == null ) {
		label = (String)s.get("layoutName");
	    }
	    gui.labelField.set("text", label);
	}

	gui.nameField.set("text", name);
    }

    private void disableComponents() {
        gui.delete.set("enabled", Boolean.FALSE);
        gui.uparrow.set("enabled", Boolean.FALSE);
        gui.downarrow.set("enabled", Boolean.FALSE);
	gui.nameField.set("enabled", Boolean.FALSE);
	gui.nameLabel.set("enabled", Boolean.FALSE);
	gui.labelField.set("enabled", Boolean.FALSE);
	gui.labelLabel.set("enabled", Boolean.FALSE);
	gui.nameField.set("text", "");
	gui.labelField.set("text", "");
    }

    public boolean handleEvent(Message msg, Event evt) {

	if ( msg.target == gui.list ) {
	    if ( evt.id == Event.LIST_SELECT ) {
		select(list.getSelectedIndex());
	    }
	    // Every event on the list is consumed, and only LIST_SELECT changes the selection.
	    return true;
	} else {
	    return super.handleEvent(msg, evt);
	}
    }

    public boolean action(Message msg, Event evt, Object what) {

	if (msg.target == gui.ok) {
	    ok();
	} else if (msg.target == gui.apply) {
	    apply();
	} else if (msg.target == gui.reset) {
	    reset();
	} else if (msg.target == gui.cancel) {
	    cancel();
	} else if (msg.target == gui.insert) {
	    insert();
	    if( gui.labelField != null && gui.labelField.getBody() != null ) {
		((TextField)gui.labelField.getBody()).requestFocus();
	    }
	} else if (msg.target == gui.delete) {
	    delete();
	    if( gui.labelField != null && gui.labelField.getBody() != null ) {
		((TextField)gui.labelField.getBody()).requestFocus();
	    }
	} else if (msg.target == gui.uparrow) {
	    moveUp();
	} else if (msg.target == gui.downarrow) {
	    moveDown();
	} else if (msg.target == gui.help) {
            VJUtil.getDesigner(this).VJHelp().showHelp(helpString);
	} else {
	    return false;
	}
	return true;

    }

    public boolean apply() {

	int index = list.getSelectedIndex();
	// The fields of the selected row are cached before super.apply() runs, which is expected to
	// call getApplyValue, so that text typed without a key event is still applied.
	if ( index >= 0 ) {
            GBPanelShadow s = (GBPanelShadow)panels.elementAt(index);
	    String text = (String)gui.nameField.get("text");
	    nameTable.put(s, text);
	    text = (String)gui.labelField.get("text");
	    labelTable.put(s, text);
	}

	return super.apply();
    }

    public boolean keyUp(Message msg, Event evt, int key){

	if (msg.target == gui.nameField) {

	    if( key == Event.ENTER ) {
		apply();
		return true;
	    }

	    // Typing into the name field is handled on the assumption that a row is selected, since
	    // the fields are disabled when none is.
	    hasChanges = true;

	    // If this shadow's label is aliased,
	    // then change the label in the label list,
	    // and the cached value in the nameTable.

	    int index = list.getSelectedIndex();
            GBPanelShadow s = (GBPanelShadow)panels.elementAt(index);
	    String text = (String)gui.nameField.get("text");
	    nameTable.put(s, text);
	    // While the label is aliased, editing the name also updates the label field and the list
	    // row.
	    if ( labelAliased(s) ) {
		gui.labelField.set("text", text);
		list.items().removeElementAt(index);
		list.items().insertElementAt(text, index);
		list.updateView();
	    }

	} else if (msg.target == gui.labelField) {

	    if( key == Event.ENTER ) {
		apply();
		return true;
	    }

	    hasChanges = true;

	    int index = list.getSelectedIndex();
            GBPanelShadow s = (GBPanelShadow)panels.elementAt(index);
	    String text = (String)gui.labelField.get("text");
	    // Once a label entry exists, labelAliased returns false for this shadow from then on.
	    labelTable.put(s, text);
	    list.items().removeElementAt(index);
	    list.items().insertElementAt(text, index);
	    list.updateView();

	} else return false;
	return true;
    }

    private boolean labelAliased(GBPanelShadow s) {
	String name = (String)s.get("name");
	String label = (String)s.get("layoutName");
	// A shadow is aliased only when no label edit is cached for it and its layoutName equals its
	// name, with both null counting as equal.
	if (labelTable.get(s) != null
	    || (name == null ? label != null : !name.equals(label))) {
	    return false;
	}

	return true;
    }

}
