package belvolio.jws.visual.rt.base;

/**
 * A runtime failure of the GUI runtime.
 */
public class VJException extends RuntimeException {
    /**
     * Unchecked, so methods such as createBody needn't declare it.
     */
    public VJException(String message) {
        super(message);
    }
}
