/*
 * Customizer for the multiplexor that shows one card, a VJMultiplexorPage in which the component's
 * dynamic output connectors are edited.
 */
package com.sun.jpro.vj.components.multiplexor;

import com.sun.jpro.vj.designtime.VJGeneralPage;
import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public class VJMultiplexorCustomizer extends VJSimpleCustomizer 	{
	private VJMultiplexorPage customPage = new VJMultiplexorPage();
	private VJGeneralPage generalPage;
	public VJMultiplexorCustomizer()
	{
		addCard( customPage, VJMessageCatalog.getMessage("VJMultiplexor.distributerPage") );
		
	}
}
