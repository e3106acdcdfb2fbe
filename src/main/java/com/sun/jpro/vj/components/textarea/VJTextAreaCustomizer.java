/*
 * Builds the text area's design-time customizer from three pages: editable setting, general UI
 * settings and connectors. It listens to the customized text area so the general page redisplays
 * size, enabled and visible state whenever the area reports those changes.
 */
package com.sun.jpro.vj.components.textarea;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

public class VJTextAreaCustomizer extends VJSimpleCustomizer implements TextAreaListener {

  VJUIGeneralPage generalPage;
  VJTextAreaPortPage portPage;
  VJTextAreaExtendedPage extendedPage;

  // constructor
  public VJTextAreaCustomizer() {
      generalPage = new VJUIGeneralPage();
      portPage = new VJTextAreaPortPage();
      extendedPage = new VJTextAreaExtendedPage();

      // The pages are created above before initInstance adds them as cards, since addCard needs
      // the objects to exist.
      initInstance();
  }
        
  public void initInstance() {
 
      // set up the pages
    addCard(extendedPage, VJTextAreaDTI18Ned.titlePage);
    addCard(generalPage, VJTextAreaDTI18Ned.standardPage);
    addCard(portPage, VJTextAreaDTI18Ned.connectorPage);

  }


  public void setObject(Object obj) {
    // The superclass receives the object before the listener is attached.
    super.setObject(obj);
    VJTextArea vjTA = (VJTextArea) obj;
    // The contains check below means setObject can be called more than once on the same object and
    // still leaves one registration.
    OurTextArea ta = (OurTextArea)vjTA.getUIComponent();
 
      // add listener to the VJComponent indicated by obj
    if ( ! ta.containsTextAreaListener( this ))
        ta.addTextAreaListener( this );

  } 


// -- the text area listener interface
    public void actionPerformed(TextAreaEvent e) { }

    public void componentChanged(TextAreaEvent e) {
        // Only reshape, enable and visible events refresh the general page; any other event id is
        // ignored.
        switch (e.getEventId()) {
	
	  case  TextAreaEvent.RESHAPE_EVENT: // size changed
  	        generalPage.setSize();
                break;

          case  TextAreaEvent.ENABLE_EVENT: // enabled state changed
     		generalPage.setEnabled();
                break;
      
          case  TextAreaEvent.VISIBLE_EVENT: // visibility changed
      		generalPage.setVisible();
      		break;
          }
    } 
 
  

}
