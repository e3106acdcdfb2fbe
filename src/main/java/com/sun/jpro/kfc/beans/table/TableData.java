package com.sun.jpro.kfc.beans.table;

import com.sun.jpro.kfc.beans.shared.Assert;
import com.sun.jpro.kfc.beans.shared.Util;

import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * TableData represents the data elements to be displayed in the Table
 * Bean, this container manages a Vector of Vector's which are the 
 * actual data elements. <p>
 *
 * The TableData object manages the data elements for the Table bean,
 * where each data element is a Vector of data. Additionally, it calls
 * changed() whenever its data is modified. <p>
 *
 * @see com.sun.jpro.kfc.beans.table.Table
 */
public class TableData extends Data {
    /**
     * This Vector is a container for Vector's, that are
     * the actual data elements.
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     * @see com.sun.jpro.kfc.beans.table.TableData#addItem(String, String)
     * @see com.sun.jpro.kfc.beans.table.TableData#replaceItem(Object, Object, String, String)
     */
    protected Vector data;
    private static final String sccs_id = 
        "@(#)TableData.java 1.6 96/10/04 SMI";

    /**
     * Construct a TableData container from an array of rows.
     *
     * @param theData theData is an array of Vectors, where each
     *                element in the Vector is one element of the
     *                corresponding column vector.
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public TableData(Vector[] theData) {
        // The rows are copied into a new Vector, but each row Vector is shared with the caller.
        Assert.notNull(theData);

        this.data = new Vector();

        for(int i=0; i < theData.length; i++)
            this.data.addElement(theData[i]);
    }

    /**
     * Construct a TableData container from an array of delimited rows.
     *
     * @param theData theData is an array of Strings, where each
     *                String element in the String is one element 
     *                of the corresponding column vector.
     * @param delimeter is used as the token for Util.tokenize()
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public TableData(String[] theData, String delimeter) {
        Assert.notNull(theData);
        Assert.notNull(delimeter);

        this.data = new Vector();

        // Each string becomes one row of tokens. The row's width is whatever Util.tokenize
        // produces.
        for(int i=0; i < theData.length; i++)
            this.data.addElement(Util.tokenize(theData[i], delimeter));
    }

    /**
     * Construct a TableData object with an initial Vector. <p>
     *
     * @param theData Vector to hold the row elemements
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public TableData(Vector theData) {
        Assert.notNull(theData);

        // The caller's Vector is adopted rather than copied, so later changes made by the caller
        // show up here without changed() being fired.
        this.data = theData;

        // Only the first element is checked for being a Vector. The other rows are cast later and
        // throw ClassCastException if they are not Vectors.
        if(theData.size() != 0)
            Assert.notFalse(theData.elementAt(0) instanceof Vector,
                            I18N.getMsg("sunw.kfc.beans.table.TableData.theData__is__not__a__Vec.8"));
    }

    /**
     * Add one item (row) to the Table bean.
     *
     * @param item a Vector containing a row of data.
     * 
     * @see com.sun.jpro.kfc.beans.table.Table
     */  
    public synchronized void addItem(Vector item) {
        this.data.addElement(item);
        this.changed();
    }

    /**
     * Add one item (row) to the Table bean. 
     *
     * @param item a String containing a row of data.
     * @param delimeter a delimeter to be used as the token of items in the row of the Table
     * 
     * @see com.sun.jpro.kfc.beans.table.Table
     */  
    public synchronized void addItem(String item, String delimeter) {
        this.data.addElement(Util.tokenize(item, delimeter));
        this.changed();
    }

    /**
     * Clone this object with a shallow copy of the data vector.
     */
    public synchronized Object clone() {
        // The new TableData holds a fresh outer Vector, but the row Vectors are shared with this
        // one.
        return new TableData((Vector)this.data.clone());
    }

    /**
     * Provide access to this collections Enumeration interface.
     *
     * @return Enumeration containing this container.
     */
    public Enumeration elements() {
        // The enumeration is not synchronized, so adding or removing rows while iterating gives
        // undefined results.
        return this.data.elements();
    }

    /**
     * Returns the contents of the data vector as a Vector[]
     *
     * @return Data as a Vector[]
     */
    public Vector[] getAsArray() {
        // The array is a snapshot of the current rows. Rows added later are not in it, but the row
        // Vectors themselves are shared.
        Vector[] dataArray = new Vector[this.data.size()];

        for(int i=0; i < dataArray.length; i++) {
            dataArray[i] = (Vector)this.data.elementAt(i);
        }

        return dataArray;
    }

    /**
     * Find the row item that contains the data of item.
     *
     * @param item item to look for in TableData container.
     * @return Vector row of TableData container which contains the data item
     */
    public Vector getItem(Object item) {
        Assert.notNull(item);

        // The first row that contains item by equals() is returned, so any later matches are
        // ignored.
        for(int i=0; i < data.size(); i++) 
            if(((Vector)data.elementAt(i)).contains(item))
                return (Vector)data.elementAt(i);

        return null;
    }

    /**
     * Find the row item that contains the data of item1 and item2.
     *
     * @param item1 - item to look for in TableData container.
     * @param item2 - item to look for in TableData container.
     * @return a Vector containing the row-item of the TableData container
     */
    public Vector getItem(Object item1, Object item2) {
        Assert.notNull(item1);
        Assert.notNull(item2);

        // Both values must be in the same row, although they may be in any columns.
        for(int i=0; i < data.size(); i++) 
            if(((Vector)data.elementAt(i)).contains(item1) &&
               ((Vector)data.elementAt(i)).contains(item2))
                return (Vector)data.elementAt(i);

        return null;
    }

    /**
     * Removes all items from the Table bean. <p>
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public final synchronized void removeAllItems() {
        data.removeAllElements();

        this.changed();
    }

    /**
     * Remove an item from the table.<p>
     *
     * @param item an object in the table 
     * @return true if the object was found and the row removed, otherwise false
     */
    public synchronized boolean removeItem(Object item) {
        Assert.notNull(item);

        for(int i=0; i < this.data.size(); i++) {
            if(((Vector)this.data.elementAt(i))
                .contains(item)) {
                // Only the first matching row is removed, and changed() fires only when a row is
                // actually removed.
                this.data.removeElementAt(i);

                this.changed();

                return true;
            }
        }

        return false;
    }

    /**
     * Remove an item from the table.<p>
     *
     * @param item1 an object in the table 
     * @param item2 an object in the table
     * @return true if the objects were found and the row removed, otherwise false
     */
    public synchronized boolean removeItem(Object item1, Object item2) {
        Assert.notNull(item1);
        Assert.notNull(item2);

        for(int i=0; i < this.data.size(); i++) {
            if(((Vector)this.data.elementAt(i))
                .contains(item1) &&
               ((Vector)this.data.elementAt(i))
                .contains(item2)) {
                this.data.removeElementAt(i);

                this.changed();

                return true;
            }
        }

        return false;
    }

    /**
     * Replaces all data elements for the Table bean. <p>
     *
     * @param theData theData is an array of Vectors, where each
     *                element in the Vector is one element of the
     *                corresponding column vector.
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized void replace(Vector[] theData) {
        Assert.notNull(theData);

        // The existing Vector is emptied and refilled rather than replaced, so anyone holding it
        // sees the new rows.
        data.removeAllElements();

        for(int i=0; i < theData.length; i++)
            this.data.addElement(theData[i]);

        this.changed();
    }

    /**
     * Replaces all data elements for the Table bean. <p>
     *
     * @param theData theData is an array of Strings, where each
     *                element in the array is one row of the
     *                corresponding column vector.
     * @param delimeter delimeter for tokenizing strings
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized void replace(String[] theData, String delimeter) {
        Assert.notNull(theData);
        Assert.notNull(delimeter);

        data.removeAllElements();

        for(int i=0; i < theData.length; i++) {
            this.data.addElement(Util.tokenize(theData[i], delimeter));
        }

        this.changed();
    }

    /**
     * Replaces all data elements for the Table bean. <p>
     *
     * @param theData theData is Vector of Vectors, where each
     *                element in the Vector is one element of the
     *                corresponding column vector.
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized void replace(Vector theData) {
        Assert.notNull(theData);

        if(theData.size() != 0)
            Assert.notFalse(theData.elementAt(0) instanceof Vector,
                            I18N.getMsg("sunw.kfc.beans.table.TableData.theData__is__not__a__Vec.9"));

        // Unlike the array forms, this discards the old Vector and adopts the caller's Vector
        // itself.
        this.data = theData;

        this.changed();
    }

    /**
     * Replaces a data element with the matching data elements for the Table bean. <p>
     *
     * @param item an object in the table
     * @param theData theData is a String, where each token of the
     *                element corresponds to corresponding column vector element.
     * @param delimeter delimeter character to use for tokenizing theData string
     * @return true if item was found and the replace was successful, otherwise false
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized boolean replaceItem(Object item, 
                                            String theData, 
                                            String delimeter) {
        Assert.notNull(item);
        Assert.notNull(theData);
        Assert.notNull(delimeter);

        for(int i=0; i < this.data.size(); i++) {
            if(((Vector)this.data.elementAt(i)).contains(item)) {
                // The replacement goes at the same index, so the row's position in the order is
                // kept.
                this.data.removeElementAt(i);
                this.data.insertElementAt(Util.tokenize(theData, delimeter), i);

                this.changed();

                return true;
            }
        }

        return false;
    }

    /**
     * Replaces a data element with the matching data elements for the Table bean. <p>
     *
     * @param item an object in the table
     * @param theData theData is a Vector, where each
     *                element corresponds to corresponding column vector element.
     * @return true if item was found and the replace was successful, otherwise false
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized boolean replaceItem(Object item, 
                                            Vector theData) {
        Assert.notNull(item);
        Assert.notNull(theData);

        for(int i=0; i < this.data.size(); i++) {
            if(((Vector)this.data.elementAt(i)).contains(item)) {
                this.data.removeElementAt(i);
                this.data.insertElementAt(theData, i);

                this.changed();

                return true;
            }
        }

        return false;
    }

    /**
     * Replaces a data element with the matching data elements for the Table bean. <p>
     *
     * @param item1 an object in the table
     * @param item2 an object in the table
     * @param theData theData is a String, where each token of the
     *                element corresponds to corresponding column vector element.
     * @param delimeter delimeter character to use for tokenizing theData string
     * @return true if item1 and item2 were found and the replace was successful, otherwise false
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized boolean replaceItem(Object item1, 
                                            Object item2,
                                            String theData, 
                                            String delimeter) {
        Assert.notNull(item1);
        Assert.notNull(item2);
        Assert.notNull(theData);
        Assert.notNull(delimeter);

        for(int i=0; i < this.data.size(); i++) {
            if(((Vector)this.data.elementAt(i)).contains(item1) &&
               ((Vector)this.data.elementAt(i)).contains(item2)) {
                this.data.removeElementAt(i);
                this.data.insertElementAt(Util.tokenize(theData, delimeter), i);

                this.changed();

                return true;
            }
        }

        return false;
    }

    /**
     * Replaces a data element with the matching data elements for the Table bean. <p>
     *
     * @param item1 an object in the table
     * @param item2 an object in the table
     * @param theData theData is a Vector, where each
     *                element corresponds to corresponding column vector element.
     * @return true if item1 and item2 were found and the replace was successful, otherwise false
     *
     * @see com.sun.jpro.kfc.beans.table.Table
     */
    public synchronized boolean replaceItem(Object item1, 
                                            Object item2, 
                                            Vector theData) {
        Assert.notNull(item1);
        Assert.notNull(item2);
        Assert.notNull(theData);

        for(int i=0; i < this.data.size(); i++) {
            if(((Vector)this.data.elementAt(i)).contains(item1) &&
               ((Vector)this.data.elementAt(i)).contains(item2)) {
                this.data.removeElementAt(i);
                this.data.insertElementAt(theData, i);

                this.changed();

                return true;
            }
        }

        return false;
    }

    /**
     * size of container
     *
     * @return number of items in the TableData container
     */
    public final int size() {
        // This method is not synchronized, so the size can be stale if another thread is changing
        // the data.
        return data.size();
    }

    /**
     * A string representation of the contents of the data vector
     *
     * @return string representation of the TableData container contents
     */
    public synchronized String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("{");

        for(int i=0; i < data.size(); i++) {
            if(i>=1)
                buf.append(",");

            buf.append(((Vector)data.elementAt(i)).toString());
        }

        buf.append("}");

        return buf.toString();
    }

    /**
     * @return the SCCS version string of this class.
     */
    public String getClassVersion() {
        return sccs_id;
    }
}
