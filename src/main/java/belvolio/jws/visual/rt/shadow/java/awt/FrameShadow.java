/*
 * Makes a top-level frame, or the designer's layout window when in the designer's tree, and maps
 * the title and icon onto it. A MenuBarShadow child is not put in as a component: it becomes the
 * frame's menu bar and is recorded in the "menubar" attribute. Other children and keys go through
 * WindowShadow and ContainerShadow.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;

import belvolio.jws.visual.rt.awt.RootFrame;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.type.ImageRef;

/**
 * The shadow of a Frame: title, icon, and the menu bar that is its MenuBarShadow child. In the
 * designer's tree the frame is the designer's layout window.
 */
public class FrameShadow extends WindowShadow {
    public FrameShadow() {
        attributes.add("title", "java.lang.String", "", 0);
        attributes.add("icon", "belvolio.jws.visual.rt.type.ImageRef", null, 0);
        attributes.add("menubar", "belvolio.jws.visual.rt.shadow.java.awt.MenuBarShadow", null,
                       HIDDEN | NONBODY);
    }

    public void createBody() {
        if (inDesignerRoot())
            body = newDesignerObject("belvolio.jws.visual.designer.layout.VJLayout");
        // A RootFrame is made whenever no designer object was made, whether or not the shadow is
        // in the designer's tree.
        if (body == null)
            body = new RootFrame();
    }

    protected Object getOnBody(String key) {
        if (key.equals("title"))
            return ((Frame) body).getTitle();
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        Frame f = (Frame) body;
        if (key.equals("title"))
            f.setTitle((String) value);
        else if (key.equals("icon")) {
            // A null icon clears the frame's icon; otherwise the image reference is loaded against
            // this frame and the group's applet, or a null applet when there is no group.
            Image img = (value == null) ? null
                : ((ImageRef) value).getImage(f, getGroup() == null ? null
                                              : getGroup().getApplet());
            f.setIconImage(img);
        } else
            super.setOnBody(key, value);
    }

    public void add(AttributeManager child) {
        super.add(child);
        // super.add has already attached the menu bar through addChildBody; this records which
        // child it is.
        if (child instanceof MenuBarShadow)
            attribute("menubar").setValue(child);
    }

    public void remove(AttributeManager child) {
        super.remove(child);
        if (child == attribute("menubar").getValue())
            attribute("menubar").setValue(null);
    }

    protected void addChildBody(AttributeManager child) {
        // A MenuBar is no Component, so it is set as the frame's menu bar instead of being added
        // to the frame's body.
        if (child instanceof MenuBarShadow) {
            ((Frame) body).setMenuBar((MenuBar) ((MenuBarShadow) child).getBody());
            return;
        }
        super.addChildBody(child);
    }

    protected void removeChildBody(AttributeManager child) {
        if (child instanceof MenuBarShadow) {
            ((Frame) body).setMenuBar(null);
            return;
        }
        super.removeChildBody(child);
    }
}
