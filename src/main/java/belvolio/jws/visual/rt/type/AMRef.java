package belvolio.jws.visual.rt.type;

import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Root;

/**
 * A reference to a manager by its name, resolved in a Root.
 */
public class AMRef implements Cloneable {
    private String name;

    public AMRef(String name) {
        this.name = name;
    }

    public AMRef(AttributeManager mgr) {
        // Only the name is kept; the reference finds whatever manager has that name when it is
        // resolved.
        this(mgr.getName());
    }

    public String getName() {
        return name;
    }

    /** The manager of that name in the root's tree, or null. */
    public AttributeManager getRef(Root root) {
        return (root == null) ? null : root.resolve(name);
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object obj) {
        // String.valueOf turns a null name into "null", so two null-named refs are equal, and so
        // are a null-named ref and one named "null".
        return (obj instanceof AMRef) && String.valueOf(name).equals(String.valueOf(((AMRef) obj).name));
    }

    public int hashCode() {
        return String.valueOf(name).hashCode();
    }
}
