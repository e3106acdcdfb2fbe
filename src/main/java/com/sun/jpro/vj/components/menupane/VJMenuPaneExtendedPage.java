/*
 * Implements a customizer page that edits a menu pane's title and its entries, each entry being an
 * item label paired with the value it sends. initPage loads the bean's items into a two-column
 * table and into menuItemList as committed entries. Adding, separating and deleting then change
 * only the table and the two item lists. commitPage pushes those pending changes into the bean: it
 * adds tentative entries, removes the deleted committed ones, then writes the title.
 */
package com.sun.jpro.vj.components.menupane;

import com.sun.jpro.kfc.beans.layouts.ButtonLayout;
import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.kfc.beans.table.Table;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

class VJMenuPaneExtendedPage extends VJCustomizerPage 
implements ActionListener, TextListener {

    private VJMenuPane		menuPane;
    private VJMenuPaneBean	menuBean;
    private Menu		menu;

    private TextField menuTitle = new TextField(20);

    private TextField itemField = new TextField(15);
    private TextField valueField = new TextField(15);

    private Button addButton = new Button(VJMessageCatalog.getMessage("VJMenuPane.add"));
    private Button modifyButton = new Button(VJMessageCatalog.getMessage("VJMenuPane.modify"));
    private Button deleteButton = new Button(VJMessageCatalog.getMessage("VJMenuPane.remove")); 
    private Button separatorButton = new Button(VJMessageCatalog.getMessage("VJMenuPane.separator"));

    /**
     * One entry per table row, in table order, so a table row index also indexes this list; status
     * 0 marks a tentative entry with index -1, and status 1 marks one already in the bean at its
     * stored index.
     */
    private VJMenuItemList menuItemList = new VJMenuItemList();
    /**
     * Committed entries deleted from the table since the last commit, kept so commitPage can
     * remove them from the bean by their stored index.
     */
    private VJMenuItemList removedItemList = new VJMenuItemList();
    /**
     * While true, typing in itemField copies the text into valueField; it is cleared while a
     * selected row is loaded so that row's own value is not overwritten.
     */
    private boolean needsToChangeValueField = true;

//     The table
    Table table;
    /**
     * Scratch row reused by initPage for each table row.
     */
    Vector listVector = new Vector();

    /**
     * Maps each bean MenuItem to its value string, as given by the menu pane.
     */
    Hashtable       valueList;

    public VJMenuPaneExtendedPage() {
	this.setLayout(new BorderLayout());
	initInstance();
    }

    private void initInstance() {
// first the menu title part
	VJCustomizerPage menuPanel = new VJCustomizerPage();
	menuPanel.setLayout(new FieldLayout());
        menuPanel.add("Label", new Label(VJMessageCatalog.getMessage("VJMenuPane.menuName"), 
                                         Label.RIGHT));
	menuPanel.add("Field", menuTitle);

// the middle menu items part
	VJCustomizerPage itemPanel = new VJCustomizerPage();
	itemPanel.setLayout(new GridBagLayout());
	itemPanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJMenuPane.itemText"), Label.LEFT), 0, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.BOTH,
			GridBagConstraints.WEST);

	itemPanel.makeLayout(itemField, 0, 1, 1, 1, 1.0, 1.0, 
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);

	itemPanel.makeLayout(new Label(VJMessageCatalog.getMessage("VJMenuPane.valueSent"), Label.LEFT), 1, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.BOTH,
			GridBagConstraints.WEST);

	itemPanel.makeLayout(valueField, 1, 1, 1, 1, 1.0, 1.0, 
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);

	VJCustomizerPage buttonPanel = new VJCustomizerPage();
	buttonPanel.setLayout(new ButtonLayout());
	buttonPanel.add(addButton);
	buttonPanel.add(deleteButton);
	buttonPanel.add(separatorButton);
	
	addButton.addActionListener(this);
	deleteButton.addActionListener(this);
   	separatorButton.addActionListener(this);

	itemField.addTextListener(this);
	
	Panel mainP = new Panel();
	mainP.setLayout(new BorderLayout());
	itemPanel.setInsets(10, 5, 5, 5);
	buttonPanel.setInsets(5, 5, 5, 5);

	mainP.add("North", itemPanel);
	mainP.add("Center", buttonPanel);
	
	table = new Table(8);
	table.setNumColumns(2);
	table.showHorizontalScrollbar(true);
        table.showVerticalScrollbar(true);
	table.setMultipleSelections(false);
	table.setColumnsResizable(true);

	table.setColumnLabel(0, VJMessageCatalog.getMessage("VJMenuPane.itemCaption"));
	table.setColumnLabel(1, VJMessageCatalog.getMessage("VJMenuPane.valueCaption"));
	table.setColumnWidthInChars(0, 20);
	table.setColumnWidthInChars(1, 20);
	Panel pan = new Panel();
	pan.setLayout(new BorderLayout());
        pan.add("North", mainP);

	pan.add("Center", table);


	Box box = new Box(pan, VJMessageCatalog.getMessage("VJMenuPane.menuEntries"));

	this.add("North", menuPanel);
	this.add("Center", box);

    }

    public void initPage(Object obj) {
	// Requires a VJMenuPane whose enclosed bean is a VJMenuPaneBean; any other object fails these
	// casts.
	menuPane = (VJMenuPane)obj;
	menuBean = (VJMenuPaneBean)((VJComponent)menuPane).getEnclosedBean();
	
	valueList = menuPane.getValueList();

	int menuCount = menuBean.getItemCount();
	boolean bSeparator = false;

	menuTitle.setText(menuBean.getTitle());

	for (int i = 0; i < menuCount; i++) {
	    String itemStr = menuBean.getItemLabel(i);

	    listVector.addElement(itemStr);
	    MenuItem menuItem = menuBean.getItem(i);
	    
	    // An item with no entry in valueList yields a null value cell and a null value in its
	    // VJMenuItem.
	    String valStr = (String)valueList.get(menuItem);
	    listVector.addElement(valStr);
	    table.addRow(listVector);

	    // Build the menuItemList; existing items are already committed
	    VJMenuItem menuItemVal = new VJMenuItem(itemStr,
						    valStr,
						    1,
						    i);
	    menuItemList.addMenuItem(menuItemVal);
	    // Emptied after each row so the next item's two cells start from position 0.
	    listVector.removeAllElements();
	}
	// Nothing is selected after loading, so delete stays off until a row is picked.
	deleteButton.disable();
	needsToChangeValueField = true;
    }

    public synchronized Dimension preferredSize() {
	return super.preferredSize();
    }

    public boolean handleEvent(Event evt) {
	// Returning false leaves the event unhandled, so it keeps propagating after the selection is
	// loaded into the fields.
	if (evt.target == table && evt.id == Event.LIST_SELECT) {
	    getSelectedRow();
	}
	    
	return false;
    }

    public void actionPerformed(ActionEvent evt){
	if (evt.getSource() == addButton)
	    addListValues();
	else if (evt.getSource() == deleteButton)
	    deleteValues();
	else if (evt.getSource() == modifyButton)
	    modifyValues();
	else if (evt.getSource() == separatorButton)
	    addSeparator();
    }
    
    private void addSeparator() {
	Vector vector = new Vector();
	// A separator shows as "-" in both columns and is stored as a tentative entry labeled "-".
	vector.addElement("-");
	vector.addElement("-");
	table.addRow(vector);
	VJMenuItem menuItem = new VJMenuItem("-",
					     "-",
					     0,
					     -1);
	menuItemList.addMenuItem(menuItem);
    }

    private void getSelectedRow(){
        int iCurRow = table.getSelectedIndex();
	// Guards against no selection (-1) and against an index past the last row.
	if (iCurRow != -1 && iCurRow < table.getNumRows()) {
	    Vector vCurRow = table.getRow(iCurRow);
	    
	    String szItem = (String)vCurRow.elementAt(0);
	    String szVal = (String)vCurRow.elementAt(1);
	
	    deleteButton.enable();

	    // Cleared before setText so the auto-copy in textValueChanged cannot replace szVal with
	    // szItem.
	    needsToChangeValueField = false;
	    itemField.setText(szItem);
	    valueField.setText(szVal);
	}
    }

    private void addListValues() {
	String szItem = itemField.getText();
	String szVal = valueField.getText();
	
	//Build the row vector
	Vector vector = new Vector();
	vector.addElement(szItem);
	vector.addElement(szVal);
        table.addRow(vector);
	table.makeRowVisible(table.getNumRows());

	// Build the menuItemList; new items stay tentative until commit
	VJMenuItem menuItem = new VJMenuItem(szItem,
					     szVal,
					     0,
					     -1);
	// Tentative (status 0, index -1): the bean is untouched until commitPage.
	menuItemList.addMenuItem(menuItem);

        itemField.setText("");
        valueField.setText("");

	// Add re-enables only when itemField gets non-empty text, and delete only when a row is
	// selected again.
	addButton.disable();
	deleteButton.disable();
	
	needsToChangeValueField = true;
    }

    private void deleteValues() {
        // Assumes a selected row, which holds because deleteButton is enabled only by
        // getSelectedRow.
        int iCurRow = table.getSelectedIndex();
	Vector rowVector = table.getRow(iCurRow);
	String szItem = (String)rowVector.elementAt(0);

        table.deleteRow(iCurRow);

	deleteButton.disable();
	addButton.disable();

        itemField.setText("");
        valueField.setText("");
	
	// Moves the selection to the row above, e.g. deleting row 2 selects row 1; deleting row 0
	// leaves nothing selected.
	if (iCurRow > 0) { 
            table.select(iCurRow - 1); 
        } 

        // Update the MenuItem List
	VJMenuItem menuItem = menuItemList.getMenuItem(iCurRow);
	// A tentative entry never reached the bean, so dropping it is enough; a committed one must
	// also be queued so commitPage removes it from the bean.
	if (menuItem.getStatus() == 0) {
	    menuItemList.removeMenuItem(iCurRow);
	} else {
	    removedItemList.addMenuItem(menuItem);
	    menuItemList.removeMenuItem(iCurRow);
	}
	needsToChangeValueField = true;
    }

    private void modifyValues() {
	int iCurRow = table.getSelectedIndex();
	Vector vector = new Vector();

	vector.addElement(itemField.getText());
	vector.addElement(valueField.getText());
	table.replaceRow(vector, iCurRow);

	itemField.setText("");
	valueField.setText("");
    }

    public void textValueChanged(TextEvent evt) {
	Object src = evt.getSource();
	if (src == itemField) {
	    String s = itemField.getText();
	    if (needsToChangeValueField) {
		// Keeps the value defaulting to the item text until the user picks a row.
		valueField.setText(s);
	    }
	    // An empty label disables add, so no entry is created with empty item text.
	    if (s.length() == 0) {
	        addButton.disable();
	    } else {
		addButton.enable();
	    }
	}
    }

    public void commitPage() {
// Now if you did delete or add an entry then its time to actually do it
        // Are there tentative items on the menuItem list? If so identify and add them
	int iCount = menuItemList.getSize();
	for (int i = 0; i < iCount; i++) {
	    VJMenuItem menuItem = menuItemList.getMenuItem(i);
	    int iStatus = menuItem.getStatus();
	    // Only tentative entries are added; marking them status 1 first keeps a later commit from
	    // adding them twice.
	    if (iStatus == 0) {
		menuItem.setStatus(1);
		MenuItem item = menuBean.add(menuItem.getItem());
		// The MenuItem the bean returns becomes the key for the entry's value in the pane.
		menuPane.addValue(item, menuItem.getValue());
		if (!(menuItem.isSeparator())) {
                    // Separators get no VJMenuPaneDynItemInfo; every other added item does.
                    new VJMenuPaneDynItemInfo(menuPane, item);
                }
	    }
        }
	// Is there stuff on the deleted vector? If so identify & remove it
	iCount = removedItemList.getSize();
	// Sorts the removed indexes and walks them from the highest, so later slots are removed from
	// the bean before earlier ones; each removal shifts only the slots after it.
	int[] removedIndexes = new int[iCount];
	for (int j = 0; j < iCount; j++) {
	    removedIndexes[j] = removedItemList.getMenuItem(j).getIndex();
	}
	// Example: removed indexes {3, 1} sort to {1, 3}; the loop removes 3 first, then 1, so
	// removing 1 never shifts slot 3 before it is removed.
	Arrays.sort(removedIndexes);
	for(int j = iCount; j > 0; --j) {
	    menuBean.remove(removedIndexes[j-1]);
	}

	removedItemList.removeAll();
	// Runs only after the removal loop, which relied on the indexes stored before this commit.
	menuItemList.recomputeIndex();
	// The title is read from menuTitle only here, so title edits take effect on commit.
	menuBean.setTitle(menuTitle.getText());
    }

}
