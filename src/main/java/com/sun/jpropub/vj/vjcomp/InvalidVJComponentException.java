/*
 * A checked exception that adds nothing to Exception beyond an optional message.
 */
package com.sun.jpropub.vj.vjcomp;

public class InvalidVJComponentException extends Exception {

    public InvalidVJComponentException() {
	super();
    }

    public InvalidVJComponentException(String msg) {
	super(msg);
    }
}
