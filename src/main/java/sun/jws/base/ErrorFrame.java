/*
 * Target for error messages, delivered as text through showError.
 */
package sun.jws.base;

public interface ErrorFrame
{
	public void showError( String message );
}
