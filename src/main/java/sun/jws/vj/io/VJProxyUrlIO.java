package sun.jws.vj.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/* Streams through proxy servers; not supported, both methods always throw.
 */

class VJProxyUrlIO {

    /**
     * Always throws; callers must handle IOException rather than expect a stream.
     */
    static InputStream getInputStream(URL in) throws IOException{
	throw new IOException("VJ: No support for VJProxyUrlIO yet");
      }

    static OutputStream getOutputStream(URL out) throws IOException{
	throw new IOException("VJ: No support for VJProxyUrlIO yet");
      }
}
