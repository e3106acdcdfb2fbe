package com.sun.jpro.vj.components.constant;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Label;
import java.awt.TextField;

/**
 *
 *  <b>VJConstantCustomPage</b>
 *
 * This component customizer contains a single custom page, it allows user
 *  enter a fixed constant value of the component.
 *
 */
class VJConstantCustomPage extends VJCustomizerPage {
    TextField value = new TextField(25);
    VJConstant comp;

    public VJConstantCustomPage() {
        add(new Label(VJMessageCatalog.getMessage("VJConstant.value")));
        add(value);
    }
    /**
     * The cast fails with ClassCastException unless the object is a VJConstant; the field keeps it
     * so commitPage writes back to the same instance.
     */
    public void initPage(Object comp) {
        this.comp = (VJConstant) comp;
        value.setText(this.comp.getConstant());
    }
    /**
     * Requires initPage to have run first, since comp is null until then.
     */
    public void commitPage() {
        this.comp.setConstant(value.getText());
    }
}
