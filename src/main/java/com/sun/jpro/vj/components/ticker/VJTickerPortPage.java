/*
 * Lets the user add or remove a ticker's two optional boolean input ports, enable and visible,
 * with checkboxes. initPage passes the ticker and its custom ports to the base class, then ticks
 * each box whose port already exists. commitPage compares each box with the port's current
 * existence and calls toggleInPort only where the two differ, so an unchanged box leaves its port
 * alone.
 */
package com.sun.jpro.vj.components.ticker;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJTickerPortPage  extends VJPortPage
{
    Label header = new Label(VJTickerDTI18Ned.headerText);
    Checkbox enable = new Checkbox(VJTickerDTI18Ned.enable);
    Checkbox visible = new Checkbox(VJTickerDTI18Ned.visible);
    VJTicker ticker;

    public VJTickerPortPage()
    {
        initInstance();
    }
    private void initInstance()
    {
        setInsets(new Insets(10,10,10,10));
        // The header gets a 10-pixel bottom inset that separates it from the checkboxes.
        makeLayout(header, 0, 0, 1, 1, 
		   0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,10,0));
        makeLayout(enable, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        makeLayout(visible, 0, 2, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    }
    public void initPage(Object obj)
    {
        ticker =  (VJTicker)obj;
        // customPortExists and toggleInPort work on the port list registered here, which is why
        // commitPage depends on initPage having run.
        super.initComponent(ticker, ticker.getCustomPorts());
        // setup my components
       enable.setState(customPortExists(VJTicker.ENABLE_PORT));
       visible.setState(customPortExists(VJTicker.VISIBLE_PORT));
    }

    public void commitPage() {
        boolean exists;
        exists = customPortExists(VJTicker.ENABLE_PORT);
       if( exists != enable.getState() ) {
           // Passing the current existence state tells toggleInPort which direction to go; the
           // enable port sits at location NORTH_RIGHT.
           toggleInPort(exists,
			VJTicker.ENABLE_PORT, 
			new BasicToBooleanInputTransfer(),
			VJTickerDTI18Ned.enablePortDispName, 
			VJTickerDTI18Ned.enablePortShortDescr, 
			VJPortDescriptor.NORTH_RIGHT);
       }
        // For example, if the port is absent (exists false) and the box is ticked (true), they
        // differ and toggleInPort is called; if both are false, nothing happens.
        exists = customPortExists(VJTicker.VISIBLE_PORT);
       if( exists != visible.getState() ) {
           toggleInPort(exists,
			VJTicker.VISIBLE_PORT, 
			new BasicToBooleanInputTransfer(),
			VJTickerDTI18Ned.visiblePortDispName, 
			VJTickerDTI18Ned.visiblePortShortDescr, 
			VJPortDescriptor.WEST);
       }     
    }
}
