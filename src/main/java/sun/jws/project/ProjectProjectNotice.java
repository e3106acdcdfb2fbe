package sun.jws.project;

import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;

/**
 * A class to handle project notifications
 */
public class ProjectProjectNotice implements ProjectNotice {
    EditProject editFrame;

    public ProjectProjectNotice (EditProject editFrame) {
	this.editFrame = editFrame;
	// Registering in the constructor means each new instance is notified from then on and is never
	// removed here.
	Session.getProjectRegistry().register(this);
    }

    public boolean projectNoticeEvent (int action, ProjectItem project, 
        ProjectList portfolio) {

        boolean doit = true;
        // Actions 8, 10, 12 and 14 let the edit frame veto the action. Actions 2 and 7 refresh the
        // frame, and every other action is allowed.
        switch (action) {

          case CURRENT_PROJECT:
            change(project);
            break;

          case EDIT_PROJECT:
            edit(project);
            break;

          case ADD_FILE_CHECK:         
          case REMOVE_FILE_CHECK:
          case ADD_SUBPROJECT_CHECK:
          case REMOVE_SUBPROJECT_CHECK:
              return check();

          default:
              break;
        }
        return doit;
    }

    /**
     * Current project changed notification. Update the edit frame.
     */
    void change(ProjectItem pi) { 
        if (pi !=null) {
	    editFrame.updateFrame(pi);
        }
    } 

    /**
     * Check with the edit frame whether the action may go ahead.
     */
    boolean check() { 
	return editFrame.checkAction();
    }

    /**
     * Edit project notification.
     */
    void edit (ProjectItem pi) {
        if (pi !=null) {
            editFrame.updateFrame (pi);
        }
    } 
}
