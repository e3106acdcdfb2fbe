/*
 * Drives the wizard that creates a new project, either top-level or as a subproject of a named
 * parent. The constructor picks a default "untitled<n>" name and directory, seeds the project item
 * through setDefaults, and opens a Wizard on a TypeCard that is handed this object. The pi field
 * is shared state: setDefaults and validateProjDir replace it, and writeFile replaces it again
 * with the item registered in the portfolio. writeFile saves the item, may write a starter source
 * file, registers the project and sends a notice; it returns true on failure and false on success.
 */
package sun.jws.project;

import java.awt.Event;
import java.awt.Panel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserTextField;
import sun.jws.awt.Wizard;
import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectNotice;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.LocalName;
import sun.jws.util.Platform;

//
// CreateProject creates a project through a wizard.
//

public class CreateProject
{
    TypeCard mainCard;
    Panel current;
    IDEFrame frame;
    /**
     * The project item being built; each setDefaults call discards the previous one.
     */
    ProjectItem pi;
    Wizard wiz;
    /**
     * Visual, when true, gives the class name a "Main" suffix and makes writeFile set useVisual to
     * "true"; beans is true only for the "beans" type.
     */
    boolean visual;
    boolean beans;
    boolean newSource;
    boolean applet;
    /**
     * Stays null for a top-level project; writeFile uses it to choose between adding a subproject
     * and adding a portfolio project.
     */
    ProjectItem parentPI = null;

    public 
    CreateProject(IDEFrame frame, String parentProjname)
    {
	this.frame = frame;

	// If creating a project within an existing project, get the parent
	// ProjectItem before creating the new child item.

	if (parentProjname != null) {
	    parentPI = ProjectContext.getCurrentPortfolio().
						    getProject(parentProjname);
	    // An unknown parent name is reported, and the constructor stops here, so no defaults or
	    // wizard are set up.
	    if (parentPI == null) {
		error(
		    I18N.getMsg(
			"sun.jws.project.CreateProject.Internal__error-co-__"+
			    "can'.24") +
			parentProjname);
		return;
	    }
	}

	// Takes the first "untitled<n>" that is neither in the portfolio nor on disk; with untitled1
	// and untitled2 taken, the name is untitled3 and the directory is <portfolio dir>/untitled3.
	String projname = DefaultNames.getProjname(parentPI);
	String dir = DefaultNames.getDir(parentPI) + 
			    File.separatorChar + projname;

	// The flags must be set before setDefaults, which reads getVisual; with visual on, untitled3
	// gets class name untitled3Main.
	setBeans(false);
	setVisual(true);
	setNewSource(true);
	setApplet(true);

	setDefaults("applet", projname, dir);

	wiz = new Wizard(frame,
	    I18N.getMsg("sun.jws.project.CreateProject.Create__Project"));

	mainCard = new TypeCard("applet", this);
	wiz.addCard( mainCard );
	wiz.setCurrentCard( mainCard );
	wiz.pack();
    }

    public ProjectItem
    setDefaults(String type, String projname, String dir)
    {
	pi = new ProjectItem(LocalName.replace(dir), projname);

	// Lower-casing lets "Applet" or "STANDALONE" match the branches below.
	type = type.toLowerCase();
	pi.setString("sun.jws.type", type);
	pi.setString("sun.jws.useVisual", "false");
	pi.setString("sun.jws.options", "-g");

	if (type.equals("applet")) {
	    if (getVisual())
		pi.setString("sun.jws.classname", projname + "Main");
	    else
		pi.setString("sun.jws.classname", projname);

	    pi.setString("sun.jws.instance", projname);
	    pi.setString("sun.jws.alignment", "Top");
	    pi.setString("sun.jws.altText",
			I18N.getMessage("jws.project.alttext.default"));
	    setBeans(false);
	} else if (type.equals("standalone")) {
	    if (getVisual())
		pi.setString("sun.jws.classname", projname + "Main");
	    else
		pi.setString("sun.jws.classname", projname);
	    setBeans(false);

	} else if (type.equals("beans") ||
		    type.equals("package")) {
	    // Beans and package projects are never visual, and their applet and class-name keys are
	    // cleared to null.
	    setVisual(false);
	    if (type.equals("beans"))
		setBeans(true);
	    else
		setBeans(false);
	    pi.setString("sun.jws.instance", null);
	    pi.setString("sun.jws.alignment", null);
	    pi.setString("sun.jws.altText", null);
	    pi.setString("sun.jws.classname", null);
	}
	return pi;
    }

    public boolean
    writeFile()
    {
	// Done stays disabled while writing and is re-enabled on the failure returns that keep the
	// wizard open.
	wiz.disableDone();

	// This runs again here because the visual flag may have changed after setDefaults chose the
	// class name.
	if (getVisual()) {
	    pi.setString("sun.jws.classname", pi.getName() + "Main");
	    pi.setString("sun.jws.useVisual", "true");
	}

	// For bean projects, the jar named by sun.jws.beanjar in the project directory is created
	// empty if it is missing; IO errors are ignored.
	if (getBeans()) {
	    String jarFile =
		pi.getDir() + File.separatorChar + pi.getString("sun.jws.beanjar");
	    File f = new File(jarFile);
	    if (!f.exists()) {
		try {
		    FileOutputStream fos = new FileOutputStream(f);
		    fos.close();
		} catch ( IOException e ) {
		}
	    }
	}

	// A failed write returns true, the failure result, and leaves the wizard usable.
	if (!pi.write()) {
	    wiz.enableDone();
	    return true;
	}

	// There is a single template for applets and stand alone apps.
	// Write that template if required by this project.

	Vector list = pi.getFilesInProject();
	if (getVisual()) {
	    frame.postEvent(new Event(
		frame, Event.ACTION_EVENT, "jws.visual.enable"));
	} else {
	    frame.postEvent(new Event(
		frame, Event.ACTION_EVENT, "jws.visual.disable"));
	    // A starter file is written only when the project lists exactly one file that does not yet
	    // exist; applets and standalones pass different template codes.
	    if (list != null  &&  list.size() == 1) {
		String type = pi.getString("sun.jws.type");
		if (type.equals("applet") ||
		    type.equals("standalone")) {
		    File f = new File((String)list.elementAt(0));
		    if (!f.exists()) {
			try {
			    FileOutputStream fos = new FileOutputStream(f);
			    if (type.equals("applet"))
				ProjectUtil.addTemplate(fos,
					pi.getName(), null, null, 3);
			    else if (type.equals("standalone"))
				ProjectUtil.addTemplate(fos,
					pi.getName(), null, null, 4);
			    fos.close();
			} catch ( IOException e ) {
			}
		    }
		}
	    }
	}

	if (parentPI != null) {
	    // newProject returns the item that is then attached to the parent or the portfolio and
	    // held in pi.
	    pi = ProjectContext.getPortfolios().newProject(pi, parentPI);
	    if (!parentPI.addSubproject(pi)) {
		wiz.enableDone();
		return true;
	    }
	} else {
	    pi = ProjectContext.getPortfolios().
		    newProject(pi, ProjectContext.getCurrentPortfolio());
	    if (!ProjectContext.getCurrentPortfolio().addProject(pi))
		return true;
	}
	EditTabPanel.sendProjectNotice(parentPI == null ? ProjectNotice.ADD_PROJECT : ProjectNotice.ADD_SUBPROJECT, pi,
				       ProjectContext.getCurrentPortfolio());
	// False signals that the project was created and announced.
	return false;
    }

    public void
    setBeans(boolean beans)
    {
	this.beans = beans;
    }

    public boolean
    getBeans()
    {
	return beans;
    }

    public void
    setVisual(boolean visual)
    {
	this.visual = visual;
    }

    public boolean
    getVisual()
    {
	return visual;
    }

    public void
    setApplet(boolean applet)
    {
	this.applet = applet;
    }

    public boolean
    getApplet()
    {
	return applet;
    }

    public void
    setNewSource(boolean newSource)
    {
	this.newSource = newSource;
    }

    public boolean
    getNewSource()
    {
	return newSource;
    }

    /**
     * Example with beans on: "Foo.java" gives true, "FooBeanInfo.java" and "FooCustomizer.java"
     * give false; with beans off the result is always false.
     */
    public boolean
    isBean(String filename)
    {
	boolean result = false;
	if (getBeans()  &&
	    FileName.endsWith(filename, ".java") &&
	    !FileName.endsWith(filename, "BeanInfo.java") &&
	    !FileName.endsWith(filename, "Customizer.java")) {
	    result = true;
	}
	return result;
    }

    public void
    error(String err)
    {
	ErrorDialog.show(frame, err);
    }

    public void
    show()
    {
	wiz.show();
    }

    // Validate and transform the new project dir name.
    // If successful, return a new project item for that dir;
    // otherwise return null.

    public ProjectItem 
    validateProjDir(String projDir, UserTextField tf)
    {
	// On platforms with drive letters, a path without one is rejected before any other checks run.
	if (Platform.host.hasDriveSpecifier()  &&
	    !Platform.host.hasDriveInFilename(projDir)) {
	    error(I18N.getMsg(
		"sun.jws.project.CreateProject.Please__prefix__the__So.25"));
	    return null;
	}

	try {
	    // validate may rewrite the path, and the rewritten form is the one used from here on.
	    projDir = FileName.validate(projDir);
	} catch (IllegalFilenameException e) {
	    error(I18N.getMessage(e));
	    return null;
	}

	// A relative entry is placed under the projects directory, so "demo" becomes <projects
	// dir>/demo.
	if (Platform.host.isRelativeFilename(projDir)) {
	    projDir = Portfolios.getProjectDir() + 
			File.separator + projDir;
	}

	// The field is updated to show the resolved path, and the item is rebuilt from its old type
	// and name; other keys on the old item are not carried over.
	tf.setText(projDir);
	pi = setDefaults(pi.getString("sun.jws.type"),
				    pi.getName(), projDir);
	return pi;
    }
}
