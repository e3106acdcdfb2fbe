/*
 * Converts a value of one of the basic wrapper types into a Boolean for an input data transfer.
 * The constructor fills transferTypes with six accepted classes and puts Boolean first as the
 * result type. isInputTransferTypeSupported tests a class against that list, and
 * getInputTransferData chooses the conversion from the first entry that matches. A static refCount
 * goes up on construction and on deserialization, and down on finalization.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;

import java.io.IOException;
import java.io.ObjectInputStream;

import sunw.io.Serializable;

public class BasicToBooleanInputTransfer
    implements Serializable, InputDataTransfer {

    private static final long serialVersionUID = 4112096652792013675L;

    /**
     * Shared by all instances. readObject also increments it, so deserialized copies are counted
     * along with constructed ones.
     */
    static int refCount = 0;

    Class[] transferTypes;
    Class dataType;
    int numTypes;

    public BasicToBooleanInputTransfer() {

	super();
	try {
	    // This is the loop bound for isInputTransferTypeSupported, so it must equal the number of
	    // entries filled in below.
	    numTypes = 6; 
	    transferTypes = new Class[numTypes];

	    transferTypes[0] = Class.forName("java.lang.Boolean");
	    transferTypes[1] = Class.forName("java.lang.String");
	    transferTypes[2] = Class.forName("java.lang.Integer");
	    transferTypes[3] = Class.forName("java.lang.Long");
	    transferTypes[4] = Class.forName("java.lang.Float");
	    transferTypes[5] = Class.forName("java.lang.Double");

	    dataType = transferTypes[0];
	}
	catch(Exception e) {

	    // A failed lookup only prints a warning, so construction still finishes and the instance
	    // is still counted.
	    ConsoleWarning.print("This must never happen, cannot find a basic class!");

	}

	refCount++;

    }

    public Class[] getInputTransferTypes() {

	return transferTypes;
    }

    public Class getDataType() {
	return dataType;
    }

    public boolean isInputTransferTypeSupported(Class f) {
	for(int i = 0; i < numTypes; i++) {
	    if(VJClassUtil.isAssignable(f, transferTypes[i]))
		return true;
	}
	return false;
    }

    public Object getInputTransferData(Object data)
	throws UnsupportedTypeException{

	// Transfer data to a Boolean
	Class dataClass = data.getClass();

	// A null value has already failed on getClass with a NullPointerException. Entries are tested
	// in list order.
	if(VJClassUtil.isAssignable(dataClass, transferTypes[0])) {
	    return data;
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[1])) {

	    // Only the text "true", in any letter case, gives true. "yes" or "1" give false.
	    Boolean b = Boolean.valueOf((String)data);

	    return b;
	}
	else if(VJClassUtil.isAssignable(dataClass, transferTypes[2]) |
		VJClassUtil.isAssignable(dataClass, transferTypes[3]) |
		VJClassUtil.isAssignable(dataClass, transferTypes[4]) |
		VJClassUtil.isAssignable(dataClass, transferTypes[5])) {

	    Number n = (Number)data;  //  This assures that we only catch 
	    // types derived from Number, but since we check earlier, that
	    // should not be a problem

		int val= n.intValue();

		// The number is truncated to int first, so 0.9 becomes 0 and gives false. Any negative
		// value also gives false.
		if(val > 0) {
		    return new Boolean(true);
		}

		else {
		    return new Boolean(false);
		}
	}
	throw new UnsupportedTypeException("BasicToBooleanInputTransfer cannot handle type: ");
    }


    protected void finalize() throws Throwable {

	// Runs when the collector reclaims the instance, so the count covers instances not yet
	// finalized.
	refCount--;
    }

    public static int getRefCount() {

	return refCount;
    }

    public static void setRefCount(int c) {

	refCount = c;
    }


    private void readObject(ObjectInputStream s)
	throws ClassNotFoundException, IOException {

	s.defaultReadObject();

	refCount++;
    }

}
