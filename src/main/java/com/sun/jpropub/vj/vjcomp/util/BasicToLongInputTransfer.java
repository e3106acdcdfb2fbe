/*
 * Converts a value of one of the basic wrapper types into a Long for an input data transfer. The
 * constructor lists Long, Integer, Float, Double, String and Boolean in transferTypes, with Long
 * as the result type. isInputTransferTypeSupported tests a class against that list.
 * getInputTransferData converts using the first entry that matches. A static refCount tracks
 * instances through construction, deserialization and finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class BasicToLongInputTransfer
    implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = 7957776178996807105L;

    static int refCount = 0;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public BasicToLongInputTransfer() {
	super();

	try {
	    transferTypes = new Class[6];
	    transferTypes[0] = Class.forName("java.lang.Long");
	    transferTypes[1] = Class.forName("java.lang.Integer");
	    transferTypes[2] = Class.forName("java.lang.Float");
	    transferTypes[3] = Class.forName("java.lang.Double");
	    transferTypes[4] = Class.forName("java.lang.String");
	    transferTypes[5] = Class.forName("java.lang.Boolean");

	    // numTypes follows the array length, so the support check covers every entry filled in
	    // above.
	    numTypes = transferTypes.length;
	    dataType = transferTypes[0];
	}
	catch(Exception e) {

	    ConsoleWarning.print("This must never happen, cannot find a basic class!");

	}

	refCount++;

    }

    public Class[] getInputTransferTypes() {

	return transferTypes;
    }

    public Class getDataType() {
	return dataType;
    }

    public boolean isInputTransferTypeSupported(Class f) {

	for(int i = 0; i < numTypes; i++) {
	    if(VJClassUtil.isAssignable(f, transferTypes[i]))
		return true;
	}
	return false;
    }

    public Object getInputTransferData(Object data)
	throws UnsupportedTypeException{

	// Transfer data to a Long
	Class dataClass = data.getClass();

	// Entries are tested in list order and the first match wins. A null value has already failed
	// on getClass with a NullPointerException.
	if(VJClassUtil.isAssignable(dataClass, transferTypes[0])) {
	    return data;
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[1])) {

	    return new Long(((Integer)data).longValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[2])) {
	    // Truncates toward zero, so 2.9f gives 2. NaN gives 0, and values outside the long range
	    // clamp to Long.MAX_VALUE or MIN_VALUE.
	    return new Long(((Float)data).longValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[3])) {

	    return new Long(((Double)data).longValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[4])) {

	    //Longstring
	    try {
		// Only whole-number text parses: "42" gives 42, while "3.7" or " 42" throw and become an
		// UnsupportedTypeException.
		return Long.valueOf((String)data);
	    }
	    catch(Exception e) {
		throw new UnsupportedTypeException("BasicToLongInputTransfer needs a string that can be formatted as a Number");
	    }
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[5])) {

	    //Boolean to Long


	    Boolean bdata = (Boolean)data;

	    // This results in 0 for false and 1 for true
	    if(bdata.booleanValue()) {

		return new Long(1);
	    }
	    else
		return new Long(0);

	}
	// Reached only when the value's class matches none of the six entries.
	throw new UnsupportedTypeException("BasicToLongInputTransfer cannot handle type: " + dataClass);
    }


    protected void finalize() throws Throwable {

	refCount--;
    }

    public static int getRefCount() {

	return refCount;
    }

    public static void setRefCount(int c) {

	refCount = c;
    }

    private void readObject(ObjectInputStream s)
	throws ClassNotFoundException, IOException {

	s.defaultReadObject();

	// Deserialization also counts as a new instance.
	refCount++;
    }

}
