/*
 * A ViewerFrame with no document controller and a label in place of a toolbar; its menus are
 * initialised last.
 */
package sun.jws.env;

import sun.jws.awt.UserLabel;

public class DebugeeBrowserFrame extends ViewerFrame {
    DebugeeBrowserFrame(String initialURL) {
	super(null, "debugeebrowserframe", initialURL);

	topPanel.add("North", new UserLabel("debugeebrowserframe.toolbar"));

	initializeMenus();
    }
}
