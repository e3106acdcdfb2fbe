/*
 * Names the nine GridBagConstraints anchor positions for BaseEnum, pairing each name with the
 * constant at the same index. The no-argument constructor gives "center", and lookups by name or
 * value reject anything outside these nine.
 */
package belvolio.jws.visual.rt.type;

/**
 * The anchor of a component in its grid cell.
 */
public class AnchorEnum extends BaseEnum {
    /**
     * The two arrays must stay the same length and in the same order, since BaseEnum pairs them by
     * index.
     */
    private static final String[] names = {"center", "north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
    private static final int[] values = {
        java.awt.GridBagConstraints.CENTER,
        java.awt.GridBagConstraints.NORTH,
        java.awt.GridBagConstraints.NORTHEAST,
        java.awt.GridBagConstraints.EAST,
        java.awt.GridBagConstraints.SOUTHEAST,
        java.awt.GridBagConstraints.SOUTH,
        java.awt.GridBagConstraints.SOUTHWEST,
        java.awt.GridBagConstraints.WEST,
        java.awt.GridBagConstraints.NORTHWEST};

    public AnchorEnum() {
    }

    public AnchorEnum(int value) {
        super(value);
    }

    public AnchorEnum(String name) {
        super(name);
    }

    protected String[] getNames() {
        return names;
    }

    protected int[] getValues() {
        return values;
    }
}
