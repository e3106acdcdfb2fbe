package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

/**
 * Last card of the generate wizard: it only shows a prompt to click Finish.
 */
class VJSummaryWCard extends WizardCard {

  VJGenerateWizard wiz;

  public VJSummaryWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
    super("VJSummaryWCard", prev, isNext);
    wiz = w;

    GridBagLayout gbl = new GridBagLayout();
    setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.ipadx = 0;
    gbc.ipady = 0;

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    // Only the top inset is raised; the same Insets object is still used for the filler below.
    gbc.insets.top = 10;
    VJStaticText sumLabel = new VJStaticText(I18N
        .getMsg("sun.jws.vj.ui.ClickFinish"));
    gbl.setConstraints(sumLabel, gbc);
    add(sumLabel);
    gbc.gridy++;
    // The empty filler has twice the vertical weight, so most spare height goes below the prompt
    // and keeps it near the top.
    gbc.weighty = 2.0;
    VJStaticText filler = new VJStaticText("");
    gbl.setConstraints(filler, gbc);
    add(filler);
  }

  // Override the inherit methods from WizardCard
  /**
   * Create the next wizard card Override the implementation of the
   * WizardCard.createNextCard
   * 
   * @return null there is no next card
   */
  public WizardCard createNextCard() {
    // Null marks this as the final card.
    return null;
  }

  /**
   * Validate the card.
   * 
   * @return false
   */
  public boolean validateCard() {
    // Returns false here, unlike what a wizard might expect for a card with nothing to check.
    return false;
  }

  /**
   * Go back one card.
   * 
   * @return false, this card never changes itself
   */
  public boolean back() {
    return false;
  }

  /**
   * Done with this card.
   * 
   * @return false
   */
  public boolean done() {
    return false;
  }

  /**
   * Have the wizard show the general help.
   */
  public void help() {
    wiz.showGeneralHelp();
  }

  public Dimension preferredSize() {
    // Every card uses the size the wizard sets, so cards keep one size as the wizard moves between
    // them.
    return wiz.prefCardSize;
  }
}
