package com.sun.jpro.vj.components.mux;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import sunw.io.Serializable;

/**
 * This class implements an MUX component.  This component has four
 * ports, one on each side.
 */
public class VJMux extends VJComponent implements Serializable {
  /**
   * The first four ports are the fixed ones; getAdditionalDynamicPorts subtracts this count from
   * the total to find the user-added ports.
   */
  private final static int FIXED_PORTS = 4;

  private VJPort[] portList;

  public VJMux() {
    portList = new VJPort[FIXED_PORTS];
  }

  /**
   * Called by the VJ runtime to initialize this component.
   *
   * @param nm the name of this object.
   */
  public void VJComponentInit(String nm) {
    super.setTransitional(true);
    try {
      VJDynamicInputTransfer inType = new VJDynamicInputTransfer();
      VJDynamicOutputTransfer outType = new VJDynamicOutputTransfer();

      // Setup the static ports
      for(int i = 0;i < FIXED_PORTS;i++) {
	// One shared input and output transfer pair backs all four fixed ports.
	portList[i] = new VJPort(this, outType, inType); 
      }
      // Any exception while building or registering ports is only printed, so the component can be
      // left without its fixed ports.
      super.VJComponentInit(null, portList);
    }
    catch(Exception e) {
      ConsoleWarning.print("Cannot initialize the component: "
			   + e.getMessage());
    }
  }

  /**
   * Collects the messages sent through any port and writes it to all
   * the other ports.
   *
   * @param msg the received message.
   * @param portIndex the index of the port that sent this message.
   */
  public void receiveMessage(Object msg, int portIndex) {
    // The count includes dynamic ports added later, so the message goes to them as well as to the
    // fixed four.
    int numPorts = super.getNumberOfPorts();
    for(int i = 0;i < numPorts;i++) {
      // The message is never echoed back to the port it came from; a portIndex outside the range
      // sends it to every port.
      if( i != portIndex ) {
	// Each send is guarded on its own, so one failing port does not stop delivery to the rest.
	try {
	  VJPort port = super.getPortAt(i);
	  port.sendMessage(msg);
	}  
	catch(Exception e) {
	  ConsoleWarning.print("Exception when sending message: "+
			       e.getMessage());
	  ConsoleWarning.printStackTrace(e);
	}
      }
    }
  }

  /**
   * Returns the number of dynamic connectors created by the user.
   *
   * @returns the number of dynamic connectors created by the user.
   */
  public int getAdditionalDynamicPorts() {
    return super.getNumberOfPorts() - FIXED_PORTS;
  }

  /**
   * Creates the given number of dynamic connectors when the VJIDE
   * requests it.
   *
   * @param newPortCount the number of dynamic ports to add.
   */
  public void setAdditionalDynamicPorts(int newPortCount) {
    // Zero or a negative count adds nothing.
    if(newPortCount > 0) {
      VJPort[] newPortList = new VJPort[newPortCount];
      try {
	for(int i = 0;i < newPortCount;i++) {
	  // Unlike the fixed ports, each dynamic port gets its own transfer pair.
	  newPortList[i] = new VJPort(this, new VJDynamicOutputTransfer(), 
				      new VJDynamicInputTransfer());
	}
	// If any port construction or the add throws, the exception is dropped silently and no ports
	// from this call are added.
	super.addDynamicPorts(newPortList);
      }
      catch(Exception e) {
      }
    }
  }
  static final long serialVersionUID = -8936337015642783768L;

}
