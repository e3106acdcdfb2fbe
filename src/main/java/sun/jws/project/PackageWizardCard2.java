/*
 * Shows a SourceListPanel for choosing the existing source files of the project held by
 * CreateProject. In beans mode a PackageWizardCard3 follows; it is built once and refreshed on
 * later visits. Otherwise there is no next card and Next is disabled.
 */
package sun.jws.project;

import sun.jws.awt.UserLabel;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

class PackageWizardCard2 extends WizardCard {

    // UI CONTROLS
    IDEFrame frame;
    CreateProject createproject;
    ProjectItem pi;
    SourceListPanel  srcPanel;

    PackageWizardCard3 pkgWizardCard3 = null;

public PackageWizardCard2(CreateProject createproject, WizardCard prev)
{
    super("PackageWizardCard2",prev,createproject.getBeans());
    this.createproject = createproject;
    frame = createproject.frame;
    pi = createproject.pi;

    // BLANK LINE
    add(new UserLabel("jws.projectw.blank"));

    srcPanel = new SourceListPanel(createproject, pi, frame);
    add(srcPanel);
}

public WizardCard createNextCard()
{
    if (createproject.getBeans()) {
	if (pkgWizardCard3 == null) {
	    pkgWizardCard3 = new PackageWizardCard3(createproject, this);
	    createproject.wiz.addCard(pkgWizardCard3);
	} else {
	    pkgWizardCard3.setDefaults(pi);
	}
	setNextCard(pkgWizardCard3);
	createproject.wiz.enableNext();
	return pkgWizardCard3;
    } else {
	createproject.wiz.disableNext();
	return (WizardCard) null;
    }
}

public boolean validateCard()
{
    // The panel's check result is ignored, so this card always reports success.
    srcPanel.validatePanel();
    return false;
}

public boolean back()
{
    return false;
}

public boolean done()
{
    validateCard();

    return createproject.writeFile();
}

public void help()
{
    // The help topic follows the mode: existing beans or existing sources.
    if (createproject.getBeans()) {
        Session.showHelp("button.jws.help.existingbeans.url");
    } else {
        Session.showHelp("button.jws.help.existingsources.url");
    }
}

public void setDefaults(ProjectItem pi)
{
    // Refreshes the panel from the given item, which may differ from the one captured at
    // construction.
    srcPanel.setDefaults(pi);
}

}
