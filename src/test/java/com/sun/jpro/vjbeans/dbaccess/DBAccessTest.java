package com.sun.jpro.vjbeans.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // The counts below assume the sales table starts with two rows: one insert brings it to 3.
        TestSupport.sales("scodemo");
        db = new DBAccess();
        db.setVJDBAccess(new VJDBAccess());
        db.setDriver("sco.sqlr.SqlrDriver");
        db.setURL("jdbc:sqlr:dbhost.example:Informix;DBname=scodemo");
        db.setUserID("sqlr");
        db.setPassword("<password>");
        TestSupport.stdout(() -> assertTrue(db.ConnectToDataBase().contains("sales")));
    }

    static Vector values(String... nameValue) {
        Vector v = new Vector();
        for (int i = 0; i < nameValue.length; i += 2) {
            // The arguments are read as name, value pairs. An odd count throws
            // ArrayIndexOutOfBoundsException.
            v.addElement(new DBMessage(nameValue[i], null, nameValue[i + 1]));
        }
        return v;
    }

    int count() {
        // With no values nothing restricts the query, so this is the table's row count.
        return db.doFindAll("sales", values()).getDBTable().size();
    }

    @Test
    public void findMatchesFilledValuesOnly() {
        // "" and "(null)" leave their columns out of the WHERE, so only region and target match.
        DBTableResult r = db.doFindAll("sales", values("region", "West", "fname", "", "lname", "(null)", "target", "160000"));
        assertEquals(1, r.getDBTable().size());
        assertEquals("Atkins", ((Properties) r.getDBTable().elementAt(0)).get("LNAME"));
        // The quote in O'Brien is bound as a value, so the query runs and finds no row yet.
        assertEquals(0, db.doFindAll("sales", values("lname", "O'Brien")).getDBTable().size());
    }

    @Test
    public void insertBindsByColumnTypeAndDeleteNeedsValues() {
        DBTableResult r = db.doInsert("sales", values("lname", "O'Brien", "fname", "Pat", "region", "South", "target", "1", "actual", "2"));
        assertEquals(0, r.getIndex());
        assertEquals(1, db.doFindAll("sales", values("lname", "O'Brien", "actual", "2")).getDBTable().size());

        // "1x" cannot go into the numeric target column, so the insert fails and the count stays
        // 3.
        TestSupport.stdout(() -> db.doInsert("sales", values("lname", "Bad", "target", "1x")));
        assertEquals(3, count());

        // A delete whose values are all empty removes nothing.
        db.doDelete("sales", values("lname", ""));
        assertEquals(3, count());
        db.doDelete("sales", values("lname", "O'Brien", "region", "South"));
        assertEquals(2, count());
    }
}
