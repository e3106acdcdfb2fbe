package com.sun.jpropub.vj.vjcomp.vjtypes;

import sunw.io.Serializable;

/**
 * A named list of values, such as the fields of one record.
 */
public interface VJFieldValues extends Serializable {

    /**
     * The name of the list, such as a record or column name.
     */
    public String getName();

    /**
     * The values in order. The simple implementation may hold null here.
     */
    public Object[] getValues();
}
