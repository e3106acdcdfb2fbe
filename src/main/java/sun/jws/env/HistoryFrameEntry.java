package sun.jws.env;

import sun.jws.html.DocumentWindowState;

/**
 * Records one frame navigation as its state before and its state after.
 */
class HistoryFrameEntry {
    DocumentWindowState prevState;
    DocumentWindowState newState;

    HistoryFrameEntry(DocumentWindowState prevState,
		      DocumentWindowState newState) {
	this.prevState = prevState;
	this.newState = newState;
    }
}
