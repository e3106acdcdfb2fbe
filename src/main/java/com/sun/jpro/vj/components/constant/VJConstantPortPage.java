/*
 * Backs the connector page of the VJConstant customizer: a checkbox that adds or removes the
 * optional set-value input port. initPage must run first, since it binds the inherited port
 * helpers to the component's custom ports and sets the checkbox from whether that port exists.
 */
package com.sun.jpro.vj.components.constant;

import com.sun.jpro.vj.designtime.VJPortPage;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;

import java.awt.Checkbox;

/**
 *
 * <b>VJConstantPortPage</b>
 *
 * This page is used for adding/removing the optional input port
 * of the instance of this component.
 *
 */
class VJConstantPortPage extends VJPortPage {
    Checkbox value = new Checkbox(VJMessageCatalog.getMessage("VJConstant.addConnector"));

    public VJConstantPortPage() {
        setInsets(10, 10, 10, 10);
        add(value);
    }
    public void initPage(Object comp) {
        VJConstant component = (VJConstant) comp;
        super.initComponent(component,component.getCustomPorts());
        value.setState(customPortExists(VJConstant.SET_VALUE_PORT));
    }
    public void commitPage() {
        boolean exists = customPortExists(VJConstant.SET_VALUE_PORT);
        // The port is toggled only when the checkbox disagrees with the current state, so
        // committing an unchanged page leaves the ports alone; passing exists tells toggleInPort
        // which way to go.
        if (exists != value.getState()) {
            toggleInPort(exists,VJConstant.SET_VALUE_PORT,
                new BasicToStringInputTransfer(),
                VJMessageCatalog.getMessage("VJConstant.setValue"),
                VJMessageCatalog.getMessage("VJConstant.setValueMessage"),
                VJPortDescriptor.WEST);
        }
    }
}
