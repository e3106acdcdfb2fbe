/*
 * Shows rows of data in a scrollable single-selection Table in the centre of a BorderLayout panel
 * and reports selections to a registered TableOutputCallback. setTableContents clears the table,
 * sizes each column from its longest cell text, then loads the rows. clearTable resets the table
 * to one placeholder column labelled "Table Header". handleEvent and selectRow route selections
 * through sendSelectedRow and sendSelectedColumn, which call the callback only when one is
 * registered. Most operations discard exceptions, so the table stays as it was when the exception
 * occurred.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vjbeans.table.Table;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.util.Vector;

import sunw.io.Serializable;

public class TableOutput extends Panel implements Serializable
{

    private Table list;
    /**
     * Transient, so it is not serialized and must be registered again after deserialization; while
     * it is null, selections are not reported.
     */
    private transient TableOutputCallback tblClBk;
    
    public TableOutput() 
    {
       super();
       this.setLayout(new BorderLayout(20,20));
       // Must run before add, because it creates the Table that is added.
       tableOutputInit();
       this.add("Center", list);
    tblClBk = null;
    }
    
    /**
     * Creates the Table with scrollbars, dividers, resizable columns and single selection, showing
     * one 20-character column labelled "Table Header".
     */
    public void tableOutputInit() 
    {
        // Here's our Table..
        //
        list = new Table(4);
        list.showHorizontalScrollbar(true);
        list.showVerticalScrollbar(true);
        list.setMultipleSelections(false);	
        list.setColumnsResizable(true);
        
        list.setNumColumns(1);
        list.setColumnLabel(0, "Table Header");
        list.setColumnWidthInChars(0, 20);

        list.showRowDividers(true);
        list.showColumnDividers(true);
        
    }
    
	public void setColumnSelection(boolean on)
	{
		list.setColumnSelection(on);
	}

	public boolean getColumnSelection()
	{
		return list.getColumnSelection();
	} 

    public int getSelectedRowIndex()
    {
        return list.getSelectedIndex();
    }
	
	public int getSelectedColumnIndex()
	{
		return list.getSelectedColumnIndex();
	}

    /**
     * Returns the selected row's cell values, or null when the selected index is negative, meaning
     * nothing is selected.
     */
    public Vector getSelectedRow()
    {
        int row = list.getSelectedIndex();
        if(row >= 0) {
            return list.getRow(row);
        }
        return null;
    }
	
	public Vector getSelectedColumn()
	{
		int col = list.getSelectedColumnIndex();
        if(col >= 0) {
            return list.getColumn(col);
        }
        return null;
	}

    /**
     * Returns null for an index outside 0 to getNumColumns()-1 instead of passing it to the Table.
     */
    public String getColumnLabel(int idx)
    {
        int cols = list.getNumColumns();
        if(idx >= 0 && idx < cols) {
            return list.getColumnLabel(idx);
        }
        return null;
    }

    public String[] getColumnLabels()
    {
        int cols = list.getNumColumns();
        String colLabels[] = new String[cols];
        for(int i = 0; i < cols; i++) {
            colLabels[i] = list.getColumnLabel(i);
        }
        return colLabels;
    }

    public int getNumColumns()
    {
        return list.getNumColumns();
    }

    public int getNumRows()
    {
        return list.getNumRows();
    }
    
    public Vector getRow(int idx)
    {
    	return list.getRow(idx);
    }

    public void registerTableOutputCallback(
                            TableOutputCallback tblClBk)
    {
        this.tblClBk = tblClBk;
    }
    
    /**
     * Each element of rowData must be a Vector of cells with no more entries than colLabels has. A
     * longer row throws inside the width loop, the exception is discarded and the table stays
     * cleared.
     */
    public void setTableContents(String[] colLabels, Vector rowData) 
    {
        try
        {
          clearTable();
            
          Vector[] rows = new Vector[rowData.size()];
          int [] columnsWidth = new int[colLabels.length];
          
          for (int i=0; i<rows.length; i++) {
            rows[i] = (Vector)rowData.elementAt(i);
            Vector colVector = rows[i];
            for (int j=0; j<colVector.size(); j++) {
                Object columnObject = colVector.elementAt(j);
                String item;
                if (columnObject instanceof String) {
                    item = (String)columnObject;
                }
                else
                    item = columnObject.toString();

                // Width in characters is the cell text length plus 2, capped at 20. "Sample-1000"
                // has 11 characters and gives 13, while a 30-character cell gives 20.
                if ((item.length() + 2) > columnsWidth[j]) {
                    columnsWidth[j] = item.length() + 2;
                  if (columnsWidth[j] > 20)
                     columnsWidth[j] = 20;
                }
            }
          }
          
          list.setNumColumns(colLabels.length);
          
          for (int i=0; i<colLabels.length; i++)
          {
            list.setColumnLabel(i, colLabels[i]);
            // A column with no cells keeps width 0 and falls back to 10 characters.
            int colWidth = columnsWidth[i] > 0 ? columnsWidth[i] : 10;
                    list.setColumnWidthInChars(i, colWidth);
          }
          

          // With no rows, the table keeps the new headers and stays empty.
          if(rows.length > 0)
          {
            list.setRows(rows);
          }
          
        } catch (Exception e) { }
    }

    public void clearTable() 
    {
		try
		{
                    list.clear();
                    
                    list.setNumColumns(1);
                    list.setColumnLabel(0, "Table Header");
                    list.setColumnWidthInChars(0, 20);
                    list.repaint();
		}
		catch (Exception e) {}
    }

    /**
     * Selecting the row that is already selected only sends it to the callback again. Otherwise an
     * in-range row is scrolled into view and selected, and an out-of-range index is ignored.
     */
    public void selectRow(int rowIdx)
    {
		try
		{
			int idx = list.getSelectedIndex();
			if (idx == rowIdx)
			{
			    sendSelectedRow(rowIdx);
			    return;
			}
			
			if (rowIdx >= 0 && rowIdx < list.getNumRows())
			{
                            list.makeRowVisible(rowIdx);
			    list.select(rowIdx);
                            list.repaint();
                            }
		}
		catch (Exception e) {}
    }    

    /**
     * On a LIST_SELECT event from the table, reports the selected row and then the selected
     * column, each only when its index is non-negative. Returning false marks the event as
     * unhandled, so AWT passes it on to the parent container.
     */
    public boolean handleEvent(Event evt)
    {
        // selection in the table
        if (evt.target == list && evt.id == Event.LIST_SELECT)
        {
            // process row selection
            int itemIdx = list.getSelectedIndex();
            if (itemIdx >= 0)
            {
                sendSelectedRow(itemIdx);
            }
            
                // process column selection
            int columnIdx = list.getSelectedColumnIndex();
            if (columnIdx >= 0)
            {
                sendSelectedColumn(columnIdx);
            }
        }
        return false;
    }


	/**
	 * Fetches the row's cells from the Table and passes them, with the index, to the callback; any
	 * exception, such as one from a bad index, is discarded.
	 */
	public void sendSelectedRow(int rowIdx)
	{
		try
		{
			Vector colVector = list.getRow(rowIdx);	
			if (tblClBk != null)
            {
				tblClBk.handleTableOutputSelect(colVector, rowIdx);
            }	
		}
		catch (Exception e) {}
	}
	
	public void sendSelectedColumn(int columnIdx)
	{
          try {
            Vector rowVector = list.getColumn(columnIdx);
            if(tblClBk != null) {
              tblClBk.handleTableOutputColumnSelect (rowVector, columnIdx);
            }
          } catch(Exception e) {}

	}


    public void showEmptyTable()
    {
            clearTable();
    }

    // Fills the table with maxRow rows of sample data
    public void testTableLimit(int maxRow) 
    {
        // Row i uses the id 1000+i, so row 0 holds " 1000", "Sample-1000", "MS01-1000" and
        // "81000".
        String[] myColumnNames = { "SDFID", "NAME", "MAIL", "PHONE" };
        Vector myRowData = new Vector(maxRow);
                 
          for (int i=0; i<maxRow; i++) 
          {
            Vector colVector = new Vector();
               
                int sdfId = 1000 + i;
                String col = new String(" "+sdfId);
                colVector.addElement(col);

                col = new String("Sample-"+sdfId);
                colVector.addElement(col);

                col = new String("MS01-"+sdfId);
                colVector.addElement(col);
                
                col = new String("8"+sdfId);
                colVector.addElement(col);
                
                myRowData.addElement(colVector);
          } 
          
          this.setTableContents(myColumnNames,myRowData);
    }


    /**
     * Opens a 300x400 frame showing maxRow sample rows. The count is 100 unless a single argument
     * supplies it, and a non-numeric argument throws NumberFormatException.
     */
    public static void main(String args[]) 
    {
        Frame frame = new Frame();
        frame.resize(300,400);
        TableOutput tableOutput = new TableOutput();
        frame.add("Center",tableOutput);
        int maxRow=100;
        if(args.length == 1)
        {
            maxRow = Integer.parseInt(args[0]);
        }
        tableOutput.testTableLimit(maxRow);
        frame.show();
    }

}
