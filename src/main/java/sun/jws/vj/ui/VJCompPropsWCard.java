/*
 * A wizard card that asks for the display name and description of the packaged design, and adds a
 * show/hide port checkbox only when the wizard's top-level container has a UI. The constructor
 * runs init() to build the layout and then registers the card in wiz.cards. done() turns the
 * fields into a GenericVJComponentInfo stored on wiz.project, records the checkbox state, and may
 * add a show/hide port to the container. createNextCard() builds the following images card once
 * and reuses it after that.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJContainer;

import java.awt.Checkbox;
import java.awt.Choice;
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

class VJCompPropsWCard extends WizardCard {


    /**
     * Static, so the counter is shared by every card in the process and goes up once per init():
     * successive cards propose PackagedDesign<1>, PackagedDesign<2> and so on.
     */
    static int pdCount = 1;

    VJGenerateWizard wiz;

    WizardCard nextCard;

    TextField nameTf;
    TextField descTf;

    Choice catChoice;
    Panel importPanel;

    Checkbox hideShowCb;

    public VJCompPropsWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {

        super("VJCompPropsWCard", prev, isNext);
        wiz = w;
        init();
        // The card is added to wiz.cards only after init() has built all of its components.
        wiz.cards.addElement(this);
    }

    protected void init() {

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);


        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = gbc.NONE;
        gbc.anchor = gbc.NORTHWEST;

        gbc.insets.top    = 10;
        VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.TooltipNameDescP"));
        gbl.setConstraints(question, gbc);
        add(question);

        gbc.insets.top    = 0;
        gbc.gridy++;

        VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.TooltipNameDescQ"));
        gbl.setConstraints(prompt, gbc);
        add(prompt);


        String compName = "PackagedDesign<" + pdCount + ">";
        pdCount++;
        String compDescription = "";

        // The name and description fields sit in a nested panel with its own GridBagLayout. The
        // shared gbc is reset to grid (0,0) for it here, and set back to row 2 before the panel
        // itself is placed in the outer layout.
        GridBagLayout nameGbl = new GridBagLayout();
        Panel propPanel = new Panel(nameGbl);

        gbc.gridx = 0;
        gbc.gridy = 0;
        Label nameLabel = new Label(I18N.getMsg("sun.jws.vj.ui.NameC"));
        nameGbl.setConstraints(nameLabel, gbc);
        propPanel.add(nameLabel);
        gbc.gridx++;

        nameTf = new TextField(compName, 30);
        nameGbl.setConstraints(nameTf, gbc);
        propPanel.add(nameTf);
        gbc.gridx = 0;
        gbc.gridy = 1;

        Label descLabel = new Label(I18N.getMsg("sun.jws.vj.ui.DescriptionC"));
        nameGbl.setConstraints(descLabel, gbc);
        propPanel.add(descLabel);
        gbc.gridx++;

        descTf = new TextField(compDescription, 30);
        nameGbl.setConstraints(descTf, gbc);
        propPanel.add(descTf);

        // This indent of 25 also carries into the checkbox row; the question rows reset it to 0.
        gbc.insets.left = 25;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbl.setConstraints(propPanel, gbc);
        add(propPanel);


        // hideShowCb is created only in this branch and stays null otherwise, which is how done()
        // tells the two cases apart.
        if (wiz.tlContainer.getUI() != null) {
            gbc.gridy++;
            gbc.insets.left = 0;

            VJStaticText shQuestion = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ShowHidePortQ"));
            gbl.setConstraints(shQuestion, gbc);
            add(shQuestion);

            gbc.gridy++;
            gbc.insets.left = 25;
            hideShowCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.AddShowHide"),
                                      wiz.project.isShowHidePort());
            gbl.setConstraints(hideShowCb, gbc);
            add(hideShowCb);
        }


        gbc.gridy++;
        gbc.insets.left = 0;
        // The filler row has weighty 2 while the other rows have 1, so it takes the largest share
        // of spare height and keeps the rows above it near the top.
        gbc.weighty = 2;
        // just to take up the rest of the space
        VJStaticText filler = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);


    }

    public WizardCard createNextCard() {
        if (nextCard == null) {
            nextCard = new VJBeanImagesGWCard(wiz, this, true);
            wiz.addCard(nextCard);
        }
        return nextCard;
    }

    public boolean validateCard() {
        return false;
    }


    public boolean back() {
        return false;
    }

    /**
     * Only non-empty text overrides the descriptor; empty fields leave the descriptor as it was
     * constructed from the container's class.
     */
    public boolean done() {
        String name = nameTf.getText();
        VJComponentDescriptor compDesc = new VJComponentDescriptor(
            wiz.tlContainer.getClass(), null, null);

        if (name != null && name.length() > 0) {
            compDesc.setDisplayName(name);
        }

        String desc = descTf.getText();
        if (desc != null && desc.length() > 0) {
            compDesc.setShortDescription(desc);
        }

        GenericVJComponentInfo compInfo = new GenericVJComponentInfo(
            compDesc, null);
        compInfo.setShowByIconImage(true);
        wiz.project.setComponentInfo(compInfo);

        // Without the checkbox, the project's show/hide flag is forced to false.
        if (hideShowCb != null) {
            boolean addShowHidePort = hideShowCb.getState();
            wiz.project.setShowHidePort(addShowHidePort);

            if (addShowHidePort) {
                // Any failure here, including the cast, is reported as a warning and leaves
                // wiz.addedShowHidePort unchanged.
                try {

                    ((VJContainer) wiz.tlContainer).addShowHideDynamicPort();
                    wiz.addedShowHidePort = true;
                }
                catch (Exception E) {
                    Warning.print(I18N.getMsg("sun.jws.vj.ui.AddShowHideErr"));
                    ConsoleWarning.printStackTrace(E);
                }

            }


        }
        else {
            wiz.project.setShowHidePort(false);
        }


        return false;
    }

    public void help() {
        wiz.showGeneralHelp();
    }

    /**
     * Reports the wizard's shared prefCardSize instead of a size computed from this card's
     * components.
     */
    public Dimension preferredSize() {
        return wiz.prefCardSize;
    }
}
