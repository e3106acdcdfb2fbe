/*
 * Hands a VJTable message from a user component to a container in one of three shapes: the table
 * itself, a two-dimensional Object array with one row array per table row, or a Vector of row
 * Vectors. The constructor stores three transfer types (VJTable, Object[][] and Vector) and sets
 * dataType to VJTable. getOutputTransferData checks the message against dataType, then picks the
 * shape from the requested class. A static refCount counts instances across construction,
 * deserialization and finalize.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJTable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Class which provides a VJTable output port, an array of values
 * output data port and a vector output data port with support for
 * transfers of objects between VJContainer instance and
 * a component implemented by user.  If a user component produces a
 * message in a VJTable component as its output, this class simply
 * returns the VJTable. 
 * @see VJTable
 */

public class VJTableToAggOutputTransfer 
    implements Serializable, OutputDataTransfer {
    private static final long serialVersionUID = -6623061038677121506L;
    static int refCount;
    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public VJTableToAggOutputTransfer(){
	try {
	    numTypes = 3;
	    transferTypes = new Class[numTypes];
            transferTypes[0] = 
            Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJTable");
            // An Object[][] instance supplies the class for a two-dimensional array; only the
            // outer length is given.
            Object [][]oArr = new Object[1][];
	    transferTypes[1] = oArr.getClass();
            transferTypes[2] = 
            java.lang.Class.forName("java.util.Vector");
	    dataType = transferTypes[0];
        } catch (Exception e) {
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
        }
	refCount++;
    }

    public Class[] getOutputTransferTypes(){
        return transferTypes;
    }
    
    public Class getDataType() {
	return dataType;
    }

    public boolean isOutputTransferTypeSupported(Class f) {
	for (int i = 0; i < numTypes; i++) {
            if(VJClassUtil.isAssignable(f, transferTypes[i])) {
               return true;
	    }
	}
	if (VJClassUtil.isArray(f))
	    return true;
	return false;
    }

    public Object getOutputTransferData(Object msg, Class type) throws 
    InvalidDataTypeException,UnsupportedTypeException {
 
	Class msgClass = msg.getClass();
	if (!VJClassUtil.isAssignable(msgClass,dataType)) {
	    throw(new InvalidDataTypeException(
            msgClass.getName()+ " unsupported by VJTableToAggOutputTransfer"));
        }
	VJTable t = (VJTable) msg;
	if (VJClassUtil.isAssignable(type, transferTypes[0]))
	    return msg;
	// Any requested array class takes the row-array path.
	if (VJClassUtil.isArray(type)) {
            Object [][]result = mapToArray(t);
	    return result;
	}	
	if (VJClassUtil.isAssignable(type, transferTypes[2])) {
	    return mapToVector(t);
	}
	throw(new UnsupportedTypeException(
	      "VJTableToAggOutput:Unsupported output type"));
    }

    /**
     * Maps table rows into an array holding one value array per row.
     */
    private Object [][] mapToArray(VJTable t){
        // Returns null for a null or zero-row table; otherwise it fills res[i] with getRowData(i).
        // If a row read throws, the loop stops and the partly filled array is returned, with the
        // later rows left null.
        if(t == null)return null;
	int rows = t.getRowCount();
	if(rows == 0)return null;
	Object [][]res = new Object[rows][];
	try{
	    for (int i = 0; i < rows; i++) {
		res[i] = t.getRowData(i);
	    }
	    return res;
	}catch(Exception e){
	}
	return res;
    }

    /**
     * Each row becomes its own Vector of values, added in row order. A row whose read throws is
     * left out, so a 3-row table with one failing row yields a Vector of 2. Zero rows give an
     * empty Vector, not null.
     */
    private Vector mapToVector(VJTable t){
        if(t == null)return null;
	int rows = t.getRowCount();
	Vector res = new Vector(rows);
	Object []rowdata;
	for (int i = 0; i < rows; i++) {
	    try{
		rowdata = t.getRowData(i);
		Vector v = new Vector(rowdata.length);
		for(int j = 0; j < rowdata.length; j++){
                    v.addElement(rowdata[j]);
		}
                res.addElement(v);
	    }catch(Exception e){
	    }
	}
	return res;
    }

    protected void finalize() throws Throwable{
        refCount--;
    }

    public static int getRefCount(){
        return refCount;
    }

    public static void setRefCount(int c){
       refCount = c;
    }
    private void readObject(ObjectInputStream s) 
    throws ClassNotFoundException, IOException {
	s.defaultReadObject();
	refCount++;
    }

}
