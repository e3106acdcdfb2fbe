/*
 * Runs when a profiled program ends. It tells the frame that profiling is done and posts an event
 * to show the profiler. It then posts "jws.profile.load", adding the current project's .prof file
 * path when there is a current project.
 */
package sun.jws.project;

import java.awt.Event;
import java.io.File;

import sun.jws.base.DocumentController;
import sun.jws.base.LauncherNotifier;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;

class ProfileExitNotifier implements LauncherNotifier {
    private IDEFrame frame;
    private DocumentController controller;

    public ProfileExitNotifier(IDEFrame f, DocumentController c) {
	frame = f;
	controller = c;
    }

    public void notify(Exception e, int exitCode, boolean normal) {
	frame.profileDone();
	frame.postEvent(new Event(null,Event.ACTION_EVENT,"jws.profile.show"));
	// Tell the IDE to look at the profiler file that's associated with
	// this project
	Event event = new Event(null,Event.ACTION_EVENT, "");
	ProjectItem pi = ProjectContext.getCurrentProject();

	String projname = "";
	String cmd = "jws.profile.load";

	if (pi != null) {
	    projname = pi.getDir();
	    if (projname != null) {
		projname = projname + File.separator;
	    } else {
		projname = "";
	    }
	    projname = projname + pi.getName();
	}

	if ( projname != "") {
	    // Example: a project with directory /work and name demo gives the command
	    // "jws.profile.load /work/demo.prof".
	    projname = projname + ".prof";
	    cmd = cmd + " " + projname;
	}

	event.arg = cmd;
	frame.postEvent(event);	

	// profileDone was already called above, so a normal exit calls it a second time.
	if ( normal) {
	    frame.profileDone();
	}
    }
}
