package com.sun.jpro.vj.components.logical;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

/**
  * VJLogicalCustomizer - customizer for the VJLogical connector. This
  *   class does nothing more than defining which cards of the visual applet
  *   designer's GUI will be present for this connector.
  * This connector supports a card format of customization. Each card is represented
  *   by a unique class (with this connector only one).
  */

public class VJLogicalCustomizer extends VJSimpleCustomizer {

  /**
   * One page instance per customizer, reused by every initPage call.
   */
  private VJLogicalPage logicalPage = new VJLogicalPage();

  public VJLogicalCustomizer() {
    super();

    // The card title comes from the message catalog.
    addCard(logicalPage, VJMessageCatalog.getMessage("VJLogical.logicalPage"));
  }
}
