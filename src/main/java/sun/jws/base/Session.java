/*
 * Keeps the environment's process-wide state in static fields: the registries, key bindings,
 * clipboard, selection service, main frames, bookmark lists and the lists of open application and
 * user frames. setFactory and setRegistries must run before the methods that use them, because
 * getHelpBrowser and the create methods call through factory, and most registry getters return
 * null until setRegistries runs. Removing an application frame leads to checkFrames, which calls
 * exit, and exit asks every registered ExitHandler through checkExit before ending the JVM. The
 * class also splits quoted command lines into argument arrays for Runtime.exec and hands out
 * integer routing ids for frames.
 */
package sun.jws.base;

import java.awt.Event;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.ChangeManager;
import sun.jws.util.FileName;
import sun.jws.util.Platform;

public class Session {
    static ChangeManager manager;
    static DCFactory factory;
    /**
     * Built when the class loads, unlike the other registries, so register and getRegistry work
     * before setRegistries is called.
     */
    static EventRegistry eventRegistry = new EventRegistry(null);
    static FontChangeRegistry fontChangeRegistry;
    static PortfolioRegistry portfolioRegistry;
    static ProjectRegistry projectRegistry;
    static BuildRegistry buildRegistry;
    static PCERegistry pceRegistry;
    static DebuggerRegistry debuggerRegistry;
    static ExitRegistry exitRegistry;
    static IconifyRegistry iconifyRegistry;
    /**
     * Only the first nApplicationFrames and nUserFrames entries are meaningful; the arrays start
     * at 4 slots and double when full.
     */
    static Frame applicationFrames[], userFrames[];
    static Frame mainBrowser, helpBrowser, mainIDE, mainHTMLEditor;
    static int nApplicationFrames, nUserFrames;
    /**
     * Keyed by list name; setBookmarkList under a name already present replaces the earlier list.
     */
    static Hashtable bookmarkLists = new Hashtable(11);
    static PropertyEdit propertyEditor;
    static KeyBind keyBindings;
    static ErrorFrame errorFrame;
    static File ipcLockFile;
    static JWSClipBoard clipboard;
    static SelectionService selectionService;

    static AppletList appletList = new AppletList();

    public static void setPropertyEditor() {
        propertyEditor = new PropertyEdit();
    }

    public static PropertyEdit getPropertyEditor() {
        return propertyEditor;
    }

    /**
     * The non-localized "jws.startcmd" value picks the subclass: "jws.showwin.mainide" gives
     * KeyBindPce, "jws.showwin.htmledit" gives KeyBindHtml, and null, "jws.showwin.pce" or any
     * other value gives KeyBindBasic.
     */
    public static KeyBind newKeyBindings() {
        KeyBind kb = null;
        String startCmd = I18N.getNonLocalizedString("jws.startcmd");
        if (startCmd == null)
            kb = new KeyBindBasic();
        else if (startCmd.equals("jws.showwin.mainide"))
            kb = new KeyBindPce();
        else if (startCmd.equals("jws.showwin.htmledit"))
            kb = new KeyBindHtml();
        else if (startCmd.equals("jws.showwin.pce"))
            kb = new KeyBindBasic();
        else
            kb = new KeyBindBasic();
        // Properties are loaded before the object is returned, so callers get bindings ready to
        // use.
        kb.getProperties();
        return kb;
    }

    /**
     * Reloads into the existing object rather than replacing it, so callers holding the reference
     * from getKeyBindings see the new values.
     */
    public static void reloadKeyBindings() {
        if (keyBindings == null)
            keyBindings = newKeyBindings();
        else
            keyBindings.getProperties();
    }

    public static KeyBind getKeyBindings() {
        if (keyBindings == null)
            keyBindings = newKeyBindings();
        return keyBindings;
    }

    public static void setKeyBindings(KeyBind kb) {
        keyBindings = kb;
    }

    /**
     * Created on first call and the same instance is returned after that.
     */
    public static JWSClipBoard getClipBoard() {
        if (clipboard == null)
            clipboard = new JWSClipBoard();
        return clipboard;
    }

    public static SelectionService getSelectionService() {
        if (selectionService == null)
            selectionService = new SelectionService();
        return selectionService;
    }

    public static void setFactory(DCFactory f) {
        factory = f;
    }

    public static void setChangeManager(ChangeManager m) {
        manager = m;
        // FileName is given the same manager, so both sides report through one ChangeManager.
        FileName.setChangeManager(manager);
    }

    public static void setBookmarkList(String name, BookmarkList g) {
        bookmarkLists.put(name, g);
    }

    /**
     * Each call replaces every registry except eventRegistry with a new instance, so handlers
     * added to the old instances are no longer reached through Session.
     */
    public static void setRegistries() {
        fontChangeRegistry = new FontChangeRegistry();
        portfolioRegistry = new PortfolioRegistry();
        projectRegistry = new ProjectRegistry();
        pceRegistry = new PCERegistry();
        debuggerRegistry = new DebuggerRegistry();
        exitRegistry = new ExitRegistry();
        iconifyRegistry = new IconifyRegistry();
        buildRegistry = new BuildRegistry();
    }

    public static void setHelpBrowser(Frame h) {
        helpBrowser = h;
    }

    public static void setMainBrowser(Frame f) {
        mainBrowser = f;
    }

    public static void setMainIDE(Frame f) {
        mainIDE = f;
    }

    public static void setMainHTMLEditor(Frame f) {
        mainHTMLEditor = f;
    }

    public static ChangeManager getChangeManager() {
        return manager;
    }

    public static EventRegistry getRegistry() {
        return eventRegistry;
    }

    public static FontChangeRegistry getFontChangeRegistry() {
        return fontChangeRegistry;
    }

    public static PortfolioRegistry getPortfolioRegistry() {
        return portfolioRegistry;
    }

    public static ProjectRegistry getProjectRegistry() {
        return projectRegistry;
    }

    public static PCERegistry getPCERegistry() {
        return pceRegistry;
    }

    public static DebuggerRegistry getDebuggerRegistry() {
        return debuggerRegistry;
    }

    public static BuildRegistry getBuildRegistry() {
        return buildRegistry;
    }

    public static ExitRegistry getExitRegistry() {
        return exitRegistry;
    }

    public static AppletList getAppletList() {
        return appletList;
    }

    public static IconifyRegistry getIconifyRegistry() {
        return iconifyRegistry;
    }

    public static BookmarkList getBookmarkList(String name) {
        return (BookmarkList)bookmarkLists.get(name);
    }

    /**
     * The help browser is built on first use through the factory, with setBusy and setNotBusy
     * bracketing the build. If the factory returns null, later calls try again.
     */
    public static Frame getHelpBrowser() {
        if (helpBrowser == null) {
            setBusy();
            setHelpBrowser(factory.createHelpBrowser());
            setNotBusy();
        }
        return helpBrowser;
    }

    public static boolean showHelp() {
        Frame helpBrowser = getHelpBrowser();
        if (helpBrowser != null) {
            // Posts an ACTION_EVENT whose argument is "help"; false is returned only when no
            // browser could be obtained.
            helpBrowser.postEvent(new Event(helpBrowser, Event.ACTION_EVENT, "help"));
            return true;
        }
        return false;
    }

    /**
     * An empty or null name returns false before any browser is created.
     */
    public static boolean showHelp(String name) {
        if (name == null || name.length() <= 0)
            return false;

        // The name is first tried as a resource key; with no value it is used as the URL itself,
        // so showHelp("intro.html") with no such key posts "help intro.html".
        String url = I18N.getNonLocalizedString(name);
        if (url == null || url.length() == 0)
            url = name;
        Frame helpBrowser = getHelpBrowser();
        if (helpBrowser != null) {
            helpBrowser.postEvent(new Event(helpBrowser, Event.ACTION_EVENT, "help " + url));
            return true;
        }
        return false;
    }

    public static Frame getMainBrowser() {
        return mainBrowser;
    }

    public static Frame getMainIDE() {
        return mainIDE;
    }

    public static Frame getMainHTMLEditor() {
        return mainHTMLEditor;
    }

    /**
     * These checks report whether the frame exists without creating it, unlike getHelpBrowser.
     */
    public static boolean helpBrowserCreated() {
        if (helpBrowser == null)
            return false;
        else
            return true;
    }

    public static boolean mainBrowserCreated() {
        if (mainBrowser == null)
            return false;
        else
            return true;
    }

    public static boolean mainIDECreated() {
        if (mainIDE == null)
            return false;
        else
            return true;
    }

    public static boolean mainHTMLEditorCreated() {
        if (mainHTMLEditor == null)
            return false;
        else
            return true;
    }

    /**
     * Each create method hands straight to the factory, which must have been set.
     */
    public static DocumentController createIDEDocumentController() {
        return factory.createIDEDocumentController();
    }

    public static DocumentController createDocumentController(String initialURL) {
        return factory.createDocumentController(initialURL);
    }

    public static DocumentController createDocumentController(Object o) {
        return factory.createDocumentController(o);
    }

    public static DocumentController createDocumentEditController(String initialURL) {
        return factory.createDocumentEditController(initialURL);
    }

    public static DocumentController createDebugeeDocumentController(String initialURL) {
        return factory.createDebugeeDocumentController(initialURL);
    }

    public static void register(DeveloperDispatch handler, String prefix) {
        eventRegistry.register(handler, prefix);
    }

    /**
     * Frames are compared by identity, so adding the same frame twice keeps one entry.
     */
    public static void addApplicationFrame(Frame f) {
        if (applicationFrames == null)
            applicationFrames = new Frame[4];

        for (int i = 0; i < nApplicationFrames; i++) {
            if (applicationFrames[i] == f)
                return;
        }
        // When full the array doubles: adding a fifth frame grows 4 slots to 8 and copies the four
        // existing entries.
        if (nApplicationFrames >= applicationFrames.length) {
            Frame newFrames[] = new Frame[nApplicationFrames * 2];
            System.arraycopy(applicationFrames, 0, newFrames, 0, nApplicationFrames);
            applicationFrames = newFrames;
        }
        applicationFrames[nApplicationFrames] = f;
        nApplicationFrames++;
    }

    /**
     * Same rules as addApplicationFrame, for the separate user frame list.
     */
    public static void addUserFrame(Frame f) {
        if (userFrames == null)
            userFrames = new Frame[4];

        for (int i = 0; i < nUserFrames; i++) {
            if (userFrames[i] == f)
                return;
        }
        if (nUserFrames >= userFrames.length) {
            Frame newFrames[] = new Frame[nUserFrames * 2];
            System.arraycopy(userFrames, 0, newFrames, 0, nUserFrames);
            userFrames = newFrames;
        }
        userFrames[nUserFrames] = f;
        nUserFrames++;
    }

    /**
     * If no application frame was ever added, this calls exit(0) at once.
     */
    public static void removeApplicationFrame(Frame f) {
        if (applicationFrames == null)
            exit(0);

        for (int i = 0; i < nApplicationFrames; i++) {
            if (applicationFrames[i] == f) {
                // Shifts the later entries one slot left, keeping order and keeping entries packed
                // at the front. With 3 frames, removing index 1 copies one entry. Only the first
                // match is removed.
                System.arraycopy(applicationFrames, i + 1, applicationFrames, i,
                                 nApplicationFrames - (i + 1));
                nApplicationFrames--;
                break;
            }
        }
        // Removing an application frame may end the process here.
        checkFrames();
    }

    /**
     * Unlike removeApplicationFrame, this never calls checkFrames.
     */
    public static void removeUserFrame(Frame f) {
        if (userFrames == null)
            exit(0);

        for (int i = 0; i < nUserFrames; i++) {
            if (userFrames[i] == f) {
                System.arraycopy(userFrames, i + 1, userFrames, i,
                                 nUserFrames - (i + 1));
                nUserFrames--;
                break;
            }
        }
    }

    public static void notifyUserFrames(String cmd) {
        for (int i = 0; i < nUserFrames; i++)
            userFrames[i].postEvent(new Event(null, Event.ACTION_EVENT, cmd));
    }

    /**
     * Exit is attempted when either list is missing or empty, so both an application frame and a
     * user frame must stay open to avoid it. exit still returns if a handler vetoes.
     */
    public static void checkFrames() {
        if (applicationFrames == null || nApplicationFrames == 0 ||
                userFrames == null || nUserFrames == 0)
            exit(0);
    }

    public static void closeAllFrames() {
        Frame [] frames = getFrames();
        if (frames != null) {
            // Works on a copy because a "closewin" handler may remove its frame, which shifts the
            // shared array and would skip frames. The copy also holds the unused trailing slots,
            // hence the null check.
            frames = frames.clone();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] != null)
                    frames[i].postEvent(new Event(null, Event.ACTION_EVENT, "closewin"));
            }
        }
    }

    public static Frame[] getFrames() {
        // Returns the live array, whose length can exceed the count; read only the first
        // getFrameCount entries.
        return applicationFrames;
    }

    public static int getFrameCount() {
        return nApplicationFrames;
    }

    public static boolean checkExit() {
        boolean okToExit = true;
        if (exitRegistry != null) {
            Vector registered = exitRegistry.getRegistered();
            // Handlers are asked in reverse registration order, and every handler's onExit runs
            // even after an earlier one has refused.
            for (int i = registered.size() - 1; i >= 0; i--) {
                ExitHandler handler = (ExitHandler)registered.elementAt(i);
                if (!handler.onExit() && okToExit) {
                    okToExit = false;
                }
            }
            // Settings are saved whenever a registry exists, even when exit is refused; with no
            // registry, exit is allowed without saving.
            Globals.save();
            return okToExit;
        } else
            return okToExit;
    }

    public static void exitNoCheck(int status) {
        // Cleanup rendezvous files
        if (I18N.getBoolean("jws.userendezvous", false)) {
            if (ipcLockFile != null) {
                ipcLockFile.delete();
            }
        }

        System.exit(status);
    }

    public static void exit(int status) {
        boolean okToExit = checkExit();
        // Returns normally when any ExitHandler refuses.
        if (okToExit)
            exitNoCheck(status);
    }

    public static void iconify(DocumentController dc) {
        if (iconifyRegistry != null) {
            Vector registered = iconifyRegistry.getRegistered();
            // Handlers run in reverse registration order; with no registry nothing happens.
            for (int i = registered.size() - 1; i >= 0; i--) {
                IconifyHandler ih = (IconifyHandler)registered.elementAt(i);
                ih.onIconify(dc);
            }
        } else
            return;
    }

    public static void deiconify(DocumentController dc) {
        if (iconifyRegistry != null) {
            Vector registered = iconifyRegistry.getRegistered();
            // Same order and null handling as iconify.
            for (int i = registered.size() - 1; i >= 0; i--) {
                IconifyHandler ih = (IconifyHandler)registered.elementAt(i);
                ih.onDeiconify(dc);
            }
        } else
            return;
    }


    /**
     * Makes two passes: first counts the arguments, then fills an array of that size. For prog "a
     * b" c the count is 3 and the result is prog, a b, c.
     */
    public static String[] stringToArgs(String cmd) throws IOException {

        int paramCount = 1;
        int doubleQuoteOn = 0;

        // Trimming keeps leading and trailing spaces from being counted as separators.
        cmd = cmd.trim();

        // Collect number of parameters by checking for single spaces and
        // double quotes

        for (int i = 0; i < cmd.length() - 1; i++) {
            // Skip over runs of spaces

            if (cmd.charAt(i) == ' ' && cmd.charAt(i + 1) == ' ') {
                // In a run of spaces only the last space counts, so "a  b" counts 2 arguments.
                continue;
            } else if (cmd.charAt(i) == '"') {
                // Inc count on an opening double quote after the first character,
                // a closing double quote just ends the quoted part
                if (doubleQuoteOn == 0) {
                    // A quote at index 0 adds nothing, because the starting count of 1 already
                    // covers the first argument.
                    if (i > 0)
                        paramCount++;
                    doubleQuoteOn = 1;
                } else {
                    doubleQuoteOn = 0;
                }
            }
            // Inc count when there's only a space with no double quote
            else if (cmd.charAt(i) == ' ' && doubleQuoteOn == 0 && cmd.charAt(i + 1) != '\"') {
                // The space before the c in prog "a b" c is counted here; the space before the
                // opening quote was not, because the quote itself counts.
                paramCount++;
            }
        }

        // Now that we have the number of parameters, tokenize accordingly.

        String[] command = new String[paramCount];

        // Quote characters come back as tokens, which is how quoted text is told apart from
        // unquoted text.
        StringTokenizer st = new StringTokenizer(cmd, "\"", true);

        int argn = 0;
        int tokenCnt = st.countTokens();

        // i counts tokens, and it is advanced for each extra token taken inside the loop so it
        // never passes tokenCnt.
        for (int i = 0; i < tokenCnt; i++) {
            String token = st.nextToken();
            if (token.equals("\"")) { // if current char is a double quote
                command[argn] = st.nextToken();   // get the next token after the double quote
                // For "" the token after the opening quote is the closing quote itself, so the
                // argument is empty and only one extra token has been used.
                if (command[argn].equals("\"")) { // special case for empty quotes "" to have...
                    command[argn] = "";           // empty string
                } else {
                    // the quoted text was read, so discard the closing double quote.
                    st.nextToken();
                    // Accounts for the closing quote token just consumed.
                    i++;
                }
                argn++;
                i++;
            }
            else {  // unquoted text, split on whitespace
                // Unquoted text splits on whitespace, so the text before the first quote in prog
                // "a b" c gives the single argument prog.
                StringTokenizer st2 = new StringTokenizer(token);
                while (st2.hasMoreTokens()) {
                    command[argn++] = st2.nextToken();
                }
            }
        }

        if (Platform.host.needsAddingQuotesForCreateProcess()) {
            // Arguments containing a space must be quoted
            // when passed to CreateProcess.
            for (int i = 0; i < paramCount; i++) {
                // On such hosts "a b" goes out as "\"a b\"", while arguments without spaces stay
                // as they are.
                if (command[i].indexOf(" ") >= 0) {
                    command[i] = "\"" + command[i] + "\"";
                }
            }
        }

        return command;
    }


    /* Runtime.exec(String) splits on whitespace only, so command
       lines with double quotes are split into arguments here.
    */
    public static Process exec(String cmd) throws IOException {
        // Commands without a double quote go to Runtime.exec(String), which splits on whitespace.
        if (cmd.indexOf("\"") == -1)   // Scan for double quote
            return Runtime.getRuntime().exec(cmd);  // String does not contain a double quote
        else
            return Runtime.getRuntime().exec(stringToArgs(cmd));
    }

    /**
     * The index is the routing id; null slots are free and are reused.
     */
    static Frame routes[] = new Frame[8];

    /**
     * Returns the lowest free index. With all 8 slots taken, the array grows to 16 and the frame
     * gets id 8. The three routing methods synchronize on the class.
     */
    synchronized public static int assignRoutingId(Frame f) {
        int i;
        for (i = 0; i < routes.length; i++) {
            if (routes[i] == null) {
                routes[i] = f;
                return i;
            }
        }
        Frame[] newRoutes = new Frame[2 * routes.length];
        System.arraycopy(routes, 0, newRoutes, 0, routes.length);
        routes = newRoutes;
        routes[i] = f;
        return i;
    }

    synchronized public static void destroyRoutingId(int id) {
        // The freed id can be handed out again, and routeToFrame returns null for it until then.
        routes[id] = null;
    }

    synchronized public static Frame routeToFrame(int id) {
        return routes[id];
    }

    public static void setIpcLockFile(File f) {
        ipcLockFile = f;
    }

    private static boolean classAvailable(String className) {
        try {
            // Class.forName also initializes the class; a class that cannot be found gives false.
            if (Class.forName(className) == null)
                return false;
            else
                return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean IDEAvailable() {
        // Both conditions must hold: the frame class loads and the product short name is one of
        // those listed.
        return (classAvailable("sun.jws.env.IDEFrame") &&
                (Globals.getProductShortName().equals("jws") ||
                 Globals.getProductShortName().equals("jwspro")));
    }

    public static boolean VJAvailable() {
        return (classAvailable("sun.jws.env.VJFrame") &&
                (Globals.getProductShortName().equals("js1") ||
                 Globals.getProductShortName().equals("js2") ||
                 Globals.getProductShortName().equals("jwspro")));
    }

    public static boolean WebBrowserAvailable() {
        return (classAvailable("sun.jws.env.EditorFrame") &&
                (Globals.getProductShortName().equals("js2") ||
                 Globals.getProductShortName().equals("jwspro")));
    }

    public static boolean HTMLEditorAvailable() {
        return (classAvailable("sun.jws.env.EditorFrame") &&
                (Globals.getProductShortName().equals("js2") ||
                 Globals.getProductShortName().equals("jwspro")));
    }

    public static void setBusy() {
        // Only user frames are told; application frames get no busy event.
        notifyUserFrames("setbusy");
    }

    public static void setNotBusy() {
        notifyUserFrames("setnotbusy");
    }

    public static void setErrorFrame(ErrorFrame frame) {
        errorFrame = frame;
    }

    public static void showError(String msg) {
        // With no error frame set, messages go to standard error.
        if (errorFrame != null)
            errorFrame.showError(msg);
        else
            System.err.println(msg);
    }

    protected static boolean isInstalled = false;
    /**
     * Set the first time isInstalled runs, so the result is worked out once per process.
     */
    protected static boolean initializedInstalled = false;

    public static boolean isInstalled() {
        if (!initializedInstalled) {
            initializedInstalled = true;
            Properties p = System.getProperties();
            String jwsHome = p.getProperty("jws.home");
            // With no "jws.home" property the copy counts as installed.
            if (jwsHome == null) {
                isInstalled = true;
                return isInstalled;
            }
            // The copy counts as not installed only when this directory exists under the home
            // directory.
            File teamware = new File(jwsHome, "Codemgr_wsdata");
            if (teamware.isDirectory()) {
                // It is built from a Teamware workspace
                isInstalled = false;
            } else {
                // An installed copy
                isInstalled = true;
            }
        }
        return isInstalled;
    }

}
