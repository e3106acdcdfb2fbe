/*
 * Builds a customizer whose single card is a VJImageMapPage.
 */
package com.sun.jpro.vj.components.imagemap;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * VJImageMap Customizer
 */

public class VJImageMapCustomizer extends VJSimpleCustomizer {
    
    public VJImageMapCustomizer()
    {
	// customPage is already set here: field initializers run before the constructor body, even
	// though it is declared below.
	addCard(customPage, VJMessageCatalog.getMessage("VJImageMap.imageMapPage"));
    }
    
    private VJImageMapPage customPage =  new VJImageMapPage();
}
