/*
 * A checked exception; VJPort.sendMessage wraps the first failed arc delivery's message in it.
 */
package com.sun.jpropub.vj.vjcomp;

public class UnableToDeliverException extends Exception {

    public UnableToDeliverException() {
	super();
    }

    public UnableToDeliverException(String msg) {
	super(msg);
    }
}
