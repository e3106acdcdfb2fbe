/*
 * Coordinates one visual design session. It builds the component palette from system and user
 * catalog files, creates the main window, and owns the current design container, its logical and
 * physical views, and their frames. Design data goes to a workspace stream in this order: a
 * version number, then the container, logical view and physical view, with a marker after each.
 * Reading that stream fills a detached controller, which setProject later adopts. New, open and
 * close flows first pass through checkAndSaveCurrentDesign. Busy state fans out to every open
 * window and to registered listeners.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.components.tlcontainer.VJFrame;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.UIWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.util.LocalName;
import sun.jws.vj.deploy.VJDeployMgr;
import sun.jws.vj.workspace.VJBaseController;
import sun.jws.vj.workspace.VJProject;
import sun.jws.vj.workspace.VJWorkspaceCompInfo;
import sun.jws.vj.workspace.VJWorkspaceException;
import sun.jws.vj.workspace.VJWorkspaceInfo;

/**
 * Acts as the workspace's base controller and, once the public constructor has run, as the handler
 * that Warning routes UI warnings to.
 */
public class VJController implements VJBaseController, UIWarning {
    /* <NL_IGNORE> */
    private static final String SYSCOMPLIB = "VJSysCompLib.cfg";
    private static final String SYSPALETTE = "VJSysPalette.cfg";
    private static final String USERCOMPLIB = "VJUserCompLib.cfg";
    private static final String USERPALETTE = "VJUserPalette.cfg";
    /* </NL_IGNORE> */
    private static final long serialVersionUID = 3852956742467629505L;
    /**
     * Written first by writeDesignTimeInfo and passed to every section reader, so each reader can
     * tell which layout it is reading.
     */
    private static final int VERSION_NUM = 1;
    /**
     * Written after each design section. readDesignTimeInfo compares each one to detect a stream
     * that is out of step or truncated.
     */
    private static final int MARKER = -1412567125;
    private static final int designInstance = 1;
    /**
     * Current design. createNewProject and setProject replace it, and most menu actions assume it
     * is non-null.
     */
    VJDesignContainer container;
    VJLogView logicalView;
    VJPhysView physicalView;
    /**
     * Set by the public constructor only. The private constructor used while reading leaves it
     * untouched.
     */
    static VJController globalController;
    VJProject project;
    VJImporter importer;
    Properties printProps;
    VJCatalog palette;
    VJCatalog sysCompLib;
    VJCatalog userCompLib;
    VJCatalog sysPaletteConfig;
    VJCatalog userPaletteConfig;
    VJPaletteTabbedView paletteTabbedView;
    VJPaletteEditor paletteEditor;
    VJGenerateWizard generateWizard;
    VJImportWizard importWizard;
    VJMainWindow mainWindow;
    VJStartupScreen startupScreen;
    VJPhysFrame physFrame;
    VJLogFrame logFrame;
    VJComponentCustomizer componentCustomizer;
    VJWorkspaceHandler workspaceHandler;
    /**
     * Last value passed to setBusy. It lets repeated calls with the same value return early.
     */
    boolean busyState;
    PrintStream logFile;
    boolean solarisOS;
    /**
     * Extra VJBusyListener objects notified after the built-in windows whenever the busy state
     * changes.
     */
    Vector busyListeners;
    /**
     * Set by showStartupScreen, so createNewProject and setProject show the startup screen on
     * their own at most once per session.
     */
    transient boolean startupScreenShown;

    public VJController() {
        this(false);
    }

    /**
     * Logging starts before the palette loads, so any palette load errors printed through
     * ConsoleWarning can reach the log file. The main window needs the palette panel, and the
     * workspace handler needs the main window, which fixes the order of construction.
     */
    public VJController(boolean noConsoleLog) {
        globalController = this;
        if (!noConsoleLog)
            startLogging();
        palette = initializePalette();
        paletteTabbedView = new VJPaletteTabbedView(palette);
        mainWindow = new VJMainWindow(
                              this, paletteTabbedView.getViewPanel());
        workspaceHandler = new VJWorkspaceHandler(mainWindow, this);
        // This is an exact, case-sensitive comparison, so any other os.name value gives false.
        solarisOS = (System.getProperty("os.name").equals("Solaris"));
        mainWindow.setVisible(true);
        busyListeners = new Vector(5);
        // Registers this controller as the UI warning handler. Later calls to Warning can then
        // show dialogs on the main window.
        Warning.setUIWarning(this);
        startupScreen = new VJStartupScreen(mainWindow);
        // Reads the user's "show next time" preference, which is true when the key is absent.
        startupScreen.setShowNextTime(I18N.getBoolean(
                "vj.startupscreen.show", true));
        startupScreenShown = false;
    }

    /**
     * Builds a bare holder for a deserialized container and its views. It creates no palette,
     * windows or log, and it does not replace globalController.
     */
    private VJController(int notUsed) {
    }

    /**
     * A user catalog is read from the user config path and the system catalog from the relative
     * "vj/" path. If the reader reports a bad catalog, an empty catalog with a fixed name is
     * returned instead, so a missing or damaged file yields no components rather than an
     * exception.
     */
    private VJCatalog loadCompLib(boolean user) {
        VJCatalogReader catalogReader;
        VJCatalog catalog;
        if (user) {
            catalogReader = new VJCatalogReader(getUserFileFullPath(USERCOMPLIB));
        }
        else {
            catalogReader = new VJCatalogReader("vj/" + SYSCOMPLIB);
        }
        if (catalogReader.isBadCatalog()) {
            catalog = new VJCatalog("Visual Java Components");
        }
        else {
            catalog = catalogReader.getCatalog();
        }
        return catalog;
    }

    /**
     * Follows the same pattern as loadCompLib for the palette layout files. A bad file becomes an
     * empty catalog, and initializePalette then tests it by size.
     */
    private VJCatalog loadPaletteConfig(boolean user) {
        VJCatalogReader catalogReader;
        VJCatalog plt;
        if (user)
            catalogReader = new VJCatalogReader(getUserFileFullPath(USERPALETTE));
        else
            catalogReader = new VJCatalogReader("vj/" + SYSPALETTE);
        if (catalogReader.isBadCatalog()) {
            plt = new VJCatalog("Visual Java Palette");
        }
        else {
            plt = catalogReader.getCatalog();
        }
        return plt;
    }

    /**
     * Merges the system component library, then the user library, into one catalog. The visible
     * layout comes from the user palette file when it has entries, otherwise from the system
     * palette file. On any exception a warning is shown and the partly built catalog is still
     * returned. sysPaletteConfig is loaded only in the fallback case, so it may stay null.
     */
    private VJCatalog initializePalette() {
        /* <I18N_IGNORE> */
        VJCatalog plt = new VJCatalog(I18N.getMsg("sun.jws.vj.ui.VisualJavaComponents"));
        /* </I18N_IGNORE> */
        try {
            sysCompLib = loadCompLib(false);
            plt.mergeCatalog(sysCompLib);
            // savePaletteConfig writes files only while this flag is set. Clearing it after the
            // system merge means a session with no user layout does not write one back.
            plt.setNeedToSaveConfig(false);
            userCompLib = loadCompLib(true);
            plt.mergeCatalog(userCompLib);
            userPaletteConfig = loadPaletteConfig(true);
            VJCatalog pltConfig;
            // A user layout with entries wins and marks the palette for saving on exit. For
            // example, a user palette file holding two categories means the system palette file is
            // never read.
            if (userPaletteConfig.getSize() > 0) {
                pltConfig = userPaletteConfig;
                plt.setNeedToSaveConfig(true);
            }
            else {
                sysPaletteConfig = loadPaletteConfig(false);
                pltConfig = sysPaletteConfig;
            }
            plt.setVisibleConfiguration(pltConfig);
        }
        catch (Exception e) {
            Warning.print(I18N.getMsg("sun.jws.vj.ui.InitPaletteErr"));
            ConsoleWarning.printStackTrace(e);
        }
        return plt;
    }

    /**
     * If palette setup failed before the system library loaded, every name is accepted. Otherwise
     * a name is valid only when the system library already has that category.
     */
    public boolean isValidCategoryName(String categoryName) {
        if (sysCompLib == null)
            return true;
        if (sysCompLib.getCategory(categoryName, false) == null)
            return false;
        return true;
    }

    /**
     * Example: for a config directory "/home/u/.cfg/" and the name "VJLog", the path is
     * "/home/u/.cfg/vj/VJLog", using the platform separator.
     */
    static String getUserFileFullPath(String fileName) {
        /* <NL_IGNORE> */
        return Globals.getConfigDirWithSeparator() + "vj" +
               File.separatorChar + fileName;
        /* <NL_IGNORE> */
    }

    /**
     * When createParent is true and the file does not exist yet, all missing parent directories
     * are created. A SecurityException returns null, which both saveCatalog and startLogging treat
     * as "skip".
     */
    static File getUserFile(boolean createParent, String fileName) {
        File file = new File(getUserFileFullPath(fileName));
        if (createParent && !file.exists()) {
            try {
                // create all dirs to the parent dir
                // if non-existant
                (new File(file.getParent())).mkdirs();
            }
            catch (SecurityException e) {
                ConsoleWarning.printStackTrace(e);
                return null;
            }
        }
        return file;
    }

    /**
     * A null file does nothing. FileOutputStream replaces any existing content. On an IOException
     * the trace is logged and the stream is closed if it was opened, so no exception reaches the
     * caller.
     */
    void saveCatalog(VJCatalog catalog, File file) {
        if (file == null)
            return;
        PrintStream pStr = null;
        try {
            pStr = new PrintStream(
                            new BufferedOutputStream(
                                    new FileOutputStream(file)));
            catalog.save(pStr);
            pStr.close();
        }
        catch (IOException e) {
            ConsoleWarning.printStackTrace(e);
            if (pStr != null)
                pStr.close();
        }
    }

    /**
     * Runs only when the palette is marked for saving. The visible layout is written only if it
     * has entries. The part of the palette not in the system library goes to the user library
     * file. Both writes share one try block, so a failure in the first skips the second.
     */
    void savePaletteConfig() {
        if (palette.getNeedToSaveConfig()) {
            try {
                VJCatalog newConfig =
                        palette.getVisibleConfiguration();
                if (newConfig.getSize() > 0) {
                    saveCatalog(newConfig,
                            getUserFile(true, USERPALETTE));
                }
                // A null result means there is nothing beyond the system library, and the user
                // library file is then left unchanged.
                VJCatalog compConfig =
                        palette.getConfigurationExcluding(sysCompLib);
                if (compConfig != null) {
                    saveCatalog(compConfig,
                            getUserFile(true, USERCOMPLIB));
                }
            }
            catch (Exception e) {
                ConsoleWarning.print("Unable to write out palette configuration files");
                ConsoleWarning.printStackTrace(e);
            }
        }
    }

    public VJCatalog getPalette() {
        return palette;
    }

    /**
     * Created on first use with the main window as owner, and reused afterwards.
     */
    public VJPaletteEditor getPaletteEditor() {
        if (paletteEditor == null)
            paletteEditor = new VJPaletteEditor(mainWindow, palette);
        return paletteEditor;
    }

    public void editPalette() {
        getPaletteEditor().show();
    }

    /**
     * The component browser is the palette editor, so both actions open the same window.
     */
    public void showComponentBrowser() {
        editPalette();
    }

    public VJProject getProject() {
        return project;
    }

    // Makes components from newly loaded jars visible on the palette,
    // adding unknown ones to the "User" category
    void handleNewlyLoadedJars(Vector jarInfos) {
        Vector compvec = palette.getAllComponents();
        Vector newEntries = new Vector();
        int size = compvec.size();
        for (int i = 0; i < size; i++) {
            // The size is read again on each pass because matched entries are removed from
            // jarInfos.
            int jarSize = jarInfos.size();
            VJCatalogItem item =
                (VJCatalogItem)compvec.elementAt(i);

            String itemJarFile = item.getJarFileName();
            // Items with no jar file name are built in and are never matched against jars.
            if (itemJarFile != null && itemJarFile.length() != 0) {
                for (int j = 0; j < jarSize; j++) {
                    VJWorkspaceCompInfo compInfo =
                            (VJWorkspaceCompInfo)jarInfos.elementAt(j);
                    if (compInfo.getCompClassName().equals(item.getFullyQualifiedName()) &&
                        compInfo.getCompJarFileName().equals(item.getJarFileName())) {
                        // Only items that were hidden or deleted count as new entries. An item
                        // that is already visible is still removed from jarInfos, so no duplicate
                        // is added under "User".
                        if (!item.isVisible() || item.isDeleted()) {
                            item.setVisible(true);
                            item.setDeleted(false);
                            item.setInfo();
                            newEntries.addElement(item);
                        }
                        jarInfos.removeElementAt(j);
                        // The break right after the removal keeps index j from skipping an element
                        // of the shrunk vector.
                        break;
                    }
                }
            }
        }
        // Whatever is left in jarInfos matched no palette item and gets a fresh item in the "User"
        // category, which the true argument asks for.
        if (jarInfos.size() > 0) {
            VJCategory userCategory = palette.getCategory(
                /* <I18N_IGNORE> */
                "User", true);
                /* </I18N_IGNORE> */

            for (int i = 0; i < jarInfos.size(); i++) {
                VJWorkspaceCompInfo compInfo = (VJWorkspaceCompInfo)jarInfos.elementAt(i);
                VJCatalogItem item = new VJCatalogItem(
                        compInfo.getCompClassName());
                item.setJarFileName(compInfo.getCompJarFileName());
                item.setInfo();
                item.setVisible(true);
                newEntries.addElement(item);
                userCategory.addComponent(item);
            }
        }
        // The visibility notice and the info dialog happen only if at least one item was revived
        // or added.
        if (newEntries.size() > 0) {
            palette.visibilityChanged(null, newEntries);
            VJErrorDialog errorDialog = getErrorDialog();
            /* <I18N_IGNORE> */
            errorDialog.showInfo(
                I18N.getMsg("sun.jws.vj.ui.CompsNotOnPaletteUpdate"));
            /* </I18N_IGNORE> */
        }
    }

    /**
     * A null class returns every palette item. Otherwise items whose loaded class is that exact
     * Class object are returned. If none match, items are matched by class name instead. For
     * example, a class loaded twice by different loaders has equal names but separate Class
     * objects.
     */
    public Vector getComponentClassInfos(Class componentClass) {
        Vector infos = new Vector();
        Vector compvec = palette.getAllComponents();
        Enumeration comps = compvec.elements();
        while (comps.hasMoreElements()) {
            VJCatalogItem item = (VJCatalogItem)comps.nextElement();
            if (componentClass == null ||
                item.getClassObjNoSetInfo() == componentClass) {
                infos.addElement(item);
            }
        }
        if (infos.size() == 0 && componentClass != null) {
            // fall back to matching by class name, for when the same
            // component class was loaded by a different classloader
            comps = compvec.elements();
            while (comps.hasMoreElements()) {
                VJCatalogItem item = (VJCatalogItem)comps.nextElement();
                Class cls = item.getClassObjNoSetInfo();
                if (cls != null) {
                    if (cls.getName().equals(componentClass.getName())) {
                        infos.addElement(item);
                    }
                }
            }
        }
        return infos;
    }

    /**
     * The section order and the markers here must match readDesignTimeInfo exactly, or reading
     * fails at the first marker check.
     */
    public void writeDesignTimeInfo(ObjectOutputStream out)
                    throws IOException {
        out.writeInt(VERSION_NUM);
        container.writeDesignTimeInfo(out);
        out.writeInt(MARKER);
        logicalView.writeDesignTimeInfo(out);
        out.writeInt(MARKER);
        physicalView.writeDesignTimeInfo(out);
        out.writeInt(MARKER);
    }

    /**
     * Turns a false check into a VJWorkspaceException that carries the message and the code 16.
     * The rest of readDesignTimeInfo is then abandoned.
     */
    private void workspaceAssert(boolean v, String s)
                 throws IOException {
        if (!v)
            throw new VJWorkspaceException(s,
                          16,
                          null, null);
    }

    /**
     * Rebuilds the container and both views from the stream into a fresh bare controller, which is
     * attached to the project in winfo. This controller's own design is left in place until
     * setProject adopts the new one. The views get a null palette here, and setProject supplies it
     * later.
     */
    public void readDesignTimeInfo(ObjectInputStream in,
                                      VJWorkspaceInfo winfo)
                                               throws IOException {
        int marker;
        int versionNum = in.readInt();
        // The argument only selects the private constructor, so no windows or palette are built
        // for this holder.
        VJController newController = new VJController(100);
        VJDesignContainer designContainer = new VJDesignContainer();
        designContainer.readDesignTimeInfo(in, versionNum,
                        winfo.getTlc());
        marker = in.readInt();
        // A marker mismatch throws before the project gets the new controller, so a corrupt stream
        // leaves the project without one.
        workspaceAssert( marker == MARKER,
                         /* <I18N_IGNORE> */
                         "Corrupted Design Container Info");
                         /* </I18N_IGNORE> */
        newController.container = designContainer;
        VJLogView newLogView = new VJLogView(designContainer, null);
        newLogView.readDesignTimeInfo(in, versionNum);
        marker = in.readInt();
        workspaceAssert( marker == MARKER,
                         /* <I18N_IGNORE> */
                         "Corrupted Logical View Info");
                         /* </I18N_IGNORE> */
        newController.logicalView = newLogView;
        VJPhysView newPhysView = new VJPhysView(designContainer, null);
        newPhysView.readDesignTimeInfo(in, versionNum);
        marker = in.readInt();
        workspaceAssert( marker == MARKER,
                         /* <I18N_IGNORE> */
                         "Corrupted Physical View Info");
                         /* </I18N_IGNORE> */
        newController.physicalView = newPhysView;
        // The project is given the holder controller, which setProject later casts back to
        // VJController to take its parts.
        winfo.getVJProject().setController(newController);

        designContainer.addView(newLogView);
        designContainer.addView(newPhysView);
        // The main window observes the new container from here on, even before setProject switches
        // to it. setProject removes the observer only from the old container.
        designContainer.addObserver(mainWindow);

        // Components found in jars loaded with the workspace are reconciled with the palette only
        // after the design has been read in full.
        Vector vec = winfo.getNewlyLoadedJars();
        if (vec != null && vec.size() > 0) {
            handleNewlyLoadedJars(vec);
        }
    }

    /**
     * Frame locations, palette layout and the log are always saved first, even if the user then
     * cancels. Only Cancel returns false and stops the caller. Answering No continues without
     * saving the design.
     */
    boolean checkAndSaveCurrentDesign() {
        saveFrameLocations();
        savePaletteConfig();
        if (logFile != null)
            logFile.flush();
        if (container.isModified()) {
            VJYesNoDialog yesno = new VJYesNoDialog(mainWindow,
                        I18N.getMsg("sun.jws.vj.ui.DesignModifiedSave"),
                        I18N.getMsg("sun.jws.vj.ui.SaveDesign"));
            int reply = yesno.reply();
            // 0 = yes, 2 = cancel
            if (reply == VJYesNoDialog.YES) {
                saveDesign();
            }
            if (reply == VJYesNoDialog.CANCEL) {
                return false;
            }
        }
        return true;
    }

    /**
     * The screen rectangle starts at (0,0) with the screen size. A frame is saved only if it
     * overlaps it. For example, on a 1024x768 screen a frame at x=-500 with width 400 spans
     * -500..-100 and is not saved. Frames that are hidden or not yet created are skipped, except
     * the main window.
     */
    void saveFrameLocations() {
        Rectangle screenBounds = new Rectangle();
        screenBounds.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        Rectangle frameBounds;

        // Saving the location & size of the mainWindow frame
        frameBounds = mainWindow.getBounds();
        if (frameBounds.intersects(screenBounds)) {
            /* <I18N_IGNORE> */
            I18N.putProperty("vj.x", "" + frameBounds.x);
            I18N.putProperty("vj.y", "" + frameBounds.y);
            I18N.putProperty("vj.width", "" + frameBounds.width);
            I18N.putProperty("vj.height", "" + frameBounds.height);
            /* </I18N_IGNORE> */
        }
        // Saving the location & size of the physical frame
        if (physFrame != null && physFrame.getRealFrame().isVisible()) {
            frameBounds = physFrame.getRealFrame().getBounds();
            // Only save if the new location & size can be displayed properly
            if (frameBounds.intersects(screenBounds)) {
                /* <I18N_IGNORE> */
                I18N.putProperty("vj.gui.x", "" + frameBounds.x);
                I18N.putProperty("vj.gui.y", "" + frameBounds.y);
                I18N.putProperty("vj.gui.width", "" + frameBounds.width);
                I18N.putProperty("vj.gui.height", "" + frameBounds.height);
                /* </I18N_IGNORE> */
            }
        }
        // Saving the location & size of the logical frame
        if (logFrame != null && logFrame.isVisible()) {
            frameBounds = logFrame.getBounds();
            // Only save if the new location & size can be displayed properly
            if (frameBounds.intersects(screenBounds)) {
                /* <I18N_IGNORE> */
                I18N.putProperty("vj.design.x", "" + frameBounds.x);
                I18N.putProperty("vj.design.y", "" + frameBounds.y);
                I18N.putProperty("vj.design.width", "" + frameBounds.width);
                I18N.putProperty("vj.design.height", "" + frameBounds.height);
                /* </I18N_IGNORE> */
            }
        }

        // Writes the properties stored above so they survive the session.
        Globals.save();
    }

    /**
     * Needs both physFrame and logFrame to exist, so it is called only after they are created.
     * Stored bounds outside the screen fall back to defaults. For example, vj.gui.x=2000 on a
     * 1024x768 screen puts the physical frame back at (50,300) with size 400x400.
     */
    void restoreFrameLocations() {
        Rectangle frameBounds = new Rectangle();
        Rectangle screenBounds = new Rectangle();
        screenBounds.setSize(Toolkit.getDefaultToolkit().getScreenSize());

        frameBounds.setLocation(new Point(
                   /* <I18N_IGNORE> */
                   I18N.getInt("vj.gui.x", 50),
                   I18N.getInt("vj.gui.y", 300)));
                   /* </I18N_IGNORE> */
        frameBounds.setSize(new Dimension(
                   /* <I18N_IGNORE> */
                   I18N.getInt("vj.gui.width", 400),
                   I18N.getInt("vj.gui.height", 400)));
                   /* </I18N_IGNORE> */

        // Make sure we can display the new location & size properly
        if (frameBounds.intersects(screenBounds)) {
            physFrame.getRealFrame().setBounds(frameBounds);
        }
        else {
            // reset physical frame to default location
            physFrame.getRealFrame().setBounds(new Rectangle(50,300,400,400));
        }
        // The same rectangle is reused for the logical frame, and both its location and size are
        // overwritten before the check.
        frameBounds.setLocation(new Point(
                   /* <I18N_IGNORE> */
                   I18N.getInt("vj.design.x", 450),
                   I18N.getInt("vj.design.y", 300)));
                   /* </I18N_IGNORE> */
        frameBounds.setSize(new Dimension(
                   /* <I18N_IGNORE> */
                   I18N.getInt("vj.design.width", 400),
                   I18N.getInt("vj.design.height", 400)));
                   /* </I18N_IGNORE> */
        // Make sure we can display the new location & size properly
        if (frameBounds.intersects(screenBounds)) {
            logFrame.setBounds(frameBounds);
        }
        else {
            logFrame.setBounds(new Rectangle(450,300,400,400));
        }
    }

    /**
     * Runs inside a busy bracket. It hides the old frames, empties the old container and detaches
     * the main window, then disposes the old frames before building the new container, views and
     * frames. The logFrame calls are guarded by the physFrame check because both frames are always
     * created together.
     */
    public void createNewProject() {
        setBusy(true);
        project = new VJProject(0);
        project.setController(this);
        project.setProjectDir(
                LocalName.get(Globals.getUserHomeWithSeparator()));
        if (physFrame != null) {
            logFrame.setVisible(false);
            physFrame.getRealFrame().setVisible(false);
        }
        if (container != null) {
            container.removeComponents(null, null);
            container.removeObserver(mainWindow);
        }
        if (physFrame != null) {
            logFrame.dispose();
            physFrame.getRealFrame().dispose();
        }
        container = new VJDesignContainer(true);
        container.setController(this);
        container.addObserver(mainWindow);
        if (componentCustomizer != null && componentCustomizer.isVisible()) {
            componentCustomizer.setVisible(false);
        }
        logicalView  = new VJLogView(container, paletteTabbedView);
        physicalView = new VJPhysView(container, paletteTabbedView);
        container.addView(logicalView);
        container.addView(physicalView);
        mainWindow.setViews(logicalView, physicalView);
        mainWindow.setWindowTitle(project.getName());
        // The physical view's top-level frame is put into design-time mode before the physical
        // frame wraps it.
        VJFrame frame = (VJFrame)((VJComponent)container.getRealContainer()).
                                       getUIComponent();
        frame.setDesignTime(true);
        physFrame = new VJPhysFrame(container.getRealContainer(),
                             physicalView, true);
        logFrame  = new VJLogFrame(container, logicalView);
        // Frame geometry is restored from the saved properties only after both frames exist.
        restoreFrameLocations();
        mainWindow.toFront();
        // A fresh project starts with nothing to save, so the save command is disabled.
        mainWindow.setSaveCommandState(false);
        physFrame.getRealFrame().setVisible(true);
        logFrame.setVisible(true);
        if (!startupScreenShown && startupScreen.getShowNextTime())
            showStartupScreen();
        setBusy(false);
    }

    /**
     * Keeps the current frame geometry, or uses the defaults when no frames exist yet. It then
     * takes the container and views from the controller that readDesignTimeInfo attached to
     * newProject and points the project and container back at this controller. Unlike
     * createNewProject, it neither sets the busy state nor reads saved locations.
     */
    public void setProject(VJProject newProject) {
        Rectangle logBounds;
        Point physLocation;
        if (physFrame != null) {
            logBounds = logFrame.getBounds();
            physLocation = physFrame.getRealFrame().getLocation();
            // A negative origin, such as -8 from a window border, is clamped to 0 so the new frame
            // opens on screen.
            if (physLocation.x < 0) physLocation.x = 0;
            if (physLocation.y < 0) physLocation.y = 0;
            logFrame.setVisible(false);
            physFrame.getRealFrame().setVisible(false);
        }
        else {
            logBounds = new Rectangle(450,300,400,400);
            physLocation = new Point(50,300);
        }
        if (container != null) {
            container.removeComponents(null, null);
            container.removeObserver(mainWindow);
        }

        // The project must carry a VJController, normally the holder built by readDesignTimeInfo.
        VJController newController = (VJController)newProject.
                                       getController();
        container    = newController.container;
        logicalView  = newController.logicalView;
        physicalView = newController.physicalView;
        project      = newProject;
        project.setController(this);
        container.setController(this);
        mainWindow.setViews(logicalView, physicalView);
        mainWindow.setWindowTitle(project.getName());
        if (physFrame != null && physFrame.getRealFrame() != null) {
            physFrame.getRealFrame().setVisible(false);
            physFrame.getRealFrame().dispose();
        }
        if (logFrame != null) {
            logFrame.setVisible(false);
            logFrame.dispose();
        }
        physFrame  = new VJPhysFrame(container.getRealContainer(),
                           physicalView, false);
        physFrame.getRealFrame().setLocation(physLocation);
        logFrame   = new VJLogFrame(container, logicalView);
        logFrame.setBounds(logBounds);
        // start the new VJContainer after the frame is locatable
        ((VJContainer)container.getRealContainer()).start();
        // The views were built without a palette while reading, so the shared palette view is
        // attached here.
        logicalView.setPalette(paletteTabbedView);
        physicalView.setPalette(paletteTabbedView);
        mainWindow.setVisible(true);
        mainWindow.toFront();
        // Physical view repaints are hooked to the design panel only after the new frames exist.
        container.getDesignPanel().addListenerForVJPaint(physicalView);
        physFrame.getRealFrame().setVisible(true);
        logFrame.setVisible(true);
        if (!startupScreenShown && startupScreen.getShowNextTime())
            showStartupScreen();
    }

    /**
     * A new design is created only if the user did not cancel saving the current one.
     */
    void newDesign() {
        if (checkAndSaveCurrentDesign()) {
             createNewProject();
        }
    }

    /**
     * Returns false both when the user cancels the save prompt and when the handler does not open
     * a design.
     */
    boolean openDesign() {
        if (checkAndSaveCurrentDesign()) {
             return workspaceHandler.openDesign();
        }
        return false;
    }

    public boolean openDesignAt(String dir) {
        if (checkAndSaveCurrentDesign()) {
            return workspaceHandler.openDesignAt(dir);
        }
        return false;
    }

    /**
     * Unlike the other open methods, this one skips the save prompt for the current design.
     */
    public boolean openDesign(String projFileName) {
        File projFile = new File(projFileName);
        return workspaceHandler.openDesign(projFile);
    }

    /**
     * saveProlog and saveEpilog must be used as a pair. The container is stopped and the physical
     * view prepared before serialization, then restarted afterwards.
     */
    void saveProlog() {
        ((VJContainer)container.getRealContainer()).stop();
        physicalView.serializationProlog();
    }

    void saveEpilog() {
        ((VJContainer)container.getRealContainer()).start();
        physicalView.serializationEpilog();
    }

    /**
     * The default project has no saved location yet, so saving it always goes through Save As.
     */
    void saveDesign() {
        if (project.isDefaultProject()) {
            saveDesignAs();
        }
        else {
            workspaceHandler.saveDesign(project);
        }
    }

    void saveDesignAs() {
        workspaceHandler.saveDesignAs(project);
    }

    /**
     * Called after a save succeeds. It clears the modified flag and refreshes the title with the
     * project name.
     */
    void designSaved() {
        container.setModified(false);
        mainWindow.setWindowTitle(project.getName());
    }

    /**
     * Each call hides and drops any previous import wizard and opens a new one.
     */
    void importItems(int initImportType) {
        if (importWizard != null) {
            importWizard.setVisible(false);
            importWizard = null;
        }
        importWizard = new VJImportWizard(initImportType, mainWindow);
        importWizard.setVisible(true);
    }

    /**
     * Like importItems, each call replaces the previous wizard. This one gets the current project
     * and its top-level container.
     */
    void generate(int initDeployType) {
        if (generateWizard != null) {
            generateWizard.setVisible(false);
            generateWizard = null;
        }
        generateWizard = new VJGenerateWizard(initDeployType, mainWindow,
                        project, getVJTopLevelContainer());
        generateWizard.setVisible(true);
    }

    void deploy() {
        VJDeployMgr mgr = new VJDeployMgr(project);
        deploy(mgr);
    }

    /**
     * Menus are disabled and the container stopped for the whole deployment, then both are
     * restored.
     */
    void deploy(VJDeployMgr mgr) {
        deployProlog();
        workspaceHandler.deploy(mgr);
        deployEpilog();
    }

    void deployProlog() {
        setMenusAvailable(false);
        ((VJContainer)container.getRealContainer()).stop();
        physicalView.serializationProlog();
    }

    void deployEpilog() {
        ((VJContainer)container.getRealContainer()).start();
        physicalView.serializationEpilog();
        setMenusAvailable(true);
    }

    public void projectChanged(boolean val) {
        mainWindow.setSaveCommandState(val);
    }

    void setExitMenuChoice(boolean val) {
        container.getRealContainer().setExitMenuChoice(val);
    }

    /**
     * Enables or disables each top-level menu of the main window's menu bar. The menu items inside
     * are not changed one by one.
     */
    void setMenusAvailable(boolean val) {
        MenuBar mb = mainWindow.getMenuBar();
        int count = mb.getMenuCount();
        for (int i = 0; i < count; i++) {
            Menu menu = mb.getMenu(i);
            menu.setEnabled(val);
        }
    }

    public void addBusyListener(VJBusyListener listener) {
        busyListeners.addElement(listener);
    }

    public void removeBusyListener(VJBusyListener listener) {
        busyListeners.removeElement(listener);
    }

    /**
     * A repeated call with the same value returns at once. Otherwise the state goes to the main
     * window, then to each frame, wizard and customizer that exists, then to every registered
     * listener. For example, setBusy(true) twice notifies listeners once.
     */
    public void setBusy(boolean busy) {
        if (busyState == busy)
            return;

        busyState = busy;

        mainWindow.setBusy(busy);
        if (physFrame != null)
            physFrame.setBusy(busy);
        if (logFrame != null)
            logFrame.setBusy(busy);
        if (generateWizard != null)
            generateWizard.setBusy(busy);
        if (importWizard != null)
            importWizard.setBusy(busy);
        if (componentCustomizer != null)
            componentCustomizer.setBusy(busy);

        Enumeration enumeration = busyListeners.elements();
        while (enumeration.hasMoreElements()) {
            VJBusyListener l =
                (VJBusyListener)enumeration.nextElement();
            l.setBusy(busy);
        }
    }

    /**
     * Created on first use and reused.
     */
    public VJImporter getImporter() {
        if (importer == null)
            importer = new VJImporter();
        return importer;
    }

    public boolean isSolaris() {
        return solarisOS;
    }

    public VJMainWindow getMainWindow() {
        return mainWindow;
    }

    /**
     * Also marks the screen as shown, which stops the automatic display in createNewProject and
     * setProject.
     */
    public void showStartupScreen() {
        startupScreenShown = true;
        startupScreen.setVisible(true);
        startupScreen.toFront();
    }

    public VJStartupScreen getStartupScreen() {
        return startupScreen;
    }

    public VJLogView getLogicalView() {
        return logicalView;
    }

    public VJPhysView getPhysicalView() {
        return physicalView;
    }

    /**
     * The same Properties object is reused for every print job. A null view returns before any
     * preparation. The panel is tiled across pages. For example, a 1000x700 panel on 600x800 pages
     * gives x in {0,600} and y in {0}, so 2 pages are printed.
     */
    public void printView(VJView view, String title) {
        if (printProps == null)
            printProps = new Properties();

        if (view == null)
           return;

        physicalView.serializationProlog();

        // A null job, such as when the user cancels the print dialog, skips printing but still
        // runs the epilog below.
        PrintJob pj = Toolkit.getDefaultToolkit().getPrintJob(
            mainWindow, title, printProps);
        if (pj != null) {
            // print the panel tiled across as many pages as needed
            Panel p = view.getViewPanel();
            Dimension panelSize = p.getSize();
            Dimension pageSize = pj.getPageDimension();
            Graphics g = null;
            for (int x = 0; x < panelSize.width; x += pageSize.width)
                for (int y = 0; y < panelSize.height; y += pageSize.height) {
                    g = pj.getGraphics();
                    // Each page clips to one page size and shifts the panel by (-x,-y), so the
                    // matching tile lands at the page origin.
                    g.setClip(0, 0, pageSize.width, pageSize.height);
                    g.translate(-x, -y);
                    p.printAll(g);
                    g.dispose();
                }
            pj.end();
        }
        // The physical view is restored even when the job was null, matching the prolog call
        // above.
        physicalView.serializationEpilog();
    }

    public void setModified(boolean val) {
        container.setModified(val);
    }

    public void showTooltip(Point pt, String statusText, String tipText) {
        mainWindow.showTooltip(pt, statusText, tipText);
    }

    public void clearTooltip() {
        mainWindow.clearTooltip();
    }

    /**
     * Returns null until the public constructor has run.
     */
    public static VJController getGlobalController() {
        return globalController;
    }

    /**
     * Runs at most once per controller while logFile is set. It creates or truncates "VJLog" in
     * the user vj folder. ConsoleWarning output is sent to this file only if console warnings were
     * off, and the session start time is written first.
     */
    void startLogging() {
        if (logFile == null) {
            File file = getUserFile(true, "VJLog");
            if (file != null) {
                try {
                    logFile = new PrintStream(new BufferedOutputStream(
                                  new FileOutputStream(file)));
                    if (!ConsoleWarning.getConsoleWarning()) {
                        ConsoleWarning.setConsoleWarning(true);
                        ConsoleWarning.setPrintStream(logFile);
                        /* <I18N_IGNORE> */
                        ConsoleWarning.print("Visual Java Log File Created On "
                                + new Date().toString());
                        /* </I18N_IGNORE> */
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                    ConsoleWarning.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Each call returns a new dialog owned by the main window.
     */
    public VJErrorDialog getErrorDialog() {
        return new VJErrorDialog(mainWindow);
    }

    /**
     * Used as the UI warning handler. Each warning opens a new dialog on the main window.
     */
    public void showWarning(String message) {
        VJErrorDialog errorDialog = new VJErrorDialog(mainWindow);
        errorDialog.showWarning(message);
    }

    public void showError(String message) {
        VJErrorDialog errorDialog = new VJErrorDialog(mainWindow);
        errorDialog.showError(message);
    }

    /**
     * Created on first use and reused. setBusy and createNewProject only touch it once it exists.
     */
    public VJComponentCustomizer getComponentCustomizer() {
        if (componentCustomizer == null)
            componentCustomizer = new VJComponentCustomizer(mainWindow);
        return componentCustomizer;
    }

    public VJTopLevelContainer getVJTopLevelContainer() {
        return container.getRealContainer();
    }

    /**
     * The physical and logical design windows follow the main window: both hide when it is
     * iconified and reappear in front when it is restored.
     */
    void handleIconify(boolean iconifying) {
        // iconifying == true if this is a iconifying event
        // false if a de-iconifying event
        showPhysViewWindow(!iconifying);
        showLogViewWindow(!iconifying);
    }

    void showPhysViewWindow(boolean show) {
        // The physical view's window is the UI frame of the container's top-level component.
        Frame frame = (Frame)((VJComponent)container.getRealContainer()).
                                   getUIComponent();
        frame.setVisible(show);
        // Brought to the front only when shown, so hiding does not disturb the window order.
        if(show)
            frame.toFront();
    }

    void showLogViewWindow(boolean show) {
        logFrame.setVisible(show);
        if(show)
            logFrame.toFront();
    }

    /**
     * Does nothing for a null or empty list. Otherwise it constructs the load error dialog with
     * the failing files and the missing-jar flag.
     */
    void showLoadErrorDialog(Vector errorFiles, boolean missingJars) {
        if (errorFiles == null || errorFiles.size() == 0)
            return;
        new VJLoadErrorDialog(mainWindow, errorFiles, missingJars);
    }
}
