package belvolio.jws.visual.rt.type;

/**
 * A double that a method hands back through its argument.
 */
public class DoubleHolder {
    /**
     * Set by the called method; the caller reads it once the call returns.
     */
    public double value;
}
