/*
 * Turns a CheckBox into a VJComponent whose one static output port sends checkedValue or
 * uncheckedValue, chosen by the box's state. A send happens on each user toggle (through
 * stateChanged), on a trigger message, and after a state message sets the box. Optional input
 * ports are kept in myPorts by id. getDeployPorts records the ids of the dynamic ports in port
 * order, and setDeployPorts rebuilds ports from such a list.
 */
package com.sun.jpro.vj.components.checkbox;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import sunw.io.Serializable;

/**
 * A VJComponent Checkbox: each change of its state, and each trigger,
 * sends the value that goes with the current state. The port page adds
 * the other ports by the ids below.
 */
public class VJCheckBox extends VJComponent implements CheckBoxListener, Serializable {

    static final long serialVersionUID = 4907326402931776012L;

    /**
     * These ids index myPorts and are the values getDeployPorts records; they are not port
     * indexes.
     */
    static final int TRIGGER_PORT   = 0;	// custom port ids
    static final int ENABLE_PORT    = 1;
    static final int VISIBLE_PORT   = 2;
    static final int LABEL_PORT     = 3;
    static final int STATE_PORT     = 4;
    static final int CHECKED_PORT   = 5;
    static final int UNCHECKED_PORT = 6;
    static final int MAX_PORTS      = 7;

    /**
     * A null slot is a port that was never added, so receiveMessage never matches it.
     */
    VJPort[] myPorts = new VJPort[MAX_PORTS];
    int[] dynamicPorts;
    CheckBox checkbox;
    private VJPort outPort;
    /**
     * Sent as-is. With the defaults, a checked box sends "true" and an unchecked one sends
     * "false".
     */
    private String checkedValue = "true";
    private String uncheckedValue = "false";

    public VJCheckBox() {
	super();
    }

    public void VJComponentInit(String nm) {
	checkbox = new CheckBox("Checkbox");
	setTransitional(true);
	try {
	    outPort = new VJPort(this, new StringToBasicOutputTransfer());
	    super.VJComponentInit(checkbox, new VJPort[] { outPort }, checkbox);
	    // The listener is registered only if the superclass init succeeds; otherwise user toggles
	    // send nothing.
	    checkbox.addCheckBoxListener(this);
	} catch (Exception e) {
	    ConsoleWarning.print("Couldn't initialize Checkbox: " + e.getMessage());
	}
    }

    public String getCheckedValue() {
	return checkedValue;
    }

    public void setCheckedValue(String s) {
	checkedValue = s;
    }

    public String getUncheckedValue() {
	return uncheckedValue;
    }

    public void setUncheckedValue(String s) {
	uncheckedValue = s;
    }

    private void sendValue() {
	try {
	    outPort.sendMessage(checkbox.getState() ? checkedValue : uncheckedValue);
	} catch (Exception e) {
	    ConsoleWarning.print("Exception when sending message: " + e.getMessage());
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	// Ports are matched by identity rather than by index, because a dynamic port's index depends
	// on the order the ports were added.
	if (port == myPorts[TRIGGER_PORT]) {
	    sendValue();
	} else if (port == myPorts[ENABLE_PORT]) {
	    // The cast needs a Boolean message; setDeployPorts gives the enable, visible and state
	    // ports a boolean input transfer.
	    checkbox.enable(((Boolean) msg).booleanValue());
	} else if (port == myPorts[VISIBLE_PORT]) {
	    checkbox.show(((Boolean) msg).booleanValue());
	} else if (port == myPorts[LABEL_PORT]) {
	    checkbox.setLabel((String) msg);
	} else if (port == myPorts[STATE_PORT]) {
	    // setState does not raise an AWT item event, so the new value is sent here explicitly.
	    checkbox.setState(((Boolean) msg).booleanValue());
	    sendValue();
	} else if (port == myPorts[CHECKED_PORT]) {
	    checkedValue = (String) msg;
	} else if (port == myPorts[UNCHECKED_PORT]) {
	    uncheckedValue = (String) msg;
	}
    }

    public void stateChanged(CheckBoxEvent e) {
	sendValue();
    }

    /**
     * Reshape, enable and visibility changes need no action here.
     */
    public void componentChanged(CheckBoxEvent e) {
    }

    public void loadTransient(String s) {
	// Re-registers the listener after loading, because CheckBox keeps its listeners in a transient
	// field; without this, user toggles would stop sending.
	checkbox.addCheckBoxListener(this);
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    /**
     * Reads the array last built by getDeployPorts, and returns -1 if there is none or i is past
     * its end.
     */
    public int getDeployPorts(int i) {
	if (dynamicPorts != null && i < dynamicPorts.length)
	    return dynamicPorts[i];
	return -1;
    }

    /**
     * Ignores its arguments; ports are rebuilt only through setDeployPorts(int[]).
     */
    public void setDeployPorts(int index, int value) {
    }

    // The ids of the dynamic ports, in port order
    public int[] getDeployPorts() {
	// Example: with 3 ports, 1 of them static, the result has 2 ids, for the ports at indexes 1
	// and 2.
	int total = getNumberOfPorts();
	int statics = getNumberOfStaticPorts();
	if (total == statics) return null;
	dynamicPorts = new int[total - statics];
	for (int i = statics; i < total; i++) {
	    VJPort port = getPortAt(i);
	    // A port that matches no myPorts slot leaves its entry at 0, the TRIGGER_PORT id.
	    for (int id = 0; id < MAX_PORTS; id++)
		if (port == myPorts[id]) dynamicPorts[i - statics] = id;
	}
	return dynamicPorts;
    }

    // Rebuild the dynamic ports from their ids, in the same order
    public void setDeployPorts(int[] ports) {
	// A null list means there are no dynamic ports to rebuild.
	if (ports == null) return;
	try {
	    for (int i = 0; i < ports.length; i++) {
		int id = ports[i];
		// The id chooses the transfer: any value for trigger, Boolean for enable, visible and
		// state, String for label and the two values. An unknown id is skipped and adds no port.
		if (id == TRIGGER_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		else if (id == ENABLE_PORT || id == VISIBLE_PORT || id == STATE_PORT)
		    myPorts[id] = new VJPort(this, new BasicToBooleanInputTransfer());
		else if (id == LABEL_PORT || id == CHECKED_PORT || id == UNCHECKED_PORT)
		    myPorts[id] = new VJPort(this, new BasicToStringInputTransfer());
		else
		    continue;
		// Ports are added in list order, so the rebuilt order matches the order getDeployPorts
		// recorded.
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    // An exception ends the loop; ports added before it remain.
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
