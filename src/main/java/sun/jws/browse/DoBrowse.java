/*
 * A thread, started by its own constructor, that runs JavadocMain on one Java file and writes the
 * output through a PrintWriter into the pipe read by BrowseDialog. While it runs, it marks both
 * the dialog and its parent busy and shows a browsing status. The classpath comes from the current
 * project if there is one, and otherwise from the dialog's directory field.
 */
package sun.jws.browse;

import java.io.File;
import java.io.PipedOutputStream;
import java.io.PrintWriter;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.Globals;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;

public class DoBrowse extends Thread {
    PipedOutputStream pout;
    PrintWriter op;
    String javafile;
    BrowseDialog browseDialog;

    public DoBrowse (String javafile, PipedOutputStream pout, BrowseDialog browseDialog) {
	this.javafile = javafile;
	this.pout = pout;
	this.browseDialog = browseDialog;
	// All fields are set before start, because run reads them at once on the new thread.
	start();
    }

    public void run() {
	try {
	    op = new PrintWriter(pout);
	} catch (Throwable e) {
	      // I18N done
	    System.out.println(I18N.getMsg("sun.jws.browse.DoBrowse.cant__open"));
	    return;
	}


	  // I18N done
	browseDialog.setStatusLabel(I18N.getMsg("sun.jws.browse.DoBrowse.Browsing..."));
	browseDialog.parent.setBusy();
	browseDialog.setBusy();
	ProjectItem pi = ProjectContext.getCurrentProject();

	String classPathString;
	String sourcePathString;

	// With a project, the classpath is its classpath 0, then the default source path, then the
	// classes folder under the JWS home; for example, "a" and "src" give "a" + pathSeparator +
	// "src" before the classes folder is appended.
	if (pi != null) {
	    classPathString = pi.getClasspath(0);
	    sourcePathString = pi.getDefaultSourcepath();
	    classPathString = classPathString.concat(File.pathSeparator +
						    sourcePathString);
	    String path = Globals.getJWSHome();
	    if (path != null) {
		classPathString = classPathString.concat(
               File.pathSeparator + path + File.separator + "classes");
	    }
	} else {
	    // Without a project, the classpath is the directory field text plus the jws.build.classes
	    // path, if that is set.
	    classPathString = browseDialog.getName();
	    String path = I18N.getNonLocalizedString("jws.build.classes");
	    if (path != null) {
		classPathString = classPathString.concat(
					 File.pathSeparator + path);
	    }
	    sourcePathString =   Globals.getJavaHome() + File.separator +
		".." +  File.separator + "src" + File.pathSeparator +
		Globals.getJavaHome() + File.separator + ".." + File.separator +
		"src" + File.pathSeparator +
		browseDialog.getName();
	}
	
	// Errors and Exceptions are shown in dialogs, so the status and busy reset below still run
	// after a failed run.
	try {
	    File jFile = new File(javafile);
	    if (!jFile.exists()) {
		     // I18N done
		ErrorDialog.show(browseDialog, I18N.fmtMsg("sun.jws.browse.BrowseDialog.File__'{0}'__does__not.fmt", jFile));
	    } else {
		new JavadocMain(classPathString, op, jFile, browseDialog);
	    }
	  } catch (Error e) {
	      // I18N done
	      ErrorDialog.show(browseDialog, I18N.getMsg("sun.jws.browse.DoBrowse.fatal.error"));
	  } catch (Exception e) {
	      // I18N done
	      ErrorDialog.show(browseDialog, I18N.getMsg("sun.jws.browse.DoBrowse.fatal.exception"));
	}

	  // I18N done
	browseDialog.setStatusLabel(I18N.getMsg("sun.jws.browse.DoBrowse.Select__an__item__in__th.3"));
	browseDialog.parent.setNotBusy();
	browseDialog.setNotBusy();
    }
}
