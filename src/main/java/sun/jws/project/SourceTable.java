package sun.jws.project;

import java.awt.Color;
import java.awt.Event;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.ColumnList;

/**
 * SourceTable is a ColumnList for presenting a list of filenames to
 * a user.  It is set up for usage in the create projects page, but
 * with out the Java Beans options it could be used as any other
 * ColumnList.
 *
 * @see ColumnList
 */
public class SourceTable extends ColumnList {

    /** The default number of rows */
    public static int DEFAULT_ROWS = 3;

    /**
     * Fixed at construction. Every bean lookup below depends on it.
     */
    private boolean showBeans;	// should we display the Beans column?
    private String  beanHeader; // header for Beans column
    private String  fileHeader; // header for file name column

    /**
     * Constructs a source table of default size <code>DEFAULT_ROWS</code>.
     */
    public SourceTable() {
	this(DEFAULT_ROWS, false);
    }

    /**
     * Constructs a source table of default size <code>DEFAULT_ROWS</code>.
     *
     * @param showBeans <code>true</code> if we are to show the "Beans"
     * column, <code>false</code> otherwise
     */
    public SourceTable(boolean showBeans) {
	this(DEFAULT_ROWS, showBeans);
    }


    /**
     * Constructs a source table with <code>rows</code> visible rows.
     *
     * @param rows visible rows
     */
    public SourceTable(int rows) {
	this(rows, false);
    }
    
    /**
     * Constructs a source table with <code>rows</code> visible rows.
     *
     * @param rows visible rows
     * @param showBeans <code>true</code> if we are to show the "Beans"
     * column, <code>false</code> otherwise
     */
    public SourceTable(int rows, boolean showBeans) {
	this.showBeans = showBeans;
	setDisplayRows(rows);
	setHighlightItems(false);
	setSelectable(false);
	setVisibleChars(70);
	setAutoWidth(true);
	
	// set Headers appropriately
	fileHeader = I18N.getMsg("sun.jws.project.SourceTable.File__Name");
	if (showBeans) {
	    beanHeader = I18N.getMsg("sun.jws.project.SourceTable.JavaBean");
	    fileHeader = I18N.getMsg("sun.jws.project.SourceTable.File__Name");
	    String[] headers = {beanHeader, fileHeader};
	    setHeaders(headers);
	    // The display order is bean then file, while sorting is by file name first and the bean
	    // column last. Both arrays share storage, so setHeaders must come first.
	    headers[0] = fileHeader;	// alter for sort, beans should be last
	    headers[1] = beanHeader;
	    setSort(headers);
	} else {
	    beanHeader = null;
	    String[] headers = {fileHeader};
	    setHeaders(headers);
	    setSort(headers);
	}
	
	// Columns are found by header text, not position, so the same code serves both layouts. The
	// file name cannot be edited in place.
	setTextEditable(getNameColumn(fileHeader), false);
	setCanvasBackground(I18N.getColor("ide.background", new Color(204,204,204)));
    }
    
    /**
     * Returns a <code>Vector</code> of selected beans
     * Returns <code>null</code> if we aren't showing the "Beans"
     * column.
     */
    public Vector getBeans() {
	if (!showBeans) {
	    return null;
	}
	// Holds the names of checked rows only. It is empty when nothing is checked, and null above
	// when there is no bean column.
	Vector beansFiles = new Vector(5);
	for (int i = 0; i < entries(); i++) {
	    // The cast assumes every row was added through addFilename, which puts an STCheckbox in
	    // this column.
	    STCheckbox cb = (STCheckbox) getItem(i, getNameColumn(beanHeader));
	    if (cb.getState()) {
		beansFiles.addElement(getFilename(i));
	    }
	}
	return beansFiles;
    }
    
    /**
     * Returns a <code>Vector</code> of all filenames in the table.
     */
    public Vector getFilenames() {
	Vector files = new Vector(5);
	for (int i = 0; i < entries(); i++) {
	    files.addElement(getFilename(i));
	}
	return files;
    }
    
    /**
     * Returns the filename at index <code>row</code> in the table.
     */
    public String getFilename(int row) {
	return (String) getItem(row, getNameColumn(fileHeader));
    }

    /**
     * Sets the filename at index <code>row</code> in the table
     * to <code>file</code>.
     */
    public void setFilename(int row, String file) {
	changeText(file, row, getNameColumn(fileHeader));
    }

    /**
     * Adds the filename <code>filename</code> to this table.
     * @param filename filename to add to table
     * @param bean should the CheckBox be initially selected?
     */
    public void addFilename(String filename, boolean bean) {
	if (showBeans) {
	    STCheckbox cb = new STCheckbox(this, null, false);
	    if (bean) {
		cb.setState(true);
	    }
	    Object[] item = {cb,filename};
	    addItem(item);
	} else {
	    Object[] item = {filename};
	    addItem(item);
	}
    }
    
    /**
     * Delete the filename in the list that is selected.
     */
    public void delSelected() {
	int index = getSelectedRow();
	delItems(index, index);
    }

    /**
     * Returns <code>true</code> if <code>row</code> is a bean.
     */
    public boolean isBean(int row) {
	boolean status = false;
	
	if (showBeans) {
	    STCheckbox cb = (STCheckbox) getItem(row, getNameColumn(beanHeader));
	    if (cb != null) {
		status = cb.getState();
	    }
	}
	return status;
    }

    // See if a filename is in the list
    public boolean inList(String filename) {
	// The match is exact and case-sensitive, so Foo.java and foo.java are treated as different
	// files.
	if (filename == null || entries() == 0) {
	    return false;
	}
	for (int i = 0; i < entries(); i++) {
	    if (getFilename(i).equals(filename)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Clears this table.
     */
    public void clear() {
	delItems();
    }
    
    /**
     * Always returns <code>false</code>.
     */
    public boolean action(Event evt, Object arg) {
	// Returning false lets action events, including those posted by STCheckbox, pass on to the
	// containing panel.
	return false;
    }

    // Delete the filename in the list
    public void delFilename(String filename) {
	// Only the first matching row is removed.
	for (int i = 0; i < entries(); i++) {
	    if (getFilename(i).equals(filename)) {
		delItems(i, i);
		return;
	    }
	}
    }
}
