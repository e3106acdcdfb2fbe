/*
 * Customizer page that lets a user edit a checkbox's caption and the two text values the component
 * reports when checked and unchecked. The constructor creates every widget and then calls
 * initInstance to lay them out. initPage must run before commitPage or any of the reload methods,
 * because only initPage assigns cb and awtCheckbox. commitPage copies the three text fields back
 * to the component, and the reload methods copy single values the other way, discarding unsaved
 * edits in that field.
 */
package com.sun.jpro.vj.components.checkbox;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class VJCheckBoxExtendedPage extends VJCustomizerPage {

           TextField textField;
           VJCheckBox cb;
           Checkbox awtCheckbox ;
           VJCustomizerPage vjpanel;
           Panel namePanel, somePanel;
           Label textFieldCaption;
           TextField checkedValue, uncheckedValue;
           VJCustomizerPage mainPanel;

    public VJCheckBoxExtendedPage()
    {
	vjpanel = new VJCustomizerPage();
	namePanel = new Panel();
	mainPanel = new VJCustomizerPage();
	textField = new TextField(20);
	textFieldCaption = new Label(VJMessageCatalog.getMessage("VJCheckbox.caption"), Label.RIGHT);
	checkedValue = new TextField(VJMessageCatalog.getMessage("VJCheckbox.true"), 20);
	uncheckedValue = new TextField(VJMessageCatalog.getMessage("VJCheckbox.false"), 20);
	somePanel = new  Panel();
	// This call stays last because initInstance adds the fields created above; called earlier, it
	// would hit null components.
	initInstance();
    }

    /**
     * lays out the caption field and the checked/unchecked value box
     */

    public void initInstance()
    {
	// Row 0 holds the checked value and row 1 the unchecked value, with right-aligned labels in
	// column 0 and left-aligned fields in column 1; NONE fill keeps the fields at their 20-column
	// width.
	vjpanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJCheckbox.checkedState"), Label.RIGHT), 0,0,1,1,0.0,0.0,GridBagConstraints.NONE,GridBagConstraints.EAST);
	vjpanel.makeLayout(checkedValue, 1,0,1,1,0.0,0.0,GridBagConstraints.NONE, GridBagConstraints.WEST);
	vjpanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJCheckbox.uncheckedState"), Label.RIGHT), 0,1,1,1,0.0,0.0,GridBagConstraints.NONE, GridBagConstraints.EAST);
	vjpanel.makeLayout(uncheckedValue, 1,1,1,1,0.0,0.0,GridBagConstraints.NONE, GridBagConstraints.WEST);

	Insets insets = new Insets(15, 15, 15, 15);
	// The value grid is wrapped in a Box carrying a catalog caption and 15-pixel insets on every
	// side.
	Box box = new Box(vjpanel, VJMessageCatalog.getMessage("VJCheckbox.checkboxValue"), insets);
	namePanel.setLayout(new FieldLayout());
	namePanel.add("Label", textFieldCaption);
	namePanel.add("Field", textField);
	// The page stacks two rows: the caption label and field at row 0, and the boxed value grid at
	// row 1.
	makeLayout(namePanel ,0,0,1,1,0.0,0.0,GridBagConstraints.BOTH,GridBagConstraints.WEST);
	somePanel.add(box);
	makeLayout(somePanel ,0,1,1,1,0.0,0.0,GridBagConstraints.BOTH,GridBagConstraints.WEST);

    }

    /**
     * @param obj the VJCheckBox being customized
     */

    public void initPage(Object obj)
    {
	// Throws ClassCastException if obj is not a VJCheckBox or if its UI component is not an AWT
	// Checkbox.
	cb = (VJCheckBox)obj;
	awtCheckbox = (Checkbox)cb.getUIComponent();
	textField.setText(awtCheckbox.getLabel());
	checkedValue.setText(cb.getCheckedValue());
	uncheckedValue.setText(cb.getUncheckedValue());
    }

    /**
     *  set the required values of the VJCheckBox when the page gets committed
     */

    public void commitPage()
    {
	// Relies on fields set by initPage; calling this first would throw NullPointerException.
	cb.setCheckedValue(checkedValue.getText());
	cb.setUncheckedValue(uncheckedValue.getText());
	awtCheckbox.setLabel(textField.getText());
    }

    /**
     * reloads the caption field from the checkbox label
     */

    public void setCaption()
    {
	textField.setText(awtCheckbox.getLabel());
    }

    /**
     * reloads the checked value field from the component
     */

    public void setCheckedValue()
    {
	checkedValue.setText(cb.getCheckedValue());
    }

    /**
     *  reloads the unchecked value field from the component
     */

    public void setUnCheckedValue()
    {
	uncheckedValue.setText(cb.getUncheckedValue());
   }
}
