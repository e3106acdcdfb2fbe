/*
 * Builds the wizard card asking where to save the applet's HTML file, using a VJFileChooserPanel
 * seeded with the project's applet deploy directory, its HTML name and a .html extension. done
 * stops without saving while the chooser's file name is invalid; otherwise it stores the directory
 * and the name on the project. The next card is the applet browser card, built once and also set
 * as this card's next card.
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

// Card used to ask user where to save the html file
// for the applet.
class VJAppletNameWCard extends WizardCard {
    WizardCard nextCard;
    VJGenerateWizard wiz;
    VJFileChooserPanel chooserPanel;

    public VJAppletNameWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
	super("VJAppletNameWCard", prev, isNext);
	wiz = w;
	init();
	wiz.cards.addElement(this);
    }

    protected void init() {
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

	gbc.insets.top = 10;
	gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
	VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.GenerateHTMLFileQ"));
	gbl.setConstraints(question, gbc);
	add(question);

	gbc.insets.top = 0;
	gbc.gridy++;
	VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.FileSaveP"));
	gbl.setConstraints(prompt, gbc);
	add(prompt);

	gbc.gridy++;
	gbc.insets.left = 25;

	// The chooser starts from the directory and HTML name already stored on the project, so a
	// rerun of the wizard shows the previous choice.
	chooserPanel = new VJFileChooserPanel(wiz.parent, I18N.getMsg("sun.jws.vj.ui.SaveIn"),
					      wiz.project.getDeployDir(VJProject.VJ_APPLET), 
					      wiz.project.getDeployHtmlName(),
					      ".html");
	gbl.setConstraints(chooserPanel, gbc);
	add(chooserPanel);

	gbc.insets.left = 0;
	if (wiz.hasFullBeans) {
	    // show the note only when the first card was skipped
	    if (wiz.skippedFirstCard) {
		gbc.gridy++;
		VJStaticText deployNote = 
		    new VJStaticText(I18N.getMsg("sun.jws.vj.ui.RequireJDK11Note"));
		gbl.setConstraints(deployNote, gbc);
		add(deployNote);
	    }
	}
	gbc.gridy++;
	// The empty filler takes the larger vertical weight, which keeps the chooser and note near the
	// top.
	gbc.weighty = 2.0;
	VJStaticText filler = new VJStaticText("");
	gbl.setConstraints(filler, gbc);
	add(filler);
    }

    public WizardCard createNextCard() {
	if(nextCard == null) {
	    nextCard = new VJAppletBrowserWCard(wiz, this, true);
	    wiz.addCard(nextCard);
	    // Besides registering the new card with the wizard, this card also records it through
	    // setNextCard.
	    setNextCard(nextCard);
	}
	return nextCard;
    }

    public boolean validateCard() {
	// Returns true when the chooser's file name is not valid and false when it is; done treats
	// true as a reason to stop before saving.
	if (chooserPanel.isValidFileName())
	    return false;
	else
	    return true;
    }

    public boolean back() {
	return false;
    }

    public boolean done() {

	// validate entry 
	if (validateCard())
	    return true;

	// Reached only with a valid file name; the directory and the file name are stored separately
	// on the project.
	wiz.project.setDeployDir(VJProject.VJ_APPLET, chooserPanel.getDirName());
	wiz.project.setDeployHtmlName(chooserPanel.getFileName());
	return false;
    }
	
	
    public void help() {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
