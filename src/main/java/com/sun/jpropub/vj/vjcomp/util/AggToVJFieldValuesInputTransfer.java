package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJFieldValues;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import sunw.io.Serializable;

/**
 *  A class implementing InputDataTransfer which can transfer
 * data of type java.lang.Object[], java.util.Vector, VJFieldValues, and
 * VJColumn to an object of type VJFieldValues.
 */

public class AggToVJFieldValuesInputTransfer
    implements Serializable, InputDataTransfer
{
    private static final long serialVersionUID = -116674949229863264L;

    /** counter of number of instances */
    static int refCount;

    /** the input transfer types, in order of precedence */
    Class[] transferTypes;

    /** the resulting output data type */
    Class dataType;

    /** the number of supported types */
    int numTypes;

    /**
     * Constructor for the AggToVJFieldValuesInputTransfer
     */
    public AggToVJFieldValuesInputTransfer() {
	try {	
	     //set up the set of supported input transfer types
	    numTypes = 4;
	    transferTypes = new Class[numTypes];
	    // VJFieldValues first, since it is the output type and is passed through unchanged.
	    transferTypes[0] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");
	    transferTypes[1] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn");
	    transferTypes[2] = Class.forName("java.util.Vector");
	    Object[] o = new Object[1];
	    transferTypes[3] = o.getClass();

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
	// Skips the Object[] entry; the general array test below accepts any array class.
	for (int i=0; i<numTypes-1; i++) {
	    if (VJClassUtil.isAssignable(f, transferTypes[i])) return true;
	}
	if (VJClassUtil.isArray(f)) return true; //map all arrays to VJFieldValues
	return false;
    }
    /**
     * maps the data to a VJFieldValues.
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException
    {
	Class dataClass = data.getClass();
	//start with the easy checks.  These types are just passed back
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0])) return data;
	// A VJColumn is returned unconverted, so callers may receive a VJColumn rather than a new
	// VJFieldValues.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[1])) return data;

	if (VJClassUtil.isAssignable(dataClass, transferTypes[2])) {
	    VJFieldValues f = mapVector((Vector)data);
	    if (f!= null) return f;
	    throw new UnsupportedTypeException("AggToVJFieldValuesInputTransfer was given an invalid Vector, null VJFieldValues");
	}

	if (VJClassUtil.isArray(dataClass)) {
	    // An array of primitives is copied into an Object[] of wrapper values.
	    Object[] oArray = VJClassUtil.toObjectArray(data);
	    return new SimpleVJFieldValues("Unlabeled", oArray);
	}

	throw new UnsupportedTypeException("AggToVJFieldValuesInputTransfer cannot handle type: "+dataClass);
    }

    private VJFieldValues mapVector(Vector v) {
	// An empty Vector yields null, which the caller reports as UnsupportedTypeException.
	if (v.isEmpty()) return null;
	int sz = v.size();
	Object[] elem = new Object[sz];
	for (int i=0; i<sz; i++) {
	    elem[i] = v.elementAt(i);
	}
	return new SimpleVJFieldValues("Unlabeled", elem);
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
	// Deserialization skips the constructor, so the restored instance is counted here instead.
	++refCount;
    }  

}
