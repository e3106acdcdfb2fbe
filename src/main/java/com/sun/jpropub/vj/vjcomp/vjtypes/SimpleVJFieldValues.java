/*
 * Holds a name and the given array of values; getValues returns that same array reference.
 */
package com.sun.jpropub.vj.vjcomp.vjtypes;

public class SimpleVJFieldValues implements VJFieldValues {

    private static final long serialVersionUID = 3047520911713455466L;
    protected String name;
    protected Object[] values;

    public SimpleVJFieldValues(String name, Object[] values) {
	this.name = name;
	this.values = values;
    }

    public String getName() {
	return name;
    }

    public Object[] getValues() {
	return values;
    }

    public String toString() {
	// Example: name "x" with values {1, 2} gives "x: 1, 2". A null name prints as "null", and null
	// or empty values leave only the name.
	StringBuffer sb = new StringBuffer(String.valueOf(name));
	for (int i = 0; values != null && i < values.length; i++)
	    sb.append(i == 0 ? ": " : ", ").append(values[i]);
	return sb.toString();
    }
}
