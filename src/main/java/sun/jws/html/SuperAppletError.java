package sun.jws.html;

/**
 * This class defines an error instance
 */
class SuperAppletError extends Exception {

    /**
     * Thrown by register when the requested name is already taken.
     */
    public SuperAppletError() {
    }

    /**
     * initializes the object to its error, with a detail message
     * @param detail the detail message
     */
    public SuperAppletError(String detail) {
	super(detail);
    }
}
