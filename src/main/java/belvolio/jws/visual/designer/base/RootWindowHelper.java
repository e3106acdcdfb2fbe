/*
 * Decorates a designer root window with a selection border. In layout mode the window's first
 * component is padded inward through its GBLayout constraints, and paint then fills the whole
 * window so the margin shows as a colored frame. mouseDown makes the window the designer's
 * selection. Painting, padding and selection only act when the window's shadow resolves to a
 * loaded root. setWindow must come first, since every other method reads the win field.
 */
package belvolio.jws.visual.designer.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.RWHelper;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * Helper for root windows. Draws selection border.
 * Manages paint, and mouse events.
 */
public class RootWindowHelper implements RWHelper {
    private Window win;
    private boolean selected = false;
    private boolean layoutMode = false;
    private Color borderBG;
    private Color selectBG;
    private Insets selectInsets = new Insets(0, 0, 0, 0);
    /**
     * Padding on each side in layout mode; previewSize subtracts it twice, e.g. a 300x200
     * preferred size gives 270x170.
     */
    private final static int inset = 15;

    /**
     * Constructor for RootWindowHelper.
     */
    public RootWindowHelper() {
        super();
        borderBG = new Color(96, 128, 192);
        selectBG = new Color(0, 0, 128);
    }

    /**
     * Get shadow for this component, if it has one.
     */
    private WindowShadow lookupShadow(Window win) {
        return (WindowShadow)DesignerAccess.getShadowTable().get(win);
    }

    /**
     * Get group for this window, if it has one.
     */
    private Group lookupGroup(Component comp) {
        // Uses the win field; the comp argument is not read.
        WindowShadow s = lookupShadow(win);
        if (s == null)
            return null;
        Root root = s.getRoot();
        if (root == null)
            return null;
        return root.getGroup();
    }

    /**
     * Get root for this component, if it has one.
     */
    private Root lookupRoot(Window win) {
        WindowShadow s = lookupShadow(win);
        if (s == null)
            return null;
        Root root = s.getRoot();
        if (root == null)
            return null;
        // A root that is not loaded is replaced by its group's root, so isSelectable depends on
        // whether that root is loaded.
        if (root.isLoadedRoot())
            return root;
        return root.getGroup().getRoot();
    }

    /**
     * Is this window selectable?
     */
    public boolean isSelectable() {
        Root root = lookupRoot(win);
        if (root != null && root.isLoadedRoot())
            return true;
        return false;
    }

    /**
     * Set window.
     */
    public void setWindow(Window win) {
        this.win = win;
    }

    /**
     * Select/unselect.
     */
    public void select() {
        selected = true;
        win.repaint();
    }
    public void unselect() {
        selected = false;
        win.repaint();
    }

    /**
     * Layout mode/preview mode.
     */
    public void layoutMode() {
        // Returning early keeps repeated calls from allocating new insets and resetting
        // constraints.
        if (layoutMode)
            return;
        layoutMode = true;
        selectInsets = new Insets(inset, inset, inset, inset);
        updateInsets();
    }
    public void previewMode() {
        if (!layoutMode)
            return;
        layoutMode = false;
        selectInsets = new Insets(0, 0, 0, 0);
        updateInsets();
    }
    public Dimension previewSize() {
        Dimension d = win.preferredSize();
        if (layoutMode)
            d = new Dimension(d.width-2*inset, d.height-2*inset);
        return d;
    }
    private void updateInsets() {
        if (win.countComponents() > 0) {
            Component comp = win.getComponent(0);
            if (win.getLayout() instanceof GBLayout) {
                GBLayout gb = (GBLayout)win.getLayout();
                GBConstraints c = gb.getConstraints(comp);
                // This is an identity comparison, and each mode switch allocates a new Insets, so
                // the constraints are rewritten once after every switch.
                if (isSelectable() && c.insets != selectInsets) {
                    c.insets = selectInsets;
                    gb.setConstraints(comp, c);
                }
            }
        }
    }

    public void addNotify() {}
    public void removeNotify() {}
    public void layout() {}

    /**
     * Paint a border if necessary.
     */
    public void paint(Graphics g) {
        if (isSelectable()) {
            Color color = g.getColor();
            // In preview mode the fill uses the window background, so no border is visible. In
            // layout mode the selected window is dark blue and others are lighter. The caller's
            // color is restored afterwards.
            if (!layoutMode)
                g.setColor(win.getBackground());
            else if (selected)
                g.setColor(selectBG);
            else
                g.setColor(borderBG);
            Dimension d = win.size();
            g.fillRect(0, 0, d.width, d.height);
            g.setColor(color);
        }
    }

    /**
     * Manage mouse downs.
     */
    public boolean mouseDown(Event evt, int x, int y) {
        if (isSelectable()) {
            // Returning true consumes the click so it does not reach other handlers.
            VJUtil.getDesigner(win).AMTracker().setSelected(win);
            return true;
        }
        return false;
    }
}
