package com.sun.jpro.vj.components.tfgate;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJConnectionChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import sunw.io.Serializable;

/**
 * Class VJTFGate
 * This implements a Gate which is conditional on a True/False value. When it
 * receives the in port then it passes that to the appropriate port based on the value of
 * the condition.
 */
public class VJTFGate extends VJComponent implements Serializable
{
    static final long serialVersionUID = 1108205342025318331L;
    static final int MAX_OUTPORTS = 2;

    /**
     * The two inputs are at indices 0 and 1 and the two outputs at 2 and 3, following portList
     * below.
     */
    private VJPort inPort, tfInPort, tOutPort, fOutPort;
    private boolean port0_ready, port1_ready, gate;
    private Object o; //Data to be transfered on this port

    /**
     * The VJComponentInit method is used to reset the component manually
     */
    public void VJComponentInit(String nm)
    {
	// Initialize the data necessary for connection
	//set transitional to indicate this is a temporary component
	setTransitional(true);
	// Both inputs start unset so that nothing is forwarded until each has received a message.
	port0_ready = false;
	port1_ready = false;

	try {	    
	    VJDynamicInputTransfer inType = 
		new VJDynamicInputTransfer();
	    
	    VJDynamicOutputTransfer outType = 
		new VJDynamicOutputTransfer();
	    
	    BasicToBooleanInputTransfer tfIn = 
		new BasicToBooleanInputTransfer();

	    inPort = new VJPort(this, inType);	    
	    tfInPort = new VJPort(this, tfIn);	    
	    tOutPort = new VJPort(this, outType);	    

	    // The true and false outputs share one output transfer instance.
	    fOutPort = new VJPort(this, outType);	    
	    
	    VJPort [] portList = new VJPort[2 + MAX_OUTPORTS];

	    portList[0] = inPort;	    
	    portList[1] = tfInPort;	    
	    portList[2] = tOutPort;	    
	    portList[3] = fOutPort;	    
	    super.VJComponentInit(null, portList, null);
	} catch (Exception e) {
	    // On failure the ports stay partly built and the component is not registered with the base
	    // class.
	    ConsoleWarning.print("Cannot initialize the component: "+e.getMessage());
	    return;
	}

       
    }

    
    /**
     * This method is called each time a message is sent into the VJ Component.
     */
    public void receiveMessage(Object msg, int portIndex)
    {
	// Each input overwrites its previous value, so only the latest data and the latest condition
	// are used.
	switch(portIndex) {
	case 0:
	    o = msg;
	    port0_ready = true;
	    break;
	case 1:
	    // Fails with ClassCastException if the message is not a Boolean, and with
	    // NullPointerException if it is null.
	    gate = ((Boolean) msg).booleanValue();
	    port1_ready = true;
	    break;
	default:
	    // Should never get in here.
	    ConsoleWarning.print("VJDistribute: Invalid Receive on PortIndex"+portIndex);
	    break;
	}

	// Forwarding needs a fresh message on both inputs; afterwards both flags clear, so each data
	// value is routed once.
	if (port1_ready && port0_ready) {
	    // RECEIVED BOTH !!

	    port0_ready = false;
	    port1_ready = false;

	    try {		
		// For example, data "abc" with condition true goes out on port 2; with false it goes out
		// on port 3.
		if (gate) {
		    tOutPort.sendMessage(o);
		} else {
		    fOutPort.sendMessage(o);
		}
	    } catch(Exception e) {
		ConsoleWarning.print("Exception when sending message: "+e.getMessage());
		ConsoleWarning.printStackTrace(e);
	    }	    
	}
    }



    /**
     * This method is only called when the Connection Table has changed.
     * It clears the ready flag of an input port that was disconnected.
     */
    public void connectionChange(VJConnectionChangeEvent evt)
    {
	// Only disconnections matter; a stale value from a removed input must not combine with later
	// input.
	if (evt.isConnected() == false) {
	    // When a user disconnects a port, we clear the values received 
	    // on it.
	    int portIndex = evt.getVJPortIndex();
	    if (portIndex == 0) {
		port0_ready = false;
	    } else if (portIndex == 1) {
		port1_ready = false;
	    }

	}
    }
}
