/*
 * Adds a declared element type to a named list of values; the constructor stores the type without
 * checking the values against it.
 */
package com.sun.jpropub.vj.vjcomp.vjtypes;

public class SimpleVJColumn extends SimpleVJFieldValues implements VJColumn {

    private static final long serialVersionUID = -6710530520419713287L;
    protected Class type;

    public SimpleVJColumn(String name, Class type, Object[] values) {
	super(name, values);
	this.type = type;
    }

    public Class getType() {
	return type;
    }
}
