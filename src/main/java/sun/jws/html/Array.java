/*
 * Sparse two-dimensional table of objects kept as a Vector of row Vectors; writes grow it, and
 * reads return null for unset or out-of-range cells.
 */
package sun.jws.html;

import java.util.Vector;

class Array {

    Vector data = new Vector();

    int rows;

    int columns;

    /**
     * Pads rows and columns with null as needed; for example, (2, 1) on an empty table leaves rows
     * 0 and 1 null and row 2 as [null, value].
     */
    public void
    element(int row, int col, Object value) {
        if ((row + 1) > data.size())
            data.setSize(row + 1);
        Vector v = (Vector) data.elementAt(row);
        if (v == null) {
            data.setElementAt(new Vector(), row);
            v = (Vector) data.elementAt(row);
        }
        if ((col + 1) > v.size())
            v.setSize(col + 1);
        v.setElementAt(value, col);
    }
    public Object
    element(int row, int col) {
        if (row >= data.size())
            return null;
        Vector v = (Vector) data.elementAt(row);
        if (v == null || col >= v.size())
            return null;
        return v.elementAt(col);
    }
}
