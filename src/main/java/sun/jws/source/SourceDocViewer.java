/*
 * Observer subtype that adds no methods of its own.
 */
package sun.jws.source;

import java.util.Observer;

public interface SourceDocViewer extends Observer {

}
