/*
 * Extends a saved document window state with a history of frame navigations made while that page
 * was current. Each frame step keeps the states before and after; currentFrameEntry points at the
 * last step applied, and -1 means none. backFrame and forwardFrame walk these steps and ask
 * History to restore the matching state.
 */
package sun.jws.env;

import sun.jws.html.DocumentWindowState;
import sun.jws.util.FastVector;

public class HistoryEntry extends DocumentWindowState
  implements Cloneable {
    FastVector frameHistory;
    /**
     * With steps s0 and s1 and this at 1, backFrame restores s1.prevState and leaves 0, then
     * s0.prevState and leaves -1, where canBack turns false.
     */
    int currentFrameEntry = -1;

    
    protected HistoryEntry(DocumentWindowState state) {
	super(state);
    }

    protected HistoryEntry(HistoryEntry that) {
	// Only the superclass state is copied; frameHistory starts null and currentFrameEntry at -1 in
	// the copy.
	super(that);
    }

    public Object clone() {
	return new HistoryEntry(this);
    }

    protected String getTitle() {
	String title = super.getDocumentTitle();
	if (title == null) {
	    title = super.getURLStr();
	}
	return title;
    }

    protected void truncateFrameHistory() {
	if (frameHistory != null) {
	    // Drops steps after the current one; at -1 the list becomes empty.
	    frameHistory.setSize(currentFrameEntry+1);
	}
    }

    protected void appendFrameState(DocumentWindowState prevState,
				    DocumentWindowState newState) {
	if (frameHistory == null) {
	    frameHistory = new FastVector();
	}
	truncateFrameHistory();
	frameHistory.addElement(new HistoryFrameEntry(prevState, newState));
	// The newly added step becomes the current one, so forward is no longer possible.
	currentFrameEntry = frameHistory.size()-1;
    }


    protected boolean backFrame(History history) {
	if (currentFrameEntry >= 0) {
	    HistoryFrameEntry e = (HistoryFrameEntry)
		frameHistory.elementAt(currentFrameEntry);
	    currentFrameEntry--;
	    history.gotoEntry(e.prevState);
	    return true;
	}
	return false;
    }

    protected boolean forwardFrame(History history) {
	if (frameHistory != null &&
	    currentFrameEntry < frameHistory.size()-1) {
	    // Moves the index first, then restores that step's newState, mirroring backFrame, which
	    // restores first and then steps back.
	    currentFrameEntry++;
	    HistoryFrameEntry e = (HistoryFrameEntry)
		frameHistory.elementAt(currentFrameEntry);
	    history.gotoEntry(e.newState);
	    return true;
	}
	return false;
    }

    protected boolean canBack() {
	if (currentFrameEntry < 0) {
	    return false;
	}
	return true;
    }

    protected boolean canForward() {
	if (frameHistory != null &&
	    currentFrameEntry < frameHistory.size()-1) {
	    return true;
	}
	return false;
    }

}
