package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.Platform;

import belvolio.jws.visual.rt.awt.ColumnList;

/**
 * Wizard page listing the project's files, held as names relative to the project directory.
 */
class SourceListPanel extends Panel {
    /**
     * Add All picks up only names with these endings. Add accepts any file.
     */
    final static private String[] sourceExtensions = {
	".java", ".gif", ".jpg", ".au", ".html", ".htm", ".ser", ".jar"};
    
    String dir;
    IDEFrame frame;
    UserTextButton addAllButton;
    UserTextButton addSelButton;
    UserTextButton delButton;
    UserTextButton delAllButton;
    Label dirLabel;
    SourceTable sourceTable;
    String type;
    ProjectItem pi;
    CreateProject createproject;
 
    //--- constructor
    public SourceListPanel(CreateProject createproject,
			   ProjectItem pi, IDEFrame frame) {
	
	this.frame = frame;
	this.pi = pi;
        this.createproject = createproject;

	createproject.setNewSource(false);
	
	setLayout(new ColumnLayout(0, 5, 5));
	setFont(I18N.getFont("jws.font"));
	
	// title label
	add(new UserLabel("jws.projectw.sources"));
	add(new UserLabel("jws.projectw.sources2"));
	
	// label showing the current project directory
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("North", dirLabel = new Label(pi.getDir()));
		
	Panel bordered = new Panel();
	bordered.setLayout(new ColumnLayout(1, 5, 5));
	
	// source table
	bordered.add(new UserLabel("sun.jws.project.CreateProject.SourceTable"));
        sourceTable = new SourceTable(10, createproject.getBeans());
	sourceTable.setSelectable(true);
	bordered.add(sourceTable);
	
	// buttons
	Panel buttons = new Panel();
	buttons.setLayout(new FlowLayout());
	buttons.add(addAllButton = new UserTextButton("jws.addall"));
	buttons.add(addSelButton = new UserTextButton("jws.add"));
	buttons.add(delButton = new UserTextButton("jws.delete"));
	// Delete stays disabled until a row is selected; see handleEvent.
	delButton.disable();
	buttons.add(delAllButton = new UserTextButton("jws.deleteall"));
	bordered.add(buttons);
	p.add("Center", bordered);
	
	add(p);
	add(new UserLabel("jws.projectw.blank"));
    }

    public boolean action(Event evt, Object arg) {	
	if (evt.target instanceof Button) {
	    if (evt.target == addAllButton) {
		addAllCallback();
		return true;
	    } else if (evt.target == addSelButton) {
		addSelCallback();
		return true;
	    } else if (evt.target == delButton) {
		delCallback();
		return true;
	    } else if (evt.target == delAllButton) {
		delAllCallback();
		return true;
	    }
	}
	return false;
    }

    public boolean handleEvent(Event evt) {
	// Any selection enables Delete. Both delete callbacks disable it again.
	if ((evt.id == Event.LIST_SELECT) &&
	    (evt.target instanceof ColumnList)) {
	    delButton.enable();
	}
	return super.handleEvent(evt);
    }

    /**
     * In the CreateProject an EditProject we have to add the source directory
     * to the source table's.  In this function we also set up the 
     * sun.jws.beanfiles item as well.
     */
    public void validatePanel() {
	int num = sourceTable.entries();
	// An empty table leaves sun.jws.files and sun.jws.beanfiles unchanged on the item.
	if (num == 0) {
	    return;
	}
	
        Vector files = new Vector(num);
	for (int i = 0; i < num; i++) {
	    // Table names are relative, so stored paths join them to the directory. For example,
	    // /home/p and Foo.java give /home/p/Foo.java.
	    files.addElement(pi.getDir() + File.separator +
			     sourceTable.getFilename(i));
	}
	pi.setPathlist("sun.jws.files", files);

	// Set up the beanfile list
	Vector tmp = sourceTable.getBeans();
	// With no bean column, or no box checked, sun.jws.beanfiles is left unchanged.
	if (tmp == null || tmp.size() <= 0) {
	    return;
	} 

	files.removeAllElements();
	for (int i= 0; i < tmp.size(); i++) {
	    String file = pi.getDir() + File.separator + tmp.elementAt(i);
	    files.addElement(file);
	}
	pi.setPathlist("sun.jws.beanfiles", files);
    }

    /**
     * If we changed the directory name we must reset all of the
     * file names.
     */
    public void setDefaults(ProjectItem pi) {
	// Stays null when the directory is unchanged or the table is empty, so sun.jws.files is then
	// set to null.
	Vector files = null;
	int num = sourceTable.entries();
	
	// if the directory changed, resolve the table's file names
	// against the old project directory
	if (!pi.getDir().equals(this.pi.getDir()) && num > 0) {
	    // All names are resolved against the old directory before any is rewritten relative to the
	    // new one.
	    files = new Vector(num);
	    for (int i = 0; i < num; i++) {
		files.addElement(FileName.makeAbsolute(sourceTable.getFilename(i),
						    this.pi.getDir()));
	    }
	    
	    // change the relative paths so to be relative to the new
	    //project directory
	    for (int i =0; i < num; i++) {
		String file = FileName.makeRelative((String)files.elementAt(i),
						    pi.getDir());
		sourceTable.setFilename(i, file);
	    }
	}
	
	// Now set the project item, do this always in order to
	// clear out the list
	pi.setPathlist("sun.jws.files", files);
	
	// Replaced only after the loops, which still need the old directory.
	this.pi = pi;
	dirLabel.setText(pi.getDir());		// update dir label
    }
    
    // delete one callback
    public void delCallback() {
	sourceTable.delSelected();
	delButton.disable();
    }
    
    // delete all callback
    public void delAllCallback() {
	sourceTable.clear();
	delButton.disable();
    }
    
    /** 
     * Automatically adds all files in the project's directory.
     * The project's own bean jar file is skipped.
     */
    public void addAllCallback() {
	String directory = pi.getDir();
	
	// Nothing is listed until a project directory has been entered.
	if (directory == null || directory.length() == 0) {
	    ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.CreateProject.Please__fill__in__the__'.28") + I18N.getMessage("jws.project.create.dirlabel.text") + I18N.getMsg("sun.jws.project.CreateProject.'__field"));
	    return;
	}
	
	// make sure it is an absolute path
	String newdir = null;
	try {
	    newdir = FileName.validateAbsolute(directory);
	} catch (IllegalFilenameException e) {
	    ErrorDialog.show(frame, I18N.getMessage(e));
	    return;
	} 
	
	// sanity check for a directory
	File f = new File(newdir);
	String[] files = null;
	if (!f.exists()) {
	    ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.CreateProject.Directory__'") + newdir + I18N.getMsg("sun.jws.project.CreateProject.'__does__not__exist"));
	    return;
	}
	// get files in directory
	files = f.list();
	if (files == null) {
	    ErrorDialog.show(frame, I18N.fmtMsg("sun.jws.project.CreateProject.NoFiles", newdir));
	    return;
	}
	
	for (int i = 0; i < files.length; i++) {
	    // don't add files that are already in the list
	    // or the project's own jar file
	    if (isSourceFile(files[i]) && !sourceTable.inList(files[i])
		&& !projectJarFile(files[i])) {
		sourceTable.addFilename(files[i],
					createproject.isBean(files[i]));
	    }
	}
    }

    /**
     * Lets the user pick a file with a file dialog and adds it to the
     * list.  Files on a different drive than the project directory and
     * files already in the list are rejected.
     */
    public void addSelCallback() {
	String directory = pi.getDir();
	if (directory == null || directory.length() == 0) {
	    ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.CreateProject.Please__fill__in__the__'.29") + I18N.getMessage("jws.project.create.dirlabel.text") + I18N.getMsg("sun.jws.project.CreateProject.'__field"));
	    return;
	}
	
	// make sure it is an absolute path
	String validDir = null;
	try {
	    validDir = FileName.validateAbsolute(directory);
	} catch (IllegalFilenameException e) {
	    ErrorDialog.show(frame, I18N.getMessage(e));
	    return;
	}
	
	UserFileDialog fdialog = new UserFileDialog(frame,"jws.project.createframe");
	// On drive-letter platforms the directory must start with a drive, because the drive check
	// below compares first characters.
	if (Platform.host.hasDriveSpecifier() && !Platform.host.hasDriveInFilename(directory)){
	    ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.CreateProject.Please__prefix__the__'") + I18N.getMessage("jws.project.create.dirlabel.text") + I18N.getMsg("sun.jws.project.CreateProject.'__with__Drive__name"));
	    return;
	}

	// now actually run the file dialog
	fdialog.setDirectory(validDir);
	fdialog.show();
	String file = fdialog.getFile();
	if (file == null) {
	    return;
	}
	if (Platform.host.hasDriveSpecifier()) {
	    // Drives are compared by first character, ignoring case, so C:\src and c:\proj match.
	    char x = Character.toLowerCase(fdialog.getDirectory().charAt(0));
	    char y = Character.toLowerCase(directory.charAt(0));
	    if (x != y) {
		ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.CreateProject.You__can__not__have__sou.30"));
		return;
	    } 
	}
	
	file = fdialog.getDirectory() + file;
	// Stored relative to the project directory, the same form the duplicate check compares
	// against.
	file = FileName.makeRelative(file, validDir);
	if (sourceTable.inList(file)) {
	    String err = file + I18N.getMsg("jws.projectw.newjavabean.dup");
	    ErrorDialog.show(frame, err);
	    return;
	}
	
	boolean isBean = createproject.isBean(file);
	sourceTable.addFilename(file, isBean);
	
	// If developer is adding a bean try to add the beaninfo and
	// customizer as well.
	if (isBean) {
	    // A bean Foo.java brings in FooBeanInfo.java and FooCustomizer.java if they exist beside
	    // it. They are added unchecked.
	    String basename = file.substring(0, file.indexOf(".java"));
	    String infoName = basename + "BeanInfo.java";
	    String customizerName = basename + "Customizer.java";
	    
	    // add bean info if there is one
	    if (!sourceTable.inList(infoName)) {
		file = fdialog.getDirectory() + infoName;
		File f = new File(file);
		if (f.exists()) {
		    sourceTable.addFilename(infoName, false);
		}
	    }
	    
	    // add customizer if there is one
	    if (!sourceTable.inList(customizerName)) {
		file = fdialog.getDirectory() + customizerName;
		File f = new File(file);
		if (f.exists()) {
		    sourceTable.addFilename(customizerName, false);
		}
	    }
	}
    }

    //--- private utils

    // Return true if filename is a known Java file
    // extension in the sourceExtensions String[] 
    private boolean isSourceFile(String filename) {
	for (int i = 0; i < sourceExtensions.length; i++) {
	    if (FileName.endsWith(filename, sourceExtensions[i])) {
		return true;
	    }
	}
	return false;
    }

    // returns true if this file is a project jar file, needed
    // when selectively adding files...
    private boolean projectJarFile(String filename) {
	// Null or empty names never match.
	if (filename == null || filename.length() == 0) {
	    return false;
	}

	// Only beans projects have a jar to skip, matched by exact name.
	if (pi.isType("beans")) {
	    String projectJar = pi.getString("sun.jws.beanjar");
	    if (projectJar != null && projectJar.equals(filename)) {
		return true;
	    }
	}

	return false;
    }
}
