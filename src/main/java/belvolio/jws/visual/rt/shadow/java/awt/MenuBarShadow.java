/*
 * Holds the menus of a MenuBar as child shadows and mirrors them into the AWT MenuBar that is its
 * body, in the order they were added. The "helpMenu" attribute names one of these menus by
 * reference, and setHelpMenu finds it by name among the children. create makes the bar, then each
 * menu, then applies the help menu, since a menu becomes help menu only once it has a body.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.type.AMRef;

/**
 * The shadow of a MenuBar, whose children are its menus; helpMenu names the help menu.
 */
public class MenuBarShadow extends MenuComponentShadow implements AMContainer {
    /**
     * The menus in the order they were added; every child is cast to MenuShadow, so only menus
     * belong here.
     */
    private Vector children = new Vector();

    public MenuBarShadow() {
        attributes.add("helpMenu", "belvolio.jws.visual.rt.type.AMRef", null, 0);
    }

    public void createBody() {
        body = new MenuBar();
    }

    protected void setOnBody(String key, Object value) {
        if (key.equals("helpMenu"))
            setHelpMenu((AMRef) value);
        else
            super.setOnBody(key, value);
    }

    private void setHelpMenu(AMRef ref) {
        // A null reference leaves the bar as it is. When several menus share the name, the last
        // made one in the list is set.
        if (ref == null)
            return;
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            MenuShadow m = (MenuShadow) e.nextElement();
            if (ref.getName().equals(m.getName()) && m.getBody() != null)
                ((MenuBar) body).setHelpMenu((Menu) m.getBody());
        }
    }

    public void add(AttributeManager child) {
        // The child is first removed from any parent it had; once the bar is made, the new menu is
        // made and appended at once.
        AMContainer old = child.getParent();
        if (old != null)
            old.remove(child);
        child.setParent(this);
        children.addElement(child);
        if (isCreated) {
            child.create();
            ((MenuBar) body).add((Menu) ((MenuShadow) child).getBody());
        }
    }

    public void remove(AttributeManager child) {
        if (!children.contains(child))
            return;
        // Only a menu that has a body is taken off the bar.
        if (isCreated && ((MenuShadow) child).getBody() != null)
            ((MenuBar) body).remove((Menu) ((MenuShadow) child).getBody());
        children.removeElement(child);
        child.setParent(null);
    }

    public Enumeration getChildList() {
        return ((Vector) children.clone()).elements();
    }

    public void create() {
        if (isCreated)
            return;
        // Own body first, so each menu made next has a bar to join.
        super.create();
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            MenuShadow m = (MenuShadow) e.nextElement();
            m.create();
            ((MenuBar) body).add((Menu) m.getBody());
        }
        // The help menu is applied again here because setHelpMenu skips menus without a body, and
        // the menus only now have theirs.
        setHelpMenu((AMRef) attribute("helpMenu").getValue());
    }

    /**
     * Every menu is destroyed before the bar itself.
     */
    public void destroy() {
        for (Enumeration e = getChildList(); e.hasMoreElements(); )
            ((AttributeManager) e.nextElement()).destroy();
        super.destroy();
    }

    /**
     * The copy gets a new list, and each menu is cloned and joined to the copy through add, so no
     * menu is shared with the original.
     */
    public Object clone() {
        MenuBarShadow m = (MenuBarShadow) super.clone();
        m.children = new Vector();
        for (Enumeration e = children.elements(); e.hasMoreElements(); )
            m.add((AttributeManager) ((AttributeManager) e.nextElement()).clone());
        return m;
    }
}
