/*
 * Runs the server example's main with each test's arguments and checks the HTTP reply it prints.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.TestSupport;
import w3c.jigsaw.http.Server;

/** SQLssi (through SQLCommandRegistry) and SQLResource, handed a request by the server example. */
public class SQLssiTest {

    static String serve(String... args) {
        return TestSupport.stdout(() -> {
            try {
                Server.main(args);
            } catch (Exception e) {
                // Checked exceptions are wrapped so they can leave the lambda and fail the test.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void includeCommandRepliesWithTable() throws Exception {
        TestSupport.sales("scodemo");
        String reply = serve("ssi", "SQLCommandRegistry", "SQLssi",
            "URL=jdbc:sqlr:dbhost.example:Sybase;DBname=scodemo;DBuser=sqlr;DBauth=<password>",
            "SQL=SELECT * FROM sales WHERE region = 'West'");
        // The WHERE clause keeps only the West row: Atkins is listed, Adams is not, and one row is
        // counted.
        assertTrue(reply, reply.startsWith("HTTP/1.0 200") && reply.contains("<TD>Atkins&nbsp;</TD>")
            && !reply.contains("Adams") && reply.contains("Number of rows returned was 1"));
    }

    @Test
    public void resourceRepliesToPostedForm() throws Exception {
        TestSupport.sales("sqlrinf");
        String reply = serve("post", "SQLResource", "SQL=SELECT+fname+FROM+sales+ORDER+BY+fname");
        // The form's plus signs must come back as spaces in the echoed query, and ORDER BY puts
        // Chuck before Lee.
        assertTrue(reply, reply.contains("Pragma: no-cache") && reply.contains("<em>SELECT fname FROM sales ORDER BY fname</em>")
            && reply.indexOf("<TD>Chuck</TD>") < reply.indexOf("<TD>Lee</TD>") && reply.contains("Number of rows returned was 2"));
    }
}
