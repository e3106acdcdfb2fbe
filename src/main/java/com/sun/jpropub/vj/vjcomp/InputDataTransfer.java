package com.sun.jpropub.vj.vjcomp;

import sunw.io.Serializable;

/**
 * The transfer object of an input port: it names the types the port
 * accepts and turns an arriving message into the port's data type.
 */
public interface InputDataTransfer extends Serializable {

    public Class[] getInputTransferTypes();

    public Class getDataType();

    public boolean isInputTransferTypeSupported(Class type);

    /**
     * The result is in the type getDataType() names; an unusable message throws
     * UnsupportedTypeException instead.
     */
    public Object getInputTransferData(Object data) throws UnsupportedTypeException;
}
