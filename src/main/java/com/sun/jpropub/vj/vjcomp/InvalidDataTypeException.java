/*
 * Checked exception carrying an optional detail message.
 */
package com.sun.jpropub.vj.vjcomp;

public class InvalidDataTypeException extends Exception {

    public InvalidDataTypeException() {
	super();
    }

    public InvalidDataTypeException(String msg) {
	super(msg);
    }
}
