package com.sun.jpro.vj.components.splitter;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

/**
 * The customizer for the Splitter component.
 *
 **/
public class VJSplitterCustomizer extends VJSimpleCustomizer {
    VJSplitterExtendedPage extendedPage;

    /**
     * Pages are added at construction so the card exists before getDefaultPage names it.
     */
    public VJSplitterCustomizer() {
	initInstance();
    }

    private void initInstance() {
	extendedPage = new VJSplitterExtendedPage();
	// The card title doubles as its key, so getDefaultPage must return this same string.
	addCard(extendedPage, VJSplitterDTI18Ned.titlePage);
    }

    /**
     * Returns a string for the default card that is shown when opening the
     * customizer of the splitter
     */
    protected String getDefaultPage() {
	return VJSplitterDTI18Ned.titlePage;
    }
}
