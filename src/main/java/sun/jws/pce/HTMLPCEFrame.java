package sun.jws.pce;

import java.awt.Event;
import java.awt.Frame;

import sun.jws.base.DocumentController;
import sun.jws.html.Document;
import sun.jws.source.FilePos;

/**
 * This is the separate frame, modified to disable the parent frame and
 * set the parent's cursor to be the WAIT_CURSOR.  On "force.close" we
 * re-enable the parent frame and restore the parent's cursor to the
 * DEFAULT_CURSOR.
 *
 */
class HTMLPCEFrame extends PCEFrame {
    Frame parentFrame;

    public HTMLPCEFrame(DocumentController dc, Document d, boolean useMe, FilePos cursor, Frame parent)
    {
	// The parent is disabled only after the frame is built by the superclass.
	super(dc, d, useMe, cursor);

	parentFrame = parent;
	// The parent stays disabled with a wait cursor until "force.close" reaches action().
	parentFrame.disable();
	parentFrame.setCursor(Frame.WAIT_CURSOR);
    }

    /**
     * Whichever frame is set last is the one re-enabled on "force.close".
     */
    public void setParentFrame(Frame frame) {
	parentFrame = frame;
    }

    public boolean handleEvent(Event evt) {
	switch(evt.id) {
	case Event.WINDOW_DESTROY:
	    // A window close becomes a "jws.pce.close" command, so the parent is restored only if that
	    // leads to "force.close".
	    return action("jws.pce.close", evt);
	default:
	    return super.handleEvent(evt);
	} // end switch
    }

    public boolean action(String cmd, Event evt) {
	// The parent is restored before the superclass handles the close, and only for "force.close".
	if (cmd.equals("force.close")) {
	    parentFrame.enable();
	    parentFrame.setCursor(Frame.DEFAULT_CURSOR);
	}
	return super.action(cmd, evt);
    }
} // end class HTMLPCEFrame
