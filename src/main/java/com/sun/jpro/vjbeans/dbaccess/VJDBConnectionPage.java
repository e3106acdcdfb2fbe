/*
 * Lets a user sign on to a database through a VJDBAccess component, pick one table and a subset of
 * its columns, and write those choices back to the component along with one dynamic port per
 * selected column. initPage binds the component, reloads any earlier connection into the widgets
 * and snapshots that state. handleEvent sends connect-button, table-choice and column-list events
 * to handlers that fill the shared tables, columns, currentTable and selectedColumns fields and
 * set the save flag. commitPage then pushes the fields to the component and compares them with the
 * snapshot to choose between rebuilding every port and adding or removing single ports.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.kfc.beans.layouts.FieldLayout;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.beans.PropertyChangeListener;
import java.util.Vector;

class VJDBConnectionPage
	extends VJCustomizerPage
	implements VJDBRuntimeMsgCatalog
{
  private DBAccessible dbaccess;
  /**
   * Component being customized; set only in initPage, so any method that reaches it needs initPage
   * to have run first.
   */
  private VJDBAccess vjdbaccess;

  // database
  private Vector tables;
  /**
   * columns and selectedColumns are index-parallel: selectedColumns[i] flags columns.elementAt(i).
   */
  private Vector columns;
  private String currentTable;
  private boolean[] selectedColumns;
  /**
   * Sign-on values of the last successful connect, used to reconnect when a new attempt fails.
   */
  private String username, password, url, driver;

  // gui
  private Panel signOnPanel;
  private Label userNameLabel; private TextField userNameText;
  private Label passwordLabel; private TextField passwordText;
  private Label urlLabel; private TextField urlText;
  private Label driverLabel; private TextField driverText;
  private Label tablesLabel; private Label columnsLabel;
  private java.awt.List columnsList; private Choice tablesChoice;
  private Button connectButton;
  private Choice validationChoiceField;
  /**
   * Set by any user edit; commitPage returns at once while it is false.
   */
  private boolean save = false;

  // cached init values
  private String   initUser;
  private String   initPassword;
  private String   initUrl;
  private String   initDriver;
  private String	 initTableName;
  private boolean[] initSelectedCols;



  /**
   * initControls writes into widgets, so it has to follow createControls.
   */
  public VJDBConnectionPage()
  {
    super();
    initControlData();
    createControls();
    initControls();
  }

  private void createControls()
  {
    // create controls 
    setInsets(new Insets(10, 10, 10, 10));
    setLayout(new BorderLayout());
    
    signOnPanel = new Panel();
    signOnPanel.setLayout(new FieldLayout());
    this.add(signOnPanel, "Center");
    connectButton = new Button(VJDBAccessDTI18Ned.connectButton);
    this.add(connectButton, "South");

    // User Name 
    userNameLabel = new Label(VJDBAccessDTI18Ned.userName);
    signOnPanel.add(userNameLabel, "Label");
    userNameText = new TextField(30);
    signOnPanel.add(userNameText, "Field");

    // Password
    passwordLabel = new Label(VJDBAccessDTI18Ned.password);
    signOnPanel.add(passwordLabel, "Label");
    passwordText = new TextField(30);
    signOnPanel.add(passwordText, "Field");
    passwordText.setEchoCharacter('*');

    // URL
    urlLabel = new Label(VJDBAccessDTI18Ned.url);
    signOnPanel.add(urlLabel, "Label");
    urlText = new TextField(30);
    signOnPanel.add(urlText, "Field");

    // Driver
    driverLabel = new Label(VJDBAccessDTI18Ned.driver);
    signOnPanel.add(driverLabel, "Label");
    driverText = new TextField(30);
    signOnPanel.add(driverText, "Field");

    // Select one table
    tablesLabel = new Label(VJDBAccessDTI18Ned.tables);
    signOnPanel.add(tablesLabel, "Label");
    tablesChoice = new Choice();
    signOnPanel.add(tablesChoice, "Field");

    // Select columns:
    columnsLabel = new Label(VJDBAccessDTI18Ned.columns);
    signOnPanel.add(columnsLabel, "Label");
    columnsList = new java.awt.List(5, true);
    signOnPanel.add(columnsList, "Field");
  }

  private void initControls()
  {
    // init control values
    userNameText.setText("myuser");
    passwordText.setText("myuser");
    urlText.setText("jdbc:SimpleText");
    driverText.setText("com.sun.jdbc.SimpleText.SimpleTextDriver");

    // Until a connection succeeds, the table choice holds only a disabled placeholder entry and
    // the column list is empty.
    tablesChoice.removeAll();
    columnsList.removeAll();
    tablesChoice.setEnabled(false);
    tablesChoice.add(VJDBAccessDTI18Ned.connectReq);
    columnsList.setEnabled(false);
  }

  private void initControlData()
  {
	tables = null;
	columns = null;
	currentTable = null;
	selectedColumns = null;
  }

  private void updateControls()
  {
	// set control values
	userNameText.setText(username);
	passwordText.setText(password);
	urlText.setText(url);
	driverText.setText(driver);

	tablesChoice.removeAll();	// disable tables list
	columnsList.removeAll();
	tablesChoice.setEnabled(false);
	columnsList.setEnabled(false);

	// add resulting tables to list of tables
	loadTableChoice();
	loadColumnList();
  }

  /**
   * Copies the list's row selection into selectedColumns, reading only as many rows as the array
   * has; with no array yet it does nothing.
   */
  private void updateControlData()
  {
	if(selectedColumns == null)
	  return;
	for(int i = 0; i < selectedColumns.length; i++)
	{
	  if(columnsList.isSelected(i))
		selectedColumns[i] = true;
	  else selectedColumns[i] = false;
	}
  }

  private void loadTableChoice()
  {
    // With no tables the choice, and any placeholder it holds, is left as it is.
    if(tables == null || tables.size() <= 0) return;

    // object will be a list of tables
    tablesChoice.removeAll();

    for(int i = 0; i < tables.size(); i++)
    {
      tablesChoice.add((String) tables.elementAt(i));
    }
    tablesChoice.setEnabled(true);
    tablesChoice.select(currentTable);
  }

  private void loadColumnList()
  {
	// With known flags, only flagged rows are selected; for columns A, B, C and flags {true,
	// false, true}, rows 0 and 2 are selected.
	if(columns == null) return;
	columnsList.removeAll();

	for(int i = 0; i < columns.size(); i++)
	{
		columnsList.add((String) columns.elementAt(i));
	}
	columnsList.setEnabled(true);
	if(selectedColumns != null)
		for(int i = 0; i < selectedColumns.length; i++)
		{
		  if(selectedColumns[i])
			columnsList.select(i);
		}
	else
		// no selection known: select all columns
		for(int i = 0; i < columns.size(); i++)
		{
			columnsList.select(i);
		}
  }

  /**
   * Choosing a table drops any earlier column selection: columns are fetched again and every one
   * is marked selected.
   */
  private void onSelectTableChoice()
  {
	save = true;
	currentTable = tablesChoice.getSelectedItem();
	columns = getColumns(currentTable);
	if(columns != null)
	{
	  // set selected columns to all columns
	  selectedColumns = new boolean[columns.size()];
	  for(int i = 0; i < selectedColumns.length; i++)
	  {
		selectedColumns[i] = true;
	  }

	  loadColumnList();
	}
  }

  /**
   * Tries the typed sign-on values; any null or empty field makes establishConnection return null,
   * which counts as a failure here. On failure, if an earlier table list exists, the remembered
   * values are reconnected and the page is reloaded from the component. Exceptions are swallowed.
   */
  private void onConnectButtonPressed()
  {
    Vector tempTables;

    try 
    {
    	save = true;
    	tempTables = establishConnection(userNameText.getText(),
                                      passwordText.getText(),
                                      urlText.getText(),
                                      driverText.getText());
		if(tempTables != null)
		{
			username = userNameText.getText();
			password = passwordText.getText();
			url = urlText.getText();
			driver = driverText.getText();
			tables = tempTables;
			
			// A connection that lists no tables keeps the new sign-on values but loads no tables.
			if(tables == null || tables.size() < 1)
				return;
			// loadTableChoice selects currentTable, so onSelectTableChoice then reads this first
			// table back from the choice.
			currentTable = (String) tables.elementAt(0);
			loadTableChoice();
			onSelectTableChoice();
		} 
		else if(tables != null)
		{
			// connection failed
			tables = establishConnection(username, password, url, driver);
			restoreOldConnection();
		}
    }
    catch(Exception e)
    {
    }

  }

/**
  @return - connectToDatabase method in vjdbaccess.
**/
  private Vector establishConnection(
    String userName, 
		String password, 
		String url, 
		String driver)
  {
    // Returns null without touching the component when any value is missing or empty.
    if(userName==null ||
			 password==null || 
       url==null || 
       driver==null ||
       userName.equals("") || 
       password.equals("") || 
       url.equals("") || 
       driver.equals(""))	
      return null;

    // These setters run before the connect attempt, so the component keeps the new values even if
    // connecting fails.
    vjdbaccess.setPassword(password);
    vjdbaccess.setUserName(userName);
    vjdbaccess.setURL(url);
    vjdbaccess.setDriver(driver);

    return vjdbaccess.connectToDatabase();
  }

  private Vector getColumns(String tableName)
  {
		return vjdbaccess.getColumnsInfo(tableName);
  }

  /**
   * Column select and deselect events only set save; the selection itself is read later, in
   * commitPage, through updateControlData.
   */
  public boolean handleEvent(Event evt)
  {
    if(evt.target == tablesChoice && 
				evt.id == Event.ACTION_EVENT)
    {
      onSelectTableChoice();
      return true;
    }
    else if(evt.target == connectButton && 
						evt.id == Event.ACTION_EVENT)
    {
      onConnectButtonPressed();
      return true;
    }
    else if(evt.target == columnsList)
    {
    	if(evt.id == Event.LIST_SELECT || evt.id == Event.LIST_DESELECT)
    	{
	    	save = true;
	    }
    }
    return super.handleEvent(evt);
  }

	/**
	 * Clears save and resets the widgets to their defaults. Only if the component reports a
	 * connection are the fields and widgets reloaded from it; otherwise the defaults stay on
	 * screen.
	 */
	public void restoreOldConnection()
	{
	  save = false;
		// reset gui and internal data to initial state
		initControls();
		// initialize control data to previous state
		try 
		{
			if(vjdbaccess != null && vjdbaccess.isConnected())
			{
				username = vjdbaccess.getUserName();
				password = vjdbaccess.getPassword();
				url = vjdbaccess.getURL();
				driver = vjdbaccess.getDriver();
				tables = vjdbaccess.getTables();
				// When the component holds no cached table list, reconnecting fetches one.
				if(tables == null)
					tables = vjdbaccess.connectToDatabase();

				currentTable = vjdbaccess.getTableName();
				columns = vjdbaccess.getColumns();
				selectedColumns = vjdbaccess.getSelectedColumns();
				updateControls();
			}
		}
		catch(Exception e)
		{
		}
	}
  
	
   
// implement VJCustomizerPage:
    public void initPage(Object obj)
    {
		// The argument is cast to both VJDBAccess and VJComponent, so it must be both.
		vjdbaccess = (VJDBAccess) obj;
		dbaccess = (DBAccessible) ((VJComponent) vjdbaccess).getEnclosedBean();
		restoreOldConnection();	// restore old connection or init controls
		// The snapshot is taken after the restore, so later changes are measured against the
		// component's state when the page opened.
		saveInitState();		// save initial state
    }
    
	/**
		Saves initial state information for detecting changes in this customizer.
	*/
	private void saveInitState()
	{
	  initUser     = vjdbaccess.getUserName();
	  initPassword = vjdbaccess.getPassword();
		initUrl			 = vjdbaccess.getURL();
		initDriver	 = vjdbaccess.getDriver();
    initTableName = vjdbaccess.getTableName();

		boolean[] tmp = vjdbaccess.getSelectedColumns();
		// When the component has no selection, initSelectedCols keeps whatever array it held
		// before.
		if(tmp != null)
    {
			initSelectedCols = new boolean[tmp.length];
			for(int i = 0; i < tmp.length; i++)
      {
				initSelectedCols[i] = tmp[i];
      }
    }
	}

	/**
	 * Chooses between a full rebuild and an incremental update of the ports. A sign-on value
	 * counts as changed only when both the old and the new value are non-null and differ. For
	 * example, with the same table and flags going from {true, true, false} to {true, false,
	 * true}, only columnsChanged is set.
	 */
	private void updateDynamicPorts()
	{
    boolean columnsChanged = false;
    boolean changed = false;
		if(initUser != null && (username != null && !initUser.equals(username)))
    {
      changed = true;
    }
		if(initPassword != null && (password != null && !initPassword.equals(password)))
    {
      changed = true;
    }
		if(initUrl != null && (url != null && !initUrl.equals(url)))
    {
      changed = true;
    }
		if(initDriver != null && (driver != null && !initDriver.equals(driver)))
    {
      changed = true;
    }
		// Table and column checks run only when no sign-on value changed.
		if (!changed)
		{
	   	if(initTableName == null && currentTable != null)
      {
       changed = true;
      }
			if(initTableName != null && 
				 (currentTable != null && !initTableName.equals(currentTable)))
      {
       changed = true;
      }
      if(!changed)
      {
   	  	if(initSelectedCols == null && selectedColumns != null)
        {
  	      changed = true;
        }
        if(initSelectedCols != null && currentTable != null)
        {
          // A different array length means a different column set, which forces a full rebuild.
          if(initSelectedCols.length != selectedColumns.length)
          {
            changed = true;
          }
            
          for(int i = 0; i < initSelectedCols.length; i++)
          {
            if (initSelectedCols[i] != selectedColumns[i])
            {
							columnsChanged = true;
            }
          }
        }
      }
		}
		// Full rebuild: the component builds a fresh port map, each port gets a descriptor, and
		// the ports are added.
		if (changed)
    {
      vjdbaccess.createDynamicPortMap(); // Create the Dynamic Port Map

      // set component info for each dynamic port.
      setDynamicPortComponentInfo();

      vjdbaccess.addCurrentDynamicPorts();
    }
		else
		{
			// Incremental path: only ports of columns whose flag flipped are added or removed,
			// then the component's doClear is called.
			if (columnsChanged)
			{
				updateDynamicPortMapVector();
        vjdbaccess.doClear();
			}
		}
	}

/**
  Finds the DynamicPortMap object for the passed in column name.
  @return - matching DynamicPortMap object, or null if none matches.
**/
  public DynamicPortMap findDynamicPortMap(
    Vector dynPortMapVector,
    String columnName)
  {
    // Linear search by exact column-name equality; the first match wins.
    for(int i = 0; i < dynPortMapVector.size(); i++)
    {
      DynamicPortMap pm = (DynamicPortMap) dynPortMapVector.elementAt(i);
      if(pm.getColumnName().equals(columnName))
        return pm;
    }
    return null;
  }


  public DynamicPortMap createDynamicPortMap(String columnName)
  {
    try
    {
      BasicAggToDBMessageInputTransfer inTrans = new BasicAggToDBMessageInputTransfer();
      DBMessageToBasicAggOutputTransfer outTrans = new DBMessageToBasicAggOutputTransfer();
      // The port is built with the component as owner and takes the two transfer objects, and the
      // component is registered for its connection changes. Any exception yields null instead.
      VJPort vjport = new VJPort(vjdbaccess, outTrans, inTrans);
      DynamicPortMap dynamicPortMap = new DynamicPortMap(columnName, vjport);
      vjport.addVJConnectionChangeListener(vjdbaccess);
      return dynamicPortMap;
    }
    catch(Exception e )
    {
      return null;
    }
  }

  /**
    This method adds dynamic port component information 
    for each port in the passed in Dynamic Port List.
  **/
  public void addDynamicPortMapPortsCompInfo(Vector dynPortMapVector)
  {
    String longMsg = VJDBAccessDTI18Ned.longMsg;
    for(int i = 0; i < dynPortMapVector.size(); i++)
    {
      DynamicPortMap pm = (DynamicPortMap) dynPortMapVector.elementAt(i);
      String shortMsg = pm.getColumnName();
      try
      {
        // The descriptor is not kept here; the constructor is called only for what it does with
        // the port. A failure is printed and the loop moves on to the next port.
        new VJDynamicPortDescriptor(
          pm.getPort(),
          shortMsg,
          longMsg,
          VJPortDescriptor.TWO_WAY,
          VJPortDescriptor.WEST,
          vjdbaccess.getClass());
      }
      catch(Exception e)
      {
        System.err.println(
          "UNABLE TO ADD DYNAMIC I/O PORT; got exception: "
            + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
    This method adds dynamic port to connected component 
    for each port in the passed in Dynamic Port List.
  **/
  public void addDynamicPortMapPortsToComponent(Vector dynPortMapVector)
  {
    // Ports are gathered into one array in map order and handed to the component in a single call.
    VJPort[] vjports = new VJPort[dynPortMapVector.size()];
    for(int i = 0; i < dynPortMapVector.size(); i++)
    {
      DynamicPortMap pm = (DynamicPortMap) dynPortMapVector.elementAt(i);
      vjports[i] = pm.getPort();
    }
    ((VJComponent) vjdbaccess).addDynamicPorts(vjports);
  }

  /**
    This method removes the dynamic port from the connected component 
    for each port in the passed in Dynamic Port List.
  **/
  public void removeDynamicPortMapPortsFromComponent(Vector dynPortMapVector)
  {
    for(int i = 0; i < dynPortMapVector.size(); i++)
    {
      DynamicPortMap pm = (DynamicPortMap) dynPortMapVector.elementAt(i);
      ((VJComponent) vjdbaccess).removeDynamicPort(pm.getPort());
    }
  }

  public Vector mergeDynamicPortMapVectors(Vector unchangedMap, Vector addedMap)
  {
    // Result order is unchanged entries first, then added ones.
    Vector mergedMap = new Vector();
    for(int i = 0; i < unchangedMap.size(); i++)
    {
      mergedMap.addElement(unchangedMap.elementAt(i));
    }
    for(int i = 0; i < addedMap.size(); i++)
    {
      mergedMap.addElement(addedMap.elementAt(i));
    }

    return mergedMap;
  }
/**
  1. Loop through selectedColumns[i] and initSelectedCols[i] to 
  find deleted and added columns.
  2. Add new ports to component and to dynamicPortMap vector.
  3. Delete old ports from component and existing dynamicPortMap vector.
**/
  public void updateDynamicPortMapVector()
  {
    Vector deletedMap   = new Vector();
    Vector addedMap     = new Vector();
    Vector unchangedMap = new Vector();

    Vector existingMap = vjdbaccess.dynamicPortMap;
    // The loop bound is initSelectedCols.length, so selectedColumns and columns must be at least
    // that long; the caller reaches this only when the table is unchanged.
    for(int i = 0; i < initSelectedCols.length; i++)
    {
      if (initSelectedCols[i] == selectedColumns[i])
      {
				if (selectedColumns[i])		// means it was selected before and now.
					unchangedMap.addElement(findDynamicPortMap(existingMap, 
																										 (String) columns.elementAt(i)));
	  	}
			else if (selectedColumns[i])
			{
					addedMap.addElement(
						createDynamicPortMap((String) columns.elementAt(i)));
			}
			else deletedMap.addElement(
                    findDynamicPortMap(existingMap, (String) columns.elementAt(i)));
    }// for columns

		// Deleted ports leave the component before new ports are described and added. The
		// component's map is replaced last.
		removeDynamicPortMapPortsFromComponent(deletedMap);
		addDynamicPortMapPortsCompInfo(addedMap);
		addDynamicPortMapPortsToComponent(addedMap);
		vjdbaccess.dynamicPortMap = mergeDynamicPortMapVectors(
																  unchangedMap, addedMap); 
  }



	/**
	 * Does nothing without pending edits. Otherwise it syncs the list selection, requires tables,
	 * table, columns and flags to be non-null, pushes them to the component and marks it
	 * connected. It then updates the ports and re-snapshots. Exceptions are ignored, and save
	 * stays false.
	 */
	public void commitPage()
	{
		if (!save) return;
    save = false;
		
		try {
			updateControlData();
			if(tables != null && currentTable != null &&			// if tables or table name is null, dont update
		      				columns != null && selectedColumns != null)
			{
				// The component gets the new data before updateDynamicPorts compares it against
				// the snapshot.
				vjdbaccess.setTables(tables);
				vjdbaccess.setTableName(currentTable);
				vjdbaccess.setSelectedColumns(selectedColumns);
				vjdbaccess.setColumns(columns);
				vjdbaccess.setConnected(true);

				updateDynamicPorts();
				// Re-snapshotting makes the next commit compare against the state just written.
				saveInitState();
			}
			save = false;
		}
		catch(Exception e)
		{
		}
	}

    /**
     * Both listener methods are empty, so this page never reports property changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
    }

    /**
     * Works like addDynamicPortMapPortsCompInfo, but walks the component's current map from
     * getDynamicPortMap instead of a passed vector.
     */
    public void setDynamicPortComponentInfo()
    {
        String longMsg = VJDBAccessDTI18Ned.longMsg;
        Vector pmVector = vjdbaccess.getDynamicPortMap();
        for (int i = 0; i < pmVector.size(); i++)
        {
            DynamicPortMap pm = (DynamicPortMap) pmVector.elementAt(i);
            String shortMsg = pm.getColumnName();
            try 
            {
                new VJDynamicPortDescriptor(
                    pm.getPort(),
                    shortMsg,
                    longMsg,
                    VJPortDescriptor.TWO_WAY,
                    VJPortDescriptor.WEST,
                    vjdbaccess.getClass());
            }
            catch(Exception e)
            {
                System.err.println("UNABLE TO ADD DYNAMIC I/O PORT; got exception: " + e.getMessage());
	            e.printStackTrace();
            }
        }
    }


    public String getDBRuntimeMessage(String msgId)
    {
      // Message lookup is handed to the localized string table.
      return VJDBAccessDTI18Ned.getI18NedString(msgId);
    }

}
