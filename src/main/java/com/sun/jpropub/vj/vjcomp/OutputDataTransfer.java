package com.sun.jpropub.vj.vjcomp;

import sunw.io.Serializable;

/**
 * The transfer object of an output port: it names the types the port
 * can send and turns the port's message into the type an arc asks for.
 */
public interface OutputDataTransfer extends Serializable {

    public Class[] getOutputTransferTypes();

    public Class getDataType();

    public boolean isOutputTransferTypeSupported(Class type);

    /**
     * type is one of getOutputTransferTypes(); bad data and an unsupported type fail with
     * different exceptions.
     */
    public Object getOutputTransferData(Object msg, Class type)
	throws InvalidDataTypeException, UnsupportedTypeException;
}
