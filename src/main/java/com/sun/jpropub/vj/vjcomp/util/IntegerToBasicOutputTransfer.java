/*
 * Turns an Integer message into an Integer, Long, Float, Double or String for the output side of a
 * data transfer. The constructor fills a five-entry table with Integer first, and that first entry
 * is the only message type accepted. The support check and the conversion both test the requested
 * type against the entries in table order, and the first match decides the result. A static
 * refCount, common to all instances, is raised by construction and deserialization and lowered by
 * finalization.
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

public class IntegerToBasicOutputTransfer implements Serializable, OutputDataTransfer
{
    private static final long serialVersionUID = 7062269869275648029L;
    /**
     * Static, so every instance updates the same count and serialization does not store it.
     */
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public IntegerToBasicOutputTransfer()
    {
	try
	{
	    transferTypes = new Class[5];
	    transferTypes[0] = Class.forName("java.lang.Integer");
	    transferTypes[1] = Class.forName("java.lang.Long");
	    transferTypes[2] = Class.forName("java.lang.Float");
	    transferTypes[3] = Class.forName("java.lang.Double");
	    transferTypes[4] = Class.forName("java.lang.String");
	    numTypes = 5;
	    // Order matters: getOutputTransferData relies on index 0 being Integer and on the order of
	    // the others.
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
	// The caller gets the internal array and can alter this instance's table through it.
	return transferTypes;
    }
    
    public Class getDataType()
    {
	return dataType;
    }

    public boolean isOutputTransferTypeSupported(Class type)
    {
	// numTypes, 5 after normal construction, limits the scan; a failed lookup leaves it at 0 and
	// the answer false.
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
	// Calling this with a null msg raises NullPointerException before the type test.
	Class msgClass = msg.getClass();
	if (! VJClassUtil.isAssignable(msgClass, dataType))
	    throw new InvalidDataTypeException(msgClass.getName()+
                                    " unsupported by IntegerToBasicOutputTransfer");

	Integer intMsg = (Integer) msg;
	if (VJClassUtil.isAssignable(transferTypes[0], type)) // Integer
	    return intMsg;
	// Widening to long is exact, so -42 stays -42.
	if (VJClassUtil.isAssignable(transferTypes[1], type)) // Long
	    return new Long(intMsg.longValue());
	// A float holds 24 bits of precision, so 16777217 becomes 1.6777216E7.
	if (VJClassUtil.isAssignable(transferTypes[2], type)) // Float
	    return new Float(intMsg.floatValue());
	if (VJClassUtil.isAssignable(transferTypes[3], type)) // Double
	    return new Double(intMsg.doubleValue());
	// Gives decimal text without a plus sign, for example "-42".
	if (VJClassUtil.isAssignable(transferTypes[4], type)) // String
	    return intMsg.toString();

	// Any requested type outside the table ends here.
	throw new UnsupportedTypeException("IntegerToBasicOutput:Unsupported output type");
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
    /**
     * Deserialization skips the constructor, so the instance is counted here.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        in.defaultReadObject();
	++refCount;
    }
}
