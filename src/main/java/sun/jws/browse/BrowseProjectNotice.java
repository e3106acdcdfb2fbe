/*
 * Registers with the session's project registry when constructed. When the current project
 * changes, it relists the browse dialog's files for the new project and blanks the view, but only
 * if the dialog exists and is in project mode.
 */
package sun.jws.browse;

import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;

public class BrowseProjectNotice implements ProjectNotice {

	BrowseReceiver receiver;

	public BrowseProjectNotice (BrowseReceiver receiver) {
		this.receiver  = receiver;
		Session.getProjectRegistry().register(this);
	}

	public boolean projectNoticeEvent (int ID, ProjectItem project, ProjectList portfolio) {
		switch (ID) {
		  // Only the CURRENT_PROJECT notice triggers a refresh; every notice returns true.
		  case CURRENT_PROJECT:
			change(project);
			break;
		}
		return true;
	}

	void change (ProjectItem project) {
		BrowseDialog browse = receiver.getBrowseDialog();
		// Skips the refresh in directory mode, so a typed directory listing is left as it is.
		if (browse != null && browse.projectCB.getState()) {
			browse.populateList(project);
			browse.clearWindow();
		}
	}

}
