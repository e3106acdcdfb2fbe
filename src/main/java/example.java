import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

// this application allows the user to type a query on the command line
// and display the results in a simple but affective manner.

class example {
	public static void main(String args[]) {

		// The connectionString defined below connects through the
		// sco.sqlr.SqlrDriver to an Oracle database on the host
		// dbhost.example as the "sqlr" user, using the "scodemo"
		// database name.

		// The Debug* parameters write debug-files to the current
		// working directory; DebugOptions selects which of them
		// get created.
		
		String connectionString="jdbc:sqlr:dbhost.example:Oracle"+
				";DBname=scodemo"+
				";DBuser=sqlr"+
				";DBauth=<password>"+
				";DebugPCFile=vwodbc.txt"+
				";DebugPCAppend=0"+
				";DebugOptions=895";

		// this string allows the user to type a query on the command
		// line, but defaults to the query below if a command line
		// isn't specified
		String query="SELECT * FROM sales";
		// Every argument is appended after a leading space, so the query always starts with a
		// blank; the driver receives it as is and no trimming is done here.
		if (args.length>=1) {
			query="";
			for(int i=0;i<args.length;i++) {
				query=query+" "+args[i];
			}
		}

		// try the usual stuff and catch SQLExceptions if they arise...
		try {

			// instantiate the driver
			Class.forName("sco.sqlr.SqlrDriver").newInstance();
 
			// get a connection
			Connection con=DriverManager.getConnection(connectionString,"scodemo","nopassword");

			// create a statement
			Statement st=con.createStatement();

			// execute the query and display the results
			dispResultSet(st.executeQuery(query));

			// close the statement and connection
			st.close();
			// These closes are reached only when nothing above throws, so an exception leaves the
			// statement and connection open.
			con.close();

		} catch (SQLException e) {

			System.out.println("\n*** SQLException caught ***\n");

			// there may be more errors, iterate through the error list...
			// begin by setting the first error
			SQLException e1=e;
			// The chained exceptions are printed in the order returned by getNextException, with a
			// blank line after each entry.
			while (e1!=null) {
				System.out.println("SQLState: " + 
						e1.getSQLState());
				System.out.println("Message:  " + 
						e1.getMessage());
				System.out.println("Vendor:   " + 
						e1.getErrorCode());
				System.out.println("");
				// set the next error in the list
				e1 = e1.getNextException();
			}

		} catch (Exception e) {
			// print the stack trace if any other exceptions occur
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the whole warning chain, but returns true only to report that a first warning
	 * existed. Nothing in this class calls it.
	 */
	private static boolean checkForWarning(SQLWarning warn)
		throws SQLException {

		// Display any warnings.
		// The return value indicates whether any warnings occured.

		boolean rc=false;
		if (warn!=null) {
			System.out.println("\n *** Warning ***\n");
			rc=true;
			while (warn!=null) {
				System.out.println("SQLState: " +
					warn.getSQLState());
				System.out.println("Message:  " + 
					warn.getMessage());
				System.out.println("Vendor:   " +
					warn.getErrorCode());
				System.out.println("");
				warn=warn.getNextWarning();
			}
		}
		return rc;
	}

	/**
	 * Values go out unquoted, so a value that itself holds a comma breaks the column alignment; a
	 * SQL NULL prints as "null".
	 */
	private static void dispResultSet(ResultSet rs)
		throws SQLException {

		// Navigates through the set of results and displays them
		// on the screen as comma separated lines.
		 
		ResultSetMetaData rsmd=rs.getMetaData();
		int numCols=rsmd.getColumnCount();
		boolean more;
		int i;

		// display the column headings.  Numbering in JDBC begins at 1.
		for (i = 1; i <= numCols; i++) {
			if (i > 1) System.out.print(",");
			System.out.print(rsmd.getColumnLabel(i));
		}
		System.out.println("");

		// display the data 
		more=rs.next();
		// The headings are printed before this loop runs, so an empty result still produces the
		// heading line.
		while (more) {
			for (i = 1; i <= numCols; i++) {
				if (i > 1) System.out.print(",");
				System.out.print(rs.getString(i));
			}
			System.out.println("");
			more = rs.next();
		}	
	}

}
