/*
 * Exercises a Table in a visible frame: sorting on a column, selecting a row with a mouse press on
 * its viewport, filtering, and writing cells through the filtered view. A selection is checked
 * both through the table's own getters and through the AWT 1.0 LIST_SELECT event that the frame
 * catches.
 */
package com.sun.jpro.kfc.beans.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import testsupport.TestSupport;

public class TableTest {

    private Frame frame;
    /**
     * Row index carried by the LIST_SELECT event the table posts; it stays null if none arrives.
     */
    private Integer listSelected;

    @After
    public void tearDown() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /** A table sorts its rows on a column, and a click on a row selects it. */
    @Test
    public void sortsAndSelectsRows() throws Exception {
        Table table = new Table(5);
        table.setNumColumns(2);
        table.setColumnLabels(new Vector(Arrays.asList("Name", "Count")));
        table.addRow(new Vector(Arrays.asList("pear", Integer.valueOf(3))));
        table.addRow(new Vector(Arrays.asList("apple", Integer.valueOf(1))));
        table.addRow(new Vector(Arrays.asList("fig", Integer.valueOf(2))));
        frame = new Frame() {
            public boolean handleEvent(Event evt) {
                // Only list-select events whose target is a Table are taken here; returning true
                // ends their handling, and all others go to the frame's usual handler.
                if (evt.id == Event.LIST_SELECT && evt.target instanceof Table) {
                    listSelected = (Integer) evt.arg;
                    return true;
                }
                return super.handleEvent(evt);
            }
        };
        frame.add("Center", table);
        frame.setSize(300, 200);
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        TestSupport.idle();
        EventQueue.invokeAndWait(() -> table.paint(table.getGraphics()));

        // Sorting on names gives apple, fig, pear; sorting on counts then orders 1, 2, 3, which
        // for this data is again apple, fig, pear.
        table.setSortColumn(0);
        table.sort();
        assertEquals("apple", table.getItem(0, 0));
        assertEquals("fig", table.getItem(1, 0));
        assertEquals("pear", table.getItem(2, 0));
        table.setSortColumn(1);
        table.sort();
        assertEquals(Integer.valueOf(1), table.getItem(0, 1));
        assertEquals(Integer.valueOf(3), table.getItem(2, 1));

        Component viewport = table.viewportArea();
        // Row 0 takes rowh plus vmargin pixels, so adding half a row height aims at the middle of
        // row 1: with rowh 16 and vmargin 2 that is 18 + 8 = 26.
        int rowY = (table.rowh + table.vmargin) + table.rowh / 2;
        EventQueue.invokeAndWait(() -> viewport.dispatchEvent(new MouseEvent(viewport,
            MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 10, rowY, 1, false)));
        TestSupport.idle();
        // After the count sort, row 1 is fig, so the selected index, the event's argument and the
        // selected row all point to it.
        assertEquals(1, table.getSelectedIndex());
        assertEquals(Integer.valueOf(1), listSelected);
        assertEquals("fig", table.getSelectedRows()[0].elementAt(0));
        assertTrue(table.isSelected(1));
    }

    /**
     * A filter on a character range keeps the matching rows, whose cells are read and written by
     * their place in the filtered view, and a row added later shows all rows.
     */
    @Test
    public void filtersOnARangeThenAddsARow() throws Exception {
        Table table = new Table(5);
        table.setNumColumns(1);
        table.addRow(new Vector(Arrays.asList("pear")));
        table.addRow(new Vector(Arrays.asList("apple")));
        table.addRow(new Vector(Arrays.asList("fig")));
        frame = new Frame();
        frame.add("Center", table);
        frame.setSize(300, 200);
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        TestSupport.idle();

        table.setFilterColumn(0);
        table.setFilterExpression("[a-f]*");
        table.filter();
        // Only pear is left out, which leaves apple and fig in that order.
        assertEquals(2, table.getNumRows());
        assertEquals("apple", table.getItem(0, 0));
        // Index 1 counts in the filtered view, so this writes over fig, and getRow reads the same
        // view back.
        table.setItem(1, 0, "date");
        assertEquals("date", table.getRow(1).elementAt(0));
        table.addRow(new Vector(Arrays.asList("plum")));
        // After the row is added, all three earlier rows plus plum are counted, so the filter no
        // longer narrows the view.
        assertEquals(4, table.getNumRows());
        // A last paint runs the drawing code over the rows now shown; no assertion follows.
        EventQueue.invokeAndWait(() -> table.paint(table.getGraphics()));
    }
}
