package sun.jws.awt;

/** Defines constants used by JWS dialogs and components.
 */
public interface ErrorConstants {

	/*- Constants ----------------------------------------------------------*/
	/** Dialog type numeric enumeration. */
	public static final int ERROR_DIALOG = 0, WARNING_DIALOG = 1, MESSAGE_DIALOG = 2;
}
