package com.sun.jpro.vj.components.debug;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * The <b>VJDebugCustomizer</b> class is the customizer for the VJDebug
 * component.
 * 
 * @see VJSimpleCustomizer
 * @see VJDebug
 */
public class VJDebugCustomizer extends VJSimpleCustomizer {
	/**
	 * Two tabs: output settings and connector settings.
	 */
	public VJDebugCustomizer() {
		addCard(debugPage, VJMessageCatalog.getMessage("VJDebug.debugPage"));
		addCard(portPage, VJMessageCatalog.getMessage("VJDebug.connectorsPage"));
	}

	/**
	 * Field initialisers run before the constructor body, so both pages exist when addCard is
	 * called.
	 */
	private VJDebugPage debugPage = new VJDebugPage();

	private VJDebugPortPage portPage = new VJDebugPortPage();
}
