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
	    case 1:	// datum is now-current Project
	    status = app.allowChangeCurrentProject(pip);
	    break;
	    case 2:	// datum is now-current Project
	    app.didChangeCurrentProject(pip);
	    break;
	    case 3:
	    status = app.allowAddProject(pip);
	    break;
	    case 4:
	    app.didAddProject(pip);
	    break;
	    case 5:
	    status = app.allowRemoveProject(pip);
	    break;
	    case 6:
	    app.didRemoveProject(pip);
	    break;
	    case 7:
	    app.didEditProject(pip);
	    break;
	    case 8:
	    status = app.allowAddFile(pip);
	    break;
	    case 9:
	    app.didAddFile(pip);
	    break;
	    case 10:
	    status = app.allowRemoveFile(pip);
	    break;
	    case 11:
	    app.didRemoveFile(pip);
	    break;
	    case 12:
	    status = app.allowAddSubproject(pip);
	    break;
	    case 13:
	    app.didAddSubproject(pip);
	    break;
	    case 14:
	    status = app.allowRemoveSubproject(pip);
	    break;
	    case 15:
	    app.didRemoveSubproject(pip);
	    break;
	    case 17:
	    app.didRenameProject(pip);
	    break;
	    default:
	}
	return (status);

    }

}
