/*
 * Shows the project's existing source files in a SourceListPanel so the user can review them.
 * AppletWizardCard1 refreshes the list through setDefaults whenever the project item changes. The
 * next card is always AppletWizardCard4, built once and registered with the wizard.
 */
package sun.jws.project;

import java.awt.Panel;

import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserLabel;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

/**
 * This class is responsible for creating the third 'card' of the applet wizard.
 * It lists the existing sources of the project.
 *
 * @see sun.jws.awt.WizardCard
 * @see CreateProject
 * @see SourceListPanel
 *
 */
class AppletWizardCard3 extends WizardCard {
    IDEFrame                  frame;
    CreateProject             createproject;
    ProjectItem               pi;
    SourceListPanel           srcPanel;
    AppletWizardCard2         appletWizardCard2;
    AppletWizardCard4         appletWizardCard4;

    public AppletWizardCard3(CreateProject p, WizardCard prev) {
	super("AppletWizardCard3", prev, true);
	createproject = p;
	frame = p.frame;
	pi = p.pi;
	Panel p1 = new Panel();
	p1.setLayout(new ColumnLayout(0,0,0));
        p1.add(new UserLabel("jws.projectw.blank"));
	p1.add(srcPanel = new SourceListPanel(p, pi, frame));
	add(p1);
    }

    public WizardCard createNextCard() {
	if (appletWizardCard4 == null) {
	    appletWizardCard4 = new AppletWizardCard4(createproject, this);
	    createproject.wiz.addCard(appletWizardCard4);
	}
	return appletWizardCard4;
    }

    public void setDefaults(ProjectItem pi) {
	srcPanel.setDefaults(pi);
    }

    /**
     * The panel's result is not consulted, so this card never blocks moving on.
     */
    public boolean validateCard() {
	srcPanel.validatePanel();
	return false;
    }

    public boolean back() {
	return false;
    }
    public boolean done() {
	if (validateCard()) { return true; }

	return createproject.writeFile();
    }
    public void help() {
        Session.showHelp("button.jws.help.existingsources.url");
    }
}
