/*
 * Builds a one-card customizer that shows the URL opener page under the localized title.
 */
package com.sun.jpro.vj.components.urlopener;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJUrlOpenerCustomizer extends VJSimpleCustomizer {
    public VJUrlOpenerCustomizer() {
	VJUrlOpenerCustomPage  compPage = new VJUrlOpenerCustomPage();
	addCard(compPage, VJUrlOpenerDTI18Ned.titlePage);
    }
}
