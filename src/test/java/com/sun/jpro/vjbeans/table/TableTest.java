/*
 * Shows a Table with two columns and two rows and column selection turned on. It sends synthetic
 * mouse clicks to the header and row areas and checks which column or row is selected after each
 * click.
 */
package com.sun.jpro.vjbeans.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import testsupport.TestSupport;

/** Clicks on the table's column headers select and deselect the column, a row click the row. */
public class TableTest {

    /**
     * Press and release go in one event-thread task, at x, y in c's own coordinates.
     */
    private static void click(Component c, int x, int y) throws Exception {
        EventQueue.invokeAndWait(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                           0, x, y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                                           0, x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    public void headerClickSelectsTheColumn() throws Exception {
        Table table = new Table(4);
        table.setNumColumns(2);
        table.setColumnLabels(new Vector<>(Arrays.asList("name", "size")));
        // At 80 pixels each, x 120 on the header falls in column 1 and x 20 in column 0.
        table.setColumnWidth(0, 80);
        table.setColumnWidth(1, 80);
        table.addRow(new Vector<>(Arrays.asList("a", "1")));
        table.addRow(new Vector<>(Arrays.asList("b", "2")));
        table.setColumnSelection(true);
        Frame frame = new Frame();
        try {
            frame.add(table);
            frame.setSize(300, 200);
            frame.setVisible(true);
            TestSupport.idle();

            Component header = table.headerArea();
            click(header, 120, header.getHeight() / 2);
            assertEquals(1, table.getSelectedColumnIndex());
            // Column 1 holds "1" and "2", the size values of the two rows added above.
            assertEquals(Arrays.asList("1", "2"), table.getSelectedColumnItems());

            // A second click on the column that is already selected clears it, leaving index -1.
            click(header, 120, header.getHeight() / 2);
            assertEquals(-1, table.getSelectedColumnIndex());

            click(header, 20, header.getHeight() / 2);
            assertEquals(0, table.getSelectedColumnIndex());
            // a row click takes the selection back to rows; rows are highlighted in the image
            // that paint makes after each resize, as the user sees them
            TestSupport.idle();
            // Polls viewBuffer for at most 100 × 50 ms, five seconds, before clicking the rows.
            for (int i = 0; i < 100 && table.viewBuffer == null; i++) {
                Thread.sleep(50);
            }
            Component rows = table.viewportArea();
            // Point (20, 2) lies in the first row, so row 0 becomes selected and the column
            // selection is dropped.
            click(rows, 20, 2);
            assertEquals(-1, table.getSelectedColumnIndex());
            assertTrue(table.isSelected(0));
        } finally {
            frame.dispose();
        }
    }
}
