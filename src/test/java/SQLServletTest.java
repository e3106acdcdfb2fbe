/*
 * Starts the servlet container on a free port over prepared sales data and sends SQLServlet GET
 * requests, checking the HTML returned for a query, the echo of the query text and an SQL error.
 */
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import container.ServletContainer;
import testsupport.TestSupport;

/** SQLServlet in the Jetty container answers a request with URL and SQL with an HTML table. */
public class SQLServletTest {
    static Server server;

    @BeforeClass
    public static void setUp() throws Exception {
        // Prepares sales data under scodemo, the database name the request URL carries.
        TestSupport.sales("scodemo");
        server = ServletContainer.start(0);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    static String get(String sql) throws Exception {
        String url = "jdbc:sqlr:dbhost.example:Oracle;DBname=scodemo;DBuser=sqlr;DBauth=<password>";
        // Port 0 at start means the real port is read back from the first connector; both
        // parameters are URL-encoded since they hold colons, semicolons, spaces and quotes.
        URL u = new URL("http://localhost:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort()
            + "/SQLServlet?URL=" + URLEncoder.encode(url, StandardCharsets.UTF_8)
            + "&SQL=" + URLEncoder.encode(sql, StandardCharsets.UTF_8));
        try (InputStream in = u.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void returnsHtmlTable() throws Exception {
        String page = get("SELECT lname, actual FROM sales");
        assertTrue(page, page.contains("<TD><strong>lname</strong></TD>") && page.contains("<TD>Atkins&nbsp;</TD>")
            && page.contains("<TD>146000&nbsp;</TD>") && page.contains("Number of rows returned was 2"));
    }

    @Test
    public void showsTheQueryAsText() throws Exception {
        String page = get("SELECT lname FROM sales WHERE lname <> 'x'");
        // The echoed query must have <, > and the quotes escaped as HTML entities.
        assertTrue(page, page.contains("<em>SELECT lname FROM sales WHERE lname &lt;&gt; &#39;x&#39;</em>")
            && page.contains("Number of rows returned was 2"));
    }

    @Test
    public void reportsSqlError() throws Exception {
        String page = get("SELECT * FROM nosuchtable");
        // An error page carries the error heading and no table.
        assertTrue(page, page.contains("<strong>SQL Error:</strong>") && !page.contains("<TABLE"));
    }
}
