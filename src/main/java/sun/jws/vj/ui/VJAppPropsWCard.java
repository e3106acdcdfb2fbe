/*
 * Builds the wizard card asking whether to add an exit menu and whether to launch the application
 * with a run script. Both checkboxes are preloaded from the project and written back in done, and
 * the constructor adds the card to wiz.cards after init. The next card is the
 * application-parameter card when the container has any application parameters, otherwise the
 * summary card. That choice is made once and cached in nextCard.
 */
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

// Card to ask about the exit menu and launching of the application
class VJAppPropsWCard extends WizardCard {

    VJGenerateWizard wiz;
    WizardCard nextCard;
    Checkbox exitCb, launchCb;

    public VJAppPropsWCard(VJGenerateWizard w, WizardCard prev, boolean isNext) {
	super("VJAppPropsWCard", prev, isNext);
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
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;

	gbc.insets.top = 10;
	VJStaticText question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ExitMenuQ"));
	gbl.setConstraints(question, gbc);
	add(question);	

	gbc.insets.top = 0;
	gbc.insets.left = 25;
	gbc.gridy++;
	CheckboxGroup cbg = new CheckboxGroup();
	// Starts from the exit menu choice already stored on the project.
	exitCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.AddExitMenu"), null,
			      wiz.project.getExitMenuChoice());
	gbl.setConstraints(exitCb, gbc);
	add(exitCb);

	gbc.insets.left = 0;
	gbc.gridy++;
	question = new VJStaticText(I18N.getMsg("sun.jws.vj.ui.ExecRunScriptQ"));
	gbl.setConstraints(question, gbc);
	add(question);	

	gbc.gridy++;
	gbc.insets.left = 25;
	// Checked unless the project's application launch type is LAUNCH_NONE, so any other stored
	// launch type shows as checked.
	launchCb = new Checkbox(I18N.getMsg("sun.jws.vj.ui.LaunchApplication"), null,
				wiz.project.getLaunchType(VJProject.VJ_APPLICATION) != VJProject.LAUNCH_NONE);
	gbl.setConstraints(launchCb, gbc);
	add(launchCb);

	gbc.gridy++;
	gbc.insets.left = 0;
	// The empty filler takes the larger vertical weight, which pushes the controls toward the top.
	gbc.weighty = 2.0;
	VJStaticText filler = new VJStaticText("");
	gbl.setConstraints(filler, gbc);
	add(filler);
    }


    public WizardCard createNextCard() {
	if(nextCard == null) {
            // The parameter card is built just to learn its count; it registers in wiz.cards only
            // when that count is non-zero, so a discarded card leaves no entry there.
            VJAppParamWCard paramCard = new VJAppParamWCard(wiz, this, true);
            if (paramCard.getParamAmt() > 0)
                nextCard = paramCard;
            else
                nextCard = new VJSummaryWCard(wiz, this, false);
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

    public boolean done() {
	wiz.project.setExitMenuChoice(exitCb.getState());
	// The checkbox maps to only two launch types: LAUNCH_SCRIPT when checked and LAUNCH_NONE
	// otherwise.
	if(launchCb.getState())
	    wiz.project.setLaunchType(VJProject.VJ_APPLICATION, VJProject.LAUNCH_SCRIPT);
	else
	    wiz.project.setLaunchType(VJProject.VJ_APPLICATION, VJProject.LAUNCH_NONE);
	return false;
    }
    
    public void help() {
	wiz.showGeneralHelp();
    }

    public Dimension preferredSize() {
	return wiz.prefCardSize;
    }


}
