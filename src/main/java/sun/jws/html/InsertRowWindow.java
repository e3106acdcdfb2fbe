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
 * Dialog that asks how many rows to insert into the table
 * containing the current cell.
 */

class InsertRowWindow extends UserDialog {

    static InsertRowWindow globalWin = null;
    static final String propName = "htmleditor.insertrowwin";
    static final String menuName = "insertrow.";
    private static boolean modal = true;
    
    Frame owner = null;
    TABLE_View targetTable = null;	// the current HTML table
    Page          currentPage  = null;
    TD_View        currentCell = null;	// the "current" cell

    private IntegerField numberOfRows;
   
    public InsertRowWindow(Frame frm, Page page, TD_View cell) {
	// modal is always true here, so mode 1 is passed.
	super(frm,propName,modal ? 1 : 0);
	// This leaves targetTable null if the cell has no TABLE_View ancestor.
	this.setFramePageCell(frm, page, cell); // set parent frame and get attributes from the parent table
	
	String sep = File.separator;
	
	setTitle("Insert Rows");
	
	// make rowPanel - a GridBagLayout to contain the single control for the number of rows
	int gridy = 1;
	
	Panel rowPanel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	
	cons.insets = new Insets(10,10,10,10);
	rowPanel.setLayout(gridbag);
	
	// fill in rowPanel
	Label label = new Label(I18N.getMsg("sun.jws.html.InsertRowWindow.__Number__of__Rows-co-__"));
	gridbag.setConstraints(label,cons);
	rowPanel.add(label);
	
	int initVal = 1;
	int numCols = 4;
	int minVal  = 1;
	int maxVal  = 99;
	int defaultVal = initVal;
	// The count starts at 1, shows 4 columns of text and is limited to 1..99, with 1 as the
	// default.
	numberOfRows = new IntegerField(initVal,numCols,minVal,maxVal,defaultVal);
	gridbag.setConstraints(numberOfRows,cons);
	rowPanel.add(numberOfRows);
	
	gridy++;
	
	// put the row panel in the center of the window
	add("Center",rowPanel);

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
		insertRow();
		hide();
		return true;
	    }
	    if ( name.endsWith("apply")) {
		insertRow();
		return true;
	    }
	    if ( name.endsWith("reset")) {
		resetInsertRowWindow();
		return true;
	    }
	    if ( name.endsWith("cancel")) {
		hide();
		return true;
	    }
	    if ( name.endsWith("help")) {
		return help();
	    }
	}
	return false;
    }

    /**
     * help() - called from the action() method, when the user presses the help button.
     * No help is offered; the event is left unhandled.
     */
    private boolean help() {
	return(false);
    }
    
    void showError(String msg, String arg) {
    }
    
    /*
     * Insert row(s) at the row of the "current" cell.
     */
    private void insertRow() {

	int i=1;
	int j=1;
	int row=1;
	
	int numRowsToAdd = numberOfRows.getValue();
	if ( numRowsToAdd > 0) {

	    // get the row coordinate of the cell we're inserting at
 	    currentPage.getDocumentWindow().setBusy();
	    // Table coordinates run from 1 to numberOfRows / numberOfColumns. The last match wins; if
	    // the cell is not found, row stays 1.
	    for (i = 1; i < targetTable.numberOfRows+1; i++) {
		for (j = 1; j < targetTable.numberOfColumns+1; j++) {
		    TD_View tmpTD = (TD_View)targetTable.tableRowCol.element(i,j); 
		    if ((tmpTD!=null) && (tmpTD.equals(currentCell))) { 
			   row= i;
		    }
		}
	    } 
	    
	    targetTable.insertRow(row,numRowsToAdd);
	    // we have to set fullyBaked to false to indicate that we want this to be redrawn
	    targetTable.fullyBaked = false;
	    
	    currentPage.getDocumentWindow().setNotBusy();
	}
    }
    
    private void resetInsertRowWindow() {
	// This restores the initial value the field was built with.
	numberOfRows.setValue(1);
    }
}
