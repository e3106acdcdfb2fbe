/*
 * Customizer with a single card, a VJNetPortPage, shown under a localized title.
 */
package com.sun.jpro.vj.designtime;

import sun.jpro.i18n.I18N;

public class VJNetPortCustomizer extends VJSimpleCustomizer
{
	private VJNetPortPage    tlcPage;

	public VJNetPortCustomizer() {
	tlcPage = new VJNetPortPage();
	addCard(tlcPage, I18N.getMsg(
                "com.sun.jpro.vj.designtime.ExternalConnector"));
	}
}
