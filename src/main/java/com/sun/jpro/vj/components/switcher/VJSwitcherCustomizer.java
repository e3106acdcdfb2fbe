/*
 * Registers a VJSwitcherPage card, under the localized title page string, as the switcher
 * component's customizer.
 */
package com.sun.jpro.vj.components.switcher;

import com.sun.jpro.vj.designtime.VJGeneralPage;
import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJSwitcherCustomizer extends VJSimpleCustomizer {
    private VJGeneralPage generalPage;

    public VJSwitcherCustomizer() {
	super();
	addCard( customPage, VJSwitcherDTI18Ned.titlePage );
    }

    private VJSwitcherPage customPage = new VJSwitcherPage();

}
