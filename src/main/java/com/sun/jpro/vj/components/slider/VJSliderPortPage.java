/*
 * Lets the user switch four optional input ports of a slider on or off: trigger, enable, visible
 * and set position. initPage passes the slider and its custom ports to the base page, then ticks
 * each checkbox whose port already exists. commitPage compares each box with the port's current
 * existence and calls toggleInPort only where they differ. It passes the transfer type, display
 * name, description and side for that port, so initPage must run before commitPage.
 */
package com.sun.jpro.vj.components.slider;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJSliderPortPage extends VJPortPage 
{
    Label	header   = new Label(VJSliderDTI18Ned.header);
    Checkbox	trigger  = new Checkbox(VJSliderDTI18Ned.trigger);
    Checkbox	enable   = new Checkbox(VJSliderDTI18Ned.enable);
    Checkbox	visible  = new Checkbox(VJSliderDTI18Ned.visible);
    Checkbox	setPosition  = new Checkbox(VJSliderDTI18Ned.setPosition);
    /**
     * Slider whose ports are edited; set by initPage.
     */
    VJSlider	sd;

    public VJSliderPortPage() {
        initInstance();
    }

    public void initInstance() {
        // A 10-unit margin surrounds the page, and the header gets another 10 below it.
        setInsets(new Insets(10, 10, 10, 10));
        makeLayout(header,0,0,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST,new Insets(0,0,10,0));
        makeLayout(trigger,0,1,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST);
        makeLayout(enable,0,2,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST);
        makeLayout(visible,0,3,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST);
        makeLayout(setPosition,0,4,1,1,0.,0.,GridBagConstraints.NONE,GridBagConstraints.WEST);
    }

    public void initPage(Object sd) {
        this.sd = (VJSlider)sd;
	// Gives the base page the slider and its current custom ports before the checkboxes are set
	// from customPortExists.
	super.initComponent((VJSlider)sd, 
	    ((VJSlider)sd).getCustomPorts());
	trigger.setState(customPortExists(VJSlider.TRIGGER_PORT));
	enable.setState(customPortExists(VJSlider.ENABLE_PORT));
	visible.setState(customPortExists(VJSlider.VISIBLE_PORT));
	setPosition.setState(customPortExists(VJSlider.SET_VALUE_PORT));
    }

    public void commitPage() 
    { 
        boolean exists;

	// A box left as it was causes no call; exists tells toggleInPort which state the port is in
	// now.
	exists = customPortExists(VJSlider.TRIGGER_PORT);
        if(exists != trigger.getState()) 
	    toggleInPort(exists, 
		VJSlider.TRIGGER_PORT, 
		new VJDynamicInputTransfer(), 
		VJSliderDTI18Ned.triggerPortDispName,
		VJSliderDTI18Ned.triggerPortShortDescr,
		VJPortDescriptor.NORTH_LEFT);

	exists = customPortExists(VJSlider.ENABLE_PORT);
        // Enable and visible take boolean inputs, set position takes an integer, and trigger uses
        // a dynamic transfer.
        if(exists != enable.getState()) 
	    toggleInPort(exists, 
		VJSlider.ENABLE_PORT, 
		new BasicToBooleanInputTransfer(), 
		VJSliderDTI18Ned.enablePortDispName,
		VJSliderDTI18Ned.enablePortShortDescr,
		VJPortDescriptor.NORTH_RIGHT);

	exists = customPortExists(VJSlider.VISIBLE_PORT);
        if(exists != visible.getState()) 
	    toggleInPort(exists, 
		VJSlider.VISIBLE_PORT, 
		new BasicToBooleanInputTransfer(), 
		VJSliderDTI18Ned.visiblePortDispName,
		VJSliderDTI18Ned.visiblePortShortDescr,
		VJPortDescriptor.WEST);

	// Visible and set position both sit on the west side.
	exists = customPortExists(VJSlider.SET_VALUE_PORT);
        if(exists != setPosition.getState()) 
	    toggleInPort(exists, 
		VJSlider.SET_VALUE_PORT, 
		new BasicToIntegerInputTransfer(), 
		VJSliderDTI18Ned.setvaluePortDispName,
		VJSliderDTI18Ned.setvaluePortShortDescr,
		VJPortDescriptor.WEST);
    }
}
