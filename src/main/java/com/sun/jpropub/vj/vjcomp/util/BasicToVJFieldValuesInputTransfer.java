package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJFieldValues;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * BasicToVJFieldValuesInputTransfer supports the transfer of any basic input type
 * (Boolean, String, Integer, Long, Float and Double) to a VJFieldValues object
 */

public class BasicToVJFieldValuesInputTransfer
    implements Serializable, InputDataTransfer {

    /**
     * Counts live instances; finalize lowers it and readObject restores it for deserialized
     * copies.
     */
    static int refCount = 0;
    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public BasicToVJFieldValuesInputTransfer() {

	super();
	try {
	    // Seven entries: the target type first, then the six basic types; numTypes must match the
	    // array length.
	    numTypes = 7;
	    transferTypes = new Class[numTypes];

	    // Loaded by name, so if the class is missing the catch below leaves later entries null and
	    // dataType unset.
	    transferTypes[0] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");

	    transferTypes[1] = Class.forName("java.lang.String");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    transferTypes[4] = Class.forName("java.lang.Float");
	    transferTypes[5] = Class.forName("java.lang.Double");
	    transferTypes[6] = Class.forName("java.lang.Boolean");

	    dataType = transferTypes[0];
	}
	catch (Exception e) {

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
	// Checks every entry, including the target type itself, so VJFieldValues input is also
	// accepted.
	for (int i = 0; i < numTypes; i++)
	    if (VJClassUtil.isAssignable(f, transferTypes[i]))
		return true;
	return false;
    }

    public Object getInputTransferData(Object data)
	throws UnsupportedTypeException {

	// Transfer data to a VJFieldValues object
	Class dataClass = data.getClass();

	// Input that already is a VJFieldValues is passed through unchanged.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0]))
	    // an object of this type
	    return data;
	else if (VJClassUtil.isAssignable(dataClass, transferTypes[1])) {
	    // String

	    // creating a new VJFieldValues object holding the string
	    return new SimpleVJFieldValues((String)data,
			new Object[] {data});
	}
	else if (isInputTransferTypeSupported(dataClass))
	    // integer, long, double, float, etc...
	    // creating a new VJFieldValues object from the value's string form
	    return new SimpleVJFieldValues(data.toString(),
			new Object[]{data});
	else
	    throw new UnsupportedTypeException(
	    	"BasicToVJFieldValuesInputTransfer does not support: "+
			dataClass.getName());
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
	refCount++;
    }

}
