/*
 * Checks how DBAccess turns name/value lists into find, insert, delete and update statements
 * against the sales table and a throwaway notes table. Before each test, setUp calls
 * TestSupport.sales and opens a new connection, and it asserts that the listed tables include
 * sales. The helpers values and count build the inputs and read back the row count, which most
 * assertions compare.
 */
package com.sun.jpro.vjbeans.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** The SQL that the DB bean builds from column values: only filled-in values bind, as parameters. */
public class DBAccessTest {
    DBAccess db;

    @Before
    public void setUp() throws Exception {
        TestSupport.sales("scodemo");
        db = new DBAccess();
        db.setVJDBAccess(new VJDBAccess());
        db.setDriver("sco.sqlr.SqlrDriver");
        db.setURL("jdbc:sqlr:dbhost.example:Informix;DBname=scodemo");
        db.setUserID("sqlr");
        db.setPassword("<password>");
        TestSupport.stdout(() -> assertTrue(db.ConnectToDataBase().contains("sales")));
    }

    /**
     * Reads the arguments as alternating name and value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    static Vector values(String... nameValue) {
        Vector v = new Vector();
        for (int i = 0; i < nameValue.length; i += 2) {
            v.addElement(new DBMessage(nameValue[i], null, nameValue[i + 1]));
        }
        return v;
    }

    /**
     * An empty value list gives no criteria, so the result holds every row of sales.
     */
    int count() {
        return db.doFindAll("sales", values()).getDBTable().size();
    }

    @Test
    public void findMatchesFilledValuesOnly() {
        // Region and target narrow the result to one row; the empty fname and the "(null)" lname
        // put no condition on it.
        DBTableResult r = db.doFindAll("sales", values("region", "West", "fname", "", "lname", "(null)", "target", "160000"));
        assertEquals(1, r.getDBTable().size());
        assertEquals("Atkins", ((Properties) r.getDBTable().elementAt(0)).get("LNAME"));
        // A quote inside a value is bound as a parameter, so it finds no row rather than breaking
        // the statement.
        assertEquals(0, db.doFindAll("sales", values("lname", "O'Brien")).getDBTable().size());
    }

    @Test
    public void insertBindsByColumnTypeAndDeleteNeedsValues() {
        DBTableResult r = db.doInsert("sales", values("lname", "O'Brien", "fname", "Pat", "region", "South", "target", "1", "actual", "2"));
        assertEquals(0, r.getIndex());
        assertEquals(1, db.doFindAll("sales", values("lname", "O'Brien", "actual", "2")).getDBTable().size());

        // The text "1x" cannot go into the numeric target column, so this insert fails;
        // TestSupport.stdout wraps the call that prints.
        TestSupport.stdout(() -> db.doInsert("sales", values("lname", "Bad", "target", "1x")));
        // The count is 3: two original rows plus O'Brien, so the failed insert left nothing
        // behind.
        assertEquals(3, count());

        // Only empty values leave no condition, and the count shows that nothing was deleted.
        db.doDelete("sales", values("lname", ""));
        assertEquals(3, count());
        db.doDelete("sales", values("lname", "O'Brien", "region", "South"));
        assertEquals(2, count());
    }

    /** Long text and long binary columns can't be searched on, but insert and update store them. */
    @Test
    public void insertAndUpdateStoreLongColumns() throws Exception {
        // The notes table is dropped and recreated so each run starts empty; the finally block
        // drops it again.
        try (Connection con = TestSupport.sqlr("scodemo"); Statement st = con.createStatement()) {
            st.executeUpdate("DROP TABLE IF EXISTS notes");
            st.executeUpdate("CREATE TABLE notes (id integer, body longtext, data longblob)");
            try {
                db.doInsert("notes", values("id", "1", "body", "first", "data", "abc"));
                // The update is keyed on id and sets only body, so data keeps the bytes from the
                // insert.
                TestSupport.stdout(() -> db.doUpdate("notes", values("id", "1"), values("body", "second")));
                ResultSet rs = st.executeQuery("SELECT body, data FROM notes WHERE id = 1");
                assertTrue(rs.next());
                assertEquals("second", rs.getString(1));
                // ISO-8859-1 maps each byte to one char, so the stored bytes compare directly with
                // "abc".
                assertEquals("abc", new String(rs.getBytes(2), "ISO-8859-1"));
            } finally {
                st.executeUpdate("DROP TABLE notes");
            }
        }
    }
}
