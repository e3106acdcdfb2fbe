/*
 * Turns an OurChoice into a VJComponent whose one static output port sends the data value paired
 * with the selected item. A send happens on a user selection (through itemSelected), on a trigger,
 * and after a select message picks an item. Items come in through the add port, and keyValues and
 * dataValues grow alongside the choice's own items. Optional ports are kept in myPorts by id, and
 * getDeployPorts and setDeployPorts record and rebuild them the same way VJCheckBox does.
 */
package com.sun.jpro.vj.components.choice;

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
 * A VJComponent Choice. Each item shown (a key) has a data value; a
 * selection, or a trigger, sends the data value of the selected item.
 * The port page adds the other ports by the ids below.
 */
public class VJChoice extends VJComponent implements ChoiceListener, Serializable {

    static final long serialVersionUID = -4436474432386545357L;

    static final int TRIGGER_PORT = 0;	// custom port ids
    static final int ENABLE_PORT  = 1;
    static final int VISIBLE_PORT = 2;
    static final int ADD_PORT     = 3;
    /**
     * Ids 4 and 5 have no port here; setDeployPorts skips them.
     */
    static final int SELECT_PORT  = 6;
    static final int MAX_PORTS    = 7;

    /**
     * Slots stay null until setDeployPorts creates the port for that id.
     */
    VJPort[] myPorts = new VJPort[MAX_PORTS];
    int[] dynamicPorts;
    OurChoice choice;
    private VJPort outPort;
    /**
     * Parallel to dataValues and to the choice's items: index i holds the key shown for item i.
     */
    private Vector keyValues = new Vector();
    private Vector dataValues = new Vector();

    public VJChoice() {
	super();
    }

    public void VJComponentInit(String nm) {
	choice = new OurChoice();
	setTransitional(true);
	try {
	    outPort = new VJPort(this, new StringToBasicOutputTransfer());
	    super.VJComponentInit(choice, new VJPort[] { outPort }, choice);
	    choice.addChoiceListener(this);
	} catch (Exception e) {
	    ConsoleWarning.print("Couldn't initialize Choice: " + e.getMessage());
	}
    }

    public Vector getKeyValuesVector() {
	return keyValues;
    }

    public Vector getDataValuesVector() {
	return dataValues;
    }

    // Add an item shown as key that sends value
    void addItem(String key, String value) {
	// Appending to all three together keeps the indexes aligned, so index i means the same item in
	// each.
	keyValues.addElement(key);
	dataValues.addElement(value);
	choice.addItem(key);
    }

    private void sendValue() {
	int i = choice.getSelectedIndex();
	// Nothing is sent when there is no selection (-1) or the index has no data value.
	if (i < 0 || i >= dataValues.size()) return;
	try {
	    outPort.sendMessage(dataValues.elementAt(i));
	} catch (Exception e) {
	    ConsoleWarning.print("Exception when sending message: " + e.getMessage());
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	if (port == myPorts[TRIGGER_PORT]) {
	    sendValue();
	} else if (port == myPorts[ENABLE_PORT]) {
	    choice.enable(((Boolean) msg).booleanValue());
	} else if (port == myPorts[VISIBLE_PORT]) {
	    choice.show(((Boolean) msg).booleanValue());
	} else if (port == myPorts[ADD_PORT]) {
	    VJFieldValues f = (VJFieldValues) msg;
	    Object[] v = f.getValues();
	    // Example: field values named "Red" with values {"1"} add key "Red" that sends "1". With
	    // null or empty values, the key itself is also the data.
	    addItem(f.getName(), (v == null || v.length == 0) ? f.getName() : String.valueOf(v[0]));
	} else if (port == myPorts[SELECT_PORT]) {
	    // indexOf compares with equals, so the first item whose key equals the message is chosen;
	    // a message that matches no key is ignored.
	    int i = keyValues.indexOf(msg);
	    if (i >= 0) {
		// Choice.select raises no AWT item event, so the value is sent here explicitly.
		choice.select(i);
		sendValue();
	    }
	}
    }

    public void itemSelected(ChoiceEvent e) {
	sendValue();
    }

    /**
     * Reshape, enable and visibility changes need no action.
     */
    public void componentChanged(ChoiceEvent e) {
    }

    public void loadTransient(String s) {
	// Re-registers the listener after loading, because OurChoice keeps its listeners in a
	// transient field.
	choice.addChoiceListener(this);
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    /**
     * Reads the array last built by getDeployPorts; returns -1 if there is none or i is out of
     * range.
     */
    public int getDeployPorts(int i) {
	if (dynamicPorts != null && i < dynamicPorts.length)
	    return dynamicPorts[i];
	return -1;
    }

    /**
     * Ignores its arguments; rebuilding goes through setDeployPorts(int[]).
     */
    public void setDeployPorts(int index, int value) {
    }

    // The ids of the dynamic ports, in port order
    public int[] getDeployPorts() {
	// Example: 4 ports with 1 static give 3 ids, for the ports at indexes 1 through 3.
	int total = getNumberOfPorts();
	int statics = getNumberOfStaticPorts();
	if (total == statics) return null;
	dynamicPorts = new int[total - statics];
	for (int i = statics; i < total; i++) {
	    VJPort port = getPortAt(i);
	    // A port found in no slot leaves its entry at 0, the TRIGGER_PORT id.
	    for (int id = 0; id < MAX_PORTS; id++)
		if (port == myPorts[id]) dynamicPorts[i - statics] = id;
	}
	return dynamicPorts;
    }

    // Rebuild the dynamic ports from their ids, in the same order
    public void setDeployPorts(int[] ports) {
	// A null list means there are no dynamic ports.
	if (ports == null) return;
	try {
	    for (int i = 0; i < ports.length; i++) {
		int id = ports[i];
		// The id chooses the transfer: any value for trigger, Boolean for enable and visible,
		// field values for add, String for select. Other ids add nothing.
		if (id == TRIGGER_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		else if (id == ENABLE_PORT || id == VISIBLE_PORT)
		    myPorts[id] = new VJPort(this, new BasicToBooleanInputTransfer());
		else if (id == ADD_PORT)
		    myPorts[id] = new VJPort(this, new BasicToVJFieldValuesInputTransfer());
		else if (id == SELECT_PORT)
		    myPorts[id] = new VJPort(this, new BasicToStringInputTransfer());
		else
		    continue;
		// Adding in list order restores the port order that getDeployPorts recorded.
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    // An exception ends the loop; ports already added remain.
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
