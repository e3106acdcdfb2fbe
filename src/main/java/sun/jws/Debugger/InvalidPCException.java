package sun.jws.Debugger;

/**
 * This exception is thrown when the pc is not at the start of a line.
 */

class InvalidPCException extends Exception {

	/**
	 * Constructs an InvalidPCException
	 */

	public InvalidPCException() {
		// Thrown when the pc is not at the start of a line.
		super();
	}

	/**
	 * Constructs an InvalidPCException with s as
	 * the message.
	 */
	public InvalidPCException(String s) {
		super(s);
	}
}
