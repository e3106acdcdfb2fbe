/*
 * Expands each queued project file into build work. The project is read, each subproject it
 * includes is built through its own nested Agenda, and then its .gui file and each project file
 * whose name has an extension are added to the parent agenda. Results are merged with worseOf. The
 * loop stops when the status is FAILED in a non-continuable context, or when it is USER_STOPPED.
 * ProjectTable records subproject filenames so that an already recorded project is skipped, and
 * aSub exposes the running nested Agenda to interrupt.
 */
package sun.jws.build;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Project;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;

import belvolio.jws.visual.gen.QuickGen;

class Translator_prj extends TranslatorBase {

  protected Translator_prj() {
    super(TranslatorFactory_prj.access());
  }

  /**
   * Non-null only while buildSubprojects runs, so interrupt can forward a stop to the nested
   * build.
   */
  private Agenda aSub = null;
  private Status status = Status.RUNNING;

  public Status build(Agenda agenda, BuildContext bc,
		      Project project, BuildErrorHandler beh) {
    traceStartBuild();

    status = Status.RUNNING;

    while (translatables.hasMoreElements()) {

      String projectName = translatables.nextElement();
      traceTranslate(projectName, null);

      BuildContextBase bcb = null;
      // Only BuildContextBase is accepted; any other context throws IllegalArgumentException
      // carrying the name of the project passed in.
      if (bc instanceof BuildContextBase) {
        bcb = (BuildContextBase)bc;
      } else {
	throw new IllegalArgumentException(I18N.
	  fmtMsg("jws.build.TFprj.CannotBuild",
            project.getName()));
      }

      ProjectItem pi = ProjectContext.getPortfolios().
		newProject(projectName, null);
      pi.read();
      // build any subprojects
      status = buildSubprojects(bcb, pi, beh);
      // Breaking here also skips buildFiles for this project.
      if ((Status.FAILED == status && !bc.isContinuable())
	  || Status.USER_STOPPED == status) {
	break;
      }
      // now add our files
      status = status.worseOf(buildFiles(pi, agenda, beh));
      if ((Status.FAILED == status && !bc.isContinuable())
	  || Status.USER_STOPPED == status) {
	break;
      }
    }
    return status;
  }

  public void interrupt(Status s) {
    status = s;
    if (aSub != null) {
      aSub.interrupt(s);
    }
  }

  private Status buildSubprojects(BuildContextBase bcb,
				  ProjectItem pi, BuildErrorHandler beh) {
    BuildErrorHandlerBase behb = null;
    if (beh instanceof BuildErrorHandlerBase) {
      behb = (BuildErrorHandlerBase)beh;
    } else {
      throw new IllegalArgumentException(I18N.
	fmtMsg("jws.build.TFprj.CannotBuild",
          pi.getName()));
    }

    Vector subprojects = getSubprojectNames(pi);
    Enumeration e = subprojects.elements();
    while (e.hasMoreElements()) {
      String sub = (String)e.nextElement();
      if (null == sub) {
	continue;
      }
      // make sure we're not doing something stupid like a recursive dep
      if (ProjectTable.contains("file:" + sub)) {
        continue;
      }
      File f = new File(sub);
      // An unreadable include only produces a warning; the status is unchanged and the next
      // include is tried.
      if (!f.canRead()) {
        beh.displayWarning(I18N.fmtMsg("jws.build.Agenda.NoSuch", f.getName()));

      } else {
        // build dependent project, continue on success
        DB.indent(true);

        ProjectItem piSub = ProjectContext.getPortfolios().
		newProject(sub, pi);
        // The subproject is registered before it is built, so its own includes cannot lead back to
        // it.
        ProjectTable.addElement(piSub.getFilename());
        aSub = new Agenda(bcb, piSub, behb);
        try {
          if (aSub.addElement(sub)) {
	    // The subproject is read only when addElement returns true.
	    piSub.read();
            if (DB.at(2)) {
              DB.debug(prefix() + ": building included project " + sub);
	    }
	  }
        } catch (BuildOrderException ex) {
          // let's die
	  status = Status.FAILED;
	  // An ordering conflict fails the whole subproject pass and stops at once.
	  break;
        }

	if (DB.at(8)) {
	  DB.debug("Translator_prj.buildSubprojects: about to build " + sub);
	}
        try {
          // Merged with worseOf, so one failed subproject stays FAILED even when later ones
          // succeed, if the context is continuable.
          status = status.worseOf(aSub.build());
	  if ((Status.FAILED == status && !bcb.isContinuable())
            || Status.USER_STOPPED == status) {
	    break;
	  }
        } catch (InterruptedException ex) {
          // don't know what to do here!
        }
	if (DB.at(8)) {
	  DB.debug("Translator_prj.buildSubprojects: " +
	    "finished building " + sub);
	}
        DB.indent(false);
      }
    }
    // Cleared so that a later interrupt does not reach an agenda that has finished.
    aSub = null;

    if (DB.at(5)) {
      DB.debug("Translator_prj.buildSubprojects->" + status);
    }

    return status;
  }

  /**
   * Null entries are dropped; a project with no "sun.jws.includes" entries yields an empty vector,
   * never null.
   */
  private Vector getSubprojectNames(ProjectItem pi) {
    // get the subprojects of this project
    Vector rc = new Vector(2);
    Vector includes = pi.getPathlist("sun.jws.includes");

    if ((null != includes) && (includes.size() != 0)) {
      for (int i = 0; i < includes.size(); i++) {
	String projectName = (String) includes.elementAt(i);
        if (null != projectName) {
          rc.addElement(projectName);
	}
      }
      return rc;
    }
    return rc;
  }


  private Status buildFiles(ProjectItem pi, Agenda agenda,
			     BuildErrorHandler beh) {
    if (DB.at(2)) {
      DB.debug(prefix() + ": adding files of " + pi.getName() + " to agenda");
    }
    Status rc = Status.SUCCEEDED;
    Vector elts = pi.getFilesInProject();

    // add the .gui file before the project's files
    translateGUIFile(pi, agenda, beh);

    if (null != elts) {
      Enumeration e = elts.elements();
      while (e.hasMoreElements()) {
        String fileName = (String)e.nextElement();
        if (null != fileName) {
	  try {

	    // Only the part after the last separator is checked for a dot; "src/a.b/Makefile" has the
	    // base "/Makefile", so it is not added, while "src/Foo.java" is.
	    String basename = fileName;
	    int startOfBase = fileName.lastIndexOf(File.separator);
	    if (-1 != startOfBase) {
	      basename = fileName.substring(startOfBase);
	    }
	    if (-1 != basename.lastIndexOf(".")) {	// has extension
	      if (agenda.addElement(fileName) && DB.at(7)) {
		DB.debug("Translator_prj.buildFiles: added " + fileName);
	      }
	    }
	  } catch (BuildOrderException ex) {
            beh.println(I18N.fmtMsg("jws.build.TFprj.badOrder", fileName));
            // The order error fails this stage but the remaining files are still added.
            rc = Status.FAILED;
	  } catch (Exception ex) {
            rc = Status.FAILED;
            String msg = ex.getMessage();
            if (null == msg) {
              msg = ex.toString();
            }
	    System.err.println(I18N.
	      fmtMsg("jws.build.TFprj.SNH2", msg));
            DB.abort(1);
	  }
        }
      }
    }
    if (DB.at(5)) {
      DB.debug("Translator_prj.buildFiles: end " + pi.getName());
    }
    return rc;
  }


  /**
   * Adds visualRoot + ".gui" only when getVisualFile returns a file; an order conflict is printed
   * but does not change buildFiles' status.
   */
  private void translateGUIFile(ProjectItem pi,
				  Agenda agenda, BuildErrorHandler beh) {

    if (DB.at(3)) {
      DB.debug(prefix() + ".translateGUIFiles: checking " + pi.getName());
    }

    String visualRoot = JWSBuildOptions.getVisualFilenameRoot(pi);
    File visualFile = JWSBuildOptions.getVisualFile(pi);

    if (visualFile != null) {
      // add the GUI file to the list of files to translate
      String fileName = visualRoot + ".gui";
      try {
        if (agenda.addElement(fileName)) {
          if (DB.at(7)) {
            DB.debug("Translator_prj.translateGUIFile: added "
		     + fileName);
	  }
	}
      } catch (BuildOrderException e) {
        beh.println(I18N.fmtMsg("jws.build.TFprj.badOrder",
	  fileName));
      } catch (Exception ex) {
        String msg = ex.getMessage();
        if (null == msg) {
          msg = ex.toString();
        }
        System.err.println(I18N.
          fmtMsg("jws.build.TFprj.SNH2", msg));
        DB.abort(1);
      }
    }
    if (DB.at(5)) {
      DB.debug("Translator_prj.buildFiles: end " + pi.getName());
    }
  }

  private void buildGUIFile(ProjectItem pi,
				  Agenda a, BuildErrorHandler beh,
				  Vector buildFiles) {

    if (DB.at(3)) {
      DB.debug(prefix() + ".buildGUIFiles: checking " + pi.getName());
    }

    String visualRoot = JWSBuildOptions.getVisualFilenameRoot(pi);
    File visualFile = JWSBuildOptions.getVisualFile(pi);

    if (visualFile != null) {

      boolean generateVisual = false;
      File mainFile = new File(visualRoot + "Main.java");
      if (!mainFile.isFile()) {
	generateVisual = true;
      } else {
	File rootFile =  new File(visualRoot + "Root.java");
	File opsFile = new File(visualRoot + "Ops.java");
	if (rootFile.isFile()) {
	 if (rootFile.lastModified() < visualFile.lastModified()) {
	    generateVisual = true;
	  }
	}
	if (opsFile.isFile()) {
	  if (opsFile.lastModified() < visualFile.lastModified()) {
	    generateVisual = true;
	  }
	}
      }

      if (generateVisual) {
        QuickGen quickGen = new QuickGen();
        String[] quickGenArgs = new String[2];
        quickGenArgs[0] = "-silent";
        quickGenArgs[1] = visualRoot + ".gui";
        Vector visualFiles = quickGen.generate(quickGenArgs);

        if (visualFiles != null) {
          Enumeration e = visualFiles.elements();
          while (e.hasMoreElements()) {
            String filename = (String)e.nextElement();
	    if (filename.endsWith(".java") && DB.at(7)) {
	      DB.debug(prefix() + ".buildGUIFiles: adding " + filename);
            }
            buildFiles.addElement(filename);
          }
        }
      }
    }
  }

}
