/*
 * Output transfer that takes a String message and converts it to the type an arc asks for.
 * getOutputTransferData first checks the message's class against dataType. It then tries the table
 * entries in the order String, Double, Float, Integer, Long, Boolean and returns the first
 * conversion whose entry VJClassUtil.isAssignable pairs with the requested type. Parse failures
 * and unmatched types both surface as UnsupportedTypeException. A static instance count is raised
 * on construction and deserialization and lowered in finalize.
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

/**
 * Converts a String message into a String, Double, Float, Integer, Long or Boolean, whichever is
 * the first entry of transferTypes that the requested type accepts.
 */
public class StringToBasicOutputTransfer implements Serializable, OutputDataTransfer
{
    private static final long serialVersionUID = 4385113870453329785L;
    /**
     * Shared by all instances; setRefCount overwrites it.
     */
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public StringToBasicOutputTransfer()
    {
	try
	{
	    transferTypes = new Class[6];
	    transferTypes[0] = Class.forName("java.lang.String");
	    transferTypes[1] = Class.forName("java.lang.Double");
	    transferTypes[2] = Class.forName("java.lang.Float");
	    transferTypes[3] = Class.forName("java.lang.Integer");
	    transferTypes[4] = Class.forName("java.lang.Long");
	    transferTypes[5] = Class.forName("java.lang.Boolean");
	    numTypes = 6;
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
	return transferTypes;
    }
    
    public Class getDataType()
    {
	return dataType;
    }

    /**
     * Walks only numTypes entries, which stays 0 if a constructor lookup failed.
     */
    public boolean isOutputTransferTypeSupported(Class type)
    {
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
	Class msgClass = msg.getClass();
	if (! VJClassUtil.isAssignable(msgClass, dataType))
	    throw new InvalidDataTypeException(msgClass.getName()+" unsupported by StringToBasicOutputTransfer");

	// The cast relies on the dataType check above. Trimming feeds only the parse branches: " 12 "
	// asked for as Integer gives 12, while the String branch returns the message untrimmed.
	String s = ((String) msg).trim();
	// Order matters: earlier entries win, so a type that several entries match gets the first
	// conversion.
	try {
	    if (VJClassUtil.isAssignable(transferTypes[0], type)) // String
		return msg;
	    if (VJClassUtil.isAssignable(transferTypes[1], type)) // Double
		return Double.valueOf(s);
	    if (VJClassUtil.isAssignable(transferTypes[2], type)) // Float
		return Float.valueOf(s);
	    if (VJClassUtil.isAssignable(transferTypes[3], type)) // Integer
		return Integer.valueOf(s);
	    if (VJClassUtil.isAssignable(transferTypes[4], type)) // Long
		return Long.valueOf(s);
	    // Never throws: "true" in any case gives true, and any other text such as "yes" gives
	    // false.
	    if (VJClassUtil.isAssignable(transferTypes[5], type)) // Boolean
		return Boolean.valueOf(s);
	}
	catch (NumberFormatException e) {
	    // Reached for text the numeric parsers reject, e.g. "abc" or "12.5" asked for as Integer.
	    throw new UnsupportedTypeException("StringToBasicOutput needs a string that can be formatted as a Number");
	}
	throw new UnsupportedTypeException("StringToBasicOutput:Unsupported output type");
    }

    protected void finalize() throws Throwable {
	--refCount;
    }

    public static int getRefCount() {
	return refCount;
    }

    public static void setRefCount(int c) {
	refCount = c;
    }

    private void readObject(ObjectInputStream s)
	throws ClassNotFoundException, IOException {
	// The constructor is skipped on deserialization, so the count is raised here.
	s.defaultReadObject();
	refCount++;
    }
}
