/*
 * First wizard page for creating a project: it collects the project name, a project type (applet,
 * standalone, package or beans) and a GUI or visual-builder choice, then builds and links the page
 * that follows for that type. Type checkbox clicks in action() rebuild the shared ProjectItem
 * through createproject.setDefaults and turn the Done button and the GUI choices on or off.
 * validateCard() rebuilds the item again if the name was edited, checks the name against a
 * top-level or parent project, and records a source file. Follow-on cards are cached in three
 * fields and rebuilt lazily after a field is set to null; done() validates before writing the
 * project file.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Panel;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.WizardCard;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;

class TypeCard extends WizardCard {
    IDEFrame frame;
    CreateProject createproject;
    /**
     * Cached follow-on cards; saWizardCard1 has the same class as the applet card and differs only
     * in createproject's applet flag being false when it is built.
     */
    AppletWizardCard1 appletWizardCard1 = null;
    AppletWizardCard1 saWizardCard1 = null;
    PackageWizardCard1 pkgWizardCard1 = null;
    ProjectTextField projectTF;
    CheckboxGroup group;
    Checkbox appCB;
    Checkbox saCB;
    Checkbox pkgCB;
    Checkbox beansCB;
    CheckboxGroup group1;
    UserCheckbox noguiCB;
    UserCheckbox novjCB;
    UserCheckbox usevjCB;
    UserLabel guiLabel;
    /**
     * Current project item; every setDefaults call returns a new item that replaces it, so code
     * must re-read this field rather than keep an older reference.
     */
    ProjectItem pi;

    /**
     * Builds the name field, the type group and the GUI group in one column. setDefaults runs last
     * because it needs projectTF, both groups and pi to exist.
     */
    public TypeCard(String type, CreateProject createproject) {
	super("TypeCard", null, true);

	this.createproject = createproject;
	this.frame = createproject.frame;
	this.pi = createproject.pi;

	Panel p, p1, p2;

	// Type card
	p = new Panel();
	p.setLayout(new ColumnLayout(0, 0, 0));

	p.add(new UserLabel("jws.projectw.blank"));
	p.add(new UserLabel("jws.projectw.name"));
	p.add(projectTF =new ProjectTextField(this));
	p.add(new UserLabel("jws.projectw.blank"));
	p.add(new UserLabel("jws.projectw.type"));
	p.add(new UserLabel("jws.projectw.typenote"));

	p1 = new Panel();
	p1.setLayout(new BorderLayout());
	p1.add("West", new UserLabel("jws.projectw.padding"));
	group = new CheckboxGroup();
	p2 = new Panel();
	p2.setLayout(new ColumnLayout(0));
	p2.add(appCB = new UserCheckbox("jws.project.applet", group));
	p2.add(saCB = new UserCheckbox("jws.project.standalone", group));
	p2.add(pkgCB = new UserCheckbox("jws.project.package", group));
	p2.add(beansCB = new UserCheckbox("jws.project.beans", group));
      	p1.add("Center", p2);

	p.add(p1);

	add(p);

	add(new UserLabel("jws.projectw.blank"));

	add(guiLabel = new UserLabel("jws.projectw.vj"));

	p1 = new Panel();
	p1.setLayout(new BorderLayout());
	p1.add("West", new UserLabel("jws.projectw.padding"));
	group1 = new CheckboxGroup();
	p2 = new Panel();
	p2.setLayout(new ColumnLayout(0));
	p2.add(noguiCB = new UserCheckbox("jws.projectw.nogui", group1));
	p2.add(novjCB = new UserCheckbox("jws.projectw.novj", group1));
	p2.add(usevjCB = new UserCheckbox("jws.projectw.usevj", group1));
      	p1.add("Center", p2);

	add(p1);

	add(new UserLabel("jws.projectw.blank"));
	setDefaults();
    }

    /**
     * Sets createproject's applet flag for the selected type, then reuses the cached card or
     * creates it and registers it with the wizard. Package and beans share one card. If no type
     * box is selected, it returns null.
     */
    public WizardCard createNextCard() {
	if (group.getCurrent() == appCB) {                  // Applet
	    createproject.setApplet(true);

	    if (appletWizardCard1 == null) {
		appletWizardCard1 = new AppletWizardCard1(createproject, this);
		createproject.wiz.addCard(appletWizardCard1);
	    }
	    setNextCard(appletWizardCard1);
	    return appletWizardCard1;
	}
	else if (group.getCurrent() == saCB) {              // Standalone
	    createproject.setApplet(false);

	    if (saWizardCard1 == null) {
		saWizardCard1 = new AppletWizardCard1(createproject, this);
		createproject.wiz.addCard(saWizardCard1);
	    }
	    setNextCard(saWizardCard1);
	    return saWizardCard1;  // this is the next card
	}
	else if ((group.getCurrent() == pkgCB) || (group.getCurrent() == beansCB)) {    // Package or beans
	    createproject.setApplet(false);

	    if (pkgWizardCard1 == null) {
		pkgWizardCard1 = new PackageWizardCard1(createproject, this);
		createproject.wiz.addCard(pkgWizardCard1);
	    }
	    setNextCard(pkgWizardCard1);
	    return pkgWizardCard1;
	}
	else
	    return null;
    }

    public void enableGUI() {
	guiLabel.enable();
	noguiCB.enable();
	novjCB.enable();
	usevjCB.enable();
    }

    public void disableGUI() {
	guiLabel.disable();
	noguiCB.disable();
	novjCB.disable();
	usevjCB.disable();
    }

    /**
     * Type boxes rebuild pi from the current name and directory for the new type. Applet and
     * standalone allow Done and the GUI choices, while package and beans block both. GUI boxes
     * only change the class name and the visual flag. Returns true for any checkbox event, so it
     * is consumed here.
     */
    public boolean action(Event evt, Object arg) {
	Checkbox c;

	if (evt.target instanceof Checkbox) {
	    c = (Checkbox) evt.target;
	    if (c == appCB) {
		pi = createproject.setDefaults("applet", pi.getName(), pi.getDir());
		createproject.wiz.enableDone();
		enableGUI();
	    }
	    else if (c == saCB) {
		pi = createproject.setDefaults("standalone", pi.getName(), pi.getDir());
		createproject.wiz.enableDone();
		enableGUI();
		// Dropping the cached card makes the next createNextCard build a new one from the rebuilt
		// item.
		saWizardCard1 = null;
	    }
 	    else if (c == pkgCB) {
		pi = createproject.setDefaults("package", pi.getName(), pi.getDir());
		createproject.wiz.disableDone();
		disableGUI();
		pkgWizardCard1 = null;
		// Package and beans items get their class name property cleared after setDefaults.
		pi.setString("sun.jws.classname", null);
	    }
 	    else if (c == beansCB) {
		pi = createproject.setDefaults("beans", pi.getName(), pi.getDir());
		createproject.wiz.disableDone();
		disableGUI();
		pkgWizardCard1 = null;
      	    	createproject.setBeans(true);
		pi.setString("sun.jws.classname", null);
	    }
	    else if (c == usevjCB) {
		// The class name is changed only when new source is being created; for the name Foo this
		// gives FooMain.class here and Foo.class in the branch below.
		if (createproject.getNewSource())
		    pi.setString("sun.jws.classname", pi.getName() + "Main.class");
      	    	createproject.setVisual(true);
	    }
	    else if ((c == novjCB) || (c == noguiCB)) {
		if (createproject.getNewSource())
		    pi.setString("sun.jws.classname", pi.getName() + ".class");
      	    	createproject.setVisual(false);
	    }

	    return true;
	}
	return false;
    }

    public void setDefaults() {
	group.setCurrent(appCB);
	projectTF.setText(pi.getName());
	group1.setCurrent(usevjCB);
    }

    /**
     * Returns true to report an error and stay on this card, and false to go on after linking the
     * next card.
     */
    public boolean validateCard() {
	// get data from GUI
	String name = projectTF.getText();

	boolean sameName;

	// so we can quickly see if the names got changed
	sameName = pi.getName().equals(name);
	// A changed name rebuilds the item with the same type, placed in a subdirectory of that name
	// under DefaultNames.getDir for the parent; for example a base of /p and the name Foo give
	// /p/Foo.
	if (!sameName) 
	    pi = createproject.setDefaults(pi.getString("sun.jws.type"), name, DefaultNames.getDir(createproject.parentPI) + File.separator + name);  // user changed name
      	
	if (createproject.parentPI == null) {                            // Top-level project
	    String err = ProjectUtil.validateProjname(pi.getName(), pi.getDir(), frame, false);

	    if (err != null) {
		createproject.error(err);
		return true;
	    }
	} else {                                                      // subproject
	    String err = ProjectUtil.validateSubproject(createproject.parentPI, pi);
	    if (err != null) {
		createproject.error(I18N.fmtMsg("sun.jws.project.ReferenceProject.FMT.0", pi.getName(), I18N.getMsg("sun.jws.project.ReferenceProject.__is__already__in__the__p.0")));
		return true;
	    }
	}

	// Applets and standalones without the visual builder need <dir>/<name>.java in the file list.
	// If the list has no such entry, it is replaced by a new list holding only that path, so any
	// other entries are dropped.
	if (!(usevjCB.getState()) && (appCB.getState() || saCB.getState())) { // Applet or standalone, no VJ
	    String filename;
	    Vector files;
	    boolean found = false;

	    filename = pi.getDir() + File.separator + projectTF.getText() + ".java";
	    files = pi.getPathlist("sun.jws.files");

	    if (files != null)
		for (int i = 0; i < files.size(); i++)
		    if (((String) files.elementAt(i)).equals(filename))
			found = true;

	    if ((files == null) || !found) {
		files = new Vector(1);
		files.addElement(filename);
		pi.setPathlist("sun.jws.files", files);
	    }
	}

	// Cached cards were built for the old name, so they are discarded and rebuilt by
	// createNextCard.
	if (!sameName) {  // make all the cards regenerate themselves
	    appletWizardCard1 = null;
	    saWizardCard1 = null;
	    pkgWizardCard1 = null;
	}
 
	WizardCard card = createNextCard();
	setNextCard(card);
	createproject.wiz.enableDone();
	return false;
    }

    public boolean back() {
	return false;
    }

    /**
     * A failed validation returns true without writing anything.
     */
    public boolean done() {
	if (validateCard()) return true;
	return createproject.writeFile();
    }

    /**
     * Takes the directory of the current portfolio file. For a URL it drops the first five
     * characters and everything from the last slash, so file:/a/b/x.prj gives /a/b; otherwise it
     * cuts at the last separator. A missing portfolio or an empty result reports an error and
     * returns null.
     */
    String getProjDir() {
	ProjectList pl;
	String buf;
	int i;
	String projDir;

	// gather current project dir name
	pl = ProjectContext.getCurrentPortfolio();

	if (pl == null) {
	    createproject.error(I18N.getMsg("sun.jws.project.CreateProject.No__current__portfolio.31"));
	    return null;
	}

	buf = pl.getFilename();
	if (FileName.isURL(buf)) {
	    i = buf.lastIndexOf("/");
	    projDir = buf.substring(5,i);
	}
	else {
	    i = buf.lastIndexOf(File.separatorChar);
	    projDir = buf.substring(0,i);
	}

	if ((projDir == null) || (projDir.length() == 0)) {
	    createproject.error(I18N.getMsg("sun.jws.project.CreateProject.Could__not__get__direct.32"));
	    return null;
	}
	return projDir;
    }

    public void help() {
	Session.showHelp("button.jws.help.projectwizard.url");
    }
}
