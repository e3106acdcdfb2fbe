/*
 * Adds the mux port-editing page as a card of a simple customizer.
 */
package com.sun.jpro.vj.components.mux;

import com.sun.jpro.vj.designtime.VJGeneralPage;
import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

public class VJMuxCustomizer extends VJSimpleCustomizer {

  public VJMuxCustomizer() {
    super();
    
    // customPage is already set here, because instance initializers run before this constructor
    // body.
    addCard(customPage, VJMuxDTI18Ned.titlePage);
  }
  
  private VJGeneralPage generalPage;
  private VJMuxPage customPage;

  {
    customPage = new VJMuxPage();
  }

}
