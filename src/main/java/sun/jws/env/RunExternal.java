/*
 * Starts the command string held in action through a Launcher that reports process exit to
 * exitNotifier.
 */
package sun.jws.env;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.DocumentController;
import sun.jws.base.Launcher;
import sun.jws.base.LauncherNotifier;

class RunExternal {
    DocumentController controller;
    IDEFrame frame;
    LauncherNotifier exitNotifier;
    String action;

    public RunExternal(DocumentController controller,  IDEFrame frame, String action, LauncherNotifier exitNotifier) {
	this.controller = controller;
	this.frame = frame;
	this.action = action;
	this.exitNotifier = exitNotifier;
    }

    public void run() {
	Launcher launcher = new Launcher(this.action, exitNotifier);
	
	// XXX Any libraries that must be added to run
	// this as a compile/debug operation?

	// Run the command
	try {
	    launcher.launch();
	    // The frame gets the launcher only after launch returns; any exception instead shows an
	    // error naming the command and the exception text.
	    if (frame != null) frame.setLauncher(launcher);
	} catch (Exception e) {
	    ErrorDialog.show(this.frame, I18N.fmtMsg("jws.toolbar.external.launchfailed", this.action, e.toString()));
	}
    }

}
