package belvolio.jws.visual.rt.base;

import java.util.Enumeration;

/**
 * The design-time proxy of a component: it keeps the component's attributes, makes the
 * component (its body) in createBody and hands every attribute on to the body while it lives.
 */
public class Shadow extends AttributeManager {
    protected Object body;

    public Object getBody() {
        return body;
    }

    /** Makes the body; subclasses set the body field. */
    public void createBody() {
    }

    /** Lets the body go; called by destroy after it left the shadow table. */
    protected void destroyBody() {
        body = null;
    }

    /** Reads an attribute from the body; what a subclass doesn't know is the stored value. */
    protected Object getOnBody(String key) {
        return attribute(key).getValue();
    }

    /** Writes an attribute to the body; what a subclass doesn't know stays stored only. */
    protected void setOnBody(String key, Object value) {
    }

    public Object get(String key) {
        Attribute a = attribute(key);
        // While a body lives, its value is read. NONBODY attributes are always read from storage.
        if (body != null && !a.flagged(NONBODY))
            return getOnBody(key);
        return a.getValue();
    }

    public void set(String key, Object value) {
        Attribute a = attribute(key);
        // The value is always stored first, so it survives destroy and create.
        a.setValue(value);
        // Showing or hiding a window is no change of the design.
        if (!(a.flagged(HIDDEN) && key.equals("visible")))
            DesignerAccess.designChange(this);
        if (body != null && !a.flagged(NONBODY)) {
            // A CONTAINER attribute can't change on a live body, so the body is made again.
            if (a.flagged(CONTAINER))
                recreate();
            else
                setOnBody(key, value);
        }
    }

    public void create() {
        if (isCreated)
            return;
        if (!isInitialized)
            initialize();
        createBody();
        // The shadow table maps the body back to this shadow until destroy removes it.
        if (body != null)
            DesignerAccess.getShadowTable().put(body, this);
        isCreated = true;
        // The body takes over every attribute that has been given a value, but for those that
        // createBody reads.
        for (Enumeration e = attributes.elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            if (!a.flagged(NONBODY | CONTAINER) && a.isModified()
                && !a.getName().equals("visible"))
                setOnBody(a.getName(), a.getValue());
        }
        // postCreate runs before visibility is applied. Containers do not call applyVisible here.
        postCreate();
        if (!(this instanceof AMContainer))
            applyVisible();
    }

    /** Shows or hides the new body as "visible" says, once it is complete. */
    protected void applyVisible() {
        Attribute a = attributes.get("visible");
        if (a != null && a.isModified())
            setOnBody("visible", a.getValue());
    }

    /** Called once the body and its attributes are in place. */
    protected void postCreate() {
    }

    /** Called before the body goes. */
    protected void preDestroy() {
    }

    public void destroy() {
        if (!isCreated)
            return;
        preDestroy();
        if (body != null) {
            // The body's current values are kept for the next create.
            for (Enumeration e = attributes.elements(); e.hasMoreElements(); ) {
                Attribute a = (Attribute) e.nextElement();
                // TRANSIENT values change on the body itself, so they are copied back before the
                // body goes.
                if (a.flagged(TRANSIENT))
                    a.setValue(getOnBody(a.getName()));
            }
            DesignerAccess.getShadowTable().remove(body);
        }
        destroyBody();
        isCreated = false;
    }

    public Object clone() {
        Shadow s = (Shadow) super.clone();
        // The clone has no body of its own until it is created.
        s.body = null;
        return s;
    }
}
