/*
 * Converts a value of one of the basic wrapper types into an Integer for an input data transfer.
 * The constructor lists Integer, Long, Float, Double, String and Boolean in transferTypes, with
 * Integer as the result type. isInputTransferTypeSupported tests a class against that list.
 * getInputTransferData converts using the first entry that matches. A static refCount goes up on
 * construction and deserialization and down on finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class BasicToIntegerInputTransfer
    implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = 1499052422954482474L;

    static int refCount = 0;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public BasicToIntegerInputTransfer() {
	super();

	try {

	    transferTypes = new Class[6];

	    transferTypes[0] = Class.forName("java.lang.Integer");
	    transferTypes[1] = Class.forName("java.lang.Long");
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

	// Transfer data into an Integer
	Class dataClass = data.getClass();

	// Entries are tested in list order and the first match wins. A null value has already failed
	// on getClass with a NullPointerException.
	if(VJClassUtil.isAssignable(dataClass, transferTypes[0])) {
	    return data;
	}

	else if(VJClassUtil.isAssignable(dataClass, transferTypes[1])) {

	    // intValue keeps only the low 32 bits, so 4294967297L becomes 1.
	    return new Integer(((Long)data).intValue());
	}

	else if(VJClassUtil.isAssignable(dataClass, transferTypes[2])) {

	    // Truncates toward zero: 2.9f gives 2 and -2.9f gives -2. NaN gives 0, and values outside
	    // the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
	    return new Integer(((Float)data).intValue());
	}

	else if(VJClassUtil.isAssignable(dataClass, transferTypes[3])) {

	    return new Integer(((Double)data).intValue());
	}

	else if(VJClassUtil.isAssignable(dataClass, transferTypes[4])) {

	    // Integer String, parsed as a Double and truncated
	    try {
		// Parsing as a Double accepts decimal and exponent text, so "3.7" gives 3 and "1e3" gives
		// 1000.
		Double d = Double.valueOf((String)data);
		return new Integer(d.intValue());
	    }
	    catch(Exception e) {
		// The parse error is printed here because the exception thrown next does not carry it.
		ConsoleWarning.print("Got exception: "+e.getMessage());
		throw new UnsupportedTypeException("BasicToIntegerInputTransfer needs a string that can be formatted as a Number");
	    }


	}

	else if(VJClassUtil.isAssignable(dataClass, transferTypes[5])) {

	    //Boolean to Integer

	    Boolean bdata = (Boolean)data;

	    // This results in 0 for false and 1 for true
	    if(bdata.booleanValue()) {

		return new Integer(1);
	    }
	    else
		return new Integer(0);
	}

	// Reached only when the value's class matches none of the six entries.
	throw new UnsupportedTypeException("BasicToFloatInputTransfer cannot handle type: " + dataClass);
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
