package sun.jws.vj.ui;

import com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJProject;

/**
 * A wizard card that allows the JWS user to specify where
 * and under what name the compressed archive (the .jar file)
 * generated for the bean or packaged design will be stored.
 *
 * If the user has opted to generate a packaged design, the next card 
 * displayed will be a VJCompPropsWCard.  Otherwise, the
 * next card displayed will be a VJBeanClassNameWCard.
 * 
 * VJCompJarWCard introduces a subclass of WizardCard, specifically
 * designed to be included in a VJGenerateWizard.
 */
class VJCompJarWCard extends WizardCard {

	WizardCard beanNextCard;
	WizardCard compNextCard;
	WizardCard pdNextCard;

	int deployType;

	VJGenerateWizard wiz;

	VJFileChooserPanel chooserPanel;


    /**
     * Adds itself to wiz.cards only after init() has built all the controls.
     */
    public VJCompJarWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
		super("VJCompJarWCard", prev, isNext);
		wiz = w;
		init();
		wiz.cards.addElement(this);
    }

	/**
	 * Initialize this wizard card.
	 */
	protected void init() {
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		deployType = wiz.project.getDeployType();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets      = new Insets(0, 0, 0, 0);
        gbc.gridwidth   = 1;	// normal
        gbc.gridheight  = 1;
        gbc.weightx     = 1.0;
        gbc.weighty     = 1.0;
        gbc.ipadx       = 0;
        gbc.ipady       = 0;
        gbc.gridx       = 0;
        gbc.gridy       = 0;
        gbc.fill        = GridBagConstraints.NONE;
        gbc.anchor      = GridBagConstraints.NORTHWEST;
        gbc.insets.top = 10;

		String itemName = null;
		// deploy type 3 is a packaged design
		if (wiz.project.getDeployType() == VJProject.VJ_COMPONENT) {
			itemName = I18N.getMsg("sun.jws.vj.ui.PackagedDesign");
		} else {
			itemName = I18N.getMsg("sun.jws.vj.ui.Bean");
		}
		VJStaticText question = new VJStaticText(
			I18N.fmtMsg("sun.jws.vj.ui.CompJarQ", itemName));
		gbl.setConstraints(question, gbc);
		add(question);

		// Only the question row gets the 10-pixel top gap.
		gbc.insets.top = 0;

		gbc.gridy++;
		VJStaticText prompt = new VJStaticText(
			I18N.getMsg("sun.jws.vj.ui.FileSaveP"));
		gbl.setConstraints(prompt, gbc);
		add(prompt);

		gbc.gridy++;
		gbc.insets.left = 25;


		String dirName = wiz.project.getDeployDir(deployType);
		String archiveName = wiz.project.getDeployArchiveName(deployType);
		// strip any extension from the archive name
		int index = archiveName.lastIndexOf(".");
		if (index != -1) {
			archiveName = archiveName.substring(0, 
				archiveName.lastIndexOf("."));
		}
		File file = new File(dirName + "/" + archiveName + ".jar");
		
		// check to see if the name exists.
		if (file.exists()) {
			int dup = 1;
			// let's try to get a nice archive name (one that 
			// doesn't have underscore + number on it.

			// go up to underscore
			index = archiveName.lastIndexOf("_");
			if (index != -1) {
				archiveName = archiveName.substring(0, index);
			}

			// now keep trying this name + "_" + a number
			while (true) {
				file = new File(dirName + "/" + archiveName + "_" + dup + ".jar");
				// The search stops at 1000 even if "_1000.jar" is taken, so the loop always ends.
				if (!file.exists() || (dup >= 1000) ) {
					break;
				}
				dup++;
			}
			// use the first free name, or the last one tried
			archiveName = archiveName + "_" + dup;
		}
		chooserPanel =
				new VJFileChooserPanel(wiz.parent,
				I18N.getMsg("sun.jws.vj.ui.SaveIn"), //NLS
				dirName,
				archiveName,
				".jar");
		gbl.setConstraints(chooserPanel, gbc);
		add(chooserPanel);

		Vector menus = wiz.tlContainer.getMenus();
		// The menu note is added only when the top-level container has menus.
		if (menus.size() > 0) {
			gbc.gridy++;
			gbc.insets.left = 0; 
			VJStaticText frameNote  = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.DesignWithMenuNote"));
			gbl.setConstraints(frameNote, gbc);
			add(frameNote);
		}

		gbc.insets.left = 0;
		// The JDK note is shown only when both wizard flags are set.
		if (wiz.hasFullBeans && wiz.skippedFirstCard) {
			gbc.gridy++;
			VJStaticText deployNote  = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.RequireJDK11Note"));
			gbl.setConstraints(deployNote, gbc);
			add(deployNote);
		}

		gbc.gridy++;
		gbc.insets.left=0;
		// The blank filler takes the larger share of spare height, keeping the rows above at the
		// top.
		gbc.weighty = 2.0;
		VJStaticText filler = new VJStaticText("");	//filler
		gbl.setConstraints(filler, gbc);
		add(filler);

    }


    public WizardCard createNextCard() {
		WizardCard nextCard = null;

		// The deploy type is read again because the project may have changed since init(). A
		// cached next card is kept for each type, so going back and forth does not add duplicate
		// cards.
		deployType = wiz.project.getDeployType();
		if (deployType == VJProject.VJ_COMPONENT) {
			if (compNextCard == null) {
				compNextCard = new VJCompPropsWCard(wiz, this, true);
				wiz.addCard(compNextCard);
			}
			nextCard = compNextCard;
		} else {
			if(beanNextCard == null) {
				beanNextCard = new VJBeanClassNameWCard(wiz, this, true);
				wiz.addCard(beanNextCard);
			}
			nextCard = beanNextCard;
		}
		setNextCard(nextCard);
		return (nextCard);
    }


    public boolean validateCard() {
		// Returning true stops the card, for an invalid directory or file name or for an
		// existing jar, which also shows the error, and no next card is created.
		boolean retVal = false;
		if (chooserPanel.isValidFileName()) {
			File file = new File(chooserPanel.getDirName(), chooserPanel.getFileName() + ".jar");
			if (file.exists()) { 
				wiz.controller.getErrorDialog().showError(I18N.getMsg("sun.jws.vj.ui.OverwriteJarErr"));
				retVal = true;
			} else {
				createNextCard();
			}

		} else {
			// invalid dir or archive name
			retVal = true;
		}
		return (retVal);
    }


    public boolean back() {
		return (false);
    }


    /**
     * A false result means the card was accepted. The chosen name is stored without the ".jar"
     * extension.
     */
    public boolean done() {
		if (!validateCard()) {

			wiz.project.setDeployDir(deployType, chooserPanel.getDirName());
			wiz.project.setDeployArchiveName(deployType, chooserPanel.getFileName());

			// A default descriptor is built only when the project has none.
			// VJCompParamWCard.done() later reads and replaces it.
			if (wiz.project.getComponentInfo() == null) {
				VJComponentDescriptor compDesc = 
					new VJComponentDescriptor(wiz.tlContainer.getClass(),null, null);
				compDesc.setDisplayName("Component");
				compDesc.setShortDescription("");
				GenericVJComponentInfo compInfo = new GenericVJComponentInfo(compDesc, null);


				// show the component by its icon image
				compInfo.setShowByIconImage(true); 

				// set the component info on the project
				wiz.project.setComponentInfo(compInfo);
			}

			return (false);
		}
		return (true);
    }


    public void help() {
		wiz.showGeneralHelp();
		return;
    }


    public Dimension preferredSize() {
		return (wiz.prefCardSize);
    }

}
