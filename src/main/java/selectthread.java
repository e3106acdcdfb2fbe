import java.awt.Frame;
import java.awt.List;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

class selectthread extends Thread implements Runnable {

	private List results;
	private String query;
	private URL url;
	private dbview parent;
	private Connection con;

	public selectthread(Connection con,
				String q,
				List list,
				dbview p) {
		results=list;
		query=q;
		// The url parameter does not exist in this constructor, so this assigns the field to
		// itself and it stays null.
		this.url=url;
		parent=p;
		this.con=con;
	}

	// background thread

	public void run() {

		// Semicolons are used to determine multiple queries
		int ind;

		// starting point of the query currently being
		// executed, or about to be executed
		int start=0;

		int counter=0;

		// length of the query about to be executed
		int len=query.length();

		// flag used to indicate that we're finished executing
		// queries
		boolean more=true;

		// flag used to determine if a semicolon was
		// found in the query
		boolean semicolon_exists=false;

		while (more==true) {

			// Every semicolon splits the string, including any inside a quoted literal. For "a;b;"
			// the queries are "a" and "b", and the loop stops once start reaches len.
			ind=query.indexOf(";",start);

			// if ind==-1, then there are either no more
			// queries in this query string, or there never
			// were any semicolons and there is only one
			// query to execute
			if (ind!=-1) {

				// execute the next query
				queryToExecute(query.substring(start,ind));

				// set the start to the end of the
				// previous query
				start=ind+1;
				semicolon_exists=true;

				// are we at the end of the query string?
				if (start>=len) {
					// A trailing semicolon ends the loop here, so no empty query runs after it.
					more=false;
				}

			// if there are either no more queries in this
			// query string, or there never was a ";" and there 
			// is only one query to execute
			} else {

				if (semicolon_exists==false) {
					queryToExecute(query);
				} else {
					queryToExecute(query.substring(
							start,len));
				}
				more=false;
			}
		}
		// The wait cursor is reset only when all parts have been tried. A failing part is reported
		// in executeQuery and does not stop the rest.
		parent.setCursor(Frame.DEFAULT_CURSOR);
	}

	public void queryToExecute(String q) {

		q=q.trim();
		// trim() already removes leading CR and LF, so this loop finds nothing left to strip.
		while ((q.startsWith("\n")) || 
			(q.startsWith("\r"))) {
			q=q.substring(1,q.length());
		}
		parent.showStatus(q);
		executeQuery(q);
	}

	private static String pad(int n) {
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<n;i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

	public void executeQuery(String q) {

		ResultSet rs;
		try {
			Statement st=con.createStatement();
			rs=st.execute(q) ? st.getResultSet() : null;
			// Only results whose text starts with one of these three casings are listed; other
			// statements run with no output.
			if ((q.startsWith("SELECT")) ||
				(q.startsWith("Select")) ||
				(q.startsWith("select"))) {
				int count=0;
				ResultSetMetaData rsmd=rs.getMetaData();
				int cols=rsmd.getColumnCount();
				// The array is sized cols+1 so that it can use the 1-based JDBC column numbers
				// directly.
				int[] colsize=new int[cols+1];
				String temp="";
				for (int i=1;i<=cols;i++) {
					// Each width is at least the label length plus 1.
					colsize[i]=Math.max(
						rsmd.getColumnDisplaySize(i),
						rsmd.getColumnLabel(i).length()+1);
					temp=temp + rsmd.getColumnLabel(i)+" ";
					// pad the heading to the column width
					temp=temp + pad(colsize[i]-
						rsmd.getColumnLabel(i).length());
				}
				results.addItem(temp);
				results.addItem(" ");
				while (rs.next()) {
					temp="";
					for (int i=1;i<=cols;i++) {
						String tempstring=
							rs.getString(i);
						// getString returns null for SQL NULL, which is shown as "null".
						if (tempstring==null) {
							tempstring="null";
						}
						temp=temp + tempstring+" ";
						if (tempstring.length()<
							colsize[i]+1) {
							temp=temp + pad(colsize[i]-
							tempstring.length());
						}
					}
					results.addItem(temp);
					// count is the data-row index, and it is also the number reported below.
					results.makeVisible(count++);
				}
				results.addItem("");
				temp=new String("Returned "+
					count+" rows containing "+
					cols);
				if (cols==1) {
					temp=temp+" column";
				} else {
					temp=temp+" columns";
				}
				results.addItem(temp);
				results.makeVisible(results.countItems()-1);
			}
			st.close();
		} catch (Exception e ) {
			results.addItem(e.toString());
			parent.showStatus(e.getMessage());
			e.printStackTrace();
		}
	}
}
