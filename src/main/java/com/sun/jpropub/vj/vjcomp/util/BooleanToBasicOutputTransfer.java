/*
 * Converts a Boolean message into one of six basic wrapper types for an output data transfer. The
 * constructor lists Boolean, String, Integer, Long, Float and Double in transferTypes, with
 * Boolean as the source type. isOutputTransferTypeSupported asks whether a requested class fits
 * any entry. getOutputTransferData first checks that the message is a Boolean, then converts it to
 * the first entry that fits the requested class. A static refCount tracks instances through
 * construction, deserialization and finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class BooleanToBasicOutputTransfer
    implements Serializable, OutputDataTransfer {

    private static final long serialVersionUID = 1359074421829203468L;
    /**
     * readObject increments this too, so deserialized copies are counted.
     */
    static int refCount = 0;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public BooleanToBasicOutputTransfer() {

	super();
	try {
	    numTypes = 6;
	    transferTypes = new Class[numTypes];

	    transferTypes[0] = Class.forName("java.lang.Boolean");
	    transferTypes[1] = Class.forName("java.lang.String");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    transferTypes[4] = Class.forName("java.lang.Float");
	    transferTypes[5] = Class.forName("java.lang.Double");

	    dataType = transferTypes[0];
	}
	catch(Exception e) {
	    // A failed lookup only prints a warning, and the instance is still counted below.
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}

	refCount++;

    }

    public Class[] getOutputTransferTypes() {
	return transferTypes;
    }

    public Class getDataType() {
	return dataType;
    }

    public boolean isOutputTransferTypeSupported(Class f) {
	for(int i = 0; i < numTypes; i++) {
	    // The arguments are in the opposite order from the input transfers: the list entry comes
	    // first and the requested class second.
	    if(VJClassUtil.isAssignable(transferTypes[i], f))
		return true;
	}
	return false;
    }

    public Object getOutputTransferData(Object msg, Class type)
					      throws InvalidDataTypeException,
					      UnsupportedTypeException {
	// Transfer MSG in dataType to data of type TRANSFERTYPE
	Class msgClass = msg.getClass();

	// The message is checked before the cast below, so a non-Boolean gives
	// InvalidDataTypeException rather than ClassCastException. A null message has already failed
	// on getClass with a NullPointerException.
	if(!VJClassUtil.isAssignable(msgClass, dataType))
	    throw new InvalidDataTypeException(msgClass.getName()+" unsupported by BooleanToBasicOutputTransfer");

	Boolean boolMsg = (Boolean)msg;
	// Requested types are matched in list order and the first fit wins.
	if(VJClassUtil.isAssignable(transferTypes[0], type)) {
	    //transfer data to a Boolean
	    return boolMsg;
	}
	// toString gives "true" or "false".
	if(VJClassUtil.isAssignable(transferTypes[1], type)) {
	    //transfer data to a String
	    return boolMsg.toString();
	}
	else if(VJClassUtil.isAssignable(transferTypes[2], type)) {
	    //transfer data to an Integer
	    if(boolMsg.equals(Boolean.TRUE))
		return new Integer(1);
	    else
		return new Integer(0);
	}
	else if(VJClassUtil.isAssignable(transferTypes[3], type)) {
	    //transfer data to a Long
	    if(boolMsg.equals(Boolean.TRUE))
		return new Long(1);
	    else
		return new Long(0);
	}
	else if(VJClassUtil.isAssignable(transferTypes[4], type)) {
	    // Float
	    if(boolMsg.equals(Boolean.TRUE))
		return new Float(1.0f);
	    else
		return new Float(0.0f);
	}
	else if(VJClassUtil.isAssignable(transferTypes[5], type)) {
	    // Double
	    if(boolMsg.equals(Boolean.TRUE))
		return new Double(1.0);
	    else
		return new Double(0.0);
	}

	// Reached when the requested class fits none of the six entries.
	throw new UnsupportedTypeException(
		"BooleanToBasicOutput:Unsupported output type");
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
