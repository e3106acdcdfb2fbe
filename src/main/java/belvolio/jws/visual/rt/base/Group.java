/*
 * Runs one program unit. initialize builds its Root through the initRoot hook, then create, start
 * and show bring its shadows up, while hide, stop and destroy take them down; each step calls the
 * earlier ones it needs. Attributes the group lacks, or flags FORWARD, pass to managers registered
 * by addAttributeForward, and values set before initialize wait in the table until then. Start,
 * stop, show and hide also walk the nearest child groups in the root's tree. Messages go to the
 * registered Operations, then to event dispatch, then to the parent group.
 */
package belvolio.jws.visual.rt.base;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.shadow.java.awt.ContainerShadow;
import belvolio.jws.visual.rt.shadow.java.awt.PanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * A unit of a program: its Root (the windows made by initRoot), its own attributes and its
 * message handling. The life cycle is initialize, create, start, show, hide, stop, destroy;
 * subclasses fill in the protected hooks.
 */
public class Group extends AttributeManager {
    /** Flag of an attribute that the group hands on to its forward managers. */
    protected static final int FORWARD = 0x10000;

    /**
     * Null until initialize runs, and stays null when initRoot returns null; each use checks for
     * that.
     */
    private Root root;
    /**
     * Searched in the order added; forwardFor returns the first manager that has a key.
     */
    private Vector forwards = new Vector();
    private Vector operations = new Vector();
    private Applet applet;
    private String[] args;
    private Frame topLevel;
    /**
     * These guard start, stop and hide against repeats; show has no such guard and runs its steps
     * on every call.
     */
    private boolean isStarted;
    private boolean isShowing;

    public Group() {
        // Its stored value is never read by get, which reports isShowing instead.
        attributes.add("visible", "java.lang.Boolean", Boolean.FALSE, HIDDEN);
    }

    //
    // Hooks
    //
    protected Root initRoot() { return null; }
    protected void initGroup() { }
    protected void createGroup() { }
    protected void destroyGroup() { }
    protected void startGroup() { }
    protected void stopGroup() { }
    protected void showGroup() { }
    protected void hideGroup() { }

    /**
     * For a FORWARD attribute the first forward manager with the key supplies the value; with
     * none, the group's own stored value is returned.
     */
    protected Object getOnGroup(String key) {
        Attribute a = attribute(key);
        if (a.flagged(FORWARD)) {
            AttributeManager mgr = forwardFor(key);
            if (mgr != null)
                return mgr.get(key);
        }
        return a.getValue();
    }

    /**
     * Writes a FORWARD value to every forward manager that has the key, not only the first; other
     * attributes are not touched here, so only a subclass override acts on them.
     */
    protected void setOnGroup(String key, Object value) {
        if (attribute(key).flagged(FORWARD)) {
            for (Enumeration e = forwards.elements(); e.hasMoreElements(); ) {
                AttributeManager mgr = (AttributeManager) e.nextElement();
                if (mgr.hasAttribute(key))
                    mgr.set(key, value);
            }
        }
    }

    //
    // Attributes
    //
    public boolean hasAttribute(String key) {
        // A key counts as present when any forward manager has it, so callers may set keys the
        // group never declared.
        return super.hasAttribute(key) || forwardFor(key) != null;
    }

    public Object get(String key) {
        if (key.equals("visible"))
            return isShowing ? Boolean.TRUE : Boolean.FALSE;
        // A key the group lacks is read from a forward manager; when none has it either, attribute
        // throws VJException.
        if (!attributes.contains(key) && forwardFor(key) != null)
            return forwardFor(key).get(key);
        if (isInitialized)
            return getOnGroup(key);
        return attribute(key).getValue();
    }

    public void set(String key, Object value) {
        // Visible is an action, not a stored value: TRUE shows the group, anything else, null
        // included, hides it.
        if (key.equals("visible")) {
            if (Boolean.TRUE.equals(value))
                show();
            else
                hide();
            return;
        }
        // The design is marked changed before the set, even when the set then throws for an
        // unknown key.
        DesignerAccess.designChange(this);
        // For example, set("title", "Main") before initialize, on a group with no title attribute,
        // declares title as java.lang.String with FORWARD and keeps the value for initialize. The
        // same call after initialize, with no forward manager having title, reaches attribute and
        // throws.
        if (!attributes.contains(key)) {
            if (forwardFor(key) != null) {
                forwardFor(key).set(key, value);
                return;
            }
            // Before the group has its root, the value waits to be handed on.
            if (!isInitialized)
                attributes.add(key, value == null ? "java.lang.Object"
                               : value.getClass().getName(), null, FORWARD);
        }
        attribute(key).setValue(value);
        // After initialization the value also goes straight to the forwards.
        if (isInitialized)
            setOnGroup(key, value);
    }

    private AttributeManager forwardFor(String key) {
        for (Enumeration e = forwards.elements(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            if (mgr.hasAttribute(key))
                return mgr;
        }
        return null;
    }

    /** Hands the FORWARD attributes, and those the group lacks, on to this manager. */
    public void addAttributeForward(AttributeManager mgr) {
        // Null and repeated registrations are ignored, so one set never writes a manager twice.
        if (mgr == null || forwards.contains(mgr))
            return;
        forwards.addElement(mgr);
        for (Enumeration e = attributes.attributesWithFlags(FORWARD); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            // Only attributes reporting isModified are pushed, and only to a manager that has the
            // key; the manager keeps its own values for the rest.
            if (a.isModified() && mgr.hasAttribute(a.getName()))
                mgr.set(a.getName(), a.getValue());
        }
    }

    public void removeAttributeForward(AttributeManager mgr) {
        forwards.removeElement(mgr);
    }

    private void addForward(String name, String type) {
        // An attribute already declared keeps its type, flags and value.
        if (!attributes.contains(name))
            attributes.add(name, type, null, FORWARD);
    }

    /** The attributes every group hands on to its main window or panel. */
    public void addForwardedAttributes() {
        addForward("background", "java.awt.Color");
        addForward("foreground", "java.awt.Color");
        addForward("font", "java.awt.Font");
    }

    public void addDialogAttributes() {
        addWindowAttributes();
        addForward("modal", "java.lang.Boolean");
    }

    public void addFrameAttributes() {
        addWindowAttributes();
        addForward("icon", "belvolio.jws.visual.rt.type.ImageRef");
    }

    private void addWindowAttributes() {
        addForwardedAttributes();
        addForward("title", "java.lang.String");
        addForward("location", "java.awt.Point");
        addForward("size", "java.awt.Dimension");
        addForward("layoutLocation", "java.awt.Point");
        addForward("layoutSize", "java.awt.Dimension");
    }

    public void addPanelAttributes() {
        addForwardedAttributes();
        addForward("GBConstraints", "belvolio.jws.visual.rt.awt.GBConstraints");
    }

    //
    // Operations
    //
    public void addOperations(Operations ops) {
        // Before initialize the root is still null; initialize later hands the real root to every
        // registered Operations.
        ops.setGroup(this);
        ops.setRoot(root);
        operations.addElement(ops);
    }

    public void removeOperations(Operations ops) {
        operations.removeElement(ops);
    }

    //
    // Environment
    //
    public void setEnvironmentInfo(Applet applet, String[] args) {
        this.applet = applet;
        this.args = args;
    }

    public Applet getApplet() {
        // A nested group with no applet of its own uses the nearest ancestor group's.
        if (applet == null && getParentGroup() != null)
            return getParentGroup().getApplet();
        return applet;
    }

    public String[] getCommandLineArgs() {
        return args;
    }

    public Group getParentGroup() {
        AMContainer p = getParent();
        // The parent group is the group of the root that holds this group's parent container.
        if (p instanceof AttributeManager)
            return ((AttributeManager) p).getGroup();
        return null;
    }

    /** The frame the group's dialogs belong to. */
    public Frame getTopLevel() {
        // Search order: an explicit frame, the main window's body when it is a Frame, the parent
        // group's top level, then the first Frame among the applet's component parents; null when
        // none is found.
        if (topLevel != null)
            return topLevel;
        WindowShadow w = (root == null) ? null : root.getMainWindow();
        if (w != null && w.getBody() instanceof Frame)
            return (Frame) w.getBody();
        Group pg = getParentGroup();
        if (pg != null)
            return pg.getTopLevel();
        if (applet != null) {
            Component c = applet;
            while (c != null && !(c instanceof Frame))
                c = c.getParent();
            return (Frame) c;
        }
        return null;
    }

    public void setTopLevel(Frame frame) {
        topLevel = frame;
    }

    /** True unless the group sits in the tree the designer edits. */
    public boolean isLive() {
        // A group outside any root also counts as live.
        Root r = getRoot();
        return r == null || !r.isLoadedRoot();
    }

    public Root getGUIRoot() {
        return root;
    }

    public WindowShadow getWindow() {
        return DesignerAccess.getWindow(this);
    }

    public PanelShadow getPanel() {
        return DesignerAccess.getPanel(this);
    }

    ContainerShadow getContainer() {
        // Asking for the container initializes the group, since the root exists only after
        // initRoot.
        if (!isInitialized)
            initialize();
        AttributeManager mgr = root == null ? null : root.getMainChild();
        return (mgr instanceof ContainerShadow) ? (ContainerShadow) mgr : null;
    }

    //
    // Life cycle
    //
    public void initialize() {
        if (isInitialized)
            return;
        root = initRoot();
        if (root != null) {
            root.setGroup(this);
            root.initialize();
            for (Enumeration e = operations.elements(); e.hasMoreElements(); )
                ((Operations) e.nextElement()).setRoot(root);
        }
        // Set before initGroup and the replay, so get and set called inside them take the
        // initialized paths.
        isInitialized = true;
        initGroup();
        // The values given before the group had its root go to it now.
        for (Enumeration e = attributes.elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            String n = a.getName();
            // Replays stored values except name, visible and operations. FORWARD attributes go
            // only when isModified; the rest pass through setOnGroup so a subclass override can
            // apply them.
            if (!n.equals("name") && !n.equals("visible") && !n.equals("operations")
                && (a.isModified() || !a.flagged(FORWARD)))
                setOnGroup(n, a.getValue());
        }
    }

    public void create() {
        if (!isInitialized)
            initialize();
        // The guard keeps a second call from making the root again; isCreated is set before
        // createGroup, so the hook sees the group as created.
        if (isCreated)
            return;
        if (root != null)
            root.create();
        isCreated = true;
        ContainerShadow c = getContainer();
        // In an applet, a main child that is a container but not a window has its body placed in
        // the applet's center under a BorderLayout.
        if (applet != null && c != null && !(c instanceof WindowShadow)
            && c.getBody() instanceof Component) {
            applet.setLayout(new java.awt.BorderLayout());
            applet.add("Center", (Component) c.getBody());
        }
        createGroup();
    }

    public void destroy() {
        if (!isCreated)
            return;
        // Takes things down in order: stop, hide, then destroyGroup while the root's shadows still
        // exist, and only then the root.
        stop();
        if (isShowing)
            hide();
        destroyGroup();
        if (root != null)
            root.destroy();
        isCreated = false;
    }

    public void start() {
        if (isStarted)
            return;
        if (!isCreated)
            create();
        isStarted = true;
        startGroup();
        // Children start after startGroup, and stop halts them before stopGroup, so stopping
        // mirrors starting.
        for (Enumeration e = childGroups(); e.hasMoreElements(); )
            ((Group) e.nextElement()).start();
    }

    public void stop() {
        if (!isStarted)
            return;
        for (Enumeration e = childGroups(); e.hasMoreElements(); )
            ((Group) e.nextElement()).stop();
        stopGroup();
        isStarted = false;
    }

    private Enumeration childGroups() {
        Vector v = new Vector();
        if (root != null)
            addChildGroups(root, v);
        return v.elements();
    }

    /** The groups in the tree under cntr, not those inside them. */
    private static void addChildGroups(AMContainer cntr, Vector v) {
        // Descends through containers but not into a group, so each group handles its nearest
        // child groups and leaves their own children to them.
        for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof Group)
                v.addElement(o);
            else if (o instanceof AMContainer)
                addChildGroups((AMContainer) o, v);
        }
    }

    public boolean isStarted() { return isStarted; }

    public boolean isShowing() { return isShowing; }

    public boolean isVisible() { return isShowing; }

    public void show() {
        if (!isCreated)
            create();
        isShowing = true;
        // The groups shown in a panel of this group's windows show with it.
        for (Enumeration e = childGroups(); e.hasMoreElements(); ) {
            Group g = (Group) e.nextElement();
            // Only child groups shown in a panel follow; those with a window of their own stay as
            // they are.
            if (g.getPanel() != null)
                g.show();
        }
        showGroup();
        WindowShadow w = root == null ? null : root.getMainWindow();
        // A window serving as a panel is not shown on its own; its content appears inside another
        // window.
        if (w != null && !w.isPanel())
            w.set("visible", Boolean.TRUE);
    }

    public void hide() {
        if (!isShowing)
            return;
        isShowing = false;
        // The groups in this group's tree hide with it, in panels or in windows of their own.
        for (Enumeration e = childGroups(); e.hasMoreElements(); )
            ((Group) e.nextElement()).hide();
        hideGroup();
        WindowShadow w = root == null ? null : root.getMainWindow();
        if (w != null && !w.isPanel())
            w.set("visible", Boolean.FALSE);
    }

    /** Ends the program when it runs on its own, else hides the group. */
    public void exit() {
        // A top group with no applet ends the JVM; a nested or applet group only hides.
        if (getApplet() == null && getParentGroup() == null)
            System.exit(0);
        else
            hide();
    }

    public void layoutMode() {
        if (root != null)
            DesignerAccess.setLayoutMode(root, true);
    }

    public void previewMode() {
        if (root != null)
            DesignerAccess.setLayoutMode(root, false);
    }

    //
    // Messages
    //
    public void postMessage(Message msg) {
        if (handleMessage(msg))
            return;
        // An unhandled message goes to the parent group's postMessage, where the same order
        // repeats up the tree.
        postMessageToParent(msg);
    }

    public void postMessageToParent(Message msg) {
        Group pg = getParentGroup();
        if (pg != null)
            pg.postMessage(msg);
    }

    public boolean handleMessage(Message msg) {
        // Operations are asked in the order added, and the first that handles the message stops
        // it.
        for (Enumeration e = operations.elements(); e.hasMoreElements(); )
            if (((Operations) e.nextElement()).handleMessage(msg))
                return true;
        if (msg.isAWT && msg.arg instanceof Event)
            return handleEvent(msg, (Event) msg.arg);
        return false;
    }

    public boolean handleEvent(Message msg, Event evt) {
        // Only a window-destroy from one of this group's own windows is handled here; everything
        // else goes to the action and key dispatch.
        if (evt.id == Event.WINDOW_DESTROY && msg.target instanceof WindowShadow
            && ((WindowShadow) msg.target).getGroup() == this) {
            windowDestroy(msg);
            return true;
        }
        return super.handleEvent(msg, evt);
    }

    /** A window of this group was closed: the main one closes the group, others hide. */
    protected void windowDestroy(Message msg) {
        WindowShadow w = root == null ? null : root.getMainWindow();
        // Closing the main window exits or hides the whole group; closing any other window of the
        // group only hides that window.
        if (msg.target == w)
            exit();
        else if (msg.target instanceof WindowShadow)
            ((WindowShadow) msg.target).set("visible", Boolean.FALSE);
    }
}
