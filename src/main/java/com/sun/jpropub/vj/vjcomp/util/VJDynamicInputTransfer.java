/*
 * Accepts a message of any type and hands it on as a VJDynamicObject, wrapping it unless it
 * already is one. The static refCount is raised by the constructor and by readObject, so instances
 * are counted whether built or deserialized, and lowered by finalize when one is collected;
 * setRefCount can reset it.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.VJDynamicObject;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * Input transfer of a port that takes messages of any type: each arrives
 * as a VJDynamicObject, which still holds the sender's output transfer.
 */
public class VJDynamicInputTransfer implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = -3165094532402851853L;
    static int refCount = 0;

    public VJDynamicInputTransfer() {
	refCount++;
    }

    public Class[] getInputTransferTypes() {
	return new Class[] { VJDynamicObject.class };
    }

    public Class getDataType() {
	return VJDynamicObject.class;
    }

    /**
     * Answers true for every class, so no type is refused before getInputTransferData runs.
     */
    public boolean isInputTransferTypeSupported(Class f) {
	return true;
    }

    /**
     * Example: an Integer 5 comes back as new VJDynamicObject(5), while a VJDynamicObject comes
     * back as the same object and is never wrapped twice.
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException {
	if (data instanceof VJDynamicObject)
	    return data;
	return new VJDynamicObject(data);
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
