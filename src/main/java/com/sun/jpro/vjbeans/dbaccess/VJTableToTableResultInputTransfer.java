package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJTable;

import sunw.io.Serializable;

public class VJTableToTableResultInputTransfer implements Serializable, InputDataTransfer {

	private static final long serialVersionUID = 1499052422954482474L;

	/**
	 * Counts live instances. It goes up in the constructor and down in finalize, so it lags until
	 * the collector runs, and it is not synchronized.
	 */
	static int refCount;
	Class[] transferTypes;
	Class dataType;
	int numTypes;



	public VJTableToTableResultInputTransfer() {
		super();

		try {
			transferTypes = new Class[2];
			// Index 0 is the canonical data type and index 1 is the type that gets converted.
			// getInputTransferData relies on this order.
			transferTypes[0] = Class.forName("com.sun.jpro.vjbeans.dbaccess.TableResult");
			transferTypes[1] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJTable");

			numTypes = transferTypes.length;
			dataType = transferTypes[0];
		} catch (Exception e) {
			// If a class cannot be found, transferTypes is only partly filled and numTypes stays
			// 0, so no input type is supported.
			ConsoleWarning.print("This must never happen, cannot find a basic class!");
		}

		// reference count
		refCount++;
	}

	// InputDataTransfer interface
	// This method specifies the Java classes for which the input
	// transfer object may receive data on its input port.  This may be
	// considered the set of port types for the input data transfer's
	// input port.
	public Class[] getInputTransferTypes() {

		return transferTypes;
	}

	// This method specifies the Java class of the object which will
	// be passed to the input data transfer's getOutputTransferData
	// method.  This object may be considered the "canonical type"
	// of the input port.
	public Class getDataType() {

		return dataType;
	}

	// This method tells whether a particular class may be passed on
	// the input data transfer's input port.  This may be considered
	// the actual type of the port's data.
	// Typically a result of type like Integer will be considered
	// a generic "Numeric" data type, but the actual incoming data will have
	// the subtype Integer.
	public boolean isInputTransferTypeSupported(Class inputTransferType) {

		// Only the first numTypes entries are checked, which means all of them or none at all.
		for (int i = 0; i < numTypes; i++)
			if (VJClassUtil.isAssignable(inputTransferType, transferTypes[i]))
				return true;

		return false;
	}

	// The following methods are invoked by the VJComponent
	// during traffic in the direction indicated
	// Input Data Transfer : Called to transform an input object
	// to the output object Note: This output object is the one delivered
	// on the bean property
	public Object getInputTransferData(Object inputData) throws UnsupportedTypeException {
		// A null inputData throws NullPointerException here, not UnsupportedTypeException.
		Class inputClass = inputData.getClass();
		// A TableResult is passed through unchanged, while a VJTable is wrapped in a new
		// TableResult.
		if (VJClassUtil.isAssignable(inputClass, transferTypes[0]))
			return inputData;
		if (VJClassUtil.isAssignable(inputClass, transferTypes[1]))
			return new TableResult( (VJTable)inputData);
		// Unknown type output
		throw new UnsupportedTypeException("VJTableToTableResultInputTransfer cannot handle type: " + inputClass);
	}

	protected void finalize() throws Throwable {
		// reference count
		refCount--;

	}

	// reference count access methods
	public static int getRefCount() {
		return refCount;
	}

	public static void setRefCount(int newRefCount) {
		refCount = newRefCount;
	}
}
