package belvolio.jws.visual.rt.base;

import java.awt.Event;

/**
 * Holds named, typed attributes with defaults and flags, and takes part in the tree of a Root:
 * Shadows (components) and Groups (program units) are AttributeManagers.
 */
public class AttributeManager implements Cloneable {
    /** Attribute flags. */
    public static final int DEFAULT = 0;
    /**
     * Flags are single bits, so they can be OR-ed together; DEFAULT (0) sets none.
     */
    public static final int READONLY = 1;
    public static final int HIDDEN = 2;
    public static final int NONBODY = 8;
    public static final int TRANSIENT = 32;
    public static final int CONTAINER = 0x40;
    public static final int NOEDITOR = 1024;

    protected AttributeList attributes;
    protected boolean isCreated = false;
    protected boolean isInitialized = false;
    private AMContainer parent;

    public AttributeManager() {
        attributes = new AttributeList();
        // Every manager has these two; subclasses add their own after them.
        attributes.add("name", "java.lang.String", null, DEFAULT);
        attributes.add("operations", "[Lbelvolio.jws.visual.rt.type.Op;", null, DEFAULT);
    }

    //
    // Attributes
    //
    protected Attribute attribute(String key) {
        // An unknown key throws instead of giving null; call hasAttribute first when a key may be
        // missing.
        Attribute a = attributes.get(key);
        if (a == null)
            throw new VJException("Unknown attribute \"" + key + "\" of "
                                  + getClass().getName());
        return a;
    }

    public Object get(String key) {
        return attribute(key).getValue();
    }

    /** The value kept in the attribute table, whatever a body or group holds. */
    protected Object getFromTable(String key) {
        // This reads the table directly, even where a subclass overrides get.
        return attribute(key).getValue();
    }

    public void set(String key, Object value) {
        attribute(key).setValue(value);
    }

    public boolean hasAttribute(String key) {
        return attributes.contains(key);
    }

    public String getType(String key) {
        return attribute(key).getType();
    }

    public int getFlags(String key) {
        return attribute(key).getFlags();
    }

    public AttributeList getAttributeList() {
        return attributes;
    }

    public String getName() {
        return (String) get("name");
    }

    public String toString() {
        return getClass().getName() + "[" + getName() + "]";
    }

    //
    // Place in the tree
    //
    public AMContainer getParent() {
        return parent;
    }

    public void setParent(AMContainer parent) {
        this.parent = parent;
    }

    public Root getRoot() {
        AttributeManager mgr = this;
        // Each parent is cast to AttributeManager. Null comes back when no Root is above, and a
        // Root gives itself.
        while (mgr != null && !(mgr instanceof Root))
            mgr = (AttributeManager) mgr.getParent();
        return (Root) mgr;
    }

    /** The group that this manager's root belongs to. */
    public Group getGroup() {
        Root root = getRoot();
        return (root == null) ? null : root.getGroup();
    }

    //
    // Life cycle
    //
    public boolean isInitialized() { return isInitialized; }

    public void initialize() {
        isInitialized = true;
    }

    public boolean isCreated() { return isCreated; }

    public void create() {
        // Creating first initializes the manager when that has not happened yet.
        if (!isInitialized)
            initialize();
        isCreated = true;
    }

    public void destroy() {
        isCreated = false;
    }

    /** Destroys and creates again, as a change of a CONTAINER-flagged attribute needs. */
    public void recreate() {
        // A manager that was never created stays uncreated.
        if (isCreated) {
            destroy();
            create();
        }
    }

    //
    // Messages
    //
    /** Hands a message to the group, or up the tree when it is not handled. */
    public void postMessage(Message msg) {
        if (handleMessage(msg))
            return;
        Group g = getGroup();
        // A manager never hands a message it did not handle to itself.
        if (g != null && g != this)
            g.postMessage(msg);
    }

    public boolean handleMessage(Message msg) {
        if (msg.isAWT && msg.arg instanceof Event)
            return handleEvent(msg, (Event) msg.arg);
        return false;
    }

    /** Hands action and key events on to action, keyDown and keyUp. */
    public boolean handleEvent(Message msg, Event evt) {
        // Every other event id gives false here.
        if (evt.id == Event.ACTION_EVENT)
            return action(msg, evt, evt.arg);
        if (evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION)
            return keyDown(msg, evt, evt.key);
        if (evt.id == Event.KEY_RELEASE || evt.id == Event.KEY_ACTION_RELEASE)
            return keyUp(msg, evt, evt.key);
        return false;
    }

    public boolean action(Message msg, Event evt, Object what) {
        return false;
    }

    public boolean keyDown(Message msg, Event evt, int key) {
        return false;
    }

    public boolean keyUp(Message msg, Event evt, int key) {
        return false;
    }

    /** A copy with copied attributes and no place in a tree. */
    public Object clone() {
        try {
            AttributeManager mgr = (AttributeManager) super.clone();
            mgr.attributes = (AttributeList) attributes.clone();
            // The copy is neither in a tree nor created; isInitialized is kept as it is.
            mgr.parent = null;
            mgr.isCreated = false;
            return mgr;
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
    }
}
