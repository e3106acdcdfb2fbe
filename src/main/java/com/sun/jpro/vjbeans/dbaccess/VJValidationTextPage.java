/*
 * Customizer page with a single checkbox for the field's editable flag: initPage reads the flag
 * from the ValidationText held by the given VJValidationText, and commitPage writes the checkbox
 * state back to it.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Checkbox;
import java.awt.Insets;
import java.awt.Label;
import java.beans.PropertyChangeListener;

class VJValidationTextPage extends VJCustomizerPage {

	private ValidationText target;
	private Checkbox editable;

	public VJValidationTextPage() {
		setInsets(new Insets(10, 10, 10, 10));
		setLayout(new FieldLayout());

		editable = new Checkbox(VJValidationTextDTI18Ned.editable);

		// build the layout
		add(new Label(""), "Label");
		// The empty label fills the label column, so the checkbox lines up with the field column.
		add(editable, "FieldExtend");
	}

	public void initPage(Object targetBean) {
		VJValidationText vt = (VJValidationText)targetBean;
		// initPage must run before commitPage, because target stays null until this line sets it.
		target = (ValidationText)(((VJComponent) vt).getUIComponent());

		editable.setState(target.isEditable());
	}

	public void commitPage() {
		target.setEditable(editable.getState());
	}

	// since no property changes are being tracked, these do not need to do
	// anything
	public void addPropertyChangeListener(PropertyChangeListener l) {}

	public void removePropertyChangeListener(PropertyChangeListener l) {}
}
