/*
 * Callback that is handed a document to open, with its owner, position and parent frame.
 */
package sun.jws.source;

import java.awt.Frame;

import sun.jws.base.DocumentController;
import sun.jws.html.Document;

public interface HTMLSourceFileLoader {

    void launchDocument(DocumentController owner,Document doc,boolean generated,FilePos pos,Frame parentFrame);

}
