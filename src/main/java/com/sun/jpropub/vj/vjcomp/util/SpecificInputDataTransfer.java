package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Class which provides a base class for input transfer for
 * passing of objects when a VJContainer built by the assembler
 * contains a component with a non-string input transfer.
 * By default the transfer is to pass the message through.
 * A subclass of this class may use the setTransferType method
 * to customize the transfer type further. 
 */

public class SpecificInputDataTransfer implements InputDataTransfer {
    /**
     * Not transient, so the configured type is written and read back by default serialization.
     */
    private Class[] transferTypes;
    private Class dataType;
    private static int refCount;

    /**
     * Create a specific input transfer, setting up input
     * transfer types.
     */
    public SpecificInputDataTransfer(){
	// Defaults the accepted type to String.
	this(new String().getClass());
    }
    /**
     * Create a specific input transfer, setting up input
     * transfer types.
     */
    public SpecificInputDataTransfer(Class type){
       init(type);
       refCount++;
    }

    /**
     * Get the array of transfer types for this object.
     * @return Array of allowed transfer types.
     */
    public Class[] getInputTransferTypes(){return transferTypes;}

    /**
     * Get the type of object to be transfered.
     * @return type of expected class of input transfer.
     */
    public Class getDataType() {return dataType;}

    /**
     * Return boolean indicator of whether the input design
     * element will consume data of a specified type. 
     * @param f class received as parameter.
     * @return True if data specified can be consumed. 
     */
    public boolean isInputTransferTypeSupported(Class f) {
       // Accepts f only when it is assignable to dataType, so subclasses of the configured type
       // pass too.
       return VJClassUtil.isAssignable(f,dataType);
    }
    
    /**
     * Coerces input data into general data type.
     * @param data data to input to design element.
     * @return data to be instance of class specified
     * by dataType as input data.
     */
    public Object getInputTransferData(Object data) throws 
    UnsupportedTypeException {
	// A null data throws NullPointerException here, not UnsupportedTypeException.
	if (isInputTransferTypeSupported(data.getClass()))
	   return data;
        else throw(new UnsupportedTypeException());
    }
    protected void finalize() throws Throwable{
        refCount--;
    }
    /**
     * Set up the types supported by this subclass.
     */
    protected void setTransferType(Class type){init(type);}
    
    /**
     * Initialization routine called by constructor to 
     * setup transfer type array.
     */
    private void init(Class type) {
       transferTypes = new Class[1];
       transferTypes[0] = type;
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
	// Deserialized copies count as allocations just like constructed ones.
	refCount++;
    }

}
