/*
 * Sends VJTriggerObjects on without converting them. It first checks that the message is one, and
 * then that the asked-for type passes VJClassUtil.isAssignable against VJTriggerObject.class.
 * refCount counts live instances: the constructor and readObject raise it, and finalize lowers it.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.VJTriggerObject;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * Output transfer of a port that sends VJTriggerObjects.
 */
public class VJTriggerOutputTransfer implements Serializable, OutputDataTransfer {

    private static final long serialVersionUID = -8514869433213961853L;
    static int refCount = 0;

    public VJTriggerOutputTransfer() {
	refCount++;
    }

    public Class[] getOutputTransferTypes() {
	return new Class[] { VJTriggerObject.class };
    }

    public Class getDataType() {
	return VJTriggerObject.class;
    }

    public boolean isOutputTransferTypeSupported(Class type) {
	// The same test guards getOutputTransferData, so the answer given here and the data call's
	// acceptance never disagree.
	return VJClassUtil.isAssignable(VJTriggerObject.class, type);
    }

    public Object getOutputTransferData(Object msg, Class type)
	throws InvalidDataTypeException, UnsupportedTypeException {
	// The message is checked before the type, so a null or non-trigger message throws
	// InvalidDataTypeException even when the type would also be refused.
	if (!(msg instanceof VJTriggerObject))
	    throw new InvalidDataTypeException(msg + " unsupported by VJTriggerOutputTransfer");
	if (!isOutputTransferTypeSupported(type))
	    throw new UnsupportedTypeException("VJTriggerOutputTransfer:Unsupported output type");
	// The trigger object itself is returned, whichever accepted type was asked for.
	return msg;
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
