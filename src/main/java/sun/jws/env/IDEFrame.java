/*
 * Builds and drives the main IDE window: an editor over a tools-output pane split by a sash, a
 * toolbar of built-in and plug-in buttons, cached menu items, and a footer with line/column and
 * message areas. The constructor builds the components, caches the menu items, registers update
 * notices and opens the default file. action() routes string commands, turning toolbar commands
 * into project and build commands and handling encoding, title, footer and close requests. The
 * build and project methods enable or disable the cached items and buttons, while a state machine
 * guarded by stateLock allows one job at a time and asks the user before terminate() stops the
 * current one.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.io.File;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jpro.i18n.ResourcePropertyFiller;
import sun.jws.awt.FloatingButton;
import sun.jws.awt.RaisedPanel;
import sun.jws.awt.SashedPanel;
import sun.jws.awt.UserMenu;
import sun.jws.awt.UserMenuBar;
import sun.jws.awt.UserMenuItem;
import sun.jws.base.Benchmark;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.Launcher;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.source.SourceText;
import sun.jws.source.UnsavedFileDialog;
import sun.jws.util.FileName;

import belvolio.jws.visual.rt.awt.LabelBar;

public class IDEFrame extends BasicFrame {

    static final String debugPropName = "debug.browser";

    // Static "right footer message" string constant
    final static String rightFooterMess = "jws.rightfooter.message:";

    // Static "line column position info" string constant
    final static String lineColMessage = "jws.linecolumn.message:";

    // Product name prepended to window titles
    static final String productName;
    static {
	// Read once when the class loads; setTitle prepends it to every window title when it is
	// non-null.
	productName = Globals.getProductName();
    }

    // new frame offset from original
    static Point pos;

    /**
     * Holds the ToolsOutput component and forms the second pane of sashPanel, below the editor's
     * viewer panel.
     */
    Panel outputPanel;

    // buttons pointed to by a reference so they can be enabled
    FloatingButton profileButton;
    /**
     * runButton and profileButton are always switched together by enableRun and disableRun, along
     * with the project Run and Profile menu items.
     */
    FloatingButton runButton;
    /**
     * Switched by every build-state method (cantBuild, canBuild, buildRunning, buildFailed,
     * buildWarnings, buildSucceeded).
     */
    FloatingButton buildButton;
    FloatingButton visualButton;
    FloatingButton visualJavaButton;
    FloatingButton browseButton;
    FloatingButton visualAttributeButton;
    FloatingButton helpButton;

    // MenuItems pointed to a reference so they can be enabled
    UserMenuItem copyMenu;
    /**
     * Only assigned through setVisualMenus; nothing in this class builds it.
     */
    VisualMenus visualMenus;
    /**
     * Looked up from the build menu by the constructor right after initializeMenus; the
     * build-state methods toggle these as a group.
     */
    UserMenuItem buildBuildMI, buildAllMI, buildFileMI,
		 buildStopBuildMI, buildPrevMI, buildNextMI;
    /**
     * projectBuildMI and projectFileMI are fetched from the project menu under the build command
     * names, so they track the build menu's Build and File entries.
     */
    UserMenuItem projectEditMI, projectBuildMI, projectFileMI,
		 projectRunMI, projectProfileMI, projectStopProgramMI;

    // Project and portfolio update notices
    BrowserProjectNotice projectNotice;
    /**
     * Both are created by registerNotices and removed from the session registries by
     * unregisterNotices when the window closes.
     */
    BrowserPortfolioNotice portfolioNotice;

    // UI elements on the bottom panel
    Label rightFooter;
    /**
     * Receives text from action commands prefixed with lineColMessage.
     */
    LineColPanel lineCol;

    // Button Bar container
    Container buttonBar;

    // Output screen for compiler
    ToolsOutput toolsOutput;

    // Can we run yet?
    boolean canRun;

    // Edit screen
    sun.jws.source.EditorPanel editorPanel;

    // References to retrieve multi-used elements
    static ForwardRefs fr;

    // Sash viewer
    protected SashedPanel sashPanel;

    //////////////////////////////////////////////////////////////////////////
    /// document controller
    DocumentController dc;

    ///
    /// constants used for state info
    ///
    private static final int STATE_NONE = 0;
    /**
     * STATE_NONE is the only state in which the canWe* methods grant a request without showing a
     * dialog.
     */
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PROFILING = 2;
    private static final int STATE_DEBUGGING = 3;
    private static final int STATE_BUILDING = 4;

    ///
    /// lock/state info.
    ///
    Object stateLock;
    /**
     * Read and written under stateLock by the canWe*, *Done, terminate and stopProgram methods;
     * launcher is cleared when a run, profile or debug job ends or is stopped.
     */
    int state;
    Launcher launcher;

    /**
     * Static and named like the class; holds the most recently constructed frame, so getFrame
     * returns null until the first constructor finishes and the latest frame after that.
     */
    private static IDEFrame IDEFrame;
    ///
    /// constructor
    ///
    public IDEFrame(DocumentController dc) {
	super(dc, "ide");
	this.dc = dc;
	// setForwardRefs must have been called first. The editor panel is assigned before
	// initializeComponents, which places it in the viewer panel.
	this.editorPanel = (sun.jws.source.EditorPanel) fr.getEditorPanel();
	initializeComponents();

	// add control buttons for the visual IDE
	SourceText.addButton("jws.pce.delimitor", false, true, false);
	SourceText.addButton("jws.debug.restart", false, true, true);
	SourceText.addButton("jws.debug.stopat", false, true, false);
	SourceText.addButton("jws.debug.evaluate", false, true, false);
	SourceText.addButton("jws.debug.cont", false, true, true);
	SourceText.addButton("jws.debug.runtohere", false, true, false);
	SourceText.addButton("jws.debug.step-over", false, true, true);
	SourceText.addButton("jws.debug.step-into", false, true, true);
	SourceText.addButton("jws.debug.downFrame", false, true, true);
	SourceText.addButton("jws.debug.upFrame", false, true, true);
	SourceText.addButton("jws.pce.delimitor", false, true, true);
	SourceText.addButton("jws.pce.help", true, true, true);

	// position our initial frame and count for other frames
	// just cascade all future frames so that the top is always
	// in the same place, and so doesn't get lost
	if (pos == null) {
	    // The first frame records where it opened; each later frame moves 40 right and 35 down
	    // from the last, e.g. a first frame at (100,50) puts the second at (140,85) and the third
	    // at (180,120).
	    pos = new Point(location().x, location().y);
	} else {
	    pos.x += 40;
	    pos.y += 35;
	    move(pos.x, pos.y);
	}

	// Set up primary menubar
	initializeMenus();

	// These lookups depend on initializeMenus having filled the menubar, so the order of the two
	// calls matters.
	UserMenu meb = menubar.getMenu("ide.projectmenu");
	copyMenu = (UserMenuItem) meb.getItem("jws.project.copy");

	// save build menu items
	UserMenu mmm = menubar.getMenu("ide.buildmenu");
	buildBuildMI = (UserMenuItem) mmm.getItem("jws.build.build");
	buildAllMI = (UserMenuItem) mmm.getItem("jws.build.buildall");
	buildFileMI = (UserMenuItem) mmm.getItem("jws.build.file");
	buildStopBuildMI = (UserMenuItem) mmm.getItem("jws.build.stopbuild");
	buildPrevMI = (UserMenuItem) mmm.getItem("jws.build.prev");
	buildNextMI = (UserMenuItem) mmm.getItem("jws.build.next");

	// save project menu items
	projectEditMI = (UserMenuItem) meb.getItem("jws.project.edit");
	projectBuildMI = (UserMenuItem) meb.getItem("jws.build.build");
	projectFileMI = (UserMenuItem) meb.getItem("jws.build.file");
	projectRunMI = (UserMenuItem) meb.getItem("jws.project.run");
	projectProfileMI = (UserMenuItem) meb.getItem("jws.project.profile");
	projectStopProgramMI = (UserMenuItem) meb.getItem("jws.project.stop");
	// The Stop item starts disabled; only canWeRun and canWeProfile enable it, and stopProgram,
	// runDone and profileDone disable it again.
	UserMenuItem.disable(projectStopProgramMI);

	// The property defaults to false, so the main-browser entry is removed from the windows menu
	// unless the property is set to true.
	if ( !I18N.getBoolean("jws.webbrowser", false)) {
	    UserMenu windowsMenu = menubar.getMenu(
		    name + ".windowsmenu");
	    if (windowsMenu != null) {
		windowsMenu.removeItem("jws.showwin.mainbrowser:");
	    }
	}

	// add the line/column panel
	GridBagLayout gridbag = (GridBagLayout)bottomPanel.getLayout();
	// Assumes bottomPanel uses a GridBagLayout; the cast throws ClassCastException otherwise.
	GridBagConstraints c = new GridBagConstraints();

	c.fill = GridBagConstraints.BOTH;
	c.weightx = 0.0;

	Panel p = new RaisedPanel(RaisedPanel.LOWERED);
	p.setLayout(new BorderLayout());
	p.add("Center", lineCol = new LineColPanel());
	// RELATIVE makes the line/column panel the next-to-last cell in its row; the right footer
	// below uses REMAINDER to end the row.
	c.gridwidth = GridBagConstraints.RELATIVE;
	gridbag.setConstraints(p, c);
	bottomPanel.add(p);

	// add new footer for right panel
	gridbag = (GridBagLayout)bottomPanel.getLayout();
	c = new GridBagConstraints();

	c.fill = GridBagConstraints.BOTH;
	c.weightx = 0.0;

	p = new RaisedPanel(RaisedPanel.LOWERED);
	p.setLayout(new BorderLayout());
	p.add("Center", rightFooter = new Label("", Label.LEFT));
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(p, c);
	bottomPanel.add(p);

	registerNotices();

	// Open window to initial defined project file
	String filename = SourceText.defaultFileName(dc, null);
	// First half of editor setup; activateEditorPanel later runs newInitFinish, and fileInit needs
	// newInit to have run first.
	editorPanel.newInit(dc, true, this);
	Benchmark.mark("main", "Past editorPanel.newInit()");
	editorPanel.fileInit(filename);
	validate();

	//////////////////////////////////////////////////////////////
	// other random init

	state = STATE_NONE;
	stateLock = new Object();
	launcher = null;
    
	// stateLock is created just above; the state methods synchronize on it, and synchronizing on a
	// null lock throws NullPointerException, so they must not run before this point.
	IDEFrame = this;
    }
    
    public
    static IDEFrame getFrame() { return IDEFrame; }

    /**
     * Finishes editor setup and, if the editor still has no file, launches the default file when
     * one is defined.
     */
    public
    void activateEditorPanel() {

	// Second half of the editor initialization
	editorPanel.newInitFinish(this);

	// load the default file if nothing is loaded yet
	String filename = editorPanel.getFileName();
	// A null name means fileInit in the constructor loaded nothing.
	if (filename == null) {
	    filename = SourceText.defaultFileName(dc, null);
	    if (filename != null) {
		SourceText.launch(dc, filename);
	    }
	}	    
    }
    
    public void register(DeveloperDispatch o, String prefix) {
	// Adds a dispatch target to the frame's registry under the given command prefix; terminate
	// later sends stop commands through the same registry.
	registry.register(o, prefix);
    }

    /**
     * Must be called before any frame is constructed, since the constructor reads the editor panel
     * from this static reference.
     */
    static public void setForwardRefs(ForwardRefs _fr) {
	fr = _fr;
    }

/////////////////////////////////////////////////////////////////////////////////////////

    public void initializeMenus() {
    }

/////////////////////////////////////////////////////////////////////////////////////////

    public void initializeComponents() {
	// Builds the top area (toolbar above a label bar) and the center sash with the editor over the
	// tools output; the toolbar is filled before it is added.
	super.initializeComponents();
	add("North", topPanel = new Panel());
	topPanel.setLayout(new BorderLayout());
	Benchmark mainBench = Benchmark.find("main");
	this.toolbar = new ToolBar(name);
	initToolbar();
	if (mainBench != null) mainBench.mark("Past IDEFRame.initToolbar");

	// toolbar above a label bar
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("North", toolbar);
	p.add("South", new LabelBar());
	topPanel.add("North", p);

	// Must be a FocusedPanel because setDefaultFocus casts viewerPanel to that type.
	viewerPanel = new FocusedPanel();
	viewerPanel.setLayout(new BorderLayout());
	viewerPanel.add("Center", editorPanel);

	outputPanel = new FocusedPanel();
	outputPanel.setLayout(new BorderLayout());
	this.toolsOutput = new ToolsOutput(context);
	if (mainBench != null) mainBench.mark("Past new ToolsOutput()");
	outputPanel.add("Center", toolsOutput);

	sashPanel = new SashedPanel("jws.main.Sash", viewerPanel, outputPanel,
				    1);

	add("Center", sashPanel);

	// The routing id is taken from the session after all components exist.
	routingId = Session.assignRoutingId(this);

    }
    
    public ToolsOutput getToolsOutput() {
	return this.toolsOutput;
    }

    /**
     * Also saves the source pick list and global settings, and returns true whatever the
     * superclass returned.
     */
    public boolean saveCoordinates() {
        super.saveCoordinates();
	SourceText.savePickList();
        Globals.save();
        return true;
    }

    public void layout() {
	// The "<name>.toolbar.show" property decides toolbar visibility on each layout, falling back
	// to the toolbar's current visibility when the property is unset.
	if (I18N.getBoolean(name + ".toolbar.show", toolbar.isVisible())) {
	    toolbar.show();
	} else {
	    toolbar.hide();
	}
	super.layout();
    }

    void showRightFooter(String s) {
	// Invalidating the label and revalidating the bottom panel lets the footer resize to fit the
	// new text.
	rightFooter.setText(s);
	rightFooter.invalidate();
	bottomPanel.validate();	
    }

    void showLineColumn(String s) {
	lineCol.setText(s);
    }

    public boolean action(String cmd, Event evt) {

	// Checked first; the text after the prefix becomes the line/column display and the command is
	// consumed.
	if (cmd.startsWith(lineColMessage)) {
	    showLineColumn(cmd.substring(lineColMessage.length()));
	    return true;
	}


	// After the superclass handles the update, the editor button bar is revalidated and then the
	// whole frame.
	if (cmd.equals("imagelabels.update")) {
	    super.action(cmd, evt);
	    if (  this.editorPanel != null &&
		  this.editorPanel.isVisible() ) {
		Container bbar = this.editorPanel.getButtonBar();
		if ( bbar != null && bbar.isVisible() ) {
		    // Hiding and reshowing the first button invalidates it so the bar lays out again at
		    // its new size.
		    Component btn = bbar.getComponent(0);
		    // If there's any button in the bar, resize bbar
		    if ( btn != null ) {
			btn.hide();
			btn.show();
		    }
		}
	    }
	    validate();
	    return true;
	}

	if (cmd.startsWith("codeset.")) {
	    // Removes the "codeset." prefix and also the command's last character to get the encoding
	    // name.
	    String new_enc = cmd.substring("codeset.".length(),
					   cmd.length() - 1);

	    // handle i18n:"Set Default"
	    if (new_enc.startsWith("setdef")) {
		// "Set Default" stores the current source encoding as the ide.codeset property without
		// changing the encoding.
		String def_encoding = SourceText.getSourceFileEncoding();
		I18N.putProperty("ide.codeset", def_encoding);
		return true;
	    }

	    String old_enc = SourceText.getSourceFileEncoding();

	    // cancel if same codeset has been selected again

	    if (old_enc.equals(new_enc)) {
		// Choosing the encoding already in use ends here with no further work.
		return true;
	    } else if ( ! (new_enc.startsWith("full"))) {
		// Names starting with "full" do not change the source encoding but still reach
		// handleEncodingMenuAction below.
		SourceText.setSourceFileEncoding(new_enc);
	    }

	    handleEncodingMenuAction(new_enc, true, this);

	    return true;
	}

			// Each toolbar command is reposted as an action event carrying the matching menu
			// command, so the same handler serves menu and toolbar.
			if (cmd.equals("jws.main.run")) {
				postEvent(new Event(this, Event.ACTION_EVENT, "jws.project.run"));
				return true;
			}
			else
			if (cmd.equals("jws.main.profile")) {
				postEvent(new Event(this, Event.ACTION_EVENT, "jws.project.profile"));
				return true;
		    }
		    else
			if (cmd.equals("jws.main.build")) {
				postEvent(new Event(this, Event.ACTION_EVENT, "jws.build.build"));
				return true;
			}
		    else
			if (cmd.equals("jws.main.visual")) {
				postEvent(new Event(this, Event.ACTION_EVENT, "jws.visual.enable"));
	    			return true;
			}
		    else
			if (cmd.equals("jws.main.sbrowser")) {
				postEvent(new Event(this, Event.ACTION_EVENT, "jws.sbrowser.find"));
				return true;
			}
		    else
			if (cmd.equals("jws.main.palette")) {
				postEvent(new Event(this, Event.ACTION_EVENT, "jws.portfolio.update"));
				return true;
			}
		    else
		// let toolbar push button to bring up web browser
			if (cmd.equals("jws.main.ide.webbrowser")) {
			try{
			    	// A VersionException from the dispatch is ignored and the command still counts
			    	// as handled.
			    	EnvDispatch.dispatch("jws.showwin.mainbrowser:");
			}catch (VersionException vex) {
			}
			    return true;
			}

	if (cmd.equals("set-title")) {
	    // For set-title the new title travels in evt.target; a null or "*NoTitle*" title leaves
	    // the current title as it is.
	    String ttl = (String) evt.target;
	    if (ttl == null || ttl.equals("*NoTitle*")) {
		return true; // do nothing
	    } else {
		return super.action(cmd, evt);
	    }
	}

	if (cmd.equals("closewin")) { // window close requested

	    // Check if we should shutdown
	    boolean doExit = true;
	    // Only the main IDE frame asks whether the session should exit; if the user declines, the
	    // window stays open, and if not, any running launcher is destroyed.
	    if (this == Session.getMainIDE()) {
		doExit = Session.checkExit();
		if (doExit == false){
		    return true;
		}
		if (launcher != null) {
		    launcher.destroy();
		}
	    }

	    // check which files are unsaved
	    boolean doit = true;
	    // When edits are unsaved, cancelling keeps the window open, "save and close" closes only
	    // if every save succeeds, and any other answer closes without saving.
	    if (SourceText.hasUnsavedEdits() == true) {
		UnsavedFileDialog db; 
		db = new UnsavedFileDialog(this, 
				       SourceText.getAllUnsavedFiles(),
					   "jws.pce.saveclose",
					   "jws.pce.nosaveclose");
		if ( db.status.equals("jws.cancel") ) {
		    doit = false;
		} else if ( db.status.equals("jws.pce.saveclose") ) {
		    doit = SourceText.saveUnsavedEdits();
		}
	    }
				    
	    if (doit) {
		// Shutdown
		SourceText.forceCloseAllEditors();
		// Notices are removed before the superclass carries out the close.
		unregisterNotices();
		return super.action(cmd, evt);
	    }
	    return true;
	}

	// Change the text in the rightFooter
	if (cmd.startsWith(rightFooterMess)) {
	    showRightFooter(cmd.substring(rightFooterMess.length()));
	    return true;
	}

	// Does nothing here and falls through to the superclass.
	if (cmd.equals("startupframe.show")) {
	}

	// Commands not handled above go to the superclass.
	return super.action(cmd, evt);
    }

    public void registerNotices() {

	// register for project and portfolio update notification
	// portfolio must go first, since project notice can be immediate

	portfolioNotice = new BrowserPortfolioNotice(this, controller);

	projectNotice = new BrowserProjectNotice(this);

    }

    public void unregisterNotices() {
	// Removes the notices created by registerNotices from the session's project and portfolio
	// registries.
	Session.getProjectRegistry().unregister(projectNotice);
	Session.getPortfolioRegistry().unregister(portfolioNotice);
    }

    public UserMenuBar getUserMenuBar() {
	return this.menubar;
    }

    public void setPortfolio(String name) {
	// change the text in the portfolio button
	if (toolbar != null) {
	    ((ToolBar)toolbar).setPortfolio(name);
	}

    }

/////////////////////////////////////////////////////////////////////////////////////////
// Menu management

    public void cantBuild() {
	// Disables every build entry, the build button and the prev/next key bindings, used when no
	// readable project is open.
	UserMenuItem.disable(buildBuildMI);
	UserMenuItem.disable(buildAllMI);
	UserMenuItem.disable(buildFileMI);
	UserMenuItem.disable(buildStopBuildMI);
	UserMenuItem.disable(buildPrevMI);
	UserMenuItem.disable(buildNextMI);
	UserMenuItem.disable(projectBuildMI);
	UserMenuItem.disable(projectFileMI);
	buildButton.disable();
	Session.getKeyBindings().EnableAction("jws.build.prev", false);
	Session.getKeyBindings().EnableAction("jws.build.next", false);
    }

    /**
     * Build commands are available, while Stop Build and stepping through build messages
     * (prev/next and their key bindings) are not.
     */
    public void canBuild() {
	UserMenuItem.enable(buildBuildMI);
	UserMenuItem.enable(buildAllMI);
	UserMenuItem.enable(buildFileMI);
	UserMenuItem.disable(buildStopBuildMI);
	UserMenuItem.disable(buildPrevMI);
	UserMenuItem.disable(buildNextMI);
	UserMenuItem.enable(projectBuildMI);
	UserMenuItem.enable(projectFileMI);
	buildButton.enable();
	Session.getKeyBindings().EnableAction("jws.build.prev", false);
	Session.getKeyBindings().EnableAction("jws.build.next", false);
    }

    /**
     * While a build runs, only Stop Build and prev/next are enabled, along with their key
     * bindings.
     */
    public void buildRunning() {
	UserMenuItem.disable(buildBuildMI);
	UserMenuItem.disable(buildAllMI);
	UserMenuItem.disable(buildFileMI);
	UserMenuItem.enable(buildStopBuildMI);
	UserMenuItem.enable(buildPrevMI);
	UserMenuItem.enable(buildNextMI);
	UserMenuItem.disable(projectBuildMI);
	UserMenuItem.disable(projectFileMI);
	buildButton.disable();
	Session.getKeyBindings().EnableAction("jws.build.prev", true);
	Session.getKeyBindings().EnableAction("jws.build.next", true);
    }

    /**
     * Everything except Stop Build is enabled, prev/next included, and run is enabled whatever
     * canRun held; the key bindings are left unchanged.
     */
    public void buildFailed() {
	UserMenuItem.enable(buildBuildMI);
	UserMenuItem.enable(buildAllMI);
	UserMenuItem.enable(buildFileMI);
	UserMenuItem.disable(buildStopBuildMI);
	UserMenuItem.enable(buildPrevMI);
	UserMenuItem.enable(buildNextMI);
	UserMenuItem.enable(projectBuildMI);
	UserMenuItem.enable(projectFileMI);
	buildButton.enable();
	enableRun();
    }

    public void buildWarnings() {
	UserMenuItem.enable(buildBuildMI);
	UserMenuItem.enable(buildAllMI);
	UserMenuItem.enable(buildFileMI);
	UserMenuItem.disable(buildStopBuildMI);
	UserMenuItem.enable(buildPrevMI);
	UserMenuItem.enable(buildNextMI);
	UserMenuItem.enable(projectBuildMI);
	UserMenuItem.enable(projectFileMI);
	buildButton.enable();
	enableRun();
    }

    /**
     * Unlike a failed build, prev/next are disabled and run is re-enabled only if canRun is still
     * true, e.g. after setProject called disableRun for a "package" project, run stays off.
     */
    public void buildSucceeded() {
	UserMenuItem.enable(buildBuildMI);
	UserMenuItem.enable(buildAllMI);
	UserMenuItem.enable(buildFileMI);
	UserMenuItem.disable(buildStopBuildMI);
	UserMenuItem.disable(buildPrevMI);
	UserMenuItem.disable(buildNextMI);
	UserMenuItem.enable(projectBuildMI);
	UserMenuItem.enable(projectFileMI);
	buildButton.enable();
	if (canRun)
	    enableRun();
    }

    private void enableEdit() {
	UserMenuItem.enable(projectEditMI);
    }

    private void disableEdit() {
	UserMenuItem.disable(projectEditMI);
    }

    /**
     * canRun remembers the last enable/disable choice so buildSucceeded can restore it.
     */
    private void disableRun() {
	canRun = false;
	runButton.disable();
	profileButton.disable();
	UserMenuItem.disable(projectRunMI);
	UserMenuItem.disable(projectProfileMI);
    }

    private void enableRun() {
	canRun = true;
	runButton.enable();
	profileButton.enable();
	UserMenuItem.enable(projectRunMI);
	UserMenuItem.enable(projectProfileMI);
    }

    private void enableStopProgram() {
	UserMenuItem.enable(projectStopProgramMI);
    }

    private void disableStopProgram() {
	UserMenuItem.disable(projectStopProgramMI);
    }

    public void setProject() {
	// Applies the project that ProjectContext reports as current, which may be null.
	setProject(ProjectContext.getCurrentProject());
    }

    public FloatingButton getVisualAttributeButton() {
	return visualAttributeButton;
    }

    /**
     * Shows the project name on the toolbar (empty for null), then sets menus and buttons from
     * whether the project can be read and from its "sun.jws.type".
     */
    public void setProject(ProjectItem pi) {

	String name;
	// Update toolbar
	if (pi == null)
	    name = "";
	else {
	    name = pi.getName();
	    // The project is read before cantRead() is checked below, so the check reflects this read.
	    pi.read();
	}
	if (toolbar != null) {
	    ((ToolBar)toolbar).setProject(name);
	}

	if ((pi == null) || pi.cantRead()) {
	    disableEdit();
	    cantBuild();
	    disableRun();
	    copyMenu.disable();
	    return;
	}

	// Enable menu entries for the open project
	enableEdit();
	canBuild();
	enableRun();
	// Copy stays disabled for every type except "applet"; a project without a type keeps run
	// enabled.
	copyMenu.disable();

	// Deal with type of project
	String type = pi.getString("sun.jws.type");
	if (type == null)
	    return;
	// "package" and "beans" projects can still be built and edited but not run or profiled.
	if (type.equals("package") || type.equals("beans")) {
	    disableRun();
	} else if (type.equals("applet")) {
	    copyMenu.enable();
	}
    }

    public ProjectItem getCurrentProject() {
	return ProjectContext.getCurrentProject();
    }

   /**
     * Returns this frame's tool bar
     */
    public Container getToolBar() {
	return this.toolbar;
    }

    /**
     * Returns this frame's TopPanel
     */
    public Panel getTopPanel() {
	return this.topPanel;
    }

    public VisualMenus getVisualMenus() {
	return this.visualMenus;
    }

    public void setVisualMenus( VisualMenus m ) {
	this.visualMenus = m;
    }

    /**
     * Built-in buttons are added before plug-in buttons, so plug-ins appear after them on the
     * toolbar.
     */
    private void initToolbar() {
	// These are the standard JavaWorkshop internal app. buttons
	initToolbarInternalApps();

	// call init routine for external tools in plugins directory
	initToolbarExternalApps();
    }

    /*
     * initToolbarInternalApps(). Initialize the internal JavaWorkshop
     * app. buttons
     */
    private void initToolbarInternalApps() {
	toolbar.add(buildButton = new FloatingButton("jws.main.build"));
	toolbar.add(runButton = new FloatingButton("jws.main.run"));
	toolbar.add(profileButton = new FloatingButton("jws.main.profile"));
	toolbar.add(browseButton = new FloatingButton("jws.main.sbrowser"));
	toolbar.add(new FloatingButton("jws.main.palette"));
	toolbar.add(visualAttributeButton =
		    new FloatingButton("jws.visual.edit.attributes"));
	toolbar.add(helpButton = new FloatingButton("jws.main.help"));
    }

    /*
     * initToolbarExternalApps(). Initialize the external application
     * buttons from the property files in the plugins toolbar directories.
     */
    private void initToolbarExternalApps() {
        // One list of base names is shared by both directory scans, so a tool found in the config
        // directory hides a same-named tool under jws.home.
        Vector propFiles = new Vector(3);

	String suffix = File.separator
	    + "PlugIns" + File.separator + "toolbar";

	// the config directory is searched before the install directory
	processExternalAppProps( Globals.getConfigDir()
			         	+ suffix, propFiles );
	// If jws.home is not defined, only the config directory is searched.
	String path = I18N.getNonLocalizedString("jws.home");
	if ( path != null) {
	    processExternalAppProps( path + suffix, propFiles );
	}
    } // initToolbarExternalApps

    private void processExternalAppProps ( String path, Vector propFiles ) {

	// A missing path, or one that is not a directory, adds no buttons.
	File file = new File(path);
	if (file.exists() == false) {
	    return;
	}
	if (file.isDirectory() == false) {
	    return;
	}

	String[] propList = file.list();
	for (int i = 0; i < propList.length; i++) {
	    if (FileName.endsWith(propList[i], ".properties")) {
		int index;
		// The base name ends at the first underscore, or else at ".properties", e.g.
		// "tool_fr.properties" and "tool.properties" both give "tool", so locale variants count as
		// one tool.
		if (propList[i].indexOf("_") != -1) {
		    index = propList[i].indexOf("_");
		} else {
		    index = propList[i].indexOf(".properties");
		}
		String basename = propList[i].substring(0,index);
		if ( !inPropList(basename, propFiles) ) {
		    // The name is recorded before loading, so a tool whose properties fail to load is
		    // still skipped in the later directory.
		    propFiles.addElement(basename);
		    Properties props = new Properties();
		    try {
			ResourcePropertyFiller.fillProperties(".." +
							      File.separator +
							      "toolbar" +
							      File.separator +
							      basename,
							      props);
			// Each successfully loaded properties set becomes one toolbar button.
			toolbar.add(new ExternalToolButton(dc, this, props));
		    } catch (MissingResourceException ex) {
			// Don't exit just report that the wrong
			// property file was found
			System.err.println
			    (I18N.fmtMsg("jws.toolbar.external.noprops",
					 basename));
		    }
		} // if in PropList
	    } // endsWith .properties
	} // end for
    }

    /**
     * Linear search by exact string match; a null name or list gives false.
     */
    private boolean inPropList(String name, Vector propFiles)
    {
	if ( (name == null) ||
	     (propFiles == null) ) {
	    return false;
	}
	for (int i = 0; i < propFiles.size(); i++) {
	    if (((String) propFiles.elementAt(i)).equals(name)) {
		return true;
	    }
	}
	return false;
    }

    Component df = null;

    /**
     * The component is stored for gotFocus and also handed to the viewer panel.
     */
    public void setDefaultFocus(Component c) {
	df = c;
	((FocusedPanel)viewerPanel).setDefaultFocus(c);
    }

    /**
     * When the frame gains focus it passes focus on to the default component, if one is set,
     * before the superclass handles the event.
     */
    public boolean gotFocus(Event e, Object obj) {
	if (df != null) {
	    df.requestFocus();
	}
	return super.gotFocus(e, obj);
    }

    public boolean lostFocus(Event e, Object obj) {
	return super.lostFocus(e, obj);
    }

    /**
     * Sets the title of this window, prepending the title with the
     * product name.
     * @param aTitle The title string.
     */
    public void setTitle(String aTitle) {
	// The product name and title are joined through a localized format, and the bare title is used
	// when no product name exists.
	String title;
	if (productName != null) {
	    title = I18N.fmtMsg("sun.jws.env.IDEFrame.{0}__-__{1}",
				productName, aTitle);
	} else {
	    title = aTitle;
	}
	super.setTitle(title);
    }

    //////////////////////////////////////////////////////////////////////
    /// State info stuff.  Used to determine which operations
    /// are permitted when (i.e. you can't run if you're already
    /// debugging).
    ///
    public boolean canWeRun() {
	// Idle: marks the frame as running, enables Stop and grants the request. Otherwise the current
	// job picks the dialog's messages, and the request is granted only if the user confirms
	// stopping that job.
	synchronized(stateLock) {
	    if (state == STATE_NONE) {
		enableStopProgram();
		state = STATE_RUNNING;
		return true;
	    } else {
		String dialog = "jws.env.run";
		String ok = "jws.env.run-it";
		String msg1, msg2;
		switch (state) {
                case STATE_RUNNING:
		    msg1 = "jws.env.currently-running";
		    msg2 = "jws.env.run-to-run";
		    break;
                case STATE_PROFILING:
		    msg1 = "jws.env.currently-profiling";
		    msg2 = "jws.env.profile-to-run";
		    break;
                case STATE_DEBUGGING:
		    msg1 = "jws.env.currently-debugging";
		    msg2 = "jws.env.debug-to-run";
		    break;
                case STATE_BUILDING:
		    msg1 = "jws.env.currently-building";
		    msg2 = "jws.env.build-to-run";
		    break;
		default:
		    return false;
		}
		// The dialog is shown while stateLock is held, and getDoit reports the user's choice
		// afterwards.
		CanWeDialog canWe = new CanWeDialog(this, dialog, msg1, msg2, ok);
		canWe.show();
		if (canWe.getDoit()) {
		    // Terminate the current job & then proceed.
		    terminate();
		    // terminate is called with stateLock already held; Java monitors are reentrant, so
		    // this does not block.
		    enableStopProgram();
		    state = STATE_RUNNING;
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }
    
    /**
     * Same flow as canWeRun but moves to STATE_PROFILING.
     */
    public boolean canWeProfile() {
	synchronized(stateLock) {
	    if (state == STATE_NONE) {
		enableStopProgram();
		state = STATE_PROFILING;
		return true;
	    } else {
		String dialog = "jws.env.profile";
		String ok = "jws.env.profile-it";
		String msg1, msg2;
		switch (state) {
                case STATE_RUNNING:
		    msg1 = "jws.env.currently-running";
		    msg2 = "jws.env.run-to-profile";
		    break;
                case STATE_PROFILING:
		    msg1 = "jws.env.currently-profiling";
		    msg2 = "jws.env.profile-to-profile";
		    break;
                case STATE_DEBUGGING:	// can we get here ?
		    msg1 = "jws.env.currently-debugging";
		    msg2 = "jws.env.debug-to-profile";
		    break;
                case STATE_BUILDING:
		    msg1 = "jws.env.currently-building";
		    msg2 = "jws.env.build-to-profile";
		    break;
		default:
		    return false;
		}
		CanWeDialog canWe = new CanWeDialog(this, dialog, msg1, msg2, ok);
		canWe.show();
		if (canWe.getDoit()) {
		    // Terminate the current job & then proceed.
		    terminate();
		    enableStopProgram();
		    state = STATE_PROFILING;
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }
    
    /**
     * Unlike run and profile, building does not enable the Stop Program item.
     */
    public boolean canWeBuild() {
	synchronized(stateLock) {
	    if (state == STATE_NONE) {
		state = STATE_BUILDING;
		return true;
	    } else {
		String dialog = "jws.env.build";
		String ok = "jws.env.build-it";
		String msg1, msg2;
		switch (state) {
		case STATE_RUNNING:
		    msg1 = "jws.env.currently-running";
		    msg2 = "jws.env.run-to-build";
		    break;
                case STATE_PROFILING:
		    msg1 = "jws.env.currently-profiling";
		    msg2 = "jws.env.profile-to-build";
		    break;
		case STATE_DEBUGGING:
		    // Nuke debug session & proceed
		    terminate();
		    // A debug session is stopped without asking; terminate leaves the state at STATE_NONE
		    // and this path returns true without setting STATE_BUILDING.
		    return true;
                case STATE_BUILDING:
		    // A build already in progress is granted at once and the state is left unchanged.
		    return true;
		default:
		    return false;
		}
		CanWeDialog canWe = new CanWeDialog(this, dialog, msg1, msg2, ok);
		canWe.show();
		if (canWe.getDoit()) {
		    // Terminate the current job & then proceed.
		    terminate();
		    state = STATE_BUILDING;
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }
    
    /**
     * Moves to STATE_DEBUGGING; a request made while already debugging is granted with no change.
     */
    public boolean canWeDebug() {
	synchronized(stateLock) {
	    if (state == STATE_NONE) {
		state = STATE_DEBUGGING;
		return true;
	    } else {
		String dialog = "jws.env.debug";
		String ok = "jws.env.debug-it";
		String msg1, msg2;
		switch (state) {
                case STATE_RUNNING:
		    msg1 = "jws.env.currently-running";
		    msg2 = "jws.env.run-to-debug";
		    break;
                case STATE_PROFILING:
		    msg1 = "jws.env.currently-profiling";
		    msg2 = "jws.env.profile-to-debug";
		    break;
                case STATE_DEBUGGING:
	    	    return true;
                case STATE_BUILDING:
		    msg1 = "jws.env.currently-building";
		    msg2 = "jws.env.build-to-debug";
		    break;
		default:
		    return false;
		}
		CanWeDialog canWe = new CanWeDialog(this, dialog, msg1, msg2, ok);
		canWe.show();
		if (canWe.getDoit()) {
		    // Terminate the current job & then proceed.
		    terminate();
		    state = STATE_DEBUGGING;
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }

    /**
     * Grants a project switch at once when idle; otherwise, after the user confirms, the current
     * job is stopped and the state becomes STATE_NONE.
     */
    public boolean canWeSwitchProjects() {
	synchronized(stateLock) {
	    if (state == STATE_NONE) {
		return true;
	    } else {
		String dialog = "jws.env.switch";
		String ok = "jws.env.switch-it";
		String msg1, msg2;

		switch (state) {
		case STATE_RUNNING:
		    msg1 = "jws.env.currently-running";
		    msg2 = "jws.env.run-to-switch";
		    break;
                case STATE_PROFILING:
		    msg1 = "jws.env.currently-profiling";
		    msg2 = "jws.env.profile-to-switch";
		    break;
                case STATE_DEBUGGING:
		    msg1 = "jws.env.currently-debugging";
		    msg2 = "jws.env.debug-to-switch";
		    break;
                case STATE_BUILDING:
		    msg1 = "jws.env.currently-building";
		    msg2 = "jws.env.build-to-switch";
		    break;
		default:
		    return false;
		}
		CanWeDialog canWe = new CanWeDialog(this, dialog, msg1, msg2, ok);
		canWe.show();
		if (canWe.getDoit()) {
		    // Terminate the current job & then proceed.
		    terminate();
		    state = STATE_NONE;
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }

    /**
     * Run and profile completion return to idle, drop the launcher and disable Stop Program.
     */
    public void runDone() {
	synchronized(stateLock) {
	    state = STATE_NONE;
	    launcher = null;
	    disableStopProgram();
	}
    }

    public void profileDone() {
	synchronized(stateLock) {
	    state = STATE_NONE;
	    launcher = null;
	    disableStopProgram();
	}
    }

    /**
     * Resets only the state; the launcher and menus are left alone.
     */
    public void buildDone() {
	synchronized(stateLock) {
	    state = STATE_NONE;
	}
    }

    /**
     * Clears the state and launcher but leaves the Stop Program item as it is.
     */
    public void debugDone() {
	synchronized(stateLock) {
	    state = STATE_NONE;
	    launcher = null;
	}
    }

    /**
     * Running and profiling jobs are stopped through stopProgram, which resets the state only when
     * a launcher exists; debug and build jobs are stopped by sending their stop commands through
     * the registry, after which the state is reset here.
     */
    private void terminate() {
	synchronized(stateLock) {
	    switch (state) {
	    case STATE_RUNNING:
	    case STATE_PROFILING:
		stopProgram();
		break;
	    case STATE_DEBUGGING:
		registry.action("jws.debug.stop-debugging", null);
		state = STATE_NONE;
		break;
	    case STATE_BUILDING:
		registry.action("jws.build.stopbuild", null);
		state = STATE_NONE;
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Does nothing when no launcher is set; otherwise destroys it, returns to idle and disables
     * the Stop item.
     */
    public void stopProgram() {
	if (launcher != null) {
	    synchronized(stateLock) {
		launcher.destroy();
		launcher = null;
		state = STATE_NONE;
		UserMenuItem.disable(projectStopProgramMI);
	    }
	}
    }

    /**
     * Stores the launcher that stopProgram and window close destroy and that the *Done methods
     * clear.
     */
    public void setLauncher(Launcher l) {
	launcher = l;
    }

    public Launcher getLauncher() {
	return launcher;
    }
}
