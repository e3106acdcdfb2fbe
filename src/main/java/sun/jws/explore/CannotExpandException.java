package sun.jws.explore;

/** 
 * This exception is thrown when an explorable can not answer doesExpand()
 * or can not expand(). 
 */
public class CannotExpandException extends Exception {
    /** construct with the given explanation */
    CannotExpandException(String explanation) {
	// The explanation becomes the exception message shown to the user.
	super(explanation);
    }
}
