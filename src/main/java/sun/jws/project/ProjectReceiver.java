/*
 * Handles project commands from the IDE frame: switch, run, profile, stop, edit, paste, import,
 * create, copy and the subproject variants. Create, import and paste first pass checkPortfolio.
 * Adding commands then ask each registered ProjectNotice with a check action; any false answer
 * cancels the command, which is still reported as handled. Run and profile find the project, then
 * start a RunProject with an exit notifier. Between calls the only state kept is the edit dialog.
 */
package sun.jws.project;

import java.awt.Event;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.CopyItem;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;

/**
 * A class to receive project messages.
 */

public class ProjectReceiver implements DeveloperDispatch {
    String name;
    DocumentController controller;
    IDEFrame frame;
    /**
     * Created on the first edit command and reused; each later edit passes the then-current
     * project to show.
     */
    EditProjectDialog editProjectDialog = null;

    /**
     * Create the receiver and register it with the frame.
     */

    public ProjectReceiver (DocumentController controller, IDEFrame frame, 
				String name) {
	this.controller = controller;
	this.frame = frame;
	this.name = name;

	// register ourselves with the frame.

	try {
	    // A registration failure is only logged, so construction never fails here.
	    frame.registry.register(this,"jws.project");
	} catch (Throwable e) {
	    System.out.println(I18N.getMsg("sun.jws.project.ProjectReceiver.Couldn't__register__pr.0"));
	}
    } 

    /**
     *  A menu selection event was detected. Handle messages
     *  starting with jws.project.
     */

    public synchronized boolean action (String cmd, Event evt) {

	ProjectManager projectManager = null;
	ProjectItem pi = null;
	ProjectList pl = null;

	// Returns the frame's answer, so a refused switch reports the command as not handled.
	if (cmd.startsWith("jws.project.switch")) {
	    if ( frame.canWeSwitchProjects() == true) {
	    	return true;
	    } else {
		return false;
	    }

	} else if (cmd.startsWith("jws.project.run")) {
	    // Covers both the bare run command and "jws.project.run <name>"; see runProj.
	    runProj ( cmd, projectManager );
	    return true;
	} else if (cmd.startsWith("jws.project.profile")) {
	    runProjProfiling ( cmd, projectManager );
	    return true;
	} else if (cmd.startsWith("jws.project.stop")) {
	    frame.stopProgram();
	    return true;
	} else if (cmd.startsWith("jws.project.edit")) {
	    pi = ProjectContext.getCurrentProject();

	    if (editProjectDialog == null)
	        editProjectDialog = new EditProjectDialog(frame, controller, pi);

            editProjectDialog.show(pi);
            return true;

	} else  if (cmd.startsWith("jws.project.paste")) {

	    // A true result means an error dialog was already shown, so the command is consumed
	    // without further action.
	    if (checkPortfolio()) {
		return true; 
	    }
	    // A false answer from any project notice cancels the paste.
	    if (!EditTabPanel.sendProjectNotice(ProjectNotice.ADD_PROJECT_CHECK, ProjectContext.getCurrentProject(),
						ProjectContext.getCurrentPortfolio()))
		return true;

	    PasteImportFrame pif = new PasteImportFrame(frame, 
                    true, controller, null);
	    pif.show(true);
            return true;

	} else if (cmd.equals("jws.project.import")) {

	    // The exact equals test above matters: a prefix test would also catch importsubproject
	    // commands, which need their own branch.
	    if (checkPortfolio()) {
		return true; 
	    }

	    boolean doAdd = true;
	    pl = ProjectContext.getCurrentPortfolio();
            pi = ProjectContext.getCurrentProject();

            Vector pr = Session.getProjectRegistry().getRegistered();
	    for (int i =0; i<pr.size(); i++) {
	        ProjectNotice pn = (ProjectNotice) pr.elementAt(i);
		// Null entries are skipped here only; the other check loops call every entry directly.
		if (pn != null) {
	            doAdd = pn.projectNoticeEvent(
                        ProjectNotice.ADD_PROJECT_CHECK, pi , pl);
	            if (doAdd == false) {
			return true;
		    }
		}
	    }
	    PasteImportFrame pif = new PasteImportFrame(frame, 
		false, controller, null);
	    pif.show(false);
	    return true;

	} else if (cmd.startsWith("jws.project.importsubproject")) {
	
	    // Takes the text after the prefix and one separator character:
	    // "jws.project.importsubproject Lib" gives "Lib". The command must have at least one
	    // character after the prefix, or substring throws.
	    String name = cmd.substring("jws.project.importsubproject".length()+1);


	    pl = ProjectContext.getCurrentPortfolio();
	
	    if (pl != null) {
	            pi = pl.getProject(name);
	    }

	    // No portfolio, or no project of that name in it, ends the command quietly.
	    if (pi == null) {
		return true;
	    }

	    boolean doAdd = true;
            Vector pr = Session.getProjectRegistry().getRegistered();
	    for (int i =0; i<pr.size(); i++) {
	        ProjectNotice pn = (ProjectNotice) pr.elementAt(i);
	        // The subproject check here passes null for both the project and the portfolio.
	        doAdd = pn.projectNoticeEvent(
                    ProjectNotice.ADD_SUBPROJECT_CHECK, null, null);
	        if (doAdd == false) {
		    return true;
	        } 
	    }

	    PasteImportFrame pif = new PasteImportFrame(frame, false, 
		controller, pi);
	    pif.show(false);
	    return true;

	} else  if (cmd.equals("jws.project.create")) {

	    // Like import, this is an exact match, so createsubproject commands reach the later
	    // branch.
	    if (checkPortfolio()) {
		return true; 
	    }

	    boolean doAdd = true;
	    pl = ProjectContext.getCurrentPortfolio();
            pi = ProjectContext.getCurrentProject();

            Vector pr = Session.getProjectRegistry().getRegistered();
	    for (int i =0; i<pr.size(); i++) {
	        ProjectNotice pn = (ProjectNotice) pr.elementAt(i);
	        doAdd = pn.projectNoticeEvent(
                    ProjectNotice.ADD_PROJECT_CHECK, pi, pl);
	        if (doAdd == false) {
		    return true;
		}
	    }

            CreateProject cpf = new CreateProject(frame, null);
            cpf.show();
            return true;

	} else  if (cmd.startsWith("jws.project.createsubproject")) {

	    // The name after the prefix becomes CreateProject's second argument; plain create passes
	    // null.
	    String name = cmd.substring("jws.project.createsubproject".length()+1);
	    boolean doAdd = true;
	    pl = ProjectContext.getCurrentPortfolio();
            pi = ProjectContext.getCurrentProject();

            Vector pr = Session.getProjectRegistry().getRegistered();
	    for (int i =0; i<pr.size(); i++) {
	        ProjectNotice pn = (ProjectNotice) pr.elementAt(i);
	        doAdd = pn.projectNoticeEvent(
                    ProjectNotice.ADD_SUBPROJECT_CHECK, pi, pl);
	        if (doAdd == false) {
		    return true;
		}
	    }

            CreateProject cpf = new CreateProject(frame, name);
            cpf.show();
            return true;

	}  else if (cmd.startsWith("jws.project.copy")) {
            // Copy needs a current project; without one it does nothing.
            pi = ProjectContext.getCurrentProject();
            if (pi == null) {
                return true;
            }
            pi.getName();
            new CopyItem (pi, frame);
	} else return true;
	
	// Reached only from the copy branch; unrecognised commands have already returned true.
	return true;
    }

    /**
     * Make sure that the user can add something to the current
     * portfolio. Show an error and return true if the portfolio
     * hasn't been set, is remote, or is read-only.
     */
    public boolean checkPortfolio() {
        // Checks run in order: no portfolio, a URL beginning "http:", then read-only. The first
        // that applies shows its message and returns true.
        ProjectList pl = ProjectContext.getCurrentPortfolio();
        if (pl == null) {
	    ErrorDialog.show(frame, 
                I18N.getMsg("sun.jws.project.ProjectReceiver.No__current__portfolio.21"));
	    return true;
        }
        String destFolio = pl.getURL();
	if (destFolio.startsWith("http:")) {
	    ErrorDialog.show(frame, 
                I18N.getMsg("sun.jws.project.ProjectReceiver.You__cannot__paste__int.22"));
            return true;
        }

	if (pl.isReadOnly()) {
	    ErrorDialog.show(frame, 
                I18N.getMsg("sun.jws.project.ProjectReceiver.The__current__portfoli.23")); 
	    return true;
        }

        return false;
    }

    public void runProj(String cmd, ProjectManager projectManager) {

		ProjectList pl;
		ProjectItem pi = null;
		String projname;

   	// The bare command uses the current project. Otherwise "jws.project.run Demo" looks up "Demo"
   	// in the current portfolio; if no project is found, nothing runs.
   	if (cmd.equals("jws.project.run")) {
	    	pi = ProjectContext.getCurrentProject();
	    	if (pi == null) {
	    	    return;
	        } else { 
		    projname = pi.getName();
		}
	} else {
	    projname = cmd.substring("jws.project.run".length()+1);
	    pl = ProjectContext.getCurrentPortfolio();
	    if (pl != null) {
	    	pi = pl.getProject(projname);
	    }
	    if (pi == null) {
		return;
	    }
	}

	// The program starts only if the frame allows a run; the false argument and RunExitNotifier
	// mark this as a normal run.
	if ( frame.canWeRun() == true) {
	    RunProject rp = new RunProject(pi, controller, frame, 
                false, new RunExitNotifier(frame));
	    rp.run();
	}
    }

    protected void runProjProfiling(String cmd, ProjectManager projectManager) {
	
    	ProjectItem pi = null;

    	if (cmd.equals("jws.project.profile")) {
        	pi = ProjectContext.getCurrentProject();
        	if (pi == null) {
            		return;
        	}
   	} else {
            	String projname = cmd.substring("jws.project.profile".length()+1);
            	ProjectList pl = ProjectContext.getCurrentPortfolio();

            	if (pl != null) {
                	pi = pl.getProject(projname);
            	}

            	if (pi == null) {
                	return;
            	}
        }

	// The profiling run passes true and a ProfileExitNotifier, which loads the project's .prof
	// file when the program ends.
	if ( frame.canWeProfile() == true) {
	    RunProject rp = new RunProject(pi, controller, frame, true, 
                new ProfileExitNotifier(frame, controller));
	    rp.run();
	}
    }
}
