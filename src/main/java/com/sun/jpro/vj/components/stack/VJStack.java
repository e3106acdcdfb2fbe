/*
 * Keeps incoming messages in a Vector and releases them last-in-first-out as a stack or
 * first-in-first-out as a queue. Push, pop and the pop output are the static ports; top, top
 * output, clear, empty and empty output exist only once setDeployPorts creates them from their
 * ids, and getDeployPorts reports the ids back so the set of dynamic ports can be saved and
 * rebuilt. receiveMessage identifies a port by comparing it with the entries of myPorts, so each
 * id has at most one port.
 */
package com.sun.jpro.vj.components.stack;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.util.Vector;

import sunw.io.Serializable;

/**
 * A stack (type 0) or queue (type 1) of messages. Push, pop and the
 * popped output are its static ports; the port page adds the others by
 * the ids below.
 */
public class VJStack extends VJComponent implements Serializable {

    static final long serialVersionUID = 2749118440513393407L;

    /**
     * These ids index myPorts; they are not the framework's port indexes, which receiveMessage
     * maps to an id by comparing port objects.
     */
    static final int PUSH_PORT      = 0;
    static final int POP_PORT       = 1;
    static final int POP_OUT_PORT   = 2;
    static final int TOP_PORT       = 3;
    static final int TOP_OUT_PORT   = 4;
    static final int CLEAR_PORT     = 5;
    static final int EMPTY_PORT     = 6;
    static final int EMPTY_OUT_PORT = 7;
    static final int MAX_PORTS      = 8;

    public static final int STACK = 0;
    public static final int QUEUE = 1;

    /**
     * A null entry means the port with that id has not been created; send and setDeployPorts check
     * for this.
     */
    VJPort[] myPorts = new VJPort[MAX_PORTS];
    /**
     * Filled only by getDeployPorts(); the indexed getter reads the array from the last such call
     * and gives -1 past its end or before any call.
     */
    int[] dynamicPorts;
    private int componentType = STACK;
    private Vector elements = new Vector();

    public VJStack() {
	setTransitional(true);
    }

    public void VJComponentInit(String nm) {
	try {
	    myPorts[PUSH_PORT] = new VJPort(this, new VJDynamicInputTransfer());
	    myPorts[POP_PORT] = new VJPort(this, new VJDynamicInputTransfer());
	    myPorts[POP_OUT_PORT] = new VJPort(this, new VJDynamicOutputTransfer());
	    super.VJComponentInit(null, new VJPort[] { myPorts[PUSH_PORT], myPorts[POP_PORT],
						       myPorts[POP_OUT_PORT] }, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJStack exception in VJComponentInit " + e);
	}
    }

    public int getComponentType() {
	return componentType;
    }

    public void setComponentType(int t) {
	componentType = t;
    }

    private void send(int id, Object msg) {
	if (myPorts[id] == null) return;
	try {
	    myPorts[id].sendMessage(msg);
	} catch (Exception e) {
	    ConsoleWarning.print("VJStack exception during sendMessage " + e);
	}
    }

    // The element that pop or top/front takes: the last one of a stack, the first of a queue
    private int headIndex() {
	// E.g. with elements A, B, C a stack uses index 2 (C) and a queue index 0 (A); callers check
	// for an empty Vector first, since an empty stack would give -1.
	return (componentType == QUEUE) ? 0 : elements.size() - 1;
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	if (port == myPorts[PUSH_PORT]) {
	    elements.addElement(msg);
	} else if (port == myPorts[POP_PORT]) {
	    if (elements.isEmpty()) return;
	    Object o = elements.elementAt(headIndex());
	    // headIndex is computed again after reading, which gives the same index because nothing
	    // changed in between.
	    elements.removeElementAt(headIndex());
	    send(POP_OUT_PORT, o);
	} else if (port == myPorts[TOP_PORT]) {
	    if (!elements.isEmpty())
		send(TOP_OUT_PORT, elements.elementAt(headIndex()));
	} else if (port == myPorts[CLEAR_PORT]) {
	    elements.removeAllElements();
	} else if (port == myPorts[EMPTY_PORT]) {
	    // Answers with whether the Vector is empty at this moment, as a Boolean.
	    send(EMPTY_OUT_PORT, new Boolean(elements.isEmpty()));
	}
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    public int getDeployPorts(int i) {
	if (dynamicPorts != null && i < dynamicPorts.length)
	    return dynamicPorts[i];
	return -1;
    }

    public void setDeployPorts(int index, int value) {
    }

    // The ids of the dynamic ports, in port order
    public int[] getDeployPorts() {
	int total = getNumberOfPorts();
	int statics = getNumberOfStaticPorts();
	// Without dynamic ports it returns null and leaves dynamicPorts as it was.
	if (total == statics) return null;
	dynamicPorts = new int[total - statics];
	for (int i = statics; i < total; i++) {
	    VJPort port = getPortAt(i);
	    // Each dynamic port is matched by identity against myPorts to recover its id; e.g. with 3
	    // static ports and TOP then TOP_OUT added, the result is {3, 4}.
	    for (int id = 0; id < MAX_PORTS; id++)
		if (port == myPorts[id]) dynamicPorts[i - statics] = id;
	}
	return dynamicPorts;
    }

    // Add the ports of the given ids that are not there yet, in the same order
    public void setDeployPorts(int[] ports) {
	if (ports == null) return;
	try {
	    for (int i = 0; i < ports.length; i++) {
		int id = ports[i];
		// Ids out of range or already created are skipped, so repeating a call adds no duplicates.
		if (id < 0 || id >= MAX_PORTS || myPorts[id] != null) continue;
		// The three output ids get an output transfer, the rest an input one.
		if (id == POP_OUT_PORT || id == TOP_OUT_PORT || id == EMPTY_OUT_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicOutputTransfer());
		else
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    // An exception ends the loop, so ids after the failing one are not added.
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
