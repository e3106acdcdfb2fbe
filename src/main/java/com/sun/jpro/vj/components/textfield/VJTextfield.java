/*
 * Wraps an OurTextfield as a VJComponent with two fixed ports, one sending the field's text and
 * one setting it, plus optional input ports. The component listens to its own field, so Enter
 * sends the text just as a trigger message does. Optional ports live in myPorts by id, and the
 * deploy-port methods turn them into an id array and back, in port order.
 */
package com.sun.jpro.vj.components.textfield;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import sunw.io.Serializable;

/**
 * A VJComponent Text Field: its text is sent on Enter or on a trigger,
 * and set by a message. The port page adds the other ports by the ids
 * below.
 */
public class VJTextfield extends VJComponent implements TextfieldListener, Serializable {

    static final long serialVersionUID = 7497209541315364771L;

    /**
     * SEND_PORT and SET_PORT are positions in the port list, while the ids below index myPorts and
     * do not depend on where a port sits.
     */
    static final int SEND_PORT = 0;	// static port indices
    static final int SET_PORT  = 1;

    static final int TRIGGER_PORT  = 0;	// custom port ids
    static final int ENABLE_PORT   = 1;
    static final int VISIBLE_PORT  = 2;
    static final int CLEAR_PORT    = 4;
    static final int EDITABLE_PORT = 5;
    static final int APPEND_PORT   = 6;
    static final int PREPEND_PORT  = 7;
    static final int INSERT_PORT   = 8;
    static final int MAX_PORTS     = 9;

    VJPort[] myPorts = new VJPort[MAX_PORTS];
    int[] dynamicPorts;
    OurTextfield textfield;

    public VJTextfield() {
	super();
    }

    public void VJComponentInit(String nm) {
	textfield = new OurTextfield("");
	setTransitional(true);
	try {
	    VJPort[] portList = { new VJPort(this, new StringToBasicOutputTransfer()),
				  new VJPort(this, new BasicToStringInputTransfer()) };
	    super.VJComponentInit(textfield, portList, textfield);
	    // This registration is what makes Enter send the text.
	    textfield.addTextfieldListener(this);
	} catch (Exception e) {
	    ConsoleWarning.print("Couldn't initialize Textfield: " + e.getMessage());
	}
    }

    private void sendText() {
	try {
	    getPortAt(SEND_PORT).sendMessage(textfield.getText());
	} catch (Exception e) {
	    ConsoleWarning.print("Exception when sending message: " + e.getMessage());
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	// Read before any change, so append, prepend and insert build on the text as it was.
	String text = textfield.getText();
	// The set port is found by its fixed index, and the optional ports by identity, because their
	// indices depend on the order they were added.
	if (portIndex == SET_PORT) {
	    textfield.setText((String) msg);
	} else if (port == myPorts[TRIGGER_PORT]) {
	    sendText();
	} else if (port == myPorts[ENABLE_PORT]) {
	    textfield.enable(((Boolean) msg).booleanValue());
	} else if (port == myPorts[VISIBLE_PORT]) {
	    textfield.show(((Boolean) msg).booleanValue());
	} else if (port == myPorts[CLEAR_PORT]) {
	    textfield.setText("");
	} else if (port == myPorts[EDITABLE_PORT]) {
	    // Toggles the editable state; the message content is ignored.
	    textfield.setEditable(!textfield.isEditable());
	} else if (port == myPorts[APPEND_PORT]) {
	    textfield.setText(text + (String) msg);
	} else if (port == myPorts[PREPEND_PORT]) {
	    textfield.setText((String) msg + text);
	} else if (port == myPorts[INSERT_PORT]) {
	    // The caret is clamped to the text length, so with text "abcd", caret 2 and message "X",
	    // the field becomes "abXcd".
	    int pos = Math.min(textfield.getCaretPosition(), text.length());
	    textfield.setText(text.substring(0, pos) + (String) msg + text.substring(pos));
	}
    }

    public void textEntered(TextfieldEvent e) {
	sendText();
    }

    public void componentChanged(TextfieldEvent e) {
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    /**
     * Reads the array built by the last getDeployPorts() call, and returns -1 before that or past
     * its end.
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
	// With 4 ports, 2 of them static, and ENABLE then CLEAR added, the result is {1, 4}; with no
	// optional ports, it returns null.
	int total = getNumberOfPorts();
	int statics = getNumberOfStaticPorts();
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
		// The id picks the transfer: VJDynamicInputTransfer for trigger, clear and editable,
		// boolean for enable and visible, string for append, prepend and insert. Any other id is
		// skipped.
		if (id == TRIGGER_PORT || id == CLEAR_PORT || id == EDITABLE_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		else if (id == ENABLE_PORT || id == VISIBLE_PORT)
		    myPorts[id] = new VJPort(this, new BasicToBooleanInputTransfer());
		else if (id == APPEND_PORT || id == PREPEND_PORT || id == INSERT_PORT)
		    myPorts[id] = new VJPort(this, new BasicToStringInputTransfer());
		else
		    continue;
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    ConsoleWarning.printStackTrace(e);
	}
    }

    /**
     * The field's listener list is transient, so the component registers itself again after
     * loading.
     */
    public void loadTransient(String s) {
	textfield.addTextfieldListener(this);
    }
}
