/*
 * Wraps an AWT Component for the attribute system: the constructor declares its layout,
 * visibility, enabling, colour and font attributes, and getOnBody and setOnBody map the
 * body-backed ones onto the Component. Grid placement is one GBConstraints value whose anchor and
 * insets are mirrored as attributes of their own, and set keeps the three in step and hands each
 * new value to the layout of the body's parent. recreate and preDestroy tie the body's life to its
 * parent container.
 */
package belvolio.jws.visual.rt.shadow.java.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.base.Shadow;
import belvolio.jws.visual.rt.type.AnchorEnum;

/**
 * The shadow of an AWT Component: its place in the parent's grid (GBConstraints, with anchor
 * and insets as attributes of their own), visibility, enabling, colours and font.
 */
public class ComponentShadow extends Shadow {
    /** A component in a made container gets its new body in the container's body. */
    public void recreate() {
        // When both this shadow and its ContainerShadow parent are made, the parent rebuilds the
        // child in place, taking the old body out of its own body and putting the new one in;
        // otherwise the superclass recreate runs.
        Object p = getParent();
        if (isCreated && p instanceof ContainerShadow && ((ContainerShadow) p).isCreated())
            ((ContainerShadow) p).recreateChild(this);
        else
            super.recreate();
    }

    public ComponentShadow() {
        attributes.add("GBConstraints", "belvolio.jws.visual.rt.awt.GBConstraints",
                       new GBConstraints(), HIDDEN | NONBODY);
        // The value gets a constraints object of its own, separate from the instance passed as the
        // default.
        attributes.get("GBConstraints").setValue(new GBConstraints());
        attributes.add("anchor", "belvolio.jws.visual.rt.type.AnchorEnum", new AnchorEnum(),
                       NONBODY);
        attributes.add("insets", "java.awt.Insets", new Insets(0, 0, 0, 0), NONBODY);
        attributes.add("layoutName", "java.lang.String", null, NONBODY);
        attributes.add("visible", "java.lang.Boolean", Boolean.TRUE, 0);
        attributes.add("enabled", "java.lang.Boolean", Boolean.TRUE, 0);
        attributes.add("foreground", "java.awt.Color", null, 0);
        attributes.add("background", "java.awt.Color", null, 0);
        attributes.add("font", "java.awt.Font", null, 0);
    }

    public Object get(String key) {
        // Callers get a copy, so editing the returned constraints changes nothing until it is
        // handed back through set.
        if (key.equals("GBConstraints"))
            return ((GBConstraints) super.get(key)).clone();
        return super.get(key);
    }

    public void set(String key, Object value) {
        // Anchor or insets is stored, then copied into a copy of the constraints that goes back
        // through set into the GBConstraints branch. For example, set("insets", new Insets(2, 2,
        // 2, 2)) stores the insets, copies them into the constraints, and that branch stores a
        // further copy and passes it to the parent's layout.
        if (key.equals("anchor") || key.equals("insets")) {
            super.set(key, value);
            GBConstraints c = (GBConstraints) get("GBConstraints");
            if (key.equals("anchor"))
                c.anchor = ((AnchorEnum) value).intValue();
            else
                c.insets = (Insets) ((Insets) value).clone();
            set("GBConstraints", c);
        } else if (key.equals("GBConstraints")) {
            // The stored constraints are a copy of the caller's object; anchor and insets are
            // refreshed with setValue rather than set, so this branch does not call back into the
            // branch above.
            GBConstraints c = (GBConstraints) ((GBConstraints) value).clone();
            super.set(key, c);
            attribute("anchor").setValue(new AnchorEnum(c.anchor));
            attribute("insets").setValue(c.insets);
            updateConstraints(c);
        } else {
            super.set(key, value);
        }
    }

    /** Hands the constraints to the layout of the parent's body. */
    private void updateConstraints(GBConstraints c) {
        // Only a body inside a container with a GBPanel or a GBLayout takes the constraints; with
        // no body, no parent or any other layout the call ends here, before the parent is laid out
        // again.
        if (!(body instanceof Component))
            return;
        Container p = ((Component) body).getParent();
        if (p instanceof GBPanel) {
            ((GBPanel) p).setConstraints((Component) body, c);
            // The designer's layout builder lays its panel out itself, once its change is complete.
            if (((GBPanel) p).getGBContainer() != null)
                return;
        } else if (p != null && p.getLayout() instanceof GBLayout)
            ((GBLayout) p.getLayout()).setConstraints((Component) body, c);
        else
            return;
        p.invalidate();
        p.validate();
    }

    /** A destroyed component leaves its container. */
    protected void preDestroy() {
        if (body instanceof Component && ((Component) body).getParent() != null)
            ((Component) body).getParent().remove((Component) body);
    }

    protected Object getOnBody(String key) {
        Component comp = (Component) body;
        if (key.equals("visible"))
            return comp.isVisible() ? Boolean.TRUE : Boolean.FALSE;
        if (key.equals("enabled"))
            return comp.isEnabled() ? Boolean.TRUE : Boolean.FALSE;
        return super.getOnBody(key);
    }

    protected void setOnBody(String key, Object value) {
        Component comp = (Component) body;
        // Showing or hiding changes what the parent has to lay out, so the parent is validated
        // after the change.
        if (key.equals("visible")) {
            comp.setVisible(Boolean.TRUE.equals(value));
            if (comp.getParent() != null)
                comp.getParent().validate();
        } else if (key.equals("enabled"))
            comp.setEnabled(Boolean.TRUE.equals(value));
        else if (key.equals("foreground"))
            comp.setForeground((Color) value);
        else if (key.equals("background"))
            comp.setBackground((Color) value);
        else if (key.equals("font"))
            comp.setFont((Font) value);
        else
            super.setOnBody(key, value);
    }

    /**
     * show and hide go through set, so they take the same path as any other write of "visible".
     */
    public void show() {
        set("visible", Boolean.TRUE);
    }

    public void hide() {
        set("visible", Boolean.FALSE);
    }

    public void invalidate() {
        if (body instanceof Component)
            ((Component) body).invalidate();
    }

    public void validate() {
        if (body instanceof Component)
            ((Component) body).validate();
    }
}
