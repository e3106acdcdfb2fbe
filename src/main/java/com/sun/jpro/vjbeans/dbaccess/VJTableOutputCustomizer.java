/*
 * A design-time customizer with two cards, this component's own options page and the shared
 * general UI page. Both are titled with localized strings.
 */
package com.sun.jpro.vjbeans.dbaccess;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;

public class VJTableOutputCustomizer extends VJSimpleCustomizer {
    public VJTableOutputCustomizer() {
	addCard(tableOutputPage, VJTableOutputDTI18Ned.titlePage);
	addCard(generalPage, VJTableOutputDTI18Ned.standardPage);
	
    }
    /**
     * Field initializers run before the constructor body, so both pages exist when addCard is
     * called.
     */
    private VJTableOutputPage tableOutputPage = new VJTableOutputPage();
    private VJUIGeneralPage generalPage = new VJUIGeneralPage();
}
