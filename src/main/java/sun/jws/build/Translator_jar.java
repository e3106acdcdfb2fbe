package sun.jws.build;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Project;
import sun.jws.util.FileName;

/**
 * Build the JAR file for this project.
 *
 */
class Translator_jar extends TranslatorBase {

  protected Translator_jar() {
    super(TranslatorFactory_jar.access());
  }

  // initial status for this class is SUCCEEDED
  Status status = Status.SUCCEEDED;

  public Status build(Agenda a, BuildContext bc,
		      Project project, BuildErrorHandler beh) {
    traceStartBuild();

    status = Status.SUCCEEDED;

    // Each translatable is a jar name. Only the project's own jar file is ever rebuilt.
    while (translatables.hasMoreElements() &&
	   Status.USER_STOPPED != status) {
      String filename = translatables.nextElement();

      if (needToGenerateJar(project, filename)) {
        // Generate the .jar file
        status = generateJar(project, filename, beh);
      }
    }
    return status;
  }

  public void interrupt(Status s) {
    status = s;
  }


  /**
   * Check whether the JarFile is missing or whether the classfile
   * timestamp is newer than the jar timestamp.
   */
  private boolean needToGenerateJar(Project project,
				    String filename) {

    boolean result = false;

    if (project != null) {
      String projJarfilename = project.getJarfile();

      if ((projJarfilename != null) && projJarfilename.equals(filename)) {
        // First check perform a quick timestamp comparision
        if (shouldBeRebuilt(project.getClassFiles(), projJarfilename)) {
          result = true;

        // Only check timestamps of the sourcefiles if all of the classfiles
        // are older than the JarFile
        } else if (shouldBeRebuilt(project.getSourceFiles(), projJarfilename)) {
          result = true;
        }
      }
    }

    return result;
  }

  /**
   * Returns true as soon as one file is newer than the jar. A jar that does not exist has
   * lastModified 0, so any existing file forces a rebuild. Passing a null vector throws.
   */
  private boolean shouldBeRebuilt(Vector files, String projJarfilename) {

    boolean result = false;
    Vector outOfDateFiles = null;

    Enumeration e = files.elements();

    while (e.hasMoreElements() && (!result)) {
      String filename = (String)e.nextElement();
      File srcFile = new File(filename);
      File jarFile = new File(projJarfilename);
      long time1 = srcFile.lastModified();
      long time2 = jarFile.lastModified();

      if (time1 > time2) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Create the JAR file!
   */
  private Status generateJar(Project project,
			     String jarFilename,
			     BuildErrorHandler beh) {
    // Each manifest entry is a table with "rootdir" and "relname". Every path is made relative to
    // the class directory, including source-side files.
    Status rc = Status.SUCCEEDED;

    beh.startTranslation(I18N.fmtMsg("jws.build.TFjar.Gen1",
					   project.getName()),
			      project);

    beh.prepareForOutput();

    // Create the vector in which to hold the manifest files
    Vector manifestFiles = new Vector(5);

    // Get the list of files to be added to the JAR file
    String filename;
    String relName;
    Hashtable ht;
    String rootDir = project.getClassdir();
    Vector filesToAdd = project.getClassFiles();

    // Iterate through the class files, adding the values to the
    // manifest.
    if (filesToAdd != null) {
      for (int i = 0; i < filesToAdd.size(); i++) {
	filename = (String) filesToAdd.elementAt(i);
	relName = FileName.makeRelative(filename, rootDir);
	ht = new Hashtable(2);
	ht.put("rootdir", rootDir);
	ht.put("relname", relName);
	manifestFiles.addElement(ht);
      }
    }

    // Now iterate through the source files getting the files to be
    // copied into the JAR file.
    filesToAdd = project.getSourceFiles();

    if (filesToAdd != null) {
      for (int i = 0; i < filesToAdd.size(); i++) {
	filename = (String) filesToAdd.elementAt(i);
	// From the source list, only .jar files and files that are neither .gui nor .java are packed.
	// For example, "icon.gif" is included and "Foo.java" is not.
	if (isJarFile(filename) || isJarSourceFile(filename) ) {
	  relName = FileName.makeRelative(filename, rootDir);
	  ht = new Hashtable(3);
	  ht.put("rootdir", rootDir);
	  ht.put("relname", relName);
	  manifestFiles.addElement(ht);
	}
      }
    }

    JarCreator jc = new JarCreator(jarFilename, beh);
    rc = jc.createJar(manifestFiles, project.getBeansFiles());

    beh.didTranslation();

    beh.finishTranslation(I18N.
      getMessage("jws.build.TFjar.Gen2", "Generating"),
      I18N.
      getMessage("jws.build.TFjar.jarFiles", "JAR file"),
      project, rc, 0, 0);

    return rc;
  }

  /**
   * True for any name that does not end in .gui or .java, including names with no extension.
   */
  private boolean isJarSourceFile(String filename) {
    if (!FileName.endsWith(filename, ".gui") &&
	!FileName.endsWith(filename, ".java")) {
        return true;
    } else {
        return false;
    }
  }

  private boolean isJarFile(String filename) {
    if ( FileName.endsWith(filename, ".jar") ) {
      return true;
    } else {
      return false;
    }
  }
}
