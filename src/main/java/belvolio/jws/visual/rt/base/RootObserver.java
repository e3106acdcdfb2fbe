package belvolio.jws.visual.rt.base;

/**
 * Told of the changes to the top-level children of a Root.
 */
public interface RootObserver {
    public void add(AttributeManager mgr);
    public void remove(AttributeManager mgr);
    public void select(AttributeManager mgr);
    public void clear();
}
