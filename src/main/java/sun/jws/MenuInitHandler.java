/*
 * Handles jws.menuinit.setup, which Main registers under the jws.menuinit. prefix. It builds
 * browser menus for the DocumentController in the event target, then initialises its master
 * portfolios; other commands return false.
 */
package sun.jws;

import java.awt.Event;

import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.project.BrowserMenuFactoryImpl;

class 
MenuInitHandler implements DeveloperDispatch 
{
    
    public boolean 
    action(String cmd, Event evt)
    {
	if (cmd.equals("jws.menuinit.setup")) {
			DocumentController dc = (DocumentController) evt.target;
			BrowserMenuFactoryImpl x = new BrowserMenuFactoryImpl();
			x.createBrowserMenus(dc);
			dc.initMasterPortfolios();
	    return true;
	} // end if 
	return false; 
    } // end action 

} // end MenuInitHandler declaration
