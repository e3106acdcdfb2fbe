package com.sun.jpro.vj.components.list;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.table.Table;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * Customizer page that edits the list as item and value pairs in a two-column table, then writes
 * them back to the VJList on commit.
 */
class VJListboxListPage extends VJCustomizerPage	implements ActionListener,TextListener
{

	private TextField item      = new TextField(15);
	private TextField value		= new TextField(15);
	
	private Button addButton    = new Button(VJMessageCatalog.getMessage("VJList.addButton"));
	private Button deleteButton = new Button(VJMessageCatalog.getMessage("VJList.removeButton"));
	private Button modifyButton = new Button(VJMessageCatalog.getMessage("VJList.modifyButton"));
	
	private Table table;
	/**
	 * Scratch row reused while filling the table; it is emptied after each addRow, and commitPage
	 * may replace it with a row the table returned.
	 */
	private Vector listVector = new Vector();
	private VJList listObj;
	private List awtList;
	private Vector keyVector;
	private Vector dataVector;

	public VJListboxListPage() {

		Insets i = new Insets(10,10,10,10);
		
		setLayout(new BorderLayout());

		initInstance();
	}


    public void initInstance()
    {
   		Panel itemValPanel = new Panel();
		itemValPanel.setLayout(new BorderLayout());

  		VJCustomizerPage fieldPanel = new VJCustomizerPage();
		fieldPanel.makeLayout(	new Label(VJMessageCatalog.getMessage("VJList.itemText"),Label.LEFT),
						0, 0,
						1, 1,
						0d,0d,
						GridBagConstraints.BOTH,
						GridBagConstraints.WEST);

		fieldPanel.makeLayout(	item,
						0, 1,
						1, 1,
						1d,1d,
						GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST);
		
		fieldPanel.makeLayout(	new Label(VJMessageCatalog.getMessage("VJList.sentUponText"),Label.LEFT),
						1, 0,
						1, 1,
						0d,0d,
						GridBagConstraints.BOTH,
						GridBagConstraints.WEST);

		fieldPanel.makeLayout(	value,
						1, 1,
						1, 1,
						1d,1d,
						GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST);
		
		VJCustomizerPage buttonPanel = new VJCustomizerPage();
		buttonPanel.setLayout(new ButtonLayout());

		//put the three buttons in the panel.
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(modifyButton);

		//add action-listeners for the three buttons. 
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		modifyButton.addActionListener(this);

		//disable the three buttons initially.
		addButton.disable();
		deleteButton.disable();
		modifyButton.disable();

		//add a text-listener for the Item field.
		item.addTextListener(this);

		//set the insets.
		fieldPanel.setInsets(10,5,5,5);
		buttonPanel.setInsets(5,5,5,5);
	
		//add the text-field and button panels.
		itemValPanel.add("Center",fieldPanel);
		itemValPanel.add("South",buttonPanel);

 		//create a panel for the table.
		VJCustomizerPage listPanel = new VJCustomizerPage();
		listPanel.setInsets(5,5,5,5);
		listPanel.setLayout(new BorderLayout());

		//create the table.
		table = new Table(8);
		table.setNumColumns(2);

		//set the presentations of the table.
		table.showHorizontalScrollbar(true);
		table.showVerticalScrollbar(true);
		table.setMultipleSelections(false);
		table.setColumnsResizable(true);
		table.setColumnLabel(0,VJMessageCatalog.getMessage("VJList.itemCaption"));
		table.setColumnLabel(1,VJMessageCatalog.getMessage("VJList.valueCaption"));
		table.setColumnWidthInChars(0,20);
		table.setColumnWidthInChars(1,20);

		listPanel.add("Center",table);

		//add the panels to this panel.
		add("North",itemValPanel);
		add("Center",listPanel);
	}

	/**
	 * Returning false leaves the event to default handling; selecting a row copies it into the
	 * fields.
	 */
	public boolean handleEvent(Event evt) {

		if(evt.target == table && evt.id == Event.LIST_SELECT) {
			getSelectedRow();
		}

		return(false);
	}

	public void actionPerformed(ActionEvent evt) {

		if(evt.getSource() == addButton) {
			addListValues();
		}
		else if(evt.getSource() == deleteButton) {
			deleteValues();
		}
		else if(evt.getSource() == modifyButton) {
			modifyValues();
		}
	}

	private void getSelectedRow() {

		//get the selected row index.
		int iCurRow = table.getSelectedIndex();	
		// -1 means nothing is selected, so the fields and buttons are left as they are.
		if(iCurRow == -1)
			return;
			
		//get the current row vector.
		Vector vCurRow = table.getRow(iCurRow);
		String szItem = (String)(vCurRow.elementAt(0));
		String	szVal =	(String)(vCurRow.elementAt(1));
		
		//fill the Item and Value Text-Fields
		item.setText(szItem);
		value.setText(szVal);

		//enable the required buttons.
		addButton.enable();
		deleteButton.enable();
		modifyButton.enable();	
		// After a row is loaded, typing in the item field no longer mirrors into the value field,
		// so the loaded value survives edits.
		needsToChangeValueField = false;
	}

	private void addListValues() {

		//get the Item and Value values.
		String szItem = item.getText();
		String szVal = value.getText();

		//add these values to the table.
		Vector vector = new Vector();
		vector.addElement(szItem);
		vector.addElement(szVal);
		table.addRow(vector);

		//make the item added visible.
		table.makeRowVisible(table.getNumRows());

		item.setText("");
		value.setText("");

		//disable the three buttons again.
		addButton.disable();
		deleteButton.disable();
		modifyButton.disable();
		// Back in new-entry mode, the value field again tracks the item field until a row is
		// chosen.
		needsToChangeValueField = true;
	}

	private void deleteValues() {

		//get the selected item index.
		int iCurRow = table.getSelectedIndex();

		//delete this row.
		table.deleteRow(iCurRow);
		
		//set the item and value values.
		item.setText("");
		value.setText("");
		
		//select the next row.
		if(iCurRow > 1)
			table.select(iCurRow--);

		//disable the delete and modify buttons again.
		deleteButton.disable();
		addButton.disable();
		modifyButton.disable();
		needsToChangeValueField = true;
	}

	private void modifyValues() {

		int iCurRow = table.getSelectedIndex();

		//get the new values.
		Vector vector = new Vector();
		vector.addElement(item.getText());
		vector.addElement(value.getText());

		//modify the table.
		table.replaceRow(vector, iCurRow);

		//set the item and value values.
		item.setText("");
		value.setText("");

		//disable the three buttons again.
		deleteButton.disable();
		addButton.disable();
		modifyButton.disable();
		needsToChangeValueField = true;
	}

	public void initPage(Object obj) {

		listObj = (VJList)obj;
		// Holds the live AWT list so preview items can be rebuilt along with the table.
		awtList = (List)((VJComponent)listObj).getUIComponent();

		//get the key and data values of the list.
		this.keyVector = listObj.getKeyValuesVector();
		this.dataVector = listObj.getDataValuesVector();
		
		int ikeyLen = keyVector.size();
		int idataLen = dataVector.size();
		// On a size mismatch only a console message is printed; the loop still runs over the key
		// count, so more keys than data values will throw.
		if(ikeyLen != idataLen)
			System.out.println("Error in List Values for Choice box");

		awtList.removeAll();
		for(int i = 0 ; i < ikeyLen ; ++i) {
	
			//add the values to the table always.
			listVector.addElement(keyVector.elementAt(i));
			listVector.addElement(dataVector.elementAt(i));
			// The table is not cleared first, so rows are appended to whatever it already holds.
			table.addRow(listVector);
			listVector.removeAllElements();

			awtList.addItem((String)keyVector.elementAt(i));
		}
	}

	boolean needsToChangeValueField = true;

	/**
	 * Only the item field is listened to; Add is enabled exactly when it holds at least one
	 * character.
	 */
	public void textValueChanged(TextEvent evt) {
		Object src;

		src = evt.getSource();
		if (src == item) {
			String s;
			s = item.getText();

			if(needsToChangeValueField == true) {
				value.setText(item.getText());
			}
			if(s.length() == 0) {
				addButton.disable();
			}else {
				addButton.enable();
			}
		}
	}

	public void commitPage() {

		// The flag makes updateTable return at once, so the table is not rebuilt from the vectors
		// while they are being rewritten here.
		inCommittingChanges = true;
		//get the key and data values of the list.
		this.keyVector = listObj.getKeyValuesVector();
		this.dataVector = listObj.getDataValuesVector();

		// The component's own vectors are emptied and refilled in table order, so rows removed
		// from the table are dropped from the list.
		this.keyVector.removeAllElements();
		this.dataVector.removeAllElements();
		
		int iNoRows = table.getNumRows();

		awtList.removeAll();
		for(int i = 0 ; i < iNoRows ; ++i) {

			listVector = table.getRow(i);
			this.keyVector.addElement(listVector.elementAt(0));
			this.dataVector.addElement(listVector.elementAt(1));
			awtList.addItem((String)listVector.elementAt(0));
		}    
		inCommittingChanges = false;
	}

	boolean inCommittingChanges = false;
	
	/**
	 * Unlike initPage, this clears the table first, so calling it repeatedly yields no duplicate
	 * rows.
	 */
	public void updateTable() {
		if(inCommittingChanges)
			return;
		this.keyVector = listObj.getKeyValuesVector();
		this.dataVector = listObj.getDataValuesVector();

		int len = keyVector.size();
		table.clear();
		for(int i = 0 ; i < len ; ++i) {
			listVector.addElement(keyVector.elementAt(i));
			listVector.addElement(dataVector.elementAt(i));
			table.addRow(listVector);
			listVector.removeAllElements();
		} 	
	}
}
