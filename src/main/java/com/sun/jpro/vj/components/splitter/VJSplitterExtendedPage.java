/*
 * Builds a customizer page that shows one multi-line message filling its whole grid cell; initPage
 * and commitPage are empty, so the page neither reads nor changes the component.
 */
package com.sun.jpro.vj.components.splitter;

import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.GridBagConstraints;

import sun.jws.vj.ui.util.VJMultiLineLabel;

/**
 * A very simple page showing the Extended Splitter Properties property page.
 *
 **/

class VJSplitterExtendedPage extends VJCustomizerPage {

    public VJSplitterExtendedPage() {
	initInstance();
    }

    public void initInstance() {
	VJMultiLineLabel msg = new VJMultiLineLabel(VJSplitterDTI18Ned.msg);
	makeLayout(msg, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    }

    public void initPage(Object obj) {
    }

    public void commitPage() {
    }
}
