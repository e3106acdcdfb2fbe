/*
 * Connects a table-oriented database backend (DBAccessible) to a port-wired visual component.
 * Trigger input ports start find, insert, delete, clear, next and login actions. One dynamic port
 * per selected column carries DBMessage values in both directions, the status port receives text,
 * and the table port exchanges TableResult grids. The backend's held table result plus
 * currentRowIndex act as a shared cursor: each action updates them and then calls
 * doHandleDBTableResult to push the current row's values out. Transient in-progress flags allow
 * one action at a time. No action runs until passedSecurityCheck holds, which requires a
 * connection and, when the security port is wired, a successful login.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Serializable state is the column selection, credentials and connection flags. Tables, cursor,
 * login state and in-progress flags are transient and are rebuilt in start.
 */
public class VJDBAccess extends VJComponent implements
        Serializable,
        VJConnectionChangeListener {
    static final long serialVersionUID = 9076162429781021896L;
    /**
     * Created in VJComponentInit with a back reference to this component. Every query goes through
     * it, and it holds the current result set via get/setHoldTableResult.
     */
    private DBAccessible dbaccess;

    /**
     * All six trigger ports share one VJTriggerInputTransfer instance and only signal that an
     * action should run. receiveMessage tells them apart by identity.
     */
    private VJPort doFindInputPort;
    private VJPort doInsertInputPort;
    private VJPort doDeleteInputPort;
    private VJPort doClearInputPort;
    private VJPort doNextInputPort;
    private VJPort doSecurityInputPort;

    /**
     * The status port carries plain strings. The table port sends TableResult grids out and also
     * receives TableResult selections back, which processTablePorts handles.
     */
    private VJPort statusOutputPort;
    private VJPort tableResultOutputPort;

    private String tableName;

    /**
     * The selected subset of totalColumns, in the same order. It fixes the order of DBMessage
     * vectors and the table headers, and the clear and build methods read it without a null check.
     */
    private Vector columns;
    /**
     * Set from totalColumns.size() in setColumns. isPartialInsert compares it with the number of
     * column ports, so an insert is refused unless every column is selected.
     */
    private int totalColCnt; //total number of columns

    /**
     * Parallel to selectedColumns: flag i selects totalColumns element i, so the two must line up
     * by index.
     */
    private Vector totalColumns;
    private boolean[] selectedColumns;

    private String userName;
    private String password;
    private String url;
    private String driver;

    private transient boolean dynamicPortsAdded;

    /**
     * Table list from the last successful connectToDatabase. Because it is transient, a
     * deserialized component has connected true but tables null, and the initConnection methods
     * use exactly that combination to reconnect.
     */
    private transient Vector tables;
    /**
     * At most one flag is normally set. doDeleteInProgress and doSecurityCheckInProgress stay set
     * while their dialogs are open and are cleared only in doConfirmedDelete and doLoginDatabase.
     */
    private transient boolean doFindInProgress;
    private transient boolean doFindAllInProgress;
    private transient boolean doInsertInProgress;
    private transient boolean doDeleteInProgress;
    private transient boolean doRefreshInProgress;
    private transient boolean doClearInProgress;
    private transient boolean doNextInProgress;
    private transient boolean doSecurityCheckInProgress;

    /**
     * Index into the held result's row vector; -1 means no current row.
     */
    private transient int currentRowIndex;

    /**
     * One DynamicPortMap per selected column, pairing the column name, its port and the last
     * DBMessage seen. It is null until createDynamicPortMap runs, and most column-port methods
     * dereference it directly.
     */
    public Vector dynamicPortMap;

    /**
     * Persisted, so a reloaded component tries to reconnect. passLogin is transient, so a login is
     * needed again in each session when security is required.
     */
    private boolean connected = false;
    private boolean securityCheckRequired = false;
    private transient boolean passLogin = false;
    /**
     * Static, so one catalog is shared by every instance in the JVM.
     */
    private static transient VJDBRuntimeMsgCatalog runtimeMsgCat = null;
    private String[] dbRuntimeMsgs = new String[33];

    static public void setDBRuntimeMsgCatalog(VJDBRuntimeMsgCatalog msgCat) {
        runtimeMsgCat = msgCat;
    }

    /**
     * Copies as many entries as the shorter array holds. For example, 40 supplied strings fill all
     * 33 slots, while 10 strings overwrite slots 0 to 9 and leave the rest as they were.
     */
    public void setDBRuntimeMsgs(String[] runtimeMsgs) {
        int length = 0;
        if (dbRuntimeMsgs.length < runtimeMsgs.length)
            length = dbRuntimeMsgs.length;
        else
            length = runtimeMsgs.length;
        for (int i = 0;i <length;i++)
            dbRuntimeMsgs[i] = runtimeMsgs[i];
    }

    /**
     * Indexes at or beyond the 33-slot array are silently ignored.
     */
    public void setDBRuntimeMsgs(int idx, String runtimeMsg) {
        if (idx < dbRuntimeMsgs.length)
            dbRuntimeMsgs[idx] = runtimeMsg;
    }

    /**
     * Returns a copy, so callers cannot change the stored messages through the returned array.
     */
    public String[] getDBRuntimeMsgs() {
        String[] msgs = new String[dbRuntimeMsgs.length];
        for (int i = 0;i < dbRuntimeMsgs.length; i++)
            msgs[i] = dbRuntimeMsgs[i];
        return msgs;
    }

    /**
     * Returns null for an index past the end rather than throwing.
     */
    public String getDBRuntimeMsgs(int idx) {
        if (idx < dbRuntimeMsgs.length)
            return dbRuntimeMsgs[idx];
        return null;
    }

    public void setUserName(String s) {
        userName = s;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String s) {
        password = s;
    }

    public String getPassword() {
        return password;
    }

    public void setURL(String s) {
        url = s;
    }

    public String getURL() {
        return url;
    }

    public void setDriver(String s) {
        driver = s;
    }

    public String getDriver() {
        return driver;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connect) {
        connected = connect;
    }

    public boolean isSecurityCheckRequired() {
        return securityCheckRequired;
    }

    public void setSecurityCheckRequired(boolean securityCheck) {
        securityCheckRequired = securityCheck;
    }

    private void setPassLogin(boolean loginCheck) {
        passLogin = loginCheck;
    }

    private boolean isPassLogin() {
        return passLogin;
    }

    /**
     * Returns null without connecting when dbaccess or any credential is null or empty. Once
     * connecting goes ahead, login and connected are marked true only when a table list is
     * returned. Callers treat a null result as a failed login.
     */
    public Vector connectToDatabase() {
        if (dbaccess == null)
            return null;
        if (((userName == null) || (password == null) || (url == null) ||
                (driver == null)) || ((userName.equals("") ||
                password.equals("")) ||
                (url.equals("") ||
                        driver.equals("")))) {
            return null;
        }
        // Credentials are pushed to the backend before every attempt, so a login dialog's new
        // values take effect immediately.
        dbaccess.setUserID(userName);
        dbaccess.setPassword(password);
        dbaccess.setURL(url);
        dbaccess.setDriver(driver);
        // A non-null table list is the only success signal. On failure, connected and passLogin
        // keep their previous values.
        Vector tblVector = dbaccess.ConnectToDataBase();
        if (tblVector != null) {
            setPassLogin(true);
            setConnected(true);
        }
        return tblVector;
    }

    /**
     * Returns null without querying when no backend exists yet.
     */
    public Vector getColumnsInfo(String tableName) {
        if (dbaccess == null)
            return null;
        return dbaccess.getColInfo(tableName);
    }

    public Vector getDynamicPortMap() {
        return dynamicPortMap;
    }

    public Vector getTables() {
        return tables;
    }

    public void setTables(Vector tables) {
        this.tables = tables;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTotalColCnt(int colCnt) {
        totalColCnt = colCnt;
    }

    public int getTotalColCnt() {
        return totalColCnt;
    }

    public void setCurrentRowIndex(int rowIdx) {
        currentRowIndex = rowIdx;
    }

    public int getCurrentRowIndex() {
        return currentRowIndex;
    }

    /**
     * Design-time only. It reconnects when the persisted connected flag survived deserialization
     * but the transient table list did not.
     */
    private void initConnectionAtReloadDesign() {
        if (isRunTime())
            return;
        if (isConnected() && (tables == null))
            tables = connectToDatabase();
    }

    /**
     * Run-time counterpart. It is skipped when security is required, because the login dialog path
     * then connects with the user's credentials. A failed connect leaves tables null, so each
     * later call (start, connectionChange) tries again.
     */
    private void initConnectionAtRunTime() {
        if (isDesignTime())
            return;
        if (isConnected() && (tables == null) &&
                !isSecurityCheckRequired()) {
            tables = connectToDatabase();
            doRefresh(true);
        }
    }

    /**
     * At design time, Class.forName loads and initializes the named loader class; the catalog is
     * used only if the static field is non-null afterwards. At run time the messages are loaded
     * into the existing array. Any exception is swallowed so start continues.
     */
    private void loadRuntimeMsgCatalog() {
        try {
            if (isDesignTime()) {
                Class.forName(
                        "com.sun.jpro.vjbeans.dbaccess.VJDBRuntimeMsgCatalogLoader");
                if (runtimeMsgCat != null) {
                    if (dbRuntimeMsgs == null)
                        dbRuntimeMsgs = new String[33];
                    VJDBAccessRTI18Ned.loadRuntimeMsgs(runtimeMsgCat,dbRuntimeMsgs);
                }
            } else
                VJDBAccessRTI18Ned.loadRuntimeMsgs(dbRuntimeMsgs);
        } catch (Exception e) {
        }
    }

    /**
     * Steps run in this order: messages, connection (only one of the two init methods acts in a
     * given mode), clearing at run time, then a refresh if access is allowed. An exception in any
     * step silently skips the rest.
     */
    public void start() {
        try {
            loadRuntimeMsgCatalog();
            initConnectionAtRunTime();
            initConnectionAtReloadDesign();
            if (isRunTime())
                clearAllPorts();
            if (passedSecurityCheck())
                doRefresh(true);
        } catch (Exception e) {
        }
    }

    /**
     * The order of portList fixes each port's index, which getPortAt maps back to ports in
     * receiveMessage and connectionChange. Only the table and security ports get connection
     * listeners here; column ports get theirs in createDynamicPortMap.
     */
    public void VJComponentInit(String initValue) {
        dynamicPortsAdded = false;
        dbaccess = new DBAccess();
        dbaccess.setVJDBAccess(this);
        setTransitional(true);
        StringToBasicOutputTransfer statusOutputTransfer = new
                StringToBasicOutputTransfer();
        VJTriggerInputTransfer inputTransfer = new
                VJTriggerInputTransfer();
        try {
            doFindInputPort = new VJPort(this, inputTransfer);
            doInsertInputPort = new VJPort(this, inputTransfer);
            doDeleteInputPort = new VJPort(this, inputTransfer);
            doClearInputPort = new VJPort(this, inputTransfer);
            doNextInputPort = new VJPort(this, inputTransfer);
            doSecurityInputPort = new VJPort(this, inputTransfer);

            statusOutputPort = new VJPort(this, statusOutputTransfer);
            tableResultOutputPort = new VJPort(this,
                    new TableResultToVJTableOutputTransfer(),
                    new VJTableToTableResultInputTransfer());
            tableResultOutputPort.addVJConnectionChangeListener(this);
            doSecurityInputPort.addVJConnectionChangeListener(this);
            VJPort[] portList = new VJPort[]{doFindInputPort,
                    doInsertInputPort, doDeleteInputPort,
                    doClearInputPort, doNextInputPort,
                    doSecurityInputPort, statusOutputPort,
                    tableResultOutputPort};
            super.VJComponentInit(dbaccess, portList);
        } catch (Exception e) {
        }
    }

    /**
     * Resets each cached column message to empty text without sending anything to the ports.
     */
    private void resetAllDynamicPortMapMessage() {
        int count = dynamicPortMap.size();
        for (int i = 0; i < count; i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            DBMessage dbMsg = new DBMessage(pm.getColumnName(), null,
                    new String());
            pm.setDBMessageResult(dbMsg);
        }
    }

    /**
     * Matches the port by identity and caches the incoming value as that column's criterion. A
     * false result tells receiveMessage the port is not a column port so dispatch can continue. A
     * non-DBMessage msg throws ClassCastException, which receiveMessage swallows.
     */
    private boolean setDynamicPortMapMessage(VJPort vjport,
                                             Object msg) {
        int count = dynamicPortMap.size();
        for (int i = 0; i < count; i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            if (vjport == pm.getPort()) {
                pm.setDBMessageResult((DBMessage) msg);
                return true;
            }
        }
        return false;
    }

    /**
     * Cached values in dynamicPortMap order, skipping columns with no message. These serve as
     * criteria for find and delete and as the row for insert.
     */
    private Vector getColumnPortValues() {
        int count = dynamicPortMap.size();
        Vector dbMsgVector = new Vector();
        for (int i = 0; i < count; i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            DBMessage dbMsg;
            if ((dbMsg = pm.getDBMessageResult()) != null)
                dbMsgVector.addElement(dbMsg);
        }
        return dbMsgVector;
    }

    /**
     * Each message goes to the first connected port whose column name matches; that port's cache
     * is updated and the message is sent. Messages for unconnected or unknown columns are dropped.
     */
    private void setColumnPortValues(Vector dbMsgVector) {
        int portCount = dynamicPortMap.size();
        int msgCount = dbMsgVector.size();
        for (int i = 0; i < msgCount; i++) {
            DBMessage dbMsg = (DBMessage) dbMsgVector.elementAt(i);
            for (int j = 0; j < portCount; j++) {
                DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(j);
                if (pm.getPort().isConnected() &&
                        pm.getColumnName().equals(dbMsg.getColumnName())) {
                    pm.setDBMessageResult(dbMsg);
                    sendPortMsg(pm.getPort(), dbMsg);
                    break;
                }
            }
        }
    }

    /**
     * Unlike setColumnPortValues, this sends an empty-text message to every column port, connected
     * or not.
     */
    private void clearColumnPortValues() {
        int portCount = dynamicPortMap.size();
        for (int i = 0; i < portCount; i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            DBMessage dbMsg = new DBMessage(pm.getColumnName(), null,
                    new String());
            pm.setDBMessageResult(dbMsg);
            sendPortMsg(pm.getPort(), dbMsg);
        }
    }

    /**
     * Builds a blank template with one empty message per selected column. doHandleDBTableResult
     * then fills in its text values from a row.
     */
    private Vector createDBMsgVector() {
        int colCount = columns.size();
        Vector dbMsgVector = new Vector();
        for (int i = 0; i < colCount; i++) {
            String colName = (String) columns.elementAt(i);
            DBMessage dbmessage = new DBMessage(colName,
                    null,
                    new String());
            dbMsgVector.addElement(dbmessage);
        }
        return dbMsgVector;
    }

    /**
     * Pairs values with columns by position and stops at the shorter of the two. For example,
     * three columns and a two-value row give two messages.
     */
    private Vector tableRowToDBMsgVector(Vector tableRow) {
        int colCount = columns.size();
        Vector dbMsgVector = new Vector();
        for (int i = 0; ((i < colCount) && (i < tableRow.size())); i++) {
            String colName = (String) columns.elementAt(i);
            DBMessage dbmessage = new DBMessage(colName,
                    null,
                    tableRow.elementAt(i));
            dbMsgVector.addElement(dbmessage);
        }
        return dbMsgVector;
    }

    /**
     * Handles a row the user selected in the connected table. It ignores a negative index, the row
     * already shown, no held result and an out-of-range index. Passing false updates only the
     * column ports, so the table itself is not re-sent.
     */
    private void doHandleRowfromTable(TableResult tableResult) {
        int selectedIdx = tableResult.getSelectedRowIndex();
        if (selectedIdx < 0)
            return;
        if (selectedIdx == currentRowIndex)
            return;
        DBTableResult dbHoldTable = dbaccess.getHoldTableResult();
        if (dbHoldTable == null)
            return;
        Vector resultVector = dbHoldTable.getDBTable();
        if (resultVector == null)
            return;
        if (selectedIdx >= resultVector.size())
            return;
        Vector dbMsgVector = createDBMsgVector();
        // Must be set before the call, because doHandleDBTableResult reads currentRowIndex to
        // choose the row.
        currentRowIndex = selectedIdx;
        doHandleDBTableResult(dbaccess.getHoldTableResult(), dbMsgVector,
                false);
    }

    /**
     * Runs whichever action's flag is set and then clears it. The exception is delete: its flag
     * stays set until doConfirmedDelete answers the dialog. The find-all flag is only cleared. Any
     * exception clears every flag, so the component cannot stay locked.
     */
    private void processAccessRequest(VJPort vjport, Object msg) {
        try {
            if (doFindInProgress) {
                doFind();
                doFindInProgress = false;
            } else if (doFindAllInProgress) {
                doFindAllInProgress = false;
            } else if (doInsertInProgress) {
                doInsert();
                doInsertInProgress = false;
            } else if (doDeleteInProgress) {
                doDelete();
            } else if (doRefreshInProgress) {
                doRefresh(true);
                doRefreshInProgress = false;
            } else if (doClearInProgress) {
                doClear();
                doClearInProgress = false;
            } else if (doNextInProgress) {
                doNext();
                doNextInProgress = false;
            }
        } catch (Exception e) {
            doFindInProgress = false;
            doFindAllInProgress = false;
            doInsertInProgress = false;
            doDeleteInProgress = false;
            doRefreshInProgress = false;
            doClearInProgress = false;
            doNextInProgress = false;
        }
    }

    /**
     * Dispatches only when no action or login is in progress. While busy it returns false, and
     * because the remaining handlers do not match trigger ports, the trigger is dropped. The
     * security port is not handled here; it falls through to processSecurityPorts.
     */
    private boolean processAccessPorts(VJPort vjport, Object msg) {
        boolean processed = true;
        if (((!doSecurityCheckInProgress && !doFindInProgress) &&
                (!doFindAllInProgress && !doInsertInProgress)) &&
                ((!doDeleteInProgress && !doClearInProgress) &&
                        (!doRefreshInProgress && !doNextInProgress))) {
            if (vjport == doFindInputPort) {
                doFindInProgress = true;
                processAccessRequest(vjport, msg);
            } else if (vjport == doInsertInputPort) {
                doInsertInProgress = true;
                processAccessRequest(vjport, msg);
            } else if (vjport == doDeleteInputPort) {
                doDeleteInProgress = true;
                processAccessRequest(vjport, msg);
            } else if (vjport == doClearInputPort) {
                doClearInProgress = true;
                processAccessRequest(vjport, msg);
            } else if (vjport == doNextInputPort) {
                doNextInProgress = true;
                processAccessRequest(vjport, msg);
            } else
                processed = false;
            return processed;
        }
        return false;
    }

    /**
     * The table port's incoming messages are TableResult selections from the connected table.
     */
    private boolean processTablePorts(VJPort vjport, Object msg) {
        boolean processed = true;
        if (vjport == tableResultOutputPort)
            doHandleRowfromTable((TableResult) msg);
        else
            processed = false;
        return processed;
    }

    private boolean processColumnPorts(VJPort vjport, Object msg) {
        boolean processed = true;
        if (!setDynamicPortMapMessage(vjport, msg))
            processed = false;
        return processed;
    }

    /**
     * Opens at most one login dialog. Repeated triggers while the flag is set are reported as
     * handled and dropped.
     */
    private boolean processSecurityPorts(VJPort vjport, Object msg) {
        boolean processed = true;
        if (vjport == doSecurityInputPort) {
            if (doSecurityCheckInProgress) {
                return true;
            }
            doSecurityCheckInProgress = true;
            doSecurityCheck();
        } else
            processed = false;
        return processed;
    }

    /**
     * Blanks every column port and sends an empty table with the current headers.
     */
    private void clearAllPorts() {
        clearColumnPortValues();
        clearTableOutputPort();
        clearResultOutputPort();
    }

    /**
     * An empty table that keeps the headers, so a connected table still shows its columns.
     */
    private void clearTableOutputPort() {
        String[] colLabels = new String[columns.size()];
        Vector data = new Vector();
        for (int i = 0; i < columns.size(); i++)
            colLabels[i] = (String) columns.elementAt(i);
        TableResult tableResult = new TableResult(colLabels, data);
        sendPortMsg(tableResultOutputPort, tableResult);
    }

    private void clearResultOutputPort() {
        String[] colLabels = new String[columns.size()];
        Vector data = new Vector();
        for (int i = 0; i < columns.size(); i++)
            colLabels[i] = (String) columns.elementAt(i);
        TableResult fullTable = new TableResult(colLabels, data);
    }

    /**
     * Before access is allowed, only column values are accepted (cached for later); any other port
     * except the security port produces a not-connected alert. After that, dispatch tries action
     * triggers, column values, table selection and the security trigger in that order, and stops
     * at the first handler that returns true.
     */
    public void receiveMessage(Object msg, int portIndex) {
        VJPort vjport = getPortAt(portIndex);
        try {
            if (!passedSecurityCheck() &&
                    (vjport != doSecurityInputPort)) {
                if (processColumnPorts(vjport, msg))
                    return;
                alertSecurityCheck(VJDBAccessRTI18Ned.notConnectedMsg);
                return;
            }
            if (processAccessPorts(vjport, msg))
                return;
            if (processColumnPorts(vjport, msg))
                return;
            if (processTablePorts(vjport, msg))
                return;
            if (processSecurityPorts(vjport, msg))
                return;
        } catch (Exception e) {
        }
    }

    /**
     * Only at design time and only while connected. It restores the credentials that were in place
     * before a failed login and reconnects with them, after creating a message dialog with
     * resetDesignMsg.
     */
    private void resetToDesignTimeConnection(String usrName, String passWd) {
        if (!isDesignTime())
            return;
        if (!isConnected())
            return;
        VJDBAccessMessageDlg msgDlg = new VJDBAccessMessageDlg(VJDBAccessRTI18Ned.resetDesignMsg);
        setUserName(usrName);
        setPassword(passWd);
        tables = connectToDatabase();
    }

    /**
     * The previous credentials are saved before the dialog's values replace them, so a failed
     * login can fall back to them. Failure alerts the user, forces the security requirement,
     * blanks the ports and then attempts the design-time fallback. Success marks login and clears
     * the cursor and ports. The flag is cleared even when the dialog was not OK, which unblocks
     * the ports.
     */
    public void doLoginDatabase(VJDBSecurityDlg securityDlg) {
        if (securityDlg.isOK()) {
            String tempUsrName = getUserName();
            String tempPassword = getPassword();
            String userName = securityDlg.getUserName();
            String passWd = securityDlg.getPassWord();
            setUserName(userName);
            setPassword(passWd);
            if ((tables = connectToDatabase()) == null) {
                alertSecurityCheck(VJDBAccessRTI18Ned.loginFailMsg);
                setSecurityCheckRequired(true);
                clearAllPorts();
                resetToDesignTimeConnection(tempUsrName, tempPassword);
            } else {
                setPassLogin(true);
                doClear();
            }
        }
        doSecurityCheckInProgress = false;
    }

    /**
     * The dialog receives this component. Until doSecurityCheckInProgress is cleared in
     * doLoginDatabase, action triggers are ignored.
     */
    private void doSecurityCheck() {
        VJDBSecurityDlg securityDlg =
                new VJDBSecurityDlg(this);
    }

    /**
     * Not connected gives false. Connected with no security requirement gives true. When security
     * is required, the result is true only after a successful login in this session.
     */
    private boolean passedSecurityCheck() {
        if (!isConnected())
            return false;
        if (isSecurityCheckRequired() && !isPassLogin())
            return false;
        else
            return true;
    }

    private void alertSecurityCheck(String msg) {
        VJDBAccessMessageDlg msgDlg = new VJDBAccessMessageDlg(msg);
    }

    /**
     * Null messages are skipped, which lets builders return null on failure. Send exceptions are
     * swallowed, so one bad port does not stop the messages that follow.
     */
    public static void sendPortMsg(VJPort port, Object message) {
        if (message != null) {
            try {
                port.sendMessage(message);
            } catch (Exception e) {
            }
        }
    }

    private Object getDBTableResultRowColumnValue(DBTableResult dbTableResult,
            int rowIdx, String column) {
        return null;
    }

    /**
     * A table message carrying headers, the held row count and the selected index, but no row
     * data. Any failure, such as having no held result, returns null, which sendPortMsg then
     * ignores.
     */
    private TableResult buildTableResult(int selectedIndex) {
        try {
            int max_rows = dbaccess.getHoldTableResult().getDBTable().size();
            String[] colLabels = new String[columns.size()];
            for (int i = 0; i < colLabels.length; i++)
                colLabels[i] = (String) columns.elementAt(i);
            TableResult tableResult = new TableResult(colLabels, max_rows);
            tableResult.setSelectedRowIndex(selectedIndex);
            return tableResult;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each held row is a Properties keyed by upper-case column name, read in the order of columns.
     * For example, columns [id, name] and row {ID=7} give [7, "(null)"].
     */
    private TableResult buildTableResult(DBTableResult result) {
        if (result == null)
            return null;
        String[] colLabels = new String[columns.size()];
        Vector rowData = new Vector();
        for (int i = 0; i < columns.size(); i++)
            colLabels[i] = (String) columns.elementAt(i);
        for (int i = 0; i < result.getDBTable().size(); i++) {
            Properties property = (Properties) result.getDBTable().elementAt(i);
            Vector columnData = new Vector();
            for (int j = 0; j < columns.size(); j++) {
                Object tbValue = property.get(((String) columns.
                        elementAt(j)).toUpperCase());
                if (tbValue == null)
                    tbValue = new String("(null)");
                columnData.addElement(tbValue);
            }
            rowData.addElement(columnData);
        }
        return new TableResult(colLabels, rowData);
    }

    /**
     * The result is always stored as held, even a null one, which simply clears it. An empty
     * result sends a no-rows status and an empty table, and leaves the column ports unchanged.
     * Otherwise the chosen row's values are written into dbMsgs as text and sent to the column
     * ports; when updateTableOutput is true, the full table is sent as well.
     */
    private void doHandleDBTableResult(DBTableResult result, Vector dbMsgs,
                                       boolean updateTableOutput) {
        dbaccess.setHoldTableResult(result);
        if (result != null) {
            if (result.getDBTable().size() == 0) {
                sendPortMsg(statusOutputPort, VJDBAccessRTI18Ned.noRowTableResult);
                clearTableOutputPort();
                return;
            }
            // An out-of-range cursor falls back to the first row. For example, with 3 rows and
            // index 5, row 0 is shown.
            if (currentRowIndex >= result.getDBTable().size())
                currentRowIndex = 0;
            Properties property = (Properties) result.getDBTable().
                    elementAt(currentRowIndex);
            if (property == null) {
                sendPortMsg(statusOutputPort, VJDBAccessRTI18Ned.internalError);
                return;
            }
            for (int i = 0; i < dbMsgs.size(); i++) {
                DBMessage msg = (DBMessage) dbMsgs.
                        elementAt(i);
                if (msg == null)
                    sendPortMsg(statusOutputPort, VJDBAccessRTI18Ned.internalError);
                else {
                    String colName = msg.getColumnName();
                    // Row keys are upper case, so column names are upper-cased to match.
                    Object tbValue = property.get(colName.toUpperCase());
                    String colValue;
                    if (tbValue == null)
                        colValue = "(null)";
                    else
                        colValue = tbValue.toString();
                    msg.setTextValue(colValue);
                }
            }
            setColumnPortValues(dbMsgs);
            if (updateTableOutput) {
                TableResult tableResult = buildTableResult(result);
                if (tableResult != null) {
                    tableResult.setSelectedRowIndex(currentRowIndex);
                    sendPortMsg(tableResultOutputPort, tableResult);
                    return;
                }
            }
        }
    }

    /**
     * The backend searches using the cached column values and reports a row index. When the index
     * is non-negative, that row and the full table are shown, followed by a selection-only table
     * message. The status is sent whether or not a row was found.
     */
    private void doFind() {
        Vector dbMsgVector = getColumnPortValues();
        DBTableResult dbTableResult = dbaccess.doFind(tableName, dbMsgVector);
        // Holds the result even when no row index is reported, so a later refresh or next works on
        // it.
        dbaccess.setHoldTableResult(dbTableResult);
        int rowIndex = dbTableResult.getIndex();
        if (rowIndex >= 0) {
            currentRowIndex = rowIndex;
            doHandleDBTableResult(dbTableResult, dbMsgVector, true);
            sendPortMsg(tableResultOutputPort, buildTableResult(currentRowIndex));
        }
        sendPortMsg(statusOutputPort, dbTableResult.getStatus());
    }

    /**
     * Redisplays the held result at the current cursor. With nothing held, it blanks the table and
     * tells the user to run a find first.
     */
    private void doRefresh(boolean updateTableOutput) {
        Vector dbMsgVector = getColumnPortValues();
        if (dbaccess.getHoldTableResult() == null) {
            clearTableOutputPort();
            sendPortMsg(statusOutputPort, VJDBAccessRTI18Ned.useFind);
        } else {
            doHandleDBTableResult(dbaccess.getHoldTableResult(), dbMsgVector,
                    updateTableOutput);
            sendPortMsg(tableResultOutputPort, buildTableResult(currentRowIndex));
        }
    }

    /**
     * Clamps the cursor before redisplaying. No held result gives -1, which displays nothing, and
     * an index past the end wraps to 0. For example, with 4 rows, next from row 3 gives 4 and then
     * 0. Fresh template messages are used, and the full table is not re-sent.
     */
    private void syncCurrentRowIndex() {
        DBTableResult dbHoldTable = dbaccess.getHoldTableResult();
        if (dbHoldTable == null)
            currentRowIndex = -1;
        else {
            Vector resultVector = dbHoldTable.getDBTable();
            if (resultVector == null)
                currentRowIndex = -1;
            if (currentRowIndex >= resultVector.size())
                currentRowIndex = 0;
        }

        if (currentRowIndex >= 0) {
            Vector dbMsgVector = createDBMsgVector();
            doHandleDBTableResult(dbaccess.getHoldTableResult(), dbMsgVector,
                    false);
            sendPortMsg(tableResultOutputPort, buildTableResult(currentRowIndex));
        }
    }

    /**
     * Does nothing when there is no current row. The wrap at the end is done by
     * syncCurrentRowIndex.
     */
    private void doNext() {
        if (currentRowIndex < 0)
            return;
        currentRowIndex++;
        syncCurrentRowIndex();
    }

    /**
     * At row 0 or with no row this is a no-op, so it never wraps backwards.
     */
    private void doPrevious() {
        if (currentRowIndex <= 0)
            return;
        currentRowIndex--;
        syncCurrentRowIndex();

    }

    private void doFirst() {
        if (currentRowIndex <= 0)
            return;
        currentRowIndex = 0;
        syncCurrentRowIndex();
    }

    /**
     * An empty held result gives -1, so nothing is displayed. With no held result the exception is
     * swallowed.
     */
    private void doLast() {
        try {
            currentRowIndex = dbaccess.getHoldTableResult().getDBTable().size() -
                    1;
            syncCurrentRowIndex();
        } catch (Exception e) {
        }
    }

    /**
     * Drops the held result and the cursor and then blanks all outputs. It is public so the login
     * path can call it after a successful login.
     */
    public void doClear() {
        dbaccess.setHoldTableResult(null);
        currentRowIndex = -1;
        clearAllPorts();
    }

    /**
     * Refuses to run when isPartialInsert reports missing columns or values. Otherwise the cached
     * column values form the new row, and the result is handled like a find, with a null result
     * reported as an internal error.
     */
    private void doInsert() {
        if (isPartialInsert())
            return;
        Vector dbMsgVector = getColumnPortValues();
        DBTableResult dbTableResult = dbaccess.doInsert(tableName, dbMsgVector);
        if (dbTableResult == null)
            sendPortMsg(statusOutputPort, VJDBAccessRTI18Ned.internalError);
        else {
            int rowIndex = dbTableResult.getIndex();
            if (rowIndex >= 0) {
                currentRowIndex = rowIndex;
                doHandleDBTableResult(dbTableResult, dbMsgVector, true);
                sendPortMsg(tableResultOutputPort, buildTableResult(currentRowIndex));
            }
            sendPortMsg(statusOutputPort, dbTableResult.getStatus());
        }
    }

    /**
     * Does the actual delete, using the cached values as the criteria, once the confirmation
     * dialog is answered. An empty remaining result clears everything. The flag is reset on every
     * path, including a cancel, so action ports are released.
     */
    public void doConfirmedDelete(VJDeleteVerificationDlg delVerDlg) {
        if ((delVerDlg.isOK())) {
            DBTableResult dbTableResult;
            Vector dbMsgVector = getColumnPortValues();
            dbTableResult = dbaccess.doDelete(tableName, dbMsgVector);
            if ((dbTableResult != null) && (dbTableResult.getDBTable().size() == 0)) {
                dbaccess.setHoldTableResult(null);
                clearAllPorts();
                // Needed here because this early return skips the reset at the end of the method.
                doDeleteInProgress = false;
                return;
            }
            if (dbTableResult == null)
                sendPortMsg(statusOutputPort, VJDBAccessRTI18Ned.internalError);
            else {
                int rowIndex = dbTableResult.getIndex();
                if (rowIndex >= 0) {
                    currentRowIndex = rowIndex;
                    doHandleDBTableResult(dbTableResult, dbMsgVector, true);
                    sendPortMsg(tableResultOutputPort, buildTableResult(currentRowIndex));
                }
                sendPortMsg(statusOutputPort, dbTableResult.getStatus());
            }
        }
        doDeleteInProgress = false;
    }

    /**
     * Only opens the confirmation dialog. doDeleteInProgress stays set until doConfirmedDelete
     * runs.
     */
    private void doDelete() {
        VJDeleteVerificationDlg delVerDlg = new VJDeleteVerificationDlg(this);
    }

    /**
     * The ports are collected before any removal, and the map is cleared afterwards, so later
     * calls see no column ports.
     */
    public void removeDynamicPorts() {
        dynamicPortsAdded = false;
        if (dynamicPortMap == null)
            return;
        VJPort[] vjportlist = new VJPort[dynamicPortMap.size()];
        for (int i = 0; i < dynamicPortMap.size(); i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            vjportlist[i] = pm.getPort();
        }
        for (int i = 0; i < vjportlist.length; i++)
            removeDynamicPort(vjportlist[i]);
        dynamicPortMap = null;
    }

    /*
     * Format: all column names separated by '@', followed by one
     * "true"/"false" selection flag per column.
     */
    public void load(String s) {
        // Tokens are column names up to the first "true" or "false"; that token sizes the flag
        // array and becomes flag 0. Each later token fills the next flag, and a token that is not
        // a flag leaves false. For example, ID@NAME@AGE@true@false@true selects [ID, AGE]. Too few
        // flag tokens make nextToken throw NoSuchElementException.
        if ((s != null) && (s.length() > 0)) {
            StringTokenizer tokenStream = new StringTokenizer(s, "@");
            this.totalColumns = new Vector();
            while (tokenStream.hasMoreTokens()) {
                String col = tokenStream.nextToken();
                if ((col.equals("true")) || (col.equals("false"))) {
                    selectedColumns = new boolean[totalColumns.size()];
                    if (col.equals("true"))
                        selectedColumns[0] = true;
                    else
                        selectedColumns[0] = false;
                    break;
                } else
                    totalColumns.addElement(col);
            }
            for (int i = 1; i < selectedColumns.length; i++) {
                String col = tokenStream.nextToken();
                if ((col.equals("true")) || (col.equals("false"))) {
                    if (col.equals("true"))
                        selectedColumns[i] = true;
                    else
                        selectedColumns[i] = false;
                }
            }
            columns = new Vector();
            for (int i = 0; i < selectedColumns.length; i++)
                if (selectedColumns[i])
                    columns.addElement(totalColumns.elementAt(i));
        }
    }

    /**
     * Always reports 1. The setter ignores its value, but a call at run time rebuilds the column
     * ports.
     */
    public int getDeployDynamicPorts() {
        return 1;
    }

    public void setDeployDynamicPorts(int value) {
        if (isRunTime())
            createDynamicPortMap();
    }

    /**
     * Writes the format read by load: every name followed by "@", then the flags joined by "@".
     * Returns null when there are no columns.
     */
    public String save() {
        if ((totalColumns != null) && (totalColumns.size() != 0)) {
            StringBuffer buf = new StringBuffer(80);
            for (int i = 0; i < totalColumns.size(); i++)
                buf.append((String) totalColumns.elementAt(i) + "@");
            for (int i = 0; i < selectedColumns.length; i++) {
                String sel = null;
                if (selectedColumns[i])
                    sel = "true";
                else
                    sel = "false";
                if (i != (selectedColumns.length - 1))
                    buf.append(sel + "@");
                else
                    buf.append(sel);
            }
            return buf.toString();
        }
        return null;
    }

    /**
     * Stores the array itself, not a copy. setColumns reads it, so it must be set first and be no
     * longer than the column list.
     */
    public void setSelectedColumns(boolean[] selCols) {
        selectedColumns = selCols;
    }

    public boolean[] getSelectedColumns() {
        return selectedColumns;
    }

    /**
     * Rebuilds the selected subset in place, reusing the existing vector when there is one. Each
     * true flag at index i copies totalColumns element i.
     */
    public void setColumns(Vector cols) {
        totalColumns = cols;
        totalColCnt = totalColumns.size();
        if (columns == null)
            columns = new Vector();
        else
            columns.removeAllElements();
        for (int i = 0; i < selectedColumns.length; i++)
            if (selectedColumns[i])
                columns.addElement(totalColumns.elementAt(i));
    }

    public Vector getColumns() {
        return totalColumns;
    }

    /**
     * Drops the held result and replaces any old column ports with one new port per selected
     * column, each listening for connection changes. The ports are registered only at run time. At
     * design time the table is refreshed once access is allowed.
     */
    public void createDynamicPortMap() {
        dbaccess.setHoldTableResult(null);
        if (columns == null)
            return;
        removeDynamicPorts();
        dynamicPortMap = new Vector();
        for (int i = 0; i < columns.size(); i++) {
            BasicAggToDBMessageInputTransfer inTrans = new BasicAggToDBMessageInputTransfer();
            DBMessageToBasicAggOutputTransfer outTrans = new DBMessageToBasicAggOutputTransfer();
            try {
                VJPort vjport = new VJPort(this, outTrans, inTrans);
                dynamicPortMap.addElement(new DynamicPortMap((String) columns.
                        elementAt(i), vjport));
                vjport.addVJConnectionChangeListener(this);
            } catch (Exception e) {
            }
        }
        if (isRunTime())
            addCurrentDynamicPorts();
        if (isDesignTime()) {
            if (passedSecurityCheck()) {
                refreshTableOutputPort();
                clearResultOutputPort();
            }
        }
    }

    /**
     * Ports in dynamicPortMap order, which matches the order of columns.
     */
    public VJPort[] getDynamicPorts() {
        VJPort[] vjports = new VJPort[dynamicPortMap.size()];
        for (int i = 0; i < dynamicPortMap.size(); i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            vjports[i] = pm.getPort();
        }
        return vjports;
    }

    public void addCurrentDynamicPorts() {
        addDynamicPorts(getDynamicPorts());
        dynamicPortsAdded = true;
    }

    /**
     * Wiring the security port makes a login mandatory, and unwiring it removes that requirement.
     */
    private boolean processConnectionChangeSecurityPort(VJPort vjport,
            boolean portConnected) {
        if (vjport == doSecurityInputPort) {
            if (portConnected)
                setSecurityCheckRequired(true);
            else
                setSecurityCheckRequired(false);
            return true;
        }
        return false;
    }

    /**
     * A newly wired table is filled when access is allowed. An unwired table, or one wired before
     * access is allowed, receives an empty table.
     */
    private boolean processConnectionChangeTableOutputPort(VJPort vjport,
            boolean portConnected) {
        if (vjport == tableResultOutputPort) {
            if (portConnected && passedSecurityCheck())
                refreshTableOutputPort();
            else
                clearTableOutputPort();
            return true;
        }
        return false;
    }

    /**
     * A new connection or disconnection resets the column's cached message. Only a connection
     * sends it and then redisplays the current row when access is allowed.
     */
    private boolean processConnectionChangeColumnPort(VJPort vjport,
            boolean portConnected) {
        int portCount = dynamicPortMap.size();
        for (int i = 0; i < portCount; i++) {
            DynamicPortMap pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            if (pm.getPort() == vjport) {
                DBMessage dbmessage = new DBMessage(pm.getColumnName(),
                        pm.getColumnName(),
                        new String());
                setDynamicPortMapMessage(vjport, dbmessage);
                if (portConnected) {
                    sendPortMsg(vjport, dbmessage);
                    if (passedSecurityCheck())
                        syncCurrentRowIndex();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each connection change first retries the run-time connection, so wiring ports can complete a
     * connection that start could not.
     */
    public void connectionChange(VJConnectionChangeEvent evt) {
        int portIndex = evt.getVJPortIndex();
        VJPort vjport = getPortAt(portIndex);
        boolean portConnected = evt.isConnected();
        try {
            initConnectionAtRunTime();
            if (processConnectionChangeSecurityPort(vjport, portConnected))
                return;
            if (processConnectionChangeTableOutputPort(vjport, portConnected))
                return;
            if (processConnectionChangeColumnPort(vjport, portConnected))
                return;
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes only when the table port exists and is wired. Failures are swallowed.
     */
    private void refreshTableOutputPort() {
        if (tableResultOutputPort == null)
            return;
        if (!tableResultOutputPort.isConnected())
            return;
        try {
            doRefresh(true);
        } catch (Exception e) {
        }
    }

    /**
     * An insert is partial when not every column has a port, or when any port is unwired or holds
     * empty text. For example, 5 columns with 4 selected counts as partial. A message dialog is
     * shown whenever the insert is refused.
     */
    private boolean isPartialInsert() {
        boolean partInsert = false;
        String msg = new String();
        if (totalColCnt != dynamicPortMap.size()) {
            partInsert = true;
            msg = VJDBAccessRTI18Ned.partialInsertMsg;
        }
        DynamicPortMap pm = null;
        for (int i = 0; i < dynamicPortMap.size(); i++) {
            pm = (DynamicPortMap) dynamicPortMap.elementAt(i);
            if (!pm.getPort().isConnected()) {
                partInsert = true;
                msg = VJDBAccessRTI18Ned.partialInsertMsg;
                break;
            }
            DBMessage dbMsg = pm.getDBMessageResult();
            String value = dbMsg.getTextValue();
            if ((value == null) || (value.length() == 0)) {
                partInsert = true;
                msg = VJDBAccessRTI18Ned.partialInsertMsg;
                break;
            }
        }
        if (partInsert) {
            VJDBAccessMessageDlg msgDlg = new VJDBAccessMessageDlg(msg);
        }
        return partInsert;
    }

    /**
     * Falls back to standard output when the status port does not exist yet.
     */
    public void printStatus(String msg) {
        if (statusOutputPort != null) {
            sendPortMsg(statusOutputPort, msg);
        } else
            System.out.println(msg);
    }

}
