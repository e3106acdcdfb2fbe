/*
 * Drives the design-time connection page of a VJDBAccess from start to finish inside a shown
 * frame. It fills the sign-on fields, presses connect, picks the sales table and drops one column.
 * It then commits the page and checks the table name, the saved column state and the column ports.
 */
package com.sun.jpro.vjbeans.dbaccess;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import org.junit.Test;

import testsupport.TestSupport;

/** The design-time connection page: sign on, pick a table and columns; each chosen column gets a port. */
public class VJDBConnectionPageTest {

    @Test
    public void signOnPickTableAndColumnsGivesColumnPorts() throws Exception {
        TestSupport.sales("scodemo");
        VJDBAccess db = new VJDBAccess();
        db.setDesignTime();
        db.VJComponentInit("");
        VJDBConnectionPage page = new VJDBConnectionPage();
        Frame f = new Frame();
        f.add(page);
        f.pack();
        f.setVisible(true);
        try {
            page.initPage(db);
            ArrayList<TextField> fields = new ArrayList<>();
            // Only direct children of the page's first component are scanned. signOn is matched to
            // these fields by index, so their container order decides which field gets the user,
            // password, JDBC URL and driver class.
            for (java.awt.Component c : ((java.awt.Container) page.getComponent(0)).getComponents()) {
                if (c instanceof TextField) {
                    fields.add((TextField) c);
                }
            }
            String[] signOn = {"sqlr", "<password>", "jdbc:sqlr:dbhost.example:Informix;DBname=scodemo", "sco.sqlr.SqlrDriver"};
            Button connect = TestSupport.find(page, Button.class);
            Choice tables = TestSupport.find(page, Choice.class);
            List columns = TestSupport.find(page, List.class);
            // One invokeAndWait keeps the field entry, connect, table choice and column change in
            // this order on the event thread, ahead of the commit below.
            EventQueue.invokeAndWait(() -> {
                for (int i = 0; i < signOn.length; i++) {
                    fields.get(i).setText(signOn[i]);
                }
                connect.dispatchEvent(new ActionEvent(connect, ActionEvent.ACTION_PERFORMED, connect.getLabel()));
                tables.select("sales");
                tables.dispatchEvent(new ItemEvent(tables, ItemEvent.ITEM_STATE_CHANGED, "sales", ItemEvent.SELECTED));
                // Index 1 is fname, so the saved string ends true@false@true@true@true after the
                // five column names. Its four true flags match the four dynamic ports asserted
                // below.
                columns.deselect(1);
                columns.dispatchEvent(new ItemEvent(columns, ItemEvent.ITEM_STATE_CHANGED, 1, ItemEvent.DESELECTED));
            });
            TestSupport.idle();
            page.commitPage();

            assertEquals("sales", db.getTableName());
            assertEquals("lname@fname@region@target@actual@true@false@true@true@true", db.save());
            assertEquals(4, db.getDynamicPorts().length);
            assertEquals(db.getDynamicPorts()[1], db.getPortAt(9));
        } finally {
            // Disposing in finally closes the frame even when an assertion fails.
            f.dispose();
        }
    }
}
