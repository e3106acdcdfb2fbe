package sun.jws.base;

/**
 * Registers itself on construction and translates numeric project actions into PlugIn callbacks.
 */
public class PlugInProjectNotice implements ProjectNotice {
    PlugIn app;

    public PlugInProjectNotice(PlugIn app) {
	this.app = app;
	Session.getProjectRegistry().register(this);
    }

    /**
     * Forwards a project notice event to the plug in.
     *
     * Returns true if the event succeeded else returns false. Failure can be
     * caused by no current project, for example.
     *
     * @return true if succeeded else false
     */
    public boolean projectNoticeEvent(int action, ProjectItem projitem,
	ProjectList portfolio) {

	PlugInProject pip = null;
	boolean status = true;

	if (projitem != null)
	    pip = new PlugInProject(projitem);

	// The allow* cases return the plug-in's veto. Case 16 and unknown codes do nothing and return
	// true.
	switch (action) {
	    case CURRENT_PROJECT_CHECK:	// datum is now-current Project
	    status = app.allowChangeCurrentProject(pip);
	    break;
	    case CURRENT_PROJECT:	// datum is now-current Project
	    app.didChangeCurrentProject(pip);
	    break;
	    case ADD_PROJECT_CHECK:
	    status = app.allowAddProject(pip);
	    break;
	    case ADD_PROJECT:
	    app.didAddProject(pip);
	    break;
	    case REMOVE_PROJECT_CHECK:
	    status = app.allowRemoveProject(pip);
	    break;
	    case REMOVE_PROJECT:
	    app.didRemoveProject(pip);
	    break;
	    case EDIT_PROJECT:
	    app.didEditProject(pip);
	    break;
	    case ADD_FILE_CHECK:
	    status = app.allowAddFile(pip);
	    break;
	    case ADD_FILE:
	    app.didAddFile(pip);
	    break;
	    case REMOVE_FILE_CHECK:
	    status = app.allowRemoveFile(pip);
	    break;
	    case REMOVE_FILE:
	    app.didRemoveFile(pip);
	    break;
	    case ADD_SUBPROJECT_CHECK:
	    status = app.allowAddSubproject(pip);
	    break;
	    case ADD_SUBPROJECT:
	    app.didAddSubproject(pip);
	    break;
	    case REMOVE_SUBPROJECT_CHECK:
	    status = app.allowRemoveSubproject(pip);
	    break;
	    case REMOVE_SUBPROJECT:
	    app.didRemoveSubproject(pip);
	    break;
	    case RENAME_PROJECT:
	    app.didRenameProject(pip);
	    break;
	    default:
	}
	return (status);

    }

}
