/*
 * Keeps a list of child attribute managers and mirrors it in the AWT Container that is its body.
 * add and remove update the list and, once this shadow is made, also make or drop the child's body
 * in the container. create makes this body first and then each child in list order, while destroy
 * takes out and destroys every child before destroying itself. childBody decides which component
 * stands for a child, so that a group joins through its panel.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.awt.CardPanel;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Shadow;

/**
 * The shadow of an AWT Container: it holds the child managers and puts their bodies (or, for a
 * group, the body of its panel) into its own body.
 */
public class ContainerShadow extends ComponentShadow implements AMContainer {
    /**
     * The child managers in the order they were added, which is also the order their bodies enter
     * the container.
     */
    private Vector children = new Vector();

    public ContainerShadow() {
        attributes.add("layoutLocation", "java.awt.Point", null, HIDDEN | NONBODY);
        attributes.add("layoutSize", "java.awt.Dimension", null, HIDDEN | NONBODY);
    }

    /**
     * A child already here is ignored; one with another parent is removed there first, so a child
     * is in one container's list at a time. In a made container the new child is made and its body
     * added and laid out at once.
     */
    public void add(AttributeManager child) {
        if (children.contains(child))
            return;
        AMContainer old = child.getParent();
        if (old != null)
            old.remove(child);
        child.setParent(this);
        children.addElement(child);
        DesignerAccess.autoName(child);
        if (isCreated) {
            child.create();
            addChildBody(child);
            validate();
        }
    }

    public void remove(AttributeManager child) {
        if (!children.contains(child))
            return;
        // The body leaves the container while this shadow still holds the child, so childBody can
        // still find it.
        if (isCreated)
            removeChildBody(child);
        children.removeElement(child);
        child.setParent(null);
    }

    public Enumeration getChildList() {
        // Callers iterate a copy, so a child may be added or removed while the enumeration is in
        // use.
        return ((Vector) children.clone()).elements();
    }

    public void create() {
        if (isCreated)
            return;
        // Own body first, so addChildBody has a container to put each made child into.
        super.create();
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            AttributeManager child = (AttributeManager) e.nextElement();
            child.create();
            addChildBody(child);
        }
        applyVisible();
    }

    public void destroy() {
        if (!isCreated)
            return;
        // Each child body is taken out of this body before the child is destroyed, and all
        // children go before this container is destroyed itself.
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            AttributeManager child = (AttributeManager) e.nextElement();
            removeChildBody(child);
            child.destroy();
        }
        super.destroy();
    }

    /** The component that stands for the child in this container. */
    protected Component childBody(AttributeManager child) {
        // A group is represented by its panel, or by its container when it has no panel; any other
        // child must itself be a Shadow. Only a body that is a Component is returned, otherwise
        // null.
        Shadow s = (child instanceof Group) ? DesignerAccess.getPanel((Group) child)
            : (child instanceof Shadow) ? (Shadow) child : null;
        if (s == null && child instanceof Group)
            s = DesignerAccess.getContainer((Group) child);
        return (s != null && s.getBody() instanceof Component) ? (Component) s.getBody() : null;
    }

    protected void addChildBody(AttributeManager child) {
        Component comp = childBody(child);
        Container cont = (Container) body;
        // Windows are top level and are never put inside another container.
        if (comp == null || cont == null || comp instanceof java.awt.Window)
            return;
        // A CardPanel takes the child as a card named by its "layoutName" attribute, or by the
        // child's name when that attribute is missing or null.
        if (cont instanceof CardPanel) {
            String name = child.hasAttribute("layoutName") ? (String) child.get("layoutName")
                : null;
            ((CardPanel) cont).addCard(name != null ? name : child.getName(), comp);
            return;
        }
        cont.add(comp);
        // Only children with a "GBConstraints" attribute get constraints, and only when this body
        // is a GBPanel or uses a GBLayout.
        if (child.hasAttribute("GBConstraints")) {
            GBConstraints c = (GBConstraints) child.get("GBConstraints");
            if (cont instanceof GBPanel)
                ((GBPanel) cont).setConstraints(comp, c);
            else if (cont.getLayout() instanceof GBLayout)
                ((GBLayout) cont.getLayout()).setConstraints(comp, c);
        }
    }

    /** Makes the child's body again, in this container's body. */
    void recreateChild(AttributeManager child) {
        removeChildBody(child);
        child.destroy();
        child.create();
        addChildBody(child);
        validate();
    }

    protected void removeChildBody(AttributeManager child) {
        Component comp = childBody(child);
        // The component is removed only when it sits in this body, so a body already moved
        // elsewhere is left alone.
        if (comp != null && body != null && comp.getParent() == body)
            ((Container) body).remove(comp);
    }

    /**
     * Switches every ContainerShadow among the children, and their children in turn, into layout
     * mode; other children are not called.
     */
    public void layoutMode() {
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof ContainerShadow)
                ((ContainerShadow) o).layoutMode();
        }
    }

    public void previewMode() {
        for (Enumeration e = getChildList(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof ContainerShadow)
                ((ContainerShadow) o).previewMode();
        }
    }

    /**
     * The copy gets a new list, and each child is cloned and joined to the copy through add, so no
     * child is shared with the original.
     */
    public Object clone() {
        ContainerShadow c = (ContainerShadow) super.clone();
        c.children = new Vector();
        for (Enumeration e = children.elements(); e.hasMoreElements(); )
            c.add((AttributeManager) ((AttributeManager) e.nextElement()).clone());
        return c;
    }
}
