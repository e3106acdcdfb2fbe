package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;

class VJBeanClassNameWCard extends WizardCard {
    WizardCard          nextCard;
    VJGenerateWizard    wiz;

    VJFileChooserPanel  chooserPanel;
    TextField           classNameTf;



    /**
     *  VJBeanClassNameWCard is a wizard card that queries the
     *  user for the bean class name.
     */
    public VJBeanClassNameWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
        super("VJBeanNameWCard", prev, isNext);
        wiz     = w;


        //
        // create the bean export helper if there is none yet
        //
        if (wiz.beanExportHelper == null) {
            // The helper is created only once and shared through the wizard, so later cards and a
            // rebuilt card see the same helper and its assigned class name.
            wiz.beanExportHelper = wiz.deployMgr.createVJBeanExportHelper();
        }

        init();

        wiz.cards.addElement(this);
    }

    protected void init() {
        GridBagLayout       gbl       = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints  gbc       = new GridBagConstraints();
        gbc.insets        = new Insets(0, 0, 0, 0);
        gbc.gridwidth     = 1;
        gbc.gridheight    = 1;
        gbc.weightx       = 1.0;
        gbc.weighty       = 1.0;
        gbc.ipadx         = 0;
        gbc.ipady         = 0;
        gbc.gridx         = 0;
        gbc.gridy         = 0;
        gbc.fill          = GridBagConstraints.NONE;
        gbc.anchor        = GridBagConstraints.NORTHWEST;


        // ClassQ
        gbc.insets.top    = 10;
        VJStaticText classQuestion  = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ClassQ"));
        gbl.setConstraints(classQuestion, gbc);
        add(classQuestion);

        // The class panel's row is noted here because gbc is about to be reused with its own
        // coordinates inside the nested panel.
        int  cNameGridY = gbc.gridy + 1;
        GridBagLayout  cnGbl = new GridBagLayout();
        Panel          classPanel  = new Panel(cnGbl);

        // ClassNameC ____
        gbc.gridx       = 0;
        // These coordinates belong to the nested panel's layout, not to the card's layout.
        gbc.gridy       = 0;
        Label  cLabel   = new Label(I18N.getMsg("sun.jws.vj.ui.ClassNameC"));
        cnGbl.setConstraints(cLabel, gbc);
        classPanel.add(cLabel);

        gbc.gridx++;
        // The field starts with the helper's default class name, so the user may accept it without
        // typing.
        classNameTf = new TextField(wiz.beanExportHelper.getDefaultBeanClassName(), 25);
        cnGbl.setConstraints(classNameTf     , gbc);
        classPanel.add(classNameTf);


        // done with panel
        gbc.insets.left = 25;
        gbc.gridx       = 0;
        // Restores the card's grid position saved before the nested panel reused gbc.
        gbc.gridy       = cNameGridY;
        gbl.setConstraints(classPanel, gbc);
        add(classPanel);

        gbc.gridy++;
        gbc.weighty       = 2.0;
        VJStaticText filler   = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    /**
     * Move to next wincard. This checks for any bean in parameters first, 
     * then bean outparams if no inparams exist, then goes to summary card.
     */
    public WizardCard createNextCard() {
        // Probing the in-param card first and the out-param card second fixes the order: inputs,
        // then outputs, then the summary. A probe card with no parameters is simply dropped.
        if (nextCard == null) {
            //
            // see if there are any guest bean inparams 
            //
            VJBeanInParamWCard inParamCard = new VJBeanInParamWCard(wiz, this, true);
            
            //
            // if there are any parameters
            //
            if (inParamCard.getParamAmt() > 0) {
                //
                // the next card is the parameter card
                //
                nextCard = inParamCard;

            } else {
                //
                // else if there are no parameters check for outparams
                //
                VJBeanOutParamWCard outParamCard = new VJBeanOutParamWCard(wiz, this, true);

                //
                // if there are any parameters
                //
                if (outParamCard.getParamAmt() > 0) {
                    //
                    // the next card is the parameter card
                    //
                    nextCard = outParamCard;

                } else {
                    //
                    // else if there are no parameters go to summary card
                    //
                    nextCard = new VJSummaryWCard(wiz, this, false);
                }
            }

            //
            // remember to add the card to the wizard
            //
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

    public boolean done() {
        // validateCard() always returns false here, so done() always assigns the name and returns
        // false.
        if (!validateCard()) {
            //
            // assign the bean class name entered by the user
            //
            wiz.beanExportHelper.assignBeanClassName(classNameTf.getText());
            return false;
        } else {
            return true;
        }
    }

    public void help() {
        wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
        return wiz.prefCardSize;
    }
}
