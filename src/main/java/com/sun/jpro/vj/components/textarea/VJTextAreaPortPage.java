/*
 * Builds a design-time page where the user picks which optional ports a text area component
 * exposes, with one checkbox per port. The constructor lays out a header and seven checkboxes in
 * one column. initPage binds the page to a VJTextArea and ticks each box if that custom port
 * already exists. commitPage then compares each box with the port's current existence and toggles
 * only the ports whose state differs, so untouched boxes leave their ports alone.
 */
package com.sun.jpro.vj.components.textarea;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJTextAreaPortPage extends VJPortPage {
    Label header = new Label(VJTextAreaDTI18Ned.header);
    Checkbox enable = new Checkbox(VJTextAreaDTI18Ned.enable);
    Checkbox visible = new Checkbox(VJTextAreaDTI18Ned.visible);    
    Checkbox clear = new Checkbox(VJTextAreaDTI18Ned.clear);    
    Checkbox editable = new Checkbox(VJTextAreaDTI18Ned.editable);    
    Checkbox settext = new Checkbox(VJTextAreaDTI18Ned.settext);    
    Checkbox insert = new Checkbox(VJTextAreaDTI18Ned.insert);    
    Checkbox gettext = new Checkbox(VJTextAreaDTI18Ned.gettext);    
    /**
     * Assigned only in initPage and null until then.
     */
    VJTextArea textarea;    
       
    
    public VJTextAreaPortPage() {
        initInstance();
    }

    public void initInstance() {
	setInsets(new Insets(10, 10, 10, 10));

	// X stays 0, so every control shares one column. Each Y++ moves to the next row, so the header
	// sits in row 0 and gettext in row 7.
	int X = 0;
	int Y = 0;
	// Only the header passes an extra Insets, giving it a 10-pixel gap below. The checkboxes use
	// the overload without insets.
	makeLayout(
	    header, X, Y++, 1, 1, 0.0, 0.0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 0, 10, 0)
	);

	makeLayout(
	    enable, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
	makeLayout(
	    visible, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
	makeLayout(
	    clear, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
	makeLayout(
	    editable, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
	makeLayout(
	    settext, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
	makeLayout(
	    insert, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
	makeLayout(
	    gettext, X, Y++, 1, 1, 0, 0, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST
	);
    }

    public void initPage(Object obj) {
        textarea = (VJTextArea) obj;
        // Hands the component and its current custom ports to the base page before the checkboxes
        // are read back from customPortExists.
        super.initComponent(textarea, textarea.getCustomPorts());
	// Port ids: 1 enable, 2 visible, 4 clear, 5 editable, 3 settext, 7 insert, 6 gettext
	enable.setState(customPortExists(VJTextArea.ENABLE_PORT));    
	visible.setState(customPortExists(VJTextArea.VISIBLE_PORT));    
	clear.setState(customPortExists(VJTextArea.CLEAR_TEXT_PORT));
	editable.setState(customPortExists(VJTextArea.EDITABLE_PORT));
	settext.setState(customPortExists(VJTextArea.SET_TEXT_PORT));
	insert.setState(customPortExists(VJTextArea.INSERT_PORT));
	// The gettext box mirrors only OUTPUT_PORT, even though commitPage adds or removes
	// TRIGGER_PORT together with it.
	gettext.setState(customPortExists(VJTextArea.OUTPUT_PORT));
    }
    
    
    public void commitPage() {
	// tmp holds whether the port exists now, and it is passed to the toggle so the toggle knows
	// which direction to go. For example, if the port is absent (false) and the box is ticked
	// (true), toggleInPort runs with false. If both are true, nothing is called.
	boolean tmp;
	// Enable
	tmp = customPortExists(VJTextArea.ENABLE_PORT);
	if (tmp != enable.getState()) {
	    // Enable is placed at NORTH_RIGHT; the other plain input ports go on the WEST edge.
	    toggleInPort(
		tmp, VJTextArea.ENABLE_PORT, 
		new BasicToBooleanInputTransfer(), 
		VJTextAreaDTI18Ned.enablePortDispName, 
		VJTextAreaDTI18Ned.enablePortShortDescr,
		VJPortDescriptor.NORTH_RIGHT
	    );
	}
	
	// Visible
	tmp = customPortExists(VJTextArea.VISIBLE_PORT);
	if (tmp != visible.getState()) {
	    toggleInPort(
		tmp, VJTextArea.VISIBLE_PORT, 
		new BasicToBooleanInputTransfer(), 
		VJTextAreaDTI18Ned.visiblePortDispName, 
		VJTextAreaDTI18Ned.visiblePortShortDescr,
		VJPortDescriptor.WEST
	    );
	}
	
	// Clear
	tmp = customPortExists(VJTextArea.CLEAR_TEXT_PORT);
	if (tmp != clear.getState()) {
	    // Clear and editable use VJDynamicInputTransfer, while enable and visible use
	    // BasicToBooleanInputTransfer and the text ports use BasicToStringInputTransfer.
	    toggleInPort(
		tmp, VJTextArea.CLEAR_TEXT_PORT, 
		new VJDynamicInputTransfer(), 
		VJTextAreaDTI18Ned.clearPortDispName, 
		VJTextAreaDTI18Ned.clearPortShortDescr,
		VJPortDescriptor.WEST
	    );
	}
	
	// Editable
	tmp = customPortExists(VJTextArea.EDITABLE_PORT);
	if (tmp != editable.getState()) {
	    toggleInPort(
		tmp, VJTextArea.EDITABLE_PORT, 
		new VJDynamicInputTransfer(), 
		VJTextAreaDTI18Ned.editablePortDispName, 
		VJTextAreaDTI18Ned.editablePortShortDescr,
		VJPortDescriptor.WEST
	    );
	}
	
	// Settext
	tmp = customPortExists(VJTextArea.SET_TEXT_PORT);
	if (tmp != settext.getState()) {
	    toggleInPort(
		tmp, VJTextArea.SET_TEXT_PORT, 
		new BasicToStringInputTransfer(), 
		VJTextAreaDTI18Ned.settextPortDispName, 
		VJTextAreaDTI18Ned.settextPortShortDescr,
		VJPortDescriptor.WEST
	    );
	}
	
	// Insert
	tmp = customPortExists(VJTextArea.INSERT_PORT);
	if (tmp != insert.getState()) {
	    toggleInPort(
		tmp, VJTextArea.INSERT_PORT, 
		new BasicToStringInputTransfer(), 
		VJTextAreaDTI18Ned.insertPortDispName, 
		VJTextAreaDTI18Ned.insertPortShortDescr,
		VJPortDescriptor.WEST
	    );
	}
	
	// Gettext: trigger in port 0 paired with out port 6
	tmp = customPortExists(VJTextArea.OUTPUT_PORT);
	if (tmp != gettext.getState()) {
	    // Both calls receive the output port's existence as their state, so the trigger input and
	    // the string output are added or removed as a pair. The trigger port's own existence is
	    // never checked.
	    toggleInPort(
		tmp, VJTextArea.TRIGGER_PORT, 
		new VJDynamicInputTransfer(), 
		VJTextAreaDTI18Ned.triggerPortDispName, 
		VJTextAreaDTI18Ned.triggerPortShortDescr,
		VJPortDescriptor.NORTH_LEFT
	    );
	    toggleOutPort(	
		tmp, VJTextArea.OUTPUT_PORT,
		new StringToBasicOutputTransfer(), 
		VJTextAreaDTI18Ned.outPortDispName, 
		VJTextAreaDTI18Ned.outPortShortDescr,
		VJPortDescriptor.EAST
	    );
	}	
    }
}
