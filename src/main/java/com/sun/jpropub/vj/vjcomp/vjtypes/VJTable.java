package com.sun.jpropub.vj.vjcomp.vjtypes;

import sunw.io.Serializable;

/**
 * Rows of values under named columns, with the indices of the selected
 * rows. A table that only tells of a selection holds no rows.
 */
public interface VJTable extends Serializable {

    public int getRowCount();

    public int getColumnCount();

    public String getColumnName(int col);

    /**
     * The values of one row, in column order.
     */
    public Object[] getRowData(int row);

    /**
     * The simple table returns null here when no row is selected.
     */
    public int[] getSelectedRowIndices();

    public boolean isSelectionNotificationOnly();
}
