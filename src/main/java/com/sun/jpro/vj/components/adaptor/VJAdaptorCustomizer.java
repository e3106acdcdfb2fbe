/*
 * Customizer for VJAdaptor with a single card, a VJAdaptorPage, whose title comes from the message
 * catalog.
 */
package com.sun.jpro.vj.components.adaptor;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public class VJAdaptorCustomizer extends VJSimpleCustomizer
{
    public VJAdaptorCustomizer()
    {
	// The field initializer for customPage runs before this constructor body, so the card added
	// here is never null.
	addCard( customPage, VJMessageCatalog.getMessage("VJAdaptor.adaptorPage") );
    }    	
    private VJAdaptorPage customPage = new VJAdaptorPage();
}
