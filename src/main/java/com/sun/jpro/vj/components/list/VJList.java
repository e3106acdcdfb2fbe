/*
 * List component with two static ports, the output and the add input, and optional dynamic ports
 * built from ids. Items are held in three parallel sequences, the shown rows, keyValues and
 * dataValues, so index i means the same item in all three. Each add, delete or clear updates all
 * three together, and sendValue reads the data value at the selected index.
 */
package com.sun.jpro.vj.components.list;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToVJFieldValuesInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.vjtypes.VJFieldValues;

import java.util.Vector;

import sunw.io.Serializable;

/**
 * A VJComponent List. Each item shown (a key) has a data value; a
 * selection, or a trigger, sends the data value of the selected item.
 * Its input adds items. The port page adds the other ports by the ids
 * below.
 */
public class VJList extends VJComponent implements ListListener, Serializable {

    static final long serialVersionUID = 2181592958347745376L;

    /**
     * Static ports are numbered by position, and custom ports by their id into myPorts; the two
     * numberings are separate, so 0 means the output port in one and the trigger in the other.
     */
    static final int OUT_PORT = 0;	// static port indices
    static final int ADD_PORT = 1;

    static final int TRIGGER_PORT = 0;	// custom port ids
    static final int ENABLE_PORT  = 1;
    static final int VISIBLE_PORT = 2;
    static final int DELETE_PORT  = 4;
    static final int CLEAR_PORT   = 5;
    static final int SELECT_PORT  = 6;
    /**
     * Id 3 has no port kind in setDeployPorts, so its slot is never filled.
     */
    static final int MAX_PORTS    = 7;

    VJPort[] myPorts = new VJPort[MAX_PORTS];
    int[] dynamicPorts;
    OurList list;
    /**
     * keyValues and dataValues must stay the same length as the list's rows; a change to one must
     * be made to the other two.
     */
    private Vector keyValues = new Vector();
    private Vector dataValues = new Vector();

    public VJList() {
	super();
    }

    public void VJComponentInit(String nm) {
	list = new OurList(4);
	setTransitional(true);
	try {
	    // The order in this array fixes the static indices: output first, add second.
	    VJPort[] ports = { new VJPort(this, new StringToBasicOutputTransfer()),
			       new VJPort(this, new BasicToVJFieldValuesInputTransfer()) };
	    super.VJComponentInit(list, ports, list);
	    list.addListListener(this);
	} catch (Exception e) {
	    ConsoleWarning.print("Couldn't initialize List: " + e.getMessage());
	}
    }

    public Vector getKeyValuesVector() {
	return keyValues;
    }

    public Vector getDataValuesVector() {
	return dataValues;
    }

    private void sendValue() {
	// With no selection, getSelectedIndex gives -1, and nothing is sent.
	int i = list.getSelectedIndex();
	if (i < 0 || i >= dataValues.size()) return;
	try {
	    getPortAt(OUT_PORT).sendMessage(dataValues.elementAt(i));
	} catch (Exception e) {
	    ConsoleWarning.print("Exception when sending message: " + e.getMessage());
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	// The add port is found by its index, and the dynamic ports by comparing the port object with
	// the slots.
	if (portIndex == ADD_PORT) {
	    VJFieldValues f = (VJFieldValues) msg;
	    Object[] v = f.getValues();
	    keyValues.addElement(f.getName());
	    // The data value is the first value as a string, or else the name; for example, name Red
	    // with values [#f00] stores key Red and data #f00, and with no values both are Red.
	    dataValues.addElement((v == null || v.length == 0) ? f.getName() : String.valueOf(v[0]));
	    list.add(f.getName());
	} else if (port == myPorts[TRIGGER_PORT]) {
	    sendValue();
	} else if (port == myPorts[ENABLE_PORT]) {
	    list.enable(((Boolean) msg).booleanValue());
	} else if (port == myPorts[VISIBLE_PORT]) {
	    list.show(((Boolean) msg).booleanValue());
	} else if (port == myPorts[DELETE_PORT]) {
	    // Only the first item with that key is removed when keys repeat.
	    int i = keyValues.indexOf(msg);
	    if (i >= 0) {
		keyValues.removeElementAt(i);
		dataValues.removeElementAt(i);
		list.remove(i);
	    }
	} else if (port == myPorts[CLEAR_PORT]) {
	    keyValues.removeAllElements();
	    dataValues.removeAllElements();
	    list.removeAll();
	} else if (port == myPorts[SELECT_PORT]) {
	    int i = keyValues.indexOf(msg);
	    if (i >= 0) {
		// In AWT, calling select from code does not raise an item event, so the value is sent here
		// directly.
		list.select(i);
		sendValue();
	    }
	}
    }

    public void itemSelected(ListEvent e) {
	sendValue();
    }

    public void componentChanged(ListEvent e) {
    }

    public void loadTransient(String s) {
	// The listener list of OurList is transient, so this is needed again after deserialization.
	list.addListListener(this);
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    /**
     * Returns the id cached by the last getDeployPorts(), or -1 if that array was never built or i
     * is out of range.
     */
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
	// Static ports come first, so only those past them are mapped; for example, 4 ports with 2
	// static give an array of 2 holding the ids of ports 2 and 3.
	if (total == statics) return null;
	dynamicPorts = new int[total - statics];
	for (int i = statics; i < total; i++) {
	    VJPort port = getPortAt(i);
	    for (int id = 0; id < MAX_PORTS; id++)
		if (port == myPorts[id]) dynamicPorts[i - statics] = id;
	}
	return dynamicPorts;
    }

    // Rebuild the dynamic ports from their ids, in the same order
    public void setDeployPorts(int[] ports) {
	if (ports == null) return;
	try {
	    for (int i = 0; i < ports.length; i++) {
		int id = ports[i];
		// Trigger and clear take any message, enable and visible take booleans, and delete and
		// select take a key string; any other id is skipped without adding a port.
		if (id == TRIGGER_PORT || id == CLEAR_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		else if (id == ENABLE_PORT || id == VISIBLE_PORT)
		    myPorts[id] = new VJPort(this, new BasicToBooleanInputTransfer());
		else if (id == DELETE_PORT || id == SELECT_PORT)
		    myPorts[id] = new VJPort(this, new BasicToStringInputTransfer());
		else
		    continue;
		// Ports are added in array order, so getDeployPorts returns the ids in the same order.
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    // An exception stops the loop, and the ports already added stay.
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
