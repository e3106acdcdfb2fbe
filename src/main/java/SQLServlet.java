/*
 * Servlet that runs the query given in the SQL request parameter against the database named by the
 * URL parameter and prints the result as an HTML table. Connections are opened with empty user and
 * password strings and are cached per URL, together with one statement each, in two static tables
 * that all requests share. The lock on the statements table guards the cache lookup and insertion,
 * and a second lock on the chosen statement serializes queries against the same URL. destroy
 * closes every cached statement and then every connection.
 */
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class SQLServlet
    extends GenericServlet
{

    /**
     * Both tables are keyed by the URL string and are filled together inside the statements lock.
     */
    private static Hashtable statements = new Hashtable() ;
    private static Hashtable connections = new Hashtable() ;

    public void service(
        ServletRequest request,
        ServletResponse response
      )
          throws ServletException, IOException
    {
        // The content type is set before the output stream is obtained and written to.
        response.setContentType("text/html");
        PrintStream g = new PrintStream(response.getOutputStream());
        
        // Header
        g.println("<h1>Server-side JDBC result set</h1>");
        
        // SQL
        g.println( "<em>" + SQLResource.escapeHtml(request.getParameter("SQL")) + "</em><P>" ) ;
        
        // Table
        executeQuery(
           request.getParameter("URL"),
           request.getParameter("SQL"),
           g
        );
    }

    private void executeQuery (
      String url,
      String sqlCommand,
      PrintStream g
    )
    {
      try {
        // Open database connection  
        Statement stmt ;
        synchronized ( statements )
        {
            // The driver class is loaded only while the cache is empty, so only until the first
            // connection has been stored.
            if ( statements.size() == 0 )
            {
            // Load the driver
            Class.forName( "sco.sqlr.SqlrDriver" ) ;
            }
            // Hashtable.get throws NullPointerException on a null key, so a request without a URL
            // parameter ends in the generic catch below.
            if ( statements.get ( url ) == null )
            {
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
        // Two requests for one URL share this Statement, and running it again would close the
        // ResultSet still being printed, so the query and the display stay under one lock.
        synchronized ( stmt )
        {
        vw = stmt.executeQuery(sqlCommand);
        dispResultSet(vw, g);
        }
      }// End Try

      catch (SQLException se ) {
        // Every exception in the getNextException chain adds its own error block to the output.
        while ( se != null )
        {
          g.println("<strong>SQL Error:</strong><br>\n");
          g.println("Message:  " + se.getMessage() + "<BR>\n") ;
          se = se.getNextException () ;
        }
      }
      catch( Exception e ) {
        g.println( "<strong>Could not load JDBC driver</strong>: " +
                         e.getMessage() + "<br>" );
      }

    }


    private void dispResultSet(ResultSet vw, PrintStream g)
        throws SQLException
    {
        ResultSetMetaData rsmd = vw.getMetaData();
        int numberOfColumns = rsmd.getColumnCount();
        int rowCount = 0;

        // Set up the table
        g.println("<TABLE BORDER=2><TR>");
    
        // Get the table headings (Metadata).
        for ( int i = 1; i <= numberOfColumns; i++ )
        {
            g.println("<TD><strong>" + SQLResource.escapeHtml(rsmd.getColumnLabel(i)) +
              "</strong></TD>");
        }
        g.println("</TR>\n");
    
        // One table row per result row
        while ( vw.next() ) 
        {
            g.println("<TR>");
            for ( int i = 1; i <= numberOfColumns; i++ )
            {
                // Each cell ends with a non-breaking space, so an empty value still fills its
                // cell.
                g.println("<TD>" + SQLResource.escapeHtml(vw.getString(i)) + "&nbsp;</TD>");
            }
            g.println("</TR>\n");
            rowCount++;
        }
        
        // Close off the table
        g.println("</TABLE>");
        
        g.println("<P>Number of rows returned was " + rowCount) ;
    }

    /**
     * Statements are closed before their connections; the first SQLException from any close ends
     * both loops and is ignored, and the tables are not cleared.
     */
    public void destroy()
    {
        try {
            Enumeration   e = statements.keys() ;
            while ( e.hasMoreElements() )
            {
                Statement stmt =
                    (Statement)statements.get(e.nextElement()) ;
                if ( stmt != null )
                    stmt.close() ;
            }
            Enumeration   ef = connections.keys() ;
            while ( ef.hasMoreElements() )
            {
                Connection con =
                    (Connection)connections.get(ef.nextElement()) ;
                if ( con != null )
                    con.close() ;
            }
        }
        catch ( SQLException e )
        {
        }
    }

}
