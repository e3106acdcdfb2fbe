package sun.jws.project;

import sun.jws.base.LauncherNotifier;
import sun.jws.env.IDEFrame;

/* 
 * A notifier that 'knows' how to restore the ui after an running app
 * has exited.
 */

class RunExitNotifier implements LauncherNotifier {
        
    private IDEFrame frame;
    
    public RunExitNotifier(IDEFrame f) {
	frame = f;
    }
    
    /* Run has completed */
    
    public void notify(Exception e, int exitCode, boolean normal) {
	// The UI is restored only on a normal exit; an abnormal end leaves runDone to the caller.
	if (normal == true) {
	    frame.runDone();
	}
    }
}
