/*
 * Builds a three-card customizer for a label component and keeps those cards in step with the live
 * label. setObject registers the customizer as a listener on the label's UI component, and
 * componentChanged sends each change event to the card that shows that property. The cards are
 * created and added during construction, so they exist before any event can arrive.
 */
package com.sun.jpro.vj.components.label;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Component;
import java.util.EventObject;

public class VJLabelCustomizer extends VJSimpleCustomizer
					implements LabelListener {
    VJUIGeneralPage		generalPage = new VJUIGeneralPage();
    VJLabelPortPage		portPage = new VJLabelPortPage();
    VJLabelExtendedPage extendedPage = new VJLabelExtendedPage();
    public VJLabelCustomizer() {
        super();
	initInstance();
    }

    public void initInstance() {
	// Cards are added in this order, so the label-text card comes before the general and
	// connectors cards.
	addCard( extendedPage, VJMessageCatalog.getMessage("VJLabel.lebelPage") );
	addCard( generalPage, VJMessageCatalog.getMessage("VJLabel.standardPage") );
	addCard( portPage, VJMessageCatalog.getMessage("VJLabel.connectorsPage") );
    }

    public void setObject(Object obj) {
	try 
        {
		// If obj is not a VJLabel, or its UI component is not an OurLabel, the cast throws and is
		// only printed, so no listener is registered and the cards never refresh.
		super.setObject(obj);
		VJLabel vjLabel = (VJLabel) obj;
		OurLabel label = (OurLabel)((VJComponent)vjLabel).getUIComponent();		
		label.addLabelListener(this);
	}
	catch (Exception e) {
		e.printStackTrace();
    	}
    }
    public void componentChanged(LabelEvent event) {
	try{
		Component obj = (Component)((EventObject)event).getSource();
		// Ids that match none of the four cases fall through the switch and change nothing.
		int id = event.getEventId();
		// event ids: 0 size, 1 enabled, 2 visible, 3 label text
		switch ( id ) {
    		case LabelEvent.RESHAPE_EVENT:
        		generalPage.setSize(); 
			break;
    		case LabelEvent.ENABLE_EVENT:
        		generalPage.setEnabled();
			break; 
    		case LabelEvent.VISIBLE_EVENT:
			generalPage.setVisible();
			break;
		case LabelEvent.TEXT_EVENT:
			extendedPage.setCaption();
			break;
		}
    	}   catch (Exception e) {
       	// A failure while refreshing a card is reported to the console and swallowed, so it does
       	// not reach the label that fired the event.
       	ConsoleWarning.print(VJMessageCatalog.getMessage("VJLabelCustomizer: Exception occured")  );
            ConsoleWarning.printStackTrace(e);
       }
    }
}
