/*
 * Converts a value of one of the basic wrapper types into a Double for an input data transfer. The
 * constructor lists Double, Float, Integer, Long, String and Boolean in transferTypes, with Double
 * as the result type. isInputTransferTypeSupported tests a class against that list.
 * getInputTransferData converts using the first entry that matches the value's class. A static
 * refCount tracks instances through construction, deserialization and finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class BasicToDoubleInputTransfer
    implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = 8228462185611801832L;
    Class[] transferTypes;
    Class dataType;
    int numTypes;

    /**
     * readObject increments this as well, so deserialized copies are counted along with
     * constructed ones.
     */
    static int refCount = 0;

    public BasicToDoubleInputTransfer() {

	super();

	try {

	    transferTypes = new Class[6];
	    transferTypes[0] = Class.forName("java.lang.Double");
	    transferTypes[1] = Class.forName("java.lang.Float");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    transferTypes[4] = Class.forName("java.lang.String");
	    transferTypes[5] = Class.forName("java.lang.Boolean");

	    // numTypes follows the array length, so an entry added above is picked up by the support
	    // check.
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

	Class dataClass = data.getClass();

	// Entries are tested in list order and the first match decides the conversion. A null value
	// has already failed on getClass with a NullPointerException.
	if(VJClassUtil.isAssignable(dataClass, transferTypes[0])) {
	    // Already a Double

	    Double d = (Double)data;

	    return d;
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[1])) {
	    // Transfer data into a Double

	    Float f = (Float)data;

	    return new Double(f.doubleValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[2])) {
	    // Transfer data into a Double

	    Integer i = (Integer)data;

	    return new Double(i.doubleValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[3])) {
	    // Transfer data into a Double

	    Long l = (Long)data;

	    // Longs larger than 2^53 in magnitude lose precision: 9007199254740993 becomes
	    // 9007199254740992.0.
	    return new Double(l.doubleValue());
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[4])) {

	    //Doublestring

	    try {

		// Any text Double.valueOf accepts works, such as "3.5" or "1e3". Text like "abc" throws
		// NumberFormatException, which is replaced by an UnsupportedTypeException.
		return Double.valueOf((String)data);

	    }
	    catch(Exception e) {

		throw new UnsupportedTypeException("BasicToLongInputTransfer needs a string that can be formatted as a Number");
	    }

	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[5])) {

	    //Boolean to Double


	    Boolean bdata = (Boolean)data;

	    // This results in 0 for false and 1 for true
	    if(bdata.booleanValue()) {

		return new Double(1.0);
	    }
	    else
		return new Double(0.0);

	}

	// Reached only when the value's class matches none of the six entries.
	throw new UnsupportedTypeException("BasicToDoubleInputTransfer cannot handle type: " + dataClass);
    }


    protected void finalize() throws Throwable {

	// The count covers instances that the collector has not yet finalized.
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
