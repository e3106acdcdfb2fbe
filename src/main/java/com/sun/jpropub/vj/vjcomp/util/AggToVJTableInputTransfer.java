package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJTable;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJTable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * A class implementing InputDataTransfer which can transfer
 * data of type java.lang.Object[][], java.util.Vector, VJColumn, and VJFieldValues
 * to an object of type VJTable.
 */
public class AggToVJTableInputTransfer
    implements Serializable, InputDataTransfer
{
    private static final long serialVersionUID = 998384331419435371L;

    /** counter of number of instances */
    static int refCount;

    /** the input transfer types, in order of precedence */
    Class[] transferTypes;

    /** the resulting output data type */
    Class dataType;

    /** the number of supported types */
    int numTypes;

    /**
     * Constructor for the AggToVJTableInputTransfer
     */
    public AggToVJTableInputTransfer() {
	try {	
	     //set up the set of supported input transfer types
	    numTypes = 5;
	    transferTypes = new Class[numTypes];
	    transferTypes[0] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJTable");
	    Object[][] o = new Object[1][];
	    // Object[][] sits ahead of Vector and the VJ types, so any 2D object array is matched as
	    // an array before the later checks.
	    transferTypes[1] = o.getClass();
	    transferTypes[2] = Class.forName("java.util.Vector");
	    transferTypes[3] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn");
	    transferTypes[4] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");

	    // the output data type
	    dataType = transferTypes[0];
	}catch(Exception e){
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}

	++refCount;
    }

    /** gets an array of the supported InputTransfer types */
    public Class[] getInputTransferTypes() {
	return transferTypes;
    }

    /** gets the output data type */
    public Class getDataType() {
	return dataType;
    }

    /** returns true if the InputTransfer type is supported */
    public boolean isInputTransferTypeSupported(Class f) {
	// Every listed type is checked here, unlike the column and field-values transfers.
	for (int i=0; i<numTypes; i++) {
	    if (VJClassUtil.isAssignable(f, transferTypes[i])) return true;
	}
	// Accepts any array, but getInputTransferData only converts those assignable to Object[][];
	// other arrays fall through to UnsupportedTypeException.
	if (VJClassUtil.isArray(f)) return true; //map all object arrays to VJTable
	return false;
    }
    /**
     * maps the data to a VJTable.
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException
    {
	Class dataClass = data.getClass();
	//start with the easy checks.
	// this type is just passed back
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0])) return data;

	if (VJClassUtil.isAssignable(dataClass, transferTypes[1])) {
	    VJTable t = mapArray((Object[])data);
	    if (t!= null) return t;
	    throw new UnsupportedTypeException("AggToVJTableInputTransfer was given an invalid Array, null VJTable");
	}

	if (VJClassUtil.isAssignable(dataClass, transferTypes[2])) {
	    VJTable t = mapVector((Vector)data);
	    if (t!= null) return t;
	    throw new UnsupportedTypeException("AggToVJTableInputTransfer was given an invalid Vector, null VJTable");
	}

	if (VJClassUtil.isAssignable(dataClass, transferTypes[3])) {
	    VJTable t = mapVJColumn((VJColumn)data);
	    if (t!= null) return t;
	    throw new UnsupportedTypeException("AggToVJTableInputTransfer was given an invalid VJColumn, null VJTable");
	}

	if (VJClassUtil.isAssignable(dataClass, transferTypes[4])) {
	    VJTable t = mapVJFieldValues((VJFieldValues)data);
	    if (t!= null) return t;
	    throw new UnsupportedTypeException("AggToVJTableInputTransfer was given an invalid VJColumn, null VJTable");
	}

	throw new UnsupportedTypeException("AggToVJTableInputTransfer cannot handle type: "+dataClass);
    }

    private VJTable mapArray(Object[] arr) {
	if (arr == null) return null;
	int sz = arr.length;
	if (sz == 0) return null;
	if (VJClassUtil.is2DArray(arr.getClass())) {
	    Object[][] oArray = null;
	    int col = -1;
	    boolean unequal = false;
	    Object[] elem;
	    for (int i=0; i<sz; i++) {
		elem = (Object[]) arr[i];
		// Tracks the shortest row length; unequal is set when any later row differs in length from
		// the ones before it.
		if (i != 0 && elem.length != col) unequal = true;
		if (i == 0 || elem.length < col) {
		    col = elem.length; 
		}
	    }
	    if (unequal) { //irregular 2D
		// For example, rows of lengths 3, 2 and 4 give a table of 3 rows by 2 columns, dropping
		// the extra cells.
		oArray = new Object[sz][col]; //truncate rows to the shortest row length
		for (int i=0; i<sz; i++) {
		    elem = (Object[]) arr[i];
		    for (int j=0; j<col; j++) oArray[i][j] = elem[j];
		}
	    }else{ //regular 2D
		// In the regular case the caller's array is used directly, without a copy.
		oArray = (Object[][]) arr;
	    }
	    try{
		return new SimpleVJTable(oArray, null, null);
	    }catch(Exception e2) {
		return null;
	    }
	}else{  // 1D object array, treat a column vector
	    // Each element becomes one row, giving an sz by 1 table.
	    Object[][] oArray = new Object[sz][1];
	    for (int i=0; i<sz; i++) {
		oArray[i][0] = arr[i]; 
	    }
	    try{
		return new SimpleVJTable(oArray, null, null);
	    }catch(Exception e2) {
		return null;
	    }
	}
    }

    /**
     * An empty Vector counts as 2D, and a null element makes it a plain column vector.
     */
    private boolean is2DVector(Vector v) {
	Object elem;
	Class vectorClass = transferTypes[2];
	for (int i=0; i<v.size(); i++) {
	    elem = v.elementAt(i);
	    if (elem == null || !VJClassUtil.isAssignable(elem.getClass(), vectorClass)) return false;
	}
	return true;
    }

    private Object[][] map2DVectorTo2DArray(Vector v) {
	int rows = v.size();
	int cols = -1;
	for (int i=0; i<rows; i++) {
	    Vector elem = (Vector)v.elementAt(i);
	    int j = elem.size();
	    // As with arrays, the shortest row sets the column count.
	    if (i == 0 || cols > j) {
		cols = j;
	    }
	}
	Object[][] oArray = new Object[rows][cols];

	for (int i=0; i<rows; i++) {
	    Vector elem = (Vector)v.elementAt(i);  //this is a row of elements
	    int j = 0;
	    while (j < cols) {
		oArray[i][j] = elem.elementAt(j);
		j++;
	    } //end while
	} //end for
	return oArray;
    }

    private Object[][] mapVectorTo2DArray(Vector v) {
	int rows = v.size();
	Object[][] oArray = new Object[rows][1];
	for (int i=0;i<rows;i++) {
	    oArray[i][0] = v.elementAt(i);
	}
	return oArray;
    }

    private VJTable mapVector(Vector v) {
	// An empty Vector yields null, which the caller reports as UnsupportedTypeException.
	if (v.isEmpty()) return null;
	Object[][] oArray;

	//check to see if there are nested vectors (e.g. a 2D Vector)
	if (is2DVector(v)) {
	    // now nested vectors are equivalent to arrays of vectors.
	    // so map to a 2D array
	    oArray = map2DVectorTo2DArray(v);
	}else{
	    // the vector is just a vector of objects, so treat as a vector column
	    oArray = mapVectorTo2DArray(v);
	}
	try{
	    return new SimpleVJTable(oArray, null, null);
	}catch(Exception e) {
	    return null;
	}
    }

    private VJTable mapVJColumn(VJColumn col) {
	// This cast assumes every VJColumn is also a VJFieldValues; an implementation that is not one
	// throws ClassCastException.
	Object[] elem = ((VJFieldValues)col).getValues();
	int sz = elem.length;
	Object[][] oArray = new Object[sz][1];
	for (int i=0; i<sz; i++) {
	    oArray[i][0] = elem[i];
	}

	String[] nm = new String[1];
	nm[0] = ((VJFieldValues)col).getName();

	Class[] tp = new Class[1];
	// Keeps the column's declared type; mapVJFieldValues passes null because it has no type.
	tp[0] = col.getType();

	try{
	    return new SimpleVJTable(oArray, tp, nm);
	}catch(Exception e) {
	    return null;
	}
    }

    private VJTable mapVJFieldValues(VJFieldValues v) {
	Object[] elem = v.getValues();
	int sz = elem.length;
	Object[][] oArray = new Object[sz][1];
	for (int i=0; i<sz; i++) {
	    oArray[i][0] = elem[i];
	}
	String[] nm = new String[1];
	nm[0] = v.getName();
	try{
	    return new SimpleVJTable(oArray, null, nm);
	}catch(Exception e) {
	    return null;
	}
    }

    /** a simple method to keep track of instances */
    protected void finalize() throws Throwable {
	--refCount;
    }

    /**
     * Static methods to keep track of reference count
     * @return reference count
     */
    public static int getRefCount() {
	return refCount;
    }

    /**
     * reset the reference count
     * @param c reference count
     */
    public static void setRefCount(int c) {
	refCount = c;
    }

    /**
     * called when unserializing - counts the restored instance
     */
    private void readObject(ObjectInputStream s)
	throws ClassNotFoundException, IOException {

	s.defaultReadObject();
	++refCount;
    }  

}
