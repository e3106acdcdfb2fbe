/*
 * First wizard card: it asks for the project directory and whether sources already exist, then
 * picks the next card from that answer. Choosing new sources leads to AppletWizardCard2 for
 * applets and ends the wizard otherwise; choosing existing sources leads to AppletWizardCard3.
 * Follow-up cards are built once, registered with the shared wizard and reused on later passes.
 * validateCard turns the typed directory into a ProjectItem, checks it and stores it in pi. done
 * runs that check and then writes the project file.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

/**
 * This class is responsible for creating the first 'card' of the applet wizard.
 * It asks for the project directory and whether sources already exist.
 *
 * It is also the first card of the wizard to do real validation input, so it does the
 * writeFile as well.
 *
 * @see sun.jws.awt.WizardCard
 * @see CreateProject
 *
 */

class AppletWizardCard1 extends WizardCard {
    IDEFrame frame;
    UserTextField dirTF;
    CheckboxGroup group;
    UserCheckbox yesCB, noCB;
    UserTextButton browseButton;
    CreateProject createproject;
    ProjectItem pi;

    AppletWizardCard2 appletWizardCard2 = null;
    AppletWizardCard3 appletWizardCard3 = null;

    public AppletWizardCard1(CreateProject p, WizardCard prev) {
	super("AppletWizardCard1", prev, true);
	
	// For a non-applet project that keeps the default "no" choice there is no later card, so Next
	// starts disabled until "yes" is picked.
	if (!p.getApplet()) {
	    p.wiz.disableNext();
	}

	createproject = p;
	frame = p.frame;
	pi = p.pi;
	Panel main = new Panel();
	main.setLayout(new ColumnLayout(0,0,0));

	main.add(new UserLabel("jws.projectw.blank"));
	main.add(new UserLabel("jws.projectw.dir"));
	main.add(new UserLabel("jws.projectw.dir2"));

	Panel p1 = new Panel();
	p1.setLayout(new BorderLayout());
	dirTF = new UserTextField("jws.projectw.dirTF");
	p1.add("Center", dirTF);
	main.add(p1);
	main.add(new UserLabel("jws.projectw.blank"));
	main.add(new UserLabel("jws.projectw.existingsrc"));
	p1 = new Panel();
	p1.setLayout(new BorderLayout());
	p1.add("West", new UserLabel("jws.projectw.padding"));
	Panel p2 = new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.LEFT));
	group = new CheckboxGroup();
	p2.add(yesCB = new UserCheckbox("jws.projectw.yes", group));
	p2.add(noCB = new UserCheckbox("jws.projectw.no", group));
	p1.add("Center", p2);
	main.add(p1);
	add(main);

	setDefaults();
    }
	
    public void setDefaults() {
	dirTF.setText(pi.getDir());
	group.setCurrent(noCB);
    }

    public WizardCard createNextCard() {
	// Example: answering "no" on an applet project sets new source and returns card 2. On a
	// non-applet project it returns null, so there is no next card. Answering "yes" returns card
	// 3, and a reused card 3 gets its source list refreshed from pi.
	if (group.getCurrent() == noCB) {
	    createproject.setNewSource(true);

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
	} else {
	    if (appletWizardCard3 == null) {
		appletWizardCard3 = new AppletWizardCard3(createproject, this);
		createproject.wiz.addCard(appletWizardCard3);
	    } else {
		appletWizardCard3.setDefaults(pi);
	    }
	    setNextCard(appletWizardCard3);
	    return appletWizardCard3;
	}
    }

    /**
     * Returns true to keep the wizard on this card: an empty directory, a rejected directory, a
     * name or subproject error, or a declined overwrite. Returns false once the input is accepted.
     */
    public boolean validateCard() {
	// validate dirTF
	String pdir = dirTF.getText();

	if (pdir == null || pdir.length() == 0) {
	    createproject.error(I18N.getMsg("sun.jws.project.CreateProject.Please__enter__a__direc.27"));
	    return true;
	}
	ProjectItem tmppi = createproject.validateProjDir(pdir, dirTF);
	
	if (tmppi == null) {
	    return true;
	}

	String err;
	// A top-level project checks its name in its directory; a subproject is instead checked
	// against its parent project.
	if (createproject.parentPI == null) {
	    err = ProjectUtil.validateProjname(tmppi.getName(),
					       tmppi.getDir(), frame, false);
	    if (err != null) {
		createproject.error(err);
		return true;
	    }
	} else {
	    err = ProjectUtil.validateSubproject(createproject.parentPI, tmppi);

	    if (err != null) {
		createproject.error(err);
		return true;
	    }
	}

	// check for collisions
	String pname = tmppi.getDir()+File.separatorChar+tmppi.getName()+".prj";
	File f = new File(pname);
	if (f.exists()) {
	    ProjectNameExists existsDialog = new ProjectNameExists(pname, frame, true);
	    if (existsDialog.status.equals("jws.project.existsno")) {
		return true;
	    }
	}

	/* if not visual and new source, default the source list to
	   <project name>.java */
	pi = tmppi;
	// For non-visual projects with new sources and no source list yet, the list defaults to one
	// file, e.g. /home/p/demo.java.
	if (!createproject.getVisual() && createproject.getNewSource()) {
	    if (pi.getPathlist("sun.jws.files") == null) {
		String filename = pi.getDir()+File.separator+pi.getName()+".java";
		Vector files = new Vector(1);
		files.addElement(filename);
		pi.setPathlist("sun.jws.files", files);
	    }
	}

	// Ensures the follow-up card exists. If card 3 exists, it is reloaded with the validated item
	// even when the current answer is "no".
	createNextCard();
	if (appletWizardCard3 != null) { // existing sources specified
	    appletWizardCard3.setDefaults(pi);
	}
	
	return false;
    }

    public boolean back() {
	return false;
    }

    public boolean done() {
	// Writes the project file only when validation accepted the card.
	if (validateCard()) { return true; }
	return createproject.writeFile();
    }

    public void help() {
	Session.showHelp("button.jws.help.appletwizard.url");
    }

    public boolean action(Event evt, Object arg) {
	if (evt.target instanceof Button) {
	    if (evt.target == browseButton) {
		UserFileDialog fdialog = new UserFileDialog(frame, "jws.project.dirchooser");
		fdialog.setDirectory(dirTF.getText());
		fdialog.show();
		dirTF.setText(fdialog.getDirectory());
		return true;
	    } else {
		return false;
	    }
	} else if (evt.target instanceof Checkbox) {
	    Checkbox c = (Checkbox)evt.target;
	    // "Yes" always enables Next; "no" disables it only for non-applets, because applets always
	    // continue to card 2.
	    if (c == yesCB) {
		createproject.wiz.enableNext();
	    } else { // c == noCB
		if (!createproject.getApplet()) {
		    createproject.wiz.disableNext();
		}
	    }
	    return true;
	} else {
	    return false;
	}
    }

    public String getDir() {
	return dirTF.getText();
    }
}
