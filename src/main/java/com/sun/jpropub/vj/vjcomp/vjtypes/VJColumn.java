package com.sun.jpropub.vj.vjcomp.vjtypes;

/**
 * A named column of values that all have one type.
 */
public interface VJColumn extends VJFieldValues {

    /**
     * The class shared by every value in the column.
     */
    public Class getType();
}
