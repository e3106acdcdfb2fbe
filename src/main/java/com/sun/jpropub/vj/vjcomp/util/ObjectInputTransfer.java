/*
 * Passes any object through unchanged as an input transfer. The single transfer type and the data
 * type are both java.lang.Object, every class is reported as supported, and getInputTransferData
 * returns its argument as is. A static refCount counts instances: the constructor and
 * deserialization raise it, finalize lowers it, and getRefCount and setRefCount read and reset it.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class ObjectInputTransfer implements Serializable, InputDataTransfer {
    private static final long serialVersionUID = -6924826951276555592L;
    /**
     * Shared by all instances of this class, and not serialized because it is static.
     */
    static int refCount;
    /**
     * Transient, so it is not written when the object is serialized; readObject rebuilds it, along
     * with dataType, after the default fields are read.
     */
    transient Class[] transferTypes;
    transient Class dataType;
    int numTypes;
    
    public ObjectInputTransfer(){
	try {
	    numTypes = 1;
	    transferTypes = new Class[numTypes];
            transferTypes[0] = Class.forName("java.lang.Object");
	    dataType = transferTypes[0];
        } catch (Exception e) {
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
        }
	refCount++;
    }

    public Class[] getInputTransferTypes(){
        return transferTypes;
    }
    
    public Class getDataType() {
	return dataType;
    }

    public boolean isInputTransferTypeSupported(Class f) {
 	return true;
    }
    
    public Object getInputTransferData(Object data) throws 
    UnsupportedTypeException {
	return data;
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
	    numTypes = 1;
	    transferTypes = new Class[numTypes];
	    transferTypes[0] = Class.forName("java.lang.Object");
	    dataType = transferTypes[0];
	    refCount++;
	} catch (Exception e) {
	}
    }

}
