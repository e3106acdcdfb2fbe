package sun.jws.vj.loader.simpleresource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handler class for simpleresource:URLs
 **/
public class Handler extends URLStreamHandler {


    /**
     * Open a connection to u.
     **/
    public URLConnection openConnection(URL u) throws IOException {
	// Every URL gets a fresh connection object, so no state is shared between connections opened
	// by this handler.
	return new SimpleResourceConnection(u);
    }
}
