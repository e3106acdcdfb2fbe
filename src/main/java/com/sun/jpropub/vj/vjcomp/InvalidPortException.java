/*
 * Thrown by VJKernel for missing, foreign, identical or already-connected ports.
 */
package com.sun.jpropub.vj.vjcomp;

public class InvalidPortException extends Exception {

    public InvalidPortException() {
	super();
    }

    public InvalidPortException(String msg) {
	super(msg);
    }
}
