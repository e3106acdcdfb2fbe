/*
 * Lets the designer add or remove a VJCheckBox's optional input ports by ticking boxes. The
 * constructor builds a header and seven toggle boxes and lays them out in one column. initPage
 * binds the page to a component and sets each box from whether its port exists. commitPage checks
 * each port again and calls toggleInPort only where the box differs. initPage must run before
 * commitPage, since cb and the base page's port list are set only there.
 */
package com.sun.jpro.vj.components.checkbox;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

/**
 * Port page with one toggle per optional input port. The index used for each box (0–6) must match
 * between initPage and commitPage, and it identifies the port within cb's custom ports.
 */
class VJCheckBoxPortPage extends VJPortPage {

    /**
     * Static caption above the toggles; it has no port of its own.
     */
    Label header;
    /**
     * Each of the following seven boxes stands for one optional input port, named by the matching
     * VJCheckBox constant in initPage and commitPage.
     */
    Checkbox trigger;
    Checkbox enable;
    Checkbox visible;
    Checkbox label;
    Checkbox state;
    Checkbox setCheckedValue;
    Checkbox setUncheckedValue;

    /**
     * Component being customized; null until initPage runs.
     */
    VJCheckBox cb;

    /**
     * All widgets are built before initInstance places them, because it reads these fields.
     */
    public VJCheckBoxPortPage() {

	// Each caption is looked up by key in the message catalog.
	header = new Label(VJMessageCatalog.getMessage("VJCheckbox.header"));
	trigger = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.trigger"));
	enable = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.enable"));
	visible = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.hide"));
	label = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.setLabel"));
	state = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.setState"));
	setCheckedValue = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.setChecked"));
	setUncheckedValue = new Checkbox(VJMessageCatalog.getMessage("VJCheckbox.setUnchecked"));

	initInstance();
    }

    private void initInstance() {

	// A 10-pixel margin surrounds the whole page.
	setInsets(new Insets(10,10,10,10));

	// The header gets an extra 10 pixels below it to separate it from the toggles.
	makeLayout(header,0,0,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST,new Insets(0,0,10,0));

	// The toggles fill rows 1 through 7 of column 0, in the same order they are read in initPage
	// and commitPage. Each is left-aligned and not stretched.
	makeLayout(trigger,0,1,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(enable,0,2,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(visible,0,3,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(label,0,4,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(state,0,5,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(setCheckedValue,0,6,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
	makeLayout(setUncheckedValue,0,7,1,1,0.0,0.0,GridBagConstraints.NONE,
		   GridBagConstraints.WEST);

    }


    public void initPage(Object obj) {

	cb = (VJCheckBox)obj;
	// Binds the base page to this component's port list before any customPortExists query. Without
	// it, the lookups below have nothing to check.
	super.initComponent(cb, cb.getCustomPorts());

	// Each box reflects whether the port at that index currently exists.
	trigger.setState(customPortExists(VJCheckBox.TRIGGER_PORT));
	enable.setState(customPortExists(VJCheckBox.ENABLE_PORT));
	visible.setState(customPortExists(VJCheckBox.VISIBLE_PORT));
	label.setState(customPortExists(VJCheckBox.LABEL_PORT));
	state.setState(customPortExists(VJCheckBox.STATE_PORT));
	setCheckedValue.setState(customPortExists(VJCheckBox.CHECKED_PORT));
	setUncheckedValue.setState(customPortExists(VJCheckBox.UNCHECKED_PORT));

    }


    public void commitPage() {

	// A port is toggled only when the box disagrees with the current state. An unchanged box
	// leaves its port untouched, so committing twice is harmless.
	boolean exists;
	exists = customPortExists(VJCheckBox.TRIGGER_PORT);
	// The trigger port alone uses a dynamic transfer, and it sits at the north-left edge.
	if(exists != trigger.getState())

	    toggleInPort (exists, VJCheckBox.TRIGGER_PORT,
			  new VJDynamicInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.triggerPort"),
			  VJMessageCatalog.getMessage("VJCheckbox.triggerMessage"),
			  VJPortDescriptor.NORTH_LEFT);

	exists = customPortExists(VJCheckBox.ENABLE_PORT);
	// Enable uses a boolean transfer and the north-right edge.
	if(exists != enable.getState())
	    toggleInPort (exists, VJCheckBox.ENABLE_PORT,
			  new BasicToBooleanInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.enable"),
			  VJMessageCatalog.getMessage("VJCheckbox.enableMessage"),
			  VJPortDescriptor.NORTH_RIGHT);

	exists = customPortExists(VJCheckBox.VISIBLE_PORT);
	// The remaining ports all sit on the west edge. Visible, like state, uses a boolean transfer.
	if(exists != visible.getState())
	    toggleInPort (exists, VJCheckBox.VISIBLE_PORT,
			  new BasicToBooleanInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.hidePort"),
			  VJMessageCatalog.getMessage("VJCheckbox.hideMessage"),
			  VJPortDescriptor.WEST);

	exists = customPortExists(VJCheckBox.LABEL_PORT);
	// Label and the two value ports take a string transfer.
	if(exists != label.getState())
	    toggleInPort (exists, VJCheckBox.LABEL_PORT,
			  new BasicToStringInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.setLabelPort"),
			  VJMessageCatalog.getMessage("VJCheckbox.setLabelMessage"),
			  VJPortDescriptor.WEST);

	exists = customPortExists(VJCheckBox.STATE_PORT);
	if(exists != state.getState())
	    toggleInPort (exists, VJCheckBox.STATE_PORT,
			  new BasicToBooleanInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.setStatePort"),
			  VJMessageCatalog.getMessage("VJCheckbox.setStateMessage"),
			  VJPortDescriptor.WEST);

	exists = customPortExists(VJCheckBox.CHECKED_PORT);
	if(exists != setCheckedValue.getState())
	    toggleInPort (exists, VJCheckBox.CHECKED_PORT,
			  new BasicToStringInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.setCheckedPort"),
			  VJMessageCatalog.getMessage("VJCheckbox.setCheckedMessage"),
			  VJPortDescriptor.WEST);


	// The unchecked value port uses a string transfer on the west edge, like the checked value
	// port above.
	exists = customPortExists(VJCheckBox.UNCHECKED_PORT);
	if(exists != setUncheckedValue.getState())
	    toggleInPort (exists, VJCheckBox.UNCHECKED_PORT,
			  new BasicToStringInputTransfer(),
			  VJMessageCatalog.getMessage("VJCheckbox.setUncheckedPort"),
			  VJMessageCatalog.getMessage("VJCheckbox.setUncheckedMessage"),
			  VJPortDescriptor.WEST);

    }

}
