/*
 * Converts a DBMessage into DBMessage itself or into any output type that the wrapped basic and
 * aggregate VJFieldValues transfers support. The constructor builds the list of offered types with
 * DBMessage first. getOutputTransferData returns the message unchanged when DBMessage is
 * requested. Otherwise it wraps the column name and value in a one-entry SimpleVJFieldValues and
 * tries the basic transfer, then the aggregate one. A static counter is raised by each constructor
 * call and lowered on finalization.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.util.VJFieldValuesToAggOutputTransfer;
import com.sun.jpropub.vj.vjcomp.vjtypes.SimpleVJFieldValues;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import sunw.io.Serializable;

public class DBMessageToBasicAggOutputTransfer
        implements Serializable, OutputDataTransfer {
    private static final long serialVersionUID = 7062269869275648029L;
    /**
     * Count of constructed instances not yet finalized; setRefCount can overwrite it.
     */
    static int refCount;

    /**
     * Holds DBMessage at index 0, then the basic transfer's types, then the aggregate transfer's
     * types. numTypes is its length and dataType is its first entry.
     */
    Class[] transferTypes;
    Class dataType;
    int numTypes;

    VJFieldValuesToBasicOutputTransfer vjFieldValuesToBasicOutputTransfer;
    VJFieldValuesToAggOutputTransfer vjFieldValuesToAggOutputTransfer;

    public DBMessageToBasicAggOutputTransfer()
    {
		// Any exception while building the list is discarded, so transferTypes and dataType can
		// stay null and numTypes 0, and then no type is reported as supported. refCount is
		// incremented either way.
		try
		{
            vjFieldValuesToBasicOutputTransfer = new VJFieldValuesToBasicOutputTransfer();
            vjFieldValuesToAggOutputTransfer = new VJFieldValuesToAggOutputTransfer();
			Class[] basicTypes = vjFieldValuesToBasicOutputTransfer.getOutputTransferTypes();
			Class[] aggTypes = vjFieldValuesToAggOutputTransfer.getOutputTransferTypes();

			// With 3 basic and 2 aggregate types the array has 6 slots: DBMessage at 0, basic
			// types at 1-3 and aggregate types at 4-5.
			transferTypes = new Class[1 + basicTypes.length + aggTypes.length];
			transferTypes[0] = Class.forName("com.sun.jpro.vjbeans.dbaccess.DBMessage");

			int i = 1, j = 0, k = 0;
			for( ; j < basicTypes.length && i < transferTypes.length; ++i, ++j)
			{
				transferTypes[i] = basicTypes[j];
			}
			for( ; k < aggTypes.length && i < transferTypes.length; ++i, ++k)
			{
				transferTypes[i] = aggTypes[k];
			}

			numTypes = transferTypes.length;
			dataType = transferTypes[0];
		}
		catch(Exception e) {}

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
     * Returns true at the first listed type that VJClassUtil.isAssignable accepts together with
     * the requested type, and false when none does.
     */
    public boolean isOutputTransferTypeSupported(Class type)
    {
		for(int i = 0; i < numTypes; i++)
		{
			if (VJClassUtil.isAssignable(transferTypes[i], type))
			{
				return true;
			}
		}

		return false;
    }

    public Object getOutputTransferData(Object msg, Class type)
	                    throws InvalidDataTypeException, UnsupportedTypeException
    {
		// msg must be non-null, because getClass is called on it, and it must pass the
		// assignability check against dataType before the cast below.
		Class msgClass = msg.getClass();
		if (!VJClassUtil.isAssignable(msgClass, dataType))
		{
			throw new InvalidDataTypeException(msgClass.getName()+" unsupported by DBMessageToBasicAggOutputTransfer");
		}

		DBMessage dbMsg = (DBMessage) msg;

		// check for support on DBMessage type
		if (VJClassUtil.isAssignable(transferTypes[0], type))
		{
			return dbMsg;
		}

		// wrap data into a VJFieldValue so the VJFieldValue to Basic and Agg transferers may be used
		Object value[] = new Object[1];
		// The message value becomes the only entry of the value array, keyed by the message's
		// column name.
		value[0] = dbMsg.getValue();
		VJFieldValues vjFieldValue = new SimpleVJFieldValues(dbMsg.getColumnName(), value);

		// check for support on other compatible types
		Object outputData = null;
		try
		{
			// An UnsupportedTypeException from the basic transfer falls through to the aggregate
			// transfer. If that also rejects the type, a new UnsupportedTypeException naming the
			// type is thrown. An InvalidDataTypeException from either transfer is rethrown with
			// this class's own message.
			try
			{
				// check basic
				outputData = vjFieldValuesToBasicOutputTransfer.getOutputTransferData(vjFieldValue, type);
			}
			catch(UnsupportedTypeException e)
			{
				try
				{
					// check agg
					outputData = vjFieldValuesToAggOutputTransfer.getOutputTransferData(vjFieldValue, type);
				}
				catch(UnsupportedTypeException e2)
				{
					// cannot handle type
					throw new UnsupportedTypeException("DBMessageToBasicAggOutputTransfer cannot handle type: "+type);
				}
			}
		}
		catch(InvalidDataTypeException e)
		{
			throw new InvalidDataTypeException(msgClass.getName()+" unsupported by DBMessageToBasicAggOutputTransfer");
		}

		if (outputData == null)
		{
			// unknown exact failure reason - treat it as unknown type
			throw new UnsupportedTypeException("DBMessageToBasicAggOutputTransfer cannot handle type: "+type);
		}

		return outputData;
    }

    protected void finalize() throws Throwable
    {
		// Lowers the instance count when the garbage collector finalizes this object.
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
}
