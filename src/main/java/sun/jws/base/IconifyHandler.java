package sun.jws.base;

/**
 * An Observer must implement this interface to be registered and allow an Iconify and
 * Deiconify to be dispatched to them with a parameter identifying the Iconified document.
 *
 */
public interface IconifyHandler {

	/**
	 * Responds to a document being Iconified
     *
     * @param dc The document controller
	 */
	public void onIconify(DocumentController dc);

	/**
	 * Responds to a document being Deiconified
     *
     * @param dc The document controller
	 */

	public void onDeiconify(DocumentController dc);
}
