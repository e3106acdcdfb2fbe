/*
 * Thrown by VJKernel when source isn't out or destination isn't in.
 */
package com.sun.jpropub.vj.vjcomp;

public class InvalidPortTypeException extends Exception {

    public InvalidPortTypeException() {
	super();
    }

    public InvalidPortTypeException(String msg) {
	super(msg);
    }
}
