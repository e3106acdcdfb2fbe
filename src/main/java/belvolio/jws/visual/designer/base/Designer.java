/*
 * Runs the visual designer. It holds the tree being edited through a GenMain, builds the
 * designer's panel of palette, window list, name editor and status bar, and maps each
 * DesignerCommand code to file, edit, window, palette and host actions. Commands that could drop
 * the loaded edits go first through checkAction and the unsaved-edits handler; the answer of the
 * unsaved-edits dialog comes back through handleMessage. All other commands run at once through
 * the three-argument performAction. setLoadedRoot is where a new tree replaces the old one,
 * rewiring root observers, the LoadedGroup and the window list. initGroup needs gui from initRoot,
 * and createGroup needs both gui and the tracker, so these hooks must run in that order.
 */
package belvolio.jws.visual.designer.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.AMTracker;
import belvolio.jws.visual.designer.VJHelp;
import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.dialog.ChoiceDialog;
import belvolio.jws.visual.designer.edit.BeanInfoDialog;
import belvolio.jws.visual.designer.edit.Customizer;
import belvolio.jws.visual.designer.importer.ShadowGen;
import belvolio.jws.visual.designer.layout.VJLayout;
import belvolio.jws.visual.designer.loader.BeansLoader;
import belvolio.jws.visual.designer.palette.Palette;
import belvolio.jws.visual.designer.palette.PaletteButton;
import belvolio.jws.visual.designer.palette.PaletteGroup;
import belvolio.jws.visual.gen.GenMain;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBContainer;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.RootWindow;
import belvolio.jws.visual.rt.awt.StatusBar;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.BeanShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FileDialogShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * The designer: the group that holds the palette and the window chooser, the tree being edited
 * (the loaded root, kept by a GenMain) and the designer's dialogs. It carries out the
 * DesignerCommand codes, from its host, its menus and its dialogs.
 */
public class Designer extends Group implements DesignerCommand {
    /**
     * Set on every construction, so getDesigner returns the Designer made last, or null before any
     * exists.
     */
    private static Designer designer;
    /**
     * Made at most once by setupTestNotification, from the class named in a system property.
     */
    private static TestNotification testNotificationObj;
    /**
     * Static, so every designer shares it. It maps a dialog name to the Point where that dialog
     * last was.
     */
    private static Hashtable dialogLocations = new Hashtable();

    private DesignerRoot gui;
    private GenMain genMain;
    private LoadedGroup loadedGroup;
    private AMTracker tracker;
    private VJHelp help = new VJHelp();
    private PaletteGroup paletteGroup;
    private Palette palette;
    private FrameEditor frameEditor;
    private NameEditor nameEditor;
    private Customizer customizer;
    private Panel dash;
    private StatusBar statusBar;
    private Frame frame;
    private UnsavedEditsHandler unsavedEditsHandler;
    private DesignerLauncher launcher;
    private Integrator integrator;
    /**
     * When true, every call of the three-argument performAction prints its command code and
     * argument to standard output.
     */
    private boolean integratorDebug;
    private Point defaultWindowLocation;
    private Dimension defaultWindowSize;
    private RootWindow selectedWindow;
    /**
     * Cleared together with selectedWindow whenever a root is loaded.
     */
    private VJLayout pendingWindow;
    /**
     * Starts true. It decides whether windows are put in layout mode before they are shown, and
     * setLayoutMode changes it.
     */
    private boolean layoutMode = true;
    /**
     * File the design saves to. It is null for a new design or one read from a URL, which makes
     * SAVE_FILE and generation ask for a name.
     */
    private String saveFileName;
    /**
     * Remembers whether the URL dialog was opened for import or for open, because its answer only
     * arrives later as a URLSelected message.
     */
    private boolean urlForImport;
    /**
     * The window waiting on the delete dialog. Choice 0 removes it, and removeFromDesign clears
     * this field.
     */
    private AttributeManager windowToDelete;

    public Designer() {
        // Recorded as the static designer first, so getDesigner already returns it while the rest
        // of construction runs.
        designer = this;
        genMain = new GenMain();
        addPanelAttributes();
    }

    //
    // Static services
    //
    public static Designer getDesigner() {
        return designer;
    }

    /**
     * Makes the test notification object named by the property
     * belvolio.jws.visual.designer.base.TestNotification, if it is set.
     */
    public static void setupTestNotification() {
        String name = System.getProperty("belvolio.jws.visual.designer.base.TestNotification");
        // Does nothing when the property is unset or an object already exists, so repeated calls
        // make at most one.
        if (name == null || testNotificationObj != null)
            return;
        // Any exception from loading, instantiating or initializing the class is printed, and the
        // designer carries on.
        try {
            testNotificationObj = (TestNotification) Class.forName(name).newInstance();
            testNotificationObj.initialize();
        } catch (Exception ex) {
            System.out.println(I18N.getMessage(ex));
        }
    }

    public static TestNotification getTestNotificationObj() {
        return testNotificationObj;
    }

    /** Keeps where a dialog was, so that it opens there next time. */
    public static void rememberDialogLocation(String name, WindowShadow win) {
        // Records the on-screen position only once the dialog's body exists; otherwise nothing is
        // kept.
        if (win != null && win.getBody() != null)
            dialogLocations.put(name, ((Component) win.getBody()).location());
    }

    public static void reinstateDialogLocation(String name, WindowShadow win) {
        // With no remembered position, or no window, the dialog keeps whatever location it already
        // has.
        Point p = (Point) dialogLocations.get(name);
        if (win != null && p != null)
            win.set("location", p);
    }

    //
    // Group
    //
    protected Root initRoot() {
        gui = new DesignerRoot(this);
        addAttributeForward(gui.getMainChild());
        return gui;
    }

    protected void initGroup() {
        tracker = new AMTracker(this);
        // These helpers all read dialogs and editors from gui, so initRoot must have run first.
        unsavedEditsHandler = new UnsavedEditsHandler(this, gui.unsavedEditsDialog);
        launcher = new DesignerLauncher(this);
        customizer = new Customizer(gui.attributeEditor);
        gui.generateDialog.set("generator", genMain.genCode);
        gui.deleteFrameDialog.set("message",
            I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Delete__window"));
        String[] choices = { I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Revert"),
                             I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Cancel") };
        gui.discardPaletteChangesDialog.set("choices", choices);
        gui.discardPaletteChangesDialog.set("message",
            I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Revert__palette"));
        // Starts with a BeansLoader built from null. registerIntegrator later replaces it with one
        // built from the host's configuration directory.
        Global.util.setCustomClassLoader(new BeansLoader(null));
    }

    protected void createGroup() {
        Panel main = (Panel) gui.mainPanel.getBody();
        // The main panel must use a GBLayout. Its three children stack in column 0 at rows 0, 1
        // and 2.
        GBLayout gb = (GBLayout) main.getLayout();

        palette = new Palette();
        main.add(palette);
        GBConstraints c = new GBConstraints("x=0;y=0;fill=both");
        // Only the palette gets nonzero weights; the dash and status bar rows fill horizontally
        // only.
        c.weightx = 1.0;
        c.weighty = 1.0;
        gb.setConstraints(palette, c);

        dash = new Panel();
        dash.setLayout(new DesignerDashLayout());
        frameEditor = new FrameEditor(30);
        nameEditor = new NameEditor();
        dash.add("Left", frameEditor);
        dash.add("Right", nameEditor);
        main.add(dash);
        gb.setConstraints(dash, new GBConstraints("x=0;y=1;fill=horizontal"));

        statusBar = new StatusBar();
        main.add(statusBar);
        gb.setConstraints(statusBar, new GBConstraints("x=0;y=2;fill=horizontal"));

        // The tracker made in initGroup tells each of these four editors about selection changes.
        tracker.addObserver(gui.attributeEditor);
        tracker.addObserver(frameEditor);
        tracker.addObserver(nameEditor);
        tracker.addObserver(customizer);

        paletteGroup = new PaletteGroup(getApplet());
        paletteGroup.setViews(palette, gui.newWindowDialog);
        // The palette file is the value after -palette on the command line of this group or an
        // enclosing one, or null.
        paletteGroup.initPalette(getArgument("-palette"));

        // With no root yet, a new empty application is made. Otherwise the existing root is passed
        // through setLoadedRoot again, now that the window list and dialogs exist to be wired to
        // it.
        if (genMain.getLoadedRoot() == null)
            newFile();
        else
            setLoadedRoot(genMain.getLoadedRoot());
    }

    /** On its own, the designer shows its panel in a frame of its own. */
    protected void showGroup() {
        // A frame is made only when the designer runs alone, with no parent group, applet or top
        // level. Later calls reuse it.
        if (frame == null && getParentGroup() == null && getApplet() == null
            && getTopLevel() == null) {
            frame = new Frame(I18N.getMsgNullCheck("Visual__Java")) {
                public boolean handleEvent(Event evt) {
                    if (evt.id == Event.WINDOW_DESTROY) {
                        // Closing the frame goes through tryQuit, so launchees and unsaved edits
                        // are asked about before anything closes.
                        tryQuit();
                        return true;
                    }
                    return super.handleEvent(evt);
                }
            };
            frame.add("Center", (Component) gui.mainPanel.getBody());
            setTopLevel(frame);
            frame.pack();
            // Keeps the packed height and widens the frame to at least 500 pixels.
            frame.resize(Math.max(frame.size().width, 500), frame.size().height);
        }
        if (frame != null)
            frame.show();
        launcher.startLaunchees();
        // Showing the designer also shows the loaded windows, in layout mode when layoutMode is
        // set.
        showLoadedWindows(true);
    }

    protected void hideGroup() {
        if (frame != null)
            frame.hide();
        // Hiding the designer hides the loaded windows too.
        showLoadedWindows(false);
    }

    /** The value after flag on the command line of this group or of a group around it. */
    private String getArgument(String flag) {
        // Searches this group's arguments, then each enclosing group's, and the first match wins.
        // With args {"-palette", "x"} it returns "x". A flag given as the last argument has no
        // value after it and is never matched.
        for (Group g = this; g != null; g = g.getParentGroup()) {
            String[] args = g.getCommandLineArgs();
            for (int i = 0; args != null && i < args.length - 1; i++)
                if (args[i].equals(flag))
                    return args[i + 1];
        }
        return null;
    }

    //
    // Messages from the designer's dialogs and its palette
    //
    public boolean handleMessage(Message msg) {
        if (msg.name.equals("selectedChoice")) {
            // Each of the three choice dialogs reports the chosen index. For the delete and
            // palette dialogs, index 0 confirms; any other index does nothing. The unsaved-edits
            // handler receives its index whatever it is.
            int index = ((Integer) ((Group) msg.target).get("selectedChoiceIndex")).intValue();
            if (msg.target == gui.unsavedEditsDialog)
                unsavedEditsHandler.selectedChoiceIndex(index);
            else if (msg.target == gui.deleteFrameDialog && index == 0)
                removeFromDesign(windowToDelete);
            else if (msg.target == gui.discardPaletteChangesDialog && index == 0)
                resetPalette();
            return true;
        } else if (msg.name.equals("URLSelected")) {
            // urlForImport, set when the dialog was opened, picks import or open. The checked form
            // is used, so an open from here skips the unsaved-edits question.
            if (urlForImport)
                performAction(IMPORT_URL, msg.arg, true);
            else
                performAction(OPEN_URL, msg.arg, true);
            return true;
        } else if (msg.name.equals("Merge")) {
            // A Merge message carries the imported root, for example after renames in the merge
            // dialog.
            mergeRoot((Root) msg.arg);
            return true;
        } else if (msg.name.equals("Generate")) {
            performAction(GENERATE);
            return true;
        } else if (msg.name.equals("ShowGenerateOptions")) {
            gui.generateDialog.show();
            return true;
        } else if (msg.name.equals("menuItemEnable") && integrator != null) {
            // The host enables its own menu items, named by their command codes.
            String[] items = {"cut", "copy", "paste", "delete", "nest", "beaninfo"};
            // Parallel to items. The message type names the item, and its Boolean argument enables
            // or disables the host's command with the matching code. Without an integrator, this
            // message goes on to the superclass.
            int[] codes = {CUT, COPY, PASTE, DELETE, NEST, BEAN_INFO};
            for (int i = 0; i < items.length; i++)
                if (items[i].equals(msg.type))
                    integrator.enableAction(codes[i], ((Boolean) msg.arg).booleanValue());
            return true;
        }
        return super.handleMessage(msg);
    }

    public boolean handleEvent(Message msg, Event evt) {
        switch (evt.id) {
        // Palette buttons raise these ids. DESCRIBE carries the text to show on the status bar,
        // and UNDESCRIBE clears it.
        case PaletteButton.NEW_WINDOW:
            performAction(NEW_WINDOW);
            return true;
        case PaletteButton.DESCRIBE:
            setStatusBar((String) evt.arg);
            return true;
        case PaletteButton.UNDESCRIBE:
            setStatusBar("");
            return true;
        }
        return super.handleEvent(msg, evt);
    }

    /**
     * Carries out the command of a menu item of the designer's frame, named by its label.
     */
    public boolean menuAction(String label) {
        // Labels are compared after translation, so the table holds message keys, not visible
        // text, and the first match runs its command.
        for (int i = 0; i < menuCommands.length; i++) {
            if (label.equals(I18N.getMsgNullCheck((String) menuCommands[i][0]))) {
                performAction(((Integer) menuCommands[i][1]).intValue());
                return true;
            }
        }
        // These labels open dialogs or dump the palette directly instead of going through a
        // command code. An unknown label returns false.
        if (label.equals(I18N.getMsgNullCheck("Code__Generation..."))) {
            gui.generateDialog.show();
        } else if (label.equals(I18N.getMsgNullCheck("Show__Console..."))) {
            gui.generateConsole.show();
        } else if (label.equals(I18N.getMsgNullCheck("About"))) {
            gui.aboutDialog.show();
        } else if (label.equals(I18N.getMsgNullCheck("Dump__Palette"))) {
            paletteGroup.dumpPalette();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Pairs of a menu message key and the command code it runs, searched in order by menuAction.
     */
    private static final Object[][] menuCommands = {
        {"New", new Integer(NEW_FILE)},
        {"Open...", new Integer(OPEN_FILE)},
        {"Open__URL...", new Integer(OPEN_URL)},
        {"Save", new Integer(SAVE_FILE)},
        {"Save__As...", new Integer(SAVE_AS)},
        {"Generate", new Integer(GENERATE)},
        {"Import...", new Integer(IMPORT_FILE)},
        {"Import__URL...", new Integer(IMPORT_URL)},
        {"Quit", new Integer(QUIT)},
        {"Attributes...", new Integer(EDIT_ATTRIBUTES)},
        {"Cut", new Integer(CUT)},
        {"Copy", new Integer(COPY)},
        {"Paste", new Integer(PASTE)},
        {"Delete", new Integer(DELETE)},
        {"New__Window...", new Integer(NEW_WINDOW)},
        {"Nested__Panel", new Integer(NEST)},
        {"Set__Main__Window...", new Integer(MAIN_CONTAINER)},
        {"Edit__Palette...", new Integer(EDIT_PALETTE)},
        {"Open__Palette...", new Integer(OPEN_PALETTE)},
        {"Save__Palette...", new Integer(SAVE_PALETTE)},
    };

    //
    // DesignerCommand
    //
    public void registerIntegrator(Integrator integrator) {
        this.integrator = integrator;
        // The help object is given the host as well, even when the host is null.
        help.registerIntegrator(integrator);
        // A null integrator leaves the current class loader in place.
        if (integrator != null)
            Global.util.setCustomClassLoader(
                new BeansLoader(integrator.getConfigDirWithSeparator()));
    }

    public Integrator getIntegrator() {
        return integrator;
    }

    public void setIntegratorDebug(boolean debugState) {
        integratorDebug = debugState;
        help.setIntegratorDebug(debugState);
    }

    public Object performAction(int command) {
        return performAction(command, null);
    }

    /**
     * Commands that would drop the edits of the loaded root ask first when it has unsaved edits.
     */
    public Object performAction(int command, Object arg) {
        switch (command) {
        // These commands may drop the loaded edits or stop the designer. They go through the
        // unsaved-edits handler, and its answer is returned as a Boolean. Every other code runs at
        // once, as already checked.
        case NEW_FILE: case OPEN_FILE: case OPEN_URL: case OPEN_STRING: case QUIT:
        case NEW_PROJECT_CHECK: case NEW_PROJECT: case STOP: case INTEGRATOR_SHUTDOWN:
            return new Boolean(checkAction(command, arg));
        }
        return performAction(command, arg, true);
    }

    public boolean checkAction(int command, Object arg) {
        return unsavedEditsHandler.checkAction(command, arg);
    }

    /**
     * Carries out a command; checked tells that the unsaved edits have been dealt with.
     */
    public Object performAction(int command, Object arg, boolean checked) {
        // Debug trace of every command, printed before it runs.
        if (integratorDebug)
            System.out.println("Designer.performAction(" + command + ", " + arg + ")");
        switch (command) {
        case NEW_PROJECT_CHECK:
            // Always answers that a new project may start.
            return Boolean.TRUE;
        case NEW_PROJECT:
            // The project's GUI file is opened, or a new design is saved under its name.
            String guiFile = (integrator != null) ? integrator.getProjectGUIFile() : null;
            // If the project's GUI file exists it is opened. Otherwise a new design is made and,
            // under a host, given that name, which may be null.
            if (guiFile != null && new File(guiFile).exists())
                return new Boolean(openFile(guiFile, false));
            newFile();
            if (integrator != null)
                setSaveFileName(guiFile);
            return Boolean.TRUE;
        case NEW_FILE:
            newFile();
            return Boolean.TRUE;
        case OPEN_FILE:
            // Without a name the user picks one; cancelling gives false without opening anything.
            if (arg == null)
                arg = askFileName(FileDialog.LOAD);
            return new Boolean(arg != null && openFile((String) arg, false));
        case IMPORT_FILE:
            if (arg == null)
                arg = askFileName(FileDialog.LOAD);
            // Same as OPEN_FILE, except that the file's windows are merged into the loaded design.
            return new Boolean(arg != null && openFile((String) arg, true));
        case OPEN_URL:
        case IMPORT_URL:
            // With no URL, the URL dialog is shown and false is returned. The open or import
            // happens when URLSelected arrives.
            if (arg == null) {
                urlForImport = (command == IMPORT_URL);
                gui.urlSelectionDialog.show();
                return Boolean.FALSE;
            }
            return new Boolean(openFile((String) arg, command == IMPORT_URL));
        case OPEN_STRING:
        case IMPORT_STRING:
            // Reads the design from the text in arg instead of a file, either replacing or merging
            // into the loaded one.
            return new Boolean(openString((String) arg, command == IMPORT_STRING));
        case SET_SAVE_FILE:
            setSaveFileName((String) arg);
            return Boolean.TRUE;
        case SAVE_FILE:
            // A design with no save name asks for one; cancelling gives false.
            if (saveFileName == null)
                return new Boolean(saveFile());
            return new Boolean(saveFile(saveFileName));
        case SAVE_AS:
            if (arg != null)
                return new Boolean(saveFile((String) arg));
            // SAVE_AS with no name always asks, even when a save name exists.
            return new Boolean(saveFile());
        case GENERATE:
            // Returns the Vector of generated file names, or null on failure, not a Boolean.
            return generate((String) arg);
        case QUIT:
            quit();
            return Boolean.TRUE;
        case STOP:
            // Stops the launchees only; the designer itself stays.
            launcher.stopLaunchees();
            return Boolean.TRUE;
        case EDIT_PROJECT:
        case SHOW:
            show();
            return Boolean.TRUE;
        case ENABLE:
        case DISABLE:
            // ENABLE puts the loaded windows in layout mode and DISABLE in preview mode.
            setLayoutMode(command == ENABLE);
            return Boolean.TRUE;
        case ICONIFY:
            showLoadedWindows(false);
            return Boolean.TRUE;
        case DEICONIFY:
            showLoadedWindows(true);
            return Boolean.TRUE;
        case REMOVE_LAUNCHEE:
            launcher.removeLaunchee((DesignerLaunchee) arg);
            // The parent group is told too, with the launchee as the message argument.
            postMessageToParent(new Message(this, "RemoveLaunchee", arg));
            return Boolean.TRUE;
        case INTEGRATOR_SHUTDOWN:
            // The unsaved edits are dealt with; the host goes on with its own shutdown.
            return Boolean.TRUE;
        case DO_INTEGRATOR_SHUTDOWN:
            // Only a registered host is told to shut down; without one this does nothing.
            if (integrator != null)
                integrator.doShutdown();
            return Boolean.TRUE;
        case EDIT_ATTRIBUTES:
            showAttributeEditor();
            return Boolean.TRUE;
        case CUT:
        case COPY:
        case PASTE:
        case DELETE:
            editAction(command);
            return Boolean.TRUE;
        case NEW_WINDOW:
            // Only shows the dialog; the window is made later by NEW_FRAME or NEW_DIALOG.
            gui.newWindowDialog.show();
            return Boolean.TRUE;
        case NEW_FRAME:
        case NEW_DIALOG:
            // Both build a window from the named shadow class, with one grid panel inside.
            return newWindow(command == NEW_FRAME ? "belvolio.jws.visual.rt.shadow.java.awt.FrameShadow"
                             : "belvolio.jws.visual.rt.shadow.java.awt.DialogShadow");
        case NEST:
            // Nesting and row or column changes apply only when the selected window is a VJLayout;
            // otherwise they do nothing and still return TRUE.
            if (selectedWindow instanceof VJLayout)
                ((VJLayout) selectedWindow).nest();
            return Boolean.TRUE;
        case ADD_ROW_ABOVE:
        case ADD_ROW_BELOW:
        case ADD_COLUMN_LEFT:
        case ADD_COLUMN_RIGHT:
            if (selectedWindow instanceof VJLayout)
                ((VJLayout) selectedWindow).addRowOrColumn(command);
            return Boolean.TRUE;
        case MAIN_CONTAINER:
            gui.containerDialog.show();
            return Boolean.TRUE;
        case EDIT_PALETTE:
        case IMPORT_TO_PALETTE:
            // Returns the new ShadowGen itself. The flag separates editing the palette from
            // importing into it.
            return new ShadowGen(getFrame(), command == EDIT_PALETTE, false, this);
        case BEAN_INFO:
            AttributeManager sel = tracker.getSelected();
            // Only component and bean shadows whose body exists get a bean info dialog for that
            // body's class.
            if (sel instanceof ComponentShadow || sel instanceof BeanShadow) {
                Object body = ((belvolio.jws.visual.rt.base.Shadow) sel).getBody();
                if (body != null)
                    new BeanInfoDialog(getFrame(), false, body.getClass()).show();
            }
            return Boolean.TRUE;
        case OPEN_PALETTE:
            if (arg == null)
                arg = askPaletteFile(FileDialog.LOAD);
            if (arg == null)
                return Boolean.FALSE;
            // A RuntimeException while loading is shown as a palette error and gives false. A
            // cancelled file dialog also gives false.
            try {
                return new Boolean(paletteGroup.loadPalette((String) arg));
            } catch (RuntimeException ex) {
                showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Palette__error"),
                          I18N.getMessage(ex));
                return Boolean.FALSE;
            }
        case SAVE_PALETTE:
            if (arg == null)
                arg = askPaletteFile(FileDialog.SAVE);
            if (arg == null)
                return Boolean.FALSE;
            try {
                // Saving also clears the palette's edit flag, unless it throws first.
                savePaletteAs((String) arg);
            } catch (RuntimeException ex) {
                showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Palette__error"),
                          I18N.getMessage(ex));
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        case RESET_PALETTE:
            // Only asks. resetPalette runs when the dialog returns choice 0 through handleMessage.
            gui.discardPaletteChangesDialog.show();
            return Boolean.TRUE;
        case UPDATE_COMPONENTS:
            gui.updateComponentsDialog.setComponentClassesList(getBeanShadowClassesList());
            gui.updateComponentsDialog.show();
            // On choice 0 the listed classes are loaded again and the design saved. If no unsaved
            // edits remain afterwards, the design is read back from its file.
            if (gui.updateComponentsDialog.getChoice() == 0) {
                updateBeanShadowClassesAndSave(getBeanShadowClassesList());
                if (!DesignerAccess.getChangesMade())
                    reloadDesignAfterUpdateCheck();
            }
            return Boolean.TRUE;
        case CLASS_USAGE_REPORT:
            // Lists every class used in the loaded tree with its count, in a dialog.
            classUsageReport();
            return Boolean.TRUE;
        }
        // Unknown codes give null.
        return null;
    }

    public void setDefaultWindowLocation(Point loc) {
        defaultWindowLocation = loc;
        // The location is always stored, but a null location or (0, 0) is not passed on to
        // WindowShadow as the default.
        if (loc != null && (loc.x != 0 || loc.y != 0))
            WindowShadow.setDefaultLocation(loc);
    }

    public Point getDefaultWindowLocation() {
        return defaultWindowLocation;
    }

    public void setDefaultWindowSize(Dimension size) {
        defaultWindowSize = size;
    }

    public Dimension getDefaultWindowSize() {
        return defaultWindowSize;
    }

    public boolean getUnsavedEditsFlag() {
        // Reads the shared changes flag that setLoadedRoot, saving and every edit set or clear.
        return DesignerAccess.getChangesMade();
    }

    /** True when the host may shut down: no unsaved edits, or the user saved or dropped them. */
    public boolean confirmIntegratorShutdown() {
        // Uses the same handler path as the other checked commands, so the user may be asked to
        // save first.
        return checkAction(INTEGRATOR_SHUTDOWN, null);
    }

    //
    // Files
    //
    public Root getLoadedRoot() {
        return genMain.getLoadedRoot();
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String name) {
        saveFileName = name;
        // A null name clears only this field; the generator keeps the last file name it was given.
        if (name != null)
            genMain.genFile.setFileName(name);
        // The parent hears only the file's short name, or null.
        postMessageToParent(new Message(this, "saveFileNameChange",
                                        name == null ? null : new File(name).getName()));
    }

    private void newFile() {
        // The empty application replaces the loaded root, and the design has no save name
        // afterwards.
        setLoadedRoot(genMain.genFile.newApplication());
        setSaveFileName(null);
    }

    /**
     * Makes root the tree the designer edits: the old one goes, the windows of the new one are
     * made and shown.
     */
    private void setLoadedRoot(Root root) {
        Root old = genMain.getLoadedRoot();
        // The tracker is null when a root is loaded before initGroup. Selection is cleared first,
        // so no editor keeps a manager from the old tree.
        if (tracker != null)
            tracker.setSelected((AttributeManager) null);
        selectedWindow = null;
        pendingWindow = null;
        // Observers are removed from the old root only when a different root takes its place.
        if (old != null && old != root) {
            old.removeRootObserver(frameEditor);
            old.removeRootObserver(gui.containerDialog);
        }
        if (old != root)
            genMain.replaceLoadedRoot(root);
        DesignerAccess.setLoadedRoot(root, true);
        // Before the group is created there are no views, so only the root is recorded.
        // createGroup calls this again later to do the rest.
        if (!isCreated())
            return;
        // Each root gets a fresh LoadedGroup under the designer's root, initialized before the
        // window list is filled and created after it.
        loadedGroup = new LoadedGroup(this);
        loadedGroup.setParent(gui);
        loadedGroup.initialize();
        // The window list is rebuilt from the root's direct children.
        frameEditor.clear();
        for (Enumeration e = root.getChildList(); e.hasMoreElements(); )
            frameEditor.add((AttributeManager) e.nextElement());
        root.addRootObserver(frameEditor);
        root.addRootObserver(gui.containerDialog);
        // The container dialog is reset after it starts observing the new root.
        gui.containerDialog.reset();
        loadedGroup.create();
        // Windows are shown now only when the designer is showing; otherwise showGroup shows them
        // later.
        if (isShowing())
            showLoadedWindows(true);
        // Comes last, so building and showing the new tree does not count as an edit.
        DesignerAccess.setChangesMade(false);
    }

    /** Takes the loaded root away, leaving an empty one. */
    public void removeLoadedGroup() {
        showLoadedWindows(false);
        // Windows are hidden before the root is replaced by an empty application.
        setLoadedRoot(genMain.genFile.newApplication());
    }

    private void showLoadedWindows(boolean show) {
        Root root = genMain.getLoadedRoot();
        // Nothing happens until the root's objects have been created.
        if (root == null || !root.isCreated())
            return;
        for (Enumeration e = root.getChildList(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            // File dialog shadows are left alone. Other windows are put in layout mode when needed
            // and then shown, or made invisible. Child groups are shown or hidden as a whole.
            if (o instanceof WindowShadow && !(o instanceof FileDialogShadow)) {
                WindowShadow win = (WindowShadow) o;
                if (show) {
                    if (layoutMode)
                        win.layoutMode();
                    win.showComponent();
                } else {
                    win.set("visible", Boolean.FALSE);
                }
            } else if (o instanceof Group) {
                if (show)
                    DesignerAccess.internalShowGroup((Group) o);
                else
                    ((Group) o).hide();
            }
        }
    }

    private boolean openFile(String name, boolean merge) {
        Root root;
        try {
            // Any exception while reading becomes an error dialog naming the file, and false.
            root = genMain.genFile.loadApplication(name);
        } catch (Exception ex) {
            showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Open__failed"),
                      I18N.fmtMsg("belvolio.jws.visual.designer.base.Designer.Cannot__read.fmt",
                                  name, I18N.getMessage(ex)));
            return false;
        }
        // Importing hands the root to importRoot, leaving the save name unchanged.
        if (merge)
            return importRoot(root);
        setLoadedRoot(root);
        // A design read from a URL gets no save name, so saving it asks for a file.
        setSaveFileName(genMain.genFile.isURL(name) ? null : name);
        return true;
    }

    private boolean openString(String text, boolean merge) {
        Root root;
        try {
            // Only RuntimeException is caught here, while openFile catches every Exception.
            root = genMain.genFile.loadApplicationFromString(text);
        } catch (RuntimeException ex) {
            showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Open__failed"),
                      I18N.getMessage(ex));
            return false;
        }
        if (merge)
            return importRoot(root);
        setLoadedRoot(root);
        return true;
    }

    /**
     * Adds the windows of another tree to the loaded root. Names it shares with the loaded root
     * are first offered for renaming in the merge dialog.
     */
    private boolean importRoot(Root root) {
        AttributeManager[] problems = genMain.genFile.mergeProblems(root);
        // With no name clashes, or before the designer's root exists, the tree is merged at once.
        // Otherwise the merge dialog lists the clashes, and merging waits for a Merge message.
        // True is returned either way.
        if (problems == null || gui == null) {
            mergeRoot(root);
        } else {
            gui.mergeDialog.set("problemList", problems);
            gui.mergeDialog.set("importApplication", root);
            gui.mergeDialog.show();
        }
        return true;
    }

    private void mergeRoot(Root root) {
        // The imported children are listed before mergeApplication runs, so that they can be
        // created and shown afterwards.
        Vector added = new Vector();
        for (Enumeration e = root.getChildList(); e.hasMoreElements(); )
            added.addElement(e.nextElement());
        genMain.genFile.mergeApplication(root);
        Root loaded = genMain.getLoadedRoot();
        for (Enumeration e = added.elements(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            // Imported objects are created only when the loaded tree is live. File dialog shadows
            // are created but not shown.
            if (loaded.isCreated()) {
                mgr.create();
                if (mgr instanceof WindowShadow && !(mgr instanceof FileDialogShadow)) {
                    if (layoutMode)
                        ((WindowShadow) mgr).layoutMode();
                    ((WindowShadow) mgr).showComponent();
                }
            }
        }
        // Any merge marks the design changed, even one that added nothing.
        DesignerAccess.setChangesMade(true);
    }

    /** Saves under a name asked for. */
    public boolean saveFile() {
        String name = askFileName(FileDialog.SAVE);
        if (name == null)
            return false;
        return saveFile(name);
    }

    public boolean saveFile(String name) {
        // Pending editor values are applied first; if that fails, nothing is written and false is
        // returned.
        if (!applyAttributes())
            return false;
        try {
            genMain.genFile.saveFile(name);
        } catch (Exception ex) {
            showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Save__failed"),
                      I18N.fmtMsg("belvolio.jws.visual.designer.base.Designer.Cannot__write.fmt",
                                  name, I18N.getMessage(ex)));
            return false;
        }
        // The name and the clean state are set only after a successful write.
        setSaveFileName(name);
        DesignerAccess.setChangesMade(false);
        return true;
    }

    /**
     * Writes the Java and HTML files of the loaded root (or of the .gui file named) and returns
     * their names, or null when generation failed.
     */
    private Vector generate(String guiFile) {
        // A named file other than the current save file is opened in the generator and generated
        // from. Otherwise pending edits are applied, and the design is saved first when it has no
        // name or has unsaved edits.
        if (guiFile != null && !guiFile.equals(saveFileName)) {
            genMain.genFile.setFileName(guiFile);
            try {
                genMain.genFile.openFile(false);
            } catch (Exception ex) {
                showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Generate__failed"),
                          I18N.getMessage(ex));
                return null;
            }
        } else {
            if (!applyAttributes())
                return null;
            if (saveFileName == null || DesignerAccess.getChangesMade()) {
                // Saving may ask for a name; cancelling stops generation with null.
                if (!((Boolean) performAction(SAVE_FILE)).booleanValue())
                    return null;
            }
        }
        Vector files;
        // setNotBusy runs in finally, so the host leaves its busy state even when generation
        // throws.
        if (integrator != null)
            integrator.setBusy();
        try {
            files = genMain.genCode.generateWhatever();
        } catch (RuntimeException ex) {
            showError(I18N.getMsg("belvolio.jws.visual.designer.base.Designer.Generate__failed"),
                      I18N.getMessage(ex));
            return null;
        } finally {
            if (integrator != null)
                integrator.setNotBusy();
        }
        // The host's project takes in the generated sources.
        if (integrator != null && files != null)
            for (Enumeration e = files.elements(); e.hasMoreElements(); )
                integrator.addProjectSourceFile((String) e.nextElement());
        // Generated names are listed only once the console has been initialized. It pops up only
        // when the loaded root's showGenerateConsole attribute is true.
        if (gui != null && gui.generateConsole.isInitialized()) {
            for (Enumeration e = (files == null ? new Vector() : files).elements();
                 e.hasMoreElements(); )
                gui.generateConsole.appendLine(I18N.fmtMsg(
                    "belvolio.jws.visual.designer.base.Designer.Generated.fmt", e.nextElement()));
            if (((Boolean) getLoadedRoot().get("showGenerateConsole")).booleanValue())
                gui.generateConsole.show();
        }
        return files;
    }

    private String askFileName(int mode) {
        FileDialog fd = new FileDialog(getFrame(),
            I18N.getMsgNullCheck(mode == FileDialog.LOAD ? "Open..." : "Save__As..."), mode);
        // When saving, the dialog starts with the current file's short name.
        if (mode == FileDialog.SAVE && saveFileName != null)
            fd.setFile(new File(saveFileName).getName());
        fd.show();
        // A cancelled dialog has no file, which gives null.
        if (fd.getFile() == null)
            return null;
        return new File(fd.getDirectory(), fd.getFile()).getPath();
    }

    private String askPaletteFile(int mode) {
        // Reuses the designer's palette file dialog, switching its mode for each use.
        FileDialog fd = (FileDialog) gui.paletteFileDialog.getBody();
        fd.setMode(mode);
        fd.show();
        if (fd.getFile() == null)
            return null;
        return new File(fd.getDirectory(), fd.getFile()).getPath();
    }

    private Frame getFrame() {
        Frame f = getTopLevel();
        // Without a top level, a new Frame that is never shown owns the dialog.
        return (f != null) ? f : new Frame();
    }

    //
    // Quitting
    //
    /** Asks the launchees, then the unsaved edits, before quitting. */
    public void tryQuit() {
        // Goes to the launcher first, so launchees get their say before the designer quits.
        launcher.tryQuit();
    }

    public void tryQuit2() {
        // Runs QUIT through the checked performAction, so unsaved edits are dealt with before
        // quit.
        performAction(QUIT);
    }

    private void quit() {
        launcher.stopLaunchees();
        // Under a host the designer only hides. Alone, it asks its parent group to destroy it, or
        // exits when it has none.
        if (integrator != null) {
            hide();
            return;
        }
        Group parent = getParentGroup();
        if (parent != null)
            parent.postMessage(new Message(this, "destroy", null));
        else
            exit();
    }

    public void registerLaunchee(DesignerLaunchee launchee) {
        launcher.registerLaunchee(launchee);
    }

    //
    // Selection
    //
    public AMTracker AMTracker() {
        return tracker;
    }

    public VJHelp VJHelp() {
        return help;
    }

    public RootWindow selectedWindow() {
        return selectedWindow;
    }

    public void selectWindow(RootWindow win) {
        // Selecting the same window again does nothing. Otherwise the old window is unselected
        // before the new one is selected, and null leaves none selected.
        if (win == selectedWindow)
            return;
        if (selectedWindow != null)
            selectedWindow.unselect();
        selectedWindow = win;
        if (win != null)
            win.select();
    }

    public VJLayout pendingWindow() {
        return pendingWindow;
    }

    public void pendingWindow(VJLayout win) {
        pendingWindow = win;
    }

    /** Puts the windows of the loaded root in layout mode, or in preview mode. */
    private void setLayoutMode(boolean layout) {
        layoutMode = layout;
        // Before the loaded windows exist, only the flag is stored; showLoadedWindows applies it
        // later.
        if (loadedGroup == null || !getLoadedRoot().isCreated())
            return;
        if (layout)
            loadedGroup.layoutMode();
        else
            loadedGroup.previewMode();
    }

    public boolean isLayoutMode() {
        return layoutMode;
    }

    public Container getDashPanel() {
        return dash;
    }

    public void showAttributeEditor() {
        // An editor already showing is brought to the front instead of being shown again.
        if (!gui.attributeEditor.isShowing())
            gui.attributeEditor.show();
        else
            ((Frame) gui.attributeEditor.gui.frame.getBody()).toFront();
    }

    public void showCustomizer() {
        customizer.showCustomizer();
    }

    /** Applies what is pending in the name and attribute editors; false if it fails. */
    public boolean applyAttributes() {
        // With no designer root there is nothing pending, so this succeeds.
        if (gui == null)
            return true;
        // Name edits are checked before the attribute editor applies its values, and only the
        // attribute editor's result counts.
        if (nameEditor != null)
            nameEditor.checkAttributes();
        return gui.attributeEditor.apply();
    }

    public void showError(String title, String message) {
        // Before the designer is created, errors go to standard output as the title, a colon and
        // the message.
        if (gui == null || !isCreated()) {
            System.out.println(title + ": " + message);
            return;
        }
        gui.warningDialog.set("title", title);
        gui.warningText.set("text", message);
        // Packed after the text is set, so the dialog fits the message.
        gui.warningDialog.pack();
        gui.warningDialog.set("visible", Boolean.TRUE);
    }

    public boolean action(Message msg, Event evt, Object what) {
        // The warning dialog's OK button only hides it; other actions go to the superclass.
        if (msg.target == gui.warningOk) {
            gui.warningDialog.set("visible", Boolean.FALSE);
            return true;
        }
        return super.action(msg, evt, what);
    }

    public void setStatusBar(String message) {
        // A host's status bar is used in place of the designer's own.
        if (integrator != null)
            integrator.setStatusBar(message);
        else if (statusBar != null)
            statusBar.setText(message);
    }

    /** Adds a frame or dialog holding one grid panel, as the new window dialog makes them. */
    private Object newWindow(String className) {
        Root root = getLoadedRoot();
        WindowShadow win;
        try {
            // A failure to make the shadow is thrown as an Error rather than shown in a dialog.
            win = (WindowShadow) Class.forName(className).newInstance();
        } catch (Exception ex) {
            throw new Error(I18N.getMessage(ex));
        }
        // The window is added to the root before initialize. Its grid panel fills cell (0, 0).
        root.add(win);
        win.initialize();
        GBPanelShadow panel = new GBPanelShadow();
        panel.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
        win.add(panel);
        // The window is created only when the tree is live. Rows 1 up to VJUtil.initialRows - 1
        // are then added, and likewise columns; with a value of 3, the loop calls addRow(1) and
        // addRow(2).
        if (root.isCreated()) {
            win.create();
            GBContainer gb = ((GBPanel) panel.getBody()).getGBContainer();
            for (int i = 1; i < VJUtil.initialRows; i++)
                gb.addRow(i);
            for (int i = 1; i < VJUtil.initialColumns; i++)
                gb.addColumn(i);
            if (layoutMode)
                win.layoutMode();
            win.showComponent();
        }
        DesignerAccess.setChangesMade(true);
        return win;
    }

    //
    // Cut, copy, paste and delete. Windows and non-visual beans are handled here, the
    // components of a window by its layout.
    //
    private void editAction(int command) {
        AttributeManager sel = tracker.getSelected();
        // Whole-object editing applies to windows, non-visual beans and groups that sit directly
        // under the loaded root. Other selections go to the selected layout.
        boolean wholeWindow = (sel instanceof WindowShadow || sel instanceof BeanShadow
                               || sel instanceof Group)
            && sel.getParent() == getLoadedRoot();
        if (command == PASTE) {
            if (tracker.clipboardIsWindowOrNV()) {
                // The replicated clipboard value has its names checked against the loaded root. It
                // is then added, initialized, created, shown if it is a window, and selected.
                AttributeManager mgr = DesignerAccess.replicate(tracker.getClipboardValue());
                VJUtil.checkNames(getLoadedRoot(), mgr);
                getLoadedRoot().add(mgr);
                mgr.initialize();
                mgr.create();
                if (mgr instanceof WindowShadow) {
                    if (layoutMode)
                        ((WindowShadow) mgr).layoutMode();
                    ((WindowShadow) mgr).showComponent();
                }
                tracker.setSelected(mgr);
            } else if (selectedWindow instanceof VJLayout) {
                ((VJLayout) selectedWindow).paste();
            }
        } else if (wholeWindow) {
            // Cut and copy put a replica on the clipboard; delete leaves the clipboard alone.
            if (command != DELETE)
                tracker.setClipboardValue(DesignerAccess.replicate(sel), true);
            if (command == CUT) {
                removeFromDesign(sel);
            } else if (command == DELETE) {
                // Delete asks first. The window is removed only when the dialog returns choice 0.
                windowToDelete = sel;
                gui.deleteFrameDialog.show();
            }
        } else if (selectedWindow instanceof VJLayout) {
            VJLayout win = (VJLayout) selectedWindow;
            if (command == CUT)
                win.cut();
            else if (command == COPY)
                win.copy();
            else
                win.delete();
        } else {
            // With nothing these commands apply to, the changes flag is left alone.
            return;
        }
        // Every command but copy marks the design changed.
        if (command != COPY)
            DesignerAccess.setChangesMade(true);
    }

    private void removeFromDesign(AttributeManager mgr) {
        if (mgr == null)
            return;
        // Selection is cleared, and the window unselected if it is the selected one, before the
        // manager is destroyed and removed from its parent.
        tracker.setSelected((AttributeManager) null);
        if (mgr instanceof WindowShadow && mgr.isCreated()
            && ((WindowShadow) mgr).getBody() == selectedWindow)
            selectWindow(null);
        AMContainer parent = mgr.getParent();
        mgr.destroy();
        if (parent != null)
            parent.remove(mgr);
        windowToDelete = null;
        DesignerAccess.setChangesMade(true);
    }

    //
    // Palette
    //
    public PaletteGroup paletteGroup() {
        return paletteGroup;
    }

    public PaletteGroup getPaletteGroup() {
        return paletteGroup;
    }

    /** Lets the host keep a copy of the palette as it now is. */
    public void backupPalette() {
        if (integrator != null)
            integrator.backupPalette();
    }

    public void savePaletteAs(String file) {
        paletteGroup.savePalette(file);
        // Saving the palette marks it as having no edits.
        paletteGroup.setHasEdits(false);
    }

    public boolean getPaletteChangesMade() {
        // False before the palette exists.
        return paletteGroup != null && paletteGroup.getHasEdits();
    }

    public void clearPaletteChanges() {
        paletteGroup.setHasEdits(false);
    }

    private void resetPalette() {
        // The host resets its palette only when the factory palette has loaded.
        if (paletteGroup.loadFactoryPalette() && integrator != null)
            integrator.resetPalette();
    }

    /** The shadow classes of the beans that the loaded root uses. */
    public Vector getBeanShadowClassesList() {
        Vector v = new Vector();
        if (getLoadedRoot() != null)
            collectClasses(getLoadedRoot(), v, null, true);
        return v;
    }

    private void collectClasses(AMContainer cntr, Vector names, Hashtable counts,
                                boolean beansOnly) {
        for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            String name = mgr.getClass().getName();
            // With beansOnly, only bean shadows and component shadows whose class name lacks
            // ".rt." are taken; otherwise every manager is. Each name is added once, and counts,
            // when given, rise for every occurrence, so three buttons of one class give one name
            // with count 3. Containers are searched recursively.
            if (!beansOnly || mgr instanceof BeanShadow
                || mgr.getClass().getName().indexOf(".rt.") < 0 && mgr instanceof ComponentShadow) {
                if (!names.contains(name))
                    names.addElement(name);
                if (counts != null) {
                    Integer n = (Integer) counts.get(name);
                    counts.put(name, new Integer(n == null ? 1 : n.intValue() + 1));
                }
            }
            if (mgr instanceof AMContainer)
                collectClasses((AMContainer) mgr, names, counts, beansOnly);
        }
    }

    /**
     * Loads the named shadow classes again (from the jars they are registered with) and saves
     * the design, so that it is read back with the new classes.
     */
    public void updateBeanShadowClassesAndSave(Vector shadowClasses) {
        // Each class is looked up through the custom class loader. A missing one puts its message
        // on the status bar, and the rest go on.
        for (Enumeration e = shadowClasses.elements(); e.hasMoreElements(); ) {
            try {
                Global.util.getClassLoader().loadClass((String) e.nextElement());
            } catch (ClassNotFoundException ex) {
                setStatusBar(I18N.getMessage(ex));
            }
        }
        // A failed save leaves the design marked changed, which stops the reload in
        // UPDATE_COMPONENTS. With no save name, nothing is saved.
        if (saveFileName != null && !saveFile(saveFileName))
            DesignerAccess.setChangesMade(true);
    }

    public void reloadDesignAfterUpdateCheck() {
        // Reopens the saved file directly, with no unsaved-edits check; with no save name, nothing
        // happens.
        if (saveFileName != null)
            openFile(saveFileName, false);
    }

    private void classUsageReport() {
        Vector names = new Vector();
        Hashtable counts = new Hashtable();
        // Counts every manager, not only beans. Names are sorted by Global.util.qsort before
        // listing.
        collectClasses(getLoadedRoot(), names, counts, false);
        String[] sorted = new String[names.size()];
        names.copyInto(sorted);
        Global.util.qsort(sorted);
        // The dialog is initialized, created and cleared each time before the report is written.
        gui.classUsageReportDialog.initialize();
        gui.classUsageReportDialog.create();
        gui.classUsageReportDialog.clearReportArea();
        TextArea area = gui.classUsageReportDialog.getReportArea();
        // Each line is the count, a tab and the class name.
        for (int i = 0; i < sorted.length; i++)
            area.append(counts.get(sorted[i]) + "\t" + sorted[i] + Global.newline());
        gui.classUsageReportDialog.show();
    }
}
