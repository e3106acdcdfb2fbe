/*
 * Wizard card in the generate wizard that asks where to save the application run script. The
 * chooser starts from the project's deploy directory for VJProject.VJ_APPLICATION and its script
 * name, with a .bat extension; done writes the chosen directory and name back to the project, and
 * createNextCard supplies the properties card that follows.
 */
package sun.jws.vj.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJProject;

class VJAppNameWCard extends WizardCard {
    WizardCard              nextCard;
    VJGenerateWizard        wiz;
    VJFileChooserPanel      chooserPanel;

    public VJAppNameWCard (VJGenerateWizard w, WizardCard prev,
                           boolean isNext) {
        super("VJAppNameWCard", prev, isNext);
        wiz = w;
        init();
        wiz.cards.addElement(this);
    }

    protected void init() {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc  = new GridBagConstraints();
        gbc.insets              = new Insets(0, 0, 0, 0);
        gbc.gridwidth           = 1;
        gbc.gridheight          = 1;
        gbc.weightx             = 1.0;
        gbc.weighty             = 1.0;
        gbc.ipadx               = 0;
        gbc.ipady               = 0;

        gbc.gridx               = 0;
        gbc.gridy               = 0;
        gbc.fill                = GridBagConstraints.NONE;
        gbc.anchor              = GridBagConstraints.NORTHWEST;

        gbc.insets.top          = 10;
        VJStaticText
        question                = new VJStaticText(
							I18N.getMsg("sun.jws.vj.ui.RunScriptQ"));
        gbl.setConstraints(question, gbc);
        add(question);

        gbc.insets.top          = 0;
        gbc.gridy               ++;

	VJStaticText prompt = new VJStaticText(
	    I18N.getMsg("sun.jws.vj.ui.RunScriptP"));
	gbl.setConstraints(prompt, gbc);
        add(prompt);

	gbc.gridy++;
        // The chooser is indented 25 pixels; the filler below resets the inset to 0.
        gbc.insets.left         = 25;
        chooserPanel            =
            new VJFileChooserPanel(
				wiz.parent,
				I18N.getMsg("sun.jws.vj.ui.SaveRunScriptIn"),
                wiz.project.getDeployDir(VJProject.VJ_APPLICATION),
                wiz.project.getDeployApplicationScriptName(),
                ".bat");
        gbl.setConstraints(chooserPanel, gbc);
        add(chooserPanel);

        gbc.insets.left         = 0;
        gbc.gridy               ++;
        // The heavier weight sends spare vertical space to the empty filler so the rows stay at
        // the top.
        gbc.weighty             = 2.0;
        VJStaticText filler     = new VJStaticText("");
        gbl.setConstraints(filler, gbc);
        add(filler);
    }

    public WizardCard createNextCard() {
        // The next card is built and registered only once and reused on later calls.
        if (nextCard == null) {
            nextCard            = new VJAppPropsWCard(wiz, this, true);
            wiz.addCard(nextCard);
            setNextCard (nextCard);
        }
        return nextCard;
    }

    public boolean validateCard() {
        // Returns true when the file name is invalid and false when it is valid, the sense that
        // done relies on.
        if (!chooserPanel.isValidFileName())
            return true;
        return false;
    }

    public boolean back () {
        return false;
    }

    public boolean done()
    {
        // Nothing is written to the project unless the file name is valid; then the directory and
        // script name are stored and false is returned, while an invalid name returns true and
        // leaves the project unchanged.
        if (!validateCard()) {
	    wiz.project.setDeployDir
		(2,
		chooserPanel.getDirName());
        wiz.project.setDeployApplicationScriptName
            (chooserPanel.getFileName());
	    return false;
	} else {
	    return true;
	}
    }

    public void help() {
        wiz.showGeneralHelp();
    }

    public Dimension preferredSize () {
        return wiz.prefCardSize;
    }
}
