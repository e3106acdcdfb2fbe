package sun.jws.project;

import java.awt.Event;
import java.awt.Panel;
import java.util.Vector;

import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;

//
// Basic Panel for implementing one Tab of the Edit Dialog,
// with help and edit notice handling
//

class EditTabPanel extends Panel {

    // remember our owner
    EditProject editFrame;

    // URL of Help file describing the panel...
    String helpURL;

    // Method to handle help key
    boolean help() {
	return Session.showHelp(helpURL);
    }

    // Handle the Help keydown event locally
    public boolean keyDown(java.awt.Event evt, int key) {
	switch (key) {
	case Event.F1:
	    return help();
	}
	return super.keyDown(evt, key);
    }

    // Send notice of changes to Edit Project
    void sendEditProjectNotice(ProjectItem pi){

	// Every registered receiver is told about the edit, including this dialog's own notice.
	Vector receivers = Session.getProjectRegistry().getRegistered();

	for (int i=0; i < receivers.size(); i++) {
	    ProjectNotice aReceiver = (ProjectNotice)receivers.elementAt(i);
	    // 7: project edit notice
	    aReceiver.projectNoticeEvent(ProjectNotice.EDIT_PROJECT, pi, null);
	}
    }

    // Send a project notice to every registered receiver; false when one
    // refuses it (a *_CHECK notice), and the rest are then not asked
    static boolean sendProjectNotice(int code, ProjectItem pi, ProjectList pl) {
	Vector receivers = Session.getProjectRegistry().getRegistered();

	for (int i=0; i < receivers.size(); i++)
	    if (!((ProjectNotice)receivers.elementAt(i)).projectNoticeEvent(code, pi, pl))
		return false;
	return true;
    }
}
