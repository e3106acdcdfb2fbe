/*
 * Resolves the controller's frame as an IDEFrame and asks it for its developer context, discarding
 * the result and adding no menus itself.
 */
package sun.jws.project;

import sun.jws.base.BrowserMenuFactory;
import sun.jws.base.DocumentController;
import sun.jws.env.DocumentControllerImpl;
import sun.jws.env.IDEFrame;

public class BrowserMenuFactoryImpl extends BrowserMenuFactory {
    public BrowserMenuFactoryImpl() {
    }

    public void createBrowserMenus(DocumentController controller) {
	DocumentControllerImpl dci = (DocumentControllerImpl) controller;
	IDEFrame frame = (IDEFrame) dci.getFrame();

	frame.getDeveloperContext();
    }
}
