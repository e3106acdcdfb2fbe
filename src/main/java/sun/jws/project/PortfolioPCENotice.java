package sun.jws.project;

import sun.jws.base.PCENotice;
import sun.jws.base.Session;

/**
 * This class implements PCENotice and registers it in the PCERegistry
 * to receive messages from the configuration engine
 */
public class PortfolioPCENotice implements PCENotice {
    PortfolioReceiver receiver;

    
    public PortfolioPCENotice(PortfolioReceiver receiver) {
	super();
	
	this.receiver = receiver;
	Session.getPCERegistry().register(this);
    }
    
    
    /**
     * This method receives messages from the PCERegistry
     */
    public void pceNoticeEvent(int action, String javaURL) {
	// Notices that arrive before the project manager exists are dropped, not queued.
	if (receiver.projectManager == null) return;
	
	switch (action) {
	// Only code 1 is handled, and a null URL is ignored.
	case CURRENT_FILE:
	    current(javaURL);
	    break;
	}
    }
    
    
    /**
     * Sets the current file in the project manager
     * @param javaURL The file to make current
     */
    void current(String javaURL) {
	ProjectManager pm = receiver.projectManager;
	if (javaURL != null) {
	    pm.changeFileItem(javaURL);
	}
    }	
}
