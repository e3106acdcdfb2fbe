package com.sun.jpro.vj.components.relational;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

/**
*
* This class extends the base class VJSimpleCustomizer and is the central
* class for controlling the customizing process of the VJRelational
* component. It adds the VJRelationalPage to the tabbed
* panel of the customizer window.
*
* @see  VJRelational
*
*/


public class VJRelationalCustomizer extends VJSimpleCustomizer {
  
  /** Constructor creates the customizer page and adds it to the 
      customizer.
  */
  public VJRelationalCustomizer() {
    super();
    // The page is built by its field initializer, which runs before this constructor body, so it
    // is not null when it is added here.
    addCard(relationalPage, VJRelationalDTI18Ned.titlePage);
  }
  /** This is the variable that refers to the function page. */
  private VJRelationalPage relationalPage = new VJRelationalPage();
}
