/*
 * Maps the five border relief names to the Util relief constants, handing both arrays to BaseEnum
 * through getNames and getValues.
 */
package belvolio.jws.visual.rt.type;

/**
 * The relief of a border (see Util).
 */
public class ReliefEnum extends BaseEnum {
    /**
     * Kept in the same order as values, so each name and its Util constant share an index.
     */
    private static final String[] names = {"flat", "raised", "sunken", "ridge", "groove"};
    private static final int[] values = {
        belvolio.jws.visual.rt.base.Util.FLAT,
        belvolio.jws.visual.rt.base.Util.RAISED,
        belvolio.jws.visual.rt.base.Util.SUNKEN,
        belvolio.jws.visual.rt.base.Util.RIDGE,
        belvolio.jws.visual.rt.base.Util.GROOVE};

    public ReliefEnum() {
    }

    public ReliefEnum(int value) {
        super(value);
    }

    public ReliefEnum(String name) {
        super(name);
    }

    protected String[] getNames() {
        return names;
    }

    protected int[] getValues() {
        return values;
    }
}
