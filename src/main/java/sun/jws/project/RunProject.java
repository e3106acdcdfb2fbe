package sun.jws.project;

import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.DocumentController;
import sun.jws.base.Launcher;
import sun.jws.base.LauncherNotifier;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;

/*
 * Construct the command line used to execute a project and then
 * exec it.
 *
 */

public class RunProject  {
    
    ProjectItem pi;
    DocumentController controller;
    IDEFrame frame;
    boolean profiling;
    LauncherNotifier exitNotifier;

    /*
     * . pi is the project to execute.
     * . frame is the parent Frame of the current project
     * . profiling - true if the run should produce profiling output
     * . exitNotifier is an object that knows how to notify the UI
     * 	of when the run/test has completed.
     */
	    
	
    public RunProject(ProjectItem pi, DocumentController controller, IDEFrame frame,
		      boolean profiling, LauncherNotifier exitNotifier) {
    
	this.pi = pi;
	this.controller = controller;
	this.frame = frame;
	this.profiling = profiling;
	this.exitNotifier = exitNotifier;
    }

    /*
     * Execute the project if ready to do so
     * The UI will have been updated when the App exits.
     */
	    
     public void run() {
        
	if (pi == null) {
	    frame.runDone();	// Clean up UI
	    controller.showStatus(I18N.getMsg("sun.jws.project.RunProject.Please__select__a__proj.6"));
	    return;
	}

	// A null command line aborts the run, but still restores the UI through runDone.
	String cmdLine = pi.getCmdLine(1);
	if (cmdLine == null) {
	    frame.runDone();	// Clean up UI
	    return;
	}
	StringBuffer cmd = new StringBuffer(cmdLine);
	
	if (profiling) {
	    // Profile output goes to <dir><sep><name>.prof, for example /p/demo.prof for name "demo",
	    // written by the profiler agent (stubs/native/jwsprof.c) in place of the old VM's -prof:.
	    cmd.append(" -Djava.compiler=NONE -agentlib:jwsprof=");
	    cmd.append(pi.getDir());
	    cmd.append(File.separatorChar);
	    cmd.append(pi.getName());
	    cmd.append(".prof");
	    cmd.append(" -debug");
	}

	String type = pi.getString("sun.jws.type");
	// Here sun.jws.type is used without a default, so a project with no type raises a
	// NullPointerException, unlike the panels, which treat a missing type as "applet".
	if (type.equals("applet")) {
	    
	    // Run an applet.
	    
	    cmd.append(" sun.applet.AppletViewer");
	    
	    /*
	     * 1. The URL specifies a demo page, run it if accessible
	     * 2. Otherwise a .class file is specified so create the run page.
	     */
	    
	    String url = pi.getDemoURL();
	    if (url != null && url.length() > 0) {
		// Only file: URLs are checked for existence; other schemes go to AppletViewer without a
		// check.
		if (url.startsWith("file:")) { // check for local file
		    File f = new File(url.substring(5));
		    if (! f.exists()) {
			ErrorDialog.show(frame, url.substring(5) + 
				I18N.getMsg("sun.jws.project.RunProject.__does__not__exist"));
			frame.runDone();		// Clean up UI
			return;
		    }
		}
		cmd.append(' ');
		cmd.append(url);
	    } else {
	    
		String classname = pi.getClassname();
		// ".class" is what a blank class name comes out as here.
		if (classname == null || classname.equals(".class")) {
		    ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.RunProject.Please__specify__the__p.7"));
		    frame.runDone();		/* Clean up UI */
		    return;
		}
		
		// For example a.b.C becomes a/b/C on Unix, then is resolved as a/b/C.class under the class
		// directory, or under the project directory when none is set.
		classname = classname.replace('.', File.separatorChar);
		
		String classdir = pi.getClassdir();
		    
		if (classdir == null)  {
		    classdir = pi.getDir();
		}
		classname = FileName.makeAbsolute(classname + ".class", classdir);
		
		File cfile = new File(classname);
		
		if (! cfile.exists()) {
		    ErrorDialog.show(frame, I18N.fmtMsg("sun.jws.project.RunProject.{0}__does__not__exist.fmt", classname));
		    frame.runDone();		// Clean up UI
		    return;
		}
	    
		// Generates the HTML page that AppletViewer loads.
		String runPageURL = pi.createURL();
		if (runPageURL == null) {
		    ErrorDialog.show(frame, I18N.fmtMsg("sun.jws.project.RunProject.Unable__to__create__Ru.fmt", pi.getDir()));
		    frame.runDone();		// Clean up UI
		    return;
		}
		cmd.append(' ');
		cmd.append(runPageURL);
	    }
	} else if (type.equals("standalone")) {
			
	    // Run a stand-alone application.
	    
	    String classname = pi.getClassname();
	    if (classname == null || classname.equals(".class")) {
		ErrorDialog.show(frame, I18N.getMsg("sun.jws.project.RunProject.Please__specify__the__p.9"));
		frame.runDone();		/* Clean up UI */
		return;
	    }
	    
	    cmd.append(' ');
	    cmd.append(classname);
	    
	    String args = pi.getString("sun.jws.arguments");
	    if (args != null) {
		cmd.append(' ');
		cmd.append(args);
	    }
	}
	    
	String cmdStr = cmd.toString();
	/* Create an application launcher to exec in a bg thread */
	Launcher launcher = new Launcher(cmdStr, exitNotifier);
	
	try {
	    launcher.launch();
	    // Recorded only after launch succeeds; on failure the UI is restored here and the exit
	    // notifier is not relied on.
	    frame.setLauncher(launcher);
	} catch (Exception e) {
	    frame.runDone();		/* Clean up UI */
	    System.out.println(I18N.fmtMsg("sun.jws.project.RunProject.Exec_failed", cmdStr, e));
	}
   }
}
