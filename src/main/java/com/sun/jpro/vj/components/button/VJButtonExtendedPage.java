/*
 * Customizer card that edits the button's label through a single text field. initPage loads the
 * label from the component's button, commitPage writes the field back, and setCaption reloads it
 * when the button reports a label change. initPage must come first, since the other two use the
 * button it stores.
 */
package com.sun.jpro.vj.components.button;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;

class VJButtonExtendedPage extends VJCustomizerPage{
    TextField caption;
    VJButton vjbtnObj;
    BeanButton btnObj;
    boolean buttonValueChanged = false;

    public VJButtonExtendedPage () {
        super();
        caption = new TextField (25);
        initInstance ();
    }

    private void initInstance () {
        add (new Label (VJMessageCatalog.getMessage("VJButton.buttonCaption"), Label.RIGHT));
        add (caption);
    }

    public void initPage(Object obj){
        vjbtnObj = (VJButton) obj;
        btnObj = (BeanButton) ((VJComponent) vjbtnObj).getUIComponent ();
        caption.setText (((Button) btnObj).getLabel ());
    }

    public void commitPage(){
        btnObj.setLabel (caption.getText());
    }

    public void setCaption () {
        caption.setText (((Button) btnObj).getLabel ());
    }
}
