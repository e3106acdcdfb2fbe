package com.sun.jpro.vj.components.button;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

/**
*  This class extends VJPortPage.  It allows the
*  user to select what ports are visible on the visual designer.
*/
class VJButtonPortPage extends VJPortPage{
    /**
     * Page with one checkbox per optional input port: trigger, enable and visible.
     */
    VJCustomizerPage vjpanel = null;
    VJButton btn;

    Label header;
    Checkbox trigger;
    Checkbox enable; 
    Checkbox visible; 

    public VJButtonPortPage(){
        super();
        vjpanel = new VJCustomizerPage();
        
        header = new Label(VJMessageCatalog.getMessage("VJButton.headerText"));
        trigger = new Checkbox(VJMessageCatalog.getMessage("VJButton.compTrigger"));
        enable = new Checkbox(VJMessageCatalog.getMessage("VJButton.compEnable"));
        visible = new Checkbox(VJMessageCatalog.getMessage("VJButton.compHide"));
        
        initInstance();
    }

    private void initInstance () {
        setInsets(new Insets(10,10,10,10));

        // The header takes a 10-pixel bottom inset to set it apart from the checkbox column below.
        makeLayout (header, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST,
            new Insets (0,0,10,0));

        makeLayout (trigger, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        makeLayout (enable, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        makeLayout (visible, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    }

    /**
     * initComponent must receive the button's myPorts before customPortExists can report which
     * optional ports exist, so the checkbox states depend on this order.
     */
    @Override
    public void initPage(Object obj){
        btn = (VJButton) obj;
        super.initComponent (btn, btn.getCustomPorts());

        trigger.setState(customPortExists(VJButton.TRIGGER_PORT));
        enable.setState(customPortExists(VJButton.ENABLE_PORT));
        visible.setState(customPortExists(VJButton.VISIBLE_PORT));
    }

    /*
    ** Take the current toggle state and make it the state of
    ** the components ports.  All we have to do is look at the
    ** current state of each port and compare it to the current
    ** state of the components ports.  If these are not
    ** the same then toggle the ports of the component.
    */
    @Override
    public void commitPage(){
        // Each port is toggled only when its checkbox differs from its current existence. The
        // transfer types match the ones setDeployPorts uses when restoring the same port, so a
        // port added here and one restored on load behave the same.
        boolean exists = customPortExists(VJButton.TRIGGER_PORT);
        if (exists != trigger.getState())
            toggleInPort(exists, VJButton.TRIGGER_PORT, new VJDynamicInputTransfer(),
                VJMessageCatalog.getMessage("VJButton.triggerPort"), VJMessageCatalog.getMessage("VJButton.triggerMessage"), VJPortDescriptor.NORTH_LEFT);

        exists = customPortExists(VJButton.ENABLE_PORT);
        if (exists != enable.getState())
            toggleInPort(exists, VJButton.ENABLE_PORT, new BasicToBooleanInputTransfer(),
                VJMessageCatalog.getMessage("VJButton.enablePort"), VJMessageCatalog.getMessage("VJButton.enableMessage"), VJPortDescriptor.NORTH_RIGHT);

        exists = customPortExists(VJButton.VISIBLE_PORT);
        if (exists != visible.getState())
            toggleInPort(exists, VJButton.VISIBLE_PORT, new BasicToBooleanInputTransfer(),
                VJMessageCatalog.getMessage("VJButton.hidePort"), VJMessageCatalog.getMessage("VJButton.hideMessage"), VJPortDescriptor.WEST);
    }
}
