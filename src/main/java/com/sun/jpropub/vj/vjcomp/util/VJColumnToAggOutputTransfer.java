/*
 * Hands a VJColumn message from a user component to a container in a shape chosen by the requested
 * class: the column itself, an Object array of its values, or a Vector of those values. The
 * constructor fills four transfer types (VJColumn, VJFieldValues, Object[] and Vector) and sets
 * dataType to VJColumn. getOutputTransferData first rejects a message whose class fails the
 * dataType check, then tests the requested type against those entries in order. A static refCount
 * counts instances across construction, deserialization and finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * Class which provides a VJColumn output port, an array of values 
 * output data port and a vector output data port with support for 
 * transfers of objects between VJContainer instance and
 * a component implemented by user.  If a user component produces a
 * message in a VJColumn component as its output, this class simply
 * returns the VJColumn. 
 * @see VJColumn
 */
public class VJColumnToAggOutputTransfer 
    implements Serializable, OutputDataTransfer {
    private static final long serialVersionUID = 6983260569202582010L;
    static int refCount;
    /**
     * Not transient, so the Class array is written with the default serialized form, and
     * readObject only bumps refCount.
     */
    Class[] transferTypes;
    Class dataType;
    int numTypes;
    public VJColumnToAggOutputTransfer(){
	try {
	    numTypes = 4;
	    transferTypes = new Class[numTypes];
            transferTypes[0] = 
          Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJColumn");
            transferTypes[1] = 
          Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");
            // The class of a one-element Object array stands for Object[]; the length plays no
            // part in getClass.
            Object []oArr = new Object[1];
	    transferTypes[2] = (oArr.getClass());
            transferTypes[3] = 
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
     * Returns true as soon as f matches an entry by VJClassUtil.isAssignable, and also for any
     * array class f, because the array test runs on each pass of the loop.
     */
    public boolean isOutputTransferTypeSupported(Class f) {
	for (int i = 0; i < numTypes; i++) {
	    if(VJClassUtil.isAssignable(f, transferTypes[i])) {
               return true;
	    }
            if(VJClassUtil.isArray(f)) {
               return true;
	    }
	}
	return false;
    }

    public Object getOutputTransferData(Object msg, Class type) throws 
    InvalidDataTypeException,UnsupportedTypeException {

	Class msgClass = msg.getClass();
	if (!VJClassUtil.isAssignable(msgClass,dataType)) {
	    throw(new InvalidDataTypeException(
            msgClass.getName()+ " unsupported by VJTableToAggOutputTransfer"));
        }
	// Requests for the column type or for VJFieldValues return msg unchanged; only array and
	// Vector requests build a new container.
	VJColumn t = (VJColumn) msg;
	if (VJClassUtil.isAssignable(type, transferTypes[0]))
	    return msg;
	if (VJClassUtil.isAssignable(type, transferTypes[1]))
	    return msg;	
	// Any requested array class, not only Object[], gets the array from getValues.
	if (VJClassUtil.isArray(type)) {
	    Object result[] = ((VJFieldValues)t).getValues();
	    return (result);
	}	
	if (VJClassUtil.isAssignable(type, transferTypes[3])) {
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
        // Copies each value, in order, into a Vector sized to the value count; for example, three
        // values yield a Vector of size 3.
        if(t == null)return null;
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
