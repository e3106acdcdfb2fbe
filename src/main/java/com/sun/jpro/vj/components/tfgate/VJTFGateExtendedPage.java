/*
 * Customizer page that only shows the gate's explanatory message, stretched to fill the page.
 * initPage and commitPage do nothing, so this page neither reads nor changes any gate setting.
 */
package com.sun.jpro.vj.components.tfgate;

import com.sun.jpro.vj.designtime.VJCustomizerPage;

import java.awt.GridBagConstraints;

import sun.jws.vj.ui.util.VJMultiLineLabel;

class VJTFGateExtendedPage extends VJCustomizerPage {
    public VJTFGateExtendedPage() {
        initInstance();
    }

    public void initInstance() {
        VJMultiLineLabel msg = new VJMultiLineLabel(VJTFGateDTI18Ned.msg);
        makeLayout(
            msg,
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
    }

    public void initPage(Object obj) {
    }

    public void commitPage() {
    }
}
