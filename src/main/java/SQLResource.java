/*
 * Answers a posted form by running the text of its SQL field as a query and returning the result
 * set as an HTML page. The static initializer registers three string attributes for the database
 * URL, user name and password, and handle reads them through the stored indices. handle writes a
 * heading and the escaped query, then executeQuery opens or reuses the connection and statement
 * held in static fields, and dispResultSet writes the table into the same generator. SQL and other
 * errors become text in the page, not thrown exceptions. escapeHtml is also called by the servlet
 * and the include command.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import w3c.jigsaw.forms.PostableResource;
import w3c.jigsaw.forms.URLDecoder;
import w3c.jigsaw.html.HtmlGenerator;
import w3c.jigsaw.http.HTTPException;
import w3c.jigsaw.http.Reply;
import w3c.jigsaw.http.Request;
import w3c.tools.store.AttributeRegistry;
import w3c.tools.store.StringAttribute;

public class SQLResource extends PostableResource
{
  private static final String CLASSNAME = "SQLResource";

  //-Statics------------------------------------------------

  private static  Statement  stmt;
  /**
   * Static, so every instance shares one connection and one statement; both are created on the
   * first query and never replaced here.
   */
  private static  Connection con;

  /**
   * Indices handed out by AttributeRegistry, -1 until the static block runs; getValue takes them
   * to read the configured strings.
   */
  protected static int ATTR_URL = -1;
  protected static int ATTR_UID = -1;
  protected static int ATTR_PWD = -1;

  /* this block is run once when the class is loaded */
  static {
    Object var = null;
    Class cls = null;
    try {
      // The Class object is the key the attributes are registered under; if the lookup fails, the
      // process exits with status 1.
      cls = Class.forName("SQLResource");
    } catch ( Exception e ) {
      e.printStackTrace();
      System.exit(1);
    }

    // Attribute flags 6 for all three attributes
    ATTR_URL = AttributeRegistry.registerAttribute(
      cls,
      new StringAttribute(
        "Database URL",
        "jdbc:sqlr:dbhost.example:Informix;DBname=sqlrinf",
        6
      )
    );
    ATTR_UID = AttributeRegistry.registerAttribute(
      cls,
      new StringAttribute(
        "login username",
        "sqlr",
        6
      )
    );
    ATTR_PWD = AttributeRegistry.registerAttribute(
      cls,
      new StringAttribute(
        "logon password",
        "<password>",
        6
      )
    );
  }    

  // ----- Methods  -----------------------------------
  public Reply handle(Request request, URLDecoder decoder)
    throws HTTPException
  {
    HtmlGenerator g = new HtmlGenerator(CLASSNAME);

    // Header
    g.append("<h1>Server-side JDBC result set</h1>");

    // The query is escaped before display, so any markup in it shows as text; a missing SQL field
    // makes escapeHtml return null.
    g.append("<em>" + escapeHtml(decoder.getValue("SQL")) + "</em><P>");


    // Table
    executeQuery(
       ((String)getValue(ATTR_UID, null)),
       ((String)getValue(ATTR_PWD, null)),
       decoder.getValue("SQL"),
       g
    );

    Reply reply = createDefaultReply(request, 200);
    reply.setStream(g);
    return reply;
  }

  public Reply createDefaultReply(Request request, int code) {
    Reply e = super.createDefaultReply(request,code);
    e.setNoStore(true);
    e.addPragma("no-cache");
    return e;
  }

  private synchronized void executeQuery (
    String userid,
    String password,
    String sqlCommand,
    HtmlGenerator g
  )
  {
    try {
      // Load the driver, then open database connection
      Class.forName( "sco.sqlr.SqlrDriver" ).newInstance();

      // The connection is opened only once, from the URL attribute and the given user and
      // password; later calls reuse stmt even if those attributes change.
      if ( con == null )
      {
        con = DriverManager.getConnection(
              (String)(getValue(ATTR_URL, null)),
              userid,
              password
        );
        stmt = con.createStatement();
      }

      // Process the SQL that was passed in.
      ResultSet vw;
      // A JDBC Statement closes its previous ResultSet when it runs again, which is why this
      // method is synchronized.
      vw = stmt.executeQuery(sqlCommand);
      dispResultSet(vw, g);
    }// End Try

    catch (SQLException se ) {
      // Walks the SQLException chain, adding one error block per link; any table rows already
      // written stay in the page.
      while ( se != null )
      {
        g.append("<strong>SQL Error:</strong><br>\n");
        g.append("Message:  ", se.getMessage(), "<BR>\n");
        se = se.getNextException ();
      }
    } catch( Exception e ) {
      // Any other failure, whatever its cause, is reported under the driver-loading heading.
      g.append(
        "<strong>Could not load JDBC driver</strong>: ",
        e.getMessage(),
        "<br>" );
    }

  }


  private void dispResultSet(ResultSet vw, HtmlGenerator g)
    throws SQLException
  {
    ResultSetMetaData rsmd = vw.getMetaData();
    int numberOfColumns = rsmd.getColumnCount();
    int rowCount = 0;

    // Set up the table
    g.append("<TABLE BORDER=2><TR>");

    // Get the table headings (Metadata).
    for ( int i = 1; i <= numberOfColumns; i++ )
    {
      // JDBC columns are numbered from 1, so the loop runs from 1 to the column count inclusive.
      g.append("<TD><strong>", escapeHtml(rsmd.getColumnLabel(i)), "</strong></TD>");
    }
    g.append("</TR>\n");

    // One table row per result row
    while ( vw.next() )
    {
      g.append("<TR>");
      for ( int i = 1; i <= numberOfColumns; i++ )
      {
        g.append("<TD>", escapeHtml(vw.getString(i)), "</TD>");
      }
      g.append("</TR>\n");
      rowCount++;
    }

    // Close off the table
    g.append("</TABLE>");

    // For example, three result rows give the line "Number of rows returned was 3".
    g.append("<P>Number of rows returned was " + rowCount);
  }

  /**
   * Replaces the five characters & < > " ' with entities and copies the rest; for example a<b &
   * "c" becomes a&lt;b &amp; &quot;c&quot;. A null input returns null.
   */
  static String escapeHtml(String s)
  {
    if ( s == null )
      return null;
    StringBuffer b = new StringBuffer(s.length());
    for ( int i = 0; i < s.length(); i++ )
    {
      char c = s.charAt(i);
      switch ( c )
      {
        case '&':  b.append("&amp;");  break;
        case '<':  b.append("&lt;");   break;
        case '>':  b.append("&gt;");   break;
        case '"':  b.append("&quot;"); break;
        case '\'': b.append("&#39;");  break;
        default:   b.append(c);
      }
    }
    return b.toString();
  }
}
