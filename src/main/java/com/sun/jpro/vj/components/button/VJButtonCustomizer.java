/*
 * Design-time customizer for VJButton with three cards: the caption page, the general page and the
 * port page, in that order. Once setObject hands it a component, it listens to that component's
 * button. When the button's size, enabled state, visibility or label changes, the matching page
 * field is refreshed, so the pages track edits made elsewhere.
 */
package com.sun.jpro.vj.components.button;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Component;
import java.util.EventObject;

public class VJButtonCustomizer extends VJSimpleCustomizer implements BeanButtonListener {
    VJUIGeneralPage generalPage;
    VJButtonPortPage portPage;
    VJButtonExtendedPage extendedPage;

    public VJButtonCustomizer () {
        generalPage = new VJUIGeneralPage ();
        portPage = new VJButtonPortPage ();
        extendedPage = new VJButtonExtendedPage();
        initInstance ();
    }

    public void initInstance () {
        this.addCard (extendedPage, VJMessageCatalog.getMessage("VJButton.buttonPage"));
        this.addCard (generalPage, VJMessageCatalog.getMessage("VJButton.standardPage"));
        this.addCard (portPage, VJMessageCatalog.getMessage("VJButton.connectorsPage"));
    }

    public void setObject (Object obj) {
        super.setObject (obj);
        VJButton vjButton = (VJButton) obj;
        BeanButton beanButton = (BeanButton)((VJComponent)vjButton).getUIComponent ();
        // Without this registration componentChanged is never called and the pages keep stale
        // values.
        beanButton.addBeanButtonListener (this);
    }

    public void push(BeanButtonEvent e) {
    }
    public void componentChanged(BeanButtonEvent buttonEvent) {
        // Event ids not handled below are ignored, and an exception from a page refresh is only
        // logged.
        try {
            Component component = (Component) ((EventObject) buttonEvent).getSource ();
            // event ids: 0 size, 1 enabled, 2 visible, 3 caption
            switch (buttonEvent.getEventId()) {
                case BeanButtonEvent.RESHAPE_EVENT:
                    generalPage.setSize ();
                    break;
                case BeanButtonEvent.ENABLE_EVENT:
                    generalPage.setEnabled ();
                    break;
                case BeanButtonEvent.VISIBLE_EVENT:
                    generalPage.setVisible ();
                    break;
                case BeanButtonEvent.LABEL_EVENT:
                    extendedPage.setCaption ();
                    break;
            }
        } catch (Exception e){
            ConsoleWarning.print (VJMessageCatalog.getMessage("VJButton.exCustomizer"));
        }
    }
}
