/*
 * Lays out, paints and edits an HTML table built from child row, cell and caption views. bake
 * rebuilds tableRowCol, a 1-based grid: row 0 holds per-column TableColumnInfo, column 0 holds
 * per-row TableRowInfo, and the other slots hold cell views or null. The sizing methods rebake
 * lazily whenever fullyBaked is false. Rendering advances workDone in order (setSize to 1, layout
 * to 2, paintPrep to 3, paint to 4), each stage refusing to run from the wrong one, while
 * invalidateSelf steps it back. The insert and delete methods lock the tag and then the view, run
 * a page command and, unless the whole table goes, rebake; nothing is sized or laid out before the
 * TABLE tag closes.
 */
package sun.jws.html;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.util.Tree;

/**
 * The PageObserver side is registered once by bake; selectionChanged keeps the row and column
 * selection flags in step with the page, and cursorMoved does nothing.
 */
class TABLE_View extends BlockView implements PageObserver {
    /**
     * Cursor type handed to setMouseCursorType while the pointer is over the 5-pixel row or column
     * selection strips along the table's inner left and top edges.
     */
    protected static final int TABLE_SELECT_MOUSE_CURSOR = 12;

    /**
     * Defaults reported by attributeList; cellSpacing and cellPadding also fall back to theirs
     * when the attribute does not parse as an integer.
     */
    protected static final int BORDER_DEFAULT = 0;
    protected static final int CELLSPACING_DEFAULT = 2;
    protected static final int CELLPADDING_DEFAULT = 3;
    protected static final String WIDTH_DEFAULT = null;
    protected static final String HEIGHT_DEFAULT = null;

    /**
     * Set by createTableRows to the CAPTION child found while scanning the children (a later one
     * replaces an earlier one) and cleared at the start of each rebuild.
     */
    public CAPTION_View captionTagView = null;

    /**
     * False means tableRowCol and the width sums are stale; setSize, getMinimumWidth,
     * getPreferredWidthPixels and getMinimumHeightForWidth call bake first when it is false.
     */
    public boolean fullyBaked = false;
    /**
     * A pixel width when percentTableWidthSpecified is false, otherwise a percentage from 1 to
     * 100; getMinimumWidth can raise a pixel value to the table's minimum width.
     */
    public int specifiedTableWidth = 0;
    public boolean percentTableWidthSpecified = false;
    private boolean percentChildWidthSpecified = false;
    public int specifiedTableHeight = 0;
    public boolean percentTableHeightSpecified = false;
    /**
     * True only when BORDER is "true" or a non-zero integer; with "true" borderSize keeps its
     * current value, which paint draws as the line-box style when it is not positive.
     */
    public boolean hasBorder = false;
    public int borderSize =BORDER_DEFAULT;
    public boolean hasCaption=false;
    // 1 = caption on top, 2 = caption at the bottom
    public int captionAlign =3;
    /**
     * Gap between neighbouring cells and between cells and the border, so a table of n columns
     * spends (n+1)*cellSpacing pixels of width on spacing.
     */
    public int cellSpacing =CELLSPACING_DEFAULT;
    public int cellPadding=CELLPADDING_DEFAULT;
    /**
     * Rows and columns are numbered from 1; after createTableRows numberOfColumns is the widest
     * row counted in grid slots, so a cell with colspan 3 counts as 3.
     */
    public int numberOfRows = 0;
    public int numberOfColumns = 0;
    /**
     * Read with element(row,col) and written with element(row,col,value). Slot (0,j) is column j's
     * TableColumnInfo, slot (i,0) is row i's TableRowInfo, and slot (i,j) is the cell that starts
     * there, or null for an empty slot or one covered by a spanning cell.
     */
    public Array tableRowCol = null;
    /**
     * Horizontal alignment hint from ALIGN: 0 left, 0.5 center, 1 right, and -1 when ALIGN is
     * absent or not one of these.
     */
    protected float tableAlignHintX = -1;
    // caption height, table width,table height, parent width used to keep track of
    // the table width,height. Remembers the actual table width and height.
    private int captionHeight = 0,tableWidth = 0, tableHeight = 0;
    /**
     * Width offered by the parent, set by setSize and getMinimumHeightForWidth before column
     * widths are computed; bake resets it to 0.
     */
    private int parentWidth = 0;

    // Set when the TABLE tag has been closed
    private boolean parseComplete = false;
    // Whether we have added ourselves as an observer of the Page
    private boolean observerAdded = false;

    /**
     * Bounds saved by invalidateSelf when a painted table is invalidated, so getLastPaintBounds
     * can still report where it was drawn; paint clears it.
     */
    private ViewableState lastState = null;

    // Variables for TABLE alignment
    private int  desiredTableWidth = 0,  totalCellPercentWidth = 0;
    /**
     * Width left for columns after spacing and border, and the column totals, all recomputed by
     * setCellWidthHeight and setColumnInfo on each sizing pass.
     */
    private int  totalCellSpecifiedWidth = 0;
    private int  totalCellMinimumWidth = 0;
    private int  totalCellMaximumWidth = 0;
    /**
     * Sums of the column minimum and maximum widths from setMinMaxWidth at bake time;
     * getMinimumWidth and getPreferredWidthPixels add spacing and border to them.
     */
    private int  tableMinimumWidth = 0;
    private int  tableMaximumWidth = 0;

    private boolean goneToFirstCell = false;

    public TABLE_View() {
        // Set the default properties of the table
        captionHeight = 0;
    }

    public boolean isLayoutItem() { return true; }

    public boolean isLayoutManager() { return true; }

    public float getAlignmentHintX() {
        return tableAlignHintX;
    }

    public boolean includeInLayout() {
        // include ourselves in the view layout process only after the tag closes.
        return parseComplete;
    }

    /* Function to get the row which the given cell belongs to */
    public int getTableRow(TD_View currentCell) {
        // Linear search by equals. Returns 1 when the cell is not found, and without searching
        // when the table has at most one row and one column.
        int row = 1;
        if (numberOfRows <= 1 && numberOfColumns <= 1)
            return row;
        TD_View tmpTD = null;
        for (int i=1; i<numberOfRows+1; i++) {
            for (int j=1; j<numberOfColumns+1; j++) {
                tmpTD = (TD_View)tableRowCol.element(i,j);
                if (tmpTD != null) {
                    if (tmpTD.equals(currentCell)) {
                        row = i;
                        return row;
                    }
                }
            }
        }
        return row;
    }

    /* Function to get the column which the given cell belongs to */
    public int getTableColumn(TD_View currentCell) {
        // Same search as getTableRow but reports the column index j; it also answers 1 when the
        // cell is absent or the table has at most one slot.
        int column = 1;
        if (numberOfRows <= 1 && numberOfColumns <= 1)
            return column;
        TD_View tmpTD = null;
        for (int i=1; i<numberOfRows+1; i++) {
            for (int j=1; j<numberOfColumns+1; j++) {
                tmpTD = (TD_View)tableRowCol.element(i,j);
                if (tmpTD != null) {
                    if (tmpTD.equals(currentCell)) {
                        column = j;
                        return column;
                    }
                }
            }
        }
        return column;
    }

    /* Function to insert new rows after a given row */
    public void insertRow(int row, int numRows) {
        // Each insert and delete method, and tagClosed, takes the tag's lock before the view's own
        // lock, always in this order, so they never lock in opposite orders; without a tag the
        // view lock is simply taken twice.
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                if (numRows == 0) return;
                Vector newRows = new Vector();
                // A row whose cells span downward covers several grid rows; the largest rowspan in
                // the row decides where the new rows go.
                int rowSpan = 1;    // multiple rows if the row is spanned
                for (int j=1; j<numberOfColumns+1; j++) {
                    TD_View cv = (TD_View) tableRowCol.element(row,j);
                    if ((cv != null) && (cv.cellRowSpan > rowSpan))
                        rowSpan = cv.cellRowSpan;
                }
                // New rows are placed relative to the last grid row the reference row covers, e.g.
                // row 2 holding a cell with rowspan 3 gives row 2+3-1 = 4.
                TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(row+rowSpan-1,0);
                for (int i=0; i<numRows; i++) {
                    Tag newTR = Tag.createTag("TR");
                    for (int j=0; j<numberOfColumns; j++) {
                        Tag newTD = Tag.createTag("TD");
                        // Each new cell gets a localized placeholder text child, and each new row
                        // gets numberOfColumns cells, counted in grid slots.
                        Tag blankTEXT = new Text(I18N.getMsg("sun.jws.html.TABLE_View.JWS__Editor"));
                        newTD.appendChild(blankTEXT);
                        newTR.appendChild(newTD);
                    }
                    newRows.addElement(newTR);
                }
                // The command receives the reference row's TR tag and the new TR tags; once doIt
                // has changed the tags the grid no longer matches, so it is marked stale and
                // rebuilt at once.
                Cmd insertRowCmd = new CmdPageInsertTableRows(getPage(),rowInfo.tableRow.tag,newRows,1,true);
                if (insertRowCmd != null) {
                    insertRowCmd.doIt();
                    fullyBaked = false;
                    bake();
                }
            }
        }
    }

    /* Function to insert new columns after a given column */
    public void insertColumn(int column, int numCols) {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                if (numCols == 0) return;
                Vector refTags = new Vector();
                Vector newColumns = new Vector();
                // Collects one reference cell per grid row, taken from the target column.
                for (int i=1; i<numberOfRows+1; i++) {
                    TD_View td = (TD_View) tableRowCol.element(i,column);
                    if (td == null) {
                        // Column might contain some spanned up cells
                        for (int k=(column-1); k>0; k--) {
                            td = (TD_View) tableRowCol.element(i,k);
                            if (td != null) break;
                        }
                    }
                    // newColumns is one flat vector holding numCols new cells per row in row
                    // order, matching refTags, which gets one entry per row.
                    for (int j=0; j<numCols; j++) {
                        Tag newTD = Tag.createTag("TD");
                        Tag blankTEXT = new Text(I18N.getMsg("sun.jws.html.TABLE_View.JWS__Editor"));
                        newTD.appendChild(blankTEXT);
                        newColumns.addElement(newTD);
                    }
                    refTags.addElement(td.tag);
                }
                Cmd insertColumnCmd = new CmdPageInsertTableColumns(getPage(),refTags,newColumns,numCols,1,true);
                if (insertColumnCmd != null) {
                    insertColumnCmd.doIt();
                    fullyBaked = false;
                    bake();
                }
            }
        }
    }

    /* Function to select a TD cell in the table */
    public void selectCell(TD_View cv) {
        TagPos startTagPos;
        TagPos endTagPos;
        CursorPos startCursorPos,endCursorPos;

        // A cell's incoming position with false is its start and with true its end; their TagPos
        // values bound the range added to the page selection.
        startCursorPos = cv.cursorIncoming(false);
        endCursorPos = cv.cursorIncoming(true);

        // Start TagPos
        startTagPos = startCursorPos.getTagPos();
        // End TagPos
        endTagPos = endCursorPos.getTagPos();


        TagRange tagRange = new TagRange ( startTagPos, endTagPos);

        getPage().addToSelection(tagRange);

        // The cursor is parked at the cell's end and shown only while the page is in edit mode.
        if (endCursorPos != null) {
            getPage().moveCursor(endCursorPos);
            getPage().setCursorVisible(getPage().editMode());
        }
        // The cell's own selected flag is set too; selectionChanged clears it when the page
        // selection becomes null.
        cv.setSelected(true);
    }

    /* Function to select a TR row in a table */
    public void selectRow (int row) {
        // The row flag is what deleteSelectedRow checks; null slots, covered by spanning cells,
        // are not selected.
        TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(row,0);
        rowInfo.selected = true;
        for (int j=1; j<numberOfColumns+1; j++) {
            TD_View cv = (TD_View) tableRowCol.element(row,j);
            if (cv != null) {
                selectCell(cv);
            }
        }
    }

    /* Function to select a TD column in a table */
    public void selectColumn (int column) {
        // The column flag is what deleteSelectedColumn checks; each non-null cell in the column
        // joins the page selection.
        TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,column);
        colInfo.selected = true;
        for (int i=1; i<numberOfRows+1; i++) {
            TD_View cv = (TD_View) tableRowCol.element(i,column);
            if (cv != null) {
                selectCell(cv);
            }
        }
    }

    /* Function to select the entire TABLE */
    public void selectTable () {
        TagPos startTagPos;
        TagPos endTagPos;
        CursorPos startCursorPos,endCursorPos;

        // Use the inherited positions to get the boundary of the whole table
        startCursorPos = super.cursorIncoming(false);
        endCursorPos = super.cursorIncoming(true);

        // Start TagPos
        startTagPos = startCursorPos.getTagPos();
        // End TagPos
        endTagPos = endCursorPos.getTagPos();


        // The range spans the inherited content boundaries, since this class's own cursorIncoming
        // returns the positions before and after the table rather than inside it.
        TagRange tagRange = new TagRange ( startTagPos, endTagPos);

        getPage().addToSelection(tagRange);

        if (endCursorPos != null) {
            // The cursor goes to the table's own after position (offset 1), not to the end of its
            // content.
            getPage().moveCursor(cursorIncoming(true));
            getPage().setCursorVisible(getPage().editMode());
        }
    }

    /* Tables are not deleted here */
    protected void deleteIfNotLastInBlock(TagView tagView) {
    }

    /* Function to do cleanup when the TABLE tag being deleted */
    public void deleteSelf() {
        // Stops observing the tag before the inherited deletion runs.
        if (tag != null)
            tag.removeObserver(this);
        // Call super to do the Tag delete task.
        super.deleteSelf();
    }

    /* Function to Delete the TR containing the TD on which the user clicked */
    public void deleteRow(int row) {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                // The row info at column 0 carries the row's TR view, which is what the delete
                // command is given.
                TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(row,0);
                Cmd cmd = null;
                cmd = new CmdPageDeleteTag(getPage(),rowInfo.tableRow,true);
                if (cmd != null) {
                    cmd.doIt();
                    fullyBaked = false;
                    bake();
                }
            }
        }
    }


    /* Function to Delete the column containing the TD on which the user clicked */
    public void deleteColumn(int column) {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                TD_View cv;
                Vector columns = new Vector();
                // Only cells that start in this column are collected; a cell spanning into it from
                // the left sits in an earlier slot and is left alone.
                for (int i=1; i<numberOfRows+1; i++) {
                    cv = (TD_View) tableRowCol.element(i,column);
                    if (cv != null)
                        columns.addElement(cv);
                }
                Cmd cmd = null;
                cmd = new CmdPageDeleteTableColumn(getPage(),columns,true);
                if (cmd != null) {
                    cmd.doIt();
                    fullyBaked = false;
                    bake();
                }
            }
        }
    }

    /* Function to Delete the table */
    public void deleteTable() {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                Cmd cmd = null;
                // No rebake follows, since the table itself is being removed.
                cmd = new CmdPageDeleteTag(getPage(),this,true);

                if (cmd != null) {
                    cmd.doIt();
                }

            }
        }
    }

    /* Function to Delete the selected row of a table */
    public void deleteSelectedRow() {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                TableRowInfo rowInfo;
                boolean noneSelected = true;

                // Stops at the first row flagged selected by selectRow or selectionChanged.
                for (int i=1; i<numberOfRows+1; i++) {
                    rowInfo = (TableRowInfo) tableRowCol.element(i,0);
                    if ((rowInfo.selected) == true) {
                        noneSelected = false;
                        break;
                    }
                }
                if (noneSelected && (getPage() != null) && (getPage().getFrame() != null)) {
                    // Warn the user to select a row first
                    ErrorDialog.show(getPage().getFrame(),I18N.getMsg("sun.jws.html.TABLE_View.You__must__select__OR__p.0"));
                    return;
                }
                Cmd cmd = null;
                // The command is built from the page alone and acts on its selection; the row
                // flags only decide whether it runs.
                cmd = new CmdPageSelDelete(getPage(),true);
                if (cmd != null) {
                    cmd.doIt();
                    fullyBaked = false;
                    bake();
                }

            }
        }
    }

    /* Function to Delete the selected column of a table */
    public void deleteSelectedColumn() {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                TableColumnInfo colInfo;
                boolean noneSelected = true;

                for (int j=1; j<numberOfColumns+1; j++) {
                    colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                    if ((colInfo.selected) == true) {
                        noneSelected = false;
                        break;
                    }
                }
                if (noneSelected && (getPage() != null) && (getPage().getFrame() != null)) {
                    // Warn the user to select a column first
                    ErrorDialog.show(getPage().getFrame(),I18N.getMsg("sun.jws.html.TABLE_View.You__must__select__OR__p.1"));
                    return;
                }

                Cmd cmd = null;
                cmd = new CmdPageSelDelete(getPage(),true);
                if (cmd != null) {
                    cmd.doIt();
                    fullyBaked = false;
                    bake();
                }
            }
        }
    }

    /* Function to Delete the selected table */
    public void deleteSelectedTable() {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                // selected is the inherited selection flag of the table view itself.
                if (selected) {
                    deleteTable();
                } else if ((getPage() != null) && (getPage().getFrame() != null)) {
                        ErrorDialog.show(getPage().getFrame(),I18N.getMsg("sun.jws.html.TABLE_View.You__must__select__a__ta.2"));
                }
            }
        }

    }

    /**
     * Rebuilds the grid and the column min/max sums from the current children; the sizing methods
     * call it lazily when fullyBaked is false, and the insert and delete methods call it right
     * after changing the tags.
     */
    public void bake() {
        // Add ourselves as an observer of the page only once.
        if ((observerAdded == false) && (getPage() != null)) {
            observerAdded = true;
            getPage().addObserver(this);
        }
        // setMinMaxWidth only ever sets this flag to true, so it is cleared before the rebuild.
        percentChildWidthSpecified = false;
        // Create the internal structure of the table
        createTableRows();

        fullyBaked = true;
        // Forgets the last offered width; the next setSize or getMinimumHeightForWidth supplies a
        // fresh one.
        parentWidth = 0;
    }

    /**
     * The parameter shadows the tag field, so the lock taken is that of the closed tag.
     */
    public void tagClosed(Tag tag) {
        Object tagLock = (tag != null) ? tag.getSynchObj(): getSynchObj();
        synchronized (tagLock) {
            synchronized (getSynchObj()) {
                // Since a new layout is needed - invalidate the tree myself
                invalidate(0);
                // From here on includeInLayout, setSize, layout and the width and height queries
                // do real work instead of returning early.
                parseComplete = true;
                // Set the cell padding of all the cells now that they exist
                updateCellPadding();
            }
        }
    }

    /**
     * Depth-first pre-order walk over the subtree starting at the first child: go down to a child,
     * else across to a sibling, else climb until an ancestor has a sibling. Each cell found on the
     * way gets this table's padding.
     */
    public void updateCellPadding() {
        // Walk the subtree of the table and set the padding of every cell
        TagView t = (TagView) child;
        while (true) {
            if ((t instanceof TD_View) || (t instanceof TH_View)) {
                ((TD_View)t).setCellPadding(cellPadding);
            }
            // With no children t starts as null; instanceof is false for null, so the walk ends
            // here.
            if (t == null)
                break;
            if (t.child != null) {
                t = (TagView) t.child;
                continue;
            }
            if (t.sibling != null) {
                t = (TagView) t.sibling;
                continue;
            }
            // Climbing stops at this table or at a null parent, so siblings of the table itself
            // are never visited.
            do {
                t = (TagView) t.parent;
                if (t == null) {
                    return;
                }
                if (t == this)
                    return;
            } while(t.sibling == null);
            t = (TagView) t.sibling;
        }
    }

    /**
     * Children are initialized before the table's attributes are read.
     */
    public void initialize() {
        // Initialize the children first
        initializeChildren();

        // Initialize the attributes of the tag
        setAttributes();
    }

    /* Function to set the table color. */
    public void setTableColor(Color color) {
        setBackgroundColor(color);
    }

    /**
     * In edit mode the table handles clicks, mouse moves and tab events itself; outside it
     * everything goes to the inherited handler.
     */
    public boolean handleEvent(String event, Object arg1, Object arg2) {
        Rectangle va;

        // Outside edit mode the table handles no events itself
        Page page = getPage();
        if ((page != null) && !page.editMode()) {
            return super.handleEvent(event, arg1, arg2);
        }
        if (event.equals("click")) {
            int clickX, clickY;
            int captHt = 0;
            va = getColumn().getViewArea();

            // Control-click selects the single cell under the pointer, adding it to whatever is
            // already selected.
            if (((Event)arg1).controlDown()) {
                clickX = ((Event)arg1).x;
                clickY = ((Event)arg1).y;
                // Event coordinates are relative to the visible area; adding its origin gives the
                // document coordinates that cell x and y use.
                TD_View cv = findTD(clickX+va.x,clickY+va.y);
                if (cv != null)
                    selectCell(cv);
                return true;
            }

            // Shift-click or alt-click selects the whole table.
            if ((((Event)arg1).modifiers & (Event.SHIFT_MASK | Event.ALT_MASK)) != 0) {
                selectTable();
                return true;
            }

            clickX = ((Event)arg1).x;
            clickY = ((Event)arg1).y;
            // A caption above the table pushes the rows down by captionHeight; a bottom caption
            // does not move them.
            if ((captionTagView != null) && (captionAlign == 1)) {
                captHt = captionHeight;
            } else {
                captHt = 0;
            }

            // clicking on a table row
            int newX = x+borderSize-va.x;
            int newY = y+captHt+borderSize-va.y;
            // A click within 5 pixels right of the inner left edge selects the row at that height;
            // e.g. with newX 40 any clickX from 40 to 45 counts.
            if ((clickX >= newX) && (clickX <= newX+5) && (clickY >= newY) && (clickY <= newY+height)) {
                int row = findRow(clickY);
                selectRow(row);
                return true;
            }

            // clicking on a table column
            if ((clickY >= newY) && (clickY <= newY+5) && (clickX >= newX) && (clickX <= newX+width)) {
                int column = findColumn(clickX);
                selectColumn(column);
                return true;
            }

        } else if (event.equals("mouse.move")) {
            // Uses the same two strips as the click handling, so the cursor shape shows where a
            // click would select a row or column.
            va = getColumn().getViewArea();
            int moveX = ((Event)arg1).x;
            int moveY = ((Event)arg1).y;
            int captHt = 0;
            if ((captionTagView != null) && (captionAlign == 1)) {
                captHt = captionHeight;
            } else {
                captHt = 0;
            }

            // moving over a row or column edge
            int newX = x+borderSize-va.x;
            int newY = y+captHt+borderSize-va.y;
            if ((((moveX >= newX) && (moveX <= newX+5) && (moveY >= newY) && (moveY <= newY+height)) ||
                ((moveY >= newY) && (moveY <= newY+5) && (moveX >= newX) && (moveX <= newX+width)))) {
                    setMouseCursorType(TABLE_SELECT_MOUSE_CURSOR);
                    return true;
            }

            // default
            setMouseCursorType(MOUSE_CURSOR_DEFAULT);
            // Mouse moves are consumed here and do not reach the inherited handler.
            return true;
        } else if (event.equals("mouse.leave")) {
            // Leaving the view restores the default cursor and then also passes to the inherited
            // handler.
            setMouseCursorType(MOUSE_CURSOR_DEFAULT);
        } else if ((event.equals("NextTab") || event.equals("PreviousTab"))){
            // Move the cursor to the next or previous cell
            processTab(event);
        }
        // Clicks outside both strips, mouse leave, tabs and other events continue to the inherited
        // handler.
        return super.handleEvent(event, arg1, arg2);

    }

    /**
     * First render stage: needs workDone 0 and a closed tag, then sizes cells, rows and caption
     * and moves workDone to 1.
     */
    public void setSize(Dimension newSize, Graphics g) {
        if (workDone != 0) return;

        if (parseComplete == false) return;

        if (fullyBaked == false)
            bake();

        // The column widths below are computed from this offered width.
        parentWidth = newSize.width;

        // Adjust the column widths and row heights of cells
        setCellWidthHeight(true);

        // Set the table width and height (including the cellspacing)
        setTableWidthHeight();

        // size the CAPTION if any
        if (captionTagView != null) {
            Dimension newCaptionSize = new Dimension();
            // The caption takes its preferred width, clamped to the offered width, and the height
            // that width needs.
            newCaptionSize.width = captionTagView.getPreferredWidthPixels(g);
            // The caption cannot be wider than the parent
            if (newCaptionSize.width > newSize.width) {
                newCaptionSize.width = newSize.width;
            }
            newCaptionSize.height= captionTagView.getMinimumHeightForWidth(newCaptionSize.width,g);
            captionTagView.setSize(newCaptionSize,g);
            // The 5 extra pixels are the gap between caption and table that layoutCaption and
            // getMinimumHeightForWidth also account for.
            captionHeight = captionTagView.height + 5;
        } else
            captionHeight = 0;

        // The view keeps the offered size, not the summed tableWidth and tableHeight.
        width =newSize.width;

        height = newSize.height;
        workDone = 1;
    }

    /**
     * Second render stage: runs only from workDone 1, positions caption, rows and cells, then
     * moves workDone to 2.
     */
    public void layout(Graphics g) {
        if (workDone != 1) return;

        if (parseComplete == false) return;

        // Its parent has set its width.
        // Now it should set its child's x & y.

        invalidate(1);

        layoutChildren(g);

        workDone = 2;
    }

    public void layoutChildren(Graphics g) {
        // Layout the CAPTION if any
        if (captionTagView != null)
            layoutCaption(g);

        // Layout the TR views
        layoutRows(g);
    }

    /**
     * Centers the caption over the table width plus the caption's margins, e.g. width 300 with
     * zero margins and a 100-pixel caption gives caption x = x+100.
     */
    private void layoutCaption(Graphics g) {
        captionTagView.x = x + 0;
        // Center the caption
        int totalWd = width + captionTagView.getLeftMargin() + captionTagView.getRightMargin();
        if (totalWd >= captionTagView.width)
            captionTagView.x += (totalWd - captionTagView.width)/2;

        // captionAlign 1 places the caption at the table's top; 2 places it below the rows, both
        // borders and the 5-pixel gap; other values leave its y unchanged.
        if (captionAlign == 1)
            captionTagView.y = y + 0;
        else
            if (captionAlign == 2)
                captionTagView.y = y + tableHeight + 2*borderSize + 5;
        captionTagView.layout(g);
    }

    /**
     * Walks the grid row by row. With cellSpacing 2, borderSize 1 and column widths 100 and 150,
     * cells land at x+3 and x+105, the first row starts at y+captHt+3, and each later row starts
     * rowHeight+2 below the previous one.
     */
    private void layoutRows(Graphics g) {
        int ht = cellSpacing;
        int captHt = 0;
        if ((captionTagView != null) && (captionAlign == 1))
            captHt = captionHeight;
        int wd = 0;

        int newCellX = x+borderSize,  newCellY = y+captHt+ht+borderSize,  cellHt = 0;
        wd = cellSpacing;

        for (int i=1; i<numberOfRows+1; i++) {
            TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(i,0);

            for (int j=1; j<numberOfColumns+1; j++) {
                // The row's TR view is placed at the row's y and the inner left edge before its
                // cells are placed, and laid out again after them.
                if (j==1) {
                    TR_View tr = rowInfo.tableRow;
                    if (tr != null) {
                        tr.x = x+borderSize;
                        tr.y = newCellY;
                        tr.layout(g);
                    }
                }
                TD_View cv = (TD_View) tableRowCol.element(i,j);
                TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                // Empty and covered slots still advance x by their column width, so later cells
                // stay in their own columns.
                if (cv == null) {
                    // empty cell
                    wd += colInfo.actualWidth + cellSpacing;
                } else if ((cv instanceof TD_View) || (cv instanceof TH_View)) {
                    cv.x =newCellX+wd;
                    cv.y =newCellY;
                    wd += colInfo.actualWidth + cellSpacing;
                    cv.layout(g);
                }
            }
            if (rowInfo.tableRow != null)
                rowInfo.tableRow.layout(g);
            // Row heights come from setCellWidthHeight; the x offset restarts at one cellSpacing
            // for the next row.
            cellHt = rowInfo.rowHeight+cellSpacing;
            wd = cellSpacing;
            newCellX = x+borderSize;
            ht += cellHt;
            newCellY = y+captHt+ht+borderSize;
        }
    }

    /**
     * Rebuilds tableRowCol from the children. A TR child becomes one grid row; a run of TD or TH
     * children outside any TR also becomes one row, whose row info has a null tableRow. Spans are
     * recorded by putting DummyClass markers in the slots below a rowspanning cell and null in the
     * slots to the right of a colspanning cell, so later cells step over them.
     */
    private void createTableRows() {
        // Row numbering starts at 1 and is bumped after every row, so one extra increment is
        // undone after the loop.
        numberOfRows=1;
        // initialize the max width of a line
        numberOfColumns = 0;
        tableRowCol = null;
        tableRowCol = null;
        // the container for creating the rows and columns of the table
        tableRowCol = new Array();
        int rowNumberOfColumns = 0; // number of columns in a row
        Tree t = child;
        captionTagView = null;

        while (t != null) {
            if ((t instanceof TR_View) || (t instanceof TH_View) || (t instanceof TD_View)) {

                // Either a TR or a TH or a TD tagview
                Tree childTree = null;

                if ((t instanceof TD_View) || (t instanceof TH_View)) {
                    rowNumberOfColumns = 0;
                                // Consecutive cells without a TR form one row
                                while (t != null) {
                                    if ((t instanceof TD_View) || (t instanceof TH_View)) {
                        TD_View cv = (TD_View) t;
                                        // The first cell of a run creates the row's TableRowInfo
                                        // at column 0 and moves the column counter to 1.
                                        if (rowNumberOfColumns == 0) {
                                            // Row info without a TR
                                            TableRowInfo rowInfo = new TableRowInfo();
                                            rowInfo.tableRow = null;
                                            tableRowCol.element(numberOfRows,rowNumberOfColumns,rowInfo);
                                            rowNumberOfColumns++;
                                        }
                                        // Skip columns taken by cells spanning from the rows above
                                        while (tableRowCol.element(numberOfRows,rowNumberOfColumns) instanceof DummyClass) {
                                            tableRowCol.element(numberOfRows,rowNumberOfColumns,null);
                                            rowNumberOfColumns++;
                                        }
                                        // Insert in the current row and column position
                                        tableRowCol.element(numberOfRows,rowNumberOfColumns,cv);
                                        rowNumberOfColumns++;
                                        // Mark the cells spanned by the current cell
                                        int colSpan = cv.cellColumnSpan;
                                        int rowSpan = cv.cellRowSpan;
                                        int numCols = rowNumberOfColumns+1;
                                        int numRows = numberOfRows+1;
                                        // Mark all the rows spanned by the current cell
                                        while (rowSpan > 1) {
                                            DummyClass DUMMY = new DummyClass();
                                            tableRowCol.element(numRows,rowNumberOfColumns,DUMMY);
                                            rowSpan--;
                                            numRows++;
                                        }
                                        // Mark all the columns spanned by the current cell
                                        while (colSpan > 1) {
                                            tableRowCol.element(numberOfRows,numCols,null);
                                            colSpan--;
                                            numCols++;
                                            // skip a column for every colspan value
                                            rowNumberOfColumns++;
                                        }
                                        // The run goes on only while the next sibling is also a
                                        // cell; the outer loop then resumes after the last cell.
                                        if ((t.sibling != null) &&
                                            ((t.sibling instanceof TD_View) || (t.sibling instanceof TH_View)))
                                            t = t.sibling;
                                        else
                                            break;
                                    } else {
                                        break;
                                    }
                                }

                    // Since we incremented beyond the row after finishing a row, pull it back
                    if (rowNumberOfColumns-1 > numberOfColumns)
                        numberOfColumns = rowNumberOfColumns-1;
                    // The column counter ends one past the last used slot, hence the -1 above; the
                    // row counter moves on.
                    numberOfRows++;

                } else {
                    // A TR_View
                    rowNumberOfColumns = 0;

                    // A TR child: its row info keeps the TR view and its cell children fill the
                    // row; children that are not cells are skipped.
                    TableRowInfo rowInfo = new TableRowInfo();

                                        rowInfo.tableRow = (TR_View) t;
                                        tableRowCol.element(numberOfRows,rowNumberOfColumns,rowInfo);
                                        rowNumberOfColumns++;
                                        // Proceed to go thru all the TD tags in the current row
                                        childTree = t.child;
                                        while (childTree != null) {
                                                if ((childTree instanceof TD_View) || (childTree instanceof TH_View)) {
                                                        TD_View cv = (TD_View) childTree;
                                                        // Skip columns taken by cells spanning from the rows above
                                                        while (tableRowCol.element(numberOfRows,rowNumberOfColumns) instanceof DummyClass) {
                                                                tableRowCol.element(numberOfRows,rowNumberOfColumns,null);
                                                                rowNumberOfColumns++;
                                                        }
                                                        // Insert in the current row and column position
                                                        tableRowCol.element(numberOfRows,rowNumberOfColumns,cv);
                                                        // Mark the cells spanned by the current cell
                                                        int colSpan = cv.cellColumnSpan;
                                                        int rowSpan = cv.cellRowSpan;
                                                        int numCols = rowNumberOfColumns+1;
                                                        int numRows = numberOfRows+1;
                                                        // Mark all the rows spanned by the current cell
                                                        while (rowSpan > 1) {
                                                                DummyClass DUMMY = new DummyClass();
                                                                tableRowCol.element(numRows,rowNumberOfColumns,DUMMY);
                                                                rowSpan--;
                                                                numRows++;
                                                        }

                                                        // Mark all the columns spanned by the current cell
                                                        while (colSpan > 1) {
                                                                tableRowCol.element(numberOfRows,numCols,null);
                                                                colSpan--;
                                                                numCols++;
                                                                // skip a column for every colspan value
                                                                rowNumberOfColumns++;
                                                        }
                                                        // Trace for a row holding a colspan-2 cell then a
                                                        // plain cell: the first goes to slot 1, slot 2 is
                                                        // set to null and the counter reaches 3, the second
                                                        // goes to slot 3 and the counter ends at 4, so the
                                                        // row counts 3 columns.
                                                        rowNumberOfColumns++;
                                                }
                                                // Consider the sibling if any
                                                childTree = childTree.sibling;
                                        }
                                        // Since we incremented beyond the row after finishing a row, pull it back
                                        if (rowNumberOfColumns-1 > numberOfColumns)
                                                numberOfColumns = rowNumberOfColumns-1;
                                        numberOfRows++;

                }
            } else if (t instanceof CAPTION_View) {
                // A CAPTION child is not part of the grid; its own captionAlign of 1 means top,
                // and anything else becomes 2, bottom.
                captionTagView = (CAPTION_View) t;
                if (captionTagView.captionAlign == 1) {
                    captionAlign = 1;
                } else {
                    captionAlign = 2;
                }
            }
            if (t != null) {
                t = t.sibling;
            }
        }

        // Since we incremented to next row even after finishing up the last row
         numberOfRows--;
        // the row numbers go from 1 to n, row 0 is used for the column info

        // Initialize the 0th row to get the columns info
        for (int j=1; j<numberOfColumns+1;j++) {
            // Row 0 gets a fresh TableColumnInfo for each column once the widest row is known.
            TableColumnInfo columnInfo = new TableColumnInfo();
            tableRowCol.element(0,j,columnInfo);
        }

        // Empty the DummyClass's
        for (int i=1; i<numberOfRows+1; i++) {
            for (int j=1; j<numberOfColumns+1; j++) {
                // Markers for rowspans that run past the last row, or that no later cell stepped
                // over, are cleared here so the grid holds only cells and nulls.
                if (tableRowCol.element(i,j) instanceof DummyClass)
                    tableRowCol.element(i,j,null);
            }
        }

        // Padding is applied before the min/max widths are measured, since the cells' widths are
        // read right after.
        updateCellPadding();
        // Set the min and max widths of the columns
        setMinMaxWidth();
    }

    /**
     * A column's minimum is the largest cell minimum width in it and its maximum the largest cell
     * preferred width; a spanning cell counts only in its first column. The table minimum and
     * maximum are the sums of these.
     */
    private void setMinMaxWidth() {
        // initialize table min,max width trackers
        tableMinimumWidth = 0;
        tableMaximumWidth = 0;

        Graphics g = getGraphics();

        for (int j=1; j<numberOfColumns+1; j++) {
            TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            for (int i=1; i<numberOfRows+1; i++) {
                TD_View td =null;
                td = (TD_View) tableRowCol.element(i,j);
                if (td != null) {
                    // A stored 0 is taken as unset, so either way the larger of the stored and the
                    // cell's value is kept.
                    if (colInfo.minimumWidth == 0)
                        colInfo.minimumWidth = td.getMinimumWidth(g);
                    else if (colInfo.minimumWidth < td.getMinimumWidth(g))
                        colInfo.minimumWidth = td.getMinimumWidth(g);
                    if (colInfo.maximumWidth == 0)
                        colInfo.maximumWidth = td.getPreferredWidthPixels(g);
                    else if (colInfo.maximumWidth < td.getPreferredWidthPixels(g))
                        colInfo.maximumWidth = td.getPreferredWidthPixels(g);
                    // remember whether some cell has a percentage width
                    if (td.percentCellWidthSpecified)
                        percentChildWidthSpecified = true;
                }
            }
            // Compute the min and max widths of the table too (sum of the columns)
            tableMinimumWidth += colInfo.minimumWidth;
            // E.g. columns with minima 40 and 60 and maxima 120 and 200 give tableMinimumWidth 100
            // and tableMaximumWidth 320.
            tableMaximumWidth += colInfo.maximumWidth;
        }
    }

    /**
     * Recomputes each column's pixel, percent, minimum and maximum width for the current
     * desiredTableWidth, which setCellWidthHeight sets first, and sums them into the total fields;
     * columns with a pixel or percent width get their actualWidth here, the rest are left to
     * setCellWidthHeight.
     */
    private void setColumnInfo() {
        // Set the specified, percent, minimum and maximum widths of the columns
        // and the totals over all the columns.
        totalCellPercentWidth = 0;
        totalCellSpecifiedWidth = 0;
        totalCellMinimumWidth = 0;
        totalCellMaximumWidth = 0;

        Graphics g = getGraphics();

        for (int j=1; j<numberOfColumns+1; j++) {
            TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            //reset the fields of the column
            colInfo.init();
            for (int i=1; i<numberOfRows+1; i++) {
                TD_View td =null;
                td = (TD_View) tableRowCol.element(i,j);
                if (td != null) {
                    // Records the colspan of a spanning cell in row 1 and whether spanning cells
                    // in later rows have that same span.
                    if (td.cellColumnSpan > 1) {
                        if (i == 1)
                            colInfo.columnSpan = td.cellColumnSpan;
                        else if (colInfo.columnSpan == td.cellColumnSpan)
                            colInfo.allCellsOfSameSpan = true;
                        else
                            colInfo.allCellsOfSameSpan = false;
                    }
                    // spanned cells count only as the last row of an otherwise empty column
                    if ((td.cellColumnSpan <= 1) || ((i == numberOfRows) && (colInfo.minimumWidth == 0)
                                                     && (colInfo.maximumWidth == 0) && (colInfo.actualWidth ==0)
                                                     && (colInfo.specifiedWidth == 0))) {
                        // A cell with a WIDTH gives either a percent or a pixel width; the column
                        // keeps the largest of each kind.
                        if (td.specifiedCellWidth != 0) {
                            if (td.percentCellWidthSpecified) {
                                // keep the largest percent width of the column, in pixels
                                int percentWidthInPixels = (td.specifiedCellWidth*desiredTableWidth)/100;
                                if (colInfo.percentWidth == 0)
                                    colInfo.percentWidth = percentWidthInPixels;
                                else if (colInfo.percentWidth < percentWidthInPixels)
                                    colInfo.percentWidth = percentWidthInPixels;
                            } else {
                                if (colInfo.specifiedWidth == 0)
                                    colInfo.specifiedWidth = td.specifiedCellWidth;
                                else if (colInfo.specifiedWidth < td.specifiedCellWidth)
                                    colInfo.specifiedWidth = td.specifiedCellWidth;
                            }

                            // Minimum and maximum are tracked as in setMinMaxWidth, except that a
                            // column maximum still unset takes the column's pixel width instead of
                            // the cell's preferred width.
                            if (colInfo.minimumWidth == 0)
                                colInfo.minimumWidth = td.getMinimumWidth(g);
                            else if (colInfo.minimumWidth < td.getMinimumWidth(g))
                                colInfo.minimumWidth = td.getMinimumWidth(g);

                            // Set the column maximum width - ignore any percent width specified by the TD
                            if (colInfo.maximumWidth == 0)
                                colInfo.maximumWidth = colInfo.specifiedWidth;
                            else if (colInfo.maximumWidth < td.getPreferredWidthPixels(g))
                                colInfo.maximumWidth = td.getPreferredWidthPixels(g);
                        } else {
                            if (colInfo.minimumWidth == 0)
                                colInfo.minimumWidth = td.getMinimumWidth(g);
                            else if (colInfo.minimumWidth < td.getMinimumWidth(g))
                                colInfo.minimumWidth = td.getMinimumWidth(g);
                            if (colInfo.maximumWidth == 0)
                                colInfo.maximumWidth = td.getPreferredWidthPixels(g);
                            else if (colInfo.maximumWidth < td.getPreferredWidthPixels(g))
                                colInfo.maximumWidth = td.getPreferredWidthPixels(g);
                        }
                    }
                }
            }
            // A column span of one does not count as all cells having the same span
            if ((colInfo.columnSpan == 1) && (colInfo.allCellsOfSameSpan == true))
                colInfo.allCellsOfSameSpan = false;
            // Only columns without a pixel width add to the minimum and maximum totals; pixel
            // widths are summed apart in totalCellSpecifiedWidth.
            if (colInfo.specifiedWidth == 0) {
                totalCellMinimumWidth += colInfo.minimumWidth;
                totalCellMaximumWidth += colInfo.maximumWidth;
            }
        }
        // Set the actual width of the columns with specified widths in pixels or percent,
        // taking care of the minimum width of the columns too.
        for (int j=1; j<numberOfColumns+1; j++) {
            TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            // A pixel width below the column minimum is raised to it, e.g. WIDTH=30 on a column
            // needing 45 becomes 45, and becomes the column's actual width.
            if (colInfo.specifiedWidth > 0) {
                if (colInfo.specifiedWidth < colInfo.minimumWidth){
                    // change the specified width to the minimum width
                    colInfo.specifiedWidth = colInfo.minimumWidth;
                    colInfo.actualWidth = colInfo.specifiedWidth;
                    totalCellSpecifiedWidth += colInfo.specifiedWidth;
                } else {
                    colInfo.actualWidth = colInfo.specifiedWidth;
                    totalCellSpecifiedWidth += colInfo.specifiedWidth;
                }
            }
            // A percent width likewise gives way to the column minimum; a column with both kinds
            // ends up with the percent result as its actual width.
            if (colInfo.percentWidth > 0) {
                if (colInfo.percentWidth < colInfo.minimumWidth) {
                    // change the actual width to the minimum width
                    colInfo.actualWidth = colInfo.minimumWidth;
                    totalCellPercentWidth += colInfo.minimumWidth;
                }
                else {
                    colInfo.actualWidth = colInfo.percentWidth;
                    totalCellPercentWidth += colInfo.percentWidth;
                }
            }
        }
    }

    /**
     * Decides each column's actualWidth, then each cell's width and height and each row's height;
     * with SET_WIDTH_HEIGHT the cells and TR views are resized too, otherwise only the numbers are
     * stored for a height query.
     */
    private void setCellWidthHeight(boolean SET_WIDTH_HEIGHT) {
        Graphics g = getGraphics();
        int extraWidth = 0;
        int prefRange = 0;
        int colRange = 0;
        // Get the desired table width: the specified pixel width, or the parent width
        // for percent widths or no width; never less than the table minimum width
        // when a width is specified.
        if (specifiedTableWidth!=0) {
            // A percent table uses the whole offered width and a pixel table its WIDTH, either
            // raised to getMinimumWidth; without WIDTH the offered width is used as is.
            if (percentTableWidthSpecified) {
                desiredTableWidth = parentWidth;
            } else {
                desiredTableWidth = specifiedTableWidth;
            }
            if (desiredTableWidth < getMinimumWidth(g)) {
                desiredTableWidth = getMinimumWidth(g);
            }
        } else {
            desiredTableWidth = parentWidth;
        }
        // Spacing and borders are taken off to leave the width for columns, e.g. 500 offered, 3
        // columns, spacing 2 and border 1 leave 500-(8+2) = 490.
        desiredTableWidth -= ((numberOfColumns+1)*cellSpacing  + 2*borderSize);

        // Must follow the desiredTableWidth computation, since percent widths are converted from
        // it.
        setColumnInfo();

        TableColumnInfo colInfo;

        // Everything fits at maximum width: free columns share the spare width in proportion to
        // their maxima. With 490 available, a 50-pixel column and free maxima 100 and 140, diff is
        // 490-50-240 = 200, giving 100+83 = 183 and 140+116 = 256.
        if ((totalCellMaximumWidth + totalCellSpecifiedWidth) <= desiredTableWidth) {
            int sumOfAllColumnWidths = 0;
            int sumOfAllColumnWithoutSpecifiedWidths = 0;
            for (int j=1; j<numberOfColumns+1; j++) {
                colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                // Distribute the remaining desired width among the columns
                // without a specified width, in proportion to their maximum width.
                if (colInfo.specifiedWidth != 0) {
                    sumOfAllColumnWidths+= colInfo.actualWidth;
                } else if (colInfo.percentWidth != 0) {
                   sumOfAllColumnWidths+= colInfo.actualWidth;
                } else {
                    int diff = (desiredTableWidth  - totalCellSpecifiedWidth) - totalCellMaximumWidth;
                    // Avoid the divide by zero
                    if (totalCellMaximumWidth != 0) {
                        colInfo.actualWidth = colInfo.maximumWidth + (colInfo.maximumWidth*diff)/totalCellMaximumWidth;
                        sumOfAllColumnWidths += colInfo.actualWidth;
                        sumOfAllColumnWithoutSpecifiedWidths++;
                    } else {
                        // With all free maxima zero there is nothing to scale, so the maximum is
                        // used as is.
                        colInfo.actualWidth = colInfo.maximumWidth;
                    }
                }
            }

        } else if ((totalCellMinimumWidth + totalCellSpecifiedWidth) >= desiredTableWidth) {
            // The columns do not fit; use their minimum widths
            for (int j=1; j<numberOfColumns+1; j++) {
                // Not even the minima fit: free columns drop to their minimum widths and the table
                // may end up wider than desired.
                colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                if ((colInfo.specifiedWidth != 0) || (colInfo.percentWidth !=0))
                    continue;
                colInfo.actualWidth = colInfo.minimumWidth;
            }
        } else {
            // Divide the difference of the desired and the minimum width among the
            // columns in proportion to their ranges between minimum and maximum width.
                int sumOfAllColumnWidths = 0;
                int sumOfAllColumnWithoutSpecifiedWidths = 0;
                // Middle case: spacing is added back so the figure compares with getMinimumWidth,
                // which includes spacing and border; extraWidth is the room above the minimum
                // table width.
                extraWidth = (desiredTableWidth+(numberOfColumns+1)*cellSpacing)-getMinimumWidth(g);
                int minWidth = getMinimumWidth(g);
                int prefWidth = getPreferredWidthPixels(g);
                // Percent width tables use all the horizontal space
                if (percentTableWidthSpecified)
                    prefWidth = desiredTableWidth;
                // prefRange is how much wider the preferred table is than the minimum one; a
                // percent table counts the whole desired width as preferred.
                prefRange = prefWidth - minWidth;
                for (int j=1; j<numberOfColumns+1; j++) {
                    colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                    if ((colInfo.specifiedWidth == 0) && (colInfo.percentWidth == 0)) {
                        colRange = colInfo.maximumWidth - colInfo.minimumWidth;
                                if (prefRange != 0) {
                                    // Each free column gets its minimum plus a share of extraWidth
                                    // in proportion to its own range, e.g. range 60, extraWidth 50
                                    // and prefRange 200 add 15 pixels.
                                    colInfo.actualWidth = colInfo.minimumWidth + (colRange*extraWidth)/prefRange;
                                    sumOfAllColumnWidths += colInfo.actualWidth;
                                    if (colRange != 0)
                                        sumOfAllColumnWithoutSpecifiedWidths++;
                                } else {
                                    colInfo.actualWidth = colInfo.minimumWidth;
                                    sumOfAllColumnWidths += colInfo.actualWidth;
                                    if (colInfo.minimumWidth != colInfo.maximumWidth)
                                        sumOfAllColumnWithoutSpecifiedWidths++;
                                }
                    } else {
                        sumOfAllColumnWidths += colInfo.actualWidth;
                    }
                }
                // What the proportional shares left over or overshot is split evenly among the
                // free columns that have a range, each then clamped between its minimum and
                // maximum.
                int diffToBeApportioned = desiredTableWidth - sumOfAllColumnWidths;
                if ((diffToBeApportioned != 0) && (sumOfAllColumnWithoutSpecifiedWidths != 0)) {
                    for (int j=1; j<numberOfColumns+1; j++) {
                        colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                        if ((colInfo.specifiedWidth == 0) &&
                            (colInfo.minimumWidth != colInfo.maximumWidth) &&
                             ((colInfo.actualWidth != colInfo.minimumWidth) || (colRange == 0) || (extraWidth == 0) || (prefRange == 0))) {
                            colInfo.actualWidth += (diffToBeApportioned/sumOfAllColumnWithoutSpecifiedWidths);
                            if (colInfo.actualWidth > colInfo.maximumWidth) {
                                colInfo.actualWidth = colInfo.maximumWidth;
                                diffToBeApportioned += (colInfo.maximumWidth - colInfo.actualWidth);
                            }
                            if (colInfo.actualWidth < colInfo.minimumWidth) {
                                colInfo.actualWidth = colInfo.minimumWidth;
                                diffToBeApportioned += (colInfo.minimumWidth - colInfo.actualWidth);
                            }
                        }
                    }
                }
        }

        // Make the columns use up the desired width by adjusting a single column
        int sumOfAllColumnWidths = 0;
        // Rounding and clamping can leave the total off the desired width; the difference is moved
        // into a single column.
        for (int j=1; j<numberOfColumns+1; j++) {
            colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            sumOfAllColumnWidths += colInfo.actualWidth;
        }
        int diff;
        if (sumOfAllColumnWidths - desiredTableWidth > 0) {
            diff = sumOfAllColumnWidths - desiredTableWidth ;
            // Remove the difference from the first column that can take it
            for (int j=1; j<numberOfColumns+1; j++) {
                colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                // A surplus is taken from the first free column that can lose it without dropping
                // below its minimum; pixel-width columns are not touched.
                if (colInfo.actualWidth - diff >= colInfo.minimumWidth) {
                    if (colInfo.specifiedWidth == 0) {
                        colInfo.actualWidth -= diff;
                        break;
                    }
                }
            }
        } else if (sumOfAllColumnWidths - desiredTableWidth < 0) {
            // A shortfall goes to the first free column that can take it without passing its
            // maximum; if none can, the total stays short, as with 489 against 490 in the case
            // traced above.
            diff = desiredTableWidth - sumOfAllColumnWidths;
            // Add the difference to the first column that can take it up to its max width
            for (int j=1; j<numberOfColumns+1; j++) {
                colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                if (colInfo.actualWidth + diff <= colInfo.maximumWidth) {
                    if (colInfo.specifiedWidth == 0) {
                        colInfo.actualWidth += diff;
                        break;
                    }
                }
            }
        }

        // Set the cell width and the row heights using the column and row info
        for (int j=1; j<numberOfColumns+1; j++) {
            // Row heights restart from zero at the first column, then rise to the tallest cell
            // minimum height at that cell's computed width; a rowspanning cell's whole minimum
            // height counts toward its first row.
            colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            for (int i=1; i<numberOfRows+1; i++) {
                TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(i,0);
                if (j==1)
                    rowInfo.rowHeight = 0;
                TD_View td = null;
                td = (TD_View) tableRowCol.element(i,j);
                if (td != null) {

                    // A cell spanning some columns gets the width of all of them
                    int tmpColWidth = colInfo.actualWidth;
                    // A spanning cell takes the widths of all the columns it covers, e.g. 80 and
                    // 100 for colspan 2.
                    if (td.cellColumnSpan > 1) {
                        int colSpan = td.cellColumnSpan;
                        for (int k=1; k < colSpan; k++) {
                            TableColumnInfo tmpColInfo = (TableColumnInfo) tableRowCol.element(0,j+k);
                            tmpColWidth += tmpColInfo.actualWidth;
                        }
                        // Spread the missing minimum width across all the spanned columns
                        if (tmpColWidth < td.getMinimumWidth(g)) {
                            // When the spanned columns are too narrow for the cell, the missing
                            // width is spread over them in proportion to their widths: 40 and 60
                            // with a 150-pixel cell minimum grow by 20 and 30 to 60 and 90.
                            // Columns to the right change too, so cells read afterwards see the
                            // wider widths.
                            int sumOfColWidths = tmpColWidth;
                            int difference = td.getMinimumWidth(g) - sumOfColWidths;
                            tmpColWidth = td.getMinimumWidth(g);
                            for (int k=0; k < colSpan; k++) {
                                TableColumnInfo tmpColInfo = (TableColumnInfo) tableRowCol.element(0,j+k);
                                if (sumOfColWidths != 0)
                                    tmpColInfo.actualWidth += (tmpColInfo.actualWidth*difference)/sumOfColWidths;
                                else
                                    tmpColInfo.actualWidth += tmpColInfo.actualWidth;
                            }
                        }
                    }
                    // The spacing between spanned columns belongs to the cell, e.g. 80+100 plus
                    // one 2-pixel gap gives 182.
                    int cellWidth = tmpColWidth+cellSpacing*(td.cellColumnSpan-1);
                    td.cellWidth = cellWidth;
                    int minRowHeight = 0;
                    minRowHeight = td.getMinimumHeightForWidth(cellWidth,g);
                    if (rowInfo.rowHeight < minRowHeight)
                        rowInfo.rowHeight = minRowHeight;
                }
            }
        }
        // A rowspanning cell's height is the heights of its rows plus the gaps between them, e.g.
        // rows of 20 and 30 with spacing 2 give 52; a missing row info is skipped.
        for (int i=1; i<numberOfRows+1; i++) {
            TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(i,0);
            for (int j=1; j<numberOfColumns+1; j++) {
                TD_View td = (TD_View) tableRowCol.element(i,j);
                if (td != null) {
                    int tmpRowHeight = rowInfo.rowHeight;
                    // A cell spanning some rows gets the height of all of them
                    if (td.cellRowSpan > 1) {
                        int rowSpan = td.cellRowSpan;
                        for (int k=1; k < rowSpan; k++) {
                            TableRowInfo tmpRowInfo = (TableRowInfo) tableRowCol.element(i+k,0);
                            if (tmpRowInfo != null)
                                tmpRowHeight += tmpRowInfo.rowHeight;
                        }
                    }
                    int cellHeight = tmpRowHeight+cellSpacing*(td.cellRowSpan-1);
                    td.cellHeight = cellHeight;
                }
            }
        }
        // Now set the size of the cells and the rows
        if (SET_WIDTH_HEIGHT) {
            // Cells are resized to their computed width and height, and each TR to the full row
            // width and its row height.
            Dimension newCellSize = new Dimension();
            for (int r=1; r<numberOfRows+1; r++) {
                TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(r,0);
                for (int j=1; j<numberOfColumns+1; j++) {
                    TD_View td = (TD_View) tableRowCol.element(r,j);
                    if (td != null) {
                        newCellSize.width = td.cellWidth;
                        newCellSize.height = td.cellHeight;
                        td.setSize(newCellSize,g);
                    }
                }
                // Also set the TR attached to the current row
                TR_View tr = rowInfo.tableRow;
                int rowWd = getMaximumRowWidth();
                if (tr != null) {
                    newCellSize.width = rowWd;
                    newCellSize.height = rowInfo.rowHeight;
                    tr.setSize(newCellSize,g);
                }

            }
        }
    }

    /**
     * Sums spacing and column widths into tableWidth and spacing and row heights into tableHeight,
     * e.g. spacing 2 and columns 100 and 150 give 2+102+152 = 256; borders and caption are not
     * included.
     */
    private void setTableWidthHeight() {
        int tableWd = cellSpacing;
        int tableHt = cellSpacing;


        tableWidth = 0;
        tableHeight = 0;

        for (int j=1; j<numberOfColumns+1; j++) {
            TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            tableWd += colInfo.actualWidth+cellSpacing;
            if (tableWidth < tableWd)
                tableWidth = tableWd;
        }

        for (int i=1; i<numberOfRows+1; i++) {
            TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(i,0);
            tableHt += rowInfo.rowHeight+cellSpacing;
            if (tableHeight < tableHt)
                    tableHeight = tableHt;
        }
    }

    /**
     * The same width sum as tableWidth, from the current column widths, used as the width of every
     * TR view.
     */
    private int getMaximumRowWidth() {
        int tableWd = cellSpacing;
        int rowWidth = 0;
        for (int j=1; j<numberOfColumns+1; j++) {
            TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            tableWd += colInfo.actualWidth+cellSpacing;
        }
        if (rowWidth < tableWd)
                rowWidth = tableWd;
        return rowWidth;
    }

    /**
     * Reports the current bounds once painted, otherwise the bounds saved at invalidation,
     * otherwise null.
     */
    public Rectangle getLastPaintBounds() {
        Rectangle rect = null;
        if (workDone >= 4) {
            rect = bounds();
        } else if (lastState != null) {
            rect = lastState.bounds();
        }
        return rect;
    }

    /**
     * A request for the same or a later stage returns at once; only a drop to an earlier stage is
     * passed on.
     */
    public void invalidateSelf(int newWorkDone) {
        if (newWorkDone >= workDone) {
            return;
        }

        if (workDone >= 4) {
            // A painted table saves its bounds before dropping back, so the old area can still be
            // reported.
            lastState = getViewableState();
        }
        // Dropping to stage 0 means the structure may have changed, so the grid is rebuilt on the
        // next sizing call.
        if (newWorkDone < 1) {
            fullyBaked = false;
        }
        super.invalidateSelf(newWorkDone);
    }

    /**
     * Third stage: needs workDone 2 and a column view to draw into, then moves to 3.
     */
    public void paintPrep(Graphics g) {
        if (workDone != 2) {
            return;
        }
        if (getColumn() == null) {
            return;
        }
        super.paintPrep(g);

        workDone = 3;
    }

    /**
     * Last stage: from workDone 3 draws the inherited content, the border or an edit-mode outline,
     * and the children, then moves to 4.
     */
    public void paint(Graphics g) {
        if (workDone != 3) return;
        super.paint(g);

        Rectangle va = getColumn().getViewArea();

        int captHt = 0;
        Rectangle bounds = bounds();

        // Bounds converted to view coordinates; right and bottom edges are inclusive pixels, hence
        // the -1.
        int drawLeftX = (((bounds.x-va.x)));
        int drawRightX = (drawLeftX+bounds.width-1);
        int drawTopY = (bounds.y-va.y);
        int drawBottomY = (drawTopY+bounds.height-1);

        // Leave out the caption
        if (captionTagView != null) {
            // The frame leaves out the caption: a top caption moves the top edge down, a bottom
            // one moves the bottom edge up.
            if (captionTagView.captionAlign == 1)
                drawTopY += captionHeight;
            else
                drawBottomY -= (captionHeight-1);
        }

        if (hasBorder) {
            int offset = 1;
            // A 1-pixel border draws 1-pixel bevels; wider borders draw bevels one pixel thinner
            // than the border, e.g. 3 pixels for a border of 4.
            if (borderSize == 1) {
                offset = 0;
            } else {
                offset = 1;
            }

            Color bgColor = getBackgroundColor();
            // A white background gets black-based shades and a black one white-based shades; other
            // colors use their own.
            if (bgColor.equals(Color.white))
                bgColor = Color.black;
            else if (bgColor.equals(Color.black))
                bgColor = Color.white;

            // A 3D border effect
            if (borderSize > 0) {
                // Four filled trapezoids form a raised frame: top and left in the brighter shade,
                // bottom and right in the darker one.
                g.setColor(bgColor.brighter());
                int[] x1 = { drawLeftX, drawRightX, (drawRightX-borderSize+offset), (drawLeftX+borderSize-offset) };
                int[] y1 = { drawTopY, drawTopY, (drawTopY+borderSize-offset), (drawTopY+borderSize-offset) };
                g.fillPolygon(x1,y1,4);
                int[] x2 = { drawLeftX, drawLeftX, (drawLeftX+borderSize-offset), (drawLeftX+borderSize-offset) };
                int[] y2 = { drawTopY, drawBottomY, (drawBottomY-borderSize+offset), (drawTopY+borderSize-offset) };
                g.fillPolygon(x2,y2,4);
                g.setColor(bgColor.darker());
                int[] x3 = {drawLeftX, drawRightX, (drawRightX-borderSize+offset), (drawLeftX+borderSize-offset)};
                int[] y3 = {drawBottomY, drawBottomY, (drawBottomY-borderSize+offset), (drawBottomY-borderSize+offset)};
                g.fillPolygon(x3,y3,4);
                int[] x4 = {drawRightX-borderSize+offset, drawRightX, drawRightX, drawRightX-borderSize+offset};
                int[] y4 = {drawTopY+borderSize-offset, drawTopY, drawBottomY, drawBottomY-borderSize+offset};
                g.fillPolygon(x4,y4,4);
            }
            else {
                // Use the two color line boxing style
                g.setColor(bgColor.brighter());
                // Border given as "true" or as a non-positive size: a one-pixel box with the same
                // light and dark sides.
                g.drawLine(drawLeftX,drawTopY,drawRightX,drawTopY);
                g.drawLine(drawLeftX,drawTopY,drawLeftX,drawBottomY);
                g.setColor(bgColor.darker());
                g.drawLine(drawLeftX,drawBottomY,drawRightX,drawBottomY);
                g.drawLine(drawRightX,drawBottomY,drawRightX,drawTopY);
            }
        } else if (getPage().editMode()) {
            // Show the outline of a borderless table while editing
            g.setColor(Color.yellow);
            // Borderless tables get a yellow outline while editing so their extent can be seen.
            g.drawLine(drawLeftX,drawTopY,drawRightX,drawTopY);
            g.drawLine(drawLeftX,drawTopY,drawLeftX,drawBottomY);
            g.drawLine(drawLeftX,drawBottomY,drawRightX,drawBottomY);
            g.drawLine(drawRightX,drawBottomY,drawRightX,drawTopY);
        }

        // Children are painted over the frame; the saved state is dropped because the current
        // bounds are valid again.
        paintChildren(g);
        lastState = null;
        workDone = 4;
    }

        /**
         * Returns the first cell whose box, edges included, contains the document point, or null.
         */
        private TD_View findTD(int clickX,int clickY) {
                for (int i=1; i<numberOfRows+1; i++) {
                        for (int j=1; j<numberOfColumns+1; j++) {
                                TD_View cv = (TD_View) tableRowCol.element(i,j);
                                if (cv == null)
                                        continue;
                                else {
                                        if ((clickX >= cv.x) && (clickY >= cv.y) && (clickX <= cv.x+cv.width) && (clickY <= cv.y+cv.height))
                                                return cv;
                                }
                        }
                }
                return null;
        }

    /**
     * Resolves a document point to the deepest view: the caption's own lookup, else the lookup of
     * the cell under the point, else that cell itself; points outside caption and cells give null.
     */
    public TagView findTagView(int x, int y) {

        // check to see if the coordinates fall within the caption
        if ((captionTagView!= null) && (x >= captionTagView.x) && (y >= captionTagView.y) &&
            (x <= captionTagView.x+captionTagView.width) && (y <= captionTagView.y+captionTagView.height))
            return captionTagView.findTagView(x, y);

        // look inside the cell under the point
        for (int i=1; i<numberOfRows+1; i++) {
            for (int j=1; j<numberOfColumns+1; j++) {
                TD_View cv = (TD_View) tableRowCol.element(i,j);
                if (cv == null)
                    continue;
                else {
                    if ((x >= cv.x) && (y >= cv.y) && (x <= cv.x+cv.width) && (y <= cv.y+cv.height)){
                        if (cv.findTagView(x,y) != null)
                            return cv.findTagView(x,y);
                        else
                            return cv;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Walks bands of rowHeight+cellSpacing from the inner top edge in view coordinates. With y 10,
     * border 1, no caption, view origin 0 and rows of 20 and 30 with spacing 2, row 1 covers 11 to
     * 33 and row 2 33 to 65, so 40 gives row 2; a point below every band gives the last row.
     */
    private int findRow(int clickY) {
        // calculate current y of each row starting with the first row
        int captHt = 0;

        Rectangle va = getColumn().getViewArea();

        if ((captionTagView != null) && (captionTagView.captionAlign == 1)) {
            captHt = captionHeight;
        }
        int rowY = y + borderSize - va.y + captHt;
        int rowHt = 0;
        int i =0;
        for (i=1; i<numberOfRows+1; i++) {
            TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(i,0);
            rowHt = rowInfo.rowHeight+cellSpacing;
            if ((clickY >= rowY) && (clickY <= rowY+rowHt))
                break;
            else
                rowY += rowHt;
        }
        if (i > numberOfRows) {
                return numberOfRows;
        }
        else
                return i;
    }

    /**
     * Same walk over column bands of actualWidth+cellSpacing from the inner left edge; a point
     * past the last band gives the last column.
     */
    private int findColumn(int clickX) {
        // calculate current x of each column starting with the first column
        Rectangle va = getColumn().getViewArea();

        int columnX = x + borderSize - va.x;
        int columnWd = 0;
        int j =0;
        for (j=1; j<numberOfColumns+1; j++) {
            TableColumnInfo colInfo = (TableColumnInfo) tableRowCol.element(0,j);
            columnWd = colInfo.actualWidth+cellSpacing;
            if ((clickX >= columnX) && (clickX <= columnX+columnWd))
                break;
            else
                columnX += columnWd;
        }
        if (j > numberOfColumns) {
            return numberOfColumns;
        }
        else
            return j;
    }


    /**
     * Lists the table attributes the editor offers with their defaults; BORDER is marked as not
     * implemented while CELLSPACING and CELLPADDING are.
     */
    Vector attributeList() {
        Vector attrlist = new  Vector();
        Vector choices  = null;
        TagAttribute attr = null;

        attr = new IntegerAttribute("BORDER",false,BORDER_DEFAULT);
        attr.setIsImplemented(false);
        attrlist.addElement(attr);
        attr = new IntegerAttribute("CELLSPACING",false,CELLSPACING_DEFAULT);
        attr.setIsImplemented(true);
        attrlist.addElement(attr);
        attr = new IntegerAttribute("CELLPADDING",false,CELLPADDING_DEFAULT);
        attr.setIsImplemented(true);
        attrlist.addElement(attr);
        attr = new TextAttribute("WIDTH",true,WIDTH_DEFAULT);
        attrlist.addElement(attr);
        attr = new TextAttribute("HEIGHT",true,HEIGHT_DEFAULT);
        attrlist.addElement(attr);


        return attrlist;
    }

    /**
     * Reads the tag's attributes into the table fields. Width, height and caption height are reset
     * first; border, spacing and padding keep their earlier values when their attribute is absent,
     * and nothing else changes when the tag has no attribute table.
     */
    public void setAttributes() {

        // Initialize the caption height
        captionHeight = 0;

        // Initialize the width and height dimensions of the table
        specifiedTableWidth =0;
        percentTableWidthSpecified = false;
        specifiedTableHeight = 0;
        percentTableHeightSpecified = false;

        // Do nothing if the attribute table is null
        if (tag.attributes == null) {
            return;
        }

        else {
            // Parse 'border' attribute either as "true" or as a size.
            String attributeString = tag.attributes.getProperty("BORDER", null);
            // BORDER "true" turns the border on at the current size; an integer sets the size; 0
            // or text that is not an integer turns it off.
            if (attributeString != null) {
                if (attributeString.equals("true"))
                    hasBorder = true;
                else {
                    hasBorder = true;
                    try {
                        borderSize = Integer.valueOf(attributeString.toString());
                    } catch (NumberFormatException e) {
                        borderSize = 0;
                    }
                    if (borderSize == 0)
                        hasBorder = false;
                }
            }

            // CELLSPACING
            attributeString = tag.attributes.getProperty("CELLSPACING", null);
            // A CELLSPACING that is not an integer falls back to the default of 2; CELLPADDING
            // below does the same with 3.
            if (attributeString != null) {
                try {
                    cellSpacing = Integer.valueOf(attributeString.toString()).intValue();
                }catch (NumberFormatException e) {
                    cellSpacing = CELLSPACING_DEFAULT;
                }
            }
            // CELLPADDING
            attributeString  = tag.attributes.getProperty("CELLPADDING", null);
            if (attributeString != null) {
                try {
                    cellPadding = Integer.valueOf(attributeString.toString()).intValue();
                }catch (NumberFormatException e) {
                    cellPadding = CELLPADDING_DEFAULT;
                }
            }

            // ALIGN like "LEFT", "RIGHT", "CENTER"
            attributeString  = tag.attributes.getProperty("ALIGN", null);
            // The hint is reset before parsing, so an unknown ALIGN value leaves -1.
            tableAlignHintX = -1;
            if (attributeString != null) {
                String alignString;
                alignString = attributeString.trim().toLowerCase();
                if (alignString.equals("left"))
                    tableAlignHintX = 0;
                else if (alignString.equals("center"))
                    tableAlignHintX = 0.5f;
                else if (alignString.equals("right"))
                    tableAlignHintX = 1;
            }
            // BGCOLOR

            attributeString  = tag.attributes.getProperty("BGCOLOR",null);
            // A leading '#' is dropped and the rest lowercased before colorFromStr; no BGCOLOR
            // sets a null background.
            if (attributeString != null) {
                if (attributeString.trim().startsWith("#")) {
                    String colorString = (attributeString.trim().substring(1)).toLowerCase();
                    setBackgroundColor(colorFromStr(colorString));
                } else  {
                    String colorString = attributeString.trim().toLowerCase();
                    setBackgroundColor(colorFromStr(colorString));
                }
            } else
                setBackgroundColor(null);

            // Get the specified TABLE width and height dimensions
            attributeString = tag.attributes.getProperty("WIDTH", null);
            // "50%" gives 50 with the percent flag; a percentage outside 1 to 100 or not numeric
            // clears both. A plain number is a pixel width and anything else gives 0.
            if (attributeString != null) {
                // Find if this is a percentage width
                if (attributeString.endsWith("%")) {
                    int percentIndex = attributeString.lastIndexOf("%");
                    String widthString = attributeString.substring(0,percentIndex);
                    try {
                        specifiedTableWidth = Integer.valueOf(widthString).intValue();
                        percentTableWidthSpecified = true;
                    }catch (NumberFormatException e) {
                        specifiedTableWidth = 0;
                        percentTableWidthSpecified = false;
                    }
                    if ((specifiedTableWidth > 100) || (specifiedTableWidth <= 0)) {
                        specifiedTableWidth = 0;
                        percentTableWidthSpecified = false;
                    }
                } else {
                    try {
                        specifiedTableWidth = Integer.valueOf(attributeString).intValue();
                    }catch (NumberFormatException e) {
                        specifiedTableWidth = 0;
                    }
                    percentTableWidthSpecified = false;
                }

            }
            // HEIGHT takes the same two forms, parsed into specifiedTableHeight and its percent
            // flag.
            attributeString = tag.attributes.getProperty("HEIGHT", null);
            if (attributeString != null) {
                // Find if this is a percentage height
                if (attributeString.endsWith("%")) {
                    int percentIndex = attributeString.lastIndexOf("%");
                    String heightString = attributeString.substring(0,percentIndex);
                    try {
                        specifiedTableHeight = Integer.valueOf(heightString).intValue();
                        percentTableHeightSpecified = true;
                    }catch (NumberFormatException e) {
                        specifiedTableHeight = 0;
                        percentTableHeightSpecified = false;
                    }
                } else {
                    try {
                        specifiedTableHeight = Integer.valueOf(attributeString).intValue();
                        percentTableHeightSpecified = false;
                    }catch (NumberFormatException e) {
                        specifiedTableHeight = 0;
                        percentTableHeightSpecified = false;
                    }
                }
            }
        }
    }


    /**
     * Returns 0 until the tag closes. Otherwise it is the column minima plus spacing and border,
     * at least the caption minimum: minima 40 and 60, spacing 2 and border 1 give 100+6+2 = 108,
     * and a pixel WIDTH of 300 returns 300.
     */
    public int getMinimumWidth(Graphics g) {
        if (parseComplete == false) return 0;
        if (fullyBaked == false)
            bake();
        Dimension newCaptionSize = new Dimension();
        newCaptionSize.width = 0;
        newCaptionSize.height = 0;
        if (captionTagView != null)
            newCaptionSize.width = captionTagView.getMinimumWidth(g);
        // minimum widths of the columns plus the cell spacing and the border
        int minWidth = tableMinimumWidth + (numberOfColumns+1)*cellSpacing + 2*borderSize;
        if (minWidth < newCaptionSize.width)
            minWidth = newCaptionSize.width;
        int returnedWidth = minWidth;
        // Side effect: a pixel WIDTH below the minimum, e.g. 80 against 108, is replaced by the
        // minimum in specifiedTableWidth.
        if (specifiedTableWidth!=0) {
            if (percentTableWidthSpecified) {
                returnedWidth = minWidth;
            } else if ((minWidth < specifiedTableWidth)) {
                returnedWidth = specifiedTableWidth;
            }
            else {
                // Reset the specified width as it is less than the minimum width
                specifiedTableWidth = minWidth;
                returnedWidth = minWidth;
            }
        }
        return returnedWidth;
    }

    // Percent widths are not used as the preferred width
    public int getPreferredWidthPixels(Graphics g) {
        if (parseComplete == false) return 0;
        if (fullyBaked == false)
            bake();
        Dimension newCaptionSize = new Dimension();
        newCaptionSize.width = 0;
        newCaptionSize.height = 0;
        if (captionTagView != null)
            newCaptionSize.width = captionTagView.getPreferredWidthPixels(g);
        // Column maxima plus spacing and border, then at least the caption's preferred width and
        // at least a pixel WIDTH.
        int preferredWidth = tableMaximumWidth + (numberOfColumns+1)*cellSpacing + 2*borderSize;
        int returnedWidth = preferredWidth;
        if (returnedWidth < newCaptionSize.width)
            returnedWidth = newCaptionSize.width;
        // at least the specified width, only for pixel width tables
        if ((specifiedTableWidth != 0) && (!percentTableWidthSpecified) && (returnedWidth <= specifiedTableWidth))
            returnedWidth = specifiedTableWidth;

        return returnedWidth;
    }

    /**
     * For a percent table this returns the percentage itself, e.g. 50, while getPreferredWidthType
     * reports SIZE_PERCENTAGE so the caller reads it as such.
     */
    public int getPreferredWidth(Graphics g) {
        int returnedWidth = getPreferredWidthPixels(g);
        if (specifiedTableWidth!=0) {
            if (percentTableWidthSpecified) {
                return specifiedTableWidth;
            }
            else if (returnedWidth <= specifiedTableWidth)
                returnedWidth = specifiedTableWidth;
        }
        return returnedWidth;
    }

    // 1 for a percent width, 0 for a pixel width
    public int getPreferredWidthType(Graphics g) {
        if (percentTableWidthSpecified)
            return SIZE_PERCENTAGE;
        else
            return SIZE_PIXELS;
    }

    /* Compute the desired height so that the parent can leave the space for us */
    public int getMinimumHeightForWidth(int newWidth,Graphics g) {

        // Computes the same widths as setSize for the offered width without resizing cells, and
        // returns the rows plus caption plus both borders, with a further 5 pixels when the
        // caption is at the bottom; 0 until the tag closes.
        if (parseComplete == false) return 0;

        if (fullyBaked == false)
            bake();

        // setCellWidthHeight reads this width; setSize sets it again before the real sizing.
        parentWidth = newWidth;

        // Adjust the column widths and row heights of cells
        setCellWidthHeight(false);

        // Compute our own height
        setTableWidthHeight();

        // size the CAPTION if any
        if (captionTagView != null) {
                Dimension newCaptionSize = new Dimension();
                newCaptionSize.width = captionTagView.getPreferredWidthPixels(g);
                if (newCaptionSize.width > newWidth)
                        newCaptionSize.width = newWidth;
                newCaptionSize.height= captionTagView.getMinimumHeightForWidth(newCaptionSize.width,g);
                captionTagView.setSize(newCaptionSize,g);
                captionHeight = captionTagView.height + 5;
        }
        else
            captionHeight = 0;

        // E.g. tableHeight 200, a caption of 25 including its gap, border 1 and a bottom caption
        // give 200+25+2+5 = 232.
        int returnedHeight = 0;
        if (captionAlign == 2)
            returnedHeight = tableHeight + captionHeight + 2*borderSize +5;
        else
            returnedHeight = tableHeight + captionHeight + 2*borderSize;
        return returnedHeight;
    }

    /**
     * Null until layout has run (workDone 2), since x, y, width and height are not final before
     * that.
     */
    public Rectangle bounds() {
        if (workDone < 2)
            return null;
        else
            return new Rectangle(x, y, width, height);
    }

    /* Function to find out the Border Size of the Table for painting at the position of the Caret */
    public int getPaintedBorderSize() {
        // In edit mode a border below 1 is reported as 1, matching the one-pixel outline drawn
        // there.
        int paintedBorderSize = borderSize;
        Page page = getPage();
        // at least one pixel in edit mode
        if ((page != null) && (paintedBorderSize < 1) && page.editMode())
            paintedBorderSize = 1;
        return paintedBorderSize;
    }

    /**
     * A null selection clears each cell's selected flag and each row and column flag; any other
     * selection marks all rows and columns selected, which lets deleteSelectedRow and
     * deleteSelectedColumn proceed.
     */
    public void selectionChanged(Page page, Selection selection) {
        TableColumnInfo colInfo;
        TableRowInfo rowInfo;

        if (selection == null) {
            // Reset the cells selection flag
            for (int i=1; i<numberOfRows+1; i++) {
                for (int j=1; j<numberOfColumns+1; j++) {
                    TD_View td = (TD_View)tableRowCol.element(i,j);
                    if (td != null)
                        td.setSelected(false);
                    // Reset the column selected flag in the tableColumn info
                    colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                    colInfo.selected = false;
                    colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                }
                rowInfo = (TableRowInfo) tableRowCol.element(i,0);
                rowInfo.selected = false;
            }

        } else {
            // Mark all the rows and columns as selected
            for (int i=1; i<numberOfRows+1; i++) {
                for (int j=1; j<numberOfColumns+1; j++) {
                    colInfo = (TableColumnInfo) tableRowCol.element(0,j);
                    colInfo.selected = true;
                }
                rowInfo = (TableRowInfo) tableRowCol.element(i,0);
                rowInfo.selected = true;
            }
        }
    }


    /**
     * Added children are ignored until the tag closes; afterwards an added cell gets the table
     * padding and the table is marked for rebuild and relayout.
     */
    public void viewAdded(TagView childView) {
        // Unless the TABLE tag has been closed put off the invalidation

        if (parseComplete == false) return;

        fullyBaked = false;
        // Set the cell padding of an added cell
        if ((childView instanceof TD_View) || (childView instanceof TH_View))
            ((TD_View)childView).setCellPadding(cellPadding);
        super.viewAdded(childView);

        invalidate(0);
    }

    /**
     * A removed paragraph's last painted area is passed to the parent's invalidateBackground, then
     * the table is marked for rebuild.
     */
    public void viewRemoved(TagView childView) {

        if (parseComplete == false) return;

        if (childView instanceof Paragraph) {
            Rectangle rect = ((Paragraph) childView).getLastPaintBounds();
            if ((rect != null) && (parent != null)) {
                ((TagView)parent).invalidateBackground(rect);
            }
        }

        fullyBaked = false;
        super.viewRemoved(childView);
        invalidate(0);
    }

    /**
     * Cursor moves need no action here; only selection changes affect the table.
     */
    public void cursorMoved(Page page, CursorPos cursorPos) {
    }

    /**
     * Puts the cursor at the start of cell (1,1) when the grid exists and that slot holds a cell.
     */
    private void moveToFirstCell() {
        TD_View toCell;
        if ((tableRowCol != null) && ((toCell = (TD_View)tableRowCol.element(1,1)) != null))
            moveCursorToCell(toCell);
    }

    /**
     * Finds the grid slot of the cell holding the cursor by identity, picks the next or previous
     * cell, clears the selection, moves the cursor to its start and selects it; returns false when
     * the cursor is in no cell of this grid.
     */
    private boolean processTab(String event) {
        TD_View fromCell = getCellWithCursor();
        TD_View toCell = null;
        for (int i=1; i<numberOfRows+1; i++)
            for (int j=1; j<numberOfColumns+1; j++) {
                TD_View thisCell = (TD_View)tableRowCol.element(i,j);
                if (thisCell == fromCell) {
                    if (event.equals("NextTab"))
                        toCell = getNextTabCell(i,j);
                    else if (event.equals("PreviousTab"))
                        toCell = getPreviousTabCell(i,j);
                    // Going back from the first cell there is nowhere to move; the event still
                    // counts as handled.
                    if (toCell == null) {
                        Debug.g.println("TABLE.processTab, Can't go anywhere");
                        return true;
                    }
                    getPage().removeSelection();
                    moveCursorToCell(toCell);
                    selectCell(toCell);
                    return true;
                }
            }
        return false;
    }

    /**
     * Moves right, wraps to column 1 of the next row, and skips empty or covered slots. Past the
     * last slot a new row is inserted and the grid rebaked first, e.g. from (2,2) in a 2x2 table
     * Tab inserts row 3 and lands on (3,1).
     */
    private TD_View getNextTabCell(int row, int col) {
        int nextCellRow,nextCellCol;
        TD_View toCell;
        if ((col+1) > numberOfColumns) {
            if ((row+1) > numberOfRows) {
                // Let Tab insert at the end as a new row
                insertRow(numberOfRows,1);
            }
            nextCellRow = row+1;
            nextCellCol = 1;
        } else {
            nextCellRow = row;
            nextCellCol = col+1;
        }
        toCell = (TD_View)tableRowCol.element(nextCellRow,nextCellCol);
        while (toCell == null) {
            // Continue from this place to find a cell to focus
            if ((nextCellCol+1) <= numberOfColumns) {
                nextCellCol++;
            } else {
                if ((nextCellRow+1) > numberOfRows) {
                    // Let Tab insert at the end as a new row
                    insertRow(numberOfRows,1);
                }
                nextCellRow++;
                nextCellCol = 1;
            }
            toCell = (TD_View)tableRowCol.element(nextCellRow,nextCellCol);
        }
        return toCell;
    }

    /**
     * Moves left, wraps to the last column of the previous row, and skips empty or covered slots
     * going backwards.
     */
    private TD_View getPreviousTabCell(int row, int col) {
        // Nothing before the first cell
        if ((row == 1) && (col == 1))
            return null;
        int nextCellRow,nextCellCol;
        TD_View toCell;
        if ((col-1) == 0) {
            nextCellRow = row-1;
            nextCellCol = numberOfColumns;
        } else {
            nextCellRow = row;
            nextCellCol = col-1;
        }
        toCell = (TD_View)tableRowCol.element(nextCellRow,nextCellCol);
        while (toCell == null) {
            // Continue from this place to find a cell to focus
            if ((nextCellCol-1) != 0) {
                nextCellCol--;
            } else {
                nextCellRow--;
                nextCellCol = numberOfColumns;
            }
            toCell = (TD_View)tableRowCol.element(nextCellRow,nextCellCol);
        }
        return toCell;
    }

    /**
     * Climbs from the cursor's view through its parents to the nearest TD_View, or null when the
     * cursor is not inside a cell.
     */
    private TD_View getCellWithCursor() {
        CursorPos cursor = getPage().getCursorPos();
        TagView tagview;
        for (tagview = cursor.viewable.getTagView(); (tagview != null) && (!(tagview instanceof TD_View));
            tagview = (TagView) tagview.getParent()) {
        }
        if (tagview != null)
            return (TD_View) tagview;
        return null;
    }

    private void moveCursorToCell (TD_View toCell) {
        getPage().moveCursor(toCell.cursorIncoming(false));
    }

    /**
     * Element groups the table may contain and appear in, the same whatever the contents mode.
     */
    private static final String[] canContain = {"CAPTION", "TR", "table_content"};

    protected String[] getCanContainStrings (int contentsMode) {
        return canContain;
    }

    private static final String[] canAppearIn = {"body.content","block", "p.content"};
    protected String[] getCanAppearInStrings (int contentsMode) {
        return canAppearIn;
    }

    /**
     * The table owns two cursor positions, offset 0 before it and offset 1 after it. From before,
     * the parent is asked to move left, but the cursor stays if that lands inside the table; from
     * after, it enters the content at its end; from inside, it follows the inherited movement.
     */
    public CursorPos cursorLeft(CursorPos oldPos) {
        CursorPos newPos = null;
        if ((oldPos != null) && (oldPos.viewable == ((Viewable)this)) && (oldPos.offset == 0)){
            newPos = ((TagView)parent).cursorLeft (oldPos);
            if ((newPos != null) && (newPos.viewable != null)) {
                TagView newTagView = newPos.viewable.getTagView();
                if ((newTagView != null) && (hasDescendant(newTagView)))
                    newPos = oldPos;
            }
        } else if ((oldPos != null) && (oldPos.viewable == ((Viewable)this)) && (oldPos.offset > 0)){
            newPos = super.cursorIncoming(true);
        } else {
            newPos = super.cursorLeft(oldPos);
        }

        boolean goOneBefore = false;

        TagView oldTagView = null;
        if ((oldPos != null) && (oldPos.viewable != null))
            oldTagView = oldPos.viewable.getTagView();

        TagView newTagView = null;
        if ((newPos != null) && (newPos.viewable != null))
            newTagView = newPos.viewable.getTagView();

        // Leaving from inside onto a view the table does not contain settles on the before
        // position instead.
        if ((oldTagView != null) && (newTagView != null)) {
            if ((oldTagView != this) && !(hasDescendant(newTagView))) {
                // Cursor backed up onto a view which we are not part of.
                goOneBefore = true;
            }
        }

        // A move that went nowhere also settles on the before position.
        if ((oldPos != null) && (newPos != null)) {
            if (oldPos.equals(newPos)) {
                goOneBefore = true;
            }
        }

        if (goOneBefore) {
            return new CursorPos(((Viewable)this),0);
        } else {
            return newPos;
        }
    }

    /**
     * Mirror of cursorLeft: from after, the parent moves right unless that lands inside; from
     * before, the cursor enters the content at its start; leaving from inside, or not moving,
     * settles on the after position, offset 1.
     */
    public CursorPos cursorRight(CursorPos oldPos) {
        CursorPos newPos;
        if ((oldPos != null) && (oldPos.viewable == ((Viewable)this)) && (oldPos.offset > 0)){
            newPos = ((TagView)parent).cursorRight (oldPos);
            if ((newPos != null) && (newPos.viewable != null)) {
                TagView newTagView = newPos.viewable.getTagView();
                if ((newTagView != null) && (hasDescendant(newTagView)))
                    newPos = oldPos;
            }
        } else if ((oldPos != null) && (oldPos.viewable == ((Viewable)this)) && (oldPos.offset == 0)){
            newPos = super.cursorIncoming(false);
        } else {
            newPos = super.cursorRight(oldPos);
        }

        boolean goOneBeyond = false;

        TagView oldTagView = null;
        if ((oldPos != null) && (oldPos.viewable != null))
            oldTagView = oldPos.viewable.getTagView();

        TagView newTagView = null;
        if ((newPos != null) && (newPos.viewable != null))
            newTagView = newPos.viewable.getTagView();

        if ((oldTagView != null) && (newTagView != null)) {
            if ((oldTagView != this) && !(hasDescendant(newTagView))) {
                // Cursor moved onto a view which we are not part of.
                goOneBeyond = true;
            }
        }

        if ((oldPos != null) && (newPos != null)) {
            if (oldPos.equals(newPos)) {
                goOneBeyond = true;
            }
        }

        if (goOneBeyond) {
            return new CursorPos(((Viewable)this),1);
        } else {
            return newPos;
        }
    }

    /**
     * get cursor position for incoming cursor  by forward/backward traversal
     */
    public CursorPos cursorIncoming(boolean gotoEnd) {
        // The table's own before and after positions, not positions in its content; selectTable
        // reaches the content through the inherited version.
        return new CursorPos ( ((Viewable)this), gotoEnd ? 1 : 0);
    }


    /**
     * Return the rectangle which bounds the corresponding Cursor
     * Check for the cursor offset and return the last position
     */

    public Rectangle getCursorRect(CursorPos cursorPos) {
        // The after position draws the caret at the table's right edge; other positions use the
        // inherited rectangle.
        if ((cursorPos.viewable == ((Viewable)this)) && (cursorPos.offset > 0))
            return new Rectangle(x+width, y, width, height);
        else
            return  super.getCursorRect(cursorPos);
    }

    // Adds the rows of the table row by row until the print page is full.
    public Rectangle getPrintRectangle(int X, int Y, int Width, int Height, int height_used) {
        // The page is already filled height_used pixels below Y, and cur_height counts how much of
        // the table fits after that; rows without a TR view are not counted. E.g. page Height 800,
        // height_used 100 and rows of 300: two rows fit, the third would need 1000 and waits,
        // giving a height of 700.
        int cur_height = 0;
        Rectangle printRect = new Rectangle(X, Y, Width, height_used);
        for (int row = 1; row < numberOfRows + 1; row++) {
            TableRowInfo rowInfo = (TableRowInfo) tableRowCol.element(row,0);
            TR_View tr = rowInfo.tableRow;
                if (tr != null) {
                    // Rows ending at or above the part of the page already used were printed
                    // before and are skipped.
                    if (Y + height_used < tr.y + rowInfo.rowHeight) {

                        // A row starting below the page bottom ends the scan.
                        if (Y + Height < tr.y) {
                            // The rest of the table is not on this page
                            break;
                        }
                        // The row does not fit into what is left; rows no taller than a page move
                        // to the next page, and taller ones are split below.
                        if ((rowInfo.rowHeight + height_used + cur_height) > Height) {
                            // This row does not fit into the rest of the page
                            if (rowInfo.rowHeight > Height) {
                                // A row even bigger than the height of the page

                                if (numberOfColumns == 1) {
                                    // In a single-column table, when the cell fills its row, the
                                    // cell decides how much of itself fits and only the growth it
                                    // reports is kept.
                                    int col = 1;    // for a single column table
                                    boolean done = false;
                                    TD_View td = (TD_View)tableRowCol.element(row, col);
                                    if ((td != null) && (td.cellHeight == rowInfo.rowHeight)) {
                                        // Let the cell decide how much of it goes on this page
                                        Rectangle nextRect = td.getPrintRectangle(X, Y, Width, Height, height_used+cur_height);

                                        int new_height = nextRect.height - height_used - cur_height;
                                        if (new_height > 0)
                                            cur_height += new_height;
                                        done = true;
                                    }
                                    break;
                                }
                                else if ((height_used + cur_height > 0) && ((rowInfo.rowHeight-Height) <= (Height-height_used-cur_height))) {
                                    // Fill the rest of this page with the row
                                    int remains = Height - height_used - cur_height;
                                    // Reached when the page already holds something and the part
                                    // of the row beyond one page is no larger than what is left:
                                    // the rest of the page is filled, e.g. Height 800, 300 used
                                    // and a 1000-pixel row, since 200 <= 500.
                                    cur_height += remains;
                                    break;
                                } else if (tr.y < Y) {
                                    // The row started on an earlier page; print what is left of it
		                    int rowPrinted = Y - tr.y;
		                    // The row began on an earlier page: the part not yet printed is added,
		                    // or a full page when more than a page remains, e.g. a 1500-pixel row
		                    // at tr.y 0 with Y 800 and nothing used yet has 700 left.
		                    int heightLeft = rowInfo.rowHeight - rowPrinted;
                                    if (heightLeft > Height) {
                                        // advance by the height of a page
                                        cur_height += Height;
                                        break;
                                    } else {
                                        cur_height += heightLeft;
                                        break;
                                    }
                                } else {
                                    // Otherwise the remaining space goes to the row only when it
                                    // is more than an eighth of the page, e.g. 100 pixels for a
                                    // page of 800.
                                    int remains = Height - height_used - cur_height;
                                    if (remains > (Height/8))
                                        cur_height += remains;
                                    break;
                                }
                            } else {
                                // Leave the row for the next page
                                break;
                            }
                        } else {
                            // A row that fits is added whole.
                            cur_height += rowInfo.rowHeight;
                        }

                    }
                }

        }
        // The result keeps X, Y and Width and covers the part of the page already used plus the
        // table rows placed on it.
        printRect.resize(Width, height_used+cur_height);
        return printRect;
    }

}
