package sun.jws.base;

import java.util.Vector;

/**
 * Adapts a ProjectItem to the Project interface. Every getter returns null when the item is null.
 */
public class PlugInProject implements Project {

    protected static String classpathProp = "sun.jws.classpath";
    protected static String packageProp = "sun.jws.package";
    protected static String optionsProp = "sun.jws.options";
    protected static String beanfilesProp = "sun.jws.beanfiles";
    protected static String filesProp = "sun.jws.files";

    private ProjectItem pi = null;

    public PlugInProject(ProjectItem pi) {
	this.pi = pi;
    }

    /**
     * Returns the name of the receiver: e.g. "Preliminary downloading spec"
     */
    public String getName() {
	if (pi == null)
	    return null;
	return pi.getName();
    }

    /**
     * The directory portion of the full  file  pathname  of  the  proj's
     * project file including a trailing CDIRSEP, e.g. "/home/user/proj/"
     *
     * @return the proj's directory path
     */
    public String getDir() {
	if (pi == null)
	    return null;
	return pi.getDir();
    }

    /**
     * The classpath, if any, of the proj. Returns null if  the
     * project  has  no  classpath. The String may be loooooonnnnnnnnggggggg. A
     * proj with no  classpath  is  effectively  broken.  Note
     * that the paths are SEPARATED using PATHSEP!
     *
     * @return the proj's classpath
     */
    public String getClasspath() {
	if (pi == null)
	    return null;
	// Passes 0 as the argument to getClasspath.
	return pi.getClasspath(0);
    }

    /**
     * The classfile directory, if any, of the proj. Returns  null  if
     * the  project  does  not  have a  classfile  directory. Note: we
     * *might* need to return the parent  directory  of  the  associated
     * jarfile directory as well.
     *
     * @return the proj's classfile directory
     */
    public String getClassdir() {
	String rc = null;
	if (pi != null) {
	    rc = pi.getClassdir();
	    // Falls back to the project directory when no class directory is set.
	    if (rc == null)
		rc = pi.getDir();
	}
	return rc;
    }

    /**
     * The package prefix, if any, of the proj.
     * Return null if the project has no package prefix.
     *
     * @return the proj's package prefix
     */
    public String getPackage() {
	if (pi == null)
	    return null;
	return pi.getPathname(packageProp);
    }

    /**
     * The javac options, if any, of the proj.
     * Return null if the project has no javac options.
     *
     * @return the proj's javac options
     */
    public String getJavacOptions() {
	if (pi == null)
	    return null;
	return pi.getPathname(optionsProp);
    }

    /**
     *  The name of the project's JAR file. Returns null if the project
     *  does  not  have a JAR  file.
     *
     * @return the project's  jarfile pathname
     */
    public String getJarfile() {
	if (pi == null)
	    return null;
	return pi.getBeanJarFile();
    }

    
    /**
     *   Vector<PlugInClassFile> the classfiles of the project. Returns null
     *   if  the  project  has  no  classfiles.
     *
     * @return classfiles, or null
     */
    public Vector getClassFiles() {
	if (pi == null)
	    return null;
	Vector classFiles = pi.getClasses();
	// An empty list is reported as null, as the interface requires.
	if (classFiles != null && classFiles.size() != 0)
	    return classFiles;
	else
	    return null;
    }

    /**
     * Returns PlugInPathNode the expanded BeansFiles of the receiver. Returns
     * null if the receiver has no BeansFiles.
     *
     * @return the beans files, if any
     */
    public Vector getBeansFiles() {
	if (pi == null)
	    return null;
	return pi.getPathlist(beanfilesProp);
    }

    /**
     * Returns PlugInPathNode all of the configured source files  for  the receiver.
     * Returns null if the receiver has no source Files.
     *
     * @return  the source files, if any
     */
    public Vector getSourceFiles() {
	if (pi == null)
	    return null;
	return pi.getPathlist(filesProp);
    }

    /**
     * Adds a source file to the plug in's proj.
     *
     * @param name   the new source file
     * @return true added, else false
     */
    public boolean addToSourceFiles(String name) {
	boolean rc = false;

	if (pi != null) {
	    // else no can do
	    if (pi.addSourceFile(name)) {
		rc = pi.write();
		Vector receivers = Session.getProjectRegistry().getRegistered();
		if (receivers != null) {
		    for (int i = 0; i < receivers.size(); i++) {
			ProjectNotice notice = null;
			try {
			    // Entries that are not ProjectNotice are skipped.
			    notice = (ProjectNotice) receivers.elementAt(i);
			}
			catch (Exception ex) {
			}
			if (notice != null)
			    notice.projectNoticeEvent(ProjectNotice.EDIT_PROJECT, pi, null); // project edited
		    }
		}

		return rc;
	    }
	}

	return rc;
    }

    /**
     * Adds a path to the classpath property of a project. Note: does *not*
     * remove the path if prepended.
     *
     * @param name   the directory (or zip or jar) to add
     * @return true if added, else false
     */
    public boolean addToClasspath(String name) {
	boolean rc = false;

	if (pi != null && name != null && name.length() > 0) {
	    Vector f = pi.getPathlist(classpathProp);
	    if (f == null) {
		f = new Vector(1);
	    }
	    // Duplicates are ignored, and the project is written only when the path is new.
	    if (!f.contains(name)) {
		f.addElement(name);
		if (pi != null) {
		    pi.setPathlist(classpathProp, f);
		    rc = pi.write();
		}
	    }
	}

	return rc;
    }
    
    /**
     * Overloads rather than overrides Object.equals. Throws NullPointerException if either name or
     * directory is null.
     */
    public boolean equals(PlugInProject pip) {
	if (pip.getName().equals(pi.getName()) &&
	    pip.getDir().equals(pi.getDir()))
	    return true;

	return false;
    }

}
