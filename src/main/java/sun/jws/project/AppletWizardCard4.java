/*
 * Asks for the applet class, or for an application the main class, and stores it on the project
 * item. Existing sources force the project to be non-visual. Applets continue to AppletWizardCard2
 * for the HTML page, and applications end the wizard here.
 */
package sun.jws.project;

import java.awt.Event;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextField;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

/**
 * This class is responsible for creating the fourth 'card' of the applet wizard.
 * It adjusts the interface for applet vs. application.
 *
 * @see sun.jws.awt.WizardCard
 * @see CreateProject
 *
 */

class AppletWizardCard4 extends WizardCard {
    IDEFrame                            frame;
    UserTextField			classTF;
    CreateProject                       createproject;
    ProjectItem				pi;

    AppletWizardCard2 appletWizardCard2 = null;

    public AppletWizardCard4(CreateProject p, WizardCard prev) {
	// Whether the card allows a following step depends on the project being an applet.
	super("AppletWizardCard4", prev, p.getApplet());
	createproject = p;
	frame = p.frame;
	pi = p.pi;

	// Building this card when sources already exist switches the project to non-visual.
	if (!p.getNewSource()) {
	    p.setVisual(false);
	}

	setFont(I18N.getFont("jws.font"));
	Panel main = new Panel();
	main.setLayout(new ColumnLayout(0,0,0));
	
	main.add(new UserLabel("jws.projectw.blank"));

	if (p.getApplet()) {
	    main.add(new UserLabel("jws.projectw.class"));
	} else {
	    main.add(new UserLabel("jws.projectw.mainclass"));
	}

	main.add(classTF = new UserTextField("jws.projectw.classTF"));
        add(main);
	add(new UserLabel("jws.projectw.blank"));

	setDefaults();
    }

    public boolean action(Event evt, Object arg) {
        return false;
    }

    public WizardCard createNextCard() {
	if (createproject.getApplet()) {
	    if (appletWizardCard2 == null) {
		appletWizardCard2 = new AppletWizardCard2(createproject, this);
		createproject.wiz.addCard(appletWizardCard2);
	    }
	    setNextCard(appletWizardCard2);
	    return appletWizardCard2;
	} else {
	    return null;
	}
    }

    public boolean validateCard() {
	String cname = classTF.getText();

	// An empty name is stored as the raw string without checks. A non-empty name must pass
	// class-name validation, and a rejected name keeps the wizard on this card.
	if (cname == null || cname.length() <= 0) {
	    pi.setString("sun.jws.classname", cname);
	} else {
	    cname = ProjectUtil.validateClassname(cname, frame, true);
	    if (cname != null && cname.length() > 0) {
		pi.setClassname(cname);
	    } else {
		return true;
	    }
	}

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
	if (createproject.getApplet()) {
	    Session.showHelp("button.jws.help.appletclass.url");
	} else {
	    Session.showHelp("button.jws.help.mainclass.url");
	}
    }

    public void setDefaults() {
	// The class name defaults to the project name, e.g. a project named demo suggests class demo.
	classTF.setText(pi.getName());
    }
}
