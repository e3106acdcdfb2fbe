/*
 * Shows catalog items in a Table bean, one row per item, sorted by display name. The columns are
 * icon, name, an optional palette marker, vendor and description. Callers run beginInsert(), then
 * insertItem() once per item, then endInsert(), which sets column widths from the widest text seen
 * and hands the rows to the table. In palette mode the table allows one selection and hides the
 * selection highlight, and clicks on the palette column toggle the item's visibility.
 */
package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.table.ALIGNMENT;
import com.sun.jpro.kfc.beans.table.Context;
import com.sun.jpro.kfc.beans.table.Table;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;

import java.awt.Color;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * Wraps a Table bean with specific processing for components.
 *
 */
public class VJComponentTable {

    /**
     * Both markers are three characters long, so the palette cells keep the same width whichever
     * state they show.
     */
    private static final String onPalette = " X ";
    private static final String offPalette = "   ";
    private static final int imageMinSize = 20;

    private static final String compLabel       = I18N.getMsg("sun.jws.vj.ui.Component");
    private static final String vendorLabel     = I18N.getMsg("sun.jws.vj.ui.Vendor");
    private static final String paletteLabel    = I18N.getMsg("sun.jws.vj.ui.Palette");
    private static final String descrLabel      = I18N.getMsg("sun.jws.vj.ui.Description");

    /**
     * Each column's minimum width in characters is the length of its header, so headers are never
     * cut off.
     */
    private static final int compNameMinSize = compLabel.length();
    private static final int paletteMinSize = paletteLabel.length();
    private static final int vendorMinSize = vendorLabel.length();
    private static final int descrMinSize = descrLabel.length();

    private Table table;


    /**
     * rows, catalogItems and selectedIndexes are parallel: the same position holds the row, the
     * item and its insertion ordinal for one entry, kept in display-name order.
     */
    private java.util.Vector rows;

    private java.util.Vector catalogItems;

    /**
     * Maps each sorted position to the item's insertion ordinal. For example, inserting "B" and
     * then "A" gives catalogItems [A, B] and selectedIndexes [1, 0], so selecting table row 0
     * yields 1.
     */
    private java.util.Vector selectedIndexes;

    private int curIndex;

    /**
     * imageSize is in pixels; the three text sizes below are in characters.
     */
    private int imageSize;

    private int compNameSize;

    private int vendorSize;

    private int descrSize;

    private Image image;

    private boolean showPalette;

    /**
     * Set only in palette mode, where it is always 2 (after the icon and name columns).
     */
    private int paletteIndex;

    VJComponentTable() {
        this(imageMinSize);
    }

    VJComponentTable(int size) {
        this(size, true);
    }


    /**
     * With showPalette the table has 5 columns and single selection with no highlight; without it,
     * 4 columns and multiple selection.
     */
    VJComponentTable(int size, boolean showPalette) {

        this.showPalette = showPalette;

        Context.setProperty("Table.viewportBackground", Color.white);
        Context.setProperty("Table.viewportForeground", Color.black);

        table = new Table(size);

        table.setNumColumns(showPalette ? 5 : 4);
        table.setMultipleSelections(!showPalette);
        table.setColumnsResizable(false);


        if (showPalette) {
            image = VJResourceLocator.loadImage("vj/images/toPalette.gif");
        }

        // Column 0 holds the icon and column 1 the name. The component label is set on column 0
        // with a spanning amount of 1, and column 1 gets an empty label.
        int inx = 0;
        table.setColumnLabel(inx, compLabel);
        table.setSpanningLabelAmount(inx++, 1);
        table.setColumnLabel(inx++, "");

        if (showPalette) {
            paletteIndex = inx;
            table.setColumnLabel(inx++, paletteLabel);
        }
        table.setColumnLabel(inx++, vendorLabel);
        table.setColumnLabel(inx, descrLabel);


        table.setShowSelection(!showPalette);


    }


    Table getTable() {
        return table;
    }

    /**
     * Returns items in table order, whereas getSelectedIndexes returns insertion ordinals.
     */
    Vector getSelectedItems() {
        int[] selected = table.getSelectedIndexes();
        Vector objs = new Vector();
        for (int i = 0; i < selected. length; i++) {
            objs.addElement(catalogItems.elementAt(selected[i]));
        }
        return objs;
    }


    int[] getSelectedIndexes() {
        int selected[] = table.getSelectedIndexes();
        int xlatedSel[] = new int[selected.length];
        for (int i = 0; i < selected.length; i++) {
            xlatedSel[i] = ((Integer)selectedIndexes.elementAt(selected[i])).intValue();
        }
        return xlatedSel;
    }

    int getSize() {
        if (rows == null) {
            return 0;
        }
        return rows.size();
    }

    /**
     * Must be called before insertItem; it discards earlier contents and restarts ordinals at 0
     * and widths at their minimums.
     */
    void beginInsert() {
        rows = new Vector();
        catalogItems = new Vector();
        selectedIndexes = new Vector();
        curIndex = 0;
        imageSize = 20;
        compNameSize = compNameMinSize;
        vendorSize = vendorMinSize;
        descrSize = descrMinSize;
    }

    void endInsert() {
        Vector[] rowsArray = new Vector[rows.size()];
        rows.copyInto(rowsArray);

        int inx = 0;
        // The palette column keeps its header width and is centered, since its markers are fixed
        // length.
        table.setColumnWidth(inx++, imageSize);
        table.setColumnWidthInChars(inx++, compNameSize);


        if (showPalette) {
            table.setColumnWidthInChars(inx++, paletteMinSize,
                                         ALIGNMENT.CENTER);
        }
        table.setColumnWidthInChars(inx++, vendorSize);
        table.setColumnWidthInChars(inx, descrSize);

        table.setRows(rowsArray);
        table.invalidate();
    }

    /**
     * Scans linearly for the first item whose display name compares greater than the new one.
     * Equal names therefore keep insertion order: inserting Banana into [Apple, Cherry] stops at
     * Cherry and lands at index 1.
     */
    void insertItem(VJCatalogItem newItem) {

        Enumeration elems = catalogItems.elements();

        int index = 0;

        while (elems.hasMoreElements()) {
            VJCatalogItem item = (VJCatalogItem) elems.nextElement();

            if (item.getDisplayName().compareTo(newItem.getDisplayName()) > 0) {
                break;
            }
            index++;
        }


        catalogItems.insertElementAt(newItem, index);
        selectedIndexes.insertElementAt(new Integer(curIndex++), index);

        rows.insertElementAt(formatRow(newItem), index);
    }

    /**
     * Element order must match the column order. As a side effect the method also widens the
     * running column sizes used by endInsert.
     */
    Vector formatRow(VJCatalogItem item) {

        Vector itemInfo = new Vector();

        Image image = item.getSmallImage();
        if (image != null) {
            // The icon is scaled to 16x16 and loaded synchronously so that getWidth returns its
            // real width; the column becomes that width plus 4, and never less than 20.
            image = image.getScaledInstance(16, 16,  Image.SCALE_DEFAULT);
            image = VJResourceLocator.loadImageSynchronously(image);

            // make sure the size is big enough
            imageSize = Math.max(image.getWidth(table) + 4, imageSize);
            itemInfo.addElement(image);
        }
        else {
            itemInfo.addElement("");
        }


        VJComponentDescriptor descriptor = item.getComponentDescriptor();
        String compName = item.getDisplayName();
        compNameSize = Math.max(compNameSize, compName.length());
        itemInfo.addElement(compName);

        if (showPalette) {
            if (item.isVisible()) {
                itemInfo.addElement(onPalette);
            }
            else {
                itemInfo.addElement(offPalette);
            }
        }

        // A missing vendor or description becomes a single space, so every row has the same number
        // of cells.
        String vendor = null;
        if (descriptor != null) {
            vendor = descriptor.getManufacturerName();
        }
        if (vendor == null) {
            vendor = " ";
        }
        vendorSize = Math.max(vendorSize, vendor.length());
        itemInfo.addElement(vendor);

        String descr = item.getDescription();
        if (descr == null) {
            descr = " ";
        }
        descrSize = Math.max(descrSize, descr.length());
        itemInfo.addElement(descr);

        return itemInfo;
    }


    /**
     * Returns true only in palette mode when the click is on the palette column. It then flips the
     * item's visibility, rewrites that row's marker in place and repaints.
     */
    boolean togglePalette(int posInTable, int column) {

        if (!showPalette) {
            return false;
        }

        if (column == paletteIndex) {
            Vector row = table.getRow(posInTable);
            VJCatalogItem item = getItemAt(posInTable);
            item.setVisible(!item.isVisible());

            if (!item.isVisible()) {
                row.setElementAt(offPalette, paletteIndex);
            }
            else {
                row.setElementAt(onPalette, paletteIndex);
            }

            table.repaint();
            return true;
        }

        return false;
    }

    /**
     * Rewrites every palette marker from the item's current visibility, for when visibility has
     * changed outside togglePalette.
     */
    void updatePalette() {
        if (!showPalette) {
            return;
        }
        int rows = table.getNumRows();
        for (int i = 0; i < rows; i++) {
            Vector row = table.getRow(i);
            VJCatalogItem item = getItemAt(i);
            if (!item.isVisible()) {
                row.setElementAt(offPalette, paletteIndex);
            }
            else {
                row.setElementAt(onPalette, paletteIndex);
            }
        }

        table.repaint();
    }

    /**
     * posInTable is a sorted row position, not an insertion ordinal.
     */
    VJCatalogItem getItemAt(int posInTable) {
        return (VJCatalogItem) catalogItems.elementAt(posInTable);
    }

    Enumeration getCatalogItems() {
        return catalogItems.elements();
    }

    void select(int index) {
        table.select(index);
    }


}
