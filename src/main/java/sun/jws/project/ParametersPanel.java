/*
 * Edits a project's list of parameter entries, each a "name=value" string, stored under the
 * "sun.jws.params" key of a ProjectItem. update loads that list into the AWT list, and the buttons
 * and text fields then change the displayed list in place. apply writes the displayed list back to
 * the last non-null item given to update, or stores null if the list is empty. Selecting an entry
 * splits it into the name and value fields. Every button action and every key release in a text
 * field sets unsavedEdits, which the owning dialog reads and resets through the getter and setter.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectItem;

public
class ParametersPanel extends Panel {
    EditProjectDialog parent;
    ProjectItem projectItem;
    
    UserList paramsList;
    UserTextButton deleteButton, deleteAllButton;
    UserTextButton addButton, changeButton, clearButton;
    UserTextField nameTF, valueTF;
    UserLabel paramLabel, nameLabel, valueLabel;
    /**
     * Only set to true here, by button actions and text field edits; it goes back to false only
     * through setUnsavedEdits.
     */
    boolean unsavedEdits;

    
    public ParametersPanel(EditProjectDialog parent) {
	super();

	Panel p;
	Panel row;
	this.parent = parent;
	projectItem = null;

	setFont(I18N.getFont("jws.font"));
	setLayout(new BorderLayout());
	add("North", paramLabel = new UserLabel("jws.project.paramslabel"));
	
	p = new Panel();
	p.setLayout(new ColumnLayout());
	p.add(paramsList = new UserList(4, false));
	row = new Panel();
	row.setLayout(new FlowLayout());
	row.add(deleteButton = new UserTextButton("jws.delete"));
	row.add(deleteAllButton = new UserTextButton("jws.deleteall"));
	p.add(row);
	
	add("Center", p);
	
	p = new Panel();
	p.setLayout(new ColumnLayout());
	row = new Panel();
	row.setLayout(new FlowLayout());
	row.add(nameLabel = new 
		UserLabel("jws.project.detailsnamelabel"));
	row.add(nameTF = 
	    new UserTextField("jws.project.paramnametextfield"));
	p.add(row);
	row = new Panel();
	row.setLayout(new FlowLayout());
	row.add(valueLabel = 
		new UserLabel("jws.project.detailsvaluelabel"));
	row.add(valueTF = 
	    new UserTextField("jws.project.paramvaluetextfield"));
	p.add(row);
	row = new Panel();
	row.setLayout(new FlowLayout());
	row.add(addButton = new UserTextButton("jws.add"));
	row.add(changeButton = new UserTextButton("jws.change"));
	row.add(clearButton = new UserTextButton("jws.clear"));
	p.add(row);
	
	// Nothing is selected yet, so Delete starts disabled; LIST_SELECT enables it and LIST_DESELECT
	// or a deletion disables it again.
	deleteButton.disable();

	add("East", p);
    }


    /**
     * clear it all.
     */
    void clear() {
	// Leaves projectItem, unsavedEdits and the Delete button state as they were.
	paramsList.clear();
	nameTF.setText("");
	valueTF.setText("");
    }


    void disablePanel() {
	paramsList.disable();
	deleteButton.disable();
	deleteAllButton.disable();
	addButton.disable();
	changeButton.disable();
	clearButton.disable();
	nameTF.disable();
	valueTF.disable();
	paramLabel.disable();
	nameLabel.disable();
	valueLabel.disable();

    }


    void enablePanel() {
	paramsList.enable();
	deleteButton.enable();
	deleteAllButton.enable();
	addButton.enable();
	changeButton.enable();
	clearButton.enable();
	nameTF.enable();
	valueTF.enable();
	paramLabel.enable();
	nameLabel.enable();
	valueLabel.enable();
    }


    /**
     * Update the display from the given project item
     */
    public void update(ProjectItem projectItem) {
	// A null item empties the display but keeps the previous projectItem, so a later apply still
	// writes to that earlier item.
	if (projectItem == null) {
	    clear();
	    return;
	}

	this.projectItem = projectItem;

	clear(); // clear out old display

	// A missing list leaves the display empty. Each element is cast to String and shown exactly as
	// stored, normally the "name=value" form that apply writes.
	Vector params = projectItem.getList("sun.jws.params");
	if (params == null) return;

	for (int i = 0; i < params.size(); i++) {
	    addParam((String)params.elementAt(i));
	}
    }


    // add a new parameter assignment to the list
    void addParam(String s) {
	paramsList.addItem(s);
    }


    /**
     * set the unsaved edits flag to indicate there is info
     * not saved in the store
     */
    public void setUnsavedEdits(boolean edited) {
	unsavedEdits = edited;
    }


    /**
     * Returns whether there are unsaved edits.
     */
    public boolean getUnsavedEdits() {
	return unsavedEdits;
    }


    /**
     * Write out any new data when it's applied
     */
    public void apply()
    {
	// An empty list is stored as null rather than as an empty Vector; both branches do nothing
	// when update has never received an item.
	if (paramsList.countItems() > 0) {
	    Vector params = new Vector(paramsList.countItems());
	    for (int i = 0; i < paramsList.countItems(); i++) 
		params.addElement(paramsList.getItem(i));
	    if (projectItem != null) 
		projectItem.setList("sun.jws.params", params);
	} else 
	    if (projectItem != null) 
		projectItem.setList("sun.jws.params", null);
    }


    /**
     * Handle ParametersPanel action events
     */
    public boolean action(Event evt, Object arg) {
	if (evt.target == deleteButton) {
	    // The flag is set even when no entry is selected and nothing is removed.
	    unsavedEdits = true;
	    // delete an item from the params list
	    if ((paramsList.countItems() > 0) && 
		(paramsList.getSelectedIndex() != -1)) {
		// Removing the selected entry leaves no selection, so Delete is disabled; the name and
		// value fields keep their text.
		paramsList.delItem(paramsList.getSelectedIndex());
		deleteButton.disable();
	    }
	    return true;
	}
	if (evt.target == deleteAllButton) {
	    unsavedEdits = true;
	    paramsList.clear();
	    deleteButton.disable();
	    nameTF.setText("");
	    valueTF.setText("");
	    return true;
	}
	if (evt.target == addButton) {
	    unsavedEdits = true;
	    String name = nameTF.getText();
	    String value = valueTF.getText();
	    // Checks run in this order: empty name, then duplicate name, then empty value. So a
	    // duplicate name is reported even when the value is empty.
	    if ((name != null) && (name.length() > 0)) {
		// refuse a name that is already on the list
		if (paramsList.countItems() > 0) {
		    boolean dup = false;
		    for (int i = 0; i < paramsList.countItems(); i++) 
			if (paramsList.getItem(i).
			    startsWith(name + "=")) { 
			    dup = true; break;
			}
		    if (dup) {
			ErrorDialog.show(parent.parent,
				I18N.fmtMsg("sun.jws.project.ParametersPanel.Parameter__'{0}'__is__.fmt",
				name));
			return true;
		    }
		}
		// value is not empty
		if ((value != null) && (value.length() > 0)) {
		    addParam(name + "=" + value);
		    nameTF.setText("");
		    valueTF.setText("");
		    // Clears any selection after adding, so the fields and the list no longer refer to an
		    // existing entry.
		    if (paramsList.getSelectedIndex() != -1) 
			paramsList.deselect(paramsList.
						 getSelectedIndex());
		} else {
		    ErrorDialog.show(parent.parent,
				     I18N.getMsg("sun.jws.project.ParametersPanel.Please__enter__a__param.1"));
		}
	    } else {
		ErrorDialog.show(parent.parent, 
			I18N.getMsg("sun.jws.project.ParametersPanel.Please__enter__a__param.2"));
	    }
	    return true;
	}
	if (evt.target == changeButton) {
	    unsavedEdits = true;
	    String name = nameTF.getText();
	    String value = valueTF.getText();
	    if ((name != null) && (name.length() > 0)) {
		if ((value != null) && 
		    (value.length() > 0)) {
		    // A selected entry is replaced whatever name is typed, so Change can also rename it.
		    // With "a=1" selected, name "b" and value "2" give "b=2".
		    int sel = paramsList.getSelectedIndex();
		    if (sel != -1) {
			paramsList.replaceItem(name + "=" + value, sel);
			nameTF.setText("");
			valueTF.setText("");
			return true;
		    }
		    // is name on list
		    if (paramsList.countItems() > 0) {
			for (int i = 0; i < 
				 paramsList.countItems(); i++) {
			    if
			    (paramsList.getItem(i).
				startsWith(name + "=")) {
				paramsList.
				    replaceItem(name + "=" + value, 
						i);
				nameTF.setText("");
				valueTF.setText("");
				return true;
			    }
			}
			ErrorDialog.show
			    (parent.parent, 
			     I18N.fmtMsg("sun.jws.project.ParametersPanel.Parameter__'{0}'__doe.fmt", 
			     name));
		    } else 
			ErrorDialog.show
			    (parent.parent,
			     I18N.fmtMsg("sun.jws.project.ParametersPanel.Parameter__'{0}'__doe.fmt", 
			     name));
		}  else {
		    ErrorDialog.show(parent.parent,
				     I18N.getMsg("sun.jws.project.ParametersPanel.Please__enter__a__param.3"));
		}
	    } else {
		ErrorDialog.show(parent.parent, 
				 I18N.getMsg("sun.jws.project.ParametersPanel.Please__enter__a__param.4"));
	    }
	    return true;
	}
	if (evt.target == clearButton) {
	    unsavedEdits = true;
	    nameTF.setText("");
	    valueTF.setText("");
	    if (paramsList.getSelectedIndex() != -1) 
		paramsList.deselect(paramsList.
				     getSelectedIndex());
	    return true;
	}
	// an action in either text field counts as an edit
	if (evt.target instanceof TextField) 
	    unsavedEdits = true;
	return false;
    }


    /**
     * Handle text field key events and list selection events
     */
    public boolean handleEvent(Event evt) {
	// typing in either text field counts as an edit
	if (evt.target instanceof TextField) {
	    // Only key releases count as edits; the event still goes to the superclass so the field
	    // behaves normally.
	    if (evt.id == Event.KEY_RELEASE)
		unsavedEdits = true;
	    return super.handleEvent(evt);
	}
 
	switch (evt.id) {
	case Event.LIST_SELECT:
	    {
		deleteButton.enable();
		String selected = paramsList.getSelectedItem();
		if ((selected != null) && (selected.length() > 0)) {
		    // Splits at the last '=': "a=b=c" gives name "a=b" and value "c", and "x=" gives value
		    // "". An entry with no '=' leaves both fields unchanged.
		    int index = selected.lastIndexOf("=");
		    if (index != -1) {
			nameTF.
			    setText(selected.substring(0, index));
			valueTF.
			    setText(selected.substring
				    (index+1, selected.length()));
		    }
		}
		return true;
	    }
	case Event.LIST_DESELECT:
	    {
		deleteButton.disable();
		nameTF.setText("");
		valueTF.setText("");
		return true;
	    }
	}

	return super.handleEvent(evt);
    }
}
