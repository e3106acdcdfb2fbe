/*
 * Manages a top-level AWT Window body as a container shadow, with attributes for visibility,
 * location, size and a panel flag, and the steps that show, size, place and dispose the window.
 * postCreate runs after the body exists: it attaches a designer helper when the window belongs to
 * the loaded root, and puts a GBLayout on root frames and dialogs. Setting visible to true goes
 * through showWindow, which packs, sizes and places the window on screen before showing it.
 * showComponent creates the body first when needed.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.util.Enumeration;

import belvolio.jws.visual.rt.awt.RWHelper;
import belvolio.jws.visual.rt.awt.RootDialog;
import belvolio.jws.visual.rt.awt.RootFrame;
import belvolio.jws.visual.rt.awt.RootWindow;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.base.Shadow;

/**
 * The shadow of a top-level window. Its body is laid out by a GBLayout; it shows at its
 * location, else at its design-time location, else at the default location. A window may also
 * serve as the panel of its group (isPanel).
 */
public class WindowShadow extends ContainerShadow {
    /**
     * Shared by every window shadow; used only when neither location nor layoutLocation holds a
     * point.
     */
    private static Point defaultLocation = new Point(100, 100);

    public WindowShadow() {
        attributes.add("visible", "java.lang.Boolean", Boolean.FALSE, HIDDEN);
        attributes.add("location", "java.awt.Point", null, 0);
        attributes.add("size", "java.awt.Dimension", null, 0);
        // panel has no case in setOnBody; isPanel and setPanel read and write the stored
        // attribute.
        attributes.add("panel", "java.lang.Boolean", Boolean.FALSE, HIDDEN | NONBODY);
    }

    public static void setDefaultLocation(Point p) {
        defaultLocation = p;
    }

    /**
     * A missing or null panel value counts as false.
     */
    public boolean isPanel() {
        return Boolean.TRUE.equals(get("panel"));
    }

    public void setPanel(boolean b) {
        attribute("panel").setValue(b ? Boolean.TRUE : Boolean.FALSE);
    }

    /** True when the window belongs to the tree the designer edits. */
    protected boolean inDesignerRoot() {
        // A window with no root, or whose root is not the loaded root, gets no designer helper.
        Root r = getRoot();
        return r != null && r.isLoadedRoot();
    }

    /** A designer class made by name, for the windows the designer edits. */
    protected Object newDesignerObject(String className) {
        // Any failure to load or instantiate the class yields null instead of an exception.
        try {
            return Class.forName(className).newInstance();
        } catch (Exception ex) {
            return null;
        }
    }

    protected void postCreate() {
        Window win = (Window) body;
        // A helper is installed only on a RootFrame or RootDialog that has none yet, so a helper
        // set earlier is kept. If newDesignerObject returned null, null is what gets set.
        if (win instanceof RootFrame && ((RootFrame) win).getHelper() == null
            || win instanceof RootDialog && ((RootDialog) win).getHelper() == null) {
            if (inDesignerRoot()) {
                RWHelper h = (RWHelper) newDesignerObject(
                    "belvolio.jws.visual.designer.base.RootWindowHelper");
                if (win instanceof RootFrame)
                    ((RootFrame) win).setHelper(h);
                else
                    ((RootDialog) win).setHelper(h);
            }
        }
        // A layout other than GBLayout is replaced; one that is already a GBLayout is left in
        // place with its state.
        if ((win instanceof RootFrame || win instanceof RootDialog)
            && !(win.getLayout() instanceof belvolio.jws.visual.rt.awt.GBLayout))
            win.setLayout(new belvolio.jws.visual.rt.awt.GBLayout());
    }

    /**
     * Location and size come from the live window, so a move or resize made on screen is what gets
     * read.
     */
    protected Object getOnBody(String key) {
        Window win = (Window) body;
        if (key.equals("location"))
            return win.location();
        if (key.equals("size"))
            return win.size();
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        Window win = (Window) body;
        // A null location or size leaves the window where it is and at its current size.
        if (key.equals("location")) {
            if (value != null)
                win.move(((Point) value).x, ((Point) value).y);
        } else if (key.equals("size")) {
            if (value != null)
                win.resize((Dimension) value);
        } else if (key.equals("visible")) {
            if (Boolean.TRUE.equals(value))
                showWindow(win);
            else
                win.hide();
        } else
            super.setOnBody(key, value);
    }

    /**
     * Sizing and placing happen only when the window is not yet showing, so showing an open window
     * again just calls show, without moving or resizing it.
     */
    private void showWindow(Window win) {
        if (!win.isShowing()) {
            // pack first gives the preferred size, which then acts as a lower bound.
            win.pack();
            Dimension size = (Dimension) attribute("size").getValue();
            if (size == null)
                size = (Dimension) attribute("layoutSize").getValue();
            // On each axis the larger of the stored and packed size wins: stored 400x300 with
            // packed 500x200 gives 500x300. A zero or negative dimension skips the resize.
            if (size != null && size.width > 0 && size.height > 0)
                win.resize(Math.max(size.width, win.size().width),
                           Math.max(size.height, win.size().height));
            Point p = (Point) attribute("location").getValue();
            // The point is taken from location, then layoutLocation, then the shared default
            // point.
            if (p == null)
                p = (Point) attribute("layoutLocation").getValue();
            if (p == null)
                p = defaultLocation;
            // A window placed past the screen's edge (as at x 2000, "far right") is kept on it.
            Dimension screen = win.getToolkit().getScreenSize();
            // With a 1024-wide screen and a 300-wide window, x 2000 becomes 724 and x -50 becomes
            // 0. A window wider than the screen goes to 0.
            win.move(Math.max(0, Math.min(p.x, screen.width - win.size().width)),
                     Math.max(0, Math.min(p.y, screen.height - win.size().height)));
        }
        win.show();
    }

    /**
     * With no body this does nothing.
     */
    public void pack() {
        if (body != null)
            ((Window) body).pack();
    }

    /** Shows the body, made if need be. */
    public void showComponent() {
        // create must come first because showWindow casts and uses body.
        if (!isCreated)
            create();
        showWindow((Window) body);
    }

    /**
     * The RootWindow body switches mode before the container's own mode change runs.
     */
    public void layoutMode() {
        if (body instanceof RootWindow)
            ((RootWindow) body).layoutMode();
        super.layoutMode();
    }

    public void previewMode() {
        if (body instanceof RootWindow)
            ((RootWindow) body).previewMode();
        super.previewMode();
    }

    /** The size the window takes in preview mode: its first component's and its insets. */
    public Dimension previewSize() {
        // Only the first child shadow with a Component body that is not a menu shadow counts;
        // later children are ignored.
        Window win = (Window) body;
        Insets in = win.insets();
        Dimension d = new Dimension(0, 0);
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            AttributeManager m = (AttributeManager) e.nextElement();
            if (m instanceof Shadow && ((Shadow) m).getBody() instanceof Component
                && !(m instanceof MenuComponentShadow)) {
                d = ((Component) ((Shadow) m).getBody()).preferredSize();
                break;
            }
        }
        // A 200x100 child with insets of top 20 and left, right and bottom 4 gives 208x124. With
        // no such child only the insets remain.
        return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
    }

    /**
     * dispose releases the window's native resources; with no body nothing happens.
     */
    protected void preDestroy() {
        if (body != null)
            ((Window) body).dispose();
    }
}
