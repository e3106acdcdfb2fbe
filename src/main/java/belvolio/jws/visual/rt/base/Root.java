/*
 * Keeps the top-level managers of one Group in an ordered list and finds managers by name anywhere
 * in the tree. It drives initialize, create and destroy down to its children. Each add, each
 * remove and each change of main child is reported to every registered RootObserver, so views of
 * the tree stay in step. The constructor declares the generation settings as attributes with their
 * defaults. clone copies the children deeply and gives the copy no observers.
 */
package belvolio.jws.visual.rt.base;

import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * The top of a tree of managers: the windows and nested groups of one Group. It also holds the
 * generation settings of a .gui file and tells its RootObservers of changes to its children.
 */
public class Root extends AttributeManager implements AMContainer {
    private Group group;
    private Vector children = new Vector();
    private Vector observers = new Vector();
    /**
     * This may hold a manager that has left the list, so getMainChild checks membership before
     * returning it.
     */
    private AttributeManager mainChild;
    /**
     * GBPanelShadow.createBody reads this flag to decide whether to install the designer's layout
     * builder; clone resets it to false.
     */
    private boolean loadedRoot;

    public Root() {
        set("name", "root1");
        attributes.add("generateClass", "java.lang.String", null, 0);
        attributes.add("generateDirectory", "java.lang.String", null, 0);
        attributes.add("generatePackage", "java.lang.String", null, 0);
        attributes.add("suffixForMainClass", "java.lang.String", "Main", 0);
        attributes.add("suffixForGroupClass", "java.lang.String", "", 0);
        attributes.add("suffixForGUIClass", "java.lang.String", "Root", 0);
        attributes.add("suffixForOpsClass", "java.lang.String", "Ops", 0);
        attributes.add("groupType", "java.lang.String", null, 0);
        attributes.add("appletSize", "java.awt.Dimension", null, 0);
        attributes.add("willGenerateGUI", "java.lang.Boolean", Boolean.TRUE, 0);
        attributes.add("willGenerateMain", "java.lang.Boolean", Boolean.TRUE, 0);
        attributes.add("willGenerateGroup", "java.lang.Boolean", Boolean.FALSE, 0);
        attributes.add("willGenerateHTML", "java.lang.Boolean", Boolean.FALSE, 0);
        attributes.add("showGenerateConsole", "java.lang.Boolean", Boolean.TRUE, 0);
        attributes.add("autoNaming", "java.lang.Boolean", Boolean.TRUE, 0);
    }

    public Root(Group group) {
        this();
        setGroup(group);
    }

    public Group getGroup() { return group; }

    public void setGroup(Group group) { this.group = group; }

    public Root getRoot() { return this; }

    public boolean isLoadedRoot() { return loadedRoot; }

    void setLoadedRoot(boolean b) { loadedRoot = b; }

    //
    // Children
    //
    public void add(AttributeManager child) {
        // A duplicate add is ignored, so observers are not told twice and the child is not created
        // twice.
        if (children.contains(child))
            return;
        // The child is taken out of any other container first, so a manager has only one parent at
        // a time.
        AMContainer old = child.getParent();
        if (old != null)
            old.remove(child);
        child.setParent(this);
        children.addElement(child);
        DesignerAccess.autoName(child);
        // Observers are told after autoName has run on the child.
        for (Enumeration e = observers.elements(); e.hasMoreElements(); )
            ((RootObserver) e.nextElement()).add(child);
        // A child added after this root was created is created at once. Before that, create()
        // creates all children together.
        if (isCreated)
            child.create();
    }

    public void remove(AttributeManager child) {
        // Removing a child that is not here does nothing and tells no observer.
        if (!children.contains(child))
            return;
        // Observers are told while the child is still in the list and still has this root as its
        // parent.
        for (Enumeration e = observers.elements(); e.hasMoreElements(); )
            ((RootObserver) e.nextElement()).remove(child);
        children.removeElement(child);
        child.setParent(null);
        // Clearing mainChild makes getMainChild fall back to the first remaining child.
        if (mainChild == child)
            mainChild = null;
    }

    public Enumeration getChildList() {
        // The enumeration runs over a copy, so adding or removing children during the walk does
        // not disturb it.
        return ((Vector) children.clone()).elements();
    }

    /** The window or panel that the group shows: the one set as main, or else the first. */
    public AttributeManager getMainChild() {
        if (mainChild != null && children.contains(mainChild))
            return mainChild;
        // For example, with children [a, b] and no valid main child, a is returned; with no
        // children, null is returned.
        return children.isEmpty() ? null : (AttributeManager) children.elementAt(0);
    }

    /** The main child goes first, where the written file and the generated root keep it. */
    void setMainChild(AttributeManager mgr) {
        mainChild = mgr;
        // Only a manager already among the children is moved to index 0. Any manager still becomes
        // mainChild and is passed to each observer's select.
        if (children.removeElement(mgr))
            children.insertElementAt(mgr, 0);
        for (Enumeration e = observers.elements(); e.hasMoreElements(); )
            ((RootObserver) e.nextElement()).select(mgr);
    }

    /** The manager of that name in this tree, or null. */
    public AttributeManager resolve(String name) {
        if (name == null)
            return null;
        // The root's own name is checked first; with the default name, resolve("root1") returns
        // this root.
        if (name.equals(getName()))
            return this;
        return resolve(this, name);
    }

    /**
     * Searches depth-first in child order. A child's own name is checked before its descendants,
     * and the first match wins, so with duplicate names the earliest one in that order is
     * returned.
     */
    private static AttributeManager resolve(AMContainer cntr, String name) {
        for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            if (name.equals(mgr.getName()))
                return mgr;
            if (mgr instanceof AMContainer) {
                AttributeManager found = resolve((AMContainer) mgr, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    //
    // Observers
    //
    public void addRootObserver(RootObserver obs) {
        // An observer registered twice is kept once, so it gets each notification only once.
        if (!observers.contains(obs))
            observers.addElement(obs);
    }

    public void removeRootObserver(RootObserver obs) {
        observers.removeElement(obs);
    }

    //
    // Life cycle
    //
    public void initialize() {
        super.initialize();
        for (Enumeration e = getChildList(); e.hasMoreElements(); )
            ((AttributeManager) e.nextElement()).initialize();
    }

    public void create() {
        // A second create is ignored, so children are not created twice.
        if (isCreated)
            return;
        super.create();
        for (Enumeration e = getChildList(); e.hasMoreElements(); )
            ((AttributeManager) e.nextElement()).create();
    }

    public void destroy() {
        // Children are destroyed first, then observers are cleared, and only then does the root's
        // own destroy run.
        for (Enumeration e = getChildList(); e.hasMoreElements(); )
            ((AttributeManager) e.nextElement()).destroy();
        for (Enumeration e = observers.elements(); e.hasMoreElements(); )
            ((RootObserver) e.nextElement()).clear();
        super.destroy();
    }

    /** The window of the main child, when it is a window used as a frame. */
    WindowShadow getMainWindow() {
        AttributeManager mgr = getMainChild();
        // Returns null when there are no children or when the main child is not a WindowShadow.
        if (mgr instanceof WindowShadow)
            return (WindowShadow) mgr;
        return null;
    }

    public Object clone() {
        Root r = (Root) super.clone();
        // Fresh lists mean the copy shares no children with this root and carries over no
        // observers.
        r.children = new Vector();
        r.observers = new Vector();
        r.mainChild = null;
        r.loadedRoot = false;
        for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
            AttributeManager c = (AttributeManager) e.nextElement();
            AttributeManager copy = (AttributeManager) c.clone();
            // Each copied child goes through add, which sets the copy as its parent and autonames
            // it. The copy of the main child becomes the copy's main child.
            r.add(copy);
            if (c == mainChild)
                r.mainChild = copy;
        }
        return r;
    }
}
