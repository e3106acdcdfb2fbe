/*
 * Turns a Float message into a Float, Double, Integer, Long or String for the output side of a
 * data transfer. The constructor builds a five-entry table with Float first and uses that entry as
 * the accepted message type. Both the support check and the conversion walk the table in the same
 * order, and the first match wins. A static refCount, shared by all instances, rises on
 * construction and deserialization and falls on finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class FloatToBasicOutputTransfer implements Serializable, OutputDataTransfer
{
    private static final long serialVersionUID = 4469709398798336627L;
    /**
     * One counter for the whole class, not saved with serialized instances.
     */
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public FloatToBasicOutputTransfer()
    {
	try
	{
	    transferTypes = new Class[5];
	    transferTypes[0] = Class.forName("java.lang.Float");
	    transferTypes[1] = Class.forName("java.lang.Double");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    transferTypes[4] = Class.forName("java.lang.String");
	    numTypes = 5;
	    // The message check in getOutputTransferData compares against this value, so only Float
	    // messages get through.
	    dataType = transferTypes[0];
	}
	catch (Exception e)
	{
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}
	
	++refCount;
    }

    public Class[] getOutputTransferTypes()
    {
	// Callers receive the live array, not a copy.
	return transferTypes;
    }
    
    public Class getDataType()
    {
	return dataType;
    }

    public boolean isOutputTransferTypeSupported(Class type)
    {
	// True at the first table entry the pair test accepts; false if none does, or if numTypes
	// stayed 0 because a lookup failed.
	for (int i = 0; i < numTypes; i++)
	{
	    if (VJClassUtil.isAssignable(transferTypes[i], type))
		return true;
	}

	return false;
    }

    public Object getOutputTransferData(Object msg, Class type)
	throws InvalidDataTypeException, UnsupportedTypeException
    {
	// A null msg throws NullPointerException here.
	Class msgClass = msg.getClass();
	if (! VJClassUtil.isAssignable(msgClass, dataType))
	    throw new InvalidDataTypeException(msgClass.getName()+" unsupported by FloatToBasicOutputTransfer");

	Float floatMsg = (Float) msg;
	// A Float request gets back the same object, with no new one made.
	if (VJClassUtil.isAssignable(transferTypes[0], type)) // Float
	    return floatMsg;
	// doubleValue keeps the float's exact binary value, so 0.1f comes out as 0.10000000149011612,
	// not 0.1.
	if (VJClassUtil.isAssignable(transferTypes[1], type)) // Double
	    return new Double(floatMsg.doubleValue());
	// Truncates toward zero: 2.7f gives 2 and NaN gives 0.
	if (VJClassUtil.isAssignable(transferTypes[2], type)) // Integer
	    return new Integer(floatMsg.intValue());
	if (VJClassUtil.isAssignable(transferTypes[3], type)) // Long
	    return new Long(floatMsg.longValue());
	if (VJClassUtil.isAssignable(transferTypes[4], type)) // String
	    return floatMsg.toString();

	// Reached when the requested type matches none of the five entries.
	throw new UnsupportedTypeException("FloatToBasicOutput:Unsupported output type");
    }

    protected void finalize() throws Throwable
    {
	--refCount;
    }

    public static int getRefCount()
    {
	return refCount;
    }
    /**
     * Overwrites the count shared by all instances; nothing checks the value.
     */
    public static void setRefCount(int count)
    {
	refCount = count;
    }
    /**
     * The constructor does not run on deserialization, so the count is raised here to match.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        in.defaultReadObject();
	++refCount;
    }
}
