/*
 * Adds one input/output port pair to a VJComponent; each port gets a dynamic transfer and a
 * descriptor that places the input on the west side and the output on the east side. The
 * one-argument form looks up a catalog name for the pair and passes it to the two-argument form,
 * which does the work.
 */
package com.sun.jpro.vj.components.adaptor;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

/** Create the dynamic ports for VJAdaptor */
public class VJAdaptorDynPortCreator implements VJDynamicPortInterface {

    public void createDynamicPorts(VJComponent comp) {
	// Every call uses the same catalog key, so repeated calls name all their pairs alike.
	createDynamicPorts(comp, VJMessageCatalog.getMessage("VJAdaptor.newStorage"));
    }

    /**
     * Adds one input/output pair named name, input first; returns the
     * descriptor of the input, or null on failure.
     */
    public VJDynamicPortDescriptor createDynamicPorts(VJComponent comp, String name) {
	try {
	    VJPort in = new VJPort(comp, new VJDynamicInputTransfer());
	    VJDynamicPortDescriptor inDesc = new VJDynamicPortDescriptor(in, name,
		VJMessageCatalog.getMessage("VJAdaptor.inputMessage"),
		VJPortDescriptor.IN_ONLY, VJPortDescriptor.WEST, comp.getClass());
	    VJPort out = new VJPort(comp, new VJDynamicOutputTransfer());
	    new VJDynamicPortDescriptor(out, name,
		VJMessageCatalog.getMessage("VJAdaptor.outputMessage"),
		VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, comp.getClass());
	    // The input is added before the output, so VJAdaptor.receiveMessage can treat port index i
	    // as part of pair i / 2 and send from port 2 * i + 1.
	    comp.addDynamicPort(in);
	    comp.addDynamicPort(out);
	    return inDesc;
	} catch (Exception e) {
	    // Any exception, including one thrown after the input was added, is printed and becomes a
	    // null return.
	    ConsoleWarning.printStackTrace(e);
	    return null;
	}
    }
}
