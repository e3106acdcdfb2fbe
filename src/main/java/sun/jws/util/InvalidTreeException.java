package sun.jws.util;

/**
 * Checked exception carrying only a message string.
 */
public class InvalidTreeException extends Exception {

    /**
     *	Create a new exception with a message string
     */
    public InvalidTreeException(String s) {
	super(s);
    }
}
