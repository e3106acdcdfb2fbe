/*
 * Opens jdoc URLs by returning a new JDocURLConnection, which locates the file only on connect.
 */
package sun.net.www.protocol.jdoc;

import java.net.URL;

/**
 * Open an jdoc URL connection.
 */
public class Handler extends java.net.URLStreamHandler {
    public synchronized java.net.URLConnection openConnection(URL u)
	 throws java.io.IOException
    {
	return new JDocURLConnection(u);
    }
}
