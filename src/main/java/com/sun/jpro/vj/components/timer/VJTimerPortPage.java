/*
 * Customizer card that lets the user add or remove the timer's two optional input ports, reset and
 * set-delay, with one checkbox for each. initPage passes the timer and its custom ports to the
 * base page, then ticks each box if that port already exists. commitPage compares each box with
 * the port's current existence and calls toggleInPort only when they differ, so an unchanged box
 * leaves its port alone.
 */
package com.sun.jpro.vj.components.timer;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToLongInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJTimerPortPage extends VJPortPage {

    Checkbox reset   = new Checkbox(VJTimerDTI18Ned.reset);
    Checkbox setDelay = new Checkbox(VJTimerDTI18Ned.setDelay);

    VJTimer timer;

    public VJTimerPortPage() {
        initInstance();
    }

    private void initInstance() {
        setInsets(10,10,10,10);
        // The header gets extra space below it, set apart from the two checkboxes that follow it.
        Label header = new Label(VJTimerDTI18Ned.header);
        makeLayout(header, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST, new Insets(0, 0, 10, 0));
        makeLayout(reset, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
        makeLayout(setDelay, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
		   GridBagConstraints.WEST);
    }
    public void initPage(Object obj) {
	timer = (VJTimer)obj;
	// Runs before the existence checks below so that they look at this timer's custom ports.
	super.initComponent(timer, timer.getCustomPorts());

	reset.setState(customPortExists(VJTimer.RESET_PORT));
	setDelay.setState(customPortExists(VJTimer.DELAY_PORT));
    }

    public void commitPage() {
	boolean exists = customPortExists(VJTimer.RESET_PORT);
	
	// The current existence flag is passed in, so toggleInPort knows which way the port is
	// changing.
	if (exists != reset.getState()) 
	    toggleInPort(exists, 
			 VJTimer.RESET_PORT, 
			 new VJDynamicInputTransfer(),
			 VJTimerDTI18Ned.resetPortDispName,
			 VJTimerDTI18Ned.resetPortShortDescr,
			 VJPortDescriptor.WEST);

	exists = customPortExists(VJTimer.DELAY_PORT);

	// The delay port gets a transfer that converts its input to a long, while reset takes a
	// dynamic transfer; both ports sit on the west edge.
	if (exists != setDelay.getState())
	    toggleInPort(exists, 
			 VJTimer.DELAY_PORT, 
			 new BasicToLongInputTransfer(),
			 VJTimerDTI18Ned.delayPortDispName,
			 VJTimerDTI18Ned.delayPortShortDescr,
			 VJPortDescriptor.WEST);
			 
    }
}
