/*
 * Registers a single VJStringPage card, under a localized title, as the string component's
 * customizer.
 */
package com.sun.jpro.vj.components.string;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJStringCustomizer extends VJSimpleCustomizer {




    public VJStringCustomizer() {
	super();
	addCard( customPage, VJStringDTI18Ned.titlePage );
    }

    private VJStringPage customPage = new VJStringPage();

}
