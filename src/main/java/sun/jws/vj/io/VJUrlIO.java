package sun.jws.vj.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/* FileOrUrl - Class to create opened input/output streams from urls
 */

class VJUrlIO {

    /**
     * Opens a fresh connection each call; the caller must close the returned stream.
     */
    static InputStream getInputStream(URL in) throws IOException{
	return in.openStream();
      }

    /* Writing to urls is not supported */
    static OutputStream getOutputStream(URL out) throws IOException{
	// Always throws, so any url destination is read-only.
	throw new IOException("VJ: Writing to URL is not possible");
      }
}
