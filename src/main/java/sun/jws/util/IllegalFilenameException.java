package sun.jws.util;

/**
 * Checked exception carrying only a message string.
 */
public class IllegalFilenameException extends Exception {

    /**
     *	Create a new exception with a message string
     */
    public IllegalFilenameException(String s) {
	super(s);
    }
}
