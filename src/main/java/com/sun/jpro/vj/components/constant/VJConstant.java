package com.sun.jpro.vj.components.constant;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import sunw.io.Serializable;

/**
 * The VJConstant component sends its constant value out of its output
 * port whenever its trigger port gets a message. An optional set value
 * port replaces the constant.
 */
public class VJConstant extends VJComponent implements Serializable {

    static final long serialVersionUID = -5265766001425000331L;

    /** Port ids, the same as the ports' indexes while all three exist. */
    static final int TRIGGER_PORT   = 0;
    static final int OUTPUT_PORT    = 1;
    static final int SET_VALUE_PORT = 2;

    /**
     * The set value slot is null whenever that port is absent.
     */
    private VJPort[] customPorts = new VJPort[3];
    private String constant = "";

    public VJConstant() {
	setTransitional(true);
    }

    public void VJComponentInit(String nm) {
	try {
	    // Same port order as specified in VJComponentInfo
	    customPorts[TRIGGER_PORT] = new VJPort(this, new VJTriggerInputTransfer());
	    customPorts[OUTPUT_PORT] = new VJPort(this, new StringToBasicOutputTransfer());
	    // Only the trigger and output ports are static. The set value port is added later as a
	    // dynamic port.
	    VJPort[] ports = { customPorts[TRIGGER_PORT], customPorts[OUTPUT_PORT] };
	    VJComponentInit(null, ports, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJConstant exception in VJComponentInit " + e);
	    ConsoleWarning.printStackTrace(e);
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	// Ports are matched by object, so the set value port is found whatever index it gets.
	if (port == customPorts[TRIGGER_PORT]) {
	    try {
		customPorts[OUTPUT_PORT].sendMessage(constant);
	    } catch (Exception e) {
		ConsoleWarning.print("VJConstant exception during sendMessage " + e);
	    }
	} else if (port == customPorts[SET_VALUE_PORT]) {
	    // Expects the String that this port's string transfer produces; null is stored as "".
	    setConstant((String) msg);
	}
    }

    public String getConstant() {
	return constant;
    }

    public void setConstant(String c) {
	// Null is stored as "", so a trigger never sends null.
	constant = (c == null) ? "" : c;
    }

    public boolean isSetValuePortPresent() {
	return customPorts[SET_VALUE_PORT] != null;
    }

    /**
     * Adding when present, or removing when absent, does nothing.
     */
    public void setSetValuePortPresent(boolean present) {
	try {
	    if (present && customPorts[SET_VALUE_PORT] == null) {
		customPorts[SET_VALUE_PORT] = new VJPort(this, new BasicToStringInputTransfer());
		addDynamicPort(customPorts[SET_VALUE_PORT]);
	    } else if (!present && customPorts[SET_VALUE_PORT] != null) {
		removeDynamicPort(customPorts[SET_VALUE_PORT]);
		// The slot is cleared only after the removal succeeds.
		customPorts[SET_VALUE_PORT] = null;
	    }
	} catch (Exception e) {
	    ConsoleWarning.printStackTrace(e);
	}
    }

    /**
     *  The customizer accesses custom ports through this method.
     */
    VJPort[] getCustomPorts() {
	return customPorts;
    }
}
