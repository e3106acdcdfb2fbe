/*
 * Lets the user edit a VJCounter's start value and step in two labelled fields, filled from the
 * component in initPage and written back in commitPage.
 */
package com.sun.jpro.vj.components.counter;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Label;
import java.awt.TextField;

/**
 * VJCounterCustomPage is used to configure the VJCounter component.
 */
class VJCounterCustomPage extends VJCustomizerPage {
    TextField value = new TextField(8);
    TextField incrValue = new TextField(8);
    VJCounter comp;

    public VJCounterCustomPage() {
        setInsets(10, 10, 10, 20);
        setLayout(new FieldLayout(2, 2));
        add(new Label(VJMessageCatalog.getMessage("VJCounter.intialValue"),Label.RIGHT), "Label");
        add(value, "Field");
        add(new Label(VJMessageCatalog.getMessage("VJCounter.numberToAdd"),Label.RIGHT), "Label");
        add(incrValue, "Field");
    }
    public void initPage(Object comp) {
        this.comp = (VJCounter) comp;
        value.setText(String.valueOf(this.comp.getInitialValue()));
        incrValue.setText(String.valueOf(this.comp.getIncrementValue()));
    }

    public void commitPage() {
        // Each new Integer parse throws on non-numeric text, and the setters run in order. For
        // example, with value "5" and increment "x", the sequence and initial values both become 5
        // while the increment keeps its old value.
        try {
            // The current sequence value is reset to the entered start value, so committing the
            // page restarts the count.
            this.comp.setSequenceValue(new Integer(value.getText()));
            this.comp.setInitialValue(new Integer(value.getText()));
            this.comp.setIncrementValue(new Integer(incrValue.getText()));
        }
        catch (Exception e) {
            // Invalid numbers are ignored.
        }
    }
}
