package com.sun.jpro.vjbeans.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

import com.sun.jpro.kfc.beans.table.ALIGNMENT;
import sunw.io.Serializable;

/**
 * The Table class is a component for displaying data in tabular form.
 */
public class Table extends Scroller implements Serializable {
    private static final String sccs_id = "@(#)Table.java 1.21 96/10/02 SMI";

    ViewPanel header;		// Label area
    ViewPanel pinnedColumn;	// Left column view window
    boolean showHorzScrollbar = true;
    boolean showVertScrollbar = true;
    int numColumns;		// Number of columns in table
    Vector colInfoVector = new Vector(9); // Column info

    int numRows;		// Number of rows in table
    int numVisibleRows;		// Fixed number of visible rows as set by user
    Vector[] rows;		//	Row data

    int numFilteredRows;	// Number of filtered rows in table
    Vector[] filteredRows;	//	Filtered Row data

    int firstrow;		// Index of first displayed row
    int firstcol;		// Index of first displayed column
    int pinnedcol = -1;		// Index of pinned column
    int scrollx;		// Scrolled window offset

    int rowh;			// Table row height in pixels
    int baseline;		// Baseline offset
    int hmargin = 10;		// Amount of horizontal margin around table elements
    int vmargin = 2;		// Amount of vertical margin around table elements
    int hgap = 3;		// Amount of horizontal space between columns
    int vgap = 1;		// Amount of vertical space between rows

    transient Image viewBuffer;	// Backing store
    transient Image headerBuffer;

    boolean showColDivs = false;	// Column dividers turned off by default
    boolean showRowDivs = false;	// Row dividers turned off by default

    // Cell and label fonts come from the context properties.
    Font font = Context.getFontProperty("plainFont");
    Font labelFont = Context.getFontProperty("labelFont");

    // Selected table elements
    boolean multipleSelections = false;	// User can select multiple elements
    int[] selected = new int[0];	// Zero-based indexes of selected rows

    // Column selection
    boolean columnSelection = false;	// User can select a single column element
    int selectedColumn = -1; 	// Zero-based index of selected column

    // Column resizing
    boolean columnsResizable = true;
    boolean resizing = false;
    int resizeColumn;
    int startx, endx, z;

    TextField[] textField = new TextField[20];

    StringBuffer searchPattern = new StringBuffer();

    private int _sortIndex;		// Column used for sorting
    private int _filterIndex;		// Column used for filtering
    private String _filterExpr;		// Wildcard filter pattern
    private long _lastTime;		// Time of last click, for double-click detection

    /*
     * Constructor
     */
    public Table() {
	this(0);
    }

    /*
     * Constructor
     */
    public Table(int visibleRows) {
	add("Header", header = new ViewPanel());
	header.hide();

	rows = new Vector[40];
	filteredRows = rows;

	numVisibleRows = visibleRows;

	FontMetrics fm = getToolkit().getFontMetrics(font);
	if (fm != null) {
	    // Save some metrics
	    baseline = fm.getAscent();	// Distance from top of row to baseline
	    rowh = fm.getHeight() + 2*vmargin;

	    // Label area must be some size, even if never made visible.
	    header.resize(100, fm.getHeight());
	}

	// Set colors
	Color c;
	if ((c = Context.getColorProperty("Table.viewportBackground")) != null) {
	    viewport.setBackground(c);
	}

	if ((c = Context.getColorProperty("Table.viewportForeground")) != null) { 
	    viewport.setForeground(c);
	}

	if ((c = Context.getColorProperty("Table.headerBackground")) != null) {
	    header.setBackground(c);
	}

	if ((c = Context.getColorProperty("Table.headerForeground")) != null) { 
	    header.setForeground(c);
	}
    }

    /*
     * Get the things that will got inside the scrolling area.
     * @see com.sun.jpro.vjbeans.table.Scroller#viewportArea
     */
    public Component viewportArea() {
	return viewport;
    }

    /*
     * Get the things that will got at the top of the scrolling area.
     * @see com.sun.jpro.vjbeans.table.Scroller#headerArea
     */
    public Component headerArea() {
	return header;
    }

    /*
     * Scrolls to a location _x,_y pixels from the top of the item
     * being scrolled.
     * @param _x horizontal location to scroll to.
     * @param _y vertical location to scroll to.
     * @see com.sun.jpro.vjbeans.table.Scroller#scrollTo
     */
    public void scrollTo(int _x, int _y) {
	// Do nothing
    }

    /*
     * returns the size of the area that will be scrolled.
     * @see com.sun.jpro.vjbeans.table.Scroller#getScrollAreaSize
     */
    public Dimension getScrollAreaSize() {
	return new Dimension(0, 0);
    }

    /*
     * Adjusts the value and ranges on the vertical and horizontal
     * scrollbars, given the current allocated space for the viewport
     * the scrollbars, and the size of item(s) to scroll.
     * @see com.sun.jpro.vjbeans.table.Scroller#manageScrollbars
     */
    public void manageScrollbars() {
	//
	// The user can resize the width of one or more columns so that the
	// scrollable width of the table after a column change may become
	// smaller or larger than the current viewport.  Simply calling
	// Container.validate() will not correctly reformat the table contents
	// in this case; the horizontal scrollbar state must first be updated
	// since the viewport size is based on whether the horizontal scrollbar
	// is visible.  If the horizontal scrollbar's state changes, then it's
	// *also* necessary to check the vertical scrollbar again to see if the
	// viewport size has changed again as a result of the horizontal
	// scrollbar's height included in the viewport's height calculation.
	//
	boolean changed1 = manageVbar();
	// The vertical bar is handled first because its visibility narrows the width used for the
	// horizontal bar. The horizontal bar's visibility then changes the height, so the vertical bar
	// is checked a second time.
	boolean changed2 = manageHbar();

	if (changed2) {
	    manageVbar();
	}

	if (changed1 || changed2) {
	    validate();
	}
    }

    private boolean manageHbar() {
	int min = 0;
	boolean changed = false;

	if (showHorzScrollbar) {
	    int numcols = getNumColumns();
	    int viscols = getVisibleColumns();

	    // The bar is shown only when there are at least two columns and some of them do not fit.
	    if (numcols > 1 && (numcols - viscols) > 0) {
		if (!hbar.isVisible()) {
		    hbar.show();
		    changed = true;
		}

		Dimension vdim = size();
		if (vbar != null && vbar.isVisible()) {
		    Dimension sdim = vbar.preferredSize();
		    vdim.width -= (sdim.width);
		}
		if (pinnedColumn != null && pinnedColumn.isVisible()) {
		    Dimension pdim = pinnedColumn.preferredSize();
		    vdim.width -= pdim.width;
		}

		// Compute the max number of columns to scroll
		int sw = scrollableWidth();
		int width = hmargin;
		ColumnData colInfo;
		int max = 0;
		// max is the number of leading columns whose combined width covers the part of the table
		// outside the viewport. It caps the scroll position so the bar never scrolls past the last
		// column.
		for (; max < numColumns && width < (sw - vdim.width); max++) {
		    colInfo = (ColumnData) colInfoVector.elementAt(max);
		    width += colInfo.width + hmargin;
		}

		// Set the scrollbar values
		int val = Math.min(hbar.getValue(), max);
		// The visible amount is at least 1 so the scrollbar's thumb and page increment are never
		// zero.
		int vis = Math.max(viscols, 1);
		hbar.setValues(val, vis, min, numColumns);
		hbar.setLineIncrement(1);
		hbar.setPageIncrement(vis);

		// Update the display if the number of columns changed...
		setLeftColumn(val);
	    } else {
		if (hbar.isVisible()) {
		    hbar.hide();
		    hbar.setValue(0);
		    setLeftColumn(0);
		    changed = true;
		}
	    }
	}
	return changed;
    }

    private boolean manageVbar() {
	int min = 0;
	boolean changed = false;

	if (showVertScrollbar) {
	    int numrows = getNumRows();
	    int visrows = getVisibleRows();

	    // The bar is needed only when there are more filtered rows than fit in the viewport,
	    // counting a partial row.
	    if ((numrows - visrows) > 0) {
		if (!vbar.isVisible()) {
		    vbar.show();
		    changed = true;
		}

		int max = numrows;
		int val = Math.min(vbar.getValue(), max);
		int vis = Math.max(visrows, 1);
		vbar.setValues(val, vis, min, max);
		vbar.setLineIncrement(1);
		vbar.setPageIncrement(vis);
		setTopRow(val);

	    } else {
		if (vbar.isVisible()) {
		    vbar.hide();
		    vbar.setValue(0);
		    setTopRow(0);
		    changed = true;
		}
	    }
	}
	return changed;
    }

    public Dimension preferredSize(int visibleRows) {
	Dimension p = new Dimension(4, 4);
	p.height += (visibleRows * (rowh + vmargin));
	p.width = scrollableWidth();
	if (header != null) {
	    Dimension d = header.size();
	    p.height += d.height;
	}
	return p;
    }

    public Dimension preferredSize() {
	if (numVisibleRows > 0)
	    return preferredSize(numVisibleRows);

	Dimension p = super.preferredSize();
	p.height -= 4;
	if (header != null) {
	    Dimension d = header.size();
	    p.height -= d.height;
	}

	// The row count comes from the inherited preferred height, less the border and header. When no
	// full row fits, the inherited size is returned unchanged.
	int visibleRows = p.height / (rowh + vmargin);
	return (visibleRows > 0) ? preferredSize(visibleRows)
	    			 : super.preferredSize();
    }

    /**
     * Add a single row to the table.
     * @param row the row elements as Objects in a vector.
     */
    public synchronized void addRow(Vector row) {
	addRow(row, -1);
    }


    /**
     * Insert a row at a user designated location.
     * @param row the row elements as Objects in a vector.
     * @param index the location in the table where this row is to be added.
     */
    public synchronized void addRow(Vector row, int index) {
	int i = 0;

	Vector newrow = new Vector();
	for (Enumeration e = row.elements(); e.hasMoreElements();) {
	    Object o = e.nextElement();

	    // A row that holds an image makes every row at least as tall as that image. rowh only
	    // grows, and never shrinks when the row is removed.
	    if (!(o instanceof String) && o instanceof java.awt.Image) {
		rowh = Math.max(rowh, ((Image)o).getHeight(this));
	    }

	    newrow.addElement(o);
	    i++;
	}

	// When the array is full it grows by 100 slots. filteredRows is pointed at the same array, so
	// any earlier filtered view is dropped.
	if (numRows == rows.length) {
	    Vector[] newrows = new Vector[rows.length + 100];

	    System.arraycopy(rows, 0, newrows, 0, rows.length);
	    rows = newrows;
	    filteredRows = newrows;
	}

	// An out-of-range index appends at the end.
	if (index < -1 || index >= numRows)
	    index = -1;

	if (index != -1) {
	    // Later rows move down one slot, starting from the end so that nothing is overwritten
	    // before it is copied.
	    for (i = numRows; i > index; i--) {
		rows[i] = rows[i-1];
	    }
	    rows[index] = newrow;
	    numRows++;
	} else {
	    rows[numRows++] = newrow;
	}

	// Adding a row drops any earlier filtered view, so every row is shown again.
	filteredRows = rows;
	numFilteredRows = numRows;

	// The first row added sets the column count to its element count. Later rows do not change it.
	if (numColumns == 0)
	    numColumns = i;
		    
	manageScrollbars();
	repaint();
    }

    /**
     * Fill the table with rows.
     * @param newrows an array of vectors representing the table elements.
     */
    public synchronized void setRows(Vector[] newrows) {
	this.rows = newrows;
	this.filteredRows = newrows;
	numFilteredRows = numRows = newrows.length;

	// Deselect all rows
	selected = new int[0];

	manageScrollbars();
	repaint();
    }

    /**
     * Change the value of the various items in a row.
     * @param newRow the new values as a vector
     * @param index the position in the table to be changed
     */
    public synchronized void replaceRow(Vector newRow, int index) {
	if (index < 0 || index >= numRows)
	    return;

	rows[index] = newRow;
	repaint();
    }

    /**
     * Delete a single row from the table.
     * @param index the location in the table where this row is to be deleted.
     */
    public synchronized void deleteRow(int index) {
	if (index < 0 || index >= numRows)
	    return;
	    
	for (int i = index; i < numRows-1; i++) {
	    rows[i] = rows[i+1];
	}
    
    	// The last slot keeps a stale reference to the final row. Only numRows bounds what is
    	// read.
    	filteredRows = rows;
    	numFilteredRows = --numRows;

	if (isSelected(index)) {
	    // Position of the deleted row within the selection list
	    int pos = 0;
	    // isSelected has confirmed the index is present, so this scan stops inside the array.
	    while (selected[pos] != index) {
		pos++;
	    }
	    int[] newsel = new int[selected.length - 1];
	    if (newsel.length > 0) {
		System.arraycopy(selected, 0, newsel, 0, pos);
		System.arraycopy(selected, pos+1, newsel, pos, selected.length - (pos+1));
	    }
	    selected = newsel;
	}

	// Selected indexes above the deleted row move up by one so they still point at the same rows.
	for (int i = 0; i < selected.length; i++) {
	    if (index < selected[i]) {
		selected[i] = selected[i] - 1;
	    }
	}

	manageScrollbars();
	repaint();
    }

    /**
     * Empty the table of all data rows.
     */
    public synchronized void clear() {
    	// A fresh 100-slot array replaces the old one, and the filtered view is reset to point at
    	// it.
    	filteredRows = rows = new Vector[100];
    	numFilteredRows = numRows = 0;

	// Deselect all rows
	selected = new int[0];

	manageScrollbars();
	repaint();
    }

    public Object getItem(int row, int col) {
	// The row is read from the unfiltered rows, unlike getRow and getColumn, which count in
	// filtered positions.
	return rows[row].elementAt(col);
    }

    public Vector getRow(int row) {
	return filteredRows[row];
    }

    public int getNumColumns() {
	return numColumns;
    }

    public int getNumRows() {
	return numFilteredRows;
    }

    public int getColumnWidth(int col) {
	return ((ColumnData) colInfoVector.elementAt(col)).width;
    }

    public String getColumnLabel(int col) {
	return ((ColumnData) colInfoVector.elementAt(col)).label;
    }

    public boolean getColumnsResizable() {
	return columnsResizable;
    }

    /*
     * Returns the number of rows that fit in the viewport, counting a
     * partially visible last row.
     */
    public int getVisibleRows() {
	Dimension vdim = size();
	if (header != null && header.isVisible()) {
	    Dimension hdim = header.preferredSize();
	    vdim.height -= hdim.height;
	}
	if (hbar != null && hbar.isVisible()) {
	    Dimension sdim = hbar.preferredSize();
	    vdim.height -= sdim.height;
	}

	// 4 pixels are set aside for the bevel border. Any leftover height counts as one more, partly
	// visible row: with 100 usable pixels and an 18-pixel pitch this gives 5 full rows plus 1.
	int visrows = (vdim.height - 4) / (rowh + vmargin);
	int calcHeight = visrows * (rowh + vmargin);
	if (calcHeight < (vdim.height - 4)) {
	    visrows++;
	}
	return Math.max(visrows, 0);
    }

    public synchronized void setItem(int row, int col, Object item) {
	if (row < 0 || row >= numRows)
	    return;
	rows[row].setElementAt(item, col);	
	repaint();
    }

    public synchronized void setColumnLabel(int col, String label) {
	if (col < 0 || col > (numColumns-1)) {
	    throw new IllegalArgumentException("Column number out of range");
	}

	FontMetrics fm = getToolkit().getFontMetrics(labelFont);
	ColumnData colInfo;

	colInfo = (ColumnData) colInfoVector.elementAt(col);
	colInfo.label = label;
	// Arbitrary 5-pixel extra spacing here
	colInfo.width = fm.stringWidth(label) + 5;
	colInfo.align = ALIGNMENT.LEFT;

	header.show();
    } 

    public synchronized void setColumnLabels(Vector labels) {
	ColumnData colInfo;
	String lab;

	FontMetrics fm = getToolkit().getFontMetrics(labelFont);

	setNumColumns(labels.size());

	for (int i = 0; i < labels.size(); i++) {
	    lab = (String) labels.elementAt(i);

	    colInfo = (ColumnData) colInfoVector.elementAt(i);
	    colInfo.label = lab;
	    // +5 Arbitrary
	    colInfo.width = fm.stringWidth(lab) + 5;
	    colInfo.align = ALIGNMENT.LEFT;
	}

	header.show();
    } 

    public synchronized void setNumColumns(int num) {
	if (num < 1) {
	    throw new IllegalArgumentException("Number of columns less than one");
	}

	// Existing column settings are kept when the count grows. Extra columns are dropped when it
	// shrinks, and new columns get default ColumnData.
	Vector tmp = new Vector(num);
	int count = Math.min(num, numColumns);
	// Copy any column data that already exists...
	for (int i = 0; i < count; i++) {
	    tmp.addElement(colInfoVector.elementAt(i) );
	}

	// Add any additional columns as necessary...
	for (int i = numColumns; i < num; i++) {
	    tmp.addElement(new ColumnData());
	}
	    
	numColumns     = num;
	colInfoVector  = tmp;
    }

    /**
     * Set size of a column.
     * @param col number of the column
     * @param width size of column in pixels
     */
    public synchronized void setColumnWidth(int col, int width) {
	if (col < 0 || col > (numColumns-1)) {
	    throw new IllegalArgumentException("Column number out of range");
	}

	((ColumnData) colInfoVector.elementAt(col)).width = width;
    }

    /**
     * Set size of a column and the alignment of it's contents.
     * @param col number of the column
     * @param width size of column in pixels
     * @param align alignment (left, center, or right)
     */
    public synchronized void setColumnWidth(int col, int width, ALIGNMENT align) {
	if (col < 0 || col > (numColumns-1)) {
	    throw new IllegalArgumentException("Column number out of range");
	}

	((ColumnData) colInfoVector.elementAt(col)).width = width;
	((ColumnData) colInfoVector.elementAt(col)).align = align;
    }

    /**
     * Set size of a column in characters.
     * @param col number of the column
     * @param width size of column in characters
     */
    public synchronized void setColumnWidthInChars(int col, int width) {
	if (col < 0 || col > (numColumns-1)) {
	    throw new IllegalArgumentException("Column number out of range");
	}

	FontMetrics   fm = getToolkit().getFontMetrics(font);
	ColumnData colInfo = (ColumnData) colInfoVector.elementAt(col);
	// A width given in characters never narrows a column below its current width. The character
	// 'a' is taken as the typical width.
	colInfo.width = Math.max(width * fm.charWidth('a'), colInfo.width);
    }

    /**
     * Set size of a column in characters and alignment of the column.
     * @param col number of the column
     * @param width size of column in characters
     * @param alignment the alignment
     */
    public synchronized void setColumnWidthInChars(int col, int width, ALIGNMENT alignment) {
	setColumnWidthInChars(col, width);
	((ColumnData) colInfoVector.elementAt(col)).align = alignment;
    }

    public synchronized void setColumnsResizable(boolean allow) {
	columnsResizable = allow;

	// If the cursor is a doubleArrow please get rid of it 
  	if (!columnsResizable) {
  	    Frame frame;
	    if ((frame = Util.findFrame(this)) != null) {
  		frame.setCursor(Frame.DEFAULT_CURSOR);
	    }
	}
    }

    public int getSortColumn() {
	return _sortIndex;
    }

    public int getFilterColumn() {
	return _filterIndex;
    }

    public void setSortColumn(int col) {
	if (col < 0 || col > (numColumns-1)) {
	    throw new IllegalArgumentException("Column number out of range");
	}
	_sortIndex = col;
    }

    public void setFilterColumn(int col) {
	if (col < 0 || col > (numColumns-1)) {
	    throw new IllegalArgumentException("Column number out of range");
	}
	_filterIndex = col;
    }

    public void setFilterExpression(String e) {
	_filterExpr = e;
    }

    public String setFilterExpression() {
	return _filterExpr;
    }

    public void showColumnDividers(boolean show) {
	if (show != showColDivs) {
	    showColDivs = show;
	    repaint();
	}
    }

    public void showRowDividers(boolean show) {
	if (show != showRowDivs) {
	    showRowDivs = show;
	    repaint();
	}
    }

    public void showHorizontalScrollbar(boolean show) {
	showHorzScrollbar = show;
	if (show) {
	    hbar.show();
	} else {
	    hbar.hide();
	}
    }

    public void showVerticalScrollbar(boolean show) {
	showVertScrollbar = show;
	if (show) {
	    vbar.show();
	} else {
	    vbar.hide();
	}
    }

    /*
     * Selection
     */
    public synchronized int getSelectedIndex() {
    	int[] sel = getSelectedIndexes();
    	return (sel.length == 1) ? sel[0] : -1;
    }

    public synchronized int[] getSelectedIndexes() {
    	return selected;
    }

    public synchronized Vector[] getSelectedRows() {
    	int[] sel = getSelectedIndexes();
    	Vector[] vec = new Vector[sel.length];

    	for (int i = 0; i < sel.length; i++) {
    	    vec[i] = filteredRows[sel[i]];
    	}
    	return vec;
    }

    public synchronized void select(int index) {
	select(index, true);
    }

    public void select(int index, boolean sendEvent) {
	if (index < 0 || index >= numFilteredRows)
	    return;

	// Already selected?
	//
	for (int i = 0; i < selected.length; i++) {
	    if (selected[i] == index) {
		return;
	    }
	}

	deselectColumn();	// No column selections

	// The backing image is created only in paint, so before the first paint only the selection is
	// updated and a repaint draws it.
	Graphics gc = (viewBuffer != null) ? viewBuffer.getGraphics() : null;

	// In single-selection mode, the previous row's highlight is removed before the selection is
	// replaced.
	if (!multipleSelections) {
	    if (selected.length > 0 && gc != null) {
		// If not multiple selections, deselect previously selected
		//
		highlight(selected[0], false, gc);

	    }
	    // Select the new row
	    selected = new int[1];
	    selected[0] = index;

	} else {
	    int[] newsel = new int[selected.length + 1];

	    System.arraycopy(selected, 0, newsel, 0, selected.length);
	    newsel[selected.length] = index;
	    selected = newsel;
	}

	if (gc != null) {
	    highlight(index, true, gc);
	    drawDividers(gc);

	    Graphics vgc = viewport.getGraphics();
	    vgc.drawImage(viewBuffer, 0, 0, this);
	} else {
	    repaint();
	}

	if (sendEvent) {
	    // The event argument is the index of the selected row in filtered order.
	    Event evt = new Event(this, System.currentTimeMillis(),
				       Event.LIST_SELECT, 0, 0, 0, 0,
				       new Integer(index));
	    deliverEvent(evt);
	}
    }

    public void deselect(int index) {
	deselect(index, true);
    }

    public synchronized void deselect(int index, boolean sendEvent) {
	for (int i = 0; i < selected.length; i++) {
	    if (selected[i] == index) {

		Graphics gc = viewBuffer.getGraphics();

		highlight(index, false, gc);
		drawDividers(gc);

		Graphics vgc = viewport.getGraphics();
		vgc.drawImage(viewBuffer, 0, 0, this);

		int[] newsel = new int[selected.length - 1];
		// Copy 								
		// o elements before index 					
		// o elements after index 
    		System.arraycopy(selected, 0, newsel, 0, i);
    		System.arraycopy(selected, i+1, newsel, i, selected.length - (i+1));
    		selected = newsel;

		if (sendEvent) {
		    Event evt = new Event(this, System.currentTimeMillis(),
					       Event.LIST_DESELECT, 0, 0, 0, 0,
					       new Integer(index));
		    deliverEvent(evt);
		}	
		return;
	    }
	}
    }

    public synchronized void deselectAll() {
	selected = new int[0];
	repaint();
    }

    public synchronized boolean isSelected(int index) {
	int sel[] = getSelectedIndexes();
	for (int i = 0; i < sel.length; i++) {
	    if (sel[i] == index)
		return true;
	}
	return false;
    }

    public boolean allowsMultipleSelections() {
	return multipleSelections;
    }

    public synchronized void setMultipleSelections(boolean v) {
	if (v != multipleSelections) {
	    multipleSelections = v;
	    selected = new int[0];
	    repaint();
	}
    }

    public void makeRowVisible(int row) {
	int vis = getVisibleRows();
	if (row <= firstrow || row >= (firstrow + vis)) {
	    // The target row is centred when it is off screen, then clamped so the view neither
	    // scrolls past the last row nor goes above the first.
	    firstrow = Math.max((row - (vis/2)), 0);
	    firstrow = Math.min(numRows - vis, firstrow);
	    if (firstrow < 0) 
		firstrow = 0;

	    vbar.setValue(row);
	    repaint();
	}
    }

    public void pinColumn(int col) {
	// Only one column can be pinned at a time. A second pin request is ignored until unpinColumn
	// is called.
	if (col < 0 || col >= numColumns || pinnedcol != -1)
	    return;

	add("Pin", pinnedColumn = new ViewPanel());
	ColumnData colInfo = (ColumnData) colInfoVector.elementAt(col);
	pinnedColumn.resize(colInfo.width + hmargin, 100);
	pinnedcol = col;
	validate();
    }

    public void unpinColumn(int col) {
	if (col < 0 || col >= numColumns || pinnedcol == -1)
	    return;

	remove(pinnedColumn);
	pinnedColumn = null;
	pinnedcol = -1;
	validate();
    }

    public void filter() {
	if (_filterExpr == null) {
	    return;
	}

	// Matching rows are counted first so that filteredRows can be sized exactly. The second pass
	// then fills it in the original order.
	numFilteredRows = 0;
	for (int i =0; i< numRows; i++) {
	    if ( match(rows[i], _filterExpr) ) {
		numFilteredRows++;
	    }
	}

	filteredRows = new Vector[numFilteredRows];

	int j = 0;
	for (int i =0; i< numRows; i++) {
	    if ( match(rows[i], _filterExpr) ) {
		filteredRows[j++] = rows[i];
	    }
	}

	manageScrollbars();
	// Sorting after filtering also clears the row selection, because the indexes in it no longer
	// apply.
	sort();
    }

    private boolean match(Vector v, String exp) {
	Object e1 = v.elementAt(_filterIndex);

	// Only String, Integer and Double cells can match the filter. Any other cell type always
	// fails.
	if ( e1 instanceof String ) {
	    return Util.wildmatch((String)e1, exp);
	}
	if ( e1 instanceof Integer ) {
	    return  Util.wildmatch(((Integer)e1).toString(), exp);
	}
	if ( e1 instanceof Double ) {
	    return Util.wildmatch(((Double)e1).toString(), exp);
	}
	return false;
    }

    /**
     * Rows are ordered by the sort column. Cells are compared as Strings or Integers, depending on
     * the type of the first cell. Any other type compares as equal.
     */
    protected int compare(Vector v1, Vector v2) {
	Object e1 = v1.elementAt(_sortIndex);
	Object e2 = v2.elementAt(_sortIndex);

	if ( e1 instanceof String ) {
	    String s1 = (String)e1;
	    String s2 = (String)e2;

	    return s1.compareTo(s2);
	}
	else if ( e1 instanceof Integer ) {
	    int i1 = ((Integer)e1).intValue();
	    int i2 = ((Integer)e2).intValue();
	    // The int subtraction can overflow for values far apart, which would give the wrong sign.
	    return i1 -i2;
	}
	return 0;
    }

    public void sort() {
	Sort.quickSort(this);
	deselectAll();
    }


    /*
     * Rendering
     */
    public void paint(Graphics g) {
	try {
	    Rectangle v = viewport.bounds();
	    g.setColor(getBackground());
	    drawBevelRect(g, v.x-2, v.y-2, v.width+4, v.height+4, 2, false);

	    // The backing images are rebuilt lazily after reshape drops them, so they always match the
	    // current size.
	    if (viewBuffer == null) {
		Dimension d = size();
		viewBuffer   = createImage(d.width, d.height);
		headerBuffer = createImage(d.width, rowh+vmargin);
	    }

	    // Draw the column labels into the header backing store
	    Graphics hgc = headerBuffer.getGraphics();
	    drawLabels(hgc); 

	    Dimension d = viewport.size();
	    Graphics gc = viewBuffer.getGraphics();
	    gc.setColor(viewport.getBackground());
	    gc.fillRect(0, 0, d.width, d.height);
	    // The viewport image is shifted by scrollx before rows, highlights and dividers are drawn
	    // into it.
	    gc.translate(scrollx, 0);

	    drawList(gc);

	    for (int i = 0; i < selected.length; i++) {
		highlight(selected[i], true, gc);
	    }

	    drawDividers(gc);

	    Graphics vgc = viewport.getGraphics();
	    vgc.drawImage(viewBuffer, 0, 0, this);

	    Graphics headergc = header.getGraphics();
	    headergc.drawImage(headerBuffer, 0, 0, this);

	} catch (Exception e) {
	}
    }

    // Skip the default background clear and just use paint().
    public void update(Graphics g) {
	paint(g); 
    }

    public void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	viewBuffer = null;
	headerBuffer = null;
    }

    public boolean handleEvent(Event evt) {
	try {
	viewport.location();
	int orientation=0, vis=0, linc=0, pinc=0, min=0, max=0, x=0, y=0, value=0;

	if (evt.id == Event.SCROLL_LINE_UP
	    || evt.id == Event.SCROLL_LINE_DOWN
	    || evt.id == Event.SCROLL_PAGE_UP
	    || evt.id == Event.SCROLL_PAGE_DOWN
	    || evt.id == Event.SCROLL_ABSOLUTE)
	{
	    Scrollbar bar = (Scrollbar) evt.target;
	    orientation = bar.getOrientation();
	    min   = bar.getMinimum();
	    max   = bar.getMaximum();
	    vis   = bar.getVisible();
	    linc  = bar.getLineIncrement();
	    pinc  = bar.getPageIncrement();
	    value = bar.getValue();
	}

	switch (evt.id) {
	case Event.SCROLL_LINE_UP:
	    if (orientation == Scrollbar.VERTICAL) {
		if (firstrow > 0)
		    firstrow -= linc;
	    }
	    else {
		if (firstcol > 0)
		    firstcol -= linc;
	    }
	    repaint();
	    break;

	case Event.SCROLL_LINE_DOWN:
	    if (orientation == Scrollbar.VERTICAL) {
		// Line scrolling moves by the line increment and is bounded only by the total row or
		// column count.
		if (firstrow < numRows)
		    firstrow += linc;
	    }
	    else {
		if (firstcol < numColumns)
		    firstcol += linc;
	    }
	    repaint();
	    break;

	case Event.SCROLL_PAGE_UP:
	    if (orientation == Scrollbar.VERTICAL) {
		firstrow = Math.max(firstrow - pinc, min);
		if (value == min) 
		    firstrow = min;
	    }
	    else {
		firstcol = Math.max(firstcol - pinc, min);
		if (value == min) 
		    firstcol = min;
	    }
	    repaint();
	    break;

	case Event.SCROLL_PAGE_DOWN:
	    if (orientation == Scrollbar.VERTICAL) {
		// Paging down stops once the last page of rows is in view, instead of going to the
		// scrollbar maximum.
		firstrow = Math.min(firstrow + pinc, Math.max(0, max - this.getVisibleRows()));
	    }
	    else {
		firstcol = Math.min(firstcol + pinc, Math.max(min, max - vis));
	    }
	    repaint();
	    break;

	case Event.SCROLL_ABSOLUTE:
	    int val = ((Integer) evt.arg).intValue();
	    if (orientation == Scrollbar.VERTICAL) {
		firstrow = val;
	    }
	    else {
		firstcol = val;
	    }
	    repaint();
	    break;

	case Event.KEY_PRESS:
	case Event.KEY_ACTION:
	    return keyPress(evt, evt.key);

	case Event.MOUSE_DOWN:
	    return pointerDown(evt, evt.x, evt.y);

	case Event.MOUSE_UP:
	    return pointerUp(evt, evt.x, evt.y);

	case Event.MOUSE_EXIT:
	    return pointerExit(evt, evt.x, evt.y); 

	case Event.MOUSE_MOVE:
	    return pointerMove(evt, evt.x, evt.y); 

	case Event.MOUSE_DRAG:
	    return pointerDrag(evt, evt.x, evt.y); 

	default:
	    return super.handleEvent(evt);
	}
	} catch (Exception e) {}
	return false;
    }

    private boolean pointerExit(Event e, int x, int y) {
	// Leaving the viewport cancels resize mode and restores the cursor, so a drag that started
	// there does not carry on outside it.
	if (e.target == viewport && resizing) {
	    Frame frame;
	    if ((frame = Util.findFrame(this)) != null) {
		frame.setCursor(Frame.DEFAULT_CURSOR);
	    }
	    resizing = false;
	}
	return true;
    }
   
    private boolean pointerMove(Event e, int x, int y) {

	if (!columnsResizable)
	    return true;

	if (inResizeArea(x, y)) {
	    if (!resizing) {

		// Give the user a clue as to what's happening					
		Frame frame;
		if ((frame = Util.findFrame(this)) != null) {
		    frame.setCursor(Frame.E_RESIZE_CURSOR);
		}
		resizing = true;
	    }
	} else if (resizing) {
	    Frame frame;
	    if ((frame = Util.findFrame(this)) != null) {
		frame.setCursor(Frame.DEFAULT_CURSOR);
	    }
	    resizing = false;
	}
	return true;	 
    }

    private boolean pointerDrag(Event e, int x, int y) {
	// The guide line only follows the pointer while it is right of the column's left edge, so a
	// drag cannot give a negative width. Drawing twice in XOR mode erases the old line before the
	// new one is drawn.
	if (resizing && x > startx) {
	    Graphics gc = viewport.getGraphics(); 
	    Dimension d = viewport.size();
	    gc.setXORMode(Color.blue);
	    // Erase previous line
	    gc.drawLine(endx, 0, endx, d.height);                                               
                                                                                        
	    endx = x;
	    // Draw new line
	    gc.drawLine(endx, 0, endx, d.height); 
	}
	return true;
    }

    public void setColumnSelection(boolean on) {
	columnSelection = on;

	if (!columnSelection
	    && selectedColumn >= 0) {
	    selectedColumn = -1;
	    repaint();
	}
    }

    public boolean getColumnSelection() {
	return columnSelection;
    }

    public int getSelectedColumnIndex() {
	return selectedColumn;
    }

    private int getSelectedColumn() {
	return selectedColumn;
    }

    public synchronized Vector getColumn(int colIdx) {

	if (colIdx < 0)
	    return null;

	Vector rowVector = new Vector();
	int rows = getNumRows();

	for (int i = 0; i < rows; i++) {
	    rowVector.addElement(getRow(i).elementAt(colIdx));
	}

	return rowVector;
    }

    public synchronized Vector getSelectedColumnItems() {

	int colIdx = getSelectedColumn();
	return getColumn(colIdx);
    }

    private void highlightColumn(int index, boolean on, Graphics gc) {

	Dimension dim = viewport.size();

	// Don't highlight a column if it's not at least in apron
	if (index < firstcol
	    || index > firstcol + getVisibleColumns()) {
	    return;
	}	

	Rectangle colRect = getColumnRect(index);

	if (colRect == null)
	    return;

	Rectangle v = viewport.bounds();

	colRect.y = v.y;
	colRect.height = v.height;

	gc.translate(colRect.x, 0);
	    
	Rectangle   sel = new Rectangle(0, 0, colRect.width, colRect.height);
	Color       f, b;

	if (on) {
	    f = viewport.getForeground();
	    b = viewport.getBackground();
	} else {
	    f = viewport.getBackground();
	    b = viewport.getForeground();
	}
	gc.setColor(f);
	gc.fillRect(sel.x, sel.y, sel.width, sel.height);
	gc.setColor(b);
    }

    public void selectColumn(int index, boolean sendEvent) {

	if (index < 0 || index >= numColumns)
	    return;

	if (selectedColumn == index)
	    return;

	selectedColumn = index;
	repaint();

	if (sendEvent) {
	    Event evt = new Event(this, System.currentTimeMillis(),
				       Event.LIST_SELECT, 0, 0, 0, 0,
				       // -2 marks a column selection
				       new Integer(-2));
	    deliverEvent(evt);
	}
    }

    public synchronized void deselectColumn(int index, boolean sendEvent) {

	if (index < 0 || index >= numColumns)
	    return;

	if (selectedColumn != index)
	    return;
	
	selectedColumn = -1;
	repaint();

	if (sendEvent) {
	    Event evt = new Event(this, System.currentTimeMillis(),
				       Event.LIST_DESELECT, 0, 0, 0, 0,
				       new Integer(-2));
	    deliverEvent(evt);
	}
    }

    public synchronized void deselectColumn() {
	if (selectedColumn >= 0) {
	    selectedColumn = -1;

	    repaint();
	}
    }

    private Rectangle getColumnRect(int idx) {

	// UI helpers
	if (!columnSelection)
	    return null;

	if (header != null && header.isVisible()) {
	    Rectangle h = header.bounds();
	    int endLabelWidth = 0;

	    Rectangle colRect = new Rectangle();
	    colRect.x      = h.x;
	    colRect.y      = h.y;
	    colRect.height = h.height;

	    // Hit testing uses the same rules as drawLabels for widening the first and last label
	    // boxes, so a click maps to the label drawn under it.
	    for (  int i = firstcol;
		 	i < Math.min(
			    firstcol+numColumns,
			    numColumns);
			i++)
	    {
	       
    		ColumnData colInfo =
		    (ColumnData) colInfoVector.elementAt(i);

		int bWidth = colInfo.width + hmargin;

		if (i == firstcol) {
		    bWidth += (hmargin / 2) + 2;

		} else if (i == numColumns-1) {
		    // The last column's box stretches to fill the rest of the header width when the header
		    // is wider than the columns.
		    endLabelWidth = h.width - endLabelWidth;
		    if (bWidth < endLabelWidth) {
			bWidth = endLabelWidth;
		    }
		}

		endLabelWidth += bWidth;
		colRect.width = bWidth;
		
		if (idx == i) {
		    return colRect;
		} else {
		    colRect.x += bWidth;
		}
	    }
	} else {
	    return null;
	}
	return null;
    }

    private int getPointerDownColumn(int x, int y) {

	// UI helpers
	if (!columnSelection)
	    return -1;

	if (header != null && header.isVisible()) {
	    Rectangle h = header.bounds();
	    int endLabelWidth = 0;

	    Rectangle colRect = new Rectangle();
	    colRect.x      = h.x;
	    colRect.y      = h.y;
	    colRect.height = h.height;

	    for (  int i = firstcol;
		 	i < Math.min(
			    firstcol+numColumns,
			    numColumns);
			i++)
	    {
	       
    		ColumnData colInfo =
		    (ColumnData) colInfoVector.elementAt(i);

		int bWidth = colInfo.width + hmargin;

		if (i == firstcol) {
		    bWidth += (hmargin / 2) + 2;

		} else if (i == numColumns-1) {
		    endLabelWidth = h.width - endLabelWidth;
		    if (bWidth < endLabelWidth) {
			bWidth = endLabelWidth;
		    }
		}
		endLabelWidth += bWidth;
		colRect.width = bWidth;
		
		if (colRect.inside(x, y)) {
		    return i;
		} else {
		    colRect.x += bWidth;
		}
	    }
	} else {
	    return -1;
	}
	return -1;
    }

    private boolean pointerDownInHeader(Event e, int x, int y) {

	if (!columnSelection)
	    return false;

	// Take all the easy exclusions
	Rectangle v = viewport.bounds();
	if (v.inside(x, y)) {
	    deselectColumn();
	    return false;
	}

	Rectangle h = header.bounds();
	if (!h.inside(x, y)) {
	    return false;
	}

	//
	// Get the column under the pointer
	//
	int colIdx = getPointerDownColumn(x, y);

	// Since we have no multiple column selections, deselect
	// all rows
	deselectAll();

	// Now select the column (all in one fell swoop!)

	int selectType;

	if (colIdx == getSelectedColumn()) {
	    deselectColumn(colIdx, false);
	    selectType = Event.LIST_DESELECT;
	} else {
	    selectColumn(colIdx, false);
	    selectType = Event.LIST_SELECT;
	}

	// The event argument is -1 here, while selectColumn and deselectColumn send -2 when they post
	// their own events; listeners can tell a header click from a programmatic column change by
	// this value.
	Event evt = new Event(this, e.when, selectType,
				   e.x, e.y, e.key, e.modifiers,
				   new Integer(-1));
	evt.clickCount = e.clickCount;

	// Two clicks less than 500 ms apart are reported as a double click, whatever the platform's
	// own click count says. The time is kept per table, so a header click followed by a row click
	// also counts.
	if (e.when - _lastTime < 500) {
	    evt.clickCount = 2;
	}
	_lastTime = e.when;
	deliverEvent(evt);
	return true;
    }
    
    private boolean pointerDown(Event e, int x, int y) {

	Rectangle v = viewport.bounds();

	// See if the user clicked in the header label area
	if (pointerDownInHeader(e, x, y)) {
	    return true;
	}
	    
	// Return if we've clicked outside of list area or blank space
	if (!v.inside(x, y)
	    || (firstrow + ((y-v.y) / (rowh+vmargin))) > (numFilteredRows - 1))
	{
	    return true;
	}

	if (columnsResizable && inResizeArea(x, y)) {

	    resizing = true;
	    Graphics gc = viewport.getGraphics();   
	    gc.setXORMode(Color.blue);                                          
	    // Draw Line                                                        
	    gc.drawLine(endx, 0, endx, v.height);                  

	} else {
	    // Toggle selection of the clicked row

	    int index = firstrow + ((y-v.y) / (rowh+vmargin));
	    int selectType;

	    if (isSelected(index)) {
		deselect(index, false);
		selectType = Event.LIST_DESELECT;
	    } else {
		select(index, false);
		selectType = Event.LIST_SELECT;
	    }

	    Event evt = new Event(this, e.when, selectType,
				       e.x, e.y, e.key, e.modifiers,
				       new Integer(index));
	    evt.clickCount = e.clickCount;

	    if (e.when - _lastTime < 500) {
		evt.clickCount = 2;
	    }
	    _lastTime = e.when;
	    deliverEvent(evt);
	}

	return true;
    }

    private boolean pointerUp(Event e, int x, int y) {
	if (resizing) {
	    Graphics gc = viewport.getGraphics();
	    Dimension d = viewport.size(); 

	    gc.setXORMode(Color.blue);

	    // Erase previous line
	    gc.drawLine(endx, 0, endx, d.height);

	    // The new width is the distance dragged from the column's left edge, less half the margin.
	    // Starting at startx 10 and releasing at endx 95 gives 95 - 10 - 5 = 80 pixels.
	    setColumnWidth(resizeColumn, (endx - startx) - (hmargin/2));

	    // Cursor could have moved out of resize area
	    Frame frame;
	    if (!inResizeArea(x, y)
		&& (frame = Util.findFrame(this)) != null) {
		    frame.setCursor(Frame.DEFAULT_CURSOR);
	    }
	    resizing = false;

	    manageScrollbars();
	    repaint();
	}
	return true;
    }

    private boolean keyPress(Event evt, int key) {
	return false;
    }

    private synchronized void setTopRow(int row) {
	if (row < 0 || row >= numRows)
	    return;

	firstrow = row;
	vbar.setValue(row);
	repaint();
    }

    private synchronized void setLeftColumn(int col) {
	if (col < 0 || col >= numColumns)
	    return;

	firstcol = col;
	hbar.setValue(col);
	repaint();
    }
    
    private int scrollableWidth()  {
	int width = hmargin;	

	for (int i = 0; i < numColumns; i++) {
	    ColumnData colInfo = (ColumnData) colInfoVector.elementAt(i);
	    width += colInfo.width + hmargin;
	}
	return width;
    }

    private int getVisibleColumns() {
	Dimension vdim = size();
	if (vbar != null && vbar.isVisible()) {
	    Dimension sdim = vbar.preferredSize();
	    vdim.width -= sdim.width;
	}
	if (pinnedColumn != null && pinnedColumn.isVisible()) {
	    Dimension pdim = pinnedColumn.preferredSize();
	    vdim.width -= pdim.width;
	}

	int i = -1;
	int colx = 0;
	// The count stops at the first column that crosses the viewport width, less the 4-pixel
	// border. A pinned column takes up no scrolling width here.
	while (i < numColumns-1 && colx < (vdim.width - 4)) {
	    i++;
	    if (i != pinnedcol) {
		ColumnData colInfo = (ColumnData) colInfoVector.elementAt(i);
		colx += hmargin + colInfo.width;
	    }
	}
	return (colx < (vdim.width - 4)) ? numColumns : Math.max(i,0);
    }
    
    private void highlight(int index, boolean on, Graphics gc) {
	Dimension   dim = viewport.size();
	// The index check allows indexes beyond the row count, up to numFilteredRows plus the number
	// of visible rows.
	if (index < 0 || index > (numFilteredRows + getVisibleRows())) {
	    return;
	}	

	gc.translate(0, 0);

	// The highlight band starts at the row's offset from firstrow times the row pitch, and spans
	// the full viewport width with height rowh.
	Rectangle   sel = new Rectangle(0, (index-firstrow)*(rowh+vmargin), dim.width, rowh);
	Color       f, b;

	if (on) {
	    f = viewport.getForeground();
	    b = viewport.getBackground();
	} else {
	    f = viewport.getBackground();
	    b = viewport.getForeground();
	}
	gc.setColor(f);
	gc.fillRect(sel.x, sel.y, sel.width, sel.height);
	gc.setColor(b);

	// This is needed to ensure color swap into the correct text 

	gc.translate(scrollx, 0);
	gc.setFont(font);
	drawRow(filteredRows[index], sel.y, gc);
    }

    private void drawColumnText(int colIdx, String colText, 
	    int off, int length, Graphics gc) {

	// We assume the caller has initialized the Graphics object
	//
	if (colIdx == getSelectedColumn()) {
	    Color   f = viewport.getForeground();
	    Color   b = viewport.getBackground();

	    gc.setColor(b);
	    gc.setFont(font);
	}
	gc.drawString(colText, off, length);
    }
    
    private void drawRow(Vector v, int yoffset, Graphics gc) {
	int off = 0;
	Object o;
	
	FontMetrics fm = getToolkit().getFontMetrics(font);
	Graphics pgc = null;
	int strh = fm.getHeight();

	int colx = hmargin;

	if (pinnedColumn != null) {
	    pgc = pinnedColumn.getGraphics();
	    pgc.setFont(font);
	}

	for (int j = firstcol; j < Math.min(firstcol+numColumns, numColumns); j++) {
	    try {                                               
		o = v.elementAt(j);                             
	    } catch (ArrayIndexOutOfBoundsException e) {        
		return;
	    }

	   
    	    ColumnData colInfo = (ColumnData) colInfoVector.elementAt(j);
    
	    if (!(o instanceof java.awt.Image)) {
		String str;
		if (o instanceof String) {
		    str = (String) o;
		} else {
		    str = o.toString();
		}
		int valw = fm.stringWidth(str);

		if (colInfo.align == ALIGNMENT.LEFT) {
		    off = 0;
		} else if (colInfo.align == ALIGNMENT.CENTER) {
		    // A cell wider than its column gives a negative offset with CENTER or RIGHT alignment,
		    // and the clip rectangle cuts off the overflow.
		    off = (colInfo.width - valw) / 2;                    
		} else if (colInfo.align == ALIGNMENT.RIGHT) {
		    off = (colInfo.width - valw);                    
		}

		// A pinned column is drawn into the pinned panel's own graphics, and takes no width in the
		// scrolling area.
		if (j == pinnedcol) {
		    pgc.translate(hmargin, yoffset);
		    pgc.drawString(str, off, (rowh - strh)/2 + baseline);

		} else {
		    Graphics tgc = gc.create();
		    tgc.translate(colx, yoffset);
		    tgc.clipRect(0, 0, colInfo.width, rowh);

		    // Do the work, using graphics object of choice
		    drawColumnText(j, str, off, (rowh - strh)/2 + baseline, tgc);
	    	}
	    } else if (o instanceof java.awt.Image) {
		int valw = ((Image) o).getWidth(this);
		int valh = ((Image) o).getHeight(this);

		if (colInfo.align == ALIGNMENT.LEFT) {
		    off = 0;
		} else if (colInfo.align == ALIGNMENT.CENTER) {
		    off = (colInfo.width - valw) / 2;                    
		} else if (colInfo.align == ALIGNMENT.RIGHT) {
		    off = (colInfo.width - valw);                    
		}

		if (j == pinnedcol) {
		    colx = hmargin;
		    pgc.drawImage((Image) o, colx + off, yoffset + (rowh - valh)/2, this);
		} else {
		    gc.drawImage((Image) o, colx + off, yoffset + (rowh - valh)/2, this);
		}
	    }
	    if (j != pinnedcol) {
		colx += colInfo.width + hmargin;	
	    }
	    
	}
    }
	    	
    private void drawList(Graphics gc) {

	if (pinnedColumn != null) {
	    Dimension d = pinnedColumn.size();
	    Graphics pgc = pinnedColumn.getGraphics(); 
	    pgc.clearRect(0, 0, d.width, d.height);
	}

	// Highlight selected column
	//
	if (columnSelection
	    && selectedColumn >= 0) {

	    // Use a copy so the column translation doesn't affect gc.
	    //
	    Graphics hgc = gc.create();
	    highlightColumn(selectedColumn, true, hgc);
	}

	// Set the default table font
	gc.setFont(font);
	gc.setColor(viewport.getForeground());

	int k = 0;
	int last = Math.min(firstrow+getVisibleRows(),numFilteredRows);
	// One extra row is drawn, when there is one, to fill a partly visible bottom row.
	if (last < numFilteredRows-1) {	// Include partial row?
	    last++;
	}

	// Display last partial row if any...
	for (int i = firstrow; i < last; i++) {
	    drawRow(filteredRows[i], (rowh + vmargin)*k++, gc);
	}
    }

    private void drawLabels(Graphics gc) {
	FontMetrics fm = getToolkit().getFontMetrics(labelFont);

	int off = 0;
	int labwidth;

	int endLabelWidth = 0;
	
	if (header != null && header.isVisible()) {
	    Rectangle v = viewport.bounds();
	    Rectangle h = header.bounds();

	    gc.setColor(header.getBackground());
	    gc.fill3DRect(0, 0, h.width, rowh, true);
	    gc.setColor(header.getForeground());
	    gc.setFont(labelFont);
	   
	    int colx = hmargin;
	    for (int i = firstcol; i < Math.min(firstcol+numColumns, numColumns); i++) { 

    		ColumnData colInfo = (ColumnData) colInfoVector.elementAt(i);
    
		labwidth = fm.stringWidth(colInfo.label);

		if (colInfo.align == ALIGNMENT.LEFT) {
		    off = 0;
		} else if (colInfo.align == ALIGNMENT.CENTER) {
		    off = (colInfo.width - labwidth) / 2;                    
		} else if (colInfo.align == ALIGNMENT.RIGHT) {
		    off = (colInfo.width - labwidth);                    
		}
		Graphics tgc = gc.create();

		if (i == pinnedcol) {
		    tgc.translate(hmargin, 0);
		} else {
		    tgc.translate(v.x+scrollx+colx, 0);
		}

		Graphics bgc = tgc.create();
		bgc.setColor(header.getBackground());


		int bWidth = colInfo.width + hmargin;

		// The first label box starts left of the column so it covers the leading margin.
		if (i == firstcol) {
		    bgc.translate(-(hmargin+2), 0);
		    bWidth += (hmargin / 2) + 2;

		} else if (i == numColumns-1) {
		    bgc.translate(-(hmargin/2), 0);
		    endLabelWidth = h.width - endLabelWidth;
		    if (bWidth < endLabelWidth) {
			bWidth = endLabelWidth;
		    }

		} else {
		    bgc.translate(-(hmargin/2), 0);
		}
		bgc.fill3DRect(0, 0, bWidth, rowh, true);
		endLabelWidth += bWidth;

		tgc.clipRect(0, 0, colInfo.width, rowh);
		tgc.drawString(colInfo.label, off, baseline);

		if (i != pinnedcol) {
		    colx += colInfo.width + hmargin;	
		}
	    }
	}
    }
    
    private void drawBevelLine(Graphics g, int x, int y, int length, int orientation, boolean raised) {
	Color c = g.getColor();
	Color brighter = c.brighter();
	Color darker = c.darker();

	g.setColor(raised ? brighter : darker);
	if (orientation == Scrollbar.HORIZONTAL)
	    g.drawLine(x, y, length, y);
	else
	    g.drawLine(x, y, x, length);
	
	g.setColor(raised ? darker : brighter);
	if (orientation == Scrollbar.HORIZONTAL)
	    g.drawLine(x, y+1, length, y+1);
	else
	    g.drawLine(x+1, y, x+1, length);

	g.setColor(c);
    }

    private void drawBevelRect(Graphics g, int x, int y, int width, int height,
	    int linewidth, boolean raised) {
	Color c = g.getColor();
	Color brighter = c.brighter();
	Color darker = c.darker();

	g.setColor(raised ? brighter : darker);
	for (int i = 0; i < linewidth; i++) {
	    g.drawLine(x+i, y+i, x+i, y+height-i);
	    g.drawLine(x+i+1, y+i, x+width-i-1, y+i);
	}

	g.setColor(raised ? darker : brighter);
	for (int i = 0; i < linewidth; i++) {
	    g.drawLine(x+i+1, y+height-i, x+width-i, y+height-i);
	    g.drawLine(x+width-i, y+i, x+width-i, y+height-i-1);
	}

	g.setColor(c);
    }


    private void drawDividers(Graphics g) {
	int off;
	Dimension v = viewport.size();

	g.setColor(getBackground());
	if (showRowDivs) {
	    int rowy = 0;
	    int vis = getVisibleRows();
	    for (int i = 0; i < vis; i++) {
		rowy += rowh;
		// Each row divider is drawn in the middle of the vmargin gap below the row.
		off = rowy + vmargin/2 - 1;
		drawBevelLine(g, 0, off, v.width, Scrollbar.HORIZONTAL, true);
		rowy += vmargin;
	    }
	}
	
	if (showColDivs) {
	    int colx = hmargin;
	    for (int i = firstcol; i < Math.min(firstcol+numColumns-1, numColumns-1); i++) {
    		ColumnData colInfo = (ColumnData) colInfoVector.elementAt(i);
		if (i != pinnedcol) {
		    colx += colInfo.width;
		    off = colx + hmargin/2 - 1;
		    drawBevelLine(g, off, 0, v.height, Scrollbar.VERTICAL, true);
		    colx += hmargin;
		}
	    }
	}
    }

    private boolean inResizeArea(int x, int y) {

	Rectangle v = viewport.bounds();
	if (!v.inside(x, y)) {
	    return false;	
	}    

	int colx = hmargin;
	// The last column has no divider to its right, so it can never be resized by dragging.
	for (int i = firstcol; i < Math.min(firstcol+numColumns - 1, numColumns-1); i++) {
    	    ColumnData colInfo = (ColumnData) colInfoVector.elementAt(i);
	    if (i != pinnedcol) {
		colx += colInfo.width;
		// The resize hot zone is the hmargin-wide gap just right of each column, exclusive at both
		// ends. A hit records startx at the column's left edge and endx at the middle of the gap,
		// where the XOR guide line starts.
		if (x > colx && x < (colx + hmargin)) {
		    resizeColumn = i;
		    startx = colx - colInfo.width;
		    endx = colx + hmargin/2;

		    return true;
		}
		colx += hmargin;
	    }
	}
	return false;
    }

    /*
     * Debugging support
     */
    public String getClassVersion() {
	return sccs_id;
    }

    protected String paramString() {
	return super.paramString() + ",numRows=" +numRows + ",numColumns=" +numColumns;
    }
}
