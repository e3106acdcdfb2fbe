package belvolio.jws.visual.designer.loader.simpleresource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import belvolio.jws.visual.designer.loader.VJClassLoader;

/**
 * Connection to a resource that a VJClassLoader holds from a jar archive. The URL's file is
 * "/SIMPLE&lt;cookie&gt;/+/&lt;name&gt;" as VJClassLoader builds it.
 */
class SimpleResourceConnection extends URLConnection {
    private String cookie;
    private String name;

    SimpleResourceConnection(URL url) throws IOException {
	super(url);
	// VJClassLoader builds the file with a leading "/". Dropping it lets the prefix test and the
	// cookie's start offset line up.
	String file = url.getFile();
	if (file.startsWith("/"))
	    file = file.substring(1);
	int sep = file.indexOf("/+/");
	if (!file.startsWith(VJClassLoader.urlPrefix) || sep < 0)
	    throw new MalformedURLException(url.toString());
	// The cookie runs from the end of the prefix to the first "/+/". The name is everything after
	// that separator (3 characters), so the name may itself contain "/+/".
	cookie = file.substring(VJClassLoader.urlPrefix.length(), sep);
	name = file.substring(sep + 3);
    }

    public void connect() throws IOException {
	// Only marks the connection as connected. The loader lookup runs again on every getContent and
	// getInputStream call.
	connected = true;
    }

    /**
     * The resource as VJClassLoader gives it: an image source for an image, an audio clip for
     * a sound, else an input stream.
     */
    public Object getContent() throws IOException {
	connect();
	// A null from the loader is reported as FileNotFoundException.
	Object o = VJClassLoader.getLocalResource(cookie, name);
	if (o == null)
	    throw new FileNotFoundException(url.toString());
	return o;
    }

    public InputStream getInputStream() throws IOException {
	connect();
	InputStream is = VJClassLoader.getLocalResourceAsStream(cookie, name);
	if (is == null)
	    throw new FileNotFoundException(url.toString());
	return is;
    }

    public String getContentType() {
	return guessContentTypeFromName(name);
    }
}
