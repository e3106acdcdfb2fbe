package sun.jws.env;

import sun.jpro.i18n.I18N;
import sun.jws.awt.MessageDialog;
import sun.jws.base.PlugIn;
import sun.jws.base.PlugInSession;
import sun.jws.base.Project;
import sun.jws.base.Session;

/**
 * This represents a plugin tool that can be run from inside the IDE.
 * Tools are notified that they have been selected through the startUp()
 * method.
 * <p><dl>
 * <dt> NOTE: changing the public or protected methods in this class
 * <dd> will cause serious problems with plugin binary compatibility.  
 * <dd> 
 * </dl>
 */
public abstract class PlugInBase implements PlugIn{
    /**
     * Run our tool.  This is is notify the user's 
     * plugin tool so that they can perform any sort of
     * setup.
     *<pre>
     *  +-------------+--------------------------------------+
     *  | returns     |  Description                         |
     *  +-------------+--------------------------------------+
     *  | nothing     |  call is treated as a notification,  |
     *  |             |  no return value expected.           |
     *  +-------------+--------------------------------------+
     * </pre>
     * <p>
     * <dt> NOTE: This is an abstract method; an implementation
     * <dd>  must be provided by subclasses.
     * </dl>
     * @param current_proj 	- The project context that is active when your
     *						  plugin is activated.
     * @param ptool 		- the PlugIn object that will serve as PlugIn's
     *						  communication channel with the IDE
     * 
     */
    public abstract void startUp(Project current_proj, PlugInSession ptool);
    
    /**
     * Get the descriptive name to display for this tool.  This is used
     * in user message dialogs.
     *<pre>
     *  +-------------+--------------------------------------+
     *  | returns     |  Description                         |
     *  +-------------+--------------------------------------+
     *  | String      |  Name to display for this tool.      |
     *  +-------------+--------------------------------------+
     * </pre>
     * <p>
     * <dt> NOTE: This is an abstract method; an implementation
     * <dd>  must be provided by subclasses.
     * </dl>
     */
    public abstract String getName();

    /**
     * When the user attempts (or a plugin vends code that attempts) to change 
     * the current project, this method is called.  A plugin that returns a value 
     * of false here will be called and will return a veto.  The IDE will put up a 
     * message indicating which plugin is is vetoing what.  
     *<pre>
     *  +-------------+--------------------------------------+
     *  | returns     |  Description                         |
     *  +-------------+--------------------------------------+
     *  | boolean 	| allow the change to 			 
     *  |			| the IDE's current project?			 
     *  +-------------+--------------------------------------+
     * </pre>
     * @param proj the project that would be made current if this method returned true 
     */
    public boolean allowChangeCurrentProject(Project proj)
    {
		// The default vetoes the change and shows a notice naming this tool. A plugin must
		// override this to allow project switching.
		disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetochangeproj"));
		return false;
	}	
	
    /**
     * This method is called after the IDE's current project has been 
     * changed to a new project.
     * @param proj the project that was made the new current project
     */
    public void didChangeCurrentProject(Project proj)
    {
	}
    /**
     * When the user attempts to add a project from a file (or a plugin vends 
     * code that causes a new project to be created) this method is called 
     * before the action is completed.  A plugin that returns a value of 
     * false here will be called and will veto the new project.  The IDE 
     * will put up a message when the action is cancelled.  
     * @param proj the project that would be added if this method returned true 
     */
    public boolean allowAddProject(Project proj)
    {
		// The default vetoes adding a project and shows a notice; override to allow it.
		disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetoaddproj"));
		return false;
	}
    /**
     * This method is called after a project has been added.
     */
    public void didAddProject(Project proj)
    {	
	}
    /**
     * When the user attempts to remove a project (or a plugin vends 
     * code that does the same) this method is called before the action 
     * is completed.  A plugin that returns a value of false here will be
     * called and will veto its removal.  The IDE will put up a message 
     * indicating who vetoed what when the action is cancelled.  
     * @param proj the project that would be removed if this method returned true 
     */
    public boolean allowRemoveProject(Project proj)
    {
		// The default vetoes removing a project and shows a notice; override to allow it.
		disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetoremoveproj"));
		return false;
	}
    /**
     * This method is called after a project has been removed.
     * @param proj the project that was removed.
     */
    public void didRemoveProject(Project proj)
    {
	}
    /**
     * Called when the user attempts to add a subproject.  If this method
     * returns false, it will assumed to be a veto.
     * @param proj the subproject that would be added if this method returned true 
     */
    public boolean allowAddSubproject(Project proj)
    {
		// The default vetoes adding a subproject and shows a notice; override to allow it.
		disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetoaddsubproject"));
		return false;
	}
    /**
     * This method is called after a subproject has been added.
     */
    public void didAddSubproject(Project proj)
    {
	}
    /**
     * When the user attempts to remove a subproject (or a plugin vends 
     * code that does the same) this method is called before the action 
     * is completed.  A plugin that returns a value of false here will be
     * called and will veto its removal.  The IDE will put up a message 
     * indicating who vetoed what when the action is cancelled.  
     * @param proj the subproject that would be removed if this method returned true 
     */
    public boolean allowRemoveSubproject(Project proj)
    {
		// The default vetoes removing a subproject and shows a notice; override to allow it.
		disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetoremovesubproject"));
		return false;
	}
    /**
     * This method is called after a subproject has been removed.
     */
    public void didRemoveSubproject(Project proj)
    {
	}
    /**
     * This method is called after a project has been edited.
     */
     public void didEditProject(Project proj)
     {
     }
    /**
     * This method is called after a projects has been renamed.
     */
     public void didRenameProject(Project proj)
     {
     }
    /**
     * When the user attempts to add a file to a project (or a plugin vends 
     * code that does the same) this method returns whether or not that is
     * ok for the IDE.  If this method returns false, it will assumed
     * to be a veto, and those opera tions cannot proceed. 
     */
	public boolean allowAddFile(Project proj)
	{
		// The default vetoes adding a file and shows a notice; override to allow it.
		disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetoaddfile"));
		return false;
	}
	
	/**
	 * Notification called after a file is added to a project
	 */
	public void didAddFile(Project proj)
	{
	}

    /**
     * When the user attempts to remove a file from a project (or a plugin 
     * vends code that does the same) this method returns whether or not that is
     * ok for the IDE.  If this method returns false, it will assumed
     * to be a veto, and those operations cannot proceed. 
     */
	public boolean allowRemoveFile(Project proj)
	{
			// The default vetoes removing a file and shows a notice; override to allow it.
			disallowProjectNotice(getName(), I18N.getMsg("jws.plugin.projectnotice.vetoremovefile"));
			return false;
	}
	
	/**
	 * Notification called after a file is removed from a project
	 */
	public void didRemoveFile(Project proj)
	{
	}
	
    /**
     * When getName() returns null, the notice uses the message form without a tool name.
     */
    private void disallowProjectNotice(String toolname, String reason) {
		MessageDialog md;
		if ( toolname != null) {
	   		md = new MessageDialog(Session.getMainIDE(),
	   			I18N.getMsg("jws.plugin.projectnotice.title"),
	   			I18N.fmtMsg("jws.plugin.projectnotice2", toolname, reason));
		} else {
	   		md = new MessageDialog(Session.getMainIDE(),
	   			I18N.getMsg("jws.plugin.projectnotice.title"),
	   			I18N.fmtMsg("jws.plugin.projectnotice1", reason));
		}
		md.show();
	}

    /**
     * Shows a message dialog with the given title and reason.
     */
	public static void vetoProjectNotice(String title, String reason) {
		// Static so it can be used without a plugin instance. Title and reason are shown exactly
		// as given, with no message lookup.
		MessageDialog md;
   		md = new MessageDialog(Session.getMainIDE(), title, reason);
		md.show();
	}
}
