package sun.jws.profile;

/* Signaled when a monitor data file does not have the right format */

class ProfileFormatException extends Exception {

    /**
     * Thrown when a monitor data file has the wrong format.
     */
    ProfileFormatException() {
	super();
    }

    ProfileFormatException(String s) {
	super(s);
    }
}
