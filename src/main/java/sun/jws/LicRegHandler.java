/*
 * Handles two commands: jws.lic.show opens a new License window, and jws.lic.regis.show opens the
 * registration dialog on the frame that sent the event. Other commands return false.
 */
package sun.jws;

import java.awt.Event;

import sun.jws.base.DeveloperDispatch;
import sun.jws.env.BasicFrame;

class LicRegHandler implements DeveloperDispatch {
   public boolean action(String cmd, Event evt)
    {
	
    	if (cmd.equals("jws.lic.show"))
	    {
		BasicFrame b = (BasicFrame) evt.target;
		License lic = new License(null, true);
		lic.show();
		return true;
	    }
	else if (cmd.equals("jws.lic.regis.show"))
	    {
		BasicFrame b = (BasicFrame) evt.target;
		RegistrationDialog.show(b,null);
		return true;
	    }
	return false;
    }
}
