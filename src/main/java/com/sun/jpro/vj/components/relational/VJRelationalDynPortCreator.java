/*
 * Adds the right-operand input to a VJRelational: a port that converts incoming values to Double,
 * described as input-only on the west side and named by the localized right string. VJRelational
 * calls it from VJComponentInit only at design time; an exception prints its stack trace, and a
 * failure before addDynamicPort leaves the component without the port.
 */
package com.sun.jpro.vj.components.relational;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;

/** Create the dynamic ports for VJRelational */
public class VJRelationalDynPortCreator implements VJDynamicPortInterface {

    /**
     * Adds the right operand input port.
     */
    public void createDynamicPorts(VJComponent comp) {
	try {
	    VJPort port = new VJPort(comp, new BasicToDoubleInputTransfer());
	    new VJDynamicPortDescriptor(port, VJRelationalDTI18Ned.right,
					VJRelationalDTI18Ned.right,
					VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, comp.getClass());
	    comp.addDynamicPort(port);
	} catch (Exception e) {
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
