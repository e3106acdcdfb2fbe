/*
 * Converts incoming data into DBMessage objects for database access. A DBMessage passes through
 * unchanged. Any other value goes to a basic-type converter and, if that rejects it, to an
 * aggregate converter, and the resulting VJFieldValues supplies the column name and first value.
 * The constructor builds the supported type list with DBMessage at index 0, followed by the basic
 * types and then the aggregate types, and exposes index 0 as the data type. A static refCount
 * counts instances built minus instances finalized.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.util.AggToVJFieldValuesInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToVJFieldValuesInputTransfer;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import sunw.io.Serializable;

public class BasicAggToDBMessageInputTransfer implements Serializable, InputDataTransfer 
{
    private static final long serialVersionUID = 1499052422954482474L;
    static int refCount;

    Class[] transferTypes;
    Class dataType;
    int numTypes;
    BasicToVJFieldValuesInputTransfer basicToVJFieldValuesInputTransfer;
    AggToVJFieldValuesInputTransfer aggToVJFieldValuesInputTransfer;

    public BasicAggToDBMessageInputTransfer() {
	try {
	    basicToVJFieldValuesInputTransfer = 
		new BasicToVJFieldValuesInputTransfer();
	    aggToVJFieldValuesInputTransfer = 
		new AggToVJFieldValuesInputTransfer();
	    Class[] basicTypes = 
		basicToVJFieldValuesInputTransfer.getInputTransferTypes();
	    Class[] aggTypes = 
		aggToVJFieldValuesInputTransfer.getInputTransferTypes();
	    transferTypes = 
		new Class[1 + basicTypes.length + aggTypes.length];
	    // If this lookup or either converter fails, the catch only prints a warning, which leaves
	    // transferTypes and dataType null and numTypes zero, so isInputTransferTypeSupported then
	    // returns false.
	    transferTypes[0] = Class.forName("com.sun.jpro.vjbeans.dbaccess.DBMessage");
	    // i carries over into the second loop, so with 2 basic and 3 aggregate types the array has
	    // 6 slots: DBMessage at 0, basic at 1-2, aggregate at 3-5.
	    int i = 1;
	    for(int j = 0;
		j < basicTypes.length && i < transferTypes.length; 
		i++, j++) {
		transferTypes[i] = basicTypes[j];
	    }
	    for(int j = 0;
		j < aggTypes.length && i < transferTypes.length; 
		i++, j++) {
		transferTypes[i] = aggTypes[j];
	    }
	    numTypes = transferTypes.length;
	    dataType = transferTypes[0];
	} catch (Exception e) {
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");
	}
	// This runs even when the setup above failed; finalize undoes it.
	refCount++;
    }

    public Class[] getInputTransferTypes() {
	return transferTypes;
    }

    public Class getDataType() {
	return dataType;
    }

    public boolean isInputTransferTypeSupported(Class type) {
	for(int i = 0; i < numTypes; i++) {
	    if(VJClassUtil.isAssignable(type, transferTypes[i])) {
		return true;
	    }
	}
	return false;
    }


    public Object getInputTransferData(Object data) throws UnsupportedTypeException {
	Class dataClass = data.getClass();
	if (VJClassUtil.isAssignable(dataClass, transferTypes[0])) {
	    return data;
	}
	VJFieldValues vjFieldValue = null;//VJFieldValues object
	try {//first check basic type
	    vjFieldValue = 
		(VJFieldValues)basicToVJFieldValuesInputTransfer.getInputTransferData(data);
	} catch (UnsupportedTypeException e) {
	    // This is reached only when the basic converter throws UnsupportedTypeException; any other
	    // exception propagates to the caller.
	    try {//then check non-basic type
		vjFieldValue = 
		    (VJFieldValues)aggToVJFieldValuesInputTransfer.getInputTransferData(data);
	    } catch (UnsupportedTypeException ex) {
		throw new UnsupportedTypeException("BasicAggToDBMessageInputTransfer cannot handle type: " + dataClass);
	    }
	}
	if(vjFieldValue == null) {
	    throw new UnsupportedTypeException("BasicAggToDBMessageInputTransfer cannot handle type: " + dataClass);
	}
	String columnName = vjFieldValue.getName();
	Object[] value = vjFieldValue.getValues();
	// The conditional expression has type Object, so the Object constructor runs and the text
	// value becomes value[0].toString(). Only the first value is used, and the column name doubles
	// as the label.
	DBMessage dbMsg = new DBMessage(columnName,
					columnName,
					(value != null)? value[0] : new String());
	return dbMsg;
    }

    protected void finalize() throws Throwable {
	refCount--;
    }
    public static int getRefCount() {
	return refCount;
    }
    public static void setRefCount(int i) {
	refCount = i;
    }
}
