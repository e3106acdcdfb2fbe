package com.sun.jpro.vjbeans.dbaccess;

import java.util.Vector;

/**
 * Method names and argument order here match DBAccess; doUpdate takes the key messages first and
 * the new values second.
 */
public interface DBAccessible {
  // This interface is case sensitive
  // if the back end RDBMS treats the col/table names case sensitive,
  // then your col /table names need to use the exact case as the names are defined in backend db

	public void setPassword(String pwd);
	public String getPassword();

	public void setUserID(String inid);
	public String getUserID();

	public void setURL(String inURL);
	public String getURL();

	public void setDriver(String inDriver);
	public String getDriver();

	public Vector ConnectToDataBase();

	// get column information used for building search criteria UI
	public Vector getColInfo(String tableName);

	// return transport data object
	public DBTableResult doFind(String tblName,Vector vDBMsg);

	/**
	 * Unlike doFind, does not replace the held table result.
	 */
	public DBTableResult doFindAll(String tblName,Vector vDBMsg);

	public DBTableResult doRefresh(String tblName);

	public DBTableResult doInsert(String tblName,Vector vDBMsg);

	public DBTableResult doUpdate(String tblName,Vector vDBMsg,Vector vDBMsg2);

	public DBTableResult doDelete(String tblName,Vector vDBMsg );

	// sets the column types of a vector of ColItemAll objects from the table's column info
	public Vector setColsType (String tblName , Vector colItemList);

	public void setHoldTableResult (DBTableResult dbTbl);

	public DBTableResult getHoldTableResult ();

	public void setVJDBAccess(VJDBAccess inVJDBAccess);
	public VJDBAccess getVJDBAccess();
}
