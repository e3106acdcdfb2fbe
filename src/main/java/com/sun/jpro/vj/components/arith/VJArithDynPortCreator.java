/*
 * Adds to a component one input port for the right operand: it converts incoming values to double
 * and is described with localized name and description text as input-only on the west side. Any
 * exception is printed and the port is not added.
 */
package com.sun.jpro.vj.components.arith;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToDoubleInputTransfer;

/** Create the dynamic ports for VJ*/

public class VJArithDynPortCreator
			implements VJDynamicPortInterface {

    public void createDynamicPorts(VJComponent comp) {
        try {
            VJPort port = new VJPort(comp,
                    new BasicToDoubleInputTransfer());

            // The descriptor ties the port to its localized name, description, direction, side and
            // the component's class.
            new VJDynamicPortDescriptor(port,
                    VJMessageCatalog.getMessage("VJArithmetic.right"),
                    VJMessageCatalog.getMessage("VJArithmetic.rightOperator"),
                    VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST,
                        comp.getClass());
            comp.addDynamicPort(port);
        } catch (Exception e) {
            ConsoleWarning.printStackTrace(e);
	}

    }
}
