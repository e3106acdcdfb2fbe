import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Hashtable;

import w3c.jigsaw.html.HtmlGenerator;
import w3c.jigsaw.http.Reply;
import w3c.jigsaw.http.Request;
import w3c.jigsaw.ssi.Command;
import w3c.jigsaw.ssi.SSIResource;
import w3c.util.ArrayDictionary;

/**
 * Server-side include command that runs an SQL query and renders
 * the result as an HTML table.
 */

public class SQLssi
    implements Command
{
    private static final String CLASSNAME = "SQLssi";

    private static  Statement  stmt;
    private static  Connection con;


    // Command name
    public String getName() {
        return "SQLssi";
    }                                 // end getName()


    /**
     * These are static, so every include on every page shares one connection for each URL.
     */
    private static Hashtable statements = new Hashtable ( ) ;
    private static Hashtable connections = new Hashtable() ;

    /**
     * Execute command on given arguments and return the
     * associated <strong>Reply</strong>
     * @param ssi The including ssi resource
     * @param request The current request
     * @param args The arguments to the command
     * @return A Reply block
     */
    public Reply execute(SSIResource ssi, Request request,
                                     ArrayDictionary args, 
                                     Dictionary extra ) {

        HtmlGenerator g = new HtmlGenerator(CLASSNAME);

        // Header
        g.append("<h1>Server-Side Include JDBC result set</h1>");

        g.append( "<em>" + args.get("SQL") + "</em><P>" ) ;
        //
        // Table
        //
        executeQuery( (String)args.get("URL"), (String)args.get("SQL"), g);

        // The reply comes from the including resource, so its output fits into the page.
        Reply reply = ssi.createCommandReply(request, 200);
        reply.setStream(g);
        return reply;
    }                                   // end execute()


    private void executeQuery (
      String url,
      String sqlCommand,
      HtmlGenerator g
    )
    {
      try {
        Statement stmt ;
        // Open database connection
        synchronized ( statements )
        {
            // The driver is loaded only while no connection exists yet.
            if ( statements.size() == 0 )
            {
            // Load the driver
            Class.forName( "sco.sqlr.SqlrDriver" ) ;
            }
            // A missing URL argument makes get(null) throw NullPointerException. It is reported
            // through the generic catch below.
            if ( statements.get ( url ) == null )
            {
            // Connections are opened with an empty username and password. The URL must carry
            // anything else that is needed.
            Connection con = DriverManager.getConnection (
              url,
              "",
              ""
            );
            stmt = con.createStatement() ;
            statements.put ( url, stmt ) ;
            connections.put ( url, con ) ;

            }
            else
            {
            stmt = (Statement)statements.get ( url ) ;
            }
        }
        // Process the SQL that was passed in.
        ResultSet vw ;
        // The Statement is shared for each URL. Running it again closes the previous ResultSet, so
        // the rows are read while holding the lock.
        synchronized ( stmt )
        {
        vw = stmt.executeQuery(sqlCommand);
        dispResultSet(vw, g);
        }
      }// End Try

      catch (SQLException se ) {
        // Prints one message for each exception in the SQLException chain.
        while ( se != null )
        {
          g.append("<strong>SQL Error:</strong><br>\n");
          g.append("Message:  " + se.getMessage() + "<BR>\n") ;
          se = se.getNextException () ;
        }
      }
      catch( Exception e ) {
        g.append( "<strong>Could not load JDBC driver</strong>: " +
                         e.getMessage() + "<br>" );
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
            g.append("<TD><strong>", SQLResource.escapeHtml(rsmd.getColumnLabel(i)), "</strong></TD>");
        }
        g.append("</TR>\n");

        // One table row per result row
        while ( vw.next() )
        {
            g.append("<TR>");
            for ( int i = 1; i <= numberOfColumns; i++ )
            {
                // Null column values appear as "null". The &nbsp; keeps empty cells from being
                // empty.
                g.append("<TD>", SQLResource.escapeHtml(vw.getString(i)), "&nbsp;</TD>");
            }
            g.append("</TR>\n");
            rowCount++;
        }

        // Close off the table
        g.append("</TABLE>");

        g.append("<P>Number of rows returned was " +rowCount) ;
    }

}
