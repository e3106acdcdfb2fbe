/*
 * Build tab of the project edit dialog: it shows compiler options, class directory, classpath and,
 * for bean projects, the bean jar of the current ProjectItem. update must run first, since it sets
 * projectItem, which every other method uses. Typing marks the tab dirty and enables Apply. OK and
 * Apply write the fields back through applyCallback; only if that succeeds do the general, debug
 * and run panels apply too, after which an edit notice goes out. OK then also hides the dialog.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.AWTFileName;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectItem;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.Platform;

public class BuildPanel extends EditTabPanel {
    ProjectItem projectItem;
    EditProjectDialog parent;
    UserLabel optionsLabel, beansLabel;
    TextField options, beanjar;
    UserTextButton optionsButton;
    UserLabel classdirLabel;
    TextField classdir;
    UserLabel classpathLabel;
    TextField classpath;
    UserTextButton classpathButton;
    UserTextButton applyButton;
    Panel beanPanel;
    UserFileDialog fdialog = null;
    String chooserDir = null;
    /**
     * Mirrors the Apply button's enabled state and is pushed to the edit frame on every change.
     */
    boolean unsavedEdits;
    ClasspathFrame classpathFrame = null;

    public BuildPanel(EditProjectDialog parent, EditProject editFrame) {
	this.parent = parent;
	this.editFrame = editFrame;
	setLayout(new BorderLayout());

	setFont(I18N.getFont("jws.font"));
	Panel p = new Panel();
	p.setLayout(new ColumnLayout(1, 5, 10));
	Panel p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	p1.add(optionsLabel = new UserLabel("jws.project.options"));
	Panel p2 = new Panel();
	p2.setLayout(new BorderLayout());
	p2.add("Center", options = new UserTextField());
	p2.add("East", optionsButton = new UserTextButton("jws.project.options"));
	p1.add(p2);
	p.add(p1);
	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	p1.add(classdirLabel = new UserLabel("jws.project.rootdir"));
	p1.add(classdir = new UserTextField(70));
	p.add(p1);
	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	p2 = new Panel();
	p2.setLayout(new BorderLayout());
	p2.add("West", classpathLabel = new UserLabel("jws.project.classpath"));
	p2.add("East", classpathButton = new UserTextButton("jws.project.view"));
	p1.add(p2);
	p1.add(classpath = new UserTextField(70));
	p.add(p1);
	beanPanel = new Panel();
	beanPanel.setLayout(new ColumnLayout(0, 0, 0));
	beanPanel.add(beansLabel = new UserLabel("jws.project.beanjar"));
	p2 = new Panel();
	p2.setLayout(new BorderLayout());
	beanjar = new UserTextField("jws.file.filetextfield");
	p2.add("Center", beanjar);
	beanPanel.add(p2);
	p.add(beanPanel);
	add("North", p);
	
	p1 = new Panel();
	p1.setLayout(new FlowLayout());
	p1.add(new UserTextButton("jws.ok"));
	p1.add(applyButton = new UserTextButton("jws.apply"));
	p1.add(new UserTextButton("jws.cancel"));
	p1.add(new UserTextButton("jws.help"));
	helpURL = I18N.getNonLocalizedString("button.jws.help.projectbuild.url");
	add("South", p1);
    }

    public void reset() {
	// Reloads the fields from the same item, discarding typed edits.
	update(projectItem);
	setUnsavedEdits(false);
    }

    public void update(ProjectItem pi) {
	projectItem = pi;
	// Takes the frame's flag so that loading this tab does not clear edits made on another tab.
	setUnsavedEdits(editFrame.getUnsavedEdits());
	options.setText(pi.getString("sun.jws.options"));
	classdir.setText(pi.getClassdir());
	
	// Entries are joined with the platform separator, e.g. [a.jar, lib] becomes "a.jar:lib" on
	// Unix. A null or empty list clears the field.
	Vector v = pi.getPathlist("sun.jws.classpath");
	if (v != null && v.size() > 0) {
	    String s = (String)v.elementAt(0);
	    for(int i=1; i<v.size(); i++) {
		s = s + File.pathSeparator + (String)v.elementAt(i);
	    }
	    classpath.setText(s);
	} else {
	    classpath.setText(null);
	}

	if (pi.isType("beans")) {
	    beanjar.setText(pi.getBeanJarFile());
	    beanPanel.show();
	} else {
	    beanPanel.hide();
	}
    }

    public void setUnsavedEdits(boolean s) {
	unsavedEdits = s;
	if (s) {
	    applyButton.enable();
	} else {
	    applyButton.disable();
	}
	editFrame.setUnsavedEdits(s);
    }

    public boolean getUnsavedEdits() {
	return unsavedEdits;
    }

    public boolean handleEvent(Event evt) {
	if (evt.target instanceof TextField) {
	    // Any key release counts as an edit, even one that leaves the text unchanged.
	    if (evt.id == Event.KEY_RELEASE) {
		setUnsavedEdits(true);
	    }
	}
	return super.handleEvent(evt);
    }

    public boolean action(Event e, Object arg) {
	if (e.target instanceof Button) {
	    String label = (String)arg;
	    if (label.equals("jws.ok") || label.equals("jws.apply")) {
		
		// applyCallback returns true on an error. In that case the other panels are left untouched
		// and the dialog stays open.
		if (!applyCallback()) {
		    editFrame.generalPanel.applyCallback();
		    editFrame.generalPanel.update(projectItem);
		    
		    if (editFrame.debugPanel != null) {
			editFrame.debugPanel.update(projectItem);
			editFrame.debugPanel.applyCallback();
		    }
		    
		    if (editFrame.runPanel != null) {
			editFrame.runPanel.update(projectItem);
			editFrame.runPanel.applyCallback();
		    }
		    
		    sendEditProjectNotice(projectItem);
		    
		    if (label.equals("jws.ok")) {
			dismiss();
		    }
		}

		return true;
	    } else if (label.equals("jws.cancel")) {
		dismiss();
		return true;
	    } else if (label.equals("jws.help")) {
		help();
		return true;
	    } else if (label.equals("jws.project.options")) {
		optionsCallback();
		return true;
	    } else if (label.equals("jws.project.view")) {
		cpCallback();
		return true;
	    } 
	}
	
	// Other actions from a text field, such as pressing Enter, mark the tab dirty. Every event is
	// reported as handled.
	if (e.target instanceof TextField) {
	    setUnsavedEdits(true);
	}
	
	return true;
    }

    public void cpCallback() {
	classpathFrame = new ClasspathFrame(parent.parent, projectItem);
	classpathFrame.show();
    }

    public void optionsCallback() {
	ProjOptionsFrame of = new ProjOptionsFrame(options, projectItem, this);
	of.show();
    }
    
    public boolean applyCallback() {
	setUnsavedEdits(false);
	projectItem.setString("sun.jws.options", options.getText());

	String cd = null;
	try {
	    // An invalid class directory name shows an error and stops before the item's class
	    // directory is changed.
	    cd = AWTFileName.getFromTextField(classdir);
	} catch (IllegalFilenameException e) {
	    ErrorDialog.show(parent.parent, I18N.getMessage(e));
	    return true;
	}

	projectItem.setClassdir(cd);
	
	String clspath = classpath.getText();
	// The classpath is rebuilt from scratch. Example: "a.jar:bad" adds a.jar and then stops at the
	// error for bad, so a.jar stays on the item.
	projectItem.setPathlist("sun.jws.classpath", null);

	// An empty field leaves the classpath unset.
	if (clspath.length() > 0) {
	    StringTokenizer st = new StringTokenizer(clspath, File.pathSeparator, false);
	    
	    String err = null;

	    while (st.hasMoreTokens()) {
		err = projectItem.addToClasspath(st.nextToken());
		if (err != null) {
		    ErrorDialog.show(parent.parent, err);
		    return true;
		}
	    }
	}

	if (projectItem.isType("beans")) {
	    String jar = beanjar.getText().trim();
	    // An absolute bean jar path is stored relative to the project directory; a relative path
	    // is kept as typed.
	    if (Platform.host.isAbsoluteFilename(jar)) {
		jar = FileName.makeRelative(jar, projectItem.getDir());
	    }
	    projectItem.setString("sun.jws.beanjar", jar);
	}

	// The project file is written only after every field has been accepted; false signals success
	// to the caller.
	editFrame.writeFile(projectItem);

	return false;
    }

    public void dismiss() {
	parent.hide();
	// Also hides the classpath viewer if one was opened and is still showing.
	if (classpathFrame != null) {
	    if (classpathFrame.isVisible()) {
		classpathFrame.hide();
	    }
	}
    }
}
