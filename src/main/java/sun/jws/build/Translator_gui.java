/*
 * Regenerates Java sources from each queued .gui file and appends every generated file to the
 * agenda for later translation. Regeneration happens on a full build, when the matching Main.java
 * is absent, or when the Ops or Root source is older than the .gui file. Progress is reported
 * through the error handler. The status field is shared with interrupt, which can stop the work
 * between .gui files and between generated files.
 */
package sun.jws.build;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Project;
import sun.jws.visual.Visual;

class Translator_gui extends TranslatorBase {

  protected Translator_gui() {
    super(TranslatorFactory_gui.access());
  }

  // initial status for this class is SUCCEEDED
  Status status = Status.SUCCEEDED;

  public Status build(Agenda agenda, BuildContext bc,
		      Project project, BuildErrorHandler beh) {

    traceStartBuild();

    // Reset on each call so a FAILED result from an earlier build does not carry over; only
    // USER_STOPPED ends the loop early, so a FAILED file still lets later .gui files run.
    status = Status.SUCCEEDED;

    while (translatables.hasMoreElements() &&
	   Status.USER_STOPPED != status) {

      String guiName = translatables.nextElement();
      traceTranslate(guiName, "java");

      // determine the base name for the files in the project
      String baseName =
	guiName.substring(0, guiName.lastIndexOf('.'));

      // figure out which files need to be regenerated
      File guiFile = new File(guiName);
      boolean generateJava = bc.isBuildAll();
      if (!generateJava) {
	File f = new File(baseName + "Main.java");
	generateJava = (!f.isFile());
      }
      if (!generateJava) {
	String[] rootNames = { "Ops", "Root" };
	// Stops at the first stale companion; a missing Ops or Root file does not trigger
	// regeneration, because needToGenerate returns false when the file is absent.
	for (int i = 0; i < rootNames.length; i++) {
	  generateJava = needToGenerate(baseName + rootNames[i],
					guiFile);
	  if (generateJava) {
	    break;
	  }
	}
      }

      if (generateJava) {
        // regenerate the Java sources from the .gui file
        Vector guiFiles = Visual.generate(guiName, project);
        // A null result from generate skips all reporting for this .gui file, and the status is
        // left unchanged.
        if (guiFiles != null) {
  	  beh.startTranslation(I18N.fmtMsg("jws.build.TFgui.Gen1",
					   project.getName()),
				project);
          beh.prepareForOutput();
          Enumeration e = guiFiles.elements();
          while (e.hasMoreElements()) {
  	    if (Status.USER_STOPPED == status) {
	      return status;
	    }
            String filename = (String)e.nextElement();
	    if (filename.endsWith(".java") && DB.at(7)) {
	      DB.debug(prefix() + ".build: adding " + filename);
            }
            File f = new File(filename);
            beh.println(I18N.getMsg("sun.jws.build." +
	      "TranslatorFactory_gui.Generating__file__") + f.getName());
            try {
              if (agenda.addElement(filename) && DB.at(7)) {
                DB.debug("Translator_gui.build: added " + filename);
	      }
            } catch (BuildOrderException ex) {
	      beh.println(I18N.fmtMsg("jws.build.TFgui.badOrder",
		filename));
	      // The order error fails the build but the remaining generated files are still added.
	      status = Status.FAILED;
	    } catch (Exception ex) {
              String msg = ex.getMessage();
	      if (msg == null) {
	        msg = ex.toString();
	      }
	      System.err.
	        println(I18N.fmtMsg("jws.build.TFgui.SNH2", msg));
              // Any other failure is printed to stderr and handed to DB.abort with code 1.
              DB.abort(1);
	    }
            beh.didTranslation();
          }
          beh.finishTranslation(I18N.
	      getMessage("jws.build.TFgui.Gen2", "Generating"),
			     I18N.
	      getMessage("jws.build.Tfgui.guiFiles", "GUI files"),
			    project, status, 0, 0);
        }
      }
    }
    return status;
  }

  public void interrupt(Status s) {
    status = s;
  }

  /**
   * True only when rootName + ".java" exists and its timestamp is strictly older than the .gui
   * file; for example 100 against 200 gives true, while equal times give false.
   */
  private static boolean needToGenerate(String rootName, File guiFile) {
    boolean rc = false;
    File f = new File(rootName + ".java");
    if (f.isFile()) {
      if (f.lastModified() < guiFile.lastModified()) {
        rc = true;
      }
    }
    return rc;
  }
}
