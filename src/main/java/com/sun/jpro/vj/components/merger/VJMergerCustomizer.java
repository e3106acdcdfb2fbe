/*
 * Builds the merger customizer with one card that holds the merger page.
 */
package com.sun.jpro.vj.components.merger;

import com.sun.jpro.vj.designtime.VJGeneralPage;
import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJMergerCustomizer extends VJSimpleCustomizer {

    private VJGeneralPage generalPage;

    public VJMergerCustomizer() {

        addCard(customPage, VJMergerDTI18Ned.titlePage);
    }

    /**
     * Field initializers run before the constructor body, so addCard receives a non-null page.
     */
    private VJMergerPage customPage = new VJMergerPage();
}
