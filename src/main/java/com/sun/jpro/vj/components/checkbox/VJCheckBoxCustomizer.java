/*
 * Builds the checkbox customizer from three cards: the checkbox's own page, the general UI page
 * and the port page. They are added in that order, each under a title looked up in the message
 * catalog by a VJCheckbox key.
 */
package com.sun.jpro.vj.components.checkbox;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Customizer of the checkbox component: its own page, the standard page and the connectors page.
 */
public class VJCheckBoxCustomizer extends VJSimpleCustomizer {

    VJCheckBoxExtendedPage extendedPage = new VJCheckBoxExtendedPage();
    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJCheckBoxPortPage portPage = new VJCheckBoxPortPage();

    public VJCheckBoxCustomizer() {
	super();
	addCard(extendedPage, VJMessageCatalog.getMessage("VJCheckbox.checkboxPage"));
	addCard(generalPage, VJMessageCatalog.getMessage("VJCheckbox.standardPage"));
	addCard(portPage, VJMessageCatalog.getMessage("VJCheckbox.connectorsPage"));
    }
}
