package belvolio.jws.visual.rt.base;

import java.util.Enumeration;

/**
 * An AttributeManager that holds child managers.
 */
public interface AMContainer {
    /**
     * Adds, removes and lists the child managers.
     */
    public void add(AttributeManager child);
    public void remove(AttributeManager child);
    public Enumeration getChildList();
}
