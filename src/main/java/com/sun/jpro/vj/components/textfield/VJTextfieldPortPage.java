/*
 * Customizer page with one checkbox for each optional input port of a text field component:
 * trigger, enable, visible, editable, clear, append, prepend and insert. initPage hands the
 * component and its custom port list to the inherited initComponent, then ticks each box whose
 * port exists. commitPage compares each box with the current port set and calls toggleInPort only
 * where they differ. Checkboxes and port constants are paired by hand, so a new port needs a
 * field, a makeLayout call, an initPage line and a commitPage block.
 */
package com.sun.jpro.vj.components.textfield;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJTextfieldPortPage extends VJPortPage {
    Label header = new Label(VJTextfieldDTI18Ned.header);
    Checkbox trigger = new Checkbox(VJTextfieldDTI18Ned.trigger);
    Checkbox enable  = new Checkbox(VJTextfieldDTI18Ned.enable);
    Checkbox visible = new Checkbox(VJTextfieldDTI18Ned.visible);
    Checkbox clear = new Checkbox(VJTextfieldDTI18Ned.clear);
    Checkbox editable = new Checkbox(VJTextfieldDTI18Ned.editable);
    Checkbox appendText = new Checkbox(VJTextfieldDTI18Ned.append);
    Checkbox prependText = new Checkbox(VJTextfieldDTI18Ned.prepend);
    Checkbox insertText = new Checkbox(VJTextfieldDTI18Ned.insert);
    VJTextfield textfield;

    public VJTextfieldPortPage() {
        initInstance();
    }
    
    public void initInstance() {
        // Ten-pixel inset around the whole page; the header also gets a bottom inset of 10,
        // separating it from the checkboxes stacked at y 1 through 8.
        setInsets(new Insets(10, 10, 10, 10));
        makeLayout(
            header,
             0, 0, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,10,0));
        makeLayout(
            trigger,
             0, 1, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            enable,
             0, 2, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            visible,
             0, 3, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            editable,
             0, 4, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            clear,
             0, 5, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            appendText,
             0, 6, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            prependText,
             0, 7, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            insertText,
             0, 8, 1, 1, 0, 0,
             GridBagConstraints.NONE, GridBagConstraints.WEST);

    }

    public void initPage(Object obj) {
        textfield = (VJTextfield)obj;
        // The component and its custom port list go to the base page first; the checkbox states
        // below come from customPortExists queries made after that call.
        super.initComponent(textfield, textfield.getCustomPorts());
        
        trigger.setState(customPortExists(VJTextfield.TRIGGER_PORT));
        enable.setState(customPortExists(VJTextfield.ENABLE_PORT));
        visible.setState(customPortExists(VJTextfield.VISIBLE_PORT));
        clear.setState(customPortExists(VJTextfield.CLEAR_PORT));
        editable.setState(customPortExists(VJTextfield.EDITABLE_PORT));
        appendText.setState(customPortExists(VJTextfield.APPEND_PORT));
        prependText.setState(customPortExists(VJTextfield.PREPEND_PORT));
        insertText.setState(customPortExists(VJTextfield.INSERT_PORT));
    }

    public void commitPage() {

        // Existence is read again here rather than reused from initPage, so each block compares
        // the port set as it stands at commit. Example: the trigger port is absent (exists false)
        // and its box is ticked, so the states differ and toggleInPort(false, TRIGGER_PORT, ...)
        // runs; absent and unticked makes no call.
        boolean exists = customPortExists(VJTextfield.TRIGGER_PORT);
        if (exists != trigger.getState()) {
            // Trigger takes a VJDynamicInputTransfer and sits at NORTH_LEFT; each toggle builds a
            // fresh transfer object.
            toggleInPort(exists, VJTextfield.TRIGGER_PORT,
                 new VJDynamicInputTransfer(), 
                 VJTextfieldDTI18Ned.triggerPortDispName,
                 VJTextfieldDTI18Ned.triggerPortShortDescr,
                 VJPortDescriptor.NORTH_LEFT);

        } 
        exists = customPortExists(VJTextfield.ENABLE_PORT);
        if (exists != enable.getState()) {
            // Enable and visible take BasicToBooleanInputTransfer; enable is placed NORTH_RIGHT,
            // and every port handled after it is placed WEST.
            toggleInPort(exists, VJTextfield.ENABLE_PORT,
                 new BasicToBooleanInputTransfer(), 
                 VJTextfieldDTI18Ned.enablePortDispName,
                 VJTextfieldDTI18Ned.enablePortShortDescr,
                 VJPortDescriptor.NORTH_RIGHT);

        }
        exists = customPortExists(VJTextfield.VISIBLE_PORT);
        if (exists != visible.getState()) {
            toggleInPort(exists, VJTextfield.VISIBLE_PORT,
                 new BasicToBooleanInputTransfer(), 
                 VJTextfieldDTI18Ned.visiblePortDispName,
                 VJTextfieldDTI18Ned.visiblePortShortDescr,
                 VJPortDescriptor.WEST);

        }
        exists = customPortExists(VJTextfield.CLEAR_PORT);
        if (exists != clear.getState()) {
            // Clear and editable use VJDynamicInputTransfer, like trigger.
            toggleInPort(exists, VJTextfield.CLEAR_PORT,
                 new VJDynamicInputTransfer(), 
                 VJTextfieldDTI18Ned.clearPortDispName,
                 VJTextfieldDTI18Ned.clearPortShortDescr,
                 VJPortDescriptor.WEST);

        }
        exists = customPortExists(VJTextfield.EDITABLE_PORT);
        if (exists != editable.getState()) {
            toggleInPort(exists, VJTextfield.EDITABLE_PORT,
                 new VJDynamicInputTransfer(), 
                 VJTextfieldDTI18Ned.editablePortDispName,
                 VJTextfieldDTI18Ned.editablePortShortDescr,
                 VJPortDescriptor.WEST);

        }
        exists = customPortExists(VJTextfield.APPEND_PORT);
        if (exists != appendText.getState()) {
            // Append, prepend and insert use BasicToStringInputTransfer.
            toggleInPort(exists, VJTextfield.APPEND_PORT,
                 new BasicToStringInputTransfer(), 
                 VJTextfieldDTI18Ned.appendPortDispName,
                 VJTextfieldDTI18Ned.appendPortShortDescr,
                 VJPortDescriptor.WEST);
        }
        exists = customPortExists(VJTextfield.PREPEND_PORT);
        if (exists != prependText.getState()) {
            toggleInPort(exists, VJTextfield.PREPEND_PORT,
                 new BasicToStringInputTransfer(), 
                 VJTextfieldDTI18Ned.prependPortDispName,
                 VJTextfieldDTI18Ned.prependPortShortDescr,
                 VJPortDescriptor.WEST);
        }
        exists = customPortExists(VJTextfield.INSERT_PORT);
        if (exists != insertText.getState()) {
            toggleInPort(exists, VJTextfield.INSERT_PORT,
                 new BasicToStringInputTransfer(), 
                 VJTextfieldDTI18Ned.insertPortDispName,
                 VJTextfieldDTI18Ned.insertPortShortDescr,
                 VJPortDescriptor.WEST);
        }
    }
}
