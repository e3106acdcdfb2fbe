package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJTable;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJTable;

import java.util.Vector;

import sunw.io.Serializable;

/** 
 * Table data or a row selection, convertible to and from a VJTable.
 */
public class TableResult implements Serializable {
	/**
	 * Fixed stream identifier; changing it makes previously serialized instances unreadable.
	 */
	static final long serialVersionUID = -4077264716901046211L;
	
	private String[] colLabels;
	private Vector[] rows;
	private int msgType;
	private int selectRow = -1 ;
	/**
	 * Message constant defining the type of this object as table data.
	 */
	public static final int TABLE_DATA = 3 ;
	/**
	 * Message constant defining the type of this object as a selected row
	 */
	public static final int SELECT_ROW = 4 ;
	private int max_rows;
	private int max_cols;

	/**
	 * Construction of a row selection message.
	 */
	public TableResult ( int i ) {
		// Only the index and message type are set, so colLabels and rows stay null and toVJTable
		// takes the selection branch.
		setSelectedRowIndex( i );
		msgType = SELECT_ROW ;
	}
	/**
	 * Construction of an empty table object with a fixed maximum size
	 */
	public TableResult ( String[] colLabel, int maxrows ) {
		colLabels = colLabel;
		max_cols = colLabel.length;
		max_rows = maxrows;
		// This constructor marks the object as a selection, so toVJTable ignores its rows until
		// setMsgType(TABLE_DATA) is called.
		msgType = SELECT_ROW ;
		// Every slot starts null; getRowVector returns those nulls until setRow fills them.
		rows = new Vector[max_rows];
	}
	    
	/**
	 * Construction from a column label array and a row vector.
	 */
	public TableResult ( String[] colLabel, Vector rowVector ) {
		msgType = TABLE_DATA ;
		setColLabels( colLabel );
		setRowVector( rowVector );
		max_cols = colLabel.length;
		// Repeats what setRowVector already did; max_rows ends up as the vector size, e.g. 5 rows
		// gives max_rows 5.
		max_rows = rowVector.size();
		rows = new Vector[max_rows];
		for ( int i=0; i < rowVector.size(); i++) {
			rows[i] = (Vector) rowVector.elementAt( i );
		}
	}

	/**
	 * Construction from a VJTable object.
	 */
	public TableResult ( VJTable vjtable ) {
		try {
			// A selection-only table carries just the first selected index; the object keeps
			// msgType 0, which toVJTable still treats as table data.
			if (vjtable.isSelectionNotificationOnly()) {
			    int[] row = vjtable.getSelectedRowIndices();
			    if (row != null) 
				setSelectedRowIndex( row[0]) ;
			} else {				
				int rows = vjtable.getRowCount();
				int cols = vjtable.getColumnCount();
				int[] row = vjtable.getSelectedRowIndices() ;
				Vector rowVector = new Vector();
				String colVector[] = null;
				if (cols > 0 )
					colVector = new String[cols];
				for ( int col = 0; col < cols; col++) {
					try {
						colVector[col] = vjtable.getColumnName( col );
					}
					catch (Exception e) {
					    e.printStackTrace() ;
						// A failed column name stops reading names; later entries stay null.
						break;
					}
				}
				// Only the first selected row is kept; none selected gives -1.
				int selectedRow = row != null ? row[0] : -1 ;
				for ( int i=0; i < rows; i++ ) {
					Vector cells = new Vector();
					// The row is added before its cells are read, so a failed read leaves a short
					// or empty row in place and drops every later row.
					rowVector.addElement( cells );
					try {
						Object data[] = vjtable.getRowData( i );
						for ( int j=0; j < cols; j++) {
							cells.addElement( data[j] );
						}
					} catch ( Exception e ) {
						e.printStackTrace() ;
						break ;
					 }
				}
				setRowVector( rowVector );
				setColLabels( colVector );
				setSelectedRowIndex( selectedRow );	
				// Set last, so a failure in any earlier step leaves the message type unset.
				setMsgType( TABLE_DATA ) ;	
			}

		}
		catch (Exception e) {
		}
	}

	public VJTable toVJTable() {
		Object data[][] = null;
		Vector rowVector = getRowVector();
		try {
			// Table data needs labels; a selection, or any failure, yields a selection-only table
			// or null instead.
			if ( msgType != SELECT_ROW && (colLabels != null || rowVector != null )) {
				if (colLabels != null && colLabels.length > 0 ) {
					int nrows = rowVector.size();
					int ncols = 0;
					if (nrows > 0) 
						ncols = ((Vector)rowVector.elementAt(0)).size();
					if ( nrows > 0 ) {
						data = new Object[nrows][ncols];
						for ( int i=0; i < nrows; i++ ) {
							Vector v = (Vector) rowVector.elementAt(i);
							for ( int j=0; j < ncols; j++) {
								data[i][j] = v.elementAt(j);
							}
						}
					}
					String[] columnNames = new String[colLabels.length];
					Class[]  types = new Class[columnNames.length];
					for (int i=0; i < columnNames.length; i++) {
						columnNames[i] = colLabels[i];
						if (data != null && data[0][i] != null) 
							types[i] = data[0][i].getClass();
						else types[i] = new Object().getClass();
					}
					SimpleVJTable simpleVJTable = new SimpleVJTable( data, types, columnNames );
					if (selectRow >= 0) 
					   simpleVJTable.selectRow( selectRow );
					return simpleVJTable;
				} else return null;
			} else {
				int[] temp = new int[1];
				temp[0] = selectRow;
				// Passes max_rows as the row count, which is 0 after the index-only constructor.
				return new SimpleVJTable( temp, max_rows );
			}
		} catch (Exception e){
		    return null;
		}
	}

	/**
	 * Set the selected row index
	 */
	public void setSelectedRowIndex ( int i ) {
		selectRow = i;
	}

	/**
	 * Get the selected row index	 
	 */
	public int getSelectedRowIndex(  ) {
		return selectRow;
	}

	/**
	 * Set the column labels
	 */
	public void setColLabels ( String[] labels ) {
		colLabels = labels;
	}

	/**
	 * Get the column labels
	 */
	public String[] getColLabels() {
		return colLabels;
	}

	/**
	 * Set msgType
	 * @see #TABLE_DATA
	 * @see #SELECT_ROW
	 */
	public void setMsgType ( int i ) {
		msgType = i;
	}

	/**
	 * Get msgType
	 */
 	public int getMsgType () {
 		return msgType;
 	}
 	
 	/**
 	 * Set row in the table
 	 */	
	public void setRow ( int index, Vector row )
	{
		rows[index] = row;
	}
	
	/**
	 * Get row in the table
	 */
	public Vector getRow ( int index )
	{
		// Rows outside 0..max_rows-1 give null instead of an exception.
		if ( index < 0 || index >= max_rows)
			return  null;
		else return rows[index];
	}
		
	/**
	 * Get row vector
	 */
	public Vector getRowVector()
	{
		Vector v = new Vector();
		// a row selection message carries no rows
		if ( rows != null ) {
			for ( int i=0; i < rows.length; i++) {
				v.addElement( rows[i] );
			}
		}
		return v;
	}
	
	/**
	 * Set row vector
	 */
	public void setRowVector( Vector v )
	{
		// Replaces all rows and resets max_rows to the new vector size.
		max_rows = v.size();
		rows = new Vector[max_rows];
		for(int i=0; i < v.size(); i++ )	{
			rows[i] = (Vector) v.elementAt(i);
		}		
	}
}
