/*
 * Reports an external tool's non-zero exit status on the IDE frame's status line, when there is a
 * frame, and on standard output.
 */
package sun.jws.env;

import sun.jpro.i18n.I18N;
import sun.jws.base.LauncherNotifier;

class ExternalExitNotifier implements LauncherNotifier {
    private IDEFrame frame;
    private String     app;
    private String     label;

    public ExternalExitNotifier(String app, String label, IDEFrame f) {
	this.app   = app;
	this.label = label;
	this.frame = f;
    }

    public void notify(Exception e, int exitCode, boolean normal) {
	// A zero exit code is silent, whatever the exception or the normal flag.
	if (exitCode != 0) {
	    String msg = I18N.fmtMsg("jws.toolbar.external.badexitstatus", label != null ? label : "");
	    if (frame != null) frame.showStatus(msg);
	    System.out.println(msg);
	    System.out.println(I18N.fmtMsg("jws.toolbar.external.badexitaction", app));
	    System.out.println(I18N.fmtMsg("jws.toolbar.external.badexitcode", String.valueOf(exitCode)));
	}
    }
}
