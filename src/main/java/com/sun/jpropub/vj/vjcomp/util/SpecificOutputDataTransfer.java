package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Class which provides a base class for output transfer for
 * passing of objects when a VJContainer built by the assembler
 * contains a component with a non-string output transfer.
 * By default the transfer is to pass the message through.
 * A subclass of this class may use the setTransferType method
 * to customize further. The default class is String.
 */

public class SpecificOutputDataTransfer implements OutputDataTransfer {
    private Class[] transferTypes;
    private Class dataType;
    /**
     * Static and fixed at 2, matching the two slots init creates: the configured type and String.
     */
    private static int numTypes = 2;
    private static int refCount;

    /**
     * Create a specific output transfer, setting up output
     * transfer types.
     */
    public SpecificOutputDataTransfer(){
	// Defaults the source type to String, so both slots then hold String.
	this(new String().getClass());
    }
    /**
     * Create a specific output transfer, setting up output
     * transfer types.
     */
    public SpecificOutputDataTransfer(Class type){
	init(type);
	refCount++;
    }

    /**
     * Get the array of transfer types for this object.
     * @return Array of allowed transfer types.
     */
    public Class[] getOutputTransferTypes(){
        return transferTypes;
    }
    
    /**
     * Get the type of object to be transfered.
     * @return type of expected class of output transfer.
     */
    public Class getDataType() {
	return dataType;
    }

    /**
     * Return boolean indicator of the type of data provided by the 
     * output transfer.
     * @param f class received as parameter.
     * @return True if data specified can be provided by output
     * design element. 
     */
    public boolean isOutputTransferTypeSupported(Class f) {
	// Succeeds when either the configured type or String can serve the requested class f.
	for (int i = 0; i < numTypes; i++) {
	    if(VJClassUtil.isAssignable(transferTypes[i], f)) {
               return true;
	    }
	}
	return false;
    }
    
    /**
     * Coerces output data from enclosed component into
     * data, if possible,  of specified class type.
     * @param data  Message received from enclosed component
     * as output data.
     * @param type  Class object of the type of data to be returned.
     * @return data as instance of class specified
     * by type for use by registered listeners of VJContainer.
     * @exception InvalidDataTypeException if component data
     * is not of the data type specified for this output transfer class.
     * @exception UnsupportedTypeException if output data
     * can't be coerced into data type described by type.
     */
    public Object getOutputTransferData(Object data, Class type) throws 
    InvalidDataTypeException,UnsupportedTypeException {
	// The component must produce an instance of dataType, otherwise the data is rejected before
	// any conversion.
	if (!VJClassUtil.isAssignable(data.getClass(), dataType))
	    throw(new InvalidDataTypeException());

	// Preferred over the String slot, so a request both slots satisfy gets the object itself, not
	// its text.
	if (VJClassUtil.isAssignable(transferTypes[0], type))
	    return data;
	if (VJClassUtil.isAssignable(transferTypes[1], type))
	    return data.toString();
	throw(new UnsupportedTypeException());
    }

    /**
     * Set up the type supported by this subclass.
     */
    protected void setTransferType(Class type){init(type);}
    
    protected void finalize() throws Throwable{
        refCount--;
    }

    /**
     * Set up the types supported by this subclass.
     */
    private void init(Class type) {
	// Must stay two entries long, because isOutputTransferTypeSupported loops up to numTypes and
	// reads index 1.
	transferTypes = new Class[2];
	transferTypes[0] = type;
	try {
            transferTypes[1] = Class.forName("java.lang.String");
	} catch(Exception e) {
	}
	dataType = type;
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
    private void readObject(ObjectInputStream s)
    throws ClassNotFoundException, IOException {
	s.defaultReadObject();
	// Counts deserialized instances; fields come from the stream and need no rebuild.
	refCount++;
    }

}
