/*
 * Builds the VJMath customizer with a single card, the math function page, whose title is read
 * from the message catalog.
 */
package com.sun.jpro.vj.components.math;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

/** Customizer for VJMath */
public class VJMathCustomizer extends VJSimpleCustomizer {

  private VJMathPage          customPage;

  /** construct a math customizer */
  public VJMathCustomizer() {
    customPage = new VJMathPage();
    addCard(customPage, com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJMath.mathPage"));
  }
}
