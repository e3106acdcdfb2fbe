package belvolio.jws.visual.rt.type;

/**
 * Text that could not be read: a .gui file, an attribute value, a template.
 */
public class ParseException extends RuntimeException {
    /**
     * Unchecked, so parse methods need not declare it.
     */
    public ParseException(String message) {
        super(message);
    }
}
