/*
 * Supplies a URL stream handler that opens every URL of its protocol as a
 * SimpleResourceConnection.
 */
package belvolio.jws.visual.designer.loader.simpleresource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
	public URLConnection openConnection(URL u) throws IOException{
		return new SimpleResourceConnection(u);
	}
}
