/*
 * Builds the textfield component's customizer from three pages: the extended page, the general UI
 * page and the port page, in that order. Each is added as a card under a title read from the
 * message catalog.
 */
package com.sun.jpro.vj.components.textfield;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * Customizer of the textfield component: its own page, the standard page and the connectors page.
 */
public class VJTextfieldCustomizer extends VJSimpleCustomizer {

    /**
     * Created with the customizer, before the constructor adds them as cards.
     */
    VJTextfieldExtendedPage extendedPage = new VJTextfieldExtendedPage();
    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJTextfieldPortPage portPage = new VJTextfieldPortPage();

    public VJTextfieldCustomizer() {
	super();
	addCard(extendedPage, VJMessageCatalog.getMessage("VJTextfield.titlePage"));
	addCard(generalPage, VJMessageCatalog.getMessage("VJTextfield.standardPage"));
	addCard(portPage, VJMessageCatalog.getMessage("VJTextfield.connectorPage"));
    }
}
