/*
 * Customizer for the gate with a single card, the message page, registered under titlePage.
 * getDefaultPage returns that same title, so the default page names this card.
 */
package com.sun.jpro.vj.components.tfgate;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJTFGateCustomizer extends VJSimpleCustomizer {
    VJTFGateExtendedPage extendedPage;

    public VJTFGateCustomizer() {
        initInstance();
    }
    
    private void initInstance() {
	extendedPage = new VJTFGateExtendedPage();
	addCard(extendedPage, VJTFGateDTI18Ned.titlePage);
    }
    
    protected String getDefaultPage() {
	return VJTFGateDTI18Ned.titlePage;
    }
}
