package com.sun.jpropub.vj.vjcomp;

import sunw.io.Serializable;

/**
 * The <code>VJDynamicObject</code> class represents an INTERNAL
 * object that carries a data object together with an
 * <code>OutputDataTransfer</code>.
 * 
 * @see com.sun.jpropub.vj.vjcomp.VJNetPortComponent
 * @see java.lang.Object
 */
public class VJDynamicObject implements Serializable {

   /**
    * Fixed for serialization compatibility. Both fields are transient, so a deserialized instance
    * has null data and a null transfer.
    */
   private static final long serialVersionUID = 1604292087409827432L;

   // The underlying data object to be transfer.
    protected transient Object data;
    protected transient OutputDataTransfer outTransfer;

    /**
     * Constructs a new <code>VJDynamicObject</code>.
     */
    public VJDynamicObject(Object data, OutputDataTransfer o) {
        this.data = data;
        this.outTransfer = o;
    }

    /**
     * Construct a new <code>VJDynamicObject</code> object
     * with the <code>OutputDataTransfer</code> as null.
     */
    public VJDynamicObject(Object data) {
        this(data, null);
    }
    
    /**
     * Returns the <code>data</code> object contained
     * in this dynamic object.
     */
    public Object getData() {
        return data;
    }

    /**
     * Returns the <code>OutputDataTransfer</code> object
     * contained in this <code>DynamicObject</code>
     * object.
     */
    public OutputDataTransfer getOutputTransferObject() {
        return outTransfer;
    }

    /**
     * Returns a <code>String</code> representation of this
     * dynamic object.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // Prints the runtime classes rather than the values, and "null" for an absent part, so
        // this method never throws on null fields.
        sb.append("VJDynamicObject has Message of type: " + (data == null ? null : data.getClass()) +
                  " and out trnsfr of type: " + (outTransfer == null ? null : outTransfer.getClass()));

        return sb.toString();
    }
}
