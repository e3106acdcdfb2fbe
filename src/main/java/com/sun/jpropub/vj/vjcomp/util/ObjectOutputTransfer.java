/*
 * Passes any output message through unchanged. The one transfer type and the data type are
 * java.lang.Object, every requested class is reported as supported, and getOutputTransferData
 * returns msg whatever type is asked for. A static refCount tracks instances: the constructor and
 * readObject increment it, and finalize decrements it.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class ObjectOutputTransfer implements Serializable, OutputDataTransfer {
    private static final long serialVersionUID = 6220487962318697186L;
    static int refCount;
    /**
     * Transient like dataType; readObject recreates the one-element array after defaultReadObject,
     * so a deserialized instance answers getOutputTransferTypes the same way a new one does.
     */
    transient Class[] transferTypes;
    transient Class dataType;
    
    public ObjectOutputTransfer(){
	try {
	    transferTypes = new Class[1];
            transferTypes[0] = Class.forName("java.lang.Object");
	    dataType = transferTypes[0];
        } catch (Exception e) {
	}
	refCount++;
    }

    public Class[] getOutputTransferTypes(){
        return transferTypes;
    }
    
    public Class getDataType() {
	return dataType;
    }

    public boolean isOutputTransferTypeSupported(Class f) {
 	return true;
    }
    
    public Object getOutputTransferData(Object msg, Class type) throws 
    InvalidDataTypeException,UnsupportedTypeException {
	return msg;
    }
    protected void finalize() throws Throwable{
        refCount--;
    }
    /**
     * Returns count of currently allocated transfer objects
     */
    public static int getRefCount(){
        return refCount;
    }
    /**
     * Reset ref count.
     */
    public static void setRefCount(int c){
       refCount = c;
    }
    private void readObject(ObjectInputStream s) throws IOException {
	try {
	    s.defaultReadObject();
	    transferTypes = new Class[1];
            transferTypes[0] = Class.forName("java.lang.Object");
	    dataType = transferTypes[0];
	    refCount++;
	} catch (Exception e) {
	}
    }

}
