/*
 * Reads and writes rows of a database over one JDBC connection and reports progress and errors to
 * a status sink held in hVJDBAccess. getDriverConnect must succeed first, since every other public
 * method works through m_conn. The query and update methods build SQL text from a table name plus
 * ColItemAll column items, then send each item's string value through BindValue as a typed
 * parameter. Rows come back as Properties maps built by getResultData. A plain Statement is
 * created lazily and shared by every call that binds no parameters, while each parameterized call
 * gets its own PreparedStatement.
 */
package com.sun.jpro.vjbeans.dbaccess;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.Vector;

import sunw.io.Serializable;

public class DBSQLComps implements Serializable {
	/**
	 * Set only by getDriverConnect and used by every query method. Marked transient, so Java
	 * serialization leaves it out and a restored object must reconnect.
	 */
	private transient Connection                 m_conn   ; // last -in other methods- value of active Connection  
	/**
	 * Static, so setDebug on any instance turns the console tracing on or off for all instances.
	 */
	private static boolean         debug = false; // flag enables debug statements
	/**
	 * Created on first need by whichever method gets there first, then kept open. Any setting made
	 * on it, such as setMaxRows, carries into later calls.
	 */
	private transient Statement               m_stmt   ; // statement reused by the non-prepared queries and updates
	/**
	 * Receives every printStatus message, so it must be set through setVJDB before calling any
	 * method that reports status.
	 */
	private VJDBAccess hVJDBAccess = null;

	/**
	 * Returns null until getDriverConnect has succeeded.
	 */
	public Connection getConnection() { return(m_conn); }

	/**
	 * Writes the shared static flag rather than a per-instance field.
	 */
	public void setDebug(boolean flag) {
		debug = flag;
	}

	public void setVJDB( VJDBAccess inVJDBAccess ) {
		hVJDBAccess = inVJDBAccess;

	}

	public VJDBAccess getVJDB() {
		return ( hVJDBAccess );
	}	

	/**
	 * Delegates to hVJDBAccess, so it fails if setVJDB has not been given a non-null value.
	 */
	private void printStatus( String msg ) {
		hVJDBAccess.printStatus(msg);
	}

	//------------------------------------------------------------------------
	// Load the driver and connect to the database.
	//------------------------------------------------------------------------
	 public boolean getDriverConnect( String driver, String url
				, String usrID, String pwd ) {
		// Returns true only when the driver class loads, the connection opens and the driver
		// details are reported. Every failure is printed and reported, and the method returns
		// false instead of throwing.
		try {
			//----Load Drivers and connect DataBase-----------
			Class.forName(driver);

			// Replaces any earlier connection without closing it, and does not reset m_stmt, which
			// still belongs to the connection it was created on.
			m_conn = DriverManager.getConnection(url, usrID, pwd);
			// Warnings are read only in debug mode. displayWarning also checks the flag itself.
			if (debug) displayWarning( m_conn.getWarnings() );
			//--- Print out some information about the driver.
			DatabaseMetaData metadata = m_conn.getMetaData();
			
			printStatus(VJDBAccessRTI18Ned.driverConnect + " " + driver);
			printStatus(VJDBAccessRTI18Ned.driverName + " " + metadata.getDriverName() );
			printStatus(VJDBAccessRTI18Ned.driverVersion + " " + metadata.getDriverVersion() );
			printStatus(" ");
			return (true);
		} catch (SQLException ex) {
			System.out.println("\n*** SQLException in getDriverConnect() ***\n");
			printStatus(VJDBAccessRTI18Ned.sqlExInConnect);
			statusSQLException(ex);
			System.out.println("Invalid URL, user name or password.");
		} catch (Exception ex) {
			/* Handle any driver loading exceptions */
			String msg=ex.getMessage();
			System.out.println (msg);
			printStatus(msg);
			if (debug) ex.printStackTrace();
		}
		// Reached from both catch branches. The second branch covers a missing driver class
		// (ClassNotFoundException) and anything else that is not an SQLException.
		return (false);
		} // End Of getDriverConnect( )Method.

	//-------------------------------------------------
	// Print out the SQL warnings.
	//-------------------------------------------------
	private static boolean displayWarning( SQLWarning warn ) throws SQLException {
		// Returns true when at least one warning was printed. With debug off it prints nothing and
		// returns false, even if warnings exist.
		boolean ret = false;
		if ( warn != null && debug ) {
			System.out.println("\n **** Warning ****\n");
			ret = true;
			// Walks the chained warnings until getNextWarning returns null.
			while ( warn != null && debug) {
			  System.out.println("SQLState: " + warn.getSQLState());
			  System.out.println("Message:  " + warn.getMessage());
			  System.out.println("Vendor:   " + warn.getErrorCode());
			  System.out.println("");
			  warn = warn.getNextWarning();
			}
		}
		return ret;
	}

	//------------------------------------------------------------------------
	// display SQLException that has been caught.
	//------------------------------------------------------------------------
	private void displaySQLException( SQLException ex ) {
		// Follows the getNextException chain so that every linked error is shown. Only the message
		// text of each one goes to the status sink.
		while ( ex != null) {
			System.out.println("SQLState: " + ex.getSQLState());
			String msg=ex.getMessage();
			printStatus(msg);  // show the error message in the status window
			System.out.println("Message:  " + msg);
			System.out.println("ErrorCode:"+ex.getErrorCode());
			ex = ex.getNextException();
			System.out.println("  ");
		}
	}

	//------------------------------------------------------------------------
	// display SQLException status into status window  
	//------------------------------------------------------------------------
	private void statusSQLException( SQLException ex ) {
		// Unlike displaySQLException, sends the state, message and error code of each chained
		// exception to the status sink as three separate lines, followed by a blank line.
		while ( ex != null) {
			String msg=VJDBAccessRTI18Ned.sqlState+" "+ex.getSQLState();
			printStatus(msg);  // show the error message in the status window
			System.out.println(msg);

			msg=VJDBAccessRTI18Ned.sqlMessage+" "+ex.getMessage();
			printStatus(msg);
			System.out.println(msg);

			msg=VJDBAccessRTI18Ned.sqlErrorCode+" "+ex.getErrorCode();
			printStatus(msg);
			System.out.println(msg);
			ex = ex.getNextException();
			System.out.println("  ");
			printStatus("  ");
		}
	}

	//--------------------------------------------------------------------------------
	// get the all table name from current machine
	//--------------------------------------------------------------------------------
	public Vector getTableName(){
		// Asks the driver's metadata for objects of type TABLE in every schema. If any step
		// throws, the method falls back to the MSYSOBJECTS query.
		try{
			DatabaseMetaData md = m_conn.getMetaData();
			String types[] = {"TABLE"};
			
			ResultSet rs = md.getTables( null, "%","%",types);
			Vector tblNameList = new Vector();

			while (rs.next()) {
				// Column 3 of a getTables result is TABLE_NAME in the JDBC metadata layout.
				String tblName = rs.getString(3);
				if (debug) System.out.println(tblName);
				tblNameList.addElement( tblName );
			}
			rs.close();
			return (tblNameList);
		}catch (Exception e) {
			// If the metadata lookup fails, fall back to the MSysObjects table
			Vector ret = getAccessTableName();
			return (ret);
		}
	}

	//------------------------------------------------------------------------
	// Get MDB tables base on MsySysObjects table
	//------------------------------------------------------------------------
	private Vector getAccessTableName(){	
		// Type 1 rows of this system table are the table entries, returned sorted by name.
		String sqlStr = new String("SELECT NAME FROM MSYSOBJECTS WHERE TYPE = 1 ORDER BY NAME");
		try {
			if (m_stmt == null) {
				m_stmt = m_conn.createStatement();
			}
						
			ResultSet rs1 = m_stmt.executeQuery(sqlStr);
			Vector tableList = new Vector();
			while(rs1.next()) {
				String name = rs1.getString(1);
				// Drops system tables whose names start with MSYS in any letter case and are
				// longer than four characters. For example, MSysACEs is skipped, while a table
				// named exactly MSYS is kept.
				if (name.length() > 4){
					String subName = name.substring(0,4);
					if (subName.toUpperCase().equals("MSYS")) // MSYSXXXXX -- filtered
						continue;
				}
				if (debug) System.out.println( name );
				tableList.addElement( name );
			}
			return (tableList);
		}catch (SQLException ex) {
			displaySQLException(ex);
		} catch (Exception ex) {
			System.err.println( "*** Error in getAccessTableName() ***" + ex );
			System.err.println(  ex.getMessage() );
		}
		// Reached only after an exception, so null means the lookup failed. An empty Vector means
		// no tables were found.
		return(null);
	}

	//------------------------------------------------------------------------
	// Get table's column information base on select() and getMetaData()
	//------------------------------------------------------------------------
	public Vector getColName( String tableName ) {
		Vector colList = new Vector();
		// The table name goes straight into the SQL text, so it must already be a valid identifier
		// for this database.
		String sqlStr = new String("SELECT * FROM "+tableName);	
		
		if (debug)System.out.println(sqlStr);;
		try {
			if (m_stmt == null) {
				m_stmt = m_conn.createStatement();
			}

			// Zero means no row limit. Because the statement is shared, this also clears any limit
			// set earlier by another caller.
			m_stmt.setMaxRows(0); // to get all record
			
			if (debug) System.out.println("getColName");
			ResultSet rs = m_stmt.executeQuery(sqlStr);
			// The query runs only so its metadata can be read. No rows are fetched before the
			// result set is closed.
			ResultSetMetaData rsmd = rs.getMetaData();

			int colCount = rsmd.getColumnCount();				
			for (int i = 1; i <= colCount; i++) {
				String colName = rsmd.getColumnName(i);
				colList.addElement( colName );

				if (debug) System.out.println(i + " " + colName);
			}
			rs.close();
			return (colList);
		} catch (SQLException ex) {
			displaySQLException(ex);
		} catch (Exception ex) {
			System.err.println( "Error in getColInfo() " + ex );
			System.err.println(  ex.getMessage() );
		}
		// Null signals failure, and the exception has already been printed. A table with no
		// columns yields an empty Vector.
		return (null);
	}

	//------------------------------------------------------------------------
	// Get table's column information base on select() and getMetaData()
	//------------------------------------------------------------------------
	public Vector getColItemAllInfo( String tableName ) {
		Vector colList = new Vector();
		// Same metadata-only query as getColName, but each column also keeps its java.sql.Types
		// code.
		String sqlStr = new String("SELECT * FROM "+tableName);	
		
		if (debug) System.out.println(sqlStr);
		try {
			if (m_stmt == null) {
				m_stmt = m_conn.createStatement();
			}

			m_stmt.setMaxRows(0); // to get all record
			
			if (debug) System.out.println("getTableInfo()");
			ResultSet rs = m_stmt.executeQuery(sqlStr);
			ResultSetMetaData rsmd = rs.getMetaData();

			int colCount = rsmd.getColumnCount();				
			for (int i = 1; i <= colCount; i++) {
				String colName = rsmd.getColumnName(i);
				int colType = rsmd.getColumnType(i);

				// The stored type code is the value BindValue later switches on when the item is
				// used as a parameter. The value and last fields start as null.
				ColItemAll oneItem = new ColItemAll(colName, new Integer(colType), null, null);
				colList.addElement( oneItem );
			}
			rs.close();
			return (colList);
		} catch (SQLException ex) {
			displaySQLException(ex);
		} catch (Exception ex) {
			System.err.println( "Error in getTableInfo() " + ex );
			System.err.println(  ex.getMessage() );

		}
		return (null);
	}

	//------------------------------------------------------------------------
	// Select one or more tuple of data from a table. All of output data 
	//	fields were packed into a vectore object to return.
	//------------------------------------------------------------------------
	public Vector selectAll( Vector colItems, String tblName ) {	
		// Reorders the arguments for the private select and asks it for every matching row.
		return ( select( tblName, colItems, true) );
	}

	//------------------------------------------------------------------------
	// Select the first matching tuple of a table, returned as a
	//	Properties object (null when nothing matches).
	//------------------------------------------------------------------------
	public Properties select( Vector colItems, String tblName) {	
		// Passing false makes the private select stop after the first row.
		Vector getData = select( tblName, colItems, false);

		// Null covers both no matching row and a failed query.
		if ( getData != null && getData.size() >= 1 ) return (Properties) getData.elementAt(0);
		return null;
	}

	//------------------------------------------------------------------------
	// Select one or more tuple of data from a table. All of output data 
	//	fields were packed into a vectore object to return.
	//------------------------------------------------------------------------
	private Vector select(String tableName, Vector colItems, boolean all) {

		java.sql.ResultSet rs = null;
		Vector	returnData = null;
		java.sql.PreparedStatement prepstmt=null;
		// With items A and B, the loop below extends this to "SELECT * FROM T where A = ?  AND B=
		// ? ". Every condition is an equality, and the conditions are joined with AND.
		StringBuffer	sqlStr = new StringBuffer("SELECT * FROM "+tableName);

			try {
				// A null or empty item list skips the WHERE clause and uses the shared statement
				// instead, so every row of the table is read.
				if (colItems!= null && colItems.size() > 0) {
					sqlStr.append(" where ");

					for ( int i =0; i < colItems.size(); i++ ) {
						
						ColItemAll oneItem = (ColItemAll) colItems.elementAt(i);
						String colName = oneItem.getColName();
						String oper = new String( "=" );

						if ( i == 0 ) {
							sqlStr.append( colName+" " );
						} else {
							sqlStr.append( " AND "+colName );
						}
						sqlStr.append( oper + " ? " ); 
						if (debug) System.out.println(colName);	
					}
					String sqlStmt = new String(sqlStr);
					if (debug) System.out.println(sqlStmt);

					// The markers are bound in the same order the columns were appended, so marker
					// i+1 gets item i.
					prepstmt = m_conn.prepareStatement(sqlStmt);
					for ( int i =0; i < colItems.size(); i++ ) {						
						ColItemAll oneItem = (ColItemAll) colItems.elementAt(i);
						String colValue = oneItem.getColValue();
						Integer colType = oneItem.getColType();
						int iType=(colType.intValue());

						if (debug) System.out.println("Before PrepareStmt "+colValue);
						BindValue( i+1,iType,colValue,prepstmt);
						if (debug) System.out.println("bind index "+(i+1));
					}

					if (debug) System.out.println("Before exec ");
					rs = prepstmt.executeQuery();
					if (debug) System.out.println("After exec ");
				} else {
 					String sqlStmt = new String(sqlStr);

					if (m_stmt == null) {
						m_stmt = m_conn.createStatement();
					}

					rs = m_stmt.executeQuery(sqlStmt);
				}

				// With all false, the first pass reads one row and clears doFetch. The next test
				// calls rs.next() and then stops on doFetch, so exactly one record is returned.
				// With all true, the loop reads every row.
				boolean	doFetch = true;

				returnData = new Vector();		

			    if (debug)	System.out.println("doFetch="+doFetch);
				// Each row becomes a Properties map keyed by upper-cased column name, so two
				// columns whose names differ only in case overwrite each other.
				while (rs.next() && doFetch) {
					doFetch = all;
					Properties oneRecord = getResultData(rs);
					if (debug) System.out.println("oneRecord "+oneRecord);

					returnData.addElement( (Object) oneRecord );
				}
				rs.close( ); 
				rs = null;
				if (prepstmt != null) prepstmt.close();
				prepstmt = null;

				return ( returnData );
			} catch (SQLException ex) {
				System.out.println("\n*** SQLException in select() ***\n");
				displaySQLException(ex);
				// Closes whatever is still open on the SQLException path. m_stmt is never closed
				// here because it stays shared.
				closeQuietly(rs, prepstmt);
				prepstmt = null;
				rs = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Also reached after a non-SQL exception, including the RuntimeException getResultData
			// throws for an unsupported column type. In every such case the method returns null.
			closeQuietly(rs, prepstmt);
			prepstmt = null;
			return (null);
	}
	
	//------------------------------------------------------------------------
	// Close a result set and a statement, ignoring close errors
	//------------------------------------------------------------------------
	private static void closeQuietly(ResultSet rs, Statement stmt) {
		// Each close has its own try, so a failure closing the result set does not stop the
		// statement from being closed. Close errors are dropped so they cannot hide the original
		// outcome.
		try { if (rs != null) rs.close(); } catch (SQLException e) { }
		try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
	}

	//------------------------------------------------------------------------
	// Insert a tuple into table
	//------------------------------------------------------------------------
	public int insert( String tblName, Vector colItemAll ) {
		// Stays 0 when the item list is null or empty (nothing is executed) and when an exception
		// is caught.
		int insRow = 0;

		try {
			// Column names and markers are built in one pass. With items A and B the text is
			// "INSERT INTO T (A,B) " followed by a VALUES list holding two ? markers.
			if (colItemAll != null && colItemAll.size() > 0) {
				StringBuffer sqlStr = new StringBuffer("INSERT INTO "+tblName);
				StringBuffer sqlVal = new StringBuffer("VALUES ( ");
				sqlStr.append(" (");
				
				for ( int i =0; i < colItemAll.size(); i++ ) {	
					ColItemAll oneItem = (ColItemAll) colItemAll.elementAt(i);
					String colName = oneItem.getColName();

					if ( i == 0 ) {
						sqlStr.append( colName );	
						sqlVal.append( " ? ");
					} else {
						sqlStr.append(","+ colName );	
						sqlVal.append( ", ? ");
					}
				}
				
				sqlStr.append(") ");
				sqlVal.append(")");
				sqlStr.append(sqlVal);
				String sqlStmt = new String(sqlStr);
				if (debug) System.out.println(sqlStmt);
				
				// Each call prepares a fresh statement, and the finally block below closes it once
				// the update has run.
				java.sql.PreparedStatement prepstmt = m_conn.prepareStatement(sqlStmt);
				for ( int i =0; i < colItemAll.size(); i++ ) {
					ColItemAll oneItem = (ColItemAll) colItemAll.elementAt(i);
					String colValue = oneItem.getColValue();
					Integer colType = oneItem.getColType();
					
					int iType=(colType.intValue());
					if (debug) System.out.println("before prepare statement");
					BindValue( i+1,iType,colValue,prepstmt);
					if (debug) System.out.println("after prepare statement");
				}

				try {
					insRow = prepstmt.executeUpdate();
				} finally {
					closeQuietly(null, prepstmt);
				}
			}
		} catch (SQLException ex) {
			System.out.println("\n*** SQLException in insert() ***\n");
			displaySQLException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
			
		if (debug) System.out.println(insRow + " row(s) inserted.");	
		return ( insRow );
	}

	//------------------------------------------------------------------------
	// delete a tuple from table 
	//------------------------------------------------------------------------
	public int delete( String tblName, Vector colItemAll ) {
		// Stays 0 when an exception is caught, so 0 means either nothing matched or the delete
		// failed.
		int delRow = 0;

		try {
			StringBuffer sqlStr = new StringBuffer("DELETE FROM "+tblName);
			// Items become equality conditions joined by AND. For example, A and B give "DELETE
			// FROM T WHERE A =? AND B=?".
			if (colItemAll != null && colItemAll.size() > 0) {
				sqlStr.append(" WHERE ");

				for ( int i =0; i < colItemAll.size(); i++ ) {
					ColItemAll oneItem = (ColItemAll) colItemAll.elementAt(i);
					String colName = oneItem.getColName();

					if ( i == 0 ) {
						sqlStr.append( colName+" " );	
					} else {
						sqlStr.append( " AND "+colName );
					}
					String oper = new String( "=" );
					sqlStr.append( oper +"?");
				}
				
				String sqlStmt = new String(sqlStr);
				
				if (debug) System.out.println(sqlStmt);
				java.sql.PreparedStatement prepstmt = m_conn.prepareStatement(sqlStmt);
				for ( int i =0; i < colItemAll.size(); i++ ) {
					ColItemAll oneItem = (ColItemAll) colItemAll.elementAt(i);
					String colValue = oneItem.getColValue();
					Integer colType = oneItem.getColType();
					
					int iType=(colType.intValue());
					if (debug) System.out.println("before prepare statement");
					BindValue( i+1,iType,colValue,prepstmt);
					if (debug) System.out.println("after prepare statement");
				}
				try {
					delRow = prepstmt.executeUpdate();
				} finally {
					closeQuietly(null, prepstmt);
				}
 			} else {
				// With no items, the bare "DELETE FROM T" runs on the shared statement and removes
				// every row in the table.
				if (m_stmt == null) {
					m_stmt = m_conn.createStatement();
				}
				String sqlStmt = new String(sqlStr);
				delRow = m_stmt.executeUpdate(sqlStmt);
			}
		} catch (SQLException ex) {
			System.out.println("\n*** SQLException in delete() ***\n");
			displaySQLException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
			
		if (debug) System.out.println(delRow + " row(s) deleted.");	
		return (delRow);
	}

	//------------------------------------------------------------------------
	// update a tuple in a table
	//------------------------------------------------------------------------
	public int update( String tblName, Vector keyItemAll, Vector newItemAll ) {
		int updRow = 0;

		// Without at least one new value there is no SET list, so nothing runs and 0 is returned.
		if (newItemAll != null && newItemAll.size() > 0) {
			try {
 
				StringBuffer sqlStr = new StringBuffer("UPDATE "+tblName+" SET ");
	
				for ( int i =0; i < newItemAll.size(); i++ ) {
					ColItemAll newItem = (ColItemAll) newItemAll.elementAt(i);
					String colName = newItem.getColName();

					if ( i == 0 ) {
						sqlStr.append( colName+"= ?" );	
					} else {
						sqlStr.append( ", "+colName+"= ?" );
					}
				}
				
				// When the key list is null or empty, no WHERE clause is added and every row of
				// the table is updated.
				if (keyItemAll!= null && keyItemAll.size() > 0) {
					sqlStr.append(" WHERE ");

					for ( int i =0; i < keyItemAll.size(); i++ ) {						
						ColItemAll oneItem = (ColItemAll) keyItemAll.elementAt(i);
						String colName = oneItem.getColName();
						
						if ( i == 0 ) {
							sqlStr.append( colName+" " );	
						} else {
							sqlStr.append( " AND "+colName );
						}
						String oper = new String( "=" );
						sqlStr.append( oper + " ? ");
					}
				}
				
				String sqlStmt = new String(sqlStr);
				if (debug) System.out.println(sqlStmt);
				java.sql.PreparedStatement prepstmt = m_conn.prepareStatement(sqlStmt);

				// Markers are numbered across both lists: the SET values come first, then the
				// keys. For example, SET A and B with key K bind A to 1, B to 2 and K to 3.
				int bindCnt = 1;
				for ( int i =0; i < newItemAll.size(); i++ ) {						
					ColItemAll newItem = (ColItemAll) newItemAll.elementAt(i);
					String colValue = newItem.getColValue();
					Integer colType = newItem.getColType();
					
					int iType=(colType.intValue());
					if (debug) System.out.println("before prepare statement"+colValue);
					BindValue( bindCnt++,iType,colValue,prepstmt);
					if (debug) System.out.println("after prepare statement");
				}
					
				// An empty key list needs no separate check here, because its loop simply runs
				// zero times.
				if (keyItemAll != null) {
					for ( int i =0; i < keyItemAll.size(); i++ ) {						
						ColItemAll oneItem = (ColItemAll) keyItemAll.elementAt(i);
						String colValue = oneItem.getColValue();
						Integer colType = oneItem.getColType();

						int iType=(colType.intValue());
						if (debug) System.out.println("before prepare statement");
						BindValue( bindCnt++,iType,colValue,prepstmt);
						if (debug) System.out.println("after prepare statement");
					}
				}
				try {
					updRow = prepstmt.executeUpdate();
				} finally {
					closeQuietly(null, prepstmt);
				}
			} catch (SQLException ex) {
				System.out.println("\n*** SQLException in update() ***\n");
				displaySQLException(ex);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		// This count prints whether or not debug is on, but only on the branch that tried an
		// update.
		System.out.println(updRow + " row(s) updated."); 
		} else {
			if (debug) System.out.println(updRow + " row(s) updated.");
		}
		return ( updRow );
	}
	
/**
 * Turns the string strValue into the Java type that matches the java.sql.Types code and binds it
 * at marker iIndex, which starts at 1. Any exception raised here, whether a parse error, a range
 * check or an unsupported type, is caught and only printed. In that case no value is bound and the
 * caller goes on to execute.
 */
private void BindValue(int iIndex,int iType,String strValue,java.sql.PreparedStatement  prepstmt) throws java.sql.SQLException{
    
	 boolean bVal;
	 short sht_val;
	 int intVal;
	 BigDecimal num; 
	 String timeS, dateS;
	 int dividSpace;   
	 double dValue;
	 long lgValue;
	 float fValue;

	  try{
		  	if (debug) System.out.println("Before bind "+iType+" "+iIndex+"="+strValue+"<=");
			switch(iType){
			    case java.sql.Types.BIT:
					 bVal =  (new Boolean(strValue).booleanValue()); 
					 prepstmt.setBoolean(iIndex,bVal);
					 break;
				case java.sql.Types.TINYINT:
					 intVal=(new Integer(strValue).intValue());
					 // Values above 255 are refused. Accepted values are bound with setShort.
					 if(intVal > 255) {
					  throw new RuntimeException("Error (PrepareStatment()) - exceed TINYINT data range.");
					 }
					 sht_val = (short)(intVal);
					 prepstmt.setShort(iIndex,sht_val); 
					 break; 
				case java.sql.Types.BIGINT:
					 lgValue=(new Long(strValue).longValue()); //  iIndex must start with 1 
					 prepstmt.setLong(iIndex,lgValue); 
					 break; 

				case java.sql.Types.BINARY:
				case java.sql.Types.VARBINARY:
				case java.sql.Types.LONGVARBINARY:
				{
					// The deprecated String.getBytes(int, int, byte[], int) copies the low eight
					// bits of each char, giving one byte per character.
					int endIndex = strValue.length(); 
					byte bStr[]  = new byte[endIndex]; 
					strValue.getBytes(0, endIndex, bStr, 0);
					prepstmt.setBytes(iIndex, bStr);
					 break;
				}
				case java.sql.Types.CHAR:
				case java.sql.Types.VARCHAR:
				case java.sql.Types.LONGVARCHAR:
					 prepstmt.setString(iIndex,strValue);
					 break;

				case java.sql.Types.DECIMAL:
				case java.sql.Types.NUMERIC: 
					 num=new BigDecimal(strValue);
					 prepstmt.setBigDecimal(iIndex,num); 
					 break; 
				case java.sql.Types.INTEGER:					 
					 intVal=(new Integer(strValue).intValue());
					 prepstmt.setInt(iIndex,intVal);
					 break;
				case java.sql.Types.SMALLINT:
					 intVal=(new Integer(strValue).intValue());
					 // Values above 32767 are refused before the cast to short.
					 if(intVal > Short.MAX_VALUE) {
					  throw new RuntimeException("Error (PrepareStatment()) - exceed SMALLINT data range.");
					 }
					 sht_val = (short)(intVal);
					 prepstmt.setShort(iIndex,sht_val); 
					 break;
				// FLOAT and DOUBLE both bind as a double, and REAL binds as a float.
				case java.sql.Types.FLOAT:
				case java.sql.Types.DOUBLE: 
					 dValue=(new Double(strValue).doubleValue());
					 prepstmt.setDouble(iIndex,dValue);
					 break;          	       	
                case java.sql.Types.REAL: 
					fValue =  (new Float(strValue).floatValue());
					prepstmt.setFloat(iIndex,fValue);
					break;
				// Date.valueOf needs the yyyy-[m]m-[d]d form, and Time.valueOf below needs
				// hh:mm:ss. Any other form throws and is caught at the end of the method.
				case java.sql.Types.DATE: 
					java.sql.Date inDate = java.sql.Date.valueOf(strValue);
					prepstmt.setDate(iIndex,inDate);
					break;
				case java.sql.Types.TIME:
					java.sql.Time tm = java.sql.Time.valueOf(strValue);
					prepstmt.setTime(iIndex, tm);
					break; 
				case java.sql.Types.TIMESTAMP:
					java.sql.Timestamp tmsp;
					// Trimming leading spaces means a space can never sit at index 0, so a result
					// of zero or less means the value has no time part.
					strValue = strValue.trim(); 
					dividSpace = strValue.indexOf(' ');            
					// A value in the form yyyy-mm-dd becomes yyyy-mm-dd 00:00:00.0.
					if (dividSpace <= 0) {
					   timeS = new String("00:00:00.0");          
					   strValue = strValue + " ";
					   strValue = strValue + timeS; 
                    } else {
					   dateS = strValue.substring(0, dividSpace);
					   timeS = strValue.substring(dividSpace + 1);
					   // A time part shorter than eight characters is replaced by midnight. For
					   // example, yyyy-mm-dd hh:mm becomes yyyy-mm-dd 00:00:00.0, dropping the
					   // hours and minutes.
					   if(timeS.length() < 8){
						 timeS = "00:00:00.0";
						 strValue = dateS + " ";
						 strValue = strValue + timeS;
					   }
					} 
					// Timestamp.valueOf() expects "yyyy-mm-dd hh:mm:ss.f"
					if (debug) System.out.println(strValue+"<=====");   
					tmsp = java.sql.Timestamp.valueOf(strValue);
					prepstmt.setTimestamp(iIndex, tmsp);
				    break;
				default:
					 throw new RuntimeException("Error (BindValue()) - Invalid data type.");
			}
	  }catch (Exception ex){
		  // Printing here replaces rethrowing, so the SQLException in the throws clause never
		  // reaches the caller from inside this try.
		  System.out.println("Invalid Value: "+strValue);
		  System.err.println("Message: " + ex.getMessage());
	  }
 }

	//------------------------------------------------------------------------
	// private method to get SQL data from TableResultSet object
	//------------------------------------------------------------------------
	private Properties	getResultData(java.sql.ResultSet rs ) throws java.sql.SQLException {
		// Builds one Properties record from the current row, keyed by upper-cased column name, and
		// chooses a getter from each column's java.sql.Types code.
		int	myType;
		String colName;
		Integer intVal; 
		BigDecimal num; 
		Long longVal;
		Float fVal;
		Double dVal;
		Integer bVal;
		Boolean blVal;
		Date	dtVal;
		Time	tVal;
		Timestamp tmStamp;
		Integer siVal;
		// The values stored here include Integer, BigDecimal, Date and other non-String objects.
		// Properties.getProperty returns null for those, so readers must use get.
		Properties oneRecord = new Properties();
		ResultSetMetaData rsData = rs.getMetaData( ); 
		String str;
		// Hashtable, and therefore Properties, rejects null values, so SQL NULL is stored as this
		// marker string.
		String nullVal = new String("(null)");
		byte[] bsVal;
		//------------------------------------------------------------------------
		// Get all filed value into Vector object . 
		//------------------------------------------------------------------------
		for ( int i = 1; i <= rsData.getColumnCount( ); i++ ) {
			colName = rsData.getColumnName(i);
			// Upper-casing makes lookups independent of how the driver spells the column names.
			colName=colName.toUpperCase();
			myType = rsData.getColumnType(i);

			switch ( myType ) {
				case java.sql.Types.CHAR: 
				case java.sql.Types.VARCHAR: 
				case java.sql.Types.LONGVARCHAR:
					str = rs.getString(i);
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,str);
					}
					break;
				// Fixed-length binary values are copied as a byte array. The two variable-length
				// binary types below are never read and get a fixed placeholder text instead.
				case java.sql.Types.BINARY: 
					bsVal = rs.getBytes(i);
					if(bsVal == null)
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,bsVal);
					}
					break;
				case java.sql.Types.VARBINARY: 
				case java.sql.Types.LONGVARBINARY: 
					oneRecord.put(colName, new String("Binary Larg Objects"));
					break;
				case java.sql.Types.BIT:
					blVal = (new Boolean(rs.getBoolean(i))); 
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,blVal);
					}
					break;
				case java.sql.Types.TINYINT:
					bVal = (new Integer(rs.getShort(i))); 
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,bVal);
					}
					break;				
				case java.sql.Types.DECIMAL:
				case java.sql.Types.NUMERIC: 								 
					// The deprecated two-argument getBigDecimal reads the value with a scale of 2.
					num = rs.getBigDecimal(i, 2); 
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,num);
					}
					break;                
				case java.sql.Types.INTEGER:
					intVal = (new Integer(rs.getInt(i))); 
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else
						oneRecord.put(colName,intVal); 
					break;
				case java.sql.Types.SMALLINT:
					siVal = (new Integer(rs.getShort(i)));
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else
						oneRecord.put(colName, siVal); 
					break;                  
				case java.sql.Types.BIGINT: 
					longVal = (new Long(rs.getLong(i))); 
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,longVal);
					}
					break; 
				// REAL and FLOAT both come back as Float, and only DOUBLE comes back as Double.
				case java.sql.Types.REAL:
				case java.sql.Types.FLOAT:

					fVal =  new Float(rs.getFloat(i));
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,fVal);
					}
					break;
				case java.sql.Types.DOUBLE:
					dVal =  new Double(rs.getDouble(i));
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,dVal);
					}
					break;
				case java.sql.Types.DATE:
					dtVal = rs.getDate(i);
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,dtVal);
					}
					break;
				case java.sql.Types.TIME:
					tVal = rs.getTime(i);
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,tVal);
					}
					break;
				case java.sql.Types.TIMESTAMP: 
					tmStamp = rs.getTimestamp(i);
					if(rs.wasNull())
						oneRecord.put(colName,nullVal);
					else{
						oneRecord.put(colName,tmStamp);
					}
					break;
				default:
					// The throw ends the row. In select it is caught by the general Exception
					// handler, which makes select return null.
					oneRecord.put(colName, nullVal);
					throw new RuntimeException("Error (getRsultData()) - Invalid data type.");
				}//switch 
			}//for
		// wasNull is checked right after each getter because it refers only to the most recent
		// column read.
		return (oneRecord);
	}

    /**
     * Makes one connection attempt with fixed arguments and ignores the result.
     */
    public static void main(String args[]){

          DBSQLComps myDB = new DBSQLComps();
          
   
          // No setVJDB call comes first, so any printStatus inside getDriverConnect has no status
          // sink to use.
          myDB.getDriverConnect("jdbc.SimpleText.SimpleTextDriver", "jdbc:SimpleText", "user", "pwd");

    }







}
