package com.sun.jpro.vj.components.constant;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 *
 * This is the component customizer for VJConstant
 *
 * This simple component customizer contains a component customization page,
 * which allows users enter a fixed constant value of the component.
 *
 * It also contains a port customization page, which enables users to
 * add or remove the optional input port of this component instance.
 *
 */

public class VJConstantCustomizer extends VJSimpleCustomizer {
    /**
     * Constructor
     * Instantiate component customization page and port customization page
     */
    public VJConstantCustomizer() {
        // Cards appear in the order added, so the constant page comes before the port page.
        VJConstantCustomPage compPage= new VJConstantCustomPage();
        VJConstantPortPage portPage = new VJConstantPortPage();
        // Titles come from the message catalog, so the page names follow the current locale.
        addCard(compPage,VJMessageCatalog.getMessage("VJConstant.constantPage"));
        addCard(portPage,VJMessageCatalog.getMessage("VJConstant.connectors"));
    }
}
