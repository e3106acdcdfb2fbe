/*
 * Provides a customizer page that edits a VJChoice's items as a two-column table of item text and
 * the value sent for it. initPage copies the component's key and data vectors into table rows and
 * refills its AWT Choice. The fields and the add, remove and modify buttons then edit those rows.
 * commitPage writes the rows back into the same vectors and rebuilds the Choice, so initPage must
 * run first.
 */
package com.sun.jpro.vj.components.choice;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.table.Table;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

class VJChoiceListPage extends VJCustomizerPage implements ActionListener, TextListener {

	TextField item = new TextField(15);  
	TextField value = new TextField(15);
	Button addButton  = new Button(VJMessageCatalog.getMessage("VJChoice.add"));
	Button deleteButton  = new Button(VJMessageCatalog.getMessage("VJChoice.remove"));
	Button modifyButton  = new Button(VJMessageCatalog.getMessage("VJChoice.modify")); 
    /**
     * When true, each edit of the item field is copied into the value field, so a new item's value
     * defaults to its text. It is cleared once a table row is loaded, so editing that row's item
     * keeps its value, and it is set again after every add, delete or modify.
     */
    boolean needsToChangeValueField = true;
    Table table;
    /**
     * Scratch row that initPage fills and empties for each pair; commitPage reassigns it to each
     * table row it reads.
     */
    Vector listVector = new Vector();

    private VJChoice choiceObj;
    private Choice awtChoice;
    private Vector keyVector;
    private Vector dataVector;

    public VJChoiceListPage() {

	setLayout(new BorderLayout());
	initInstance();
	}
	
	public void initInstance() {

    Panel itemValPanel = new Panel();
    itemValPanel.setLayout(new BorderLayout());

    VJCustomizerPage fieldPanel = new VJCustomizerPage();
    
    fieldPanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJChoice.itemCaption"), Label.LEFT),
    	 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    fieldPanel.makeLayout(item, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
    fieldPanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJChoice.valueSent"), Label.LEFT), 
	  1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    fieldPanel.makeLayout(value, 1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL , GridBagConstraints.WEST);
	
    VJCustomizerPage buttonPanel = new VJCustomizerPage();
	buttonPanel.setLayout(new ButtonLayout());
    buttonPanel.add(addButton);
    buttonPanel.add(deleteButton);
    buttonPanel.add(modifyButton);

	addButton.addActionListener(this);
	deleteButton.addActionListener(this);
	modifyButton.addActionListener(this);
	
	// The buttons start disabled: typing an item enables add, and selecting a row enables all
	// three.
	addButton.disable();
    deleteButton.disable();
    modifyButton.disable();

	item.addTextListener(this);

	fieldPanel.setInsets(10, 5, 5, 5);	
	buttonPanel.setInsets(5, 5, 5, 5);
	itemValPanel.add("Center", fieldPanel);
	itemValPanel.add("South", buttonPanel);

	VJCustomizerPage listPanel = new VJCustomizerPage();	
	listPanel.setInsets(5, 5, 5, 5);
	listPanel.setLayout(new BorderLayout());
	
	// Single selection keeps getSelectedIndex to one row for delete and modify.
	table = new Table(8);
	table.setNumColumns(2);
	table.showHorizontalScrollbar(true);
	table.showVerticalScrollbar(true);
	table.setMultipleSelections(false);
	table.setColumnsResizable(true);	
	table.setColumnLabel(0, VJMessageCatalog.getMessage("VJChoice.item"));
	table.setColumnLabel(1, VJMessageCatalog.getMessage("VJChoice.value"));
	table.setColumnWidthInChars(0, 20);
	table.setColumnWidthInChars(1, 20);

	listPanel.add("Center", table);
    
	add("North", itemValPanel);
	add("Center", listPanel);
	}
	
	public boolean handleEvent(Event evt) {
	 
	 // Uses the older event model for the table's selection; returning false leaves the event
	 // unconsumed.
	 if (evt.target == table && evt.id == Event.LIST_SELECT)  {
		getSelectedRow();	
	 }

	 return false;
	}

	public void actionPerformed(ActionEvent evt) {
	
   	 if (evt.getSource() == addButton) {
		   addListValues();
	 }  else if  (evt.getSource() == deleteButton) {
		  deleteValues();
	 }  else if  (evt.getSource() == modifyButton) {
		  modifyValues(); 
 	}

     }

	/**
	 * Loads the selected row into the fields and stops value mirroring; with no selection (-1)
	 * nothing changes.
	 */
	private void getSelectedRow() {
	 
	  int iCurRow = table.getSelectedIndex();

      if (iCurRow != -1) {
	  	Vector vCurRow = table.getRow(iCurRow);
		String szItem = (String)vCurRow.elementAt(0);
	   	String szVal = (String)vCurRow.elementAt(1);
     
	   	item.setText(szItem);
     	value.setText(szVal);
     
      	addButton.enable();
     	deleteButton.enable();
     	modifyButton.enable();
     	needsToChangeValueField = false;
      }
	}

	/**
	 * Appends the field texts as a new row, then clears the fields and disables the buttons until
	 * the next edit or selection; for example, item Red with value 1 adds the row (Red, 1).
	 */
	private void addListValues() {

	String szItem = item.getText();
    String szVal = value.getText();
	Vector vector = new Vector();
      
    vector.addElement(szItem);
    vector.addElement(szVal);	
    table.addRow(vector);

    table.makeRowVisible(table.getNumRows());
	needsToChangeValueField = true;

	item.setText("");
	value.setText("");
	
    addButton.disable();
    deleteButton.disable();
    modifyButton.disable();

	}

	private void deleteValues() {

    // Remove is enabled only after a row selection, so this index comes from that selection.
    int iCurRow = table.getSelectedIndex();

    table.deleteRow(iCurRow);
	 
    item.setText("");
    value.setText("");

    addButton.disable();
    deleteButton.disable();
    modifyButton.disable();

	needsToChangeValueField = true;
	if (iCurRow > 1) 
	     table.select(iCurRow--);
	} 

	/**
	 * Overwrites the selected row in place with the field texts, then resets the fields as add
	 * does.
	 */
	private void modifyValues() {

	int iCurRow = table.getSelectedIndex();
			      
    Vector vector = new Vector();
	       
	vector.addElement(item.getText());
	vector.addElement(value.getText());	
	table.replaceRow(vector, iCurRow);
           
    item.setText("");
    value.setText("");

	addButton.disable();
    deleteButton.disable();
    modifyButton.disable();

	needsToChangeValueField = true;
	}

	 // VJCustomizerPage-required methods

    public void initPage(Object obj) {
	
	// The object must be a VJChoice whose UI component is an AWT Choice, or these casts throw
	// ClassCastException.
	choiceObj = (VJChoice) obj;

        awtChoice = (Choice) ((VJComponent)choiceObj).getUIComponent();	
	keyVector = choiceObj.getKeyValuesVector();
	dataVector = choiceObj.getDataValuesVector();
	int ikeyLen = keyVector.size();
	int idataLen = dataVector.size();
	// A length mismatch is only printed; the loop still runs over the key count.
	if (ikeyLen != idataLen)
	    System.out.println("Error in List Values for Choice box");
	// The Choice is emptied only when there are keys, so an empty key list leaves its items as
	// they were.
	if (ikeyLen > 0)
	  awtChoice.removeAll(); 
	for(int i = 0; i < ikeyLen; i++) {
	    listVector.addElement(keyVector.elementAt(i));
	    listVector.addElement(dataVector.elementAt(i));
	    table.addRow(listVector); 
	    listVector.removeAllElements();
	    awtChoice.addItem((String)keyVector.elementAt(i));   
	}
	
    } 

	public void textValueChanged(TextEvent evt) {
	
	// Only the item field is listened to, so value edits never reach here.
	if (evt.getSource() == item) {
		String s = item.getText();
		if(needsToChangeValueField) {
	   	  value.setText(s);
		}

		// Add stays enabled only while the item text is non-empty; an empty value is allowed.
		if(s.length() == 0) {
	   	  addButton.disable();
		} else {
        	addButton.enable();
		}   
	}
	}
	  
    public void commitPage() {

	// Empties the vectors and the Choice, then rebuilds them in table row order. Each row's first
	// cell becomes a key and a Choice item, and its second cell becomes a data value; for example,
	// rows (Red, 1) and (Blue, 2) give keys [Red, Blue], data [1, 2] and items Red, Blue.
	keyVector.removeAllElements();
	dataVector.removeAllElements();
	awtChoice.removeAll();
	int iNoRows = table.getNumRows();
	for (int i = 0; i < iNoRows; i++) {
	     listVector = table.getRow(i);
	     keyVector.addElement(listVector.elementAt(0));
	     dataVector.addElement(listVector.elementAt(1));
	     awtChoice.addItem((String)listVector.elementAt(0));
	}
    }
}
