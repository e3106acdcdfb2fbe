/*
 * Builds the VJCounter customizer with a single card, the counter settings page, under a localized
 * tab title; no port page is added.
 */
package com.sun.jpro.vj.components.counter;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
 * This is the component customizer for VJCounter
 */

public class VJCounterCustomizer extends VJSimpleCustomizer {
    public VJCounterCustomizer() {
        VJCounterCustomPage compPage= new VJCounterCustomPage();
        addCard(compPage,VJMessageCatalog.getMessage("VJCounter.counterPage"));
    }
}
