/*
 * Handles dev URLs: parsing keeps everything after the scheme as the file, and opening a
 * connection only prints a localized notice and returns null.
 */
package sun.net.www.protocol.dev;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import sun.jpro.i18n.I18N;

public class Handler extends URLStreamHandler {

    public synchronized URLConnection openConnection(URL u) {
	System.out.println(I18N.getMsg("sun.net.www.protocol.dev.Handler.[Using__DEV__protocol__.0"));
	return null;
    }

    protected void parseURL(URL u, String spec, int start, int limit) {
	setURL(u, u.getProtocol(), null, 0, spec.substring(start), null);
    }

    protected String toExternalForm(URL u) {
	return u.getProtocol() + ":" + u.getFile();
    }
}
