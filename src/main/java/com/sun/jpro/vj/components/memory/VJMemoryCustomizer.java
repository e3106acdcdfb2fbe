package com.sun.jpro.vj.components.memory;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

public class VJMemoryCustomizer extends VJSimpleCustomizer
{
  /**
   * The page is created once per customizer and added as a single tab in the constructor.
   */
  private VJMemoryPage     customPage = new VJMemoryPage();

  //-------------------------------------------------------------------
  //
  // VJMemoryCustomizer-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * VJMemoryCustomizer is a subclass of VJSimpleCustomizer.
   * The constructor adds a custom tab for VJMemory.
   */
  public VJMemoryCustomizer()
  {
    super();
    // The tab title comes from the message catalog.
    addCard(customPage, VJMessageCatalog.getMessage("VJMemory.memoryPage"));
  }

} // End VJMemoryCustomizer class
