/*
 * Converts an outgoing message to the type a receiver asks for. A message that already fits, or
 * any message when no type is asked for, goes out unchanged, and one that only needs wrapping
 * becomes a VJDynamicObject. Otherwise the message must be a VJDynamicObject. Its held output
 * transfer converts the held data if it supports the type; failing that, the held data goes out
 * only if it already fits. The constructor and readObject raise refCount, and finalize lowers it.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.VJDynamicObject;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * Output transfer of a port that sends messages of any type. A
 * VJDynamicObject is sent on as it is, or unwrapped and converted by the
 * output transfer it holds into the type asked for.
 */
public class VJDynamicOutputTransfer implements Serializable, OutputDataTransfer {

    private static final long serialVersionUID = 2902437307437796207L;
    static int refCount = 0;

    public VJDynamicOutputTransfer() {
	refCount++;
    }

    public Class[] getOutputTransferTypes() {
	return new Class[] { VJDynamicObject.class };
    }

    public Class getDataType() {
	return VJDynamicObject.class;
    }

    public boolean isOutputTransferTypeSupported(Class type) {
	return true;
    }

    public Object getOutputTransferData(Object msg, Class type)
	throws InvalidDataTypeException, UnsupportedTypeException {
	// A null type skips every check, and a null message never passes isInstance, so it falls
	// through to the later tests.
	if (type == null || type.isInstance(msg))
	    return msg;
	if (type == VJDynamicObject.class)
	    return new VJDynamicObject(msg);
	// A plain message that neither fits the type nor is being wrapped has no held transfer to
	// convert it.
	if (!(msg instanceof VJDynamicObject))
	    throw new UnsupportedTypeException("VJDynamicOutputTransfer cannot send " + 
					       msg + " as " + type.getName());
	VJDynamicObject d = (VJDynamicObject) msg;
	Object data = d.getData();
	OutputDataTransfer out = d.getOutputTransferObject();
	// The held transfer is asked first, so its conversion wins even when the raw data would
	// already fit the type.
	if (out != null && out.isOutputTransferTypeSupported(type))
	    return out.getOutputTransferData(data, type);
	// Example: a VJDynamicObject holding "abc" with no output transfer yields "abc" when String is
	// asked for, and throws for Integer. Null data is returned for any type.
	if (data == null || type.isInstance(data))
	    return data;
	throw new UnsupportedTypeException("VJDynamicOutputTransfer cannot send " + 
					   data.getClass().getName() + " as " + type.getName());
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
