/*
 * Builds a page of four checkboxes that choose which optional ports a label component exposes, and
 * applies those choices to the component. initPage must run before commitPage: it stores the
 * label, passes it and its custom ports to initComponent, and sets each box from whether its port
 * already exists. commitPage then compares each box with the port's current existence and changes
 * only the ports that differ, through the inherited toggleInPort and toggleOutPort. The layout is
 * built once, in the constructor.
 */
package com.sun.jpro.vj.components.label;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

class VJLabelPortPage extends VJPortPage {
    Label			header=new Label(VJMessageCatalog.getMessage("VJLabel.selectText"));
    Checkbox			enable=new Checkbox(VJMessageCatalog.getMessage("VJLabel.enableText"));
    Checkbox			setLabel=new Checkbox(VJMessageCatalog.getMessage("VJLabel.setLabelText"));
    Checkbox			visible=new Checkbox(VJMessageCatalog.getMessage("VJLabel.hideText"));
    Checkbox			getLabel=new Checkbox(VJMessageCatalog.getMessage("VJLabel.triggerText"));
    Label			footer=new Label(VJMessageCatalog.getMessage("VJLabel.noteText"));
    /**
     * Set by initPage and stays null until it has been called.
     */
    VJLabel			label;
    public VJLabelPortPage() {
        super();
	initInstance();
    }
    public void initInstance() {
        setInsets(new Insets(10, 10, 10, 10));
        // The widgets fill rows 0 to 5 of a single column, all anchored west; the header gets 10
        // pixels of space below it and the footer 5 above it, setting them apart from the
        // checkboxes.
        makeLayout( header, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,0,10,0) );
        makeLayout( enable, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST );
        makeLayout( visible, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST );
        makeLayout( setLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST );
        makeLayout( getLabel, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST );
        makeLayout( footer, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5,0,0,0) );
    }
    // port ids: 1 enable, 2 visible, 3 set label, 4 get label
    public void initPage(Object obj) {
        // A non-VJLabel object makes this cast throw, and nothing here catches it.
        label=(VJLabel)obj;
        initComponent(label, label.getCustomPorts() );
        // Each box starts checked exactly when its port already exists, so committing an untouched
        // page changes nothing.
        enable.setState(customPortExists( VJLabel.ENABLE_PORT ));
        visible.setState(customPortExists( VJLabel.VISIBLE_PORT ));
        setLabel.setState(customPortExists( VJLabel.SET_LABEL_PORT ));
        getLabel.setState(customPortExists( VJLabel.GET_LABEL_PORT ));
    }
    /**
     * Each port is toggled only when the checkbox differs from the current state, so an unchanged
     * box leaves its port alone.
     */
    public void commitPage() {
        // The same flag is reused for each port in turn and is passed to the toggle call along
        // with the port id.
        boolean port=customPortExists( VJLabel.ENABLE_PORT );
        if ( port!=enable.getState() )
            toggleInPort( port, VJLabel.ENABLE_PORT, new BasicToBooleanInputTransfer(), VJMessageCatalog.getMessage("VJLabel.enablePort"), VJMessageCatalog.getMessage("VJLabel.enableMessage"), VJPortDescriptor.NORTH_RIGHT );
        port=customPortExists( VJLabel.VISIBLE_PORT );
        if ( port!=visible.getState() )
            toggleInPort( port, VJLabel.VISIBLE_PORT, new BasicToBooleanInputTransfer(), VJMessageCatalog.getMessage("VJLabel.hidePort"), VJMessageCatalog.getMessage("VJLabel.hideMessage"), VJPortDescriptor.WEST );

        port=customPortExists( VJLabel.SET_LABEL_PORT );
        if ( port!=setLabel.getState() )
            toggleInPort( port, VJLabel.SET_LABEL_PORT, new BasicToStringInputTransfer(), VJMessageCatalog.getMessage("VJLabel.setLabelPort"),VJMessageCatalog.getMessage("VJLabel.setLabelMessage"), VJPortDescriptor.WEST );

        port=customPortExists( VJLabel.GET_LABEL_PORT );
        if ( port!=getLabel.getState() ) {
            // The get-label option adds or removes two ports together: a trigger input with id 0
            // and a string output with id 4.
            toggleInPort( port, VJLabel.TRIGGER_PORT, new VJDynamicInputTransfer(), VJMessageCatalog.getMessage("VJLabel.triggerPort"), VJMessageCatalog.getMessage("VJLbale.triggerMessage"), VJPortDescriptor.NORTH_LEFT );
            // The output port uses the flag read from the get-label port rather than its own
            // trigger port's state, so both ports follow whether the get-label port exists.
            toggleOutPort( port, VJLabel.GET_LABEL_PORT, new StringToBasicOutputTransfer(), VJMessageCatalog.getMessage("VJLabel.sendLabelPort"), VJMessageCatalog.getMessage("VJLabel.sendLableMessage"), VJPortDescriptor.EAST );
        }
        }
}
