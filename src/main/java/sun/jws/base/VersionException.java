package sun.jws.base;

/**
 * Thrown to indicate that a version conflict occurred.
 */

public class VersionException extends Exception {

}
