/*
 * Keeps rows as arrays of cell values in a Vector, one cell per header, and an inner Table canvas
 * that measures, paints and hit-tests them from that shared state. Adding, editing or sorting
 * keeps the Vector in the order of the sort columns and keeps selectedRow on the same row where it
 * can, then has the table update its view. A press on a row selects it and posts an event; a press
 * on a checkbox cell toggles it instead.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A scrolled table: a header row and rows of cells (strings or CLCheckboxes). A click selects a
 * row and toggles a checkbox cell; rows are kept sorted by the columns named in setSort.
 */
public class ColumnList extends ScrollPanel {
    private Vector rows = new Vector();
    private String[] headers = new String[0];
    /**
     * Header names giving the sort order; while null, rows keep the order they were added in.
     */
    private String[] sort;
    private boolean[] textEditable = new boolean[0];
    private int displayRows = 5;
    private int visibleChars = 20;
    private boolean highlightItems = true;
    private boolean selectable = true;
    private boolean autoWidth;
    /**
     * Index into rows of the selected row; -1 when none.
     */
    private int selectedRow = -1;
    private Table table = new Table();

    public ColumnList() {
        add(table);
    }

    /** The canvas that draws the table. */
    private class Table extends TextView {
        private int rowHeight() {
            return lineHeight();
        }

        /**
         * Each column is as wide as its header plus 10; with autoWidth each cell can widen it, and
         * the last column is at least visibleChars widths of 'n', so 20 chars with a 7-pixel 'n'
         * give at least 140.
         */
        private int[] widths() {
            FontMetrics fm = getFontMetrics(getFont());
            int[] w = new int[headers.length];
            for (int c = 0; c < w.length; c++) {
                w[c] = fm.stringWidth(headers[c]) + 10;
                if (autoWidth)
                    for (int r = 0; r < rows.size(); r++) {
                        Object o = getItem(r, c);
                        int cw = (o instanceof CLCheckbox) ? ((CLCheckbox) o).getWidth(fm)
                            : fm.stringWidth(String.valueOf(o));
                        w[c] = Math.max(w[c], cw + 10);
                    }
            }
            if (w.length > 0)
                w[w.length - 1] = Math.max(w[w.length - 1], visibleChars * fm.charWidth('n'));
            return w;
        }

        public Dimension minimumSize() {
            if (getFont() == null)
                return new Dimension(100, 100);
            int[] w = widths();
            int total = 0;
            for (int i = 0; i < w.length; i++)
                total += w[i];
            return new Dimension(total, (rows.size() + 1) * rowHeight());
        }

        public Dimension preferredSize() {
            Dimension d = minimumSize();
            // Keeps the measured width but asks for displayRows rows plus the header row.
            return new Dimension(d.width, (displayRows + 1) * rowHeight());
        }

        public void paint(Graphics g) {
            FontMetrics fm = g.getFontMetrics();
            int[] w = widths();
            int h = rowHeight();
            int x = 0;
            for (int c = 0; c < headers.length; c++) {
                g.setColor(getBackground().darker());
                g.fillRect(x, 0, w[c], h);
                g.setColor(getForeground());
                g.drawString(headers[c], x + 5, (h + fm.getAscent() - fm.getDescent()) / 2);
                x += w[c];
            }
            for (int r = 0; r < rows.size(); r++) {
                int y = (r + 1) * h;
                // With highlighting on, the selected row gets a full-width dark blue band and
                // white text.
                if (r == selectedRow && highlightItems) {
                    g.setColor(new Color(0, 0, 128));
                    g.fillRect(0, y, size().width, h);
                }
                x = 0;
                for (int c = 0; c < headers.length; c++) {
                    Object o = getItem(r, c);
                    g.setColor((r == selectedRow && highlightItems) ? Color.white
                               : getForeground());
                    if (o instanceof CLCheckbox)
                        ((CLCheckbox) o).paint(g, x + 5, y, h, fm);
                    else if (o != null)
                        g.drawString(String.valueOf(o), x + 5,
                                     y + (h + fm.getAscent() - fm.getDescent()) / 2);
                    x += w[c];
                }
            }
        }

        public boolean mouseDown(Event evt, int x, int y) {
            // Screen row 0 is the header, so y=40 with 16-pixel rows gives 40/16-1 = 1, the second
            // data row; presses on the header or below the last row are taken and ignored.
            int r = y / rowHeight() - 1;
            if (r < 0 || r >= rows.size())
                return true;
            int[] w = widths();
            int c = 0;
            // Walks the column edges: with widths 50 and 80, x=60 passes the edge at 50 and stops
            // in column 1; a press right of all columns leaves c at the column count and hits no
            // cell.
            for (int left = 0; c < w.length && x >= left + w[c]; c++)
                left += w[c];
            Object o = (c < w.length) ? getItem(r, c) : null;
            // A checkbox cell toggles without changing the selection.
            if (o instanceof CLCheckbox) {
                ((CLCheckbox) o).mouseDown(evt);
                repaint();
                return true;
            }
            if (selectable) {
                selectedRow = r;
                repaint();
                // A double click posts ACTION_EVENT, a single one LIST_SELECT, with the row index
                // as argument and the list as target.
                postEvent(new Event(ColumnList.this, evt.clickCount >= 2 ? Event.ACTION_EVENT
                                    : Event.LIST_SELECT, new Integer(r)));
            }
            return true;
        }
    }

    public void setHeaders(String[] h) {
        // Every column becomes text-editable again whenever headers are set.
        headers = h.clone();
        boolean[] e = new boolean[headers.length];
        for (int i = 0; i < e.length; i++)
            e[i] = true;
        textEditable = e;
        table.updateView();
    }

    /** The column with that header, or -1. */
    public int getNameColumn(String header) {
        for (int i = 0; i < headers.length; i++)
            if (headers[i].equals(header))
                return i;
        return -1;
    }

    /** Rows are kept in the order of these columns, named by their headers. */
    public void setSort(String[] s) {
        sort = s.clone();
        sortRows();
    }

    /**
     * Compares two rows by the text of each sort column in turn, skipping names with no column;
     * the first difference decides, and no difference gives 0.
     */
    private int compare(Object[] a, Object[] b) {
        for (int i = 0; sort != null && i < sort.length; i++) {
            int c = getNameColumn(sort[i]);
            if (c < 0)
                continue;
            int k = String.valueOf(a[c]).compareTo(String.valueOf(b[c]));
            if (k != 0)
                return k;
        }
        return 0;
    }

    private void sortRows() {
        // Insertion sort: each row moves before the rows that compare greater than it, so rows
        // with equal keys keep their order.
        for (int i = 1; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            int j = i - 1;
            while (j >= 0 && compare((Object[]) rows.elementAt(j), row) > 0)
                j--;
            rows.removeElementAt(i);
            rows.insertElementAt(row, j + 1);
        }
    }

    public void setTextEditable(int column, boolean editable) {
        if (column >= 0 && column < textEditable.length)
            textEditable[column] = editable;
    }

    public void setDisplayRows(int n) { displayRows = n; table.updateView(); }
    public void setVisibleChars(int n) { visibleChars = n; table.updateView(); }
    public void setHighlightItems(boolean b) { highlightItems = b; table.repaint(); }
    public void setSelectable(boolean b) { selectable = b; }
    public void setAutoWidth(boolean b) { autoWidth = b; table.updateView(); }

    public void setCanvasBackground(Color c) {
        table.setBackground(c);
        table.repaint();
    }

    public int entries() {
        return rows.size();
    }

    public Object getItem(int row, int column) {
        Object[] r = (Object[]) rows.elementAt(row);
        return (column >= 0 && column < r.length) ? r[column] : null;
    }

    /** Adds the row of cells, in sorted place. */
    public void addItem(Object[] item) {
        Object[] row = item.clone();
        int i = rows.size();
        // Scans back from the end past rows that compare greater, so a new row goes after rows
        // with equal keys.
        while (i > 0 && compare((Object[]) rows.elementAt(i - 1), row) > 0)
            i--;
        rows.insertElementAt(row, i);
        // A row inserted at or above the selection pushes it down one place.
        if (selectedRow >= i)
            selectedRow++;
        table.updateView();
        layout();
    }

    public void changeText(String text, int row, int column) {
        // Keeps the selected row array itself, since sorting may move it; indexOf then finds its
        // new index.
        Object sel = (selectedRow >= 0) ? rows.elementAt(selectedRow) : null;
        ((Object[]) rows.elementAt(row))[column] = text;
        sortRows();
        if (sel != null)
            selectedRow = rows.indexOf(sel);
        table.updateView();
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /** Removes the rows from first to last, both included. */
    public void delItems(int first, int last) {
        if (first < 0)
            return;
        // Counts down so each removal leaves the rows still to remove in place; last is clipped to
        // the last row, and a negative first does nothing.
        for (int i = Math.min(last, rows.size() - 1); i >= first; i--)
            rows.removeElementAt(i);
        // A selection at or after first is cleared rather than shifted.
        if (selectedRow >= first)
            selectedRow = -1;
        table.updateView();
        layout();
    }

    public void delItems() {
        delItems(0, rows.size() - 1);
    }
}
