package sun.jws.html;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.IntegerField;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserTextButton;
import sun.jws.util.Tree;

/**
 * Dialog that asks how many columns to insert into the table
 * containing the current cell.
 */

class InsertColumnWindow extends UserDialog {

    static InsertColumnWindow globalWin = null;
    static final String propName = "insertcolumnwin";
    static final String menuName = "insertcolumn.";
    private static boolean modal = true;
    
    Frame owner = null;
    TABLE_View targetTable = null;	// the current HTML table
    Page          currentPage  = null;
    TD_View        currentCell = null;	// the "current" cell

    private IntegerField numberOfColumns;
    
    public InsertColumnWindow(Frame frm, Page page, TD_View cell) {
	// modal is always true here, so mode 1 is passed.
	super(frm,propName,modal ? 1 : 0);
	// This leaves targetTable null if the cell has no TABLE_View ancestor.
	this.setFramePageCell(frm, page, cell); // set parent frame and get attributes from the parent table
	
	String sep = File.separator;
	
	setTitle("Insert Columns");
	
	int gridy = 1;
	
	// make colPanel
	Panel columnPanel = new Panel();
	
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	
	cons.insets = new Insets(10,10,10,10);
	columnPanel.setLayout(gridbag);
	
	
	
	// fill in colPanel
	Label label = new Label(I18N.getMsg("sun.jws.html.InsertColumnWindow.__Number__of__Columns-co-__.8"));
	gridbag.setConstraints(label,cons);
	columnPanel.add(label);
	
	int initVal = 1;
	int numCols = 4;
	int minVal  = 1;
	int maxVal  = 99;
	int defaultVal = initVal;
	// The count starts at 1, shows 4 columns of text and is limited to 1..99, with 1 as the
	// default.
	numberOfColumns = new IntegerField(initVal,numCols,minVal,maxVal,defaultVal);
	gridbag.setConstraints(numberOfColumns,cons);
	columnPanel.add(numberOfColumns);
	
	gridy++;
	
	// put the column panel in the center of the window
	add("Center",columnPanel);

	// Controls for ok/Cancel
	Panel buttonPanel = createButtonPanel();
	add("South",buttonPanel);

	pack();
    }
    
    /**
     * Set the owner, the "current" Page and TD_View
     * We also need to search up the hierarchy to find the innermost TABLE that is an ancestor of 
     * the current cell. 
     */
    public void     setFramePageCell(Frame frm, Page page, TD_View cell) {
	this.owner   = frm;
	this.currentPage = page;
	this.currentCell = cell;
	
	// get the containing table
	TagView tv = cell;
	// The search starts at the cell's parent and stops at the first TABLE_View, the innermost
	// table. Every ancestor is cast to TagView.
	Tree t = tv.parent;
	while ( t != null) {
	    tv = (TagView) t;
	    if ( tv instanceof TABLE_View) {
		targetTable = (TABLE_View) tv;
		break;
	    }
	    t = t.parent;
	}
    }
    
    /**
     * Create the button panel at the bottom of the dialog window.
     * Includes Ok and Cancel buttons.
     * 
     * @return A Panel containing the ok and cancel buttons.
     */
    private Panel createButtonPanel() {
	Component button = null;
	BorderedPanel buttons = new BorderedPanel("",23,TagView.colorFromStr(I18N.getMessage("html.default.textcolor")),1);
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	cons.insets = new Insets(10,20,10,20);
	buttons.setLayout(gridbag);
	button = new UserTextButton("jws.ok");
	gridbag.setConstraints(button,cons);
	buttons.add(button);
	button = new UserTextButton("jws.cancel");
	gridbag.setConstraints(button,cons);
	buttons.add(button);
	return(buttons);
    }
	
    /*The standard action method.
     *
     * @param evt  The event
     * @param obj  The argument
     *
     */
    public boolean action(Event evt, Object obj) {
	if (evt.target instanceof Button) {
	    String name = (String)evt.arg;
	    
	    // Buttons are matched by the end of their action argument. createButtonPanel adds only ok
	    // and cancel.
	    if ( name.endsWith("ok")) {
		insertColumn();
		hide();
		return true;
	    }
	    if ( name.endsWith("apply")) {
		insertColumn();
		return true;
	    }
	    if ( name.endsWith("reset")) {
		resetInsertColumnWindow();
		return true;
	    }
	    if ( name.endsWith("cancel")) {
		hide();
		return true;
	    }
	    if ( name.endsWith("help")) {
		return true;
	    }
	}
	return false;
    }
    
    void showError(String msg, String arg) {
    }
    
    /*
     * Insert column(s) at the column of the "current" cell.
     */
    private void insertColumn() {

	int i=1;
	int j=1;
	int column=1;
	
	int numColsToAdd = numberOfColumns.getValue();
	if ( numColsToAdd > 0) {

	    // get the column coordinate of the cell we're inserting at
 	    currentPage.getDocumentWindow().setBusy();
	    // Table coordinates run from 1 to numberOfRows / numberOfColumns. The last match wins; if
	    // the cell is not found, column stays 1.
	    for (i = 1; i < targetTable.numberOfRows+1; i++) {
		for (j = 1; j < targetTable.numberOfColumns+1; j++) {
		    TD_View tmpTD = (TD_View)targetTable.tableRowCol.element(i,j); 
		    if ((tmpTD!=null) && (tmpTD.equals(currentCell))) { 
			   column= j;
		    }
		}
	    }	    			
	    
	    targetTable.insertColumn(column,numColsToAdd);
	    // we have to set fullyBaked back to false so that the table will redraw itself
	    targetTable.fullyBaked = false;
	    
	    currentPage.getDocumentWindow().setNotBusy();
	}
    }
    
    private void resetInsertColumnWindow() {
	// This restores the initial value the field was built with.
	numberOfColumns.setValue(1);
    }
}
