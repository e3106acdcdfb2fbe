package belvolio.jws.visual.rt.type;

/**
 * An edited value that a TypeEditor cannot take.
 */
public class ApplyException extends Exception {
    /**
     * The message carries the reason the edited value was refused.
     */
    public ApplyException(String message) {
        super(message);
    }
}
