/*
 * Compiles the queued Java files by having JavaCompiler build a command, running it as a child
 * process, and reading its stdout and stderr through two CompilerReader threads. Those threads
 * call back into setStatus, setNumWarnings, setNumErrors and updateClassMap. The ClassMapUtil
 * obtained at the start of build is closed before build returns. If nothing needs compiling but
 * files are missing, only the missing-file list is reported and the status is WARNED. In preview
 * mode the command is printed but not run.
 */
package sun.jws.build;

import java.io.IOException;

import sun.jpro.i18n.I18N;
import sun.jws.base.Project;

class Translator_java extends TranslatorBase {

  protected Translator_java() {
    super(TranslatorFactory_java.access());
  }

  private Project project = null;
  private ClassMapUtil classMapUtil = null;
  /**
   * When the compiler object exists but there is nothing to compile and no file is missing, build
   * returns this still set to RUNNING.
   */
  private Status status = null;
  /**
   * Set only through the synchronized setters and passed to finishTranslation.
   */
  private int numWarnings;
  private int numErrors;
  private BuildContext bc = null;
  private Process process = null;
  private BuildErrorHandler beh = null;
  /**
   * Non-null only while handleOutput is reading, so interrupt can reach the readers during that
   * window.
   */
  CompilerReader or = null;
  CompilerReader er = null;

  public Status build(Agenda agenda, BuildContext bc,
		      Project project, BuildErrorHandler beh) {

    traceStartBuild();

    this.bc = bc;
    this.project = project;
    this.beh = beh;

    status = Status.RUNNING;

    classMapUtil = ClassMapUtil.access(bc, project, beh);
    JavaCompiler jc = null;

    try {
      jc = JavaCompiler.create(translatables, bc, project, classMapUtil);

    } catch (JavacException ex) {
      beh.displayError(ex.getMessage());
      status = Status.FAILED;
    }

    boolean startedCompile = false;
    if ((jc != null) && (jc.needsCompiling() || jc.hasMissingFiles())) {
      if (!jc.needsCompiling() && jc.hasMissingFiles()) {
        beh.blankLine();
	beh.startTranslation(I18N.fmtMsg("jws.build.TFjava.Compiling",
					   project.getName()),
			      project);

        beh.blankLine();
        jc.printMissingFiles(beh);

        status = Status.WARNED;
        beh.finishTranslation(I18N.
            getMessage("jws.build.TFjava.DoneCompiling", "Done compiling"),
	            I18N.
                    getMessage("jws.build.Tfjava.javaFiles", "Java file(s)"),
                    project, status, numWarnings, numErrors);

      } else {
	try {
	  beh.blankLine();
	  beh.startTranslation(I18N.fmtMsg("jws.build.TFjava.Compiling",
					     project.getName()),
			  project);
	  beh.blankLine();
	  // The extra blank line is printed only when printMissingFiles returns true.
	  if (jc.printMissingFiles(beh)) {
	    beh.blankLine();
	  }
	  beh.println(jc.toString());
	  beh.prepareForOutput();
	  if (bc.isPreview()) {
	    status = Status.SUCCEEDED;
	  } else {
	    process = jc.exec();
	    startedCompile = true;
	  }
	} catch (Throwable e) {
	  status = Status.FAILED;
	  beh.displayError(I18N.fmtMsg("jws.build.TFjava.CannotRun",
	    jc.toString()));
        }
	if (startedCompile) {
          // The cache is cleared before handleOutput because the readers feed compiler output into
          // classMapUtil through updateClassMap.
          if (bc.isBuildAll()) {
            // whack the database for "build all"
            classMapUtil.clearCache();
	  }

          // Both streams are drained to their end before waitFor, so the child cannot block on a
          // full output pipe.
          handleOutput();
	  int exitValue = 0;
	  try {
	    exitValue = process.waitFor();
	  } catch (InterruptedException e) {
	    // An interrupted wait is treated as exit code -1, which makes the status FAILED below.
	    exitValue = -1;
	    beh.displayError(I18N.
	      fmtMsg("jws.build.CompilerUnexpectedlyDies",
	      new Integer(exitValue)));
	  }
	  if (exitValue != 0) {
	    status = Status.FAILED;
	  }
	  beh.didTranslation();

          // Class-file timestamps are touched only after a successful incremental build.
          if ((Status.SUCCEEDED == status) && !bc.isBuildAll()) {
            // whack out the timestamps of the classes for the translatables
            classMapUtil.whackAllClassFiles(translatables,
					      FileToucher.access());
	  }
	  beh.finishTranslation(I18N.
                      getMessage("jws.build.TFjava.DoneCompiling",
				  "Done compiling"),
	              I18N.
                      getMessage("jws.build.Tfjava.javaFiles", "Java file(s)"),
                    project, status, numWarnings, numErrors);
        }
      }
    }

    classMapUtil.close();

    return status;
  }

  public void interrupt(Status s) {
    status = s;
    if (or != null) {
      or.interrupt(s);
    }
    if (er != null) {
      er.interrupt(s);
    }
    if (process != null) {
      process.destroy();
    }
  }

  /**
   * Merges the reported status with the current one through worseOf instead of overwriting it.
   */
  protected synchronized void setStatus(Status s) {
    status = s.worseOf(status);
  }

  protected synchronized void setNumWarnings(int n) {
    numWarnings = n;
  }

  protected synchronized void setNumErrors(int n) {
    numErrors = n;
  }

  private void handleOutput() {
    try {
      or = new CompilerReader(this, process.getInputStream(), beh);
      er = new CompilerReader(this, process.getErrorStream(), beh);
      or.start();
      er.start();
      or.join();
      er.join();
      or.close();
      er.close();
      or = null;
      er = null;

    } catch (InterruptedException e) {
      if (Status.USER_STOPPED == status) {
	beh.displayError(I18N.
	  getMessage("jws.build.TFjava.userStop",
	    "User terminated the build"));
      }
    } catch (IOException e) {
      beh.displayError(I18N.
	getMessage("jws.build.TFjava.IOException",
	  "IOException on read"));
    }
  }

  void updateClassMap(String line) {
    classMapUtil.updateClassInfo(line);
  }

}
