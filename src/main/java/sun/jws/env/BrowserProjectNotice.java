/*
 * Keeps an IDEFrame's project in step with project notices: the constructor registers the object
 * with the session's project registry, and each CURRENT_PROJECT notice passes the new current
 * project to the frame.
 */
package sun.jws.env;

import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectListUtil;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;

/**
 * An <code>ProjectNotice</code> that works with a <code>IDEFrame</code>.
 *
 */
public
class BrowserProjectNotice implements ProjectNotice {
    IDEFrame frame;
    DocumentController controller;

    public
    BrowserProjectNotice(IDEFrame frame) {
	this.frame = frame;
	controller = frame.getDocumentController();
	Session.getProjectRegistry().register(this);
    }

    public boolean
    projectNoticeEvent(int action, ProjectItem project,
		       ProjectList portfolio) {
	// Any other action is ignored, and the method returns true for every action.
	switch (action) {
	  case CURRENT_PROJECT:
	    frame.setProject(project);
	    break;
	}
	return true;
    }

    void
    edit(String projectName, ProjectList portfolio) {
	if (ProjectListUtil.getCurrent(controller).equals(portfolio)) {
	}
    }
}
