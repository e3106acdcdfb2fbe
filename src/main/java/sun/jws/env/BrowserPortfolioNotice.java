/*
 * Registers itself with the session's portfolio registry when constructed and keeps the IDE frame
 * and controller. Its portfolio callback returns without acting on any change.
 */
package sun.jws.env;

import sun.jws.base.DocumentController;
import sun.jws.base.PortfolioNotice;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;

public class BrowserPortfolioNotice implements PortfolioNotice {
    IDEFrame frame;
    DocumentController controller;
    
    public BrowserPortfolioNotice(IDEFrame frame, DocumentController dc) {
	this.frame = frame;
	this.controller = dc;
	Session.getPortfolioRegistry().register(this);
    }

    // no portfolio changes are acted on here
    public void portfolioNoticeEvent(int action, ProjectList portfolio){
	switch (action) {
	default:
	    return;
	}
    }
}
