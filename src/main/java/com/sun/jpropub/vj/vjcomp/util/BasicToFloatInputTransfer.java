/*
 * Converts a value of one of the basic wrapper types into a Float for an input data transfer. The
 * constructor lists Float, Double, Integer, Long, String and Boolean in transferTypes, with Float
 * as the result type. isInputTransferTypeSupported tests a class against that list.
 * getInputTransferData converts using the first entry that matches the value's class. A static
 * refCount goes up on construction and deserialization and down on finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class BasicToFloatInputTransfer
    implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = -2001947949998259910L;

    /**
     * readObject increments this too, so deserialized copies are counted.
     */
    static int refCount = 0;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public BasicToFloatInputTransfer() {

	super();
	try {

	    transferTypes = new Class[6];
	    transferTypes[0] = Class.forName("java.lang.Float");
	    transferTypes[1] = Class.forName("java.lang.Double");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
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

	// Transfer data to a float
	Class dataClass = data.getClass();

	// Entries are tested in list order and the first match wins. A null value has already failed
	// on getClass with a NullPointerException.
	if(VJClassUtil.isAssignable(dataClass, transferTypes[0])) {
	    return data;
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[1])) {
	    //Double
	    Double d = (Double)data;

	    // Narrowing to float turns 1e40 into Infinity and rounds other values to the nearest
	    // float.
	    return new Float(d.floatValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[2])) {

	    // Integer
	    Integer i = (Integer)data;

	    return new Float(i.floatValue());

	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[3])) {

	    //Long
	    Long l = (Long)data;

	    // Longs above 2^24 may round: 16777217 becomes 16777216.0.
	    return new Float(l.floatValue());

	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[4])) {

	    //Floatstring

	    try {
		// Accepts text such as "2.5" or "1e3". Text that does not parse throws, and that becomes
		// an UnsupportedTypeException.
		return Float.valueOf((String)data);

	    }
	    catch(Exception e) {

		throw new UnsupportedTypeException("BasicToFloatInputTransfer needs a string that can be formatted as a Number");
	    }

	}

	else if(VJClassUtil.isAssignable(dataClass, transferTypes[5])) {

	    //Boolean to Float

	    Boolean bdata = (Boolean)data;

	    // This results in 0 for false and 1 for true
	    if(bdata.booleanValue()) {

		return new Float(1.0f);
	    }
	    else
		return new Float(0.0f);

	}
	// Reached only when the value's class matches none of the six entries.
	throw new UnsupportedTypeException("BasicToFloatInputTransfer cannot handle type: " + dataClass);
    }


    protected void finalize() throws Throwable {

	// The count covers instances not yet finalized by the collector.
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

	refCount++;
    }

}
