/*
 * Passes every message through unchanged as an Object, so any message fires the trigger port and
 * no type is refused. The static refCount counts live instances: the constructor and readObject
 * raise it, finalize lowers it when an instance is collected, and setRefCount can reset it.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * Input transfer of a trigger port: any message triggers it, and the
 * message is handed on as it is.
 */
public class VJTriggerInputTransfer implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = 5373264427466106426L;
    static int refCount = 0;

    public VJTriggerInputTransfer() {
	refCount++;
    }

    public Class[] getInputTransferTypes() {
	return new Class[] { Object.class };
    }

    public Class getDataType() {
	return Object.class;
    }

    public boolean isInputTransferTypeSupported(Class f) {
	return true;
    }

    /**
     * A null message is passed on as null, and no wrapping or copying takes place.
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException {
	return data;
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
