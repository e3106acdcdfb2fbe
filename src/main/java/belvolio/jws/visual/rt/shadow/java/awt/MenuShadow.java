/*
 * Holds the items and submenus of a Menu as child shadows and mirrors them into the AWT Menu that
 * is its body, adding a separator line after each item whose separatorAfter is true. The menu's
 * title comes from label and its tear-off setting from "canTearOff", fixed when the body is made.
 * add, remove, create and destroy keep the child list and the body in step.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;

/**
 * The shadow of a Menu, whose children are its items and submenus.
 */
public class MenuShadow extends MenuItemShadow implements AMContainer {
    /**
     * The items in menu order; every child is cast to MenuItemShadow, so submenus, which extend
     * it, can be children too.
     */
    private Vector children = new Vector();

    public MenuShadow() {
        attributes.add("canTearOff", "java.lang.Boolean", Boolean.FALSE, CONTAINER);
    }

    public void createBody() {
        // The title is the same label text a menu item would show, and tear-off is fixed for the
        // life of the body.
        body = new Menu(label(), Boolean.TRUE.equals(attribute("canTearOff").getValue()));
    }

    public void add(AttributeManager child) {
        AMContainer old = child.getParent();
        if (old != null)
            old.remove(child);
        child.setParent(this);
        children.addElement(child);
        // The child is removed from any former parent before joining; once this menu is made, the
        // new item is made and appended, followed by a separator line when separatorAfter says so.
        if (isCreated) {
            child.create();
            ((Menu) body).add((MenuItem) ((MenuItemShadow) child).getBody());
            if (((MenuItemShadow) child).separatorAfter())
                ((Menu) body).addSeparator();
        }
    }

    public void remove(AttributeManager child) {
        if (!children.contains(child))
            return;
        // Only an item that has a body is taken out of the menu.
        if (isCreated && ((MenuItemShadow) child).getBody() != null)
            ((Menu) body).remove((MenuItem) ((MenuItemShadow) child).getBody());
        children.removeElement(child);
        child.setParent(null);
    }

    public Enumeration getChildList() {
        return ((Vector) children.clone()).elements();
    }

    public void create() {
        if (isCreated)
            return;
        // Own body first; the items then follow in list order, each with its separator, so the
        // menu shows them as listed.
        super.create();
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            MenuItemShadow m = (MenuItemShadow) e.nextElement();
            m.create();
            ((Menu) body).add((MenuItem) m.getBody());
            if (m.separatorAfter())
                ((Menu) body).addSeparator();
        }
    }

    /**
     * Every child is destroyed before the menu itself.
     */
    public void destroy() {
        for (Enumeration e = getChildList(); e.hasMoreElements(); )
            ((AttributeManager) e.nextElement()).destroy();
        super.destroy();
    }

    /**
     * The copy gets a new list, and each item is cloned and joined to the copy through add, so no
     * item is shared with the original.
     */
    public Object clone() {
        MenuShadow m = (MenuShadow) super.clone();
        m.children = new Vector();
        for (Enumeration e = children.elements(); e.hasMoreElements(); )
            m.add((AttributeManager) ((AttributeManager) e.nextElement()).clone());
        return m;
    }
}
