package sun.jws.html;

/**
 *  Per-row bookkeeping: selection state, height and the row's view.
 */
class TableRowInfo {

    public boolean  selected;
    public int      rowHeight;
    public TR_View  tableRow;

    public TableRowInfo() {
        init();
    }

    /**
     * Puts the row back to unselected, zero height and no view, so an instance can be reused.
     */
    public void init() {
        selected = false;
        rowHeight = 0;
        tableRow = null;
    }

}
