package sun.jws.html;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * This class defines the interface used by document sources.<p>
 *
 * @see DocumentWindow
 */

public interface DocumentSource {

/**
 * Returns a Reader associated with this source, using the given encoding.
 * The implementation should return a clean reader; in particular,
 * line terminators should be converted.
 *
 * @param enc the character encoding to use
 * @return a reader associated with this source
 */

  Reader openDocumentSource(String enc) throws UnknownServiceException, 
                                               UnknownHostException, 
                                               FileNotFoundException, 
                                               MalformedURLException, 
                                               IOException;

/**
 * Returns a Reader associated with this source. Clients are not required
 * to provide an encoding. The implementation should return a clean reader; 
 * in particular, line terminators should be converted.
 *
 * @return a reader associated with this source
 */

  Reader openDocumentSource() throws UnknownServiceException, 
                                     UnknownHostException, 
                                     FileNotFoundException, 
                                     MalformedURLException, 
                                     IOException;

/**
 * Returns the URL associated with this source.
 *
 * @return the URL
 */

  URL getURL();
  
}  // DocumentSource
