/*
 * Converts a VJFieldValues message into the value an output port asks for: the message itself, or
 * its first value as a String, Double, Float, Long or Integer. The constructor fills a six-entry
 * table of supported classes in a fixed order, which isOutputTransferTypeSupported scans and
 * getOutputTransferData tests one by one. Construction and finalization update a static refCount
 * shared by all instances.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpropub.vj.vjcomp.InvalidDataTypeException;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.UnsupportedTypeException;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import sunw.io.Serializable;

public class VJFieldValuesToBasicOutputTransfer implements Serializable, OutputDataTransfer {
  public VJFieldValuesToBasicOutputTransfer() {
    try {
      // The index order is what getOutputTransferData relies on: 0 VJFieldValues, 1 String, 2
      // Double, 3 Float, 4 Long, 5 Integer.
      transferTypes = new Class[6];
      transferTypes[0] = Class.forName("com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues");
      transferTypes[1] = Class.forName("java.lang.String");
      transferTypes[5] = Class.forName("java.lang.Integer");
      transferTypes[4] = Class.forName("java.lang.Long");
      transferTypes[3] = Class.forName("java.lang.Float");
      transferTypes[2] = Class.forName("java.lang.Double");
      numTypes = 6;
      dataType = transferTypes[0];
    }
    catch (Exception e) { };

    refCount++;
  }

  public Class[] getOutputTransferTypes() {  return transferTypes; }
  public Class getDataType() {  return dataType; }

  public boolean isOutputTransferTypeSupported(Class transType) {
    for(int i=0 ; i<numTypes ; i++)
      if(VJClassUtil.isAssignable(transferTypes[i], transType))
        return true;
    return false;
  }


  public Object getOutputTransferData(Object sourceData, Class transType)
                      throws InvalidDataTypeException, UnsupportedTypeException {
    // A null sourceData throws a NullPointerException here, before any type check.
    Class sourceType = sourceData.getClass();
    if(!VJClassUtil.isAssignable(sourceType, dataType))
      throw new InvalidDataTypeException(sourceType.getName() +
                          " unsupported by VJFieldValuesStrValOutputTransfer");

    VJFieldValues fv = (VJFieldValues) sourceData;
    Object [] val = fv.getValues();

    // A request for the VJFieldValues type returns the object unchanged, even when it holds no
    // values.
    if(VJClassUtil.isAssignable(transType, transferTypes[0]))
      return fv;
    
    // Every other target type reads only val[0], which must be a String.
    if(val == null || val.length < 1)
      return null;
    if(!VJClassUtil.isAssignable(val[0].getClass(), transferTypes[1]))
      throw new InvalidDataTypeException(" Expecting VJFieldValues with first value as String");

    String stringMsg = (String) val[0];

    if(VJClassUtil.isAssignable(transType, transferTypes[1]))
      return stringMsg;

    // The numeric constructors parse the string, so a value such as "42" asked for as Long gives
    // 42L, and a non-numeric string throws NumberFormatException.
    if(VJClassUtil.isAssignable(transType, transferTypes[2]))
      return new Double(stringMsg);

    if(VJClassUtil.isAssignable(transType, transferTypes[3]))
      return new Float(stringMsg);

    if(VJClassUtil.isAssignable(transType, transferTypes[4]))
      return new Long(stringMsg);

    if(VJClassUtil.isAssignable(transType, transferTypes[5]))
      return new Integer(stringMsg);

    throw new UnsupportedTypeException("VJFieldValuesStrValOutput:Unsupported output type");

  }
  /**
   * Balances the increment in the constructor, so refCount counts instances not yet finalized.
   */
  protected void finalize() throws Throwable{
  	refCount--;
  }
  public static int getRefCount() {
	return refCount;
  }
  public static void setRefCount(int i) {
	refCount = i;
  }
  Class[] transferTypes;
  Class dataType;
  int numTypes;		// number of entries in the transferTypes array
  static int refCount;
}
