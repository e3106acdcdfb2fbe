package com.sun.jpro.vj.components.list;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Customizer of the list component: its own page, the standard page and the connectors page.
 */
public class VJListCustomizer extends VJSimpleCustomizer {

    VJListboxListPage extendedPage = new VJListboxListPage();
    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJListPortPage portPage = new VJListPortPage();

    public VJListCustomizer() {
	super();
	// Each page is added as one card with its title from the message catalog.
	addCard(extendedPage, VJMessageCatalog.getMessage("VJList.listPage"));
	addCard(generalPage, VJMessageCatalog.getMessage("VJList.standardPage"));
	addCard(portPage, VJMessageCatalog.getMessage("VJList.connectorsPage"));
    }
}
