/*
 * Shows a checkbox for each of four optional input ports on the scrollbar component, checked when
 * that port currently exists. initPage binds the component and its custom ports to the base page
 * and sets the boxes to match. commitPage compares each box with the port's current existence and
 * calls toggleInPort only for ports whose state changed. Each call passes that port's transfer
 * object, display strings and side.
 */
package com.sun.jpro.vj.components.scrollbar;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJScrollbarPortPage extends VJPortPage {
	
	Label header = new Label(VJScrollbarDTI18Ned.header);
	Checkbox trigger = new Checkbox(VJScrollbarDTI18Ned.trigger);
	Checkbox enable = new Checkbox(VJScrollbarDTI18Ned.enable);
	Checkbox visible = new Checkbox(VJScrollbarDTI18Ned.visible);
	Checkbox setPosition = new Checkbox(VJScrollbarDTI18Ned.setPosition);
	VJScrollbar sb;
	
	
	public VJScrollbarPortPage() {
		initInstance();
	}
	
	public void initInstance() {
		// Padding of 10 on every side of the page.
		setInsets(new Insets(10, 10, 10, 10));
		// The bottom inset of 10 separates the header from the checkboxes below it.
		makeLayout(header, 0, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST,
			new Insets(0, 0, 10, 0));
		makeLayout(trigger, 0, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST);
		makeLayout(enable, 0, 2, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST);
		makeLayout(visible, 0, 3, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST);
		makeLayout(setPosition, 0, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.NONE, GridBagConstraints.WEST);
	}
	
	public void initPage(Object obj) {
		sb = (VJScrollbar) obj;
		// Hands the component and its custom ports to the base page before the existence checks
		// below.
		super.initComponent(sb, sb.getCustomPorts());
		trigger.setState(customPortExists(VJScrollbar.TRIGGER_PORT));
		enable.setState(customPortExists(VJScrollbar.ENABLE_PORT));
		visible.setState(customPortExists(VJScrollbar.VISIBLE_PORT));
		setPosition.setState(customPortExists(VJScrollbar.SET_VALUE_PORT));
	}

	public void commitPage() {
		// Checks the trigger port first, then enable, visible and set-value, each with the same
		// compare-then-toggle step.
		boolean exists = customPortExists(VJScrollbar.TRIGGER_PORT);
		if (exists != trigger.getState()) {
			// The trigger port takes a dynamic transfer and sits at the north-left; the current
			// existence flag is passed as the first argument.
			toggleInPort(exists, VJScrollbar.TRIGGER_PORT, new VJDynamicInputTransfer(),
				VJScrollbarDTI18Ned.triggerPortDispName, 
				VJScrollbarDTI18Ned.triggerPortShortDescr,
				VJPortDescriptor.NORTH_LEFT);
		}
		exists = customPortExists(VJScrollbar.ENABLE_PORT);
		if (exists != enable.getState()) {
			// The enable and visible ports both take boolean transfers.
			toggleInPort(exists, VJScrollbar.ENABLE_PORT, new BasicToBooleanInputTransfer(),
				VJScrollbarDTI18Ned.enablePortDispName, 
				VJScrollbarDTI18Ned.enablePortShortDescr,
				VJPortDescriptor.NORTH_RIGHT);
		}
		exists = customPortExists(VJScrollbar.VISIBLE_PORT);
		if (exists != visible.getState()) {
			// The visible port and the set-value port both sit on the west side.
			toggleInPort(exists, VJScrollbar.VISIBLE_PORT, new BasicToBooleanInputTransfer(),
				VJScrollbarDTI18Ned.visiblePortDispName, 
				VJScrollbarDTI18Ned.visiblePortShortDescr,
				VJPortDescriptor.WEST);
		}
		exists = customPortExists(VJScrollbar.SET_VALUE_PORT);
		if (exists != setPosition.getState()) {
			// The setPosition checkbox controls SET_VALUE_PORT, which takes an integer transfer.
			toggleInPort(exists, VJScrollbar.SET_VALUE_PORT, new BasicToIntegerInputTransfer(),
				VJScrollbarDTI18Ned.setvaluePortDispName, 
				VJScrollbarDTI18Ned.setvaluePortShortDescr,
				VJPortDescriptor.WEST);
		}
	}

}
