/*
 * Customizer for the top-level container with a single card, whose title is looked up in the
 * message catalog.
 */
package com.sun.jpro.vj.components.tlcontainer;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public class VJTopLevelContainerCustomizer extends VJSimpleCustomizer {

    private VJTopLevelContainerPage tlcPage = 
        new VJTopLevelContainerPage();

    public VJTopLevelContainerCustomizer() {
	addCard(tlcPage, VJMessageCatalog.getMessage("VJTLContainer.guiWindow"));
    }

}
