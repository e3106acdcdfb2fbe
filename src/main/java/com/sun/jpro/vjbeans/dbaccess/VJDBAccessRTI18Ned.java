/*
 * Holds the run-time message texts of the DBAccess beans as public static string fields with
 * English defaults, plus one integer index constant per message. Messages are replaced in two
 * steps: the first loadRuntimeMsgs overload asks a VJDBRuntimeMsgCatalog for each message by a key
 * equal to the field's name and stores the answers in a caller-supplied array at the matching
 * index. It then passes that array to the second overload, which copies each non-null entry into
 * its static field. Because the fields are static and not final, a load changes the text for every
 * reader of this class, and any message the catalog does not supply keeps its current value.
 */
package com.sun.jpro.vjbeans.dbaccess;

/**
 * Run-time messages of the DBAccess beans, with English defaults that can be
 * replaced by messages from a run-time message catalog.
 */
public final class VJDBAccessRTI18Ned
{
//Start of property iteration code
	public static final int	RUNTIME_MSGS = 33 ;
	/**
	 * Each index selects one message's slot in the array used by both loadRuntimeMsgs overloads;
	 * they run without gaps from 0 to 32, so RUNTIME_MSGS (33) is the smallest array length that
	 * holds every message, and a new message needs a new index here plus matching lines in both
	 * overloads.
	 */
	public static final int	notConnectedMsg_idx = 0;
	public static final int	resetDesignMsg_idx = 1;
	public static final int	loginFailMsg_idx = 2;
	public static final int	partialInsertMsg_idx = 3;
	public static final int	deleteDlgTitle_idx = 4;
	public static final int	deleteDlgPrompt_idx = 5;
	public static final int	okButton_idx = 6;
	public static final int	cancelButton_idx = 7;
	public static final int	messageDlgTitle_idx = 8;
	public static final int	loginDlgTitle_idx = 9;
	public static final int	loginUsername_idx = 10;
	public static final int	loginPassword_idx = 11;
	public static final int	nullValue_idx = 12;
	public static final int	noRowTableResult_idx = 13;
	public static final int	internalError_idx = 14;
	public static final int	useFind_idx = 15;
	public static final int	driverConnect_idx = 16;
	public static final int	driverName_idx = 17;
	public static final int	driverVersion_idx = 18;
	public static final int	sqlExInConnect_idx = 19;
	public static final int	sqlState_idx = 20;
	public static final int	sqlMessage_idx = 21;
	public static final int	sqlErrorCode_idx = 22;
	public static final int	connectFailed_idx = 23;
	public static final int	noRowRetrieved_idx = 24;
	public static final int	noRowInserted_idx = 25;
	public static final int	noRowUpdated_idx = 26;
	public static final int	selectedRow_idx = 27;
	public static final int	rowsSelected_idx = 28;
	public static final int	rowsInserted_idx = 29;
	public static final int	rowsDeleted_idx = 30;
	public static final int	rowsUpdated_idx = 31;
	public static final int	tableName_idx = 32;
//End of property iteration code

//Start of property declarations code
	public static String	notConnectedMsg = 
              "You have not Connected to DataBase! Please Logon to Access Database";
	/**
	 * Default texts follow; each may be overwritten by the second loadRuntimeMsgs overload, so
	 * readers should fetch the field when the text is needed rather than keep a copy.
	 */
	public static String	resetDesignMsg = "Your are at Design Time!! Restoring to design time connection";
	public static String	loginFailMsg = 
              "Login failed!! not connected to Database";
	public static String	partialInsertMsg = 
              "Inserts with less number of columns than in Database NOT allowed! ";
	public static String	deleteDlgTitle = 
              "DBAccess-Delete Verification";
	public static String	deleteDlgPrompt = 
              "Do you really want to delete?";
	public static String	okButton = "Ok";
	public static String	cancelButton = "Cancel";
	public static String	messageDlgTitle =
              "DBAccess-Message";
	public static String	loginDlgTitle = 
              "DBAccess-Login";
	/**
	 * The two login labels end in a colon and a space, so text placed after them reads as a label
	 * followed by its value.
	 */
	public static String	loginUsername = "User name: ";
	public static String	loginPassword = "Password: ";
	/**
	 * Text shown in place of a null value.
	 */
	public static String	nullValue = "(null)";
	public static String	noRowTableResult = "The Table result has no rows!";
	public static String	internalError = "Internal Error";
	public static String	useFind = "Use <Find> to retrieve data.";
	public static String	driverConnect = 
              "Driver Connected :";
	public static String	driverName = 
              "Driver Name :";
	public static String	driverVersion = 
              "Driver Version :";
	public static String	sqlExInConnect = 
              "*** SQLException in getDriverConnect() ***";
	/**
	 * The sqlState, sqlMessage and sqlErrorCode labels end in a colon with no trailing space,
	 * unlike the row-count labels further down.
	 */
	public static String	sqlState = 
              "SQLState:";
	public static String	sqlMessage = 
              "Message:";
	public static String	sqlErrorCode = 
              "ErrorCode:";
	public static String	connectFailed = 
              "Connect Failed!";
	public static String	noRowRetrieved = 
              "No rows selected";
	public static String	noRowInserted = 
              "No rows inserted";
	public static String	noRowUpdated = 
              "No rows updated";
	/**
	 * These prefixes end in ": ", so a table name or a row count appended to one reads as label
	 * and value, for example "Number of row(s) Inserted : " followed by 5 gives "Number of row(s)
	 * Inserted : 5".
	 */
	public static String	selectedRow = 
              "Selected row(s) from table : ";
	public static String	rowsSelected = 
              "Number of row(s) Selected : ";
	public static String	rowsInserted = 
              "Number of row(s) Inserted : ";
	public static String	rowsDeleted = 
              "Number of row(s) Deleted : ";
	public static String	rowsUpdated = 
              "Number of row(s) Updated : ";
	public static String	tableName = "Table : ";
//End of property declarations code

	static public void loadRuntimeMsgs(VJDBRuntimeMsgCatalog msgCat, String[] dbRuntimeMsgs)
	{
		// With no catalog or no array there is nothing to read or fill, so the method returns
		// without touching any field.
		if(msgCat == null || dbRuntimeMsgs == null)
			return;
		// Any exception, whether thrown by the catalog or by an array shorter than RUNTIME_MSGS,
		// is swallowed. Slots filled before the failure stay in the array, but the call that
		// copies them into the fields is skipped, so every field keeps its old text.
		try {

//Start of property iteration code
			dbRuntimeMsgs[notConnectedMsg_idx] = msgCat.getDBRuntimeMessage("notConnectedMsg");
			dbRuntimeMsgs[resetDesignMsg_idx] = msgCat.getDBRuntimeMessage("resetDesignMsg");
			dbRuntimeMsgs[loginFailMsg_idx] = msgCat.getDBRuntimeMessage("loginFailMsg");
			dbRuntimeMsgs[partialInsertMsg_idx] = msgCat.getDBRuntimeMessage("partialInsertMsg");
			dbRuntimeMsgs[deleteDlgTitle_idx] = msgCat.getDBRuntimeMessage("deleteDlgTitle");
			dbRuntimeMsgs[deleteDlgPrompt_idx] = msgCat.getDBRuntimeMessage("deleteDlgPrompt");
			dbRuntimeMsgs[okButton_idx] = msgCat.getDBRuntimeMessage("okButton");
			dbRuntimeMsgs[cancelButton_idx] = msgCat.getDBRuntimeMessage("cancelButton");
			dbRuntimeMsgs[messageDlgTitle_idx] = msgCat.getDBRuntimeMessage("messageDlgTitle");
			dbRuntimeMsgs[loginDlgTitle_idx] = msgCat.getDBRuntimeMessage("loginDlgTitle");
			dbRuntimeMsgs[loginUsername_idx] = msgCat.getDBRuntimeMessage("loginUsername");
			dbRuntimeMsgs[loginPassword_idx] = msgCat.getDBRuntimeMessage("loginPassword");
			dbRuntimeMsgs[nullValue_idx] = msgCat.getDBRuntimeMessage("nullValue");
			dbRuntimeMsgs[noRowTableResult_idx] = msgCat.getDBRuntimeMessage("noRowTableResult");
			dbRuntimeMsgs[internalError_idx] = msgCat.getDBRuntimeMessage("internalError");
			dbRuntimeMsgs[useFind_idx] = msgCat.getDBRuntimeMessage("useFind");
			dbRuntimeMsgs[driverConnect_idx] = msgCat.getDBRuntimeMessage("driverConnect");
			dbRuntimeMsgs[driverName_idx] = msgCat.getDBRuntimeMessage("driverName");
			dbRuntimeMsgs[driverVersion_idx] = msgCat.getDBRuntimeMessage("driverVersion");
			dbRuntimeMsgs[sqlExInConnect_idx] = msgCat.getDBRuntimeMessage("sqlExInConnect");
			dbRuntimeMsgs[sqlState_idx] = msgCat.getDBRuntimeMessage("sqlState");
			dbRuntimeMsgs[sqlMessage_idx] = msgCat.getDBRuntimeMessage("sqlMessage");
			dbRuntimeMsgs[sqlErrorCode_idx] = msgCat.getDBRuntimeMessage("sqlErrorCode");
			dbRuntimeMsgs[connectFailed_idx] = msgCat.getDBRuntimeMessage("connectFailed");
			dbRuntimeMsgs[noRowRetrieved_idx] = msgCat.getDBRuntimeMessage("noRowRetrieved");
			dbRuntimeMsgs[noRowInserted_idx] = msgCat.getDBRuntimeMessage("noRowInserted");
			dbRuntimeMsgs[noRowUpdated_idx] = msgCat.getDBRuntimeMessage("noRowUpdated");
			dbRuntimeMsgs[selectedRow_idx] = msgCat.getDBRuntimeMessage("selectedRow");
			dbRuntimeMsgs[rowsSelected_idx] = msgCat.getDBRuntimeMessage("rowsSelected");
			dbRuntimeMsgs[rowsInserted_idx] = msgCat.getDBRuntimeMessage("rowsInserted");
			dbRuntimeMsgs[rowsDeleted_idx] = msgCat.getDBRuntimeMessage("rowsDeleted");
			dbRuntimeMsgs[rowsUpdated_idx] = msgCat.getDBRuntimeMessage("rowsUpdated");
			// Index 32 is the last slot written, so the array must have at least 33 elements.
			// After this line the filled array is handed to the single-argument overload, which
			// moves the texts into the static fields.
			dbRuntimeMsgs[tableName_idx] = msgCat.getDBRuntimeMessage("tableName");
//End of property iteration code
			loadRuntimeMsgs(dbRuntimeMsgs);

		} catch (Exception ex) {
		}
	}

	/**
	 * Copies every non-null entry of the array into its matching static field, in index order; a
	 * null entry keeps the field's current text. It can also be called directly with an array
	 * filled by other means, without a catalog.
	 */
	static public void loadRuntimeMsgs(String [] dbRuntimeMsgs)
	{
		// A null array means there are no replacements, so every field keeps its current text.
		if(dbRuntimeMsgs == null)
			return;
		// Exceptions are swallowed here as well. With an array of length 10, indexes 0 to 9 are
		// applied, reading index 10 throws and is caught, and the fields from useFind onward keep
		// their previous text.
		try {
//Start of property iteration code
			if(dbRuntimeMsgs[notConnectedMsg_idx] != null)
				notConnectedMsg = dbRuntimeMsgs[notConnectedMsg_idx];
			if(dbRuntimeMsgs[resetDesignMsg_idx] != null)
				resetDesignMsg = dbRuntimeMsgs[resetDesignMsg_idx];
			if(dbRuntimeMsgs[loginFailMsg_idx] != null)
				loginFailMsg = dbRuntimeMsgs[loginFailMsg_idx];
			if(dbRuntimeMsgs[partialInsertMsg_idx] != null)
				partialInsertMsg = dbRuntimeMsgs[partialInsertMsg_idx];
			if(dbRuntimeMsgs[deleteDlgTitle_idx] != null)
				deleteDlgTitle = dbRuntimeMsgs[deleteDlgTitle_idx];
			if(dbRuntimeMsgs[deleteDlgPrompt_idx] != null)
				deleteDlgPrompt = dbRuntimeMsgs[deleteDlgPrompt_idx];
			if(dbRuntimeMsgs[okButton_idx] != null)
				okButton = dbRuntimeMsgs[okButton_idx];
			if(dbRuntimeMsgs[cancelButton_idx] != null)
				cancelButton = dbRuntimeMsgs[cancelButton_idx];
			if(dbRuntimeMsgs[messageDlgTitle_idx] != null)
				messageDlgTitle = dbRuntimeMsgs[messageDlgTitle_idx];
			if(dbRuntimeMsgs[loginDlgTitle_idx] != null)
				loginDlgTitle = dbRuntimeMsgs[loginDlgTitle_idx];
			if(dbRuntimeMsgs[loginUsername_idx] != null)
				loginUsername = dbRuntimeMsgs[loginUsername_idx];
			if(dbRuntimeMsgs[loginPassword_idx] != null)
				loginPassword = dbRuntimeMsgs[loginPassword_idx];
			if(dbRuntimeMsgs[nullValue_idx] != null)
				nullValue = dbRuntimeMsgs[nullValue_idx];
			if(dbRuntimeMsgs[noRowTableResult_idx] != null)
				noRowTableResult = dbRuntimeMsgs[noRowTableResult_idx];
			if(dbRuntimeMsgs[internalError_idx] != null)
				internalError = dbRuntimeMsgs[internalError_idx];
			if(dbRuntimeMsgs[useFind_idx] != null)
				useFind = dbRuntimeMsgs[useFind_idx];
			if(dbRuntimeMsgs[driverConnect_idx] != null)
				driverConnect = dbRuntimeMsgs[driverConnect_idx];
			if(dbRuntimeMsgs[driverName_idx] != null)
				driverName = dbRuntimeMsgs[driverName_idx];
			if(dbRuntimeMsgs[driverVersion_idx] != null)
				driverVersion = dbRuntimeMsgs[driverVersion_idx];
			if(dbRuntimeMsgs[sqlExInConnect_idx] != null)
				sqlExInConnect = dbRuntimeMsgs[sqlExInConnect_idx];
			if(dbRuntimeMsgs[sqlState_idx] != null)
				sqlState = dbRuntimeMsgs[sqlState_idx];
			if(dbRuntimeMsgs[sqlMessage_idx] != null)
				sqlMessage = dbRuntimeMsgs[sqlMessage_idx];
			if(dbRuntimeMsgs[sqlErrorCode_idx] != null)
				sqlErrorCode = dbRuntimeMsgs[sqlErrorCode_idx];
			if(dbRuntimeMsgs[connectFailed_idx] != null)
				connectFailed = dbRuntimeMsgs[connectFailed_idx];
			if(dbRuntimeMsgs[noRowRetrieved_idx] != null)
				noRowRetrieved = dbRuntimeMsgs[noRowRetrieved_idx];
			if(dbRuntimeMsgs[noRowInserted_idx] != null)
				noRowInserted = dbRuntimeMsgs[noRowInserted_idx];
			if(dbRuntimeMsgs[noRowUpdated_idx] != null)
				noRowUpdated = dbRuntimeMsgs[noRowUpdated_idx];
			if(dbRuntimeMsgs[selectedRow_idx] != null)
				selectedRow = dbRuntimeMsgs[selectedRow_idx];
			if(dbRuntimeMsgs[rowsSelected_idx] != null)
				rowsSelected = dbRuntimeMsgs[rowsSelected_idx];
			if(dbRuntimeMsgs[rowsInserted_idx] != null)
				rowsInserted = dbRuntimeMsgs[rowsInserted_idx];
			if(dbRuntimeMsgs[rowsDeleted_idx] != null)
				rowsDeleted = dbRuntimeMsgs[rowsDeleted_idx];
			if(dbRuntimeMsgs[rowsUpdated_idx] != null)
				rowsUpdated = dbRuntimeMsgs[rowsUpdated_idx];
			// tableName at index 32 is the last field updated; a message added later must also get
			// a copy step here, or its catalog text will stay in the array and never reach its
			// field.
			if(dbRuntimeMsgs[tableName_idx] != null)
				tableName = dbRuntimeMsgs[tableName_idx];
//End of property iteration code

		} catch (Exception ex) {
		}
	}

}
