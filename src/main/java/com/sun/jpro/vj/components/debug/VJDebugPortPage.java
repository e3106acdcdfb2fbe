/*
 * Presents a design-time page of two checkboxes that add or remove VJDebug's optional input ports
 * for the logging type and the log file name. initPage must run first: it stores the component,
 * hands its custom ports to the base page and ticks each box whose port already exists. commitPage
 * then reconciles each box against the ports as they currently stand.
 */
package com.sun.jpro.vj.components.debug;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

/**
 * Port page for VJDebug 
 *
 */
class VJDebugPortPage extends VJPortPage {

    Label label = new Label(VJMessageCatalog.getMessage("VJDebug.headerText"));
    Checkbox typePort = new Checkbox(VJMessageCatalog.getMessage("VJDebug.setLogginType"));
    Checkbox filePort = new Checkbox(VJMessageCatalog.getMessage("VJDebug.setFileName"));
    
    VJDebug dbg;
    
    public VJDebugPortPage() {
	
	setInsets(new Insets(10, 10, 10, 10));
	
	// Stacks the header and both boxes in column 0, rows 0 to 2, left-aligned, with 10 pixels of
	// space below the header.
	makeLayout(label, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST, new Insets(0, 0, 10, 0));

	makeLayout(typePort, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);

	makeLayout(filePort, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);

    }

    public void initPage(Object obj) {
        dbg = (VJDebug) obj;
        super.initComponent(dbg, dbg.getCustomPorts());
        typePort.setState(customPortExists(VJDebug.SET_LOG_TYPE_PORT));
        filePort.setState(customPortExists(VJDebug.SET_LOG_FILE_PORT));

    }

    public void commitPage() {
        // A port is toggled only when its box disagrees with the current ports; for example, if
        // the type port exists but its box is unchecked, exists is true, the states differ and
        // toggleInPort receives true.
        boolean exists = customPortExists(VJDebug.SET_LOG_TYPE_PORT);
        if(exists != typePort.getState()) {
           toggleInPort(exists, VJDebug.SET_LOG_TYPE_PORT,
                new BasicToStringInputTransfer(),      
                VJMessageCatalog.getMessage("VJDebug.setTypePort"),
                VJMessageCatalog.getMessage("VJDebug.typeMessage"),
                VJPortDescriptor.WEST);
        }
        exists = customPortExists(VJDebug.SET_LOG_FILE_PORT);
        if(exists != filePort.getState()) {
            toggleInPort(exists, VJDebug.SET_LOG_FILE_PORT, 
                new BasicToStringInputTransfer(),
                VJMessageCatalog.getMessage("VJDebug.fileNamePort"),
                VJMessageCatalog.getMessage("VJDebug.fileNameMessage"),
                VJPortDescriptor.WEST);
        }

    }
}
