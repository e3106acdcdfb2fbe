/*
 * Names the three AWT Label alignments, with names and values paired by index, so "center" maps to
 * Label.CENTER. The no-argument constructor gives "left".
 */
package belvolio.jws.visual.rt.type;

/**
 * The alignment of a label's text.
 */
public class AlignmentEnum extends BaseEnum {
    private static final String[] names = {"left", "center", "right"};
    private static final int[] values = {
        java.awt.Label.LEFT,
        java.awt.Label.CENTER,
        java.awt.Label.RIGHT};

    public AlignmentEnum() {
    }

    public AlignmentEnum(int value) {
        super(value);
    }

    public AlignmentEnum(String name) {
        super(name);
    }

    protected String[] getNames() {
        return names;
    }

    protected int[] getValues() {
        return values;
    }
}
