package sun.jws.project;

import sun.jws.base.DebuggerNotice;
import sun.jws.base.Session;

/**
 * This class receives debugger notices and passes the debugging
 * state on to the project manager
 */
public class PortfolioDebuggerNotice implements DebuggerNotice {
    PortfolioReceiver receiver;

    
    public PortfolioDebuggerNotice(PortfolioReceiver receiver) {
	this.receiver = receiver;
	Session.getDebuggerRegistry().register(this);
    }
    
    
    /**
     * Codes 1 and 2 turn debugging on and off; other codes are ignored, as are all notices before
     * the project manager exists.
     */
    public void debuggerNoticeEvent(int action) {
	ProjectManager projectManager = receiver.projectManager;	
	if (projectManager == null) return;
	
	switch (action) {
	case START_DEBUG:
	    projectManager.setDebugging(true);
	    break;
	case STOP_DEBUG:
	    projectManager.setDebugging(false);
	    break;
	}
    }
}
