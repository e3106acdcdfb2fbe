package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJColumn;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * A class implementing InputDataTransfer which can transfer
 * data of type java.lang.Object[], java.util.Vector, VJFieldValues, and
 * VJColumn to an object of type VJColumn.
 */

public class AggToVJColumnInputTransfer
    implements Serializable, InputDataTransfer
{
    /**
     * Keeps serialized instances compatible across builds.
     */
    static final long serialVersionUID = 961735180609873432L;

    /** counter of number of instances */
    static int refCount;

    /** the input transfer types, in order of precedence */
    Class[] transferTypes;

    /** the resulting output data type */
    Class dataType;

    /** the number of supported types */
    int numTypes;

    /**
     * Constructor for the AggToVJColumnInputTransfer
     */
    public AggToVJColumnInputTransfer() {
	// A class that fails to load leaves transferTypes partly filled and dataType null; the failure
	// is only printed.
	try {	
	     //set up the set of supported input transfer types
	    numTypes = 4;
	    transferTypes = new Class[numTypes];
	    // Order matters: getInputTransferData tests these entries in this order, and VJColumn
	    // comes first because it is the output type.
	    transferTypes[0] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn");
	    transferTypes[1] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");
	    transferTypes[2] = Class.forName("java.util.Vector");
	    Object[] o = new Object[1];
	    // Object[] is taken from an instance; it sits last because the array case is handled by a
	    // general array test.
	    transferTypes[3] = o.getClass();

	    // the output data type
	    dataType = transferTypes[0];
	}catch(Exception e){
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}

	// Counted even when setup failed.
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
	// Stops before the Object[] entry; the general array test below takes its place and accepts
	// any array class.
	for (int i=0; i<numTypes-1; i++) {
	    if (VJClassUtil.isAssignable(f, transferTypes[i])) return true;
	}
	if (VJClassUtil.isArray(f)) return true; //map all arrays to VJColumn
	return false;
    }
    /**
     * maps the data to a VJColumn.
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException {
	// A null data argument throws NullPointerException here.
	Class dataClass = data.getClass();
	// A VJColumn is returned as is, with no copy.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0])) return data;

	if (VJClassUtil.isAssignable(dataClass, transferTypes[1])) {
	    VJFieldValues f = (VJFieldValues) data;
	    Object[] values = f.getValues();
	    // For an empty values array the column type is null.
	    Class dataTp = getDataType(values);
	    VJColumn c = new SimpleVJColumn(f.getName(), dataTp, values);
	    if (c!= null) return c;
	    throw new UnsupportedTypeException("AggToVJColumnInputTransfer was given an invalid VJFieldValues, null VJColumn");
	}

	if (VJClassUtil.isAssignable(dataClass, transferTypes[2])) {
	    VJColumn c = mapVector((Vector)data);
	    if (c!= null) return c;
	    throw new UnsupportedTypeException("AggToVJColumnInputTransfer was given an invalid Vector, null VJColumn");
	}

	if (VJClassUtil.isArray(dataClass)) {
	    // An array of objects is used directly; an array of primitives is copied into
	    // an Object[] of boxed values.
	    Object[] oArray = VJClassUtil.toObjectArray(data);
	    Class dataTp = getDataType(oArray);
	    return new SimpleVJColumn("Unlabeled", dataTp, oArray);
	}

	throw new UnsupportedTypeException("AggToVJColumnInputTransfer cannot handle type: "+dataClass);
    }

    /** get precedent type */
    private Class getDataType(Object[] arr) {
	// Returns the first element's class if every element is assignable to it, otherwise Object;
	// for example {Integer, Integer} gives Integer and {Integer, String} gives Object.
	int sz = arr.length;
	if (sz == 0) return null;
	try{
	    // A null element throws; the catch below turns that into a null type.
	    Class c1 = arr[0].getClass();
	    Class objClass = Class.forName("java.lang.Object");
	    for (int i=0; i<sz; i++) {
		Class c2 = arr[i].getClass();
		if (!VJClassUtil.isAssignable(c2, c1)) return objClass;
	    }
	    return c1;
	}catch(Exception e) {
	    return null;
	}
    }

    private VJColumn mapVector(Vector v) {
	// An empty Vector yields null, which the caller reports as UnsupportedTypeException.
	if (v.isEmpty()) return null;
	int sz = v.size();
	Object[] elem = new Object[sz];
	for (int i=0; i<sz; i++) {
	    elem[i] = v.elementAt(i);
	}
	Class dataTp = getDataType(elem);
	return new SimpleVJColumn("Unlabeled", dataTp, elem);
    }

    /** a simple method to keep track of instances */
    protected void finalize() throws Throwable {
	// Runs only when the collector finalizes the object, so the count lags behind actual
	// reachability.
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
	// Deserialization skips the constructor, so the restored instance is counted here instead.
	++refCount;
    }     

}
