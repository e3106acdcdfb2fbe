package com.sun.jpro.vj.components.scrollbar;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpro.vj.designtime.VJUIGeneralPage;
import com.sun.jpropub.vj.vjcomp.VJComponent;

/**
* Customizer class to provide a user interface for customizing
* ScroolBar objects at design time.
*/
public class VJScrollbarCustomizer extends VJSimpleCustomizer implements 
                                           ScrollbarListener {
    
    VJUIGeneralPage generalPage = new VJUIGeneralPage();
    VJScrollbarPortPage portPage = new  VJScrollbarPortPage();
    VJScrollbarExtendedPage  extendedPage = new VJScrollbarExtendedPage()
;    
    /**
    * This should do any initialization that must be done
    * when this bean is constructed or first selected.
    */
    public VJScrollbarCustomizer() {
       super();
       initInstance();
    }
    
    /**
    * Initialize the customizer
    */
    public void initInstance() {
        // The extended page is added first and is also the default page.
        addCard(extendedPage,VJScrollbarDTI18Ned.titlePage);
	addCard(generalPage,VJScrollbarDTI18Ned.standardPage);
	addCard(portPage, VJScrollbarDTI18Ned.connectorPage);
    }
    /**
     * @return the dafault page to be shown 
     */
    protected String getDefaultPage() {
        return VJScrollbarDTI18Ned.titlePage;
    }
   
    /**
     * Passed bean's comp sets the object for the sunw.beans.Customizer.
     * 
     */ 
    public void setObject( Object obj ){
    	super.setObject(obj);
	VJScrollbar vjTA = (VJScrollbar)obj;
	OurScrollbar ta = (OurScrollbar)((VJComponent)vjTA).getUIComponent();
	// Checked first so that calling setObject again does not register this customizer twice and
	// cause duplicate updates.
	if ( !ta.containsScrollbarListener(this) ) {
		ta.addScrollbarListener(this);				      
	}
    }
   /**
    * Scroll listener impl: required by ScrollbarListener, scroll events
    * are not used by this customizer.
    */
    public void scroll(ScrollbarEvent e ){
    }
    /**
     * Scrollbar component events: keeps the general page in sync
     * with the scrollbar.
     */
    public void componentChanged(ScrollbarEvent e) {
       // Value-change events are not handled here, and scroll events never reach this method.
       switch ( e.getEventId() ) {
           case ScrollbarEvent.RESHAPE_EVENT:
              generalPage.setSize();
              break;
           case ScrollbarEvent.ENABLE_EVENT:
              generalPage.setEnabled();
              break;
           case ScrollbarEvent.VISIBLE_EVENT:
              generalPage.setVisible();
              break;
        }  
    }

}
