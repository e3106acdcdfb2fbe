/*
 * Maps the two scrollbar orientation names to the java.awt.Scrollbar constants and hands both
 * arrays to BaseEnum through getNames and getValues.
 */
package belvolio.jws.visual.rt.type;

/**
 * The orientation of a scrollbar.
 */
public class OrientationEnum extends BaseEnum {
    /**
     * Kept in the same order as values, so each name shares its index with its constant.
     */
    private static final String[] names = {"horizontal", "vertical"};
    private static final int[] values = {
        java.awt.Scrollbar.HORIZONTAL,
        java.awt.Scrollbar.VERTICAL};

    public OrientationEnum() {
    }

    public OrientationEnum(int value) {
        super(value);
    }

    public OrientationEnum(String name) {
        super(name);
    }

    protected String[] getNames() {
        return names;
    }

    protected int[] getValues() {
        return values;
    }
}
