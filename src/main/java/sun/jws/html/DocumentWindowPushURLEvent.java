/*
 * Queued request holding a URL string, a top offset, a target name, template data and a source
 * window. When fired, it passes all of them to asynchPushURL on the DocumentWindowQueue's target.
 */
package sun.jws.html;

import sun.jws.util.TagProperties;
import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowPushURLEvent extends ThreadedQueueEvent {
    String urlString = null;
    int top;
    String targetName = null;
    TagProperties templateData = null;
    DocumentWindow sourceDocwin = null;

    protected
    DocumentWindowPushURLEvent(String urlStr, int t, String ta, TagProperties td, DocumentWindow sd) {
	urlString = urlStr;
	top = t;
	targetName = ta;
	templateData = td;
	// Stores a clone instead of the caller's object; a null value stays null.
	if (templateData != null)
	    templateData = (TagProperties)(templateData.clone());
	sourceDocwin = sd;
    }
    /**
     * The cast means this event must be fired from a DocumentWindowQueue.
     */
    public void fire(ThreadedQueue queue) {
	((DocumentWindowQueue)queue).target.asynchPushURL(urlString, top, targetName, templateData, sourceDocwin);
    }
}
