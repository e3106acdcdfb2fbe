/*
 * Checked exception carrying an optional detail message.
 */
package com.sun.jpropub.vj.vjcomp;

public class InvalidMessageException extends Exception {

    public InvalidMessageException() {
	super();
    }

    public InvalidMessageException(String msg) {
	super(msg);
    }
}
