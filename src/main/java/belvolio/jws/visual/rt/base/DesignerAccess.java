package belvolio.jws.visual.rt.base;

import java.util.Enumeration;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.shadow.java.awt.ContainerShadow;
import belvolio.jws.visual.rt.shadow.java.awt.PanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * Services of the runtime for the designer and the generators: the table from bodies to their
 * shadows, names, the loaded root and the state of its file.
 */
public class DesignerAccess {
    /** Held while the designer paints or changes the layout of the loaded root. */
    public static Object mutex = new Object();

    /**
     * There is one table for the whole runtime, shared by every root.
     */
    private static Hashtable shadowTable = new Hashtable();
    private static String cwd;
    private static boolean changesMade;

    /** Component body to its Shadow. */
    public static Hashtable getShadowTable() {
        return shadowTable;
    }

    public static void setCWD(String dir) { cwd = dir; }
    public static String getCWD() { return cwd; }

    public static boolean getChangesMade() { return changesMade; }
    public static void setChangesMade(boolean b) { changesMade = b; }

    /** A change of mgr (a new child, an attribute set) changes the design when mgr is in it. */
    public static void designChange(AttributeManager mgr) {
        Root root = mgr.getRoot();
        // Changes to managers outside the loaded root, or outside any root, leave changesMade
        // alone.
        if (root != null && root.isLoadedRoot())
            changesMade = true;
    }

    /** Marks the root as the one the designer edits, or no longer. */
    public static void setLoadedRoot(Root root, boolean loaded) {
        if (root != null)
            root.setLoadedRoot(loaded);
    }

    /** Makes mgr the root's main child; a window may serve as the group's panel. */
    public static void setMainChild(Root root, AttributeManager mgr, boolean isPanel) {
        // The panel flag is set before the window becomes the main child.
        if (mgr instanceof WindowShadow)
            ((WindowShadow) mgr).setPanel(isPanel);
        root.setMainChild(mgr);
        changesMade = true;
    }

    public static void setMainChild(Root root, WindowShadow win, Boolean isPanel) {
        setMainChild(root, win, isPanel.booleanValue());
    }

    //
    // Names
    //
    private static final String[] keywords = {
        "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
        "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
        "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface",
        "long", "native", "new", "null", "package", "private", "protected", "public", "return",
        "short", "static", "super", "switch", "synchronized", "this", "throw", "throws",
        "transient", "true", "try", "void", "volatile", "while"};

    /** A Java identifier that is no keyword. */
    public static boolean isValidName(String name) {
        // Null and empty names are invalid. The list also rules out the literals true, false and
        // null.
        if (name == null || name.length() == 0
            || !Character.isJavaIdentifierStart(name.charAt(0)))
            return false;
        for (int i = 1; i < name.length(); i++)
            if (!Character.isJavaIdentifierPart(name.charAt(i)))
                return false;
        for (int i = 0; i < keywords.length; i++)
            if (keywords[i].equals(name))
                return false;
        return true;
    }

    /** No manager of the root's tree has that name. */
    public static boolean isUniqueName(Root root, String name) {
        // A null root counts every name as unique.
        return root == null || root.resolve(name) == null;
    }

    /** No manager of root but self, and none within skip, has that name. */
    public static boolean isUniqueName(Root root, String name, AttributeManager self,
                                       AttributeManager skip) {
        if (root == null)
            return true;
        // The root's own name is checked first, then its whole tree.
        if (root != self && name.equals(root.getName()))
            return false;
        return isUniqueName((AMContainer) root, name, self, skip);
    }

    private static boolean isUniqueName(AMContainer cntr, String name, AttributeManager self,
                                        AttributeManager skip) {
        for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            // skip and everything under it are passed over. Only self itself is passed over, and
            // its children are still searched.
            if (mgr == skip)
                continue;
            if (mgr != self && name.equals(mgr.getName()))
                return false;
            if (mgr instanceof AMContainer && !isUniqueName((AMContainer) mgr, name, self, skip))
                return false;
        }
        return true;
    }

    /** Null for a good new name, else the message that tells what is wrong with it. */
    public static String getProblemWithName(Root root, String name) {
        if (!isValidName(name))
            return I18N.fmtMsg("belvolio.jws.visual.rt.base.DesignerAccess.notValidName", name);
        if (!isUniqueName(root, name))
            return I18N.fmtMsg("belvolio.jws.visual.rt.base.DesignerAccess.notUniqueName", name);
        return null;
    }

    /** A name for mgr, from its class, that no manager of root (nor of other) has. */
    public static String getUniqueName(Root root, AttributeManager mgr, Root other) {
        String base = mgr.getClass().getName();
        base = base.substring(base.lastIndexOf('.') + 1);
        // A class named just "Shadow" keeps its name. For example, ButtonShadow gives "button1",
        // or "button2" when that is taken.
        if (base.endsWith("Shadow") && base.length() > 6)
            base = base.substring(0, base.length() - 6);
        base = base.toLowerCase();
        for (int i = 1; ; i++) {
            String name = base + i;
            // A null other accepts every name. The loop ends at the first free number.
            if (isUniqueName(root, name) && isUniqueName(other, name))
                return name;
        }
    }

    public static String getUniqueName(Root root, AttributeManager mgr) {
        return getUniqueName(root, mgr, null);
    }

    /** Names the managers of mgr's tree that have no name, when its root names them. */
    public static void autoName(AttributeManager mgr) {
        Root root = mgr.getRoot();
        // Only Boolean.TRUE turns naming on; a null or false value does nothing.
        if (root != null && Boolean.TRUE.equals(root.get("autoNaming")))
            autoName(root, mgr);
    }

    private static void autoName(Root root, AttributeManager mgr) {
        // Named managers keep their name, but their children are still visited.
        if (mgr.getName() == null)
            mgr.set("name", getUniqueName(root, mgr));
        if (mgr instanceof AMContainer)
            for (Enumeration e = ((AMContainer) mgr).getChildList(); e.hasMoreElements(); )
                autoName(root, (AttributeManager) e.nextElement());
    }

    /** A copy of mgr and its children, with no place in a tree. */
    public static AttributeManager replicate(AttributeManager mgr) {
        return (AttributeManager) mgr.clone();
    }

    //
    // Groups
    //
    public static ContainerShadow getContainer(Group group) {
        return group.getContainer();
    }

    public static WindowShadow getWindow(Group group) {
        ContainerShadow c = group.getContainer();
        // A window that serves as a panel is not returned as a window.
        if (c instanceof WindowShadow && !((WindowShadow) c).isPanel())
            return (WindowShadow) c;
        return null;
    }

    /** The panel that shows the group inside another window. */
    public static PanelShadow getPanel(Group group) {
        ContainerShadow c = group.getContainer();
        if (c instanceof WindowShadow) {
            // In a window that serves as a panel, the first PanelShadow child is the panel.
            if (!((WindowShadow) c).isPanel())
                return null;
            for (Enumeration e = c.getChildList(); e.hasMoreElements(); ) {
                Object o = e.nextElement();
                if (o instanceof PanelShadow)
                    return (PanelShadow) o;
            }
            return null;
        }
        return (c instanceof PanelShadow) ? (PanelShadow) c : null;
    }

    /** Shows a group of the loaded root as the designer shows it: made and visible. */
    public static void internalShowGroup(Group group) {
        group.create();
        WindowShadow w = getWindow(group);
        if (w != null)
            w.set("visible", Boolean.TRUE);
    }

    /** Tells every shadow of the tree to go to layout or to preview mode. */
    static void setLayoutMode(AMContainer cntr, boolean layout) {
        // Only the direct children are visited. Windows nested in other children are not reached,
        // and groups pass the mode on to their own roots.
        for (Enumeration e = cntr.getChildList(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof WindowShadow) {
                if (layout)
                    ((WindowShadow) o).layoutMode();
                else
                    ((WindowShadow) o).previewMode();
            } else if (o instanceof Group) {
                if (layout)
                    ((Group) o).layoutMode();
                else
                    ((Group) o).previewMode();
            }
        }
    }
}
