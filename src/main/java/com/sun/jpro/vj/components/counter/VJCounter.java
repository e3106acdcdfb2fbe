/*
 * Counts in steps: each trigger sends the current sequence value and then adds the increment to
 * it. The set port replaces the sequence value and the difference port replaces the increment.
 * Setting the initial value property also resets the sequence, so the next trigger sends that
 * value.
 */
package com.sun.jpro.vj.components.counter;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.IntegerToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import sunw.io.Serializable;

/**
 * The sequence generator: each trigger sends the current sequence value
 * and then adds the increment to it.
 */
public class VJCounter extends VJComponent implements Serializable {

    static final long serialVersionUID = 1290384011675021498L;

    /** Port indices, in the order of VJCounterVJComponentInfo. */
    static final int SET_PORT        = 0;
    static final int TRIGGER_PORT    = 1;
    static final int SEQUENCE_PORT   = 2;
    static final int DIFFERENCE_PORT = 3;

    /**
     * Indexed by the port constants. receiveMessage switches on the raw port index, so this order
     * must match the component's port order.
     */
    private VJPort[] ports = new VJPort[4];
    private int initialValue = 0;
    private int incrementValue = 1;
    private int sequenceValue = 0;

    public VJCounter() {
	setTransitional(true);
    }

    public void VJComponentInit(String nm) {
	try {
	    ports[SET_PORT] = new VJPort(this, new BasicToIntegerInputTransfer());
	    ports[TRIGGER_PORT] = new VJPort(this, new VJTriggerInputTransfer());
	    ports[SEQUENCE_PORT] = new VJPort(this, new IntegerToBasicOutputTransfer());
	    ports[DIFFERENCE_PORT] = new VJPort(this, new BasicToIntegerInputTransfer());
	    // The array order fixes the port indexes: set 0, trigger 1, sequence output 2, difference
	    // 3.
	    VJComponentInit(null, ports, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJCounter exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    public void receiveMessage(Object msg, int port) {
	switch (port) {
	case SET_PORT:
	    sequenceValue = ((Integer) msg).intValue();
	    break;
	case TRIGGER_PORT:
	    try {
		// The value is sent before it is advanced. Example: with initial 5 and increment 2,
		// triggers send 5, 7, 9.
		ports[SEQUENCE_PORT].sendMessage(new Integer(sequenceValue));
	    } catch (Exception e) {
		ConsoleWarning.print("VJCounter exception during sendMessage " + e);
	    }
	    // The step happens even if the send failed. The int addition wraps past Integer.MAX_VALUE.
	    sequenceValue += incrementValue;
	    break;
	case DIFFERENCE_PORT:
	    // Zero makes every trigger send the same value, and a negative increment counts down.
	    incrementValue = ((Integer) msg).intValue();
	    break;
	}
    }

    public Integer getInitialValue() {
	return new Integer(initialValue);
    }

    public void setInitialValue(Integer v) {
	initialValue = v.intValue();
	// Resets only the running value; the increment is kept.
	sequenceValue = initialValue;
    }

    public Integer getIncrementValue() {
	return new Integer(incrementValue);
    }

    public void setIncrementValue(Integer v) {
	incrementValue = v.intValue();
    }

    public Integer getSequenceValue() {
	return new Integer(sequenceValue);
    }

    public void setSequenceValue(Integer v) {
	// Unlike setInitialValue, this leaves initialValue alone.
	sequenceValue = v.intValue();
    }
}
