package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Window;

/**
 * The designer's share of a root window: selection border, modes and mouse clicks.
 */
public interface RWHelper {
    /**
     * These mirror the root window's own methods. RootFrame and RootDialog call each one from
     * their override of the same name.
     */
    public void setWindow(Window win);
    public boolean isSelectable();
    public void select();
    public void unselect();
    public void layoutMode();
    public void previewMode();
    public Dimension previewSize();
    public void addNotify();
    public void removeNotify();
    public void layout();
    public void paint(Graphics g);
    public boolean mouseDown(Event evt, int x, int y);
}
