package belvolio.jws.visual.rt.base;

/**
 * A non-visual group: a unit of a program that has no window of its own.
 */
public class NVGroup extends Group {
    /**
     * The root of a non-visual group is a plain Root bound to this group.
     */
    protected Root initRoot() {
        return new Root(this);
    }
}
