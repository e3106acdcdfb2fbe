/*
 * Queued request to write the window's document to a file. It carries the file name and a
 * save-image-applet flag, both passed unchanged to asynchWriteDocument when fired.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowWriteDocumentEvent extends ThreadedQueueEvent
{
    String fileName;
    boolean saveImageApplet;

    DocumentWindowWriteDocumentEvent(String fileName, boolean saveImageApplet) {
	this.fileName = fileName;
        this.saveImageApplet = saveImageApplet;
    }

    /**
     * Produces, e.g., DocumentWindowWriteDocumentEvent[<out.html>,true].
     */
    public String toString() {
	return("DocumentWindowWriteDocumentEvent[<" + 
	    fileName + ">," + saveImageApplet + "]");
    }

    public void fire(ThreadedQueue queue) {
	((DocumentWindowQueue)queue).target.asynchWriteDocument(fileName, saveImageApplet);
    }
}
