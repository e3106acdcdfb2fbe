/*
 * Connects a visual GUI designer to the IDE frame and keeps it in step with the current project.
 * The designer is built once by init, which embeds its dash panel at the bottom of the frame's top
 * panel; show and hide then toggle that panel, the designer's menu items, the toolbar button and
 * the View checkbox. Project notices drive loadNewProject, which registers each class/jar pair
 * with BeansLoader, rebuilds the dirty class/jar table and points the designer at the project's
 * .gui file. Class/jar pairs are stored in the project as "class,jar" lines, and the working
 * classpath and archive path are kept in I18N properties. The project item in pi is looked up
 * lazily and cached, and the static command field lets the static save and generate methods reach
 * the designer.
 */
package sun.jws.visual;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuBar;
import sun.jws.awt.UserMenuItem;
import sun.jws.base.DocumentController;
import sun.jws.base.ExitHandler;
import sun.jws.base.Globals;
import sun.jws.base.IconifyHandler;
import sun.jws.base.Project;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.env.DeveloperContext;
import sun.jws.env.IDEFrame;
import sun.jws.env.ProjectItemUtil;
import sun.jws.env.VisualMenus;
import sun.jws.source.SourceText;
import sun.jws.util.FileCopy;
import sun.jws.util.FileName;
import sun.jws.util.Platform;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.base.DesignerCommand;
import belvolio.jws.visual.designer.base.Integrator;
import belvolio.jws.visual.designer.loader.BeansLoader;
import belvolio.jws.visual.rt.awt.LabelBar;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.MainHelper;

/**
 * Serves as the designer's Integrator and as the exit, iconify and project-notice handler
 * registered with the Session registries; most Integrator answers read the cached project item.
 */
public class Visual implements Integrator, ExitHandler, IconifyHandler, ProjectNotice {
    DocumentController controller;
    DeveloperContext context;
    IDEFrame frame;
    VisualMenus menus;
    VisualReceiver receiver;
    LabelBar separator;
    /**
     * Static so the static save and generate methods can reach it. init sets it to the same object
     * as designer; the two-argument generate may set it earlier to a bare Designer, which a later
     * init replaces.
     */
    static DesignerCommand command = null;
    Designer designer;
    /**
     * Stays null until init runs, as do borderPanel and separator; show and hide rely on init
     * having built them.
     */
    Panel dash = null;
    Panel borderPanel = null;
    MainHelper helper;
    boolean inited;
    /**
     * Changed only by show and hide, and false on a fresh instance.
     */
    boolean enabled;
    ProjectItem pi;
    /**
     * Maps a class name to the jar path it was registered with; every update swaps in a whole new
     * table through setDirtyClassJarList rather than editing this one.
     */
    Hashtable dirtyClassJarList;

    public Visual(DeveloperContext context) {
	this.context = context;
	this.controller = context.getDocumentController();
	this.frame = (IDEFrame) context.getFrame();
	menus = new VisualMenus(context, controller, frame);
	frame.setVisualMenus(menus);
	receiver = new VisualReceiver(this, controller, frame, "jws.visual");
	// Registration is what lets projectNoticeEvent receive project events.
	Session.getProjectRegistry().register(this);
	// Unless isEnabled is overridden, enabled is still false here, so the else branch runs and the
	// designer is first built by show, loadNewProject or a direct init call.
	if (isEnabled()) {
	    init();
	    setViewCheckbox();
	    enableToolbar();
	}
	else {
	    unsetViewCheckbox();
	    disableToolbar();
	}
	dirtyClassJarList = new Hashtable();
    }

    public boolean isInited() {
	return inited;
    }

    public boolean isEnabled() {
	return enabled;
    }

    /**
     * Return the base panel for the Designer's dash
     */
    public Panel getDash() {
	return dash;
    }

    /**
     * Synchronized and guarded by inited, so the designer is built only once. The order matters:
     * environment info is set before initialize, the integrator is registered before create and
     * start, and the dash panel exists only after start.
     */
    public synchronized void init() {
	if (inited)
	    return;
	if (frame != null)
            frame.setBusy();
	Session.getExitRegistry().addExitHandler(this);
	Session.getIconifyRegistry().addIconifyHandler(this);

	// One Designer object serves three roles: Group for its life cycle, Designer for show, hide
	// and palette work, and DesignerCommand for actions.
	Group group = new Designer();
	designer = (Designer) group;
	command = (DesignerCommand) group;

	// Use a custom palette file if one has been configured
	String paletteFile = I18N.getNonLocalizedString("jws.visual.palette.file");
	// A configured palette is passed as the argument pair "-palette" plus the path, as on a
	// command line.
	if (paletteFile != null) {
	    String[] args = new String[2];
	    args[0] = new String("-palette");
	    args[1] = paletteFile;
	    group.setEnvironmentInfo(null, args);
	}
	else
	    group.setEnvironmentInfo(null, null);

	group.initialize();
	group.setTopLevel(frame);

	// Each missing key falls back to 0, so with no keys set the default window sits at (0,0) with
	// size 0x0; x and y are reused for width and height.
	int x = I18N.getInt("jws.visual.defaultwindow.loc.x", 0);
	int y = I18N.getInt("jws.visual.defaultwindow.loc.y", 0);
	command.setDefaultWindowLocation(new Point(x,y));
	x = I18N.getInt("jws.visual.defaultwindow.size.width", 0);
	y = I18N.getInt("jws.visual.defaultwindow.size.height", 0);
	command.setDefaultWindowSize(new Dimension(x,y));

	// Register as an integrator
	command.registerIntegrator(this);

	/*
	 * Create and start the GUI Builder
	 */
	group.create();
	group.start();
	dash = (Panel) group.getPanel().getBody();

	/*
	 * Add the GUI Builder dash panel and separator label to the
	 * south of the frame's top panel
	 */
	borderPanel = new Panel();
	borderPanel.setLayout(new BorderLayout());
	// Set before the panels are attached to the frame, so the layout calls below already see an
	// inited instance.
	inited = true;

	// borderPanel holds the dash in its north slot and a LabelBar separator in its south slot.
	frame.getTopPanel().add("South", borderPanel);
	borderPanel.add("North", dash);
	separator = new LabelBar();
	borderPanel.add("South", separator);

	if (frame != null)
	    frame.setNotBusy();
    }

    /**
     * View the visual appbase
     */
    public void show() {
	// The menu is enabled and enabled is set before init, so the first show builds the designer on
	// demand.
	enableMenu();
	enabled = true;
	if (!isInited())
	    init();
	if (frame != null)
	    frame.setBusy();
	setViewCheckbox();
	enableToolbar();
	borderPanel.show();
	designer.show();
	frame.invalidate();
	frame.validate();
	if (frame != null)
	    frame.setNotBusy();
    }

    /**
     * If init has never run, only the menu and the flag change; the checkbox, toolbar and panel
     * are left as they are.
     */
    public void hide() {
	disableMenu();
	enabled = false;
	if (!isInited())
	    return;
	designer.hide();
	unsetViewCheckbox();
	disableToolbar();
	borderPanel.hide();
	frame.invalidate();
	frame.validate();
    }

    public void toggleView() {
	if (isEnabled())
	    hide();
	else
	    show();
    }

    /**
     * To enable the GUI Builder, enable the View checkbox and show
     * the GUI Builder
     */
    public void enableGUIBuilder() {
	enableViewCheckbox();
	show();
    }

    /**
     * To disable the GUI Builder, disable the View checkbox and hide
     * the GUI Builder
     */
    public void disableGUIBuilder() {
	disableViewCheckbox();
	hide();
    }

    public void setBusy() {
	if (frame != null)
	    frame.setBusy();
    }

    public void setNotBusy() {
	if (frame != null)
	    frame.setNotBusy();
    }

    public Hashtable getDirtyClassJarList() {
	return dirtyClassJarList;
    }

    public void setDirtyClassJarList(Hashtable newList) {
	dirtyClassJarList = newList;
    }

    /**
     * Starts at index 1, so the first item of the visual menu keeps its state whatever the view.
     */
    protected void enableMenu() {
	Menu visualMenu = context.getMenu("jws.visual.visualmenu");
	if (visualMenu != null) {
	    int n = visualMenu.countItems();
	    // UserMenuItem entries lose their disable override, and UserMenu submenus are re-enabled
	    // through their menu-bar state.
	    for (int i = 1; i < n; i++) {
		MenuItem mi = visualMenu.getItem(i);
		if (mi instanceof UserMenuItem)
		    ((UserMenuItem)mi).clearOverrideDisable();
		else if (mi instanceof UserMenu)
		    ((UserMenu)mi).menuBarEnable();
	    }
	}
    }

    protected void disableMenu() {
	Menu visualMenu = context.getMenu("jws.visual.visualmenu");
	if (visualMenu != null) {
	    int n = visualMenu.countItems();
	    for (int i = 1; i < n; i++) {
		MenuItem mi = visualMenu.getItem(i);
		if (mi instanceof UserMenuItem)
		    ((UserMenuItem)mi).overrideDisable();
		else if (mi instanceof UserMenu)
		    ((UserMenu)mi).menuBarDisable();
	    }
	}
    }

    protected void enableToolbar() {
	frame.getVisualAttributeButton().enable();
    }

    protected void disableToolbar() {
	frame.getVisualAttributeButton().disable();
    }

    protected void enableViewCheckbox() {
	// Each checkbox helper looks up the same "jws.visual.view.show?" item and does nothing when it
	// is absent.
	UserMenuBar mb = (UserMenuBar) context.getMenuBar();
	CheckboxMenuItem mi = (CheckboxMenuItem)
	    mb.getMenuItem("jws.visual.view.show?");
	if (mi != null)
	    mi.enable();
    }

    protected void disableViewCheckbox() {
	UserMenuBar mb = (UserMenuBar) context.getMenuBar();
	CheckboxMenuItem mi = (CheckboxMenuItem)
	    mb.getMenuItem("jws.visual.view.show?");
	if (mi != null)
	    mi.disable();
    }

    protected void setViewCheckbox() {
	UserMenuBar mb = (UserMenuBar) context.getMenuBar();
	CheckboxMenuItem mi = (CheckboxMenuItem)
	    mb.getMenuItem("jws.visual.view.show?");
	if (mi != null)
	    mi.setState(true);
    }

    protected void unsetViewCheckbox() {
	UserMenuBar mb = (UserMenuBar) context.getMenuBar();
	CheckboxMenuItem mi = (CheckboxMenuItem)
	    mb.getMenuItem("jws.visual.view.show?");
	if (mi != null)
	    mi.setState(false);
    }

    /**
     * Reverses the two handler registrations made in init; the project registration from the
     * constructor stays in place.
     */
    public void cleanup() {
	Session.getExitRegistry().removeExitHandler(this);
	Session.getIconifyRegistry().removeIconifyHandler(this);
    }

    // Return to default palette
    public void resetPalette() {
	// With the property gone, the next init passes no palette arguments.
	I18N.removeProperty("jws.visual.palette.file");
    }

    /**
     * Needs designer, so init must have run. Changes go to the configured palette file, or else to
     * palette.cfg in the config directory, whose path is then recorded so the next init loads it
     * with "-palette".
     */
    public void backupPalette() {
	// Save changes to the palette file
	if (designer.getPaletteChangesMade()) {
	    String paletteFile = I18N.getNonLocalizedString("jws.visual.palette.file");
	    if (paletteFile == null) {
		paletteFile = 
		    Globals.getConfigDirWithSeparator() + "palette.cfg";
		I18N.putProperty("jws.visual.palette.file", paletteFile);
	    }
	    designer.savePaletteAs(paletteFile);
	    designer.clearPaletteChanges();
	}
    }

    public boolean hasCustomPalette() {
	String paletteFile = I18N.getNonLocalizedString("jws.visual.palette.file");
	// True when a palette file is configured or there are palette changes not yet backed up.
	if (paletteFile != null || designer.getPaletteChangesMade())
	    return true;
	else
	    return false;
    }

    /**
     * Return the DesignerCommand interface to the GUI Builder.
     */
    public DesignerCommand getDesignerCommand() {
	return command;
    }

    /*** ExitHandler Methods ***/

    public boolean onExit() {
	// Exit is allowed when no designer exists; the working classpath is cleared only when the
	// designer confirms the shutdown.
	if (command == null)
	    return true;
	boolean result = command.confirmIntegratorShutdown();
	if (result) {
	    // Clear the working classpath
	    I18N.removeProperty("jws.visual.classpath");
	}
	return result;
    }

    public void doShutdown() {
	Session.exit(0);
    }

    /*** IconifyHandler Methods ***/

    public void onIconify(DocumentController dc) {
	// Acts only for this window's controller, and only while the designer is built and visible.
	if (dc != null && controller != null &&
	    dc.equals(controller) && inited == true && isEnabled()) {
	    if (command != null)
		command.performAction(DesignerCommand.ICONIFY);
	}
    }

    public void onDeiconify(DocumentController dc) {
	if (dc != null && controller != null &&
	    dc.equals(controller) && inited == true && isEnabled()) {
	    if (command != null)
		command.performAction(DesignerCommand.DEICONIFY);
	}
    }

    /**
     * The jar paths in the table's values become keys of classPathTable, so a jar shared by
     * several classes appears once. For example A and B in /lib/x.jar and C in /lib/y.jar give two
     * entries, and on Unix a classpath such as "/lib/x.jar:/lib/y.jar" in hashtable order, while
     * the archive path lists the same jars as file URLs separated by commas.
     */
    public void updatePathInfo(Hashtable classJarTable) {
	if (classJarTable == null)
	    return;
	Hashtable classPathTable = new Hashtable();
	classPathTable = new Hashtable();
	Enumeration e = classJarTable.elements();
	while (e.hasMoreElements()) {
	    String jarPath = (String)e.nextElement();
	    classPathTable.put(jarPath, jarPath);
	}

	String classPath = new String("");
	String archivePath = new String("");
	int index = 0;
	if (!classPathTable.isEmpty()) {
	    Enumeration k = classPathTable.keys();
	    String path = (String)k.nextElement();
	    if (path != null) {
		classPath += path;
		archivePath += FileName.toFileUrl(path);
	    }
	    while (k.hasMoreElements()) {
		path = (String)k.nextElement();
		if (path != null) {
		    classPath += File.pathSeparator + path;
		    archivePath += "," + FileName.toFileUrl(path);
		}
	    }
	}
	// Both setters store any non-null value, so an empty table stores empty paths.
	setClassPath(classPath);
	setArchivePath(archivePath);
    }

    // Store the class/jar table in the current project
    public void updateJarInfo(Hashtable classJarTable) {
	if (classJarTable == null)
	    return;
	setJarInfo(classJarTable);
    }

    // Rebuild the dirtyClassJarList from the dirty classes and the project's
    // classes, keeping only those whose jar lies in the jar library directory.

    public void updateDirtyClassJarList() {
	// get list of dirty jars from repository
	Hashtable dirtyList = getDirtyClassJarList();
	// create a new dirty list to reflect any changes
	Hashtable newDirtyList = new Hashtable();

	// An entry survives only when BeansLoader's jar for the class starts with the library
	// directory plus a separator: with library dir /home/u/jars, /home/u/jars/b.jar is kept but
	// /tmp/b.jar is dropped. The jar stored is the one BeansLoader reports.
	Enumeration dirtyClasses = dirtyList.keys();

	while (dirtyClasses.hasMoreElements()) {
	    String dirtyClass = (String) dirtyClasses.nextElement();
	    String jarForDirtyClass = BeansLoader.getJarFromHash(dirtyClass);
	    if (jarForDirtyClass.startsWith(getJarLibraryDirWithSeparator())) {
		newDirtyList.put(dirtyClass, jarForDirtyClass);
	    }
	}

	// Project classes are added under the same rule, overwriting any dirty entry for the same
	// class name.
	Hashtable prjClassJarList = getClassJarInfo(ProjectItemUtil.getCurrent(controller));

	Enumeration prjClasses = prjClassJarList.keys();

	while (prjClasses.hasMoreElements()) {
	    String prjClass = (String) prjClasses.nextElement();
	    String jarForPrjClass = BeansLoader.getJarFromHash(prjClass);
	    if (jarForPrjClass.startsWith(getJarLibraryDirWithSeparator())) {
		newDirtyList.put(prjClass, jarForPrjClass);
	    }
	}

	// update dirty list
	setDirtyClassJarList(newDirtyList);
    }

    // Register classes as they are found in a project. This lets the working
    // classpath account for the jars registered in the project
    public void loadNewProject(ProjectItem prj) {
	if (frame != null)
	    frame.setBusy();
	if (!isInited()) {
  	    init();
	}

	// Get hashtable of jars associated with newly loaded project
	Hashtable prjClassJarList = getClassJarInfo(prj);
	Hashtable newDirtyClassJarList = new Hashtable();

	// Register any dirty classes that the project does not have;
	// keep the others in the dirty list
	if (dirtyClassJarList != null && !dirtyClassJarList.isEmpty()) {
	    // keys() and elements() of the unchanged table are read in step, so each class is paired
	    // with its own jar.
	    Enumeration classes = dirtyClassJarList.keys();
	    Enumeration jars = dirtyClassJarList.elements();
	    for (int i = 0 ; i < dirtyClassJarList.size(); i++) {
		String dirtyClass = (String) classes.nextElement();
		String dirtyJar = (String) jars.nextElement();
		// A dirty class the new project does not list is registered with its dirty jar and dropped
		// from the table; one the project lists is kept.
		if (prjClassJarList.get(dirtyClass) == null) {
		    BeansLoader.registerJarComponent(dirtyClass, dirtyJar);
		}
		else {
		    newDirtyClassJarList.put(dirtyClass, dirtyJar);
		}
	    }
	}

	// Now register all jars from the new project
	if (!prjClassJarList.isEmpty()) {
	    Enumeration prjClasses = prjClassJarList.keys();
	    Enumeration prjJars = prjClassJarList.elements();
	    for (int i = 0; i < prjClassJarList.size(); i++) {
		String className = (String) prjClasses.nextElement();
		String jarFile = (String) prjJars.nextElement();
		if (className != null && jarFile != null) {
		    // The dirty table's jar takes priority over BeansLoader's jar for the entry kept in
		    // the new table, while the jar registered with BeansLoader is the project's own.
		    String repoJarFile = (String) dirtyClassJarList.get(className);
		    if (repoJarFile == null)
			repoJarFile = BeansLoader.getJarFromHash(className);
		    if (repoJarFile != null) {
			newDirtyClassJarList.put(className, repoJarFile);
		    }

		    // Resolve a relative jar path against the project directory
		    if (Platform.host.isRelativeFilename(jarFile)) {
			jarFile = getProjectDirectory() + File.separator + jarFile;
		    }
		    BeansLoader.registerJarComponent(className, jarFile);
		}
	    }
	}

	setDirtyClassJarList(newDirtyClassJarList);
	// Remove any loaded group before loading the new project
	designer.removeLoadedGroup();
	// The file is named after the project in its own directory, e.g. /p/Demo.gui for project Demo.
	File g = new File(prj.getDir() + File.separator + prj.getName() + ".gui");
	if (command != null) {
	    enableGUIBuilder();
	    // An existing file becomes the save target before NEW_PROJECT; otherwise the file is
	    // created by SAVE_FILE and GENERATE below.
	    if (g.exists())
		designer.setSaveFileName(g.getPath());

	    command.performAction(DesignerCommand.NEW_PROJECT);

	    // Update path info
	    updatePathInfo(prjClassJarList);

	    // The project has no gui file yet
	    if (!g.exists()) {
		command.performAction(DesignerCommand.SAVE_FILE);
		command.performAction(DesignerCommand.GENERATE);
	    }
	    // Cleared after the initial save and generate so a freshly loaded project does not count
	    // as having unsaved edits.
	    DesignerAccess.setChangesMade(false);
	    // Load the first project file in the editor
	    if (prj != null) {
		Vector list = prj.getFilesInProject();
		if (list != null && list.size() > 0) {
		    SourceText.loadFile(controller, (String)list.elementAt(0));
		}
	    }
	}
	if (frame != null)
	    frame.setNotBusy();
    }

    /**
     * React to events generated by the ProjectNotice
     */
    public boolean projectNoticeEvent(int action, ProjectItem project, ProjectList portfolio) {
	// The check actions let the designer approve a project change through checkAction's answer;
	// before init designer is null and the change is allowed. Project switches cache the project
	// in pi and load it only if it is a GUI project, otherwise the builder is disabled. Any other
	// action returns true.
	switch (action) {
	case CURRENT_PROJECT_CHECK:
	case ADD_PROJECT_CHECK:
	case ADD_SUBPROJECT_CHECK:
	    if (designer != null)
		return designer.checkAction(DesignerCommand.NEW_PROJECT_CHECK, null);
	    break;
	case CURRENT_PROJECT:
	case CONVERT_TO_GUI_PROJECT:
	{
	    if (project == null) {
		return true;
	    }
	    pi = project;
	    ProjectItem prj = project;
	    if (prj.isGUIProject()) {
		loadNewProject(prj);
	    }
	    else {
		disableGUIBuilder();
	    }
	    break;
	}
	case EDIT_PROJECT:
	    // designer and command are set together in init, so a non-null designer also means command
	    // is set.
	    if (designer != null)
		command.performAction(DesignerCommand.EDIT_PROJECT);
	    break;
	}
	return true;
    }

    public String getProjectName() {
	// Each project getter fills pi from the controller only when it is null, and keeps it until a
	// project notice replaces it.
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null)
	    return pi.getName();
	else
	    return null;
    }

    public String getRuntimePath() {
	return Platform.host.getVisualRuntimePath();
    }

    public String getProjectDirectory() {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null)
	    return pi.getDir();
	else 
	    return null;
    }

    public String getProjectCodebase() {
	String codebase = null;
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null) {
	    codebase = pi.getString("sun.jws.codebase");
	    // Without a stored codebase, an applet project uses its own directory as codebase.
	    if ((codebase == null) && (pi.getString("sun.jws.type").equals("applet"))) {
		codebase = pi.getDir();
	    }
	}
	return codebase;
    }

    public String getProjectType() {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null) {
	    return pi.getString("sun.jws.type");
	}
	else
	    return null;
    }

    public String getConfigDirWithSeparator() {
	return Globals.getConfigDirWithSeparator();
    }

    public void addProjectSourceFile(String name) {
	// Only names ending in ".java" are passed to the project.
	if (name.endsWith(".java")) {
	    if (pi == null)
		pi = ProjectItemUtil.getCurrent(controller);
	    if (pi != null) {
		if (pi.addSourceFile(name)) {
		    String errorMsg = I18N.fmtMsg("sun.jws.visual.Visual.Source__file_not_added.fmt", name);
		    ProjectItemUtil.write(pi, frame, errorMsg);
		}
	    }
	}
    }

    public void removeProjectSourceFile(String name) {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null) {
	    // The project is written after the removal, with the message passed along to the write.
	    pi.removeSourceFile(name);
	    String errorMsg = I18N.fmtMsg("sun.jws.visual.Visual.Source__file_not_removed.fmt", name);
	    ProjectItemUtil.write(pi, frame, errorMsg);
	}
    }

    public String getProjectMainClass() {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null)
	    return pi.getString("sun.jws.classname");
	else
	    return null;
    }

    public String getProjectMainPackage() {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null)
	    return pi.getString("sun.jws.package");
	else
	    return null;
    }

    public String getComponentLibraryDir() {
        return getJarLibraryDir();
    }

    public static String getJarLibraryDir() {
        // A missing setting is filled with the default and stored, so later reads return the same
        // directory.
        String dir = I18N.getNonLocalizedString("jws.jarLibraryDirectory");
        if (dir == null){
	  dir = Globals.getDefaultJarLibraryDir();
            I18N.putProperty("jws.jarLibraryDirectory", dir);
	}
        return dir;
    }

    public static String getJarLibraryDirWithSeparator() {
        // The trailing separator keeps the prefix test in updateDirtyClassJarList from matching a
        // sibling directory such as /home/u/jars2.
        return getJarLibraryDir() + File.separator;
    }

    public static void setJarLibraryDir(String newLibDir) {
	if (newLibDir != null)
	    I18N.putProperty("jws.jarLibraryDirectory", newLibDir);
    }

    public void setClassPath(String newPath) {
	if (newPath != null)
	    I18N.putProperty("jws.visual.classpath", newPath);
    }

    public void setArchivePath(String newPath) {
	if (newPath != null)
	    I18N.putProperty("jws.visual.archivepath", newPath);
    }

    public Hashtable getProjectClassJarInfo() {
	return getClassJarInfo(ProjectItemUtil.getCurrent(controller));
    }

    public Hashtable getClassJarInfo(ProjectItem prj) {
	// Each list entry reads as "class,jar", and only its first two comma-separated tokens are
	// used. A relative jar is resolved against getProjectDirectory, so "demo.Btn,b.jar" in /p maps
	// demo.Btn to /p/b.jar on Unix.
	Vector prjJarFiles = prj.getList("sun.jws.jaruseinfo");
	Hashtable classJarList = new Hashtable();
	if (prjJarFiles != null) {
	    String projDir = getProjectDirectory();
	    for (int i = 0; i < prjJarFiles.size(); i++) {
		String jarLine = (String) prjJarFiles.elementAt(i);
		StringTokenizer st = new StringTokenizer(jarLine, ",", false);
		String className = st.nextToken();
		String jarFile = st.nextToken();
		if (className != null && jarFile != null) {
		    if (Platform.host.isRelativeFilename(jarFile)) {
			jarFile = projDir + File.separatorChar + jarFile;
		    }
		    classJarList.put(className, jarFile);
		}
	    }
	    return classJarList;
	}
	else
	    return classJarList;
    }
    /*
     * Store the class/jar pairs in the project.
     * With the "library" storage policy the jar paths are stored as given.
     * Otherwise a jar outside the project dir is copied into it when the
     * copy doesn't exist yet or isn't already listed in the project; if
     * copying fails, the original jar path is stored instead.
     */
    public void setJarInfo(Hashtable jarHash) {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null) {
	    // The library directory is recorded on every call, and an empty table writes an empty
	    // list, which clears the stored pairs.
	    pi.setString("sun.jws.jarLibraryDir", getJarLibraryDir());
	    Vector jarInfo = new Vector();
	    if (!jarHash.isEmpty()) {
		Hashtable oldClassJarInfo = getClassJarInfo(pi);
		String storagePolicy = pi.getString("sun.jws.jarStoragePolicy");
		// Any policy other than "library", including none, takes the copy-into-project branch.
		if (storagePolicy == null || storagePolicy.equals("") ||
		    storagePolicy.equals("project") ||
		    !storagePolicy.equals("library")) {
		    // Keep in project dir
		    Enumeration k = jarHash.keys();
		    Enumeration e = jarHash.elements();
		    String projDir = getProjectDirectory();
		    while (k.hasMoreElements() && e.hasMoreElements()) {
			String className = (String)k.nextElement();
			String jarPath = (String)e.nextElement();
			String jarDir;
			String jarBasename;
			String jarFile;
			// Retrieve the jar file name
			int i = jarPath.lastIndexOf(File.separatorChar);
			jarDir = jarPath.substring(0, i);
			jarBasename = jarPath.substring(i+1);
			if (!jarDir.equals(projDir)) {
			    // keep a copy of the jar in the project dir
			    jarFile = projDir + File.separator + jarBasename;
			    File j = new File(jarFile);
			    // contains checks the table's values, which getClassJarInfo has already made full
			    // paths, so it compares against the full copy path. When the copy exists and is
			    // listed, that full path is stored instead of the basename, and getClassJarInfo
			    // reads back the same file either way.
			    if (!j.exists() || !oldClassJarInfo.contains(jarFile)) {
				try {
				    FileCopy.copy(jarPath, jarFile);
				    jarFile = jarBasename;
				} catch (IOException ioe) {
				    jarFile = jarPath;
				}
			    }
			}
			else {
			    jarFile = jarBasename;
			}
			jarInfo.addElement(className + "," + jarFile);
		    }
		}
		else if (storagePolicy.equals("library")) {
		    // Keep in Jar Library
		    Enumeration k = jarHash.keys();
		    Enumeration e = jarHash.elements();
		    while (k.hasMoreElements() && e.hasMoreElements()) {
			String className = (String)k.nextElement();
			String jarFile = (String)e.nextElement();
			jarInfo.addElement(className + "," + jarFile);
		    }
		}
	    }
	    pi.setList("sun.jws.jaruseinfo", jarInfo);
	    // Writes the updated project to disk with no message.
	    ProjectItemUtil.write(pi, frame, null);
	}
    }

    /**
     * Replaces the project's copy of a jar with the repository version. Any earlier copy is first
     * renamed to a ".bak" file, replacing an older backup.
     */
    public void updateProjectJar(String repoJar) {
	if (repoJar == null)
	    return;

	// Retrieve the jar file name
	int  i = repoJar.lastIndexOf(File.separatorChar);
	String jarDir = repoJar.substring(0, i);
	String jarBasename = repoJar.substring(i+1);

	String projDir = getProjectDirectory();
	String prjJar = projDir + File.separator + jarBasename;

	// back up the old project jar
	File oldPrjJarFile = new File(prjJar);
	if (oldPrjJarFile.exists()) {
	    File backupPrjJarFile = new File(prjJar + ".bak");
	    if (backupPrjJarFile.exists()) {
		backupPrjJarFile.delete();
	    }
	    oldPrjJarFile.renameTo(backupPrjJarFile);
	}

	// copy the new project jar
	try {
	    // An IOException is dropped; after a successful rename the previous copy then remains only
	    // as the .bak file.
	    FileCopy.copy(repoJar, prjJar);
	} catch (IOException ioe) {
	}
    }

    public void setStatusBar(String s) {
	context.showStatus(s);
    }

    public String getStatusBar() {
	if (context != null)
	    return context.getStatus();
	else
	    return null;
    }

    /**
     * The dimensions are stored as strings, e.g. 400x300 gives "400" and "300"; no write to disk
     * happens here.
     */
    public void setAppletSize(Dimension d) {
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null) {
	    pi.setString("sun.jws.width", String.valueOf(d.width));
	    pi.setString("sun.jws.height", String.valueOf(d.height));
	}
    }
    
    public void enableAction(int action, boolean enabled) {
        frame.getVisualMenus().enableAction(action, enabled);
    }

    public void buildMessage(String msg) {
	context.showStatus(msg);
    }

    public void showHelp(String property) {
	// The help key is built from the property, e.g. "save" reads "button.save.url".
	String url = I18N.getNonLocalizedString(new StringBuffer("button.").append(property).append(".url").toString());
	if (!Session.showHelp(url))
	    context.showStatus(I18N.fmtMsg("sun.jws.visual.Visual.Could__not__find__help.fmt", url));
    }

    public String getProjectGUIFile() {
	// The path is built the same way as the .gui file in loadNewProject.
	if (pi == null)
	    pi = ProjectItemUtil.getCurrent(controller);
	if (pi != null) {
	    return pi.getDir() + 
	    File.separator +
	    pi.getName() +
	    ".gui";
	}
	return null;
    }

    /**
     * Returns whether the GUI Builder has unsaved changes.
     */
    public static boolean hasUnsavedEdits() {
	return DesignerAccess.getChangesMade();
    }

    /**
     * Convenience method to perform the Save action
     */
    public static void save() {
	if (command != null)
	    command.performAction(DesignerCommand.SAVE_FILE);
    }

    /**
     * Convenience method to perform the Generate action. If the Designer
     * is not loaded, then create a Designer and add the generated files
     * to the project.
     */
    public static Vector generate(String guiFileName, Project project) {
	Vector generatedFiles;
	if (command != null) {
	    generatedFiles = (Vector)command.performAction(DesignerCommand.GENERATE, guiFileName);
	}
	else {
	    command = new Designer();
	    generatedFiles = (Vector)command.performAction(DesignerCommand.GENERATE, guiFileName);
	    // Add generated files within this project
	    if (generatedFiles != null) {
		Enumeration e = generatedFiles.elements();
		while(e.hasMoreElements()) {
		    project.addToSourceFiles((String)e.nextElement());
		}
	    }
	}
	return generatedFiles;
    }

    /**
     * Convenience method to perform the Generate action on a gui file. If the Designer
     * is not loaded, then return null.
     */
    public static Vector generate(String guiFileName) {
	Vector generatedFiles;
	// Unlike the two-argument form, this never creates a designer and returns null when none
	// exists.
	if (command == null) {
	    return null;
	}
	else {
	    generatedFiles = (Vector)command.performAction(DesignerCommand.GENERATE, guiFileName);
	}
	return generatedFiles;
    }
}
