/*
 * Converts a VJFieldValues message into the shape a container asks for: the message itself, its
 * value array, a Vector of the values, or its first value parsed from a String into String,
 * Double, Float, Long or Integer. The constructor fills eight transfer types in that order and
 * sets dataType to VJFieldValues. getOutputTransferData reaches those entries by index, so their
 * order must stay in step with the checks there. A static refCount counts instances.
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
 * Class which provides a VJFieldValues output port, an array of 
 * values output data port, a vector output data port and a basic output
 * data port with support for 
 * transfers of objects between VJContainer instance and
 * a component implemented by user.  If a user component produces a
 * message in a VJFieldValues component as its output, this class simply
 * returns this. Else it converts the first value, which must be a String,
 * into the requested basic type. 
 * @see VJFieldValues
 */
public class VJFieldValuesStrValOutputTransfer  
    implements Serializable, OutputDataTransfer {
    static int refCount;
    Class[] transferTypes;
    Class dataType;
    int numTypes;
    public VJFieldValuesStrValOutputTransfer(){
	try {
	    transferTypes = new Class[8];
            transferTypes[0] = 
            java.lang.Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");
            Object []oArr = new Object[1];
	    transferTypes[1] = (oArr.getClass());
            transferTypes[2] = 
            java.lang.Class.forName("java.util.Vector");
            transferTypes[3] = 
            java.lang.Class.forName("java.lang.String");
            transferTypes[4] = 
            java.lang.Class.forName("java.lang.Double");
            transferTypes[5] = 
            java.lang.Class.forName("java.lang.Float");
            transferTypes[6] = 
            java.lang.Class.forName("java.lang.Long");
            transferTypes[7] = 
            java.lang.Class.forName("java.lang.Integer");
	    // numTypes is set only after all eight classes are found. If a lookup fails it stays 0,
	    // and isOutputTransferTypeSupported then accepts array classes only.
	    numTypes = 8;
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
     * Matches f against every stored transfer type, then accepts any array class as well.
     */
    public boolean isOutputTransferTypeSupported(Class f) {
	for (int i = 0; i < numTypes; i++) {
	    if(VJClassUtil.isAssignable(transferTypes[i], f)) {
               return true;
	    }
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
               (msgClass.getName()+ " unsupported by VJFieldValuesStrValOutputTransfer"));
        }
	VJFieldValues fv = (VJFieldValues) msg;
	Object []val = fv.getValues();
	// A VJFieldValues request returns the message before the empty check, so it is answered even
	// when getValues is null or empty; every other request yields null when there are no values.
	if (VJClassUtil.isAssignable(type, transferTypes[0]))
	    return fv;
        if (val == null || val.length < 1)
	    return null;
	if (VJClassUtil.isArray(type)) {
	    Object result[] = fv.getValues();
	    return (result);
	}	
	if (VJClassUtil.isAssignable(type, transferTypes[2])) {
	    Vector result = mapToVector(fv);
	    return (result);
	}
	// The String and numeric results need the first value to be a String. For example, values
	// {"3.5", x} requested as Double give 3.5, while a first value of another class raises
	// InvalidDataTypeException.
	if (!VJClassUtil.isAssignable(val[0].getClass(), transferTypes[3])) {
	      throw(new InvalidDataTypeException
               (" Expecting VJFieldValues with first value as String"));
        }
	String stringMsg = (String)val[0];
        if (VJClassUtil.isAssignable(type, transferTypes[3]))
	    return stringMsg;
        if (VJClassUtil.isAssignable(type, transferTypes[4]))
	    return new Double(stringMsg);
        if (VJClassUtil.isAssignable(type, transferTypes[5]))
	    return new Float(stringMsg);
        if (VJClassUtil.isAssignable(type, transferTypes[6]))
	    return new Long(stringMsg);
        if (VJClassUtil.isAssignable(type, transferTypes[7]))
	    return new Integer(stringMsg);
	throw(new UnsupportedTypeException(
	      "VJFieldValuesStrValOutput:Unsupported output type"));
    }
    /**
     * Maps VJFieldValues into Vector containing all elements
     */
    private Vector mapToVector(VJFieldValues t){
        // Copies each value, in order, into a Vector whose initial capacity is the value count.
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
