/*
 * Hands a VJFieldValues message to a container as the message itself, as an Object array of its
 * values, or as a Vector of them, chosen by the requested class. The constructor stores three
 * transfer types (VJFieldValues, Object[] and Vector) and sets dataType to VJFieldValues.
 * getOutputTransferData rejects a message whose class fails the dataType check and then tests the
 * request against those entries. A static refCount counts instances.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Class which provides a VJFieldValues output port, an array of values
 * output data port and a vector output data port with support for 
 * transfers of objects between VJContainer instance and
 * a component implemented by user.  If a user component produces a
 * message in a VJFieldValues component as its output, this class simply
 * returns the VJFieldValues. 
 * @see VJFieldValues
 */
public class VJFieldValuesToAggOutputTransfer 
    implements Serializable, OutputDataTransfer {
    private static final long serialVersionUID = -7754101230632623616L;
    static int refCount;
    Class[] transferTypes;
    Class dataType;
    int numTypes;
    public VJFieldValuesToAggOutputTransfer(){
	try {
	    numTypes = 3;
	    transferTypes = new Class[numTypes];
            transferTypes[0] =
           Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");
            Object []oArr = new Object[1];
	    transferTypes[1] = (oArr.getClass());
            transferTypes[2] = 
             java.lang.Class.forName("java.util.Vector");
	    dataType = transferTypes[0];
        } catch (Exception e) {
	    ConsoleWarning.print(
            "This must never happen, cannot find a basic class!");
        }
	refCount++;
    }

    public Class[] getOutputTransferTypes(){
        return transferTypes;
    }
    
    public Class getDataType() {
	return dataType;
    }

    /**
     * Uses Class.isAssignableFrom directly, so f is accepted when it is a stored type or a
     * subclass or implementer of one, such as a subclass of Vector; any array class is accepted
     * after the loop.
     */
    public boolean isOutputTransferTypeSupported(Class f) {
	for (int i = 0; i < numTypes; i++) {
	    if (transferTypes[i].isAssignableFrom(f))
		return true;
	}
	if (VJClassUtil.isArray(f))
	    return true;
	return false;
    }

    public Object getOutputTransferData(Object msg, Class type) throws 
    InvalidDataTypeException,UnsupportedTypeException {

	Class msgClass = msg.getClass();
	if (!VJClassUtil.isAssignable(msgClass,dataType)) {
	      throw(new InvalidDataTypeException
               (msgClass.getName()+ " unsupported by VJTableToAggOutputTransfer"));
        }
	VJFieldValues t = (VJFieldValues) msg;
	// The order of tests matters: a VJFieldValues request returns msg itself before the array and
	// Vector branches are tried.
	if (VJClassUtil.isAssignable(type, transferTypes[0]))
	    return msg;
	// Every array request gets the Object[] from getValues, whatever its component type.
	if (VJClassUtil.isArray(type)) {
	    Object result[] = t.getValues();
	    return (result);
	}	
	if (VJClassUtil.isAssignable(type, transferTypes[2])) {
	    Vector result = mapToVector(t);
	    return (result);
	}
	throw(new UnsupportedTypeException(
	      "BooleanToBasicOutput:Unsupported output type"));
    }
    /**
     * Maps VJFieldValues into Vector containing all elements
     */
    private Vector mapToVector(VJFieldValues t){
        // Builds a Vector holding the values in order; for example, five values give a Vector of
        // size 5.
        if(t == null){
         return null;
	}
	Object []elem = t.getValues();
	int rows = elem.length;
	Vector v = new Vector(rows);
	for (int i = 0; i < rows; i++) {
	    v.addElement(elem[i]);
	}
	return v;
    }

    protected void finalize() throws Throwable{
        refCount--;
    }

    public static int getRefCount(){
        return refCount;
    }

    public static void setRefCount(int c){
       refCount = c;
    }
    private void readObject(ObjectInputStream s) 
    throws ClassNotFoundException, IOException {
	s.defaultReadObject();
	refCount++;
    }

}
