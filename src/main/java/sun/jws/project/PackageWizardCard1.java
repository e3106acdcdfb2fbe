/*
 * Collects the first page of a package project wizard: package name, optional class root
 * directory, project directory, and whether existing sources will be listed. setDefaults fills the
 * fields from the shared ProjectItem. validateCard checks the fields in order, stores the package
 * and class directory on the project item, then calls createNextCard so the following card exists
 * and shows current values. The yes/no choice decides the next card: yes leads to
 * PackageWizardCard2, and no leads to PackageWizardCard3 only in beans mode; otherwise there is no
 * next card and Next is disabled.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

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
import sun.jws.util.Platform;

class PackageWizardCard1 extends WizardCard {

    // UI CONTROLS
    IDEFrame frame;
    CreateProject createproject;
    UserTextField packageTF;    
    UserTextField rootdirTF;
    UserTextButton browseButton;
    UserTextButton browseButton2;
    UserTextField dirTF;        
    CheckboxGroup  group;
    UserCheckbox yesCB;
    UserCheckbox noCB;

    ProjectItem pi;

    /**
     * Following cards are built on first need and kept, so returning here and moving forward again
     * reuses them and only refreshes their defaults.
     */
    PackageWizardCard2 pkgWizardCard2 = null;
    PackageWizardCard3 pkgWizardCard3 = null;


public PackageWizardCard1(CreateProject createproject, WizardCard prev)
{
    super("PackageWizardCard1",prev, createproject.getBeans());

    this.createproject = createproject;
    frame = createproject.frame;
    pi = createproject.pi;

    setFont(I18N.getFont("jws.font"));

    Panel main = new Panel();
    main.setLayout(new ColumnLayout(0,0,0));

    // BLANK LINE
    main.add(new UserLabel("jws.projectw.blank"));

    // PACKAGE NAME
    main.add(new UserLabel("jws.projectw.pkgname"));  
    main.add(packageTF = new UserTextField("jws.projectw.packageTF")); 

    // BLANK LINE
    main.add(new UserLabel("jws.projectw.blank"));

    // ROOT DIR
    main.add(new UserLabel("jws.projectw.rdir"));
    Panel p = new Panel();
    p.setLayout(new BorderLayout());
    rootdirTF = new UserTextField("jws.projectw.rootdir");
    p.add("Center",rootdirTF);
    main.add(p);

    // BLANK LINE
    main.add(new UserLabel("jws.projectw.blank"));

    // PARENT DIR
    main.add(new UserLabel("jws.projectw.dir"));
    main.add(new UserLabel("jws.projectw.dir2"));    
    p = new Panel();
    p.setLayout(new BorderLayout());
    dirTF = new UserTextField("jws.projectw.dirTF");
    p.add("Center",dirTF);
    main.add(p);

    // BLANK LINE
    main.add(new UserLabel("jws.projectw.blank"));

    // EXISTING SOURCES
    main.add(new UserLabel("jws.projectw.existingsrc")); 

    p = new Panel();
    p.setLayout(new FlowLayout(FlowLayout.CENTER));
    group  = new CheckboxGroup();
    p.add(yesCB = new UserCheckbox("jws.projectw.yes",group));
    p.add(noCB = new UserCheckbox("jws.projectw.no",group));
    main.add(p);

    this.add(main);

    setDefaults();
}

public void setDefaults() {

    // No is the starting choice, and the fields are prefilled only when the wizard already holds a
    // project item.
    group.setCurrent(noCB);

    if (pi != null) {
    	String pkg = pi.getString("sun.jws.package");
    	packageTF.setText(pkg);
	    dirTF.setText(pi.getDir());
    }
}


public boolean action (Event evt, Object arg)
{
    // Each click updates Next at once: yes always has a following card, while no has one only in
    // beans mode, so Next is left alone in that mode.
    if (evt.target instanceof Checkbox) {
    	Checkbox c = (Checkbox)evt.target;

	if (c == yesCB) {
	    // re-enable "Next" button if the Java Existing Source checkbox
	    // is selected.
	    createproject.wiz.enableNext();
	} else {
	    // disable "Next" button if the Java Existing Source checkbox
	    // is not selected.
            if (!createproject.getBeans()) {
	        createproject.wiz.disableNext();
            }
	}

	return true;
    }

    if (evt.target == browseButton) {
    	UserFileDialog fdialog = new UserFileDialog(frame, "jws.project.dirchooser");
    	fdialog.setDirectory(pi.getDir());
    	fdialog.show();
    	rootdirTF.setText(fdialog.getDirectory());
	    return true;
    }


    if (evt.target == browseButton2) {
    	UserFileDialog fdialog = new UserFileDialog(frame, "jws.project.dirchooser");
    	fdialog.setDirectory(pi.getDir());
    	fdialog.show();
    	dirTF.setText(fdialog.getDirectory());
	    return true;
    }

    return false;
}

public WizardCard createNextCard()
{
    // Yes means existing sources, so the project is marked as not new source and the source list
    // card follows; otherwise it gets new source and only beans mode has a following card.
    if (group.getCurrent() == yesCB) {
        createproject.setNewSource(false);
	if (pkgWizardCard2 == null) {
	    pkgWizardCard2 = new PackageWizardCard2(createproject, this);
	    createproject.wiz.addCard(pkgWizardCard2);
	} else {
	    pkgWizardCard2.setDefaults(pi);
	}
	setNextCard(pkgWizardCard2);
	createproject.wiz.enableNext();
	return (WizardCard) pkgWizardCard2;

    } else {
        createproject.setNewSource(true);
	if (createproject.getBeans()) {
	    createproject.wiz.enableNext();
	    if (pkgWizardCard3 == null) {
		pkgWizardCard3 = new PackageWizardCard3(createproject, this);
		createproject.wiz.addCard(pkgWizardCard3);
	    } else {
		pkgWizardCard3.setDefaults(pi);
	    }
	    setNextCard(pkgWizardCard3);
	    return (WizardCard) pkgWizardCard3;
	} else {
	    createproject.wiz.disableNext();
	    // Returning null ends the chain at this card, and Next is disabled to match.
	    return (WizardCard) null;
	}
    }
}

/**
 * Returns true after reporting a problem, which keeps the user on this card, and false once every
 * field has passed. The checks run in order: project directory, project name and directory,
 * package name, then the optional root directory. The project item is replaced by the one
 * validateProjDir returns before anything is stored on it.
 */
public boolean validateCard()
{
    // get the default directory
    String pdir = dirTF.getText();
    if ((pdir == null) || (pdir.length() == 0)) {
        createproject.error(I18N.getMsg("sun.jws.project.CreateProject.Please__enter__a__direc.33"));
        return true;
    }

    ProjectItem tmppi = createproject.validateProjDir(pdir, dirTF);
    if (tmppi == null) {
        // A null result means the directory was not accepted, so nothing further is checked.
        return true;
    } else {
	pi = tmppi;
    }

    // make sure that the project name and directory
    // are legal
    String err = ProjectUtil.validateProjname(pi.getName(),
						pi.getDir(),
						frame,
						false);
    if (err != null) {
           createproject.error(err);
           return true;
    }

    // get and check the package name
    String pkg = packageTF.getText();
    if (pkg == null || pkg.length() == 0) {
        createproject.error(I18N.getMsg("sun.jws.project.CreateProject.Please__enter__a__packa.34"));
	    return true;
    }
    pi.setString("sun.jws.package",pkg);

    // get and check the default rootdir
    pdir = rootdirTF.getText();
    // An empty root directory leaves the class directory unchanged. On hosts with drive letters an
    // absolute path must name one, so \classes is rejected while C:\classes is stored.
    if ((pdir != null) && (pdir.length() > 0)) {
        if (Platform.host.hasDriveSpecifier() && 
	    Platform.host.isAbsoluteFilename(pdir) &&
	    !Platform.host.hasDriveInFilename(pdir)) {
            createproject.error(I18N.getMsg("sun.jws.project.CreateProject.Please__prefix__direct.38"));
	    return true;
        }
	pi.setClassdir(pdir);
    }

    // Builds or selects the next card, then passes the possibly replaced project item to every
    // card already built.
    createNextCard();
    // Set the defaults for the subsequent cards as necessary.
    if (pkgWizardCard2 != null) {
    	pkgWizardCard2.setDefaults(pi);
    }
    if (pkgWizardCard3 != null) {
    	pkgWizardCard3.setDefaults(pi);
    }

    if (createproject.getBeans()) {
    	// In beans mode the jar name comes from the project name; a project named Demo gets
    	// Demo.jar.
    	pi.setString("sun.jws.beanjar", pi.getName() + ".jar");
    }
    return false;
}

public boolean back()
{
    createproject.wiz.disableDone();
    return false;
}

public boolean done()
{
    // Validation runs first so that the project item holds this card's values before the file is
    // written; a failed check returns true without writing.
    if (validateCard()) {
    	return true;
    }
	return createproject.writeFile();
}

public void help()
{
    Session.showHelp("button.jws.help.packagewizard.url");
}

}
