/*
 * Customizer page that lets a designer set whether a text field accepts typing. initPage copies
 * the editable state of the field's underlying AWT TextField into a checkbox, and commitPage
 * writes the checkbox back. initInstance runs once at construction and places the checkbox, a
 * blank Panel and a message label.
 */
package com.sun.jpro.vj.components.textfield;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.TextField;

import sun.jws.vj.ui.util.VJMultiLineLabel;

class VJTextfieldExtendedPage extends VJCustomizerPage {
    TextField textLength = new TextField();
    Checkbox editable = new Checkbox(VJTextfieldDTI18Ned.editable);
    VJTextfield textfield;
    TextField text;

    public VJTextfieldExtendedPage() {
        initInstance();
    }

    public void initInstance() {
        makeLayout(
            new Panel(),
            0, 1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(
            editable,
            0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        VJMultiLineLabel msg = new VJMultiLineLabel(VJTextfieldDTI18Ned.msg);
        makeLayout(
            msg,
            0, 2, 2, 1, 0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    }

    /**
     * obj must be a VJTextfield whose UI component is a TextField, otherwise one of the casts
     * throws ClassCastException.
     */
    public void initPage(Object obj) {
        textfield = (VJTextfield)obj;
        text = (TextField)((VJComponent)textfield).getUIComponent();
        editable.setState(text.isEditable());
    }

    /**
     * Relies on text being set by initPage; called before it, text is null and this throws
     * NullPointerException.
     */
    public void commitPage() {
        text.setEditable(editable.getState());
    }
}
