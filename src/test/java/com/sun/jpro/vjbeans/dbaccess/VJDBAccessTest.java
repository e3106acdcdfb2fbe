/*
 * Builds a top-level container wired as generated code wires a VJDBAccess. Five column fields feed
 * its ports 8–12, and the find, insert, delete and next buttons feed ports 0, 1, 2 and 4. Its
 * ports 6 and 7 feed a status text area and a VJTableOutput. Setup prepares the sales table
 * through TestSupport before each test. The test presses buttons, types into fields, selects a
 * table row and confirms the delete dialog. It checks the fields, the table and row counts read
 * over a separate JDBC connection.
 */
package com.sun.jpro.vjbeans.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jpro.vj.components.button.VJButton;
import com.sun.jpro.vj.components.textarea.VJTextArea;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.runtime.VJDeploySupport;
import com.sun.jpro.vjbeans.table.Table;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** VJDBAccess wired as a generated program wires it: column fields, buttons, a status area and a VJTableOutput. */
public class VJDBAccessTest {
    /**
     * The column order fixes each field's index, and field i sends to db port 8 + i.
     */
    static final String[] COLUMNS = {"lname", "fname", "region", "target", "actual"};

    VJTopLevelContainer tlc;
    VJDBAccess db;
    VJTableOutput out;
    VJValidationText[] fields = new VJValidationText[COLUMNS.length];
    VJButton find, insert, delete, next;
    VJTextArea status;

    <T extends VJComponent> T add(T c) {
        c.VJComponentInit("");
        tlc.addComponent(c);
        return c;
    }

    static void connect(VJComponent src, int sp, VJComponent dest, int dp) throws Exception {
        VJKernel.connect(src, src.getPortAt(sp), dest, dest.getPortAt(dp));
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.sales("scodemo");
        tlc = new VJTopLevelContainer(true, false);
        tlc.VJComponentInit("");
        db = add(new VJDBAccess());
        // The settings string joins the column names with '@' and follows them with five true
        // entries.
        db.load(String.join("@", COLUMNS) + "@true@true@true@true@true");
        db.setDriver("sco.sqlr.SqlrDriver");
        db.setURL("jdbc:sqlr:dbhost.example:Informix;DBname=scodemo");
        db.setUserName("sqlr");
        db.setPassword("<password>");
        db.setTableName("sales");
        db.setTotalColCnt(COLUMNS.length);
        db.setDeployDynamicPorts(1);
        db.setConnected(true);
        out = add(new VJTableOutput());
        status = add(new VJTextArea());
        find = add(new VJButton());
        insert = add(new VJButton());
        delete = add(new VJButton());
        next = add(new VJButton());
        VJDeploySupport.setCompProps(out.getUIComponent(), 400, 200, 10, 200, true, null, null, null, Boolean.TRUE);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = add(new VJValidationText());
            // The varying fourth argument stacks the fields 32 apart, at 30, 62, 94, 126 and 158.
            VJDeploySupport.setCompProps(fields[i].getUIComponent(), 250, 30, 10, 30 + 32 * i, true, null, null, null, Boolean.TRUE);
            connect(fields[i], 0, db, 8 + i);
        }
        connect(find, 0, db, 0);
        connect(insert, 0, db, 1);
        connect(delete, 0, db, 2);
        connect(next, 0, db, 4);
        connect(db, 6, status, 0);
        connect(db, 7, out, 0);
        Frame f = (Frame) tlc.getUIComponent();
        f.setSize(700, 500);
        f.setVisible(true);
        // start runs only after the frame is shown and every arc is connected.
        tlc.start();
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        if (tlc != null) {
            tlc.destroy();
        }
    }

    static void press(VJButton b) throws Exception {
        Component c = b.getUIComponent();
        // The button's action event runs on the event thread; idling afterwards lets the database
        // work and the updates finish before the caller checks.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")));
        TestSupport.idle();
    }

    String field(int i) {
        return ((ValidationText) fields[i].getUIComponent()).getText();
    }

    /** Types a value into a column field and sends it, as Enter in the field does. */
    void type(int i, String value) throws Exception {
        TextField tf = TestSupport.find((Container) fields[i].getUIComponent(), TextField.class);
        EventQueue.invokeAndWait(() -> {
            tf.setText(value);
            tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, value));
        });
        TestSupport.idle();
    }

    TableOutput table() {
        return (TableOutput) out.getUIComponent();
    }

    /**
     * Counting over a separate connection checks what the database holds, not what the component
     * shows.
     */
    static int rows(String where) throws Exception {
        try (Connection con = TestSupport.sqlr("scodemo");
             ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM sales " + where)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void findInsertDeleteNext() throws Exception {
        press(find);
        // Find with every field empty returns both rows, fills the fields from the first row and
        // reports the count in the status text.
        assertEquals(2, table().getNumRows());
        assertEquals("Adams", field(0));
        assertTrue(((TextArea) status.getUIComponent()).getText(), ((TextArea) status.getUIComponent()).getText().contains("2"));

        // Next moves the fields to the second row.
        press(next);
        assertEquals("Atkins", field(0));
        assertEquals("West", field(2));

        Table t = TestSupport.find(table(), Table.class);
        // a row of the table as drawn on the screen is selected (the first paint may still be on its way)
        EventQueue.invokeAndWait(() -> {
            t.paint(t.getGraphics());
            t.select(0, true);
        });
        TestSupport.idle();
        // Selecting table row 0 puts the first row back into the fields.
        assertEquals("Adams", field(0));

        String[] row = {"Baker", "Ann", "North", "130000", "125000"};
        for (int i = 0; i < row.length; i++) {
            // Each column value is typed and sent in column order before insert reads the fields.
            type(i, row[i]);
        }
        press(insert);
        assertEquals(1, rows("WHERE lname = 'Baker' AND actual = 125000"));
        assertEquals(3, rows(""));

        // invokeLater lets the test thread go on to look for the verification dialog while the
        // delete press is handled.
        EventQueue.invokeLater(() -> {
            Component c = delete.getUIComponent();
            c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
        });
        Dialog dlg = null;
        // The loop polls up to 200 times at 50 ms, about ten seconds, for a showing
        // VJDeleteVerificationDlg.
        for (int i = 0; i < 200 && dlg == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof VJDeleteVerificationDlg && w.isShowing()) {
                    dlg = (Dialog) w;
                }
            }
        }
        // Nothing is deleted until the dialog is answered.
        assertEquals(3, rows(""));
        // The first Button found in the dialog is the one pressed.
        Button ok = TestSupport.find(dlg, Button.class);
        EventQueue.invokeAndWait(() -> ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel())));
        TestSupport.idle();
        // After confirmation, the Baker row is gone and the two rows from setup remain.
        assertEquals(0, rows("WHERE lname = 'Baker'"));
        assertEquals(2, rows(""));
    }
}
