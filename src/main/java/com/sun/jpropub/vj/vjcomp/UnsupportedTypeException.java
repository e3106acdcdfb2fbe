/*
 * A checked exception that the transfer classes throw for a type they cannot convert.
 */
package com.sun.jpropub.vj.vjcomp;

public class UnsupportedTypeException extends Exception {

    public UnsupportedTypeException() {
	super();
    }

    public UnsupportedTypeException(String msg) {
	super(msg);
    }
}
