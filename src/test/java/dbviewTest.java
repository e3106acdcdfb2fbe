/*
 * Runs the dbview applet inside a frame against a newly created sqlrinf database, with a dynamic
 * proxy serving as the applet's stub and context. setUp calls init, then runs start on its own
 * thread, because start brings up a startDialog that the tests find among the open windows and
 * answer. The tests join that thread only after pressing OK or Cancel. Buttons are pressed on the
 * event thread, and run then polls the applet's static st field until it is null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** The dbview applet in a frame, hosted as a page's applet would be, driven through its dialog and buttons. */
public class dbviewTest {
    Frame frame;
    dbview applet;
    Thread starter;

    @Before
    public void setUp() throws Exception {
        // An empty sqlrinf of the test's own making, whatever an earlier run left in it (or if it is gone).
        try (Connection con = TestSupport.sqlr(""); Statement st = con.createStatement()) {
            st.executeUpdate("DROP DATABASE IF EXISTS sqlrinf");
            st.executeUpdate("CREATE DATABASE sqlrinf");
        }
        URL base = new File(".").getAbsoluteFile().toURI().toURL();
        // One proxy answers both interfaces. getAppletContext returns the proxy itself, the code
        // and document base are the working directory, getImage loads through the default Toolkit,
        // and isActive is true. Every other call returns null.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, m, args) -> {
                switch (m.getName()) {
                case "getCodeBase": case "getDocumentBase": return base;
                case "getAppletContext": return proxy;
                case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
                case "isActive": return true;
                default: return null;
                }
            });
        applet = new dbview();
        applet.setStub((AppletStub) host);
        frame = new Frame("dbview");
        frame.add(applet);
        frame.setSize(900, 700);
        frame.setVisible(true);
        applet.init();
        // start runs off the test thread so that the test can answer the dialog it opens.
        starter = new Thread(applet::start);
        starter.start();
    }

    @After
    public void tearDown() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Checks every open window for a showing startDialog, for up to 200 × 50 ms, ten seconds,
     * before failing.
     */
    startDialog dialog() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof startDialog && w.isShowing()) {
                    return (startDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no connection dialog");
    }

    /**
     * Searches depth-first in container order and does not search inside a match. The tests rely
     * on this order to read the lists as tables, columns and results.
     */
    static <T extends Component> ArrayList<T> all(Container root, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Labels are compared after trimming, and only the first matching button is pressed.
     */
    static void press(Container root, String label) throws Exception {
        for (Button b : all(root, Button.class)) {
            if (b.getLabel().trim().equals(label)) {
                EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * List.select fires no item event by itself, so one is dispatched to run the applet's
     * listener.
     */
    static void pick(List list, String item) throws Exception {
        int i = Arrays.asList(list.getItems()).indexOf(item);
        assertTrue(item, i >= 0);
        EventQueue.invokeAndWait(() -> {
            list.select(i);
            list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED));
        });
    }

    /** Presses a button that runs SQL and waits until the query thread has ended. */
    void run(String label) throws Exception {
        press(applet, label);
        // st is a static field, hence get(null). Polling allows up to 1200 × 50 ms, one minute.
        Field st = dbview.class.getDeclaredField("st");
        st.setAccessible(true);
        for (int i = 0; i < 1200 && st.get(null) != null; i++) {
            Thread.sleep(50);
        }
        TestSupport.idle();
    }

    @Test
    public void connectsCreatesListsAndQueries() throws Exception {
        startDialog sd = dialog();
        press(sd, "OK");
        starter.join(10000);
        // The dialog's defaults, accepted unchanged, give this URL.
        assertEquals("jdbc:sqlr://:Informix;DBname=sqlrinf", sd.getUrl());
        assertFalse(sd.isShowing());
        ArrayList<List> lists = all(applet, List.class);
        List tables = lists.get(0), columns = lists.get(1), results = lists.get(2);
        // The newly created database has no tables, so both lists start empty.
        assertEquals(0, tables.getItemCount());
        assertEquals(0, columns.getItemCount());

        run("Create Demo Tables");
        // Refresh Tables is pressed without waiting on st, and the list is read as soon as the
        // press returns.
        press(applet, "Refresh Tables");
        assertTrue(Arrays.asList(tables.getItems()).containsAll(
            Arrays.asList("customer", "orders", "items", "stock", "manufact", "sales", "nominal")));

        TextArea sql = all(applet, TextArea.class).get(0);
        pick(tables, "sales");
        assertEquals(Arrays.asList("lname", "fname", "region", "target", "actual"), Arrays.asList(columns.getItems()));
        // Picking a table fills the columns list and writes a SELECT * for it. Each picked column
        // then narrows the select list, joined with " , ".
        assertEquals("SELECT * FROM sales", sql.getText());
        pick(columns, "lname");
        pick(columns, "region");
        assertEquals("SELECT lname , region FROM sales", sql.getText());

        run("Execute SQL");
        String[] rows = results.getItems();
        assertTrue(rows[0], rows[0].startsWith("lname") && rows[0].contains("region"));
        assertTrue(Arrays.asList(rows).stream().anyMatch(r -> r.startsWith("Parker") && r.contains("Midwest")));
        // The last result line reports the count: 8 rows of the 2 picked columns.
        assertEquals("Returned 8 rows containing 2 columns", rows[rows.length - 1]);

        run("Drop Demo Tables");
        press(applet, "Refresh Tables");
        assertEquals(0, tables.getItemCount());
        assertEquals(0, columns.getItemCount());
    }

    @Test
    public void wrongPasswordGivesError() throws Exception {
        startDialog sd = dialog();
        ((TextField) sd.getComponent(3)).setText("wrong");
        press(sd, "OK");
        // A failed connection keeps the dialog showing and puts the error at the top of the
        // results list. Cancel then closes the dialog and lets start return.
        assertTrue(sd.isShowing());
        List results = all(applet, List.class).get(2);
        assertEquals("Cannot connect to database", results.getItem(0));
        press(sd, "Cancel");
        starter.join(10000);
        assertFalse(sd.isShowing());
    }
}
