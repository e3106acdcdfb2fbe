/*
 * Holds the localized design-time strings of the VJDBAccess component. Each public constant is
 * fetched once from the message catalog when the class is initialized, under a key made of the
 * component name, a dot and the constant's key. Callers read the constants directly, as the
 * customizer does for its card titles, so later changes to the catalog are not picked up by these
 * fields.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Localized design-time strings of the VJDBAccess component.
 */
public final class VJDBAccessDTI18Ned
{
		/**
		* The component name used to extract string values.
		*/
		public static final String i18NedCompName = "VJDBAccess";

		/**
		 * Builds the catalog key by prefixing the component name, so inkey "tables" becomes
		 * "VJDBAccess.tables". i18NedCompName is a compile-time constant, so it is already set
		 * when the static fields below call this method during class initialization.
		 */
		public static final String getI18NedString( String inkey)
		{
			return VJMessageCatalog.getMessage(i18NedCompName + "." + inkey);
		}
		
		/*
		 * Identifiers for values from the message catalog.
		 */
	public static final String titlePage 	= getI18NedString("titlePage");
	/**
	 * titlePage and infoPage supply the two card titles used by VJDBAccessCustomizer.
	 */
	public static final String infoPage 	= getI18NedString("infoPage");
	/**
	 * Labels for the connection page fields and its connect button; in every constant here the
	 * catalog key is spelled the same as the field name.
	 */
	public static final String connectButton = getI18NedString("connectButton");
	public static final String userName = getI18NedString("userName");
	public static final String password = getI18NedString("password");
	public static final String url = getI18NedString("url");
	public static final String driver = getI18NedString("driver");
	public static final String tables = getI18NedString("tables");
	public static final String columns = getI18NedString("columns");
	public static final String connectReq = getI18NedString("connectReq");
	public static final String longMsg = getI18NedString("longMsg");
	/**
	 * Component description texts: display name, short description, manufacturer, contact
	 * information, version identifier and help location.
	 */
	public static final String displayName    = getI18NedString("displayName");
	public static final String compShortDescr = getI18NedString("compShortDescr");
	public static final String manufacturerName    = getI18NedString("manufacturerName");
	public static final String contactInfo = getI18NedString("contactInfo");	
	public static final String versionID = getI18NedString("versionID");
	public static final String helpUrl = getI18NedString("helpUrl");
		
	/**
	 * Display name and short description pairs, one pair per port: find, insert, delete, next,
	 * clear, login, status and table.
	 */
	public static final String findPortDispName     = getI18NedString("findPortDispName");
	public static final String findPortShortDescr   = getI18NedString("findPortShortDescr");
	public static final String insertPortDispName   = getI18NedString("insertPortDispName");
	public static final String insertPortShortDescr = getI18NedString("insertPortShortDescr");
	public static final String deletePortDispName   = getI18NedString("deletePortDispName");
	public static final String deletePortShortDescr = getI18NedString("deletePortShortDescr");
	public static final String nextPortDispName     = getI18NedString("nextPortDispName");
	public static final String nextPortShortDescr   = getI18NedString("nextPortShortDescr");
	public static final String clearPortDispName    = getI18NedString("clearPortDispName");
	public static final String clearPortShortDescr  = getI18NedString("clearPortShortDescr");
	public static final String loginPortDispName    = getI18NedString("loginPortDispName");
	public static final String loginPortShortDescr  = getI18NedString("loginPortShortDescr");
	public static final String statusPortDispName    = getI18NedString("statusPortDispName");
	public static final String statusPortShortDescr  = getI18NedString("statusPortShortDescr");	
	public static final String tablePortDispName    = getI18NedString("tablePortDispName");
	public static final String tablePortShortDescr  = getI18NedString("tablePortShortDescr");
			
	/**
	 * Messages for a missing connection, a design reset, a failed login and a partial insert.
	 */
	public static final String notConnectedMsg  = getI18NedString("notConnectedMsg");
	public static final String resetDesignMsg   = getI18NedString("resetDesignMsg");
	public static final String loginFailMsg     = getI18NedString("loginFailMsg");
	public static final String partialInsertMsg = getI18NedString("partialInsertMsg");
	
	/**
	 * Texts for the delete confirmation dialog and for the OK and Cancel buttons.
	 */
	public static final String deleteDlgTitle  = getI18NedString("deleteDlgTitle");
	public static final String deleteDlgPrompt = getI18NedString("deleteDlgPrompt");
	public static final String okButton = getI18NedString("okButton");
	public static final String cancelButton = getI18NedString("cancelButton");
	
	/**
	 * Message dialog title; VJDBAccessMessageDlg takes its title and OK text from
	 * VJDBAccessRTI18Ned instead, so changing this value does not affect that dialog.
	 */
	public static final String messageDlgTitle = getI18NedString("messageDlgTitle");

	/**
	 * Login dialog title and field labels, followed by the text shown for nullValue.
	 */
	public static final String loginDlgTitle = getI18NedString("loginDlgTitle");
	public static final String loginUsername = getI18NedString("loginUsername");
	public static final String loginPassword = getI18NedString("loginPassword");
	public static final String nullValue = getI18NedString("nullValue");
	
	/**
	 * Result and diagnostic texts, including driver details, the SQL state, message and error code
	 * labels, and messages for no rows retrieved, inserted or updated.
	 */
	public static final String noRowTableResult = getI18NedString("noRowTableResult");
	public static final String internalError = getI18NedString("internalError");
	public static final String useFind = getI18NedString("useFind");
	public static final String driverConnect = getI18NedString("driverConnect");
	public static final String driverName = getI18NedString("driverName");
	public static final String driverVersion = getI18NedString("driverVersion");
	public static final String sqlExInConnect = getI18NedString("sqlExInConnect");
	public static final String sqlState = getI18NedString("sqlState");	
	public static final String sqlMessage = getI18NedString("sqlMessage");	
	public static final String sqlErrorCode = getI18NedString("sqlErrorCode");	
	public static final String connectFailed = getI18NedString("connectFailed");
	public static final String noRowRetrieved = getI18NedString("noRowRetrieved");	
	public static final String noRowInserted  = getI18NedString("noRowInserted");
	public static final String noRowUpdated = getI18NedString("noRowUpdated");
	
	/**
	 * Texts for the selected row and for the counts of rows selected, inserted, deleted and
	 * updated.
	 */
	public static final String selectedRow = getI18NedString("selectedRow");
	public static final String rowsSelected = getI18NedString("rowsSelected");
	public static final String rowsInserted = getI18NedString("rowsInserted");
	public static final String rowsDeleted = getI18NedString("rowsDeleted");
	public static final String rowsUpdated = getI18NedString("rowsUpdated");
	
	/**
	 * Table name label and info message, the last strings looked up during initialization.
	 */
	public static final String tableName = getI18NedString("tableName");
	public static final String infoMsg = getI18NedString("infoMsg");
	
}
