package sun.jws.base;

public interface PlugIn {

    /**
     * Called once to hand the plug-in the current project and its session.
     */
    public void startUp(Project currentProject, PlugInSession session);

    public String getName();

    /**
     * Asks the aplication to take whatever actions it needs  to  in  response
     * to  a  request  by  the IDE user to select a proj as the IDE "current" project
     *
     * @param next  the requested project
     * @return allow to become current
     */
    public boolean allowChangeCurrentProject(Project next);

    /**
     * Informs the plugin of a new proj. Does not return anything. The plugin may
     * not then ask the IDE to veto the selection.
     *
     * @param current  the  now-current project
     */
    public void didChangeCurrentProject(Project current);

    /**
     * Asks the plug in to take whatever actions it needs to  in  response  to  a
     * request  by  the  IDE  to add a project to the IDE.
     *
     * @param next  the proposed new project
     * @return allow to become current and be added
     */
    public boolean allowAddProject(Project next);

    /**
     * Informs the plug in that a new proj has been added to  the  IDE.  The
     * plug  in may not veto the change to the current project list: the *will*
     * have changed.
     *
     * @param newproj  the recently-added project
     */
    public void didAddProject(Project newproj);

    /**
     * Asks the plug in to take whatever actions it needs to  in  response  to  a
     * request by the IDE to remove a project from the IDE.
     *
     * @param leaving  the  project about to leave
     * @return allow to leave
     */
    public boolean allowRemoveProject(Project leaving);

    /**
     * Informs the plug in that the IDE has removed a project  from
     * the IDE. The plug in may not veto the change to the current project list:
     * the *will* have changed.
     *
     * @param leaving  the now-leaving project
     * @ see allowRemoveProject
     */
    public void didRemoveProject(Project leaving);

    /**
     * Asks the plug in to take whatever actions it needs to  in  response  to  a
     * request  by  the  IDE to add a subproj to the IDE.
     *
     * @param next  the proposed new project
     * @return allow project to be added
     */
    public boolean allowAddSubproject(Project next);

    /**
     * Informs  the plug in that a new subprojeect has been added to  the  IDE.
     * The  plug  in may not veto the change to the current subproject list: the
     * * will* have changed.
     *
     * @param newproj  the recently-added project
     */
    public void didAddSubproject(Project newproj);

    /**
     * Asks the plug in to take whatever actions it needs to  in  response  to  a
     * request  by  the  IDE to remove a project from the IDE.
     *
     * @param leaving  the  project about to leave
     * @return allow this project to be removed
     */
    public boolean allowRemoveSubproject(Project leaving);

    /**
     * Informs the plug in that the IDE has removed a project  from  the  IDE.
     * The plug in may not veto the change to the current project list:  the *will*
     * have changed.
     *
     * @param leaving  the now-leaving project
     * @see allowRemoveProject
     */
    public void didRemoveSubproject(Project leaving);

    /**
     * Informs the plug in that one of its open projects has been modified in
     * some way. The plug in may not veto the change.
     *
     * @param edited  the edited project
     */
    public void didEditProject(Project edited);

    /**
     * Informs the plug in that one of its open projects has been renamed i.e.
     * by having a filename passed to it.
     *
     * @param edited  the renamed project
     */
    public void didRenameProject(Project edited);

    /**
     * Asks the plug in to take whatever actions it needs to  in  response  to  a
     * request  by  the  IDE to add a proj to the IDE.
     *
     * @param proj   the new project
     * @return allow the file to be added
     */
    public boolean allowAddFile(Project proj);

    /**
     * Informs the plug in that  the  IDE  has   added a project  to  the  IDE.
     * The plug in may not veto the change to  the  current project list: the *will*
     * have changed.
     *
     * @param proj  the now-added project
     */
    public void didAddFile(Project proj);

    /**
     * Asks the plug in to take whatever actions it needs to  in  response  to  a
     * request  by  the  IDE  to remove a proj from the IDE.
     *
     * @param proj   the  proj about to leave
     * @return allow the file to be removed
     */
    public boolean allowRemoveFile(Project proj);

    /**
     * Informs the plug in that the IDE has removed from
     * the IDE. The plug in may not veto the change to the current project list:
     * the *will* have changed.
     *
     * @param proj  the now-leaving file
     * @see allowRemoveFile
     */
    public void didRemoveFile(Project proj);
}
