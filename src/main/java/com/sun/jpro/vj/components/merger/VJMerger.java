package com.sun.jpro.vj.components.merger;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import sunw.io.Serializable;

/**
 * Forwards every message arriving on any input port unchanged to its single output port.
 */
public class VJMerger extends VJComponent implements Serializable {

    static final long serialVersionUID = 5178008386378212487L;

    /**
     * Public and non-final, so a change made before construction or initialization alters how many
     * input ports are created.
     */
    public int MAX_INPORTS = 2; /* initial number of in ports */

    final static int FIXED_INPORTS = 2;

    private VJPort[] inPorts;
    private VJPort outPort;
    
    /**
     * Constructs an VJMerger component
     */
    public VJMerger() {

	// Sized once here; VJComponentInit indexes it with the same MAX_INPORTS, so both must agree.
	inPorts = new VJPort[MAX_INPORTS];

    }

    public void VJComponentInit(String nm) 
    { 

	// Set the component to be transitional
	setTransitional(true);

	try {
	    VJDynamicInputTransfer inType = new VJDynamicInputTransfer();
	    VJDynamicOutputTransfer outType = new VJDynamicOutputTransfer();
	    
	    // The output port takes slot 0 and input ports fill slots 1 to MAX_INPORTS, e.g. 2 inputs
	    // give 3 ports.
	    VJPort[] portList = new VJPort[MAX_INPORTS + 1];
	    
	    outPort = new VJPort(this, outType);
	    
	    portList[0] = outPort;
	    
	    for( int i = 0; i < MAX_INPORTS; ++i ) {
		VJPort port = new VJPort(this, inType);
		inPorts[i] = port;
		portList[i + 1] = port;
	    }
	    
	    super.VJComponentInit(null, portList);
	} catch (Exception e) {
	    // On failure the component stays without ports and outPort stays null.
	    ConsoleWarning.print("Cannot initialize the component: " + e.getMessage());
	}
    }


    public void receiveMessage(Object msg, int portIndex) {

	// Index 0 is the output port, so a message arriving there is rejected rather than echoed back
	// out.
	if (portIndex == 0) {

	    ConsoleWarning.print("VJMerge: Invalid Receive on PortIndex" + portIndex); 
	} else {	

	    try
	    {
		ConsoleWarning.print("Sending out message");
		
		outPort.sendMessage(msg);
	    } catch(Exception ex) { 
		ConsoleWarning.print("Exception when sending message: " + ex.getMessage() +
				   " on port ");
		ConsoleWarning.printStackTrace(ex);
	    }
	}
    }
    
    /**
     * Gets the number of additional dynamic ports added to the
     * component, i.e. the total number of ports minus the fixed ones.
     * Added for bean property setting and getting.
     * 
     * @return the number of additional dynamic ports.
     */
    public int getAdditionalDynamicPorts() {

	VJComponent thisComp = (VJComponent) this;
	// Subtracts the two fixed inputs plus the output, e.g. 5 ports gives 2 additional.
	return thisComp.getNumberOfPorts() - (FIXED_INPORTS + 1);
    }
    
    /**
     * Adds the given number of dynamic input ports. Added for bean
     * property setting and getting.
     * 
     * @param newNumPorts - the number of dynamic ports to add
     */
    public void setAdditionalDynamicPorts(int newNumPorts) {

        // Zero or negative counts do nothing; existing dynamic ports are never removed here.
        if (newNumPorts > 0) {

	    VJPort[] newPorts = new VJPort[newNumPorts];
	    
	    try {
		for (int count = 0; count < newNumPorts; ++count) {
		    
		    newPorts[count] = new VJPort(this, new VJDynamicInputTransfer());
		}
		
		// The count is added to any existing ports, not set as a total; a creation failure adds
		// none.
		addDynamicPorts(newPorts);

	    } catch (Exception e) {

		// the port cannot be newly created
	    }
	}
    }

}
