/*
 * Abstract factory that yields document controllers of several kinds, most from a location string
 * or a parameter object, plus a help browser frame.
 */
package sun.jws.base;

import java.awt.Frame;

public abstract class DCFactory
{

	public abstract DocumentController createDocumentController( String where );
	public abstract DocumentController createIDEDocumentController();
	public abstract DocumentController createDocumentController( Object param );
	public abstract DocumentController createDocumentEditController( String where );
	public abstract DocumentController createDebugeeDocumentController( String where );
	public abstract Frame createHelpBrowser();

}
