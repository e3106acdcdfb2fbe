/*
 * Runs example.main with SQL given as arguments and compares what it prints, captured by
 * TestSupport.stdout, with the sales table prepared in scodemo.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** example prints a query's result as CSV through the sco.sqlr driver. */
public class exampleTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.sales("scodemo");
    }

    @Test
    public void printsRowsAsCsv() {
        // The query goes in as four arguments here and as one argument in reportsSqlError.
        String out = TestSupport.stdout(() -> example.main(new String[] {"SELECT", "*", "FROM", "sales"}));
        assertEquals("lname,fname,region,target,actual\nAdams,Chuck,East,100000,121000\n"
            + "Atkins,Lee,West,160000,146000\n", out);
    }

    @Test
    public void reportsSqlError() {
        String out = TestSupport.stdout(() -> example.main(new String[] {"SELECT * FROM nosuchtable"}));
        // 42S02 is the standard SQLSTATE for a missing table or view.
        assertTrue(out, out.contains("*** SQLException caught ***") && out.contains("SQLState: 42S02"));
    }
}
