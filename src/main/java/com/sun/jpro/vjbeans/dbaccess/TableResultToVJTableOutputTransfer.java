/*
 * Adapts a TableResult for output ports. It offers two transfer types, TableResult itself and
 * VJTable. getOutputTransferData either returns the TableResult unchanged or converts it with
 * toVJTable. The constructor fills the type table that the other methods read, and a static
 * counter tracks instances created minus those finalized.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import sunw.io.Serializable;

/**
 * A not-user facing class to handle output data transfers
 */
public class TableResultToVJTableOutputTransfer implements Serializable, OutputDataTransfer {

	/**
	 * Shared by every instance: raised in the constructor, lowered in finalize, and read or
	 * overwritten through the static accessors.
	 */
	static int refCount;
	/**
	 * Constructs a TableResultToVJTableOutputTransfer OutputDataTransfer type.
	 */
	public TableResultToVJTableOutputTransfer() {
		try { 
			transferTypes = new Class[2];

			transferTypes[0] = Class.forName("com.sun.jpro.vjbeans.dbaccess.TableResult");
			transferTypes[1] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJTable");

			// numTypes is set only after both lookups succeed, so if either Class.forName throws,
			// it stays zero and isOutputTransferTypeSupported returns false for every class.
			numTypes = transferTypes.length;

			dataType = transferTypes[0];
		}catch (Exception e) {}
		refCount ++ ;
	}
	/**
	 * A private long serialVersionUID value used to ensure version compatibility
	 * when serializing data.
	 */
	private static final long serialVersionUID = 7062269869275648029L;

	Class transferTypes[];
	Class dataType;
	int numTypes;
	public Class[] getOutputTransferTypes() {
		return transferTypes;
	}

	public Class getDataType() {
		return dataType;
	}
	public boolean isOutputTransferTypeSupported(Class desired) {
		int i;

		for (i = 0; i < numTypes; i++) {
			if (VJClassUtil.isAssignable(transferTypes[i], desired))
				return true;
		}
		return false;
	}
	public Object getOutputTransferData(Object thedata, Class desired) throws InvalidDataTypeException, UnsupportedTypeException {
		Class dclass;

		// Check that the data is of the supported type
		dclass = thedata.getClass();
		// Input that fails the check against the TableResult class is rejected before any
		// conversion is tried.
		if (!VJClassUtil.isAssignable(dclass, dataType)) {
			String message = dclass.getName() + " unsupported by TableResultToVJTableOutputTransfer";
			throw new InvalidDataTypeException(message);
		}

		// Execution order is also significant here.
		if (VJClassUtil.isAssignable(transferTypes[0], desired)) 
			return thedata;
		// Reached only when desired did not match TableResult; toVJTable returns null when it
		// catches an exception or has no column labels.
		if (VJClassUtil.isAssignable(transferTypes[1], desired)) 
			return ((TableResult) thedata).toVJTable();

		throw new UnsupportedTypeException("TableResultToVJTableOutputOutputTransfer cannot handle type: " + desired);
	}
	
	protected void finalize() throws Throwable
	{
			refCount --;
	}
	
	public static int getRefCount() {
		return refCount;
	}

	public static void setRefCount(int num) {
		refCount = num;
	}

}
