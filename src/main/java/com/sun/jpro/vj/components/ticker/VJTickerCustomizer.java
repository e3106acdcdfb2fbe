/*
 * Builds the ticker's customizer from three cards added in a fixed order. The cards are the
 * ticker's own page, the general UI page and the port page. Each is titled from the message
 * catalog under its VJTicker key.
 */
package com.sun.jpro.vj.components.ticker;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Customizer of the ticker component: its own page, the standard page and the connectors page.
 */
public class VJTickerCustomizer extends VJSimpleCustomizer {

    VJTickerExtendedPage extendedPage = new VJTickerExtendedPage();
    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJTickerPortPage portPage = new VJTickerPortPage();

    public VJTickerCustomizer() {
	super();
	// Cards appear in the order they are added, so the ticker's own page comes first.
	addCard(extendedPage, VJMessageCatalog.getMessage("VJTicker.titlePage"));
	addCard(generalPage, VJMessageCatalog.getMessage("VJTicker.standardPage"));
	addCard(portPage, VJMessageCatalog.getMessage("VJTicker.connectorPage"));
    }
}
