/*
 * Holds one column's width figures and flags as public fields. The constructor runs init, which
 * sets zero widths, a span of one and no selection, and calling init again clears a reused
 * instance.
 */
package sun.jws.html;

/**
 * Class to store table column information to make it easy to
 * reference.
 */

class TableColumnInfo {

    public boolean selected;
    public int minimumWidth;
    public int maximumWidth;
    public int specifiedWidth;
    public int percentWidth;
    public int actualWidth;
    public int columnSpan;
    public boolean allCellsOfSameSpan;

    public TableColumnInfo() {
        super();
        init();
    }

    public void init() {
        selected = false;
        minimumWidth = 0;
        maximumWidth = 0;
        specifiedWidth = 0;
        percentWidth = 0;
        actualWidth = 0;
        columnSpan = 1;
        allCellsOfSameSpan = true;
    }

}
