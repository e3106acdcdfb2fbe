package com.sun.jpro.vjbeans.dbaccess;

import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;

import sunw.io.Serializable;

//this class is responding to UI connection
public class DBAccess implements Serializable,DBAccessible {

    static final long serialVersionUID = 1999986924231805285L;

  private transient DBSQLComps myBase;

  private transient Connection con;

  private static final boolean debug = false;

  private transient String password = "password";
  private transient String userID = "sa";
  private String url = "jdbc:SimpleText:/workspaces/comps/devuser/src";
  private String driver = "jdbc.SimpleText.SimpleTextDriver";

  /**
   * These caches are static, so all DBAccess instances share them, and one connection's reset also
   * clears the others' column caches.
   */
  private static transient Vector tblNameList;
  private static transient Properties colItemAllMapping ;
  private static transient Properties colMapping;

  private VJDBAccess hVJDBAccess;
  private DBTableResult holdTableResult;

  public void setPassword(String pwd) {
    password = pwd;
  }
  public String getPassword() {
    return password;
  }

  public void setUserID(String inid) {
    userID = inid;
  }
  public String getUserID() {
    return userID;
  }

  public void setURL(String inURL) {
    url = inURL;
  }
  public String getURL() {
    return url;
  }

  public void setDriver(String inDriver) {
    driver = inDriver;
  }
  public String getDriver() {
    return driver;
  }

  public void setVJDBAccess(VJDBAccess inVJDBAccess) {
    hVJDBAccess = inVJDBAccess;
  }
  public VJDBAccess getVJDBAccess() {
    return hVJDBAccess;
  }

  public void setHoldTableResult (DBTableResult dbTbl) {
    holdTableResult = dbTbl;
  }

  public DBTableResult getHoldTableResult () {
    return holdTableResult;
  }

  /**
   * Returns null when connecting fails; otherwise the column caches are dropped so a new database
   * is never answered from stale table info.
   */
  public Vector ConnectToDataBase() {
    myBase = new DBSQLComps();
    myBase.setVJDB(hVJDBAccess);

    if (!myBase.getDriverConnect(driver,url,userID,password)) {
      System.err.println("Failed connect!");
      hVJDBAccess.printStatus(VJDBAccessRTI18Ned.connectFailed);
      return null;
    }

    con = myBase.getConnection();
    resetValue();
    return getTableList();
  }

  private void resetValue() {

    if (colItemAllMapping != null)
      colItemAllMapping.clear();
    colItemAllMapping = null;

    if (colMapping != null)
      colMapping.clear();
    colMapping = null;

  }
  private Vector getTableList() {
    Vector tblName = myBase.getTableName();
    tblNameList = tblName;
    return tblNameList;
  }

  /**
   * Cached per table name until the next connect; requires a successful ConnectToDataBase, since
   * myBase is otherwise null.
   */
  public Vector getColInfo(String tableName) {
    if (colMapping ==null)
      colMapping = new Properties();
    Vector colList = (Vector)colMapping.get(tableName);
    if (colList == null) {
      colList = myBase.getColName(tableName);
      colMapping.put(tableName, colList);
     }

    return colList;
  }

  // get columns information (name, type, constraints, etc)
  public Vector getTableInfo(String tableName) {
    return myBase.getColItemAllInfo(tableName);
  }

  // doFind(table_name, vector(input rows of passed in value )
  //   returns a DBTableResult and keeps it as the held table result
  public DBTableResult doFind(String tblName, Vector vDBMsg) {
    DBTableResult resultTbl = doFindAll( tblName,vDBMsg );

    holdTableResult = resultTbl;
    return resultTbl;
  }


// returns the row index in the DBTable that matchs w/ intput properties row
  private int getRowIndex(String tableName, Properties properties, DBTableResult resultTbl) {

   int i=-1;
   Vector colNameList = getColInfo(tableName);
   Vector myDBTable = resultTbl.getDBTable();
   boolean match = false;
   for (int aRowIndex = 0; aRowIndex <myDBTable.size(); aRowIndex++) { //check each row
     Properties oneRow = (Properties)myDBTable.elementAt(aRowIndex);
     for (int j=0;j<colNameList.size();j++) { //check each column
       String colName = (String)colNameList.elementAt(j);
       Object proValue = properties.get(colName.toUpperCase());
       Object tbValue = oneRow.get(colName.toUpperCase());

       if ((proValue == null && tbValue !=null)||
	   (proValue != null && tbValue ==null))  {
	   match = false;
	   break;
       }else {
	 if (!(proValue instanceof byte[])) {
	   if (proValue != null && tbValue != null
	       && !proValue.toString().equals(tbValue.toString())) {
	     match = false;
	     break;
	   }
	   // Set only after a non-binary column agrees, so a row whose columns are all byte[] never
	   // matches.
	   match = true;
	 }
       }
     }
     if (match == true) {
       i= aRowIndex;
       break;
     }
   }
   return i;
  }


  // returns DBTableResult
  //   doFindAll(table_name, vector(input rows of passed in value )
  //   the result table holds one Properties object per selected row
  public DBTableResult doFindAll(String tblName, Vector vDBMsg) {
   DBTableResult resultTbl = new DBTableResult();

   // Empty and "(null)" values are dropped here, and unsearchable columns in setColsType, so they
   // never restrict the select.
   Vector inItemList = convDBMsg2ColItemAll(vDBMsg);

   Vector colItems = setColsType(tblName, inItemList);

   Vector vOut =new Vector();
   vOut = myBase.selectAll(colItems,tblName);

   String msg;
   if (vOut!=null && vOut.size()>0) {
     msg = new String(VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.rowsSelected+" "+ vOut.size() );
     resultTbl.setStatus(msg);
   }else {
     resultTbl.setStatus(VJDBAccessRTI18Ned.noRowRetrieved);

     }

     // Index 0 is set even when no row came back.
     resultTbl.setIndex(0); // the current selected row is set to 0
    resultTbl.setDBTable(vOut);
    return resultTbl;
  }

  // select all rows of the table into a new DBTableResult object
  private DBTableResult getDBTableResult(String tblName) {
   DBTableResult resultTbl = new DBTableResult();
   Vector vOut =new Vector();
   vOut = myBase.selectAll(null,tblName);
   String msg;
   if (vOut!=null && vOut.size()>0) {
     msg = new String(VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.rowsSelected+" "+ vOut.size() );
     resultTbl.setStatus(msg);
   }else {
     resultTbl.setStatus(VJDBAccessRTI18Ned.noRowRetrieved);
   }

    resultTbl.setDBTable(vOut);
    return resultTbl;
  }
  // doRefresh (tableName)
  //  refresh a table.  Grab all rows in the table and return all of them.
  //  this is very similar to doFindAll except that, no qualification and does not need to
  //  translate input DBMessage to I/O informations
  public DBTableResult doRefresh(String tblName) {
   return  getDBTableResult(tblName);
  }

  // doInsert(table_name, vector(input rows of passed in value )
  // Insert a new record value and return a result table holding
  //    the inserted row
  public DBTableResult doInsert(String tblName, Vector vDBMsg) {
   Vector inItemList = convDBMsg2ColItemAll(vDBMsg);

   Vector colItems = setColsType(tblName, inItemList, true);

   int insNum = myBase.insert(tblName, colItems);

   DBTableResult resultTbl = new DBTableResult();

   // On success the result holds only the row built from the input messages, not a reread of the
   // table, and replaces the held result.
   if (insNum >= 1) {

       Vector myDBTable = new Vector();

       String msg = new String(VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.rowsInserted+" "+ insNum);
       resultTbl.setStatus(msg);
       resultTbl.setIndex(0); // the current selected row is set to 0

       Properties oneRow = new Properties();

       for (int i=0; i<vDBMsg.size(); i++ ) {
	 DBMessage dbMessage = (DBMessage)vDBMsg.elementAt(i);

	 oneRow.put(dbMessage.getColumnName().toUpperCase(),dbMessage.getTextValue());
       }
       if (insNum > 0) {
         myDBTable.addElement(oneRow);
       }

       resultTbl.setDBTable(myDBTable);

       holdTableResult = resultTbl;
       resultTbl.setIndex(0);
   }else {
     resultTbl.setStatus(VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.noRowInserted);
     // -1 marks that no row is selected.
     resultTbl.setIndex(-1);
   }
   return resultTbl;
  }

  public DBTableResult doUpdate(String tblName, Vector keyMsg, Vector newMsg) {
   Vector keyItemList = convDBMsg2ColItemAll(keyMsg);

   Vector keyCols = setColsType(tblName, keyItemList);


   Vector newItemList = convDBMsg2ColItemAll(newMsg);

   Vector newCols = setColsType(tblName, newItemList, true);

   int updateNum = myBase.update(tblName, keyCols,newCols);
   String msg = new String(VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.rowsUpdated+" "+ updateNum );

   // Rereads the whole table after the update, then overwrites its status with the update count.
   DBTableResult resultTbl = getDBTableResult(tblName);
    resultTbl.setStatus(msg);

   return resultTbl;
  }

  public DBTableResult doDelete(String tblName, Vector vDBMsg) {
   // With no usable criteria nothing is deleted; the held result, or an empty one, comes back with
   // a count of 0.
   if (vDBMsg == null || vDBMsg.size() <=0 || noDBMsgValue(vDBMsg)) {
     DBTableResult noDeleteTbl;
     if (holdTableResult ==null) {
       noDeleteTbl = new DBTableResult();
       Vector dbTbl = new Vector();
       noDeleteTbl.setDBTable(dbTbl);
     }else noDeleteTbl = holdTableResult;
     String stat = new String (VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.rowsDeleted+" 0 ");
     noDeleteTbl.setStatus(stat);
     noDeleteTbl.setIndex(0);
     return noDeleteTbl;
  }


   Vector inItemList = convDBMsg2ColItemAll(vDBMsg);
   Vector colItems = setColsType(tblName, inItemList);

   int delRows=0;
   delRows = myBase.delete(tblName, colItems);
   String msg = new String(VJDBAccessRTI18Ned.tableName+" "+tblName+" : "+VJDBAccessRTI18Ned.rowsDeleted+" "+ delRows );

   // Rows are also removed from the held result in memory rather than reloaded.
   DBTableResult resultTbl = rmInHoldTableResult(vDBMsg,delRows);
   resultTbl.setStatus(msg);
   resultTbl.setIndex(0);
   return resultTbl;
  }

// check if every DBMessage in the Vector has an empty or "(null)" value
  private boolean noDBMsgValue(Vector vDBMsg) {
    for (int i = 0; i < vDBMsg.size(); i++) {
      DBMessage dbm = (DBMessage)vDBMsg.elementAt(i);
      String colVal = dbm.getTextValue();
      if (colVal.length()>0 && !colVal.equals("(null)")) {
	return false;
      }
    }
    return true;
  }


// remove x Rows from result table after a delete operation that vDBMsg is the delete criteria
  private DBTableResult rmInHoldTableResult(Vector vDBMsg, int row) {
    if (holdTableResult == null) {
      DBTableResult resultTable = new DBTableResult();
      Vector dbTbl = new Vector();
      resultTable.setDBTable(dbTbl);
      return resultTable;
    }else {
     if (row >0) {
      // An exact-case pass runs first; only if it removes fewer rows than the database deleted
      // does a case-insensitive pass remove more.
      int count = removeRow(vDBMsg,true);
      if (count < row)
      count =  removeRow(vDBMsg,false);
     }
    return holdTableResult;
   }
  }
// remove the rows that match the vDBMsg, returns the number of removed rows
  private int removeRow(Vector vDBMsg, boolean caseSensitive) {
    boolean match;
    match = false;
    int count = 0;
     Vector holdDBTable;
     holdDBTable = holdTableResult.getDBTable();
     for (int i=0; i < holdDBTable.size(); i++) {
       Properties oneRow = (Properties)holdDBTable.elementAt(i);
       for ( int j=0; j <vDBMsg.size(); j++) {
	 DBMessage dbMessage= (DBMessage)vDBMsg.elementAt(j);
	 String dbMsgValue = dbMessage.getTextValue();
	 if (dbMsgValue == null || dbMsgValue.length() == 0 || dbMsgValue.equals("(null)"))
	   continue;
	 Object oneObj = oneRow.get( dbMessage.getColumnName().toUpperCase() );
	 // A missing column ends the match.
	 if ((oneObj == null && dbMsgValue != null) || (oneObj==null && ! dbMsgValue.equals("(null)"))){
	   match = false;
	   break;
	 }else if (!(oneObj instanceof byte[])) {
	   if (oneObj != null&& dbMsgValue != null) {
	     if (caseSensitive) {
	       if (!dbMsgValue.equals(oneObj.toString())) {
	         match = false;
	         break;
	       }
	     }else {
	       if (!dbMsgValue.toUpperCase().equals(oneObj.toString().toUpperCase())) {
	         match = false;
	         break;
	       }
	     }
	   }
	   match = true;
	 }
       }
     if (match) {
       holdDBTable.removeElementAt(i);
       count ++;
       // Steps back so the element shifted into slot i is checked next.
       i--;
     }
    }
    return count;
  }




// convert vector of DBMessage objects to vector of ColItemAll objects
  private  Vector convDBMsg2ColItemAll(Vector vDBMsg ) {
   Vector colItemAllList = new Vector();
   for (int i=0; i< vDBMsg.size(); i++) {
     DBMessage dbm = (DBMessage)vDBMsg.elementAt(i);
     String colName = dbm.getColumnName();
     // Type 0 is a placeholder; setColsType later sets the real column type.
     Integer iType = new Integer (0);
     String colValue = dbm.getTextValue();
     if (!colValue.equals("(null)") &&  colValue.length()>0 && colName.length()>0){
      ColItemAll ci = new ColItemAll(colName,iType,colValue,"") ;
      colItemAllList.addElement(ci);
     }
 }
 return colItemAllList;
}

// set col type for passed in colItemList
   public Vector setColsType(String tblName, Vector colItemList) {
    return setColsType(tblName, colItemList, false);
   }

// set col type for passed in colItemList; values to be stored keep the long columns that a search drops
   private Vector setColsType(String tblName, Vector colItemList, boolean storing) {
    Vector vColItemAll = getColItemAllList(tblName);

    Properties colTypeList = new Properties();
    for (int j = 0; j <vColItemAll.size(); j++) {
      ColItemAll oneItem = (ColItemAll)vColItemAll.elementAt(j);
      String oneColName = oneItem.getColName();
      Integer oneColType = oneItem.getColType();
      colTypeList.put(oneColName,oneColType);
    }

    // assign right type to each col item
    Vector resetItems = new Vector();
    for (int i=0; i < colItemList.size(); i++) {
      ColItemAll oneItem = (ColItemAll)colItemList.elementAt(i);
      String colName = oneItem.getColName();
      Integer iType = (Integer)colTypeList.get(colName);
     if (storing || (iType.intValue() != -1 && iType.intValue() != -4)) { // types -1 and -4 are not searchable
       oneItem.setColType(iType);
       resetItems.addElement(oneItem);
     } else System.out.println(colName+" is not searchable column, binding is ignored!");
    }
    return resetItems;
   }

   /**
    * Same per-table caching as getColInfo, kept in a separate static map.
    */
   private Vector getColItemAllList(String tblName) {
    if (colItemAllMapping ==null)
      colItemAllMapping = new Properties();
    Vector vColItemAll = (Vector)colItemAllMapping.get(tblName);
    if (vColItemAll == null) {
      vColItemAll = myBase.getColItemAllInfo(tblName);
      colItemAllMapping.put(tblName, vColItemAll);
    }
    return vColItemAll;
   }


}
