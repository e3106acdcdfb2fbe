package com.sun.jpro.vjbeans.table;

import com.sun.jpro.kfc.beans.shared.Assert;

import java.util.Enumeration;
import java.util.Vector;

/**
 * TableData is a class for maintaining data in a table like format
 *
 */
public class TableData extends Data {

    /*
    ** INSTANCE VARIABLES
    */
    protected Vector data;  // Vector of Vectors

    private static final String sccs_id = "@(#)TableData.java 1.6 96/10/04 SMI";

/**
 * Construct a TableData object given a Vector[], where each element is a
 * Vector of Objects that represents a row of table data.
 * <b>Note:</b>  this constructor creates a new Vector,
 * <code>data</code> and inserts each element of theData
 * into <code>data</code>.  The row Vectors themselves are shared, not copied.
 *
 * @param theData  Vector[] of table data.
 *		   Precondition: theData cannot be null.
 */
    public TableData(Vector[] theData) {
	super();
	Assert.notNull(theData);
	data = new Vector();
	for (int i=0; i<theData.length; ++i) {
	    data.addElement(theData[i]);
	}
    }

/**
 * Construct a TableData object given a String[], where each element is a
 * String.  Each String is then parsed using the delimeter, and is inserted
 * into a Vector that represents a row of table data.
 * <b>Note:</b>  this constructor creates a new Vector,
 * <code>data</code> and inserts the tokenized rows into <code>data</code>.
 *
 * @param theData  String[] of table data.
 *		   Precondition: theData cannot be null.
 * @param delimeter String used to separate elements of the String Vector
 */
    public TableData(String[] theData, String delimeter) {
	super();
	Assert.notNull(theData);
	Assert.notNull(delimeter);
	data = new Vector();
	for (int i=0; i<theData.length; ++i) {
	    data.addElement(Util.tokenize(theData[i], delimeter));
	}
    }

/**
 * Construct a TableData object given a Vector of Vectors that represents
 * table data.
 * <b>Note:</b>  the value of <params>theData</params> is assigned to the
 * data Vector.  Thus, this is an exact copy of <params>theData</params>.
 *
 * @param theData  Vector of table data.
 *		   Precondition: theData cannot be null.
 */
    public TableData(Vector theData) {
	super();
	Assert.notNull(theData);
	data = theData;
	if (theData.size() != 0) {
	    Assert.notFalse(theData.elementAt(0) instanceof Vector,
			    "theData is not a Vector of Vectors");
	}
    }

/**
 * Adds an item to the data set.
 *
 * @param item  Vector containing a row of table data.
 *		Precondition: item cannot be null.
 */
    public synchronized void addItem(Vector item) {
	data.addElement(item);
	changed();
    }

/**
 * Adds an item to the data set.
 *
 * @param item  String containing the row of data to insert.
 *		Precondition: item cannot be null.
 * @param delimeter String used to separate elements of the String Vector
 */
    public synchronized void addItem(String item, String delimeter) {
	data.addElement(Util.tokenize(item, delimeter));
	changed();
    }

/**
 * Creates and returns a copy of this TableData.
 *
 * @return A Clone of this object.
 */
    public synchronized Object clone() {
	return (new TableData((Vector)data.clone()));
    }

/**
 * Returns an enumeration of the data items.
 *
 * @return An enumeration of the data items.
 *	   Note: Modifying items in the data set while
 *	         enumerating over them is not recommended.
 */
    public Enumeration elements() {
	return data.elements();
    }

/**
 * Returns the table data as a Vector[], where each element in the Vector[] is
 * a Vector that represents a row of table data.
 *
 * @return The table data as a Vector[].
 */
    public Vector[] getAsArray() {
	Vector[] dataArray = new Vector[data.size()];
	for (int i=0; i<dataArray.length; ++i) {
	    dataArray[i] = (Vector)data.elementAt(i);
	}
	return dataArray;
    }

/**
 * Returns an item  containing the passed value.
 *
 * @param object  Object to search for.
 *		  Precondition: object cannot be null.
 * @return Item containing the object, or null if not found.
 */
    public Vector getItem(Object object) {
	Assert.notNull(object);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object)) {
		return (Vector)data.elementAt(i);
	    }
	}
	return null;
    }

/**
 * Returns an item containing the two passed values.
 *
 * @param object1  First object to search for.
 *		  Precondition: object1 cannot be null.
 * @param object2  Second object to search for.
 *		  Precondition: object2 cannot be null.
 * @return Item containing both objects, or null if not found.
 */
    public Vector getItem(Object object1, Object object2) {
	Assert.notNull(object1);
	Assert.notNull(object2);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object1) &&
		((Vector)data.elementAt(i)).contains(object2)) {
		return (Vector)data.elementAt(i);
	    }
	}
	return null;
    }

/**
 * Removes all items from the data set.
 */
    public final synchronized void removeAllItems() {
	data.removeAllElements();
	changed();
    }

/**
 * Removes the first item that contains the passed object.
 *
 * @param object  Object to search for.
 *		  Precondition: object cannot be null.
 * @return True if the item was successfully removed.
 *	   False otherwise.
 */
    public synchronized boolean removeItem(Object object) {
	Assert.notNull(object);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object)) {
		data.removeElementAt(i);
		changed();
		return true;
	    }
	}
	return false;
    }

/**
 * Removed the first item that contains the two passed objects.
 *
 * @param object1  First object to search for.
 *		  Precondition: object1 cannot be null.
 * @param object2  Second object to search for.
 *		  Precondition: object2 cannot be null.
 * @return True if the item was successfully removed.
 *	   False otherwise.
 */
    public synchronized boolean removeItem(Object object1, Object object2) {
	Assert.notNull(object1);
	Assert.notNull(object2);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object1) &&
		((Vector)data.elementAt(i)).contains(object2)) {
		data.removeElementAt(i);
		changed();
		return true;
	    }
	}
	return false;
    }

/**
 * Replace the existing table data with the contents of theData.  The table
 * data, theData, is expected to be given as a Vector[], where each element in
 * the Vector[] is a Vector that represents a row of table data.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param theData  Vector[] of data to be used to replace the table data
 */
    public synchronized void replace(Vector[] theData) {
	Assert.notNull(theData);
	data.removeAllElements();
	for (int i=0; i<theData.length; ++i) {
	    data.addElement(theData[i]);
	}
	changed();
    }

/**
 * Replace the existing table data with the contents of theData.  The passed in
 * String array, theData, is parsed  using the delimeter, and is inserted into
 * a Vector that represents a row of table data.  This Vector is maintained in
 * a higher level Vector to form the table data.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param theData  String[] of data to be used to replace the table data
 */
    public synchronized void replace(String[] theData, String delimeter) {
	Assert.notNull(theData);
	Assert.notNull(delimeter);
	data.removeAllElements();
	for (int i=0; i<theData.length; ++i) {
	    data.addElement(Util.tokenize(theData[i], delimeter));
	}
	changed();
    }

/**
 * Replace the existing table data with the contents of theData.  The table
 * data, theData, is expected to be given as a Vector of Vectors, where each
 * Vector represents a row of table data.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param theData  Vector of data to be used to replace the table data
 */
    public synchronized void replace(Vector theData) {
	Assert.notNull(theData);
	if (theData.size() != 0) {
	    Assert.notFalse(theData.elementAt(0) instanceof Vector,
			    "theData is not a Vector of Vectors");
	}
	data = theData;
	changed();
    }

/**
 * Replaces the contents of the first row containing the passed in value.
 * The passed in String, theData, is parsed using the delimeter,
 * and is inserted into a Vector that represents a row of table data.
 * This Vector is maintained in a higher level Vector to form the table data.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param object Object to search for
 * @param theData String containing the data to be used to replace the row.
 *
 * @return True if the row was successfully removed and replaced
 * 	   False otherwise.
 */
    public synchronized boolean replaceItem(Object object, String theData,
					    String delimeter) {
	Assert.notNull(object);
	Assert.notNull(theData);
	Assert.notNull(delimeter);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object)) {
		data.removeElementAt(i);
		data.insertElementAt(
			Util.tokenize(theData, delimeter), i);
		changed();
		return true;
	    }
	}
	return false;
    }

/**
 * Replaces the contents of the first row containing the passed in value.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param object Object to search for
 * @param theData Vector containing the data to be used to replace the row.
 *
 * @return True if the row was successfully removed and replaced
 * 	   False otherwise.
 */
    public synchronized boolean replaceItem(Object object, Vector theData) {
	Assert.notNull(object);
	Assert.notNull(theData);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object)) {
		data.removeElementAt(i);
		data.insertElementAt(theData, i);
		changed();
		return true;
	    }
	}
	return false;
    }

/**
 * Replaces the contents of the first row containing the passed in values.
 * The passed in String, theData, is parsed using the delimeter,
 * and is inserted into a Vector that represents a row of table data.
 * This Vector is maintained in a higher level Vector to form the table data.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param object1 First Object to search for
 * @param object2 Second Object to search for
 * @param theData String containing the data to be used to replace the row.
 * @param delimeter String used to separate elements of the String Vector
 *
 * @return True if the row was successfully removed and replaced
 * 	   False otherwise.
 */
    public synchronized boolean replaceItem(Object object1, Object object2,
					    String theData, String delimeter) {
	Assert.notNull(object1);
	Assert.notNull(object2);
	Assert.notNull(theData);
	Assert.notNull(delimeter);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object1) &&
		((Vector)data.elementAt(i)).contains(object2)) {
		data.removeElementAt(i);
		data.insertElementAt(
			Util.tokenize(theData, delimeter), i);
		changed();
		return true;
	    }
	}
	return false;
    }

/**
 * Replaces the contents of the first row containing the passed in values.
 * <b>Note:</b>  TableData will notifyTableViews of the change.
 *
 * @param object1 First Object to search for
 * @param object2 Second Object to search for
 * @param theData Vector containing the data to be used to replace the row.
 *
 * @return True if the row was successfully removed and replaced
 * 	   False otherwise.
 */
    public synchronized boolean replaceItem(Object object1, Object object2,
					    Vector theData) {
	Assert.notNull(object1);
	Assert.notNull(object2);
	Assert.notNull(theData);
	for (int i=0; i<data.size(); ++i) {
	    if (((Vector)data.elementAt(i)).contains(object1) &&
		((Vector)data.elementAt(i)).contains(object2)) {
		data.removeElementAt(i);
		data.insertElementAt(theData, i);
		changed();
		return true;
	    }
	}
	return false;
    }

/**
 * Returns the size of the data set.
 *
 * @return Size of the data set.
 */
    public final int size() {
	return data.size();
    }

/**
 * Returns a string representation of this object.
 *
 * @return a string representation of this object.
 */
    public synchronized String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append("{");
	for (int i=0; i<data.size(); ++i) {
	    if (i >= 1) {
		buf.append(",");
	    }
	    buf.append(((Vector)data.elementAt(i)).toString());
	}
	buf.append("}");
	return buf.toString();
    }

	    /**
	     Return the SCCS version information for the class instance.
	     @return String the SCCS version.
	     */

	    public String getClassVersion() {
		return "@(#)TableData.java 1.6 96/10/04 SMI";
	    }
	} //class TableData
	// End of file - TableData.java
