package sun.jws.project;

import sun.jws.base.DocumentController;
import sun.jws.base.PortfolioNotice;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;

/**
 * This class implements PortfolioNotice and registers it in the
 * PortfolioRegistry to receive messages relating to the ProjectList
 * being modified.
 */
public class PortfolioPortfolioNotice implements PortfolioNotice {
    /**
     * This field is never set in the shown code.
     */
    DocumentController controller;
    PortfolioReceiver receiver;
    

    public PortfolioPortfolioNotice(PortfolioReceiver receiver) {
	super();
	
	this.receiver = receiver;
	Session.getPortfolioRegistry().register(this);
    }


    /**
     * Receives dispatched messages from the PortfolioRegistry
     */
    public void portfolioNoticeEvent(int action, ProjectList portfolio) {
	// Notices are dropped while there is no project manager; only codes 1 (add) and 3 (make
	// current) are handled.
	if (receiver.projectManager == null) return;

	switch (action) {
    	case ADD_PORTFOLIO:
    	    add(portfolio);
    	    break;
    	case CURRENT_PORTFOLIO:
    	    current(portfolio);
    	    break;
	}
    }
    
    
    /**
     * Adds a new portfolio to the selector
     * @param portfolio The ProjectList to add to the selector
     */
    void add(ProjectList portfolio) {
	ProjectManager pm = receiver.projectManager;
	if (portfolio != null)
	    pm.addPortfolioItem(portfolio);
    }


    /**
     * Sets a portfolio active in the selector
     * @param portfolio The ProjectList to set active
     */
    void current(ProjectList portfolio) {
	ProjectManager pm = receiver.projectManager;
	if (portfolio != null)
	    pm.changePortfolioItem(portfolio);
    }
}
