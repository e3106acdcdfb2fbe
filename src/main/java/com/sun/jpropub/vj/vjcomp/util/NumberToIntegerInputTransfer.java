/*
 * Converts an incoming Integer, Long, Float or Double into an Integer for the input side of a data
 * transfer. The constructor stores the four accepted source classes with Integer first, and that
 * entry is also the reported data type. The support check and the conversion walk the entries in
 * the same order. A static refCount, shared by all instances, is raised on construction and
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
 * Convert other numeric types to Integer's.
 */

public class NumberToIntegerInputTransfer implements Serializable, InputDataTransfer
{
    private static final long serialVersionUID = -2858297019870291403L;
    /**
     * Class-wide count, not included when instances are serialized.
     */
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public NumberToIntegerInputTransfer()
    {
	try
	{
	    transferTypes = new Class[4];
	    transferTypes[0] = Class.forName("java.lang.Integer");
	    transferTypes[1] = Class.forName("java.lang.Long");
	    transferTypes[2] = Class.forName("java.lang.Float");
	    transferTypes[3] = Class.forName("java.lang.Double");
	    numTypes = 4;
	    // Integer is the one type this transfer hands on after conversion.
	    dataType = transferTypes[0];
	}
	catch (Exception e)
	{
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}
	
	++refCount;
    }

    public Class[] getInputTransferTypes()
    {
	// Returns the live table, not a copy.
	return transferTypes;
    }

    public Class getDataType()
    {
	return dataType;
    }
    
    public boolean isInputTransferTypeSupported(Class type)
    {
	// Gives true at the first accepted entry; numTypes left at 0 by a failed lookup gives false.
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
	// Null data raises NullPointerException here.
	Class dataClass = data.getClass();
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0]))  // Integer
	    return data;
	// Only the low 32 bits survive: 4294967297L gives 1.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[1]))  // Long
	    return new Integer(((Long) data).intValue());
	// Truncates toward zero, so 2.7f gives 2 and NaN gives 0.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[2]))  // Float
	    return new Integer(((Float) data).intValue());
	// Out-of-range doubles clamp: 1e20 gives 2147483647.
	if (VJClassUtil.isAssignable(dataClass, transferTypes[3]))  // Double
	    return new Integer(((Double) data).intValue());

	throw new UnsupportedTypeException("NumberToIntegerInputTransfer cannot handle type: "+dataClass);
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
	// The constructor does not run on deserialization, so the count is raised here.
	++refCount;
    }
}
