package com.sun.jpro.vj.components.choice;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Customizer of the choice component: its own page, the standard page and the connectors page.
 */
public class VJChoiceCustomizer extends VJSimpleCustomizer {

    VJChoiceListPage extendedPage = new VJChoiceListPage();
    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJChoicePortPage portPage = new VJChoicePortPage();

    /**
     * The cards are added in display order: the choice list page, the standard page, then the
     * connectors page. Their titles come from the message catalog.
     */
    public VJChoiceCustomizer() {
	super();
	addCard(extendedPage, VJMessageCatalog.getMessage("VJChoice.choicePage"));
	addCard(generalPage, VJMessageCatalog.getMessage("VJChoice.standardPage"));
	addCard(portPage, VJMessageCatalog.getMessage("VJChoice.connectorsPage"));
    }
}
