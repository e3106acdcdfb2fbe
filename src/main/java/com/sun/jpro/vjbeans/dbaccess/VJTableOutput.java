/*
 * Wraps a TableOutput bean as a visual component with two ports. The result port both receives
 * table data (a TableResult or a VJTable) and sends the user's row selection back as a
 * TableResult. The selection port only sends: a one-row or one-column SimpleVJTable built from
 * what the user picked. The bean calls back into this class through TableOutputCallback. Port
 * messages and connection changes are dispatched by port index to handlers that each return false
 * when the port is not theirs.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeListener;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJTableToAggOutputTransfer;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJTable;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJTable;

import java.util.Vector;

import sunw.io.Serializable;

public class VJTableOutput extends VJComponent implements Serializable, VJConnectionChangeListener, TableOutputCallback {

    /**
     * Ports are listed in this order, so index 0 is the result port and index 1 the selection
     * port. Any exception during port setup is swallowed, which leaves the ports null.
     */
    public void VJComponentInit(String space) {
	setTransitional(true);
	list = new TableOutput();
	list.registerTableOutputCallback(this);
	try {
	    tableResultPort = new VJPort(this, new TableResultToVJTableOutputTransfer(),
		                                         new VJTableToTableResultInputTransfer());
	    tableResultPort.addVJConnectionChangeListener(this);

	    selectionPort = new VJPort(this, new VJTableToAggOutputTransfer());
	    selectionPort.addVJConnectionChangeListener(this);
	    VJPort portList[] = { tableResultPort, selectionPort };
	    super.VJComponentInit(list, portList);
	} catch(Exception e) {
	}
    }

    public void start() {
	// Registers again in case the callback was lost.
	list.registerTableOutputCallback(this);
    }


//**                 Incoming Port Message Handling ********
    public boolean processTableResultPort(Object portContents, VJPort incomingPort) {
	// Once the port matches, it returns true whatever happens, so receiveMessage stops looking
	// further.
	if(incomingPort != tableResultPort)  return false;

	try {
	    TableResult tableResult = null; 
	    if (portContents instanceof TableResult) {
		tableResult = (TableResult)portContents;
	    }
	    else if (portContents instanceof VJTable) {
		// A plain VJTable is wrapped so both input kinds follow the same message-type checks
		// below.
		tableResult = new TableResult((VJTable)portContents);
	    }

	    if (tableResult != null) {
		// Type 4 only moves the selection. Type 3 replaces the whole table first and then selects.
		// Any other type is ignored.
		if(tableResult.getMsgType() == 4) {
		    // set the selected row, if applicable, according to the TableResult message
		    int rowClicked = tableResult.getSelectedRowIndex();
		    if (rowClicked >= 0) {
			list.selectRow(rowClicked);
		    }
		}
		else if(tableResult.getMsgType() == 3) {
		    try {
			String colLabels[] = tableResult.getColLabels();
			Vector v = tableResult.getRowVector();
			list.setTableContents(colLabels, v);
			// set the selected row, if applicable, according to the TableResult message
			int rowClicked = tableResult.getSelectedRowIndex();
			if (rowClicked >= 0) {
			    list.selectRow(rowClicked);
			}
		    } catch(Exception e) { }
		}
	    }
	} catch(Exception e2) { }
	return true;
    }


    public boolean processSelectionPort(Object portContents, VJPort incomingPort) {
	if(incomingPort != selectionPort) return false;
	
	return true;
    }


    /**
     * Each handler checks the port itself, so the order here only decides who looks first.
     */
    public void receiveMessage(Object portContents, int index) {
	VJPort incomingPort = getPortAt(index);
	if(processTableResultPort(portContents, incomingPort)) return;
	if(processSelectionPort(portContents, incomingPort)) return;
    }


//**                 VJConnectionChangeListener Associations ********
    public boolean processTableResultPortConnectionChange(VJPort incomingPort, boolean newConnectionState) {
	if(incomingPort != tableResultPort)  return false;

	// On disconnect the stale rows are cleared and an empty table shown. Connecting does nothing
	// until data arrives.
	if(!newConnectionState) {
	    list.clearTable();
	    list.showEmptyTable();
	}
	return true;
    }

    public boolean processSelectionPortConnectionChange(VJPort incomingPort, boolean newConnectionState) {
	if(incomingPort != selectionPort)  return false;

	// if port has been connected, we'll send the table selection to it if
	// there is any selection.
	if(newConnectionState) {
	    int row = list.getSelectedRowIndex();
	    int col = list.getSelectedColumnIndex();
	    if (row >= 0) {
		Vector v = list.getSelectedRow();
		sendSelectedRowToSelectionPort(v, row);
	    }
	    if (col >= 0) {
		Vector v = list.getSelectedColumn();
		sendSelectedColumnToSelectionPort(v, col);
	    }
	}
	return true;
    }

  public void connectionChange(VJConnectionChangeEvent evt) {
    try {
      int fromIndex = evt.getVJPortIndex();
      VJPort incomingPort = getPortAt(fromIndex);
      boolean newConnectionState = evt.isConnected();

      if(processTableResultPortConnectionChange(incomingPort, newConnectionState))  return;
      processSelectionPortConnectionChange(incomingPort, newConnectionState);
    }catch(Exception e) {}
  }

  // The method which will be invoked when a particular entry from the list is
  // selected by the end user.
  public void handleTableOutputSelect(String item, int position) { }
  /**
   * Builds a TableResult sized to the current row count with only the clicked row filled, marks it
   * as selected, and sends it on the result port. The same row then goes out on the selection
   * port.
   */
  public void handleTableOutputSelect(Vector row, int position) {
      Vector v = new Vector();
      v.addElement(row);

      String colLabels[] = list.getColumnLabels();

      TableResult table = new TableResult(colLabels, list.getNumRows());

      table.setSelectedRowIndex(position);
		
      table.setRow(position,row);
      VJDBAccess.sendPortMsg(tableResultPort, table);
      sendSelectedRowToSelectionPort(row, position);
  }

  public void handleTableOutputColumnSelect(Vector col, int position) {
      // Send a SimpleVJTable message to the selectionPort
      sendSelectedColumnToSelectionPort(col, position);
  }


  // ****************************    Utility Functions   *******************************
    public void sendSelectedRowToSelectionPort(Vector row, int rowPos) {
	// The table has one column per label, so the row may hold no more elements than there are
	// labels. Each column type is the runtime class of its value, and Object when the value is
	// null.
	if (row.size() <= 0) return; // nothing to do

	SimpleVJTable selectedRow = null;
	String colLabels[] = list.getColumnLabels();
	Object data[][] = new Object[1][colLabels.length];
	Class columnTypes[] = new Class[colLabels.length];
	for (int i = 0; i < row.size(); i ++) {
	    data[0][i] = row.elementAt(i);
	    columnTypes[i] = (data[0][i] != null) ? data[0][i].getClass() : Object.class;
	}

	try {
	    selectedRow = new SimpleVJTable(data, columnTypes, colLabels);
	    selectedRow.selectRow(0);
	    VJDBAccess.sendPortMsg(selectionPort, selectedRow);
	} catch(Exception e2) { }
    }

    /**
     * Builds an n-by-1 table. For example, a column of three values gives rows 0 to 2, and every
     * row is marked selected. The column type comes from the first value only.
     */
    public void sendSelectedColumnToSelectionPort(Vector col, int colPos) {
	if (col.size() <= 0) return; // nothing to do

	SimpleVJTable selectedCol = null;
	Object data[][] = new Object[col.size()][1];
	Class columnTypes[] = new Class[1];
	String columnNames[] = new String[1];
	for (int i = 0; i < col.size(); i ++) {
	    data[i][0] = col.elementAt(i);
	}
	columnTypes[0] = (data[0][0] != null) ? data[0][0].getClass() : Object.class;
	columnNames[0] = list.getColumnLabel(colPos);
	
	try {
	    selectedCol = new SimpleVJTable(data, columnTypes, columnNames);
	    for (int i = 0; i < col.size(); i ++) {
		selectedCol.selectRow(i);
	    }
	    
	    VJDBAccess.sendPortMsg(selectionPort, selectedCol);
	} catch (Exception e) { }
    }

    TableOutput list;
    // ports
    VJPort tableResultPort;
    VJPort selectionPort;
    static final long serialVersionUID = 5095060534204681644L;
}
