/*
 * Tracks a component's optional dynamic ports in a fixed array of slots that a customizer page
 * turns on and off. A subclass calls initComponent first to supply the component and the array.
 * toggleInPort and toggleOutPort then either empty a slot or build a new port with a dynamic
 * descriptor. setCustomPortAt keeps the array and the component's dynamic-port list in step, and a
 * null slot means the port is absent.
 */
package com.sun.jpro.vj.designtime;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.InputDataTransfer;
import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

public abstract class VJPortPage extends VJCustomizerPage {
    VJComponent component;
    VJPort[] customPorts;

    protected void initComponent(VJComponent comp, VJPort[] portList) {
	component = comp;
	customPorts = portList;
    }

    
    /**
     * With exists false, a new port is built for the component and described as IN_ONLY. If
     * building the port or its descriptor throws, the error is logged and the slot stays as it
     * was.
     */
    public void toggleInPort(boolean exists, int portIndex, InputDataTransfer dataTransfer, String name, String message, int where) {	
	if (exists) {
	    setCustomPortAt(portIndex, null);
	} else {
	    try {
		VJPort port = new VJPort(component, dataTransfer);
		new VJDynamicPortDescriptor(port, name, message, VJPortDescriptor.IN_ONLY, where, component.getClass());
		setCustomPortAt(portIndex, port);
	    } catch (Exception e) {
		ConsoleWarning.print("Problem creating port "+portIndex+" "+name);
		ConsoleWarning.printStackTrace(e);
	    }
	}
    }

    /**
     * Works like toggleInPort, but the descriptor is OUT_ONLY and the port carries an output
     * transfer.
     */
    public void toggleOutPort(boolean exists, int portIndex, OutputDataTransfer dataTransfer, String name, String message, int where) {
	if (exists) {
	    setCustomPortAt(portIndex, null);
	} else {
	    
	    try {
		VJPort port = new VJPort(component, dataTransfer);
		new VJDynamicPortDescriptor(port, name, message, VJPortDescriptor.OUT_ONLY, where, component.getClass());
		setCustomPortAt(portIndex, port);
	    } catch (Exception e) {
		ConsoleWarning.print("Problem creating port "+portIndex+" "+name);
		ConsoleWarning.printStackTrace(e);
	    }
	}
    }


    protected boolean customPortExists(int portNum) {
	if (customPorts[portNum] == null) {
	    return false;
	} else {
	    return true;
	}
    }

    protected VJPort getCustomPort(int portNum) {
	return customPorts[portNum];
    }

    /**
     * Passing null for a filled slot removes the port from the component and clears the slot.
     * Passing a port for a filled slot only prints a warning and changes nothing.
     */
    protected void setCustomPortAt(int portNum, VJPort port) {
	// if there was already a trigger the flip card is removing
	if (customPorts[portNum] != null) {
	    if (port != null) {
		ConsoleWarning.print("Something wrong with the customizer. Setting trigger port when it shouldn't");
	    } else	{
		component.removeDynamicPort(customPorts[portNum]);
		customPorts[portNum] = null;
	    }
	} else {	// no previous trigger port so we want to add trigger now
	    component.addDynamicPort(port);
	    customPorts[portNum] = port;
	}
    }


}
