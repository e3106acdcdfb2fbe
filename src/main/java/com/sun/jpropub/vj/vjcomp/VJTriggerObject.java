package com.sun.jpropub.vj.vjcomp;

import sunw.io.Serializable;

/**
 * The message a component sends to trigger another; it carries only its source.
 */
public class VJTriggerObject implements Serializable {

    private static final long serialVersionUID = -1148335385402880186L;
    /**
     * Transient, so a deserialized trigger has a null source; only the trigger itself carries
     * meaning.
     */
    private transient Object source;

    public VJTriggerObject(Object source) {
	this.source = source;
    }

    public Object getSource() {
	return source;
    }

    public String toString() {
	return "VJTriggerObject";
    }
}
