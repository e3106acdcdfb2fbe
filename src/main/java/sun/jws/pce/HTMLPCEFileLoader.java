/*
 * Opens an HTML document in an HTMLPCEFrame, which disables the given parent frame and sets its
 * wait cursor until the editor frame is force-closed.
 */
package sun.jws.pce;

import java.awt.Frame;

import sun.jws.base.DocumentController;
import sun.jws.html.Document;
import sun.jws.source.FilePos;
import sun.jws.source.HTMLSourceFileLoader;

public class HTMLPCEFileLoader implements HTMLSourceFileLoader {
    public void launchDocument(DocumentController dc, Document d,
	    boolean useMe, FilePos cursor, Frame parent) {
	new HTMLPCEFrame(dc, d, useMe, cursor, parent);
    }

}
