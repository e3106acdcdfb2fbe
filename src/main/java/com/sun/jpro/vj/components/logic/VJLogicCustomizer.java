package com.sun.jpro.vj.components.logic;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
  * VJLogicCustomizer - customizer for the VJLogic connector. This
  *   class does nothing more than defining which cards of the visual applet
  *   designer's GUI will be present for this connector.
  * This connector supports a card format of customization. Each card is represented
  *   by a unique class (with this connector only one).
  */

public class VJLogicCustomizer extends VJSimpleCustomizer {

  /**
   * The page is created once with the customizer; every call to initPage reuses it.
   */
  private VJLogicPage logicPage = new VJLogicPage();

  public VJLogicCustomizer() {
    super();

    // The card title is looked up in the message catalog, so changing the key changes the label
    // shown in the designer.
    addCard(logicPage, VJMessageCatalog.getMessage("VJLogic.logicPage"));
  }
}
