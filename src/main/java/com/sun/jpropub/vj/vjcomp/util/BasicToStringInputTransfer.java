/*
 * Input transfer that accepts a String, Double, Float, Integer, Long or Boolean and hands the
 * component its toString text. isInputTransferTypeSupported tests a class against each table entry
 * with VJClassUtil.isAssignable. getInputTransferData applies that test to the data's runtime
 * class before converting. A static count of instances rises in the constructor and on
 * deserialization and falls in finalize.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * Converts String, Double, Float, Integer, Long or Boolean input into a String; index 0 doubles as
 * dataType.
 */
public class BasicToStringInputTransfer implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = -1804016335478049235L;
    Class[] transferTypes;
    Class dataType;
    int numTypes;

    /**
     * Shared by every instance; setRefCount overwrites it outright.
     */
    static int refCount = 0;

    public BasicToStringInputTransfer() {
	try {
	    transferTypes = new Class[6];
	    transferTypes[0] = Class.forName("java.lang.String");
	    transferTypes[1] = Class.forName("java.lang.Double");
	    transferTypes[2] = Class.forName("java.lang.Float");
	    transferTypes[3] = Class.forName("java.lang.Integer");
	    transferTypes[4] = Class.forName("java.lang.Long");
	    transferTypes[5] = Class.forName("java.lang.Boolean");
	    // Set only after all six lookups succeed; if one fails it stays 0 and every type is
	    // reported unsupported.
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

    /**
     * Data must be non-null; for example Integer 42 gives "42" and Boolean true gives "true".
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException {
	if (isInputTransferTypeSupported(data.getClass()))
	    return data.toString();
	throw new UnsupportedTypeException("BasicToStringInputTransfer cannot handle type: " + data.getClass());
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
	// Deserialization skips the constructor, so the count is raised here; the table comes from the
	// stream.
	s.defaultReadObject();
	refCount++;
    }
}
