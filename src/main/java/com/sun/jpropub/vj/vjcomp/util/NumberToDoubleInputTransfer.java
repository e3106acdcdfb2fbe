/*
 * Converts an incoming Double, Float, Integer or Long into a Double for the input side of a data
 * transfer. The constructor records those four source classes with Double first, and Double also
 * becomes the reported data type. isInputTransferTypeSupported and getInputTransferData test the
 * entries in that order. A static refCount, shared by all instances, is raised on construction and
 * deserialization and lowered on finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

/**
 * Convert other numeric types to Double's.
 */

public class NumberToDoubleInputTransfer implements Serializable, InputDataTransfer
{
    private static final long serialVersionUID = 2950678885457712193L;
    /**
     * Static, so the count covers all instances and is not serialized with them.
     */
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public NumberToDoubleInputTransfer()
    {
	try
	{
	    transferTypes = new Class[4];
	    transferTypes[0] = Class.forName("java.lang.Double");
	    transferTypes[1] = Class.forName("java.lang.Float");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    numTypes = 4;
	    // Reports Double, the type getInputTransferData produces.
	    dataType = transferTypes[0];
	}
	catch (Exception e)
	{
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}
	
	// Increments even if a class lookup above failed.
	++refCount;
    }

    public Class[] getInputTransferTypes()
    {
	// The array handed out is the one this instance uses for its own checks.
	return transferTypes;
    }

    public Class getDataType()
    {
	return dataType;
    }
    
    public boolean isInputTransferTypeSupported(Class type)
    {
	// numTypes is 4 after normal construction; if a lookup failed it stays 0, the loop is skipped
	// and the result is false.
	for (int i = 0; i < numTypes; i++)
	{
	    if (VJClassUtil.isAssignable(type, transferTypes[i])) // supplied type is
		return true;            // superclass of the request!
	}

	return false;
    }

    public Object getInputTransferData(Object data)
	throws UnsupportedTypeException
    {
	// Null data throws NullPointerException here.
	Class dataClass = data.getClass();
	// A Double is returned as the same object.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0]))  // Double
	    return data;
	// Float to double is exact, so 1.5f gives 1.5.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[1]))  // Float
	    return new Double(((Float) data).doubleValue());
	if (VJClassUtil.isAssignable(dataClass, transferTypes[2]))  // Integer
	    return new Double(((Integer) data).doubleValue());
	// Longs beyond 2^53 may round: 9007199254740993L gives 9.007199254740992E15.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[3]))  // Long
	    return new Double(((Long) data).doubleValue());

	// Any other class, such as Short or String, ends here, and the message names that class.
	throw new UnsupportedTypeException("NumberToDoubleInputTransfer cannot handle type: "+dataClass);
    }

    protected void finalize() throws Throwable
    {
	--refCount;
    }
    
    public static int getRefCount()
    {
	return refCount;
    }
    public static void setRefCount(int count)
    {
	refCount = count;
    }
    
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        in.defaultReadObject();
	// Deserialization bypasses the constructor, so the count is kept in step here.
	++refCount;
    }
}
