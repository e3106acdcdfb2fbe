package sun.jws.project;

import java.util.Vector;

import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;

/**
 * This class implements ProjectNotice and registers it in the 
 * ProjectRegistry to receive messages relating to the ProjectItem
 * being modified.
 */
public 
class PortfolioProjectNotice implements ProjectNotice {
    PortfolioReceiver receiver;
    

    public 
    PortfolioProjectNotice(PortfolioReceiver receiver) {
	super();
	this.receiver = receiver;
	Session.getProjectRegistry().register(this);
    }


    /**
     * Receives dispatched messages from the ProjectRegistry
     */
    public boolean 
    projectNoticeEvent(int action, ProjectItem project, ProjectList list) {
	// Codes 4, 7, 13 and 17 are handled; all others are ignored. True is returned for every code.
	switch (action) {
    	case ADD_PROJECT:
    	    add(project, list);
    	    break;
    	case EDIT_PROJECT:
    	    reload(project, list);
    	    break;
    	case ADD_SUBPROJECT:
    	    addSub(project);
    	    break;
    	case RENAME_PROJECT:
    	    renameProj(project);
    	    break;
	}
	return true;
    }
    
    
    /**
     * Adds a new ProjectItem to the selector, or makes it the current
     * project when there is no project manager
     * @param project The ProjectItem to add to the selector
     * @param list The ProjectList it was added to
     */
    void add(ProjectItem project, ProjectList list) {
	ProjectManager pm = receiver.projectManager;
	if (project != null)
	    if (pm != null)
		pm.addProjectItem(project);
	    else if (EditTabPanel.sendProjectNotice(CURRENT_PROJECT_CHECK, project, list)) {
		Vector projects = new Vector(1);
		projects.addElement(project);
		if (ProjectContext.setCurrentProject(projects))
		    EditTabPanel.sendProjectNotice(CURRENT_PROJECT, project, list);
	    }
    }


    /**
     * Adds a new sub ProjectItem to the selected subprojects list
     * @param project The ProjectItem to add to the sub selector
     */
    void addSub(ProjectItem project) {
	ProjectManager pm = receiver.projectManager;
	if ((project != null) && (pm != null))
	    pm.addSubProjectItem(project);
    }


    /**
     * Updates a renamed ProjectItem in the selector.
     *
     * @param project The ProjectItem that has been renamed.
     */
    void renameProj(ProjectItem project) {
	ProjectManager pm = receiver.projectManager;
	if (project != null)
	    if (pm != null)
		pm.renameProject(project);
	    else {	
		Vector projects = new Vector(1);
		projects.addElement(project);
		ProjectContext.setCurrentProject(projects);
	    }
    }
    
    /**
     * Reloads a ProjectItem and its ProjectList in the project manager
     * @param project The ProjectItem to reload
     * @param list The ProjectList that contains this ProjectItem
     */
    void reload(ProjectItem project, ProjectList list) {
	ProjectManager pm = receiver.projectManager;
	if ((project != null) && (pm != null))
	    pm.reloadProjectItem(project, list);
    }
}
