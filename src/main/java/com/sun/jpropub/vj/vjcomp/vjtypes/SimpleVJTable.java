/*
 * Holds either real rows or only a selection of row indices, depending on which constructor built
 * it. The row constructor takes rowCount from the data's length and starts with nothing selected.
 * The selection constructor keeps only the count and the indices, leaves data and names null, and
 * marks the table selection-only. Selected indices are kept once each, in the order they were
 * first selected.
 */
package com.sun.jpropub.vj.vjcomp.vjtypes;

import java.util.Vector;

public class SimpleVJTable implements VJTable {

    private static final long serialVersionUID = -1637719651597651858L;
    protected Object[][] data;
    protected Class[] types;
    protected String[] names;
    protected int rowCount;
    protected Vector selected = new Vector();
    protected boolean selectionOnly;

    // -------------------------------------------------------------
    // A table of rows; types and names may be null
    // -------------------------------------------------------------
    public SimpleVJTable(Object[][] data, Class[] types, String[] names) {
	this.data = data;
	this.types = types;
	this.names = names;
	rowCount = (data == null) ? 0 : data.length;
    }

    // -------------------------------------------------------------
    // A table that only tells which rows of a table of rowCount rows
    // are selected
    // -------------------------------------------------------------
    public SimpleVJTable(int[] selectedRows, int rowCount) {
	this.rowCount = rowCount;
	selectionOnly = true;
	// Duplicates fold into one, so {3, 1, 3} selects 3 and then 1. Indices are not checked against
	// rowCount.
	for (int i = 0; selectedRows != null && i < selectedRows.length; i++)
	    selectRow(selectedRows[i]);
    }

    public int getRowCount() {
	return rowCount;
    }

    public int getColumnCount() {
	if (names != null) return names.length;
	// Without names, the first row's length is the column count: names null with data {{1, 2, 3}}
	// gives 3. Null or empty data gives 0.
	if (data != null && data.length > 0 && data[0] != null) return data[0].length;
	return 0;
    }

    public String getColumnName(int col) {
	// Null names give null for every column; otherwise col must be within names.
	return (names == null) ? null : names[col];
    }

    public Object[] getRowData(int row) {
	return data[row];
    }

    public void selectRow(int row) {
	// Vector.contains compares by Integer equality, which is what keeps each index unique.
	Integer r = new Integer(row);
	if (!selected.contains(r)) selected.addElement(r);
    }

    public int[] getSelectedRowIndices() {
	// An empty selection yields null, not an empty array.
	if (selected.size() == 0) return null;
	int[] rows = new int[selected.size()];
	for (int i = 0; i < rows.length; i++)
	    rows[i] = ((Integer) selected.elementAt(i)).intValue();
	return rows;
    }

    public boolean isSelectionNotificationOnly() {
	return selectionOnly;
    }
}
