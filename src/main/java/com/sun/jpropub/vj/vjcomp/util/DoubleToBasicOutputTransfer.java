/*
 * Turns a Double message into a Double, Float, Integer, Long or String for the output side of a
 * data transfer. The constructor fills a table with those five classes in that order and takes its
 * first entry as the accepted message type. isOutputTransferTypeSupported and
 * getOutputTransferData scan that same table, so the table's order decides which conversion is
 * picked. A static count goes up when an instance is constructed or deserialized and down when it
 * is finalized.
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

public class DoubleToBasicOutputTransfer implements Serializable, OutputDataTransfer
{
    private static final long serialVersionUID = -7430553211901840700L;
    /**
     * Shared by every instance of this class; being static, it is not written out with serialized
     * objects.
     */
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public DoubleToBasicOutputTransfer()
    {
	try
	{
	    // Index 0 must stay Double: dataType is copied from it, and the conversion method tests
	    // the entries by position.
	    transferTypes = new Class[5];
	    transferTypes[0] = Class.forName("java.lang.Double");
	    transferTypes[1] = Class.forName("java.lang.Float");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    transferTypes[4] = Class.forName("java.lang.String");
	    numTypes = 5;
	    dataType = transferTypes[0];
	}
	catch (Exception e)
	{
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}
	
	// Runs even after a failed class lookup, so the count follows constructor calls rather than
	// complete setup.
	++refCount;
    }

    public Class[] getOutputTransferTypes()
    {
	// Returns the internal array itself, so a caller that writes into it changes what this
	// instance reports and converts.
	return transferTypes;
    }
    
    public Class getDataType()
    {
	return dataType;
    }

    public boolean isOutputTransferTypeSupported(Class type)
    {
	// Stops at the first entry the pair test accepts; numTypes bounds the scan and keeps its
	// default of 0 if the constructor's lookups failed first.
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
	// A null msg fails here with NullPointerException before any type test.
	Class msgClass = msg.getClass();
	if (! VJClassUtil.isAssignable(msgClass, dataType))
	    throw new InvalidDataTypeException(msgClass.getName()+" unsupported by DoubleToBasicOutputTransfer");

	Double dblMsg = (Double) msg;
	if (VJClassUtil.isAssignable(transferTypes[0], type)) // Double
	    return dblMsg;
	if (VJClassUtil.isAssignable(transferTypes[1], type)) // Float
	    return new Float(dblMsg.floatValue());
	// intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
	if (VJClassUtil.isAssignable(transferTypes[2], type)) // Integer
	    return new Integer(dblMsg.intValue());
	if (VJClassUtil.isAssignable(transferTypes[3], type)) // Long
	    return new Long(dblMsg.longValue());
	if (VJClassUtil.isAssignable(transferTypes[4], type)) // String
	    return dblMsg.toString();

	throw new UnsupportedTypeException("DoubleToBasicOutput:Unsupported output type");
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
     * Deserialization restores the fields without running the constructor, so the count is raised
     * here instead.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        in.defaultReadObject();
	++refCount;
    }
}
