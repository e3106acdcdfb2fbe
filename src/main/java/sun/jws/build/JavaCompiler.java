/*
 * Builds a javac command line for a set of source files and starts it. create returns null for an
 * empty list; otherwise generateCmd fills two parallel strings. cmdToExec, with absolute paths, is
 * passed to Session.exec, and cmdToDisplay, with paths relative to the project directory, is
 * returned by toString. generateFileList chooses the files and records sources it cannot find;
 * addCompiler then adds the compiler path, and addOptions the user options, -d and -classpath,
 * before the chosen files are appended last.
 */
package sun.jws.build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import sun.jpro.i18n.I18N;
import sun.jws.base.Project;
import sun.jws.base.Session;
import sun.jws.env.JavacInfo;
import sun.jws.util.FileName;
import sun.jws.util.FileStat;
import sun.jws.util.Platform;

/**
 * JavaCompiler manages running the compiler.
 */

class JavaCompiler {

    private StringEnumeration files = null;
    /**
     * Holds only base names of sources that could not be found; printMissingFiles returns true
     * when it printed at least one.
     */
    private StringEnumeration missingFiles = new StringEnumeration();
    private BuildContext bc = null;

    private boolean needsCompiling;
    private Project project = null;
    private ClassMapUtil classMapUtil = null;
    private boolean buildAll;

    /**
     * absolute and relative collect the chosen files, each with a leading space, and are appended
     * to the two commands last.
     */
    private StringBuffer absolute = new StringBuffer();  // abs path to file
    private StringBuffer relative = new StringBuffer();  // relative path to file
    private StringBuffer cmdToDisplay = new StringBuffer();
    private StringBuffer cmdToExec = new StringBuffer();

    private JavaCompiler(StringEnumeration files, BuildContext bc,
			Project project, ClassMapUtil classMapUtil) {
	this.files = files;
	this.bc = bc;
	this.project = project;
	this.classMapUtil = classMapUtil;
    }
   
    /**
     * The command is built once here; no files give null. A JavacException for a missing compiler
     * reaches the caller.
     */
    public static JavaCompiler create(StringEnumeration files,
					BuildContext bc,
					Project project,
					ClassMapUtil classMapUtil)
						throws JavacException {
	// The command is built here, before any caller can ask about missing files or whether
	// compiling is needed.
	JavaCompiler rc = null;
	if (files.size() > 0) {
	    rc = new JavaCompiler(files, bc, project, classMapUtil);
	    rc.generateCmd();
	}
	return rc;
    }
	
    public String toString() {
        return cmdToDisplay.toString();
    }

    public boolean printMissingFiles(BuildErrorHandler beh) {
        boolean rc = false;
        while (missingFiles.hasMoreElements()) {
            beh.println(I18N.fmtMsg("jws.build.JavaCompiler.MissingFile",
                                     missingFiles.nextElement()));
            rc = true;
        }
        return rc;
    }

    public boolean hasMissingFiles() {
        if (missingFiles.isEmpty())
            return false;
        else
            return true;
    }

    public Process exec() throws IOException {
	return Session.exec(cmdToExec.toString());
    }
	
    /**
     * The && chain short-circuits: if no file needs compiling, addCompiler is not run, so no
     * JavacException is thrown, and cmdToExec then holds only " -xdepend"; that flag is added to
     * the executed command in every case but never to the displayed one.
     */
    private void generateCmd() throws JavacException {

        if ((files.size() > 0) &&
            (generateFileList()) &&  
	    (addCompiler())) {
            addOptions();
            cmdToExec.append(absolute);
            cmdToDisplay.append(relative);
        }

	cmdToExec.append(" -xdepend");
    }	

    protected boolean generateFileList() throws JavacException {
        boolean rc = false;
	String projectdir = project.getDir();
	String classdir = project.getClassdir();
        // An invalid class map forces every source that can be found into the command, just as a
        // build-all request does.
        boolean buildAll = bc.isBuildAll() || !classMapUtil.isValid();

        files.reset();

	while (files.hasMoreElements()) {
	    String name = files.nextElement();
	    String pkgName = classMapUtil.getPackage(name);
            boolean isNewer = false;
	    try {
                // A FileNotFoundException marks the source as missing, and that file is left out
                // of the command.
                isNewer = FileStat.newer(name, classdir, pkgName);
	    } catch (FileNotFoundException e) {
		addToMissingFiles(name);
		continue;
	    }
	    if (buildAll || isNewer) {
                // Quoting keeps a path with spaces as a single argument in the command string.
                name = appendable(name);
		if (DB.at(8))
		    DB.debug(new StringBuffer("JavaCompiler: will compile ")
                                                     .append(name).toString());
                absolute.append(new StringBuffer(" ").append(name).toString());
		relative.append(new StringBuffer(" ").append(
                                FileName.makeRelative(name, projectdir))
                                                     .toString());
                rc = true;
            }
	}
        needsCompiling = rc;
        return rc;
    }

    private void addToMissingFiles(String name) {
	// Only the base name is kept, for example "/p/src/A.java" becomes "A.java" where the separator
	// is "/".
	int index = name.lastIndexOf(java.io.File.separator);
	if (-1 != index)
	    name = name.substring(index + 1);
	missingFiles.addElement(name);
    }

    protected boolean needsCompiling() {
        return needsCompiling;
    }

    /**
     * An alternative compiler path from JavacInfo takes priority and gets the platform's
     * executable suffix if it lacks one, so a path P with suffix S becomes PS; otherwise the
     * platform supplies the path. A compiler that does not exist throws a JavacException instead
     * of returning false.
     */
    private boolean addCompiler() throws JavacException {
	boolean rc = true;
	
	Properties p = System.getProperties();
	JavacInfo.init(p);
	boolean altCompiler = false;
	String javac = JavacInfo.getAltPath();
	if (javac != null) {
	    altCompiler = true;
	    String suffix = Platform.host.getExecutableSuffix();

	    if ((suffix.length() > 0 ) && (! javac.endsWith(suffix)))
		javac = new StringBuffer().append(javac).append(suffix).toString();

        } else {
            javac = Platform.host.getJavacPath(
                                              JavacInfo.isSelected(p, "jwscompiler"));
        }

	File javacFile = new File(javac);

	if (! javacFile.exists()) {
	    rc = false;
	    throw new JavacException(
		I18N.fmtMsg("jws.build.JavaCompiler.DoesNotExist", javac));

	} else {
	    javac = appendable(javac);
	    if (DB.at(8))
		DB.debug(new StringBuffer("JavaCompiler: compiler is ")
                                         .append(javac).toString());
	    cmdToExec.append(javac);

	    // The displayed command shows the full path for an alternative compiler but only the file
	    // name for the platform's compiler.
	    if (altCompiler)
		cmdToDisplay.append(javac);
	    else
		cmdToDisplay.append(javac.substring(javac.lastIndexOf(File.separator) + 1));
	}
		
	return rc;
    }
    /**
     * Options end with a space so the file list that follows, itself starting with a space, stays
     * separated; the displayed -d is relative to the project directory, while the classpath is the
     * same in both commands.
     */
    private void addOptions() {
	cmdToExec.append(" ");
	cmdToDisplay.append(" ");

	// Add user defined options
	String options = null;
	options = project.getJavacOptions();
	if (options != null) {
	    cmdToExec.append(new StringBuffer().append(options)
                                           .append(" ").toString());
	    cmdToDisplay.append(new StringBuffer().append(options)
                                              .append(" ").toString());
	}

	// Add -d
	String classdir = project.getClassdir();
	if (classdir != null && classdir.length() > 0) {
	    String cd = appendable(classdir);
	    cmdToExec.append(new StringBuffer("-d ").append(cd)
                                                    .append(" ").toString());
	    cmdToDisplay.append(new StringBuffer("-d ").append(
                  FileName.makeRelative(cd, project.getDir()))
                                                     .append(" ").toString());
	}

	// Add -classpath
	String classpath = project.getClasspath();
	if (classpath != null && classpath.length() > 0) {
	    String cp = appendable(classpath);
	    cmdToExec.append(new StringBuffer("-classpath ").append(cp)
                                                     .append(" ").toString());
	    cmdToDisplay.append(new StringBuffer("-classpath ").append(cp)
                                                     .append(" ").toString());
	}
    }

    // Strips a trailing separator and quotes the path if it contains spaces.
    private static String appendable(String s) {
	// Trimming comes first, so "/my dir/ " becomes "/my dir" and is then quoted because it
	// contains a space.
	s = s.trim();
	if (s.endsWith(File.separator))
	    s = s.substring(0, s.length() - 1);
	if ( ( - 1) != s.indexOf(" "))
	    s = new StringBuffer("\"").append(s).append("\"").toString();
	return s;
    }
	
}
