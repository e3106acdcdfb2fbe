/*
 * Builds the wizard card that chooses how an applet is viewed: Java Studio browser, applet viewer,
 * none, or a user-specified browser configured in a VJGenBOCPanel. The visible choices share one
 * CheckboxGroup and start from the project's stored applet launch type. Item events keep the
 * browser panel enabled only while the user-specified choice is selected. validateCard checks the
 * chosen browser without committing it, and done commits the selection to the project's applet
 * launch type. Moving forward leads to the applet window card, which is created once.
 */
package sun.jws.vj.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jpro.i18n.I18N;
import sun.jws.awt.WizardCard;
import sun.jws.vj.ui.util.VJStaticText;
import sun.jws.vj.workspace.VJProject;

// Card used to ask user what browser to use with applet
class VJAppletBrowserWCard extends WizardCard implements ItemListener {

    VJGenerateWizard wiz;
    WizardCard nextCard;
    Label browserLabel;
    VJGenBOCPanel browserPanel;
    /**
     * studioCb is always created so done can test it, but it is shown and grouped only when full
     * beans support is absent.
     */
    Checkbox studioCb, appviewerCb, choiceCb, noneCb;

    public VJAppletBrowserWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
	super("VJAppletBrowserWCard", prev, isNext);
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
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;

	VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ViewAppletQ"));
	gbl.setConstraints(question, gbc);
	add(question);	

	gbc.insets.top = 0;
	gbc.gridy++;
	VJStaticText prompt = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ViewAppletP"));
	gbl.setConstraints(prompt, gbc);
	add(prompt);

	gbc.insets.left = 25;

	gbc.gridy++;

	CheckboxGroup cbg = new CheckboxGroup();
	// With full beans support the Java Studio browser is hidden;
	// a stored Java Studio setting falls back to the applet viewer.
	int browserType = wiz.project.getLaunchType(VJProject.VJ_APPLET);
	if (wiz.hasFullBeans) {
	    // A hidden, ungrouped and unchecked box, so done cannot pick the studio type in this mode.
	    studioCb = new Checkbox("", false);
            if (browserType == VJProject.LAUNCH_BROWSER_STUDIO) 
		browserType = VJProject.LAUNCH_BROWSER_APPVIEWER;
	}
	else {
	    studioCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.JavaStudioBrowser"), cbg,
				    browserType == VJProject.LAUNCH_BROWSER_STUDIO);

	    gbc.gridy++;
	    gbl.setConstraints(studioCb, gbc);
	    add(studioCb);

	}

	gbc.gridy++;
	appviewerCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.JavaAppletViewer"), cbg,
				   browserType == VJProject.LAUNCH_BROWSER_APPVIEWER);
	gbl.setConstraints(appviewerCb, gbc);
	// Listeners are attached to the applet viewer, none and choice boxes; selecting any of them
	// re-evaluates whether the browser panel is enabled.
	appviewerCb.addItemListener(this);
	add(appviewerCb);

	gbc.gridy++;
	noneCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.None"), cbg,
			      browserType == VJProject.LAUNCH_NONE);
	gbl.setConstraints(noneCb, gbc);
	noneCb.addItemListener(this);
	add(noneCb);

	gbc.gridy++;
	choiceCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.UserSpecifiedBrowser"), 
				cbg,
				browserType == VJProject.LAUNCH_BROWSER_OF_CHOICE);
	gbl.setConstraints(choiceCb, gbc);
	choiceCb.addItemListener(this);
	add(choiceCb);

	gbc.gridy++;
	gbc.insets.left = 40;
	browserPanel = new VJGenBOCPanel(wiz.parent);
	gbl.setConstraints(browserPanel, gbc);
	// Enabled at start only when the stored type is a user-specified browser.
	browserPanel.setEnabled(browserType == VJProject.LAUNCH_BROWSER_OF_CHOICE);
	add(browserPanel);

	gbc.insets.left = 0;
	gbc.gridy++;
	if (wiz.hasFullBeans) {
	    VJStaticText deployNote = 
		new VJStaticText(I18N.getMsg("sun.jws.vj.ui.RequireJDK11BrowserNote"));
	    gbl.setConstraints(deployNote, gbc);
	    add(deployNote);
	}
    }

    public void itemStateChanged(ItemEvent e) {
	// Reads the choice box's state rather than the event, so the result is the same whichever box
	// fired.
	browserPanel.setEnabled(choiceCb.getState());
    }

    public WizardCard createNextCard() {
	if(nextCard == null) {
	    nextCard = new VJAppletWinWCard(wiz, this, true);
	    wiz.addCard(nextCard);
	}
	return nextCard;
    }

    /**
     * Only the user-specified choice is checked: the panel's updateBrowser(false) is called, and
     * if it fails an error is shown and true is returned; every other choice returns false.
     */
    public boolean validateCard() {
	boolean retVal = false;
	if (choiceCb.getState()) {
	    if (browserPanel.updateBrowser(false) == false) {
		VJErrorDialog errDlg = VJController.getGlobalController().getErrorDialog();
		errDlg.showError(I18N.getMsg("sun.jws.vj.ui.BrowserNotExistErr"));
	    retVal = true;
	    }
	}
	return retVal;
    }

    public boolean back() {
	return false;
    }

    /**
     * Tests the boxes in the order studio, applet viewer, choice, none and records the first
     * checked one; if no box is checked, the launch type is left unchanged. For the user-specified
     * choice updateBrowser(true) must succeed, otherwise an error is shown and the applet viewer
     * type is stored instead.
     */
    public boolean done() {
	if (studioCb.getState()) {
            wiz.project.setLaunchType(VJProject.VJ_APPLET, VJProject.LAUNCH_BROWSER_STUDIO);
	} else if (appviewerCb.getState()) {
            wiz.project.setLaunchType(VJProject.VJ_APPLET, VJProject.LAUNCH_BROWSER_APPVIEWER);
	} else if (choiceCb.getState()) {
	    if (browserPanel.updateBrowser(true))
		wiz.project.setLaunchType(VJProject.VJ_APPLET, VJProject.LAUNCH_BROWSER_OF_CHOICE);
	    else {
		VJErrorDialog errDlg = VJController.getGlobalController().getErrorDialog();
		errDlg.showError(I18N.getMsg("sun.jws.vj.ui.DefaultBrowserErr"));
		wiz.project.setLaunchType(VJProject.VJ_APPLET, VJProject.LAUNCH_BROWSER_APPVIEWER);
	    }
	} else if (noneCb.getState()) {
	    wiz.project.setLaunchType(VJProject.VJ_APPLET, VJProject.LAUNCH_NONE);
	}
	return false;
    }

    public void help() {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }
}
