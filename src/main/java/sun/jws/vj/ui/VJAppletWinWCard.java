package sun.jws.vj.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJProject;

/**
 * VJAppletWinWCard is a wizard card for selecting the type of window on which
 * the generated applet will be displayed.
 *
 * @see VJGenerateWizard
 */
class VJAppletWinWCard extends WizardCard {

    VJGenerateWizard    wiz;
    WizardCard          nextCard;
    
    Checkbox            panelCb;
    Checkbox            frameCb;



    /**
     *  VJAppletWinWCard is a wizard card for selecting the type of window on which
     *  the generated applet will be displayed. 
     */
    public VJAppletWinWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
        // The name passed to the superclass identifies this card within the wizard.
        super("VJAppletWinWCard", prev, isNext);
        wiz = w;

        init();

        // Registering after init() means the wizard only ever holds a fully built card.
        wiz.cards.addElement(this);
    }

    protected void init() {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets        = new Insets(0, 0, 0, 0);
        gbc.gridwidth     = 1;
        gbc.gridheight    = 1;
        gbc.weightx       = 1.0;
        gbc.weighty       = 1.0;
        gbc.ipadx         = 0;
        gbc.ipady         = 0;
        gbc.gridx         = 0;
        gbc.gridy         = 0;
        // Only the question row gets top spacing; the prompt row below resets it to zero.
        gbc.insets.top    = 10;
        gbc.fill          = GridBagConstraints.NONE;
        gbc.anchor        = GridBagConstraints.NORTHWEST;
        
        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.BrowserWinQ"));
        gbl.setConstraints(question, gbc);
        add(question);

        gbc.insets.top    = 0;
        gbc.gridy++;
        VJStaticText prompt   = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.BrowserWinP"));
        gbl.setConstraints(prompt, gbc);
        add(prompt);
        
        // The left inset indents both radio buttons under the prompt; the filler row resets it.
        gbc.insets.left   = 25;

        gbc.gridy++;
        CheckboxGroup cbg           = new CheckboxGroup();
        // Display type 0 means in-panel, and any other value selects the own-window button, so
        // exactly one button starts checked.
        boolean       dispInPanel   = (wiz.project.getDisplayType(VJProject.VJ_APPLET) == VJProject.DISPLAY_AS_PANEL);
        panelCb   = new Checkbox(I18N.getMsg("sun.jws.vj.ui.InBrowserWindow"), cbg,  dispInPanel);
        gbl.setConstraints(panelCb, gbc);
        add(panelCb);
        
        gbc.gridy++;
        frameCb   = new Checkbox(I18N.getMsg("sun.jws.vj.ui.InOwnWindow"), cbg,  !dispInPanel);
        gbl.setConstraints(frameCb, gbc);
        add(frameCb);
        
        gbc.gridy++;
        gbc.insets.left   = 0;
        // The filler's larger vertical weight takes up spare height, keeping the rows above packed
        // at the top.
        gbc.weighty       = 2.0;
        VJStaticText filler   = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    /** 
     * If there are guest bean parameters, the next card is for guest bean
     * parameter selection, otherwise it is for summary information.
     */
    public WizardCard createNextCard() {
        // The next card is built once and cached, so going back and forward again reuses it
        // instead of adding a duplicate to the wizard.
        if (nextCard == null) {
            // create the next card
            VJAppletParamWCard paramCard = new VJAppletParamWCard(wiz, this, true);
            
            // if there are any parameters
            if (paramCard.getParamAmt() > 0) {
                // the next card is the parameter card
                nextCard = paramCard;
            } else {
                // else if there are no parameters the next card is the summary card
                nextCard      = new VJSummaryWCard(wiz, this, false);
            }

            wiz.addCard(nextCard);
        }

        return nextCard;
    }

    public boolean validateCard() {
        // there is no special validation at the wincard level
        return false;
    }

    public boolean back() {
        // there is no special back processing at the wincard level
        return false;
    }

    /**
     * Set the type of the display in the project, and return false.
     */
    public boolean done() {
        // Each button maps back to the value read in init(): panel stores 0, frame stores 1. If
        // neither is checked, the project is left unchanged.
        if (panelCb.getState()) {
            wiz.project.setDisplayType(VJProject.VJ_APPLET, VJProject.DISPLAY_AS_PANEL);
        } else if (frameCb.getState()) {
            wiz.project.setDisplayType(VJProject.VJ_APPLET, VJProject.DISPLAY_AS_FRAME);
        }

        // Returning false lets the wizard move on; this card never blocks it.
        return false;
    }

    public void help() {
        wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
        return wiz.prefCardSize;
    }
}
