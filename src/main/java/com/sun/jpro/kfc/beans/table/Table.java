package com.sun.jpro.kfc.beans.table;

import com.sun.jpro.kfc.beans.shared.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * A multicolumn list with scrollbars.  Columns may be individually
 * resized using the pointer.
 *
 */
public
class Table extends Scroller
{
	private static final String sccs_id = "@(#)Table.java 1.21 96/10/02 SMI";

    ViewPanel header,pinnedColumn;
    boolean showHorzScrollbar = true, showVertScrollbar = true;

    // Each row is a vector
    int numRows, numVisibleRows;
    Vector rows[];

    // Sub-set of backing storage.
    int numFilteredRows;
    Vector filteredRows[];

    // These vars track column information
    int numColumns;
    ColumnData colInfo[] = new ColumnData[9];

    // The topleft row and column of the viewport.
    int firstrow, firstcol;

    // Index of pinned column; -1 if no column is pinned.
    int pinnedcol = -1;

    // scrollx is where the first column is placed in the viewport.
    int scrollx, rowh, baseline;

    // margins
    int hmargin = 10, vmargin = 2;
    int hgap = 3, vgap = 1;

    // this is for the views
    Image viewBuffer;
    Image headerBuffer;

    // Flag indicates whether column and row dividers are displayed
    boolean showColDivs, showRowDivs;

    // Flag indicates whether selection should be displayed. Does not effect select()
    // and isSelected() methods.
    boolean showSelection = true;

    // Font
    Font font = Context.getFontProperty("plainFont");
    Font labelFont = Context.getFontProperty("labelFont");

    // Selection vars.
    boolean multipleSelections;
    int[] selected = new int[0];

    // Column resizing vars.
    boolean columnsResizable = true, resizing;
    int resizeColumn, startx, endx;
    int z;

    // For editing columns
    TextField[] textField = new TextField[20];

    // store selection keys
    StringBuffer searchPattern = new StringBuffer();

    private int _sortIndex, _filterIndex;
    private String _filterExpr;
    private long _lastTime;

    public Table()
    {
        this(0);
    }

    /**
     * Create a table sized for the number of visible rows provided.
     * @param rows number of visible rows used for the preferred size, or 0
     * @see #preferredSize(int)
     */
    public Table(int rows)
    {
        add("Header", header = new ViewPanel());
        header.hide();

        this.rows = new Vector[40];
        // filteredRows shares the backing array until filter() makes a separate one.
        filteredRows = this.rows;
        numVisibleRows = rows;

        // Colors from the context properties, if set.
        Color c;

        if ((c = Context.getColorProperty("Table.viewportBackground")) != null)
            viewport.setBackground(c);
		if ((c = Context.getColorProperty("Table.viewportForeground")) != null)
            viewport.setForeground(c);
		if ((c = Context.getColorProperty("Table.headerBackground")) != null)
            header.setBackground(c);
		if ((c = Context.getColorProperty("Table.headerForeground")) != null)
            header.setForeground(c);
    }

    /**
     * Computes row height, baseline and header height from the fonts.
     */
    public void addNotify()
    {
        super.addNotify();

        FontMetrics fm = getFontMetrics(font);
        if (fm != null)
        {
            baseline = fm.getAscent();
            // Row height is the font height plus a vmargin above and below; rows are also spaced
            // by another vmargin.
            rowh = fm.getHeight() + 2 * vmargin;
        }

        fm = getFontMetrics(labelFont);
        if (fm != null)
        {
            Dimension d = header.size();
            // The header is never made shorter than its current height, so a taller image label
            // still fits.
            int ht = Math.max(fm.getHeight() + 2 * vmargin, d.height);
            header.resize(100, ht);
        }
    }

    /**
     * Return the table's viewport as a component.
     */
    public Component viewportArea()
    {
        return viewport;
    }

    /**
     * Return the table's column headers as a component.
     */
    public Component headerArea()
    {
        return header;
    }

    /**
     * Scroll the table so the specified row and column are just visible.
     */
    public void scrollTo(int col, int row)
    {
        int vis;

        vis = getVisibleColumns();
        // vis/2 centers the target; the min with numColumns - vis keeps the last page full. With
        // few columns this can go negative.
        if (col < firstcol || col > firstcol+vis)
        {
            firstcol = Math.max(col - vis/2, 0);
            firstcol = Math.min(numColumns - vis, firstcol);
            hbar.setValue(firstcol);
            repaint();
        }

        // Same for rows
        vis = getVisibleRows();
        if (row < firstrow || row > firstrow+vis)
        {
            firstrow = Math.max(row - vis/2, 0);
            firstrow = Math.max(Math.min(numRows - vis, firstrow), 0);
            vbar.setValue(firstrow);
            repaint();
        }
    }

    // This is the scrolled width at present...
    public Dimension getScrollAreaSize()
    {
        int i;
        int width, height;

        width = hmargin;
        for (i = 0 ; i < numColumns ; ++i)
        {
            width += colInfo[i].width + hmargin;
        }
        height = numRows * (rowh + vmargin);

        return new Dimension(width, height);
    }

    /**
     * The table manages its scrollbars when
     * <ul><li>rows or columns are added, deleted, or resized
     * or the viewport width is changed.</li></ul>
     * In general application programmers will not have to
     * call this method except possibly after
     * setting last column width to 0.
     */

    public void manageScrollbars()
    {
        /*
         * Manage vertical bar first because it affects horizontal
         * by consuming screen real estate.
         */
        boolean changed1 = manageVbar();
        // The vertical bar is checked again only when the horizontal bar appeared or vanished,
        // since that changes the height left for rows.
        boolean changed2 = manageHbar();
        if (changed2)
        {
            changed1 = manageVbar();
        }

        if (changed1 || changed2)
        {
            validate();
        }
    }

    // Manages horizontal scrollbar.
    // Pinned column is counted.

    private boolean manageHbar()
    {
        int min = 0, max, val, vis;
        int numcols, viscols;
        boolean changed = false;

        if (showHorzScrollbar)
        {
            numcols  = getNumColumns();
            viscols = getVisibleColumns();

            // turn on scrollbars if they will be useful...
            if (numcols > 1 && (numcols - viscols) > 0)
            {
                if (! hbar.isVisible())
                {
                    hbar.show();
                    hbar.setLineIncrement(1);
                    changed = true;
                }

                // viewport dim
                Dimension vdim = size();

                if ((vbar != null) && vbar.isVisible())
                {
                    Dimension sdim = vbar.preferredSize();
                    vdim.width -= sdim.width;
                }

                if ((pinnedColumn != null) && pinnedColumn.isVisible())
                {
                    Dimension pdim = pinnedColumn.preferredSize();
                    vdim.width -= pdim.width;
                }

                int sw = scrollableWidth();
                int width = hmargin;
                val = Math.min(hbar.getValue(), numColumns);
                max = val;

                // max is computed but setValues below always uses numColumns as the maximum.
                while (max < numColumns && width < sw - vdim.width)
                {
                    width += colInfo[max].width + hmargin;
                    max++;
                }

                vis = Math.max(viscols, 1);
                // The scrollbar ranges over column indexes, not pixels; one line step is one
                // column.
                hbar.setValues(val, vis, min, numColumns);
                hbar.setPageIncrement(vis);
                setLeftColumn(val);
            }
            else if (hbar.isVisible())
            {
                hbar.hide();
                hbar.setValue(0);
                setLeftColumn(0);
                changed = true;
            }
        }
        return changed;
    }


    // Manages vertical scrollbar.

    private boolean manageVbar()
    {
        int min = 0, max, val, vis;
        int numrows, visrows;
        boolean changed = false;

        if (showVertScrollbar)
        {
            numrows = getNumRows();
            visrows = getVisibleRows();
            if ((numrows - visrows) > 0)
            {
                if (! vbar.isVisible())
                {
                    vbar.show();
                    changed = true;
                }

                max = numrows;
                // Clamp the stored position so a shrunken row count does not leave the bar past
                // its maximum.
                val = Math.min(vbar.getValue(), max);
                vis = Math.max(visrows, 1);

                vbar.setValues(val, vis, min, max);
                vbar.setLineIncrement(1);
                vbar.setPageIncrement(vis);
                setTopRow(val);
            }
            else if (vbar.isVisible())
            {
                vbar.hide();
                vbar.setValue(0);
                setTopRow(0);
                changed = true;
            }
        }
        return(changed);
    }

    /**
     * Returns the preferred width and height
     * of a table with <code> rows </code> visible rows.
     * The size is computed from the current
     * state and properties like font and margins.
     *
     * @param rows number of visible rows.
     * @see #preferredSize()
     */
	public Dimension preferredSize(int rows)
	{
	    Dimension p = getScrollAreaSize();
        p.height = rows * (rowh + vmargin);
        p.width = scrollableWidth();

        if (header != null)
        {
		    Dimension d = header.size();
            p.height += d.height;
        }

		return p;
	}

    /**
     * Returns preferredSize(int rows) where rows
     * is the number of visible rows specified at construction time,
     * or the superclass's preferred size if that is 0.
     * @see #preferredSize(int)
     */
    public Dimension preferredSize()
    {
        if (numVisibleRows > 0)
            return preferredSize(numVisibleRows);
        else
            return super.preferredSize();
    }

    /**
     * A row is a vector of objects.
     * If row.elementAt(x) is type <code> Integer </code>,
     * String.valueOf(row.elementAt(x).intValue())
     * is displayed in column x's cell.
     * Otherwise row.elementAt(x).toString() is displayed.
     *
     * Appends <code> row </code> to the current table.
     */
    public synchronized void addRow(Vector row)
    {
        addRow(row, -1);
    }

    /**
     * Inserts <code> row </code> before the row at <code> index </code>
     */
    public synchronized void addRow(Vector row, int index)
    {
        Object o;
        int i = 0;
        Vector newrow = new Vector();

        for (Enumeration e = row.elements() ; e.hasMoreElements() ; )
        {
            o = e.nextElement();
            if ((o instanceof String))
                ;
            else if ((o instanceof Image))
                rowh = Math.max(rowh, ((Image)o).getHeight(this));
            newrow.addElement(o);
            ++i;
        }

		// When the backing array is full it grows by 100 slots. filteredRows is reset to the same
		// array, which drops any active filter.
		if (numRows == rows.length)
        {
		    Vector[] newrows = new Vector[rows.length+100];
            System.arraycopy(rows, 0, newrows, 0, rows.length);
            rows = newrows;
            filteredRows = newrows;
		}

        // Indexes below -1 or at or past the end fall back to append.
        if (index < -1 || index >= numRows)
            index = -1;

        // Append
        if (index == -1)
        {
            rows[numRows++] = newrow;
        }
        else
        {
            // Shifts rows down one place to open the slot at index; the growth above ensures
            // rows[numRows] exists.
            for (i = numRows ; i > index ; --i)
            {
                rows[i] = rows[i-1];
            }
            rows[index] = newrow;
            ++numRows;
            for (int j = 0 ; j < selected.length ; ++j)
            {
                if (selected[j] >= index)
                    ++selected[j];
            }
        }

        // Any add clears the filtered view back to all rows.
        filteredRows = rows;
        numFilteredRows = numRows;

        // The first row added sets the column count when no columns were defined; i is the element
        // count of that row.
        if (numColumns == 0 && i > 0)
            setNumColumns(i);

        manageScrollbars();
        repaint();
    }

    public synchronized void setRows(Vector[] newrows)
    {
        rows = newrows;
        filteredRows = newrows;
    	numFilteredRows = numRows = newrows.length;
        selected = new int[0];
        manageScrollbars();
        repaint();
    }

    public synchronized void replaceRow(Vector newRow, int index)
    {
        if (index >= 0 && index < numRows)
        {
            rows[index] = newRow;
            repaint();
        }
    }

    public synchronized void deleteRow(int index)
    {
        if (index >= 0 && index < numRows)
        {
            for (int i = index ; i < numRows-1 ; ++i)
                rows[i] = rows[i+1];
            numRows--;
            filteredRows = rows;
            numFilteredRows = numRows;

            if (isSelected(index))
            {
                // Position of the deleted row within the selection
                int pos = 0;
                // The search always ends, because isSelected just confirmed that index is present.
                while (selected[pos] != index)
                    ++pos;

                int[] newsel = new int[selected.length-1];
                if (newsel.length > 0)
                {
                    System.arraycopy(selected, 0, newsel, 0, pos);
                    System.arraycopy(selected, pos+1, newsel, pos, selected.length-(pos+1));
                }
                selected = newsel;
            }

            // Selected indexes past the deleted row move up by one so that they still point at the
            // same rows.
            for (int i = 0 ; i < selected.length ; ++i)
            {
                if (index < selected[i])
                    --selected[i];
            }

            manageScrollbars();
            repaint();
        }
    }

    /**
     * Removes all rows but doesn't affect column definitions.
     */
    public synchronized void clear()
    {
        filteredRows = rows = new Vector[100];
        numRows = 0;
        numFilteredRows = 0;
        firstrow = 0;
        selected = new int[0];
        manageScrollbars();
        repaint();
    }

    public Object getItem(int row, int col)
    {
        // Reads the filtered view, as getRow and the selection indexes do.
        return filteredRows[row].elementAt(col);
    }

    public Vector getRow(int row)
    {
        return filteredRows[row];
    }

    public int getNumColumns()
    {
        return numColumns;
    }

    public int getNumRows()
    {
        return numFilteredRows;
    }

    public int getColumnWidth(int col)
    {
        return colInfo[col].width;
    }

    public String getColumnLabel(int col)
    {
        return colInfo[col].label;
    }

    public boolean getColumnsResizable ()
    {
        return columnsResizable;
    }

    public int getVisibleRows()
    {
        Dimension vdim = size();

        if ((header != null) && header.isVisible())
        {
            Dimension hdim = header.preferredSize();
            vdim.height -= hdim.height;
        }

        if ((hbar != null) && hbar.isVisible())
        {
            Dimension sdim = hbar.preferredSize();
            vdim.height -= sdim.height;
        }

        // Take inset into account
        int visrows = (vdim.height-4) / (rowh + vmargin);

        return Math.max(visrows, 0);
    }

    public synchronized void setItem(int row, int col, Object item)
    {
        if (row >= 0 && row < numFilteredRows)
        {
            filteredRows[row].setElementAt(item, col);
            repaint();
        }
    }

    public synchronized void setColumnLabel(int col, String label)
    {
        // Valid columns are 0 to numColumns-1; setNumColumns or setColumnLabels must run first.
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.1"));

        FontMetrics fm = getToolkit().getFontMetrics(labelFont);
        colInfo[col].label = label;
        // Width is reset to the label's pixel width, so this replaces any width set earlier.
        colInfo[col].width = fm.stringWidth(label);
        colInfo[col].align = ALIGNMENT.LEFT;
        header.show();
    }

    public synchronized void setColumnLabel(int col, Image image)
    {
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.1"));

		colInfo[col].label = "";
		colInfo[col].image = image;
		colInfo[col].width = image.getWidth(this);
		colInfo[col].align = ALIGNMENT.CENTER;

		Dimension d = header.size();
		int h = Math.max(image.getHeight(this) + 2 * vmargin, d.height);

		header.resize(d.width, h);
		header.show();
    }

    public synchronized void setColumnLabels(Vector labels)
    {
        FontMetrics fm = getToolkit().getFontMetrics(labelFont);

        // Existing ColumnData are kept for the first columns and new ones made for the rest; the
        // label loop then overwrites them all.
        setNumColumns(labels.size());

        for (int i = 0 ; i < labels.size() ; ++i)
        {
            Object obj = labels.elementAt(i);
            if (obj instanceof String)
            {
                String lab = (String)obj;
                colInfo[i].label = lab;
                colInfo[i].width = fm.stringWidth(lab);
                colInfo[i].align = ALIGNMENT.LEFT;
            }
            else if (obj instanceof Image)
            {
                Image image = (Image)obj;
                colInfo[i].label = "";
                colInfo[i].image = image;
                colInfo[i].width = image.getWidth(this);
                colInfo[i].align = ALIGNMENT.CENTER;

                Dimension d = header.size();
                int ht = Math.max(image.getHeight(this) + 2 * vmargin, d.height);

                header.resize(d.width, ht);
            }
            else
            {
                colInfo[i].label = " ";
                colInfo[i].width = fm.stringWidth(" ");
                colInfo[i].align = ALIGNMENT.LEFT;
            }
        }
        header.show();
    }

    public synchronized void setSpanningLabelAmount(int col, int spanAmount)
    {
        // col+spanAmount must stay below numColumns, so a span never runs past the last column.
        if (col < 0 || col > numColumns - 1 || (col+spanAmount) >= numColumns)
        {
            throw new IllegalArgumentException("Column number out of range");
        }

        colInfo[col].spanningLabelAmount = spanAmount;
    }

    public synchronized void setNumColumns(int num)
    {
        if (num < 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Number__of__columns__le.2"));

        // Shrinking drops the ColumnData past num; growing adds default entries.
        ColumnData[] tmp = new ColumnData[num];
        int count = Math.min(num, numColumns);

        for (int i = 0 ; i < count ; ++i)
            tmp[i] = colInfo[i];

        for (int i = numColumns ; i < num ; ++i)
            tmp[i] = new ColumnData();

        numColumns = num;
        colInfo = tmp;
    }

    public synchronized void setColumnWidth(int col, int width)
    {
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.3"));

        colInfo[col].width = width;
    }

    public synchronized void setColumnWidth(int col, int width, ALIGNMENT align)
    {
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.4"));

        colInfo[col].width = width;
        colInfo[col].align = align;
    }

    public synchronized void setColumnWidthInChars(int col, int width)
    {
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.5"));

        FontMetrics fm = getToolkit().getFontMetrics(font);
        // Width in characters uses the width of 'a' and never shrinks the column below its current
        // width.
        colInfo[col].width = Math.max(width * fm.charWidth('a'), colInfo[col].width);
    }

    public synchronized void setColumnWidthInChars(int col, int width, ALIGNMENT alignment)
    {
		setColumnWidthInChars(col, width);
		colInfo[col].align = alignment;
    }


	private void setToDefaultCursor()
	{
		setCursor(Cursor.getDefaultCursor());
	}

	private void setToResizeCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
	}

    public synchronized void setColumnsResizable (boolean allow)
    {
        columnsResizable = allow;

        // If no longer resizable reset cursor.
        Frame frame;
        if (!columnsResizable && (frame = com.sun.jpro.kfc.beans.shared.Util.findFrame(this)) != null)
            setToDefaultCursor();
	}

    /**
     * Returns the column by which this table is currently sorted.
     */
    public int getSortColumn()
    {
        return _sortIndex;
    }

    /**
     * Returns the column to which the filter expression or string
     * (see setFilterExpression(String)) applies.
     */
    public int getFilterColumn()
    {
        return _filterIndex;
    }

    /**
     * Sets the String type column to sort by.
     */
    public void setSortColumn(int col)
    {
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.6"));

        _sortIndex = col;
    }

    /**
     * Sets the String type column to apply filter to.
     */
    public void setFilterColumn(int col)
    {
        if (col < 0 || col > numColumns - 1)
            throw new IllegalArgumentException(I18N.getMsg("sunw.kfc.beans.table.Table.Column__number__out__of.7"));

        _filterIndex = col;
    }

    /**
     * Sets the wildcard expression used to filter rows in the table.
     * String, Integer and Double elements of the filter column are
     * supported; the <code>toString</code> method is called on the
     * column element to create the String to be compared with the expression.
     * A <code> null </code> expression makes <code>filter()</code> do nothing.
     * @see #setFilterColumn(int)
     */

    public void setFilterExpression(String e)
    {
        _filterExpr = e;
    }

    /**
     * Returns a filter expression or string.
     * @see #setFilterExpression(String)
     */
    public String setFilterExpression()
    {
        return _filterExpr;
    }

    /**
     * Determines whether or not vertical lines are drawn between cells.
     * Default false.
     */
    public void showColumnDividers(boolean show)
    {
        if (show != showColDivs)
        {
            showColDivs = show;
            repaint();
        }
    }

    /**
     * Determines whether or not horizontal lines are drawn between cells.
     * Default false.
     */
    public void showRowDividers(boolean show)
    {
        if (show != showRowDivs)
        {
            showRowDivs = show;
            repaint();
        }
    }

    public void showHorizontalScrollbar(boolean show)
    {
        showHorzScrollbar = show;
        if (show)
            hbar.show();
        else
            hbar.hide();
    }

    public void showVerticalScrollbar(boolean show)
    {
        showVertScrollbar = show;
        if(show)
            vbar.show();
        else
            vbar.hide();
    }

    /**
     * Method to get selected row.
     * @return The selected row, or -1 unless exactly one row is selected.
     */

    public synchronized int getSelectedIndex()
    {
        int[] sel = getSelectedIndexes();
        if (sel.length == 1)
            return sel[0];
        else
            return -1;
    }

    /**
     * Returns an array of indexes of the selected rows, empty
     * if no rows are selected.
     * The indexes are in selection order.
     */
    public synchronized int[] getSelectedIndexes()
    {
        // The internal array is returned as is; changing it changes the selection.
        return selected;
    }

    /**
     * Returns an array of selected rows.
     *
     * @return An ordered block of selected rows
     * (Array of Vectors).
     */

    public synchronized Vector[] getSelectedRows()
    {
        int sel[] = getSelectedIndexes();
        Vector[] vec = new Vector[sel.length];

        for (int i = 0 ; i < sel.length ; ++i)
            vec[i] = filteredRows[sel[i]];

        return vec;
    }

    /**
     * Changes the display of selected rows.
     * Selection highlighting is on by default,
     * but applications can choose to put highlighting
	 * under their control by specifying false here.
     */
    public void setShowSelection(boolean b)
    {
        showSelection = b;
    }

    /**
     * Selects a row.
     */
    public synchronized void select(int index)
    {
        select(index, true);
    }

    /**
     * Selects a row.
     * Sends event Event.LIST_SELECT.
     * Same as select(int), unless check is false.  If check is false, then
     * a LIST_SELECT event is NOT sent; thus you must be very careful
     * not to hang JPRO.
     */
    public void select(int index, boolean check)
    {
        if (index >= 0 && index < numFilteredRows)
        {
            for (int i = 0 ; i < selected.length ; ++i)
                if (selected[i] == index)
                    return; // already selected

            // Selection draws straight into the offscreen buffer and copies it to the screen, with
            // no full repaint; before the first paint only the selection changes and a repaint
            // draws it.
            Graphics gc = (viewBuffer != null) ? viewBuffer.getGraphics() : null;
            if (! multipleSelections)
            {
                // In single-selection mode the old row is unhighlighted before it is replaced.
                if (selected.length > 0 && gc != null)
                    highlight(selected[0], false, gc);
                selected = new int[1];
                selected[0] = index;
            }

            else
            {
                int newsel[] = new int[selected.length+1];
                System.arraycopy(selected, 0, newsel, 0, selected.length);
                newsel[selected.length] = index;
                selected = newsel;
            }

            if (gc != null)
            {
                highlight(index, true, gc);
                drawDividers(gc);
                Graphics vgc = viewport.getGraphics();
                vgc.drawImage(viewBuffer, 0, 0, this);
            }
            else
                repaint();

            if (check)
            {
                Event evt = new Event(this, System.currentTimeMillis(),
                    Event.LIST_SELECT, 0, 0, 0, 0, new Integer(index));
                deliverEvent(evt);
            }
        }
    }

    /**
     * De-selects a row, and sends event Event.LIST_DESELECT.
     */
    public void deselect(int index)
    {
        deselect(index, true);
    }

    /**
     * De-selects a row, and sends event Event.LIST_DESELECT.
     * Same as deselect(int), unless check is false.  If check is false, then
     * a LIST_DESELECT event is NOT sent; thus you must be very careful
     * not to hang JPRO.
     */
    public synchronized void deselect(int index, boolean check)
    {
        for (int i = 0 ; i < selected.length ; ++i)
        {
            if (selected[i] == index)
            {
                // Unhighlight
                Graphics gc = viewBuffer.getGraphics();
                highlight(index, false, gc);
                drawDividers(gc);
                Graphics vgc = viewport.getGraphics();
                vgc.drawImage(viewBuffer, 0, 0, this);

                // Keeps the selection order of the remaining indexes when one is removed.
                int[] newsel = new int[selected.length-1];

                System.arraycopy(selected, 0, newsel, 0, i);
                System.arraycopy(selected, i+1, newsel, i, selected.length-(i+1));

                selected = newsel;

                if (check)
                {
                    Event evt = new Event(this, System.currentTimeMillis(),
                        Event.LIST_DESELECT, 0, 0, 0, 0, new Integer(index));
                    deliverEvent(evt);
                }

                return;
            }
        }
    }

    public synchronized void deselectAll()
    {
        selected = new int[0];
        repaint();
    }

    public synchronized boolean isSelected(int index)
    {
        int sel[] = getSelectedIndexes();
        for (int i = 0 ; i < sel.length ; ++i)
            if (sel[i] == index)
                return true;
        return false;
    }

	public boolean allowsMultipleSelections()
	{
		return multipleSelections;
	}

	public synchronized void setMultipleSelections(boolean v)
	{
		if (v != multipleSelections)
		{
			multipleSelections = v;
			// Switching the selection mode clears the selection, since a multi-row selection has
			// no meaning in single mode.
			selected = new int[0];
			repaint();
		}
	}

    public void makeRowVisible(int row)
    {
        int vis;

        vis = getVisibleRows();
        if (row < firstrow || row > firstrow+vis)
        {
            firstrow = Math.max(row - vis/2, 0);
            firstrow = Math.min(numRows - vis, firstrow);
            // The scrollbar is set to the row itself rather than to the centered firstrow computed
            // above.
            vbar.setValue(row);
            repaint();
        }
    }

    public void pinColumn(int col)
    {
        // Only one column can be pinned at a time; further calls are ignored until it is unpinned.
        if (col < 0 || col >= numColumns || pinnedcol != -1)
            return;

        add("Pin", pinnedColumn = new ViewPanel());
        // The pinned panel is as wide as the column plus one margin; the height is left for the
        // layout to set.
        pinnedColumn.resize(colInfo[col].width + hmargin, 100);

        pinnedcol = col;
        validate();
    }

    public void unpinColumn(int col)
    {
        if (col < 0 || col >= numColumns || pinnedcol == -1)
            return;

        remove(pinnedColumn);
        pinnedColumn = null;
        pinnedcol = -1;
        validate();
    }

    /**
     * Displays only rows whose column element matches a filter expression
     * as set by <code>setFilterExpression()</code>.
     * Filtering is done on String, Integer and Double elements.
     * @see #setFilterExpression(String)
     * @see #setFilterColumn(int)
     */

    public void filter()
    {
        if (_filterExpr == null)
            return;

        // Two passes: the first counts the matches so the filtered array can be sized exactly, and
        // the second fills it. match() runs twice per row.
        numFilteredRows = 0;

        for (int i = 0 ; i < numRows ; ++i)
        {
            if (match(rows[i], _filterExpr))
                ++numFilteredRows;
        }

        filteredRows = new Vector[numFilteredRows];
        for (int j = 0, i = 0 ; i < numRows ; ++i)
        {
            if (match(rows[i], _filterExpr))
                filteredRows[j++] = rows[i];
        }

        manageScrollbars();
        // Sorting right after filtering also clears the selection, which would otherwise hold
        // indexes into the old row set.
        sort();    // this resets selection
    }

    // See if the element at the specified location in the vector v
    // is of type that matches the specified expression

    private boolean match(Vector v, String exp)
    {
        // Elements of any type other than String, Integer or Double never match, so those rows are
        // filtered out.
        Object e1 = v.elementAt(_filterIndex);

        if (e1 instanceof String)
            return Util.wildmatch((String)e1, exp);
        else if (e1 instanceof Integer)
            return Util.wildmatch(((Integer)e1).toString(), exp);
        else if (e1 instanceof Double)
            return Util.wildmatch(((Double)e1).toString(), exp);
        return false;
    }

    // These methods are the sort routines

    protected int compare(Vector v1, Vector v2)
    {
        Object e1 = v1.elementAt(_sortIndex);
        Object e2 = v2.elementAt(_sortIndex);

        if ((e1 instanceof String))
        {
            String s1 = (String)e1;
            // Assumes every row holds the same type in the sort column; a mixed column throws
            // ClassCastException.
            String s2 = (String)e2;
            return s1.compareTo(s2);
        }
        else if ((e1 instanceof Integer))
        {
            int i1 = ((Integer)e1).intValue();
            int i2 = ((Integer)e2).intValue();
            // Plain subtraction can overflow for values of opposite sign far apart, for example
            // MAX_VALUE minus -1, and give the wrong order.
            return (i1 - i2);
        }
        return 0;
    }

    /**
     * Sorts table on String or Integer objects.
     * @see #setSortColumn(int)
     */
    public void sort()
    {
        Sort.quickSort(this);
        deselectAll();
    }

    // Painting Routines

    public void paint(Graphics g)
    {
        Rectangle v = viewport.bounds();

        g.setColor(getBackground());
        drawBevelRect(g, v.x-2, v.y-2, v.width+4, v.height+4, 2, false);

        // Buffers are made at the full component size and dropped in reshape, so they are rebuilt
        // after every resize.
        if (viewBuffer == null)
        {
            Dimension d = size();
            viewBuffer = createImage(d.width, d.height);
            headerBuffer = createImage(d.width, header.size().height);
        }

        drawLabels(headerBuffer.getGraphics());
        Dimension d = viewport.size();
        Graphics gc = viewBuffer.getGraphics();
        gc.setColor(viewport.getBackground());
        gc.fillRect(0, 0, d.width, d.height);
        gc.translate(scrollx, 0);
        drawList(gc);

        // Highlight rows
        // Since highlight() translates the gc, no save-restore is necessary
        for (int i = 0 ; i < selected.length ; ++i)
            highlight(selected[i], true, gc);

        drawDividers(gc);

        Graphics vgc = viewport.getGraphics();
        vgc.drawImage(viewBuffer, 0, 0, this);
        Graphics hgc = header.getGraphics();
        hgc.drawImage(headerBuffer, 0, 0, this);
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void reshape(int x, int y, int width, int height)
    {
        super.reshape(x, y, width, height);
        // Dropping the buffers makes the next paint create them at the new size.
        viewBuffer = null;
        headerBuffer = null;
    }

    // event handler
    public boolean handleEvent(Event evt)
    {
        viewport.location();
        int orientation = 0, min = 0, max = 0, vis = 0, linc = 0, pinc = 0;
        int x = 0, y = 0;

        if (evt.id == Event.SCROLL_LINE_UP || evt.id == Event.SCROLL_LINE_DOWN
            || evt.id == Event.SCROLL_PAGE_UP || evt.id == Event.SCROLL_PAGE_DOWN
            || evt.id == Event.SCROLL_ABSOLUTE)
        {
            orientation = ((Scrollbar)evt.target).getOrientation();
            min = ((Scrollbar)evt.target).getMinimum();
            max = ((Scrollbar)evt.target).getMaximum();
            vis = ((Scrollbar)evt.target).getVisible();
            linc = ((Scrollbar)evt.target).getLineIncrement();
            pinc = ((Scrollbar)evt.target).getPageIncrement();
        }

        switch (evt.id)
        {
            case Event.KEY_PRESS:
            case Event.KEY_ACTION:

                // If we return true here, then the text field will not beep
                // on invalid input, so we return false.
                return keyPress(evt, evt.key);
            case Event.MOUSE_DOWN:
                return pointerDown(evt, evt.x, evt.y);
            case Event.MOUSE_UP:
                return pointerUp(evt, evt.x, evt.y);
            case Event.MOUSE_MOVE:
                return pointerMove(evt, evt.x, evt.y);
            case Event.MOUSE_EXIT:
                return pointerExit(evt, evt.x, evt.y);
            case Event.MOUSE_DRAG:
                return pointerDrag(evt, evt.x, evt.y);
            case Event.SCROLL_LINE_UP:
                if (orientation == Scrollbar.VERTICAL)
                {
                    if (firstrow > 0)
                        firstrow -= linc;
                }
                else
                {
                    if (firstcol > 0)
                        firstcol -= linc;
                    manageHbar();
                }
                repaint();
                break;
            case Event.SCROLL_LINE_DOWN:
                if (orientation == Scrollbar.VERTICAL)
                {
                    if (firstrow < numRows)
                        firstrow += linc;
                }
                else
                {
                    if (firstcol < numColumns)
                        firstcol += linc;
                    manageHbar();
                }
                repaint();
                break;
            case Event.SCROLL_PAGE_UP:
                if (orientation == Scrollbar.VERTICAL)
                    firstrow = Math.max(firstrow - pinc, min);
                else
                {
                    firstcol = Math.max(firstcol - pinc, min);
                    manageHbar();
                }
                repaint();
                break;
            case Event.SCROLL_PAGE_DOWN:
                // Paging down stops when the last page is full, so the view does not scroll past
                // the final row.
                if (orientation == Scrollbar.VERTICAL)
                    firstrow = Math.min(firstrow + pinc, Math.max(0, max - getVisibleRows()));
                else
                {
                    firstcol = Math.min(firstcol + pinc, max);
                    manageHbar();
                }
                repaint();
                break;
            case Event.SCROLL_ABSOLUTE:
                // For SCROLL_ABSOLUTE, arg is the scrollbar's new value as an Integer.
                x = ((Integer)evt.arg).intValue();
                if (orientation == Scrollbar.VERTICAL)
                    firstrow = x;
                else
                {
                    firstcol = x;
                    manageHbar();
                }
                repaint();
                break;
            default:
                return super.handleEvent(evt);
        }
        // Scroll events return false after repainting, so they still pass up the container chain.
        return false;
    }

    private boolean pointerExit(Event e, int x, int y)
    {
        if (e.target == viewport && resizing)
        {
            setToDefaultCursor();
            resizing = false;
        }
        return true;
    }

    private boolean pointerMove(Event e, int x, int y)
    {
        // Only do column resizing if the table allows it
        if (!columnsResizable)
            return true;

        if (inResizeArea(x, y))
        {
            if (!resizing)
            {
                setToResizeCursor();
                resizing = true;
            }
        }
        else
            if (resizing)
            {
                setToDefaultCursor();
                resizing = false;
            }

        return true;
    }

    private boolean pointerDrag(Event e, int x, int y)
    {
        // The divider cannot be dragged left of the column's start, so widths stay non-negative
        // while dragging.
        if (resizing && x > startx)
        {
            Graphics gc = viewport.getGraphics();
            Dimension d = viewport.size();

            // XOR drawing: the first line erases the previous divider, and the second draws it at
            // the new pointer x. Both draws must stay paired or ghost lines stay on screen.
            gc.setXORMode(Color.blue);
            gc.drawLine(endx, 0, endx, d.height);
            endx = x;
            gc.drawLine(endx, 0, endx, d.height);
        }

        return true;
    }

    private boolean pointerDown(Event e, int x, int y)
    {
        Rectangle v = viewport.bounds();

        Rectangle h = header.bounds();

        if (! (v.inside(x,y) || h.inside(x,y)))
            return true;

        // A click below the last filtered row is swallowed here, before the resize test, so
        // resizing a column only works where the pointer is over an existing row or the header.
        if (firstrow + ((y - v.y) / (rowh + vmargin)) > numFilteredRows - 1)
            return true;

        if (columnsResizable && inResizeArea(x, y))
        {
            resizing = true;
            Graphics gc = viewport.getGraphics();
            gc.setXORMode(Color.blue);
            gc.drawLine(endx, 0, endx, v.height);
        }
        else
        {
            if (y < v.y)
                return true;
            // Row index from the pointer: with rowh 18 and vmargin 2 each row takes 20 pixels, so
            // y 45 below the viewport top and firstrow 10 gives row 12.
            int index = firstrow + ((y - v.y) / (rowh + vmargin));
            int selectType;
            Object extraInfo;

            if (showSelection)
            {
                if (isSelected(index))
                {
                    // check is false here so that select/deselect send no event of their own; a
                    // single event with the click details is delivered below instead.
                    deselect(index, false);
                    selectType = Event.LIST_DESELECT;
                }
                else
                {
                    select(index, false);
                    selectType = Event.LIST_SELECT;
                }
                extraInfo = new Integer(index);
            }
            else
            {
                // Report row and column of the click
                selectType = Event.LIST_SELECT;
                // With selection display off the selection state is left unchanged, and the event
                // carries a Point of (row, column) instead of an Integer row; the column is -1
                // outside any column.
                extraInfo = new Point(index, getColumnAt(x, y));
            }

            // Keep track of double-click status
        	Event evt = new Event(this, e.when, selectType, e.x, e.y, e.key, e.modifiers, extraInfo);
            evt.clickCount = e.clickCount;
            // Two presses less than 500 ms apart are reported with clickCount 2, whatever the
            // platform's own double-click count says; _lastTime is updated on every press.
            if (e.when - _lastTime < 500L) // msec
                evt.clickCount = 2;
            _lastTime = e.when;
            deliverEvent(evt);
        }
        return true;
    }

    private boolean pointerUp(Event e, int x, int y)
    {

        if (resizing)
        {
            Graphics gc = viewport.getGraphics();
            Dimension d = viewport.size();

            gc.setXORMode(Color.blue);
            gc.drawLine(endx, 0, endx, d.height);
            // New width runs from the column's left edge to the released divider line, less half
            // the margin, because endx began at hmargin/2 past the old right edge.
            setColumnWidth(resizeColumn, endx - startx - hmargin / 2);
            if (!inResizeArea(x, y))
                setToDefaultCursor();
            resizing = false;
            manageScrollbars();
            repaint();
        }

        return true;
    }

    private boolean keyPress(Event e, int key)
    {
        return false;
    }

    private synchronized void setTopRow(int row)
    {
        if (row >= 0 && row < numRows)
        {
            firstrow = row;
            vbar.setValue(row);
            repaint();
        }
    }

    private synchronized void setLeftColumn(int col)
    {
        if (col >= 0 && col < numColumns)
        {
            firstcol = col;
            hbar.setValue(col);
            repaint();
        }
    }

    private int scrollableWidth()
    {
        int i;
        int width;

        width = hmargin;
        for (i = 0 ; i < numColumns ; ++i)
            width += colInfo[i].width + hmargin;

        return width;
    }

    private int getVisibleColumns()
    {
        if (numColumns <= 0)
            return 0;

        Dimension vdim = size();

        if ((vbar != null) && vbar.isVisible())
        {
            Dimension sdim = vbar.preferredSize();
            vdim.width -= sdim.width;
        }

        if ((pinnedColumn != null) && pinnedColumn.isVisible())
        {
            Dimension pdim = pinnedColumn.preferredSize();
            vdim.width -= pdim.width;
        }

        int i = Math.max(firstcol, 0);

        // This is odd, but necessary
        int colx = 0;
        // A pinned column at firstcol is drawn in its own panel, so it adds no width to the
        // scrolled area.
        if (i != pinnedcol)
            colx = hmargin + colInfo[i].width;

        // Columns are counted until their widths pass the viewport width less the 4-pixel inset,
        // so a partly shown last column is included in the count.
        while (i < numColumns && colx <= (vdim.width - 4))
        {
            // Get next column
            ++i;
            if (i != pinnedcol && i < numColumns)
                colx += hmargin + colInfo[i].width;
        }

        return Math.max((i - firstcol), 0);
    }

    private void highlight(int index, boolean on, Graphics gc)
    {
        Dimension dim = viewport.size();

        // The bound allows indexes past the filtered rows, as far as numFilteredRows plus a page;
        // filteredRows[index] below can then fail.
        if (index < 0 || index > (numFilteredRows+getVisibleRows()))
            return;

        gc.translate(0, 0);

        // Row y is taken relative to the viewport top, so rows scrolled above firstrow get a
        // negative y and are clipped.
        Rectangle sel = new Rectangle(0, (index - firstrow) * (rowh + vmargin), dim.width, rowh);
        Color f, b;

        if (on)
        {
			f = viewport.getForeground();
			b = viewport.getBackground();
        }
        else
        {
			f = viewport.getBackground();
			b = viewport.getForeground();
        }
        gc.setColor(f);
        gc.fillRect(sel.x, sel.y, sel.width, sel.height);
        gc.setColor(b);
        gc.translate(scrollx, 0);
        gc.setFont(font);
        drawRow(filteredRows[index], sel.y, gc);
    }

    private void drawRow(Vector v, int yoffset, Graphics gc)
    {
        FontMetrics fm = getToolkit().getFontMetrics(font);
        Graphics pgc = null;
        int strh = fm.getHeight();
        int colx = hmargin, off = 0, j;

        String str;
        Object o;

        if (pinnedColumn != null)
        {
            pgc = pinnedColumn.getGraphics();
            pgc.setFont(font);
        }

        for (j = firstcol ;
            j < Math.min(firstcol + numColumns, numColumns) ;
            ++j)
        {
            try
            {
                o = v.elementAt(j);
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                // A row with fewer elements than columns stops drawing at its last element.
                return;
            }

            if ((!(o instanceof String)) && (!(o instanceof Integer)))
            {
                if ((o instanceof Image))
                {
                    int valw = ((Image)o).getWidth(this);
                    int valh = ((Image)o).getHeight(this);

                    if (colInfo[j].align == ALIGNMENT.LEFT)
                        off = 0;
                    else if (colInfo[j].align == ALIGNMENT.CENTER)
                        off = (colInfo[j].width - valw) / 2;
                    else if (colInfo[j].align == ALIGNMENT.RIGHT)
                        off = colInfo[j].width - valw;

                    // Pinned-column cells draw in the pinned panel at its own left margin and do
                    // not advance colx.
                    if (j == pinnedcol)
                    {
                        colx = hmargin;
                        pgc.drawImage((Image)o, colx + off, yoffset + (rowh - valh) / 2, this);
                    }
                    else
                        gc.drawImage((Image)o, colx + off, yoffset + (rowh - valh) / 2, this);
                }
            }
            else
            {
                if ((o instanceof String))
                    str = (String)o;
                else
                    str = o.toString();

                int valw = fm.stringWidth(str);
                if (colInfo[j].align == ALIGNMENT.LEFT)
                    off = 0;
                else if (colInfo[j].align == ALIGNMENT.CENTER)
                    off = (colInfo[j].width - valw) / 2;
                else if (colInfo[j].align == ALIGNMENT.RIGHT)
                    off = colInfo[j].width - valw;

				if (j == pinnedcol)
				{
                    // This translate builds up on the shared pinned graphics on every row, because
                    // pgc is not a copy.
                    pgc.translate(hmargin, yoffset);
                    pgc.drawString(str, off, ((rowh - strh) / 2) + baseline);
				}
				else
				{
					Graphics tgc = gc.create();
                    tgc.translate(colx, yoffset);
					tgc.clipRect(0, 0, colInfo[j].width, rowh);
                    tgc.drawString(str, off, ((rowh - strh) / 2) + baseline);
				}
            }

            if (j != pinnedcol)
                colx += colInfo[j].width + hmargin;
        }
    }

    private void drawList(Graphics gc)
    {
        if (pinnedColumn != null)
        {
            Dimension d = pinnedColumn.size();
            Graphics pgc = pinnedColumn.getGraphics();
            pgc.clearRect(0, 0, d.width, d.height);
        }

        gc.setFont(font);
        gc.setColor(viewport.getForeground());

        // k-iterator keeps track of drawing vertical position
        int k = 0;
        // Draws at most one page, and fewer near the end of the filtered rows.
        int last = Math.min(firstrow+getVisibleRows(), numFilteredRows);
        for (int i = firstrow ; i < last ; ++i)
        {
            drawRow(filteredRows[i], (rowh + vmargin) * k++, gc);
        }
    }

    private void drawLabels(Graphics gc)
    {
        FontMetrics fm = getToolkit().getFontMetrics(labelFont);

        if (header == null || ! header.isVisible())
            return;

        Rectangle v = viewport.bounds();
        Rectangle h = header.bounds();
        int off = 0, colx = hmargin;
        int wid, hh, ht;

        // Draw a filled rectangle
        gc.setColor(header.getBackground());
        gc.fillRect(0, 0, h.width, h.height);
        gc.setColor(header.getForeground());
        gc.setFont(labelFont);

        // Spanned columns are skipped
        for (int i = firstcol ;
             i < Math.min(firstcol + numColumns, numColumns) ;
             i += colInfo[i].spanningLabelAmount, i++)
        {
            if (colInfo[i].image == null)
                wid = fm.stringWidth(colInfo[i].label);
            else
                wid = colInfo[i].image.getWidth(this);


            // This is the final original column width before any
            // spanning takes place
            int colWidth = colInfo[i].width;

            // This is the eventual end column. It is set to the
            // column we are now in plus any spanning amount
            int spanEndCol = i + colInfo[i].spanningLabelAmount;

            // Now do a loop through the columns starting at the column
            // after the current one and go until we reach the end column
            // we set above (column + the spanning amount).
            // Add each columns width + hmargin to the colwidth above
            for (int k = i+1 ; k <= spanEndCol ; ++k)
            {
                // Spanned width adds each covered column plus the gap before it: widths 50, 30 and
                // 20 with hmargin 10 give 50+40+30 = 120.
                colWidth += colInfo[k].width + hmargin;
            }

            // The new column width can now be used to do alignment adjustments
            // below

            if (colInfo[i].align == ALIGNMENT.LEFT)
                off = 0;
            else if (colInfo[i].align == ALIGNMENT.CENTER)
                off = (colWidth - wid) / 2;
            else if (colInfo[i].align == ALIGNMENT.RIGHT)
                off = colWidth - wid;

            Graphics tgc = gc.create();
            if (i == pinnedcol)
                tgc.translate(hmargin, 0);
            else
                tgc.translate(v.x + scrollx + colx, 0);

            // Draw a box around the label
            Graphics bgc = tgc.create();
            bgc.setColor(header.getBackground());

            // Decrement from previous right edge, or if first
            // column, from the left edge of the table
            int bWidth = colWidth + hmargin;
            if (i == firstcol)
            {
                // The first box starts 2 pixels left of the margin and is 7 wider, so it also
                // covers the left edge; the later boxes begin 5 pixels into the gap.
                bgc.translate(-hmargin - 2, 0);
                bWidth += 7;
            }
            else
                bgc.translate(-hmargin + 5, 0);

            drawBevelRect(bgc, 0, 0, bWidth, h.height, 2, true);

			hh = h.height - (2 * vmargin);

            // Set up clip for column image or text
            tgc.clipRect(0, 0, colWidth, h.height);

            if (colInfo[i].image == null)
            {
                tgc.drawString(colInfo[i].label, off,
                               baseline + Math.max(0, (h.height - baseline) / 2));
            }
            else
            {
                ht = colInfo[i].image.getHeight(this);
                tgc.drawImage(colInfo[i].image,
                              off, (hh - ht) / 2 + vmargin, this);
            }

            if (i != pinnedcol)
                colx += colWidth + hmargin;
        }

        // Draw a box for the label in the open space to the
        // right of the last column grid
        if (numColumns > 0)
        {
            if (colx < h.width)
            {
                Graphics tgc = gc.create();
				tgc.translate(v.x + scrollx + colx - hmargin + 5, 0);
                tgc.setColor(header.getBackground());
                drawBevelRect(tgc, 0, 0, h.width - colx + hmargin - 5, h.height, 2, true);
            }
        }
    }

   // These method draw 3D borders
   private void drawBevelLine(Graphics g,int x,int y,int length,int orientation,boolean raised)
   {
       Color c = g.getColor();
       Color brighter = c.brighter();
       Color darker = c.darker();

       // Lowered lines draw dark over light and raised lines light over dark, for a 3D effect; the
       // color in use is restored at the end.
       g.setColor( (!raised)?darker:brighter );
       if (orientation == 0)
           g.drawLine(x,y,length,y);
       else
           g.drawLine(x,y,x,length);
       g.setColor( (!raised)?brighter:darker );
       if (orientation == 0)
           g.drawLine(x,y+1,length,y+1);
       else
           g.drawLine(x+1,y,x+1,length);
       g.setColor(c);
   }

   private void drawBevelRect(Graphics g,int x,int y,int width,int height,int linewidth,boolean raised)
   {
       Color c = g.getColor();
       Color brighter = c.brighter();
       Color darker = c.darker();
       int i;

       g.setColor( (!raised)?darker:brighter );
       for(i=0;i<linewidth;i++) {
           g.drawLine(x+i,y+i,x+i,y+height-i);
           g.drawLine(x+i+1,y+i,x+width-i-1,y+i);
       }

       g.setColor( (!raised)?brighter:darker );
       for(i=0;i<linewidth;i++) {
           g.drawLine(x+i+1,y+height-i,x+width-i,y+height-i);
           g.drawLine(x+width-i,y+i,x+width-i,y+height-i-1);
       }
       g.setColor(c);
   }

    private void drawDividers(Graphics g)
    {
        Dimension v = viewport.size();
        g.setColor(getBackground());

        if (showRowDivs)
        {
            int rowy = 0, vis;

            vis = getVisibleRows();
            for (int i = 0 ; i < vis ; ++i)
            {
                rowy += rowh;
                // Each divider sits in the middle of the vmargin gap below a row.
                int off = rowy + (vmargin/2) - 1;
                drawBevelLine(g, 0, off, v.width, 0, true);
                rowy += vmargin;
            }
        }

        if (showColDivs)
        {
            int colx = hmargin;

            // Ignore pinned column
            for (int i = firstcol ;
                 i < Math.min(firstcol + numColumns - 1, numColumns - 1) ;
                 ++i)
            {
                if (i != pinnedcol)
                {
                    colx += colInfo[i].width;
                    int off = colx + (hmargin/2) - 1;
                    drawBevelLine(g, off, 0, v.height, 1, true);
                    colx += hmargin;
                }
            }
        }
    }

    // Mouse position.
    // Not the same as first column index...
    private int getColumnAt(int x, int y)
    {
        Rectangle v = viewport.bounds();
        if (!v.inside(x, y))
            return -1;

        int colx = hmargin;

        // Ignore pinned column
        for (int i = firstcol ;
             i < Math.min(firstcol + numColumns - 1, numColumns - 1) ;
             ++i)
        {
            if (i != pinnedcol)
            {
                // Points on a column's exact edge or in the gap between columns give -1.
                if (x > colx && x < (colx + colInfo[i].width))
                    return i;
                else
                    colx += colInfo[i].width + hmargin;
            }
        }
        return -1;
    }

    private boolean inResizeArea(int x, int y)
    {
        Rectangle v = viewport.bounds();
        Rectangle h = header.bounds();

        if (! (v.inside(x,y) || h.inside(x,y)))
            return(false);

        int i, colx = hmargin;

        // Ignore pinned column
        for (i = firstcol ;
             i < Math.min(firstcol + numColumns - 1, numColumns - 1) ;
             ++i)
        {
            if (i != pinnedcol)
            {
                colx += colInfo[i].width;
                // Only the hmargin-wide gap to the right of a column counts as the resize area;
                // the last column has no divider, since the loop stops before it.
                if (x > colx && x < colx + hmargin)
                {
                    resizeColumn = i;
                    // startx, endx and resizeColumn are set as side effects here and read by
                    // pointerDown, pointerDrag and pointerUp, so this test must run before any
                    // resize drawing.
                    startx = colx - colInfo[i].width;
                    endx = colx + hmargin / 2;
                    return true;
                }
                colx += hmargin;
            }
        }
        return false;
    }

	public String getClassVersion()
	{
		return sccs_id;
	}

    protected String paramString()
    {
		return super.paramString() +
            ",numRows=" + numRows +
            ",numColumns=" + numColumns;
    }
}
