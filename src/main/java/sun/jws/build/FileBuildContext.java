/*
 * Compiles a single Java file against a project: create checks that the file exists, and the
 * getters then answer build questions from the project item passed in. Whether the file was found
 * in the project decides the classpath, output directory and javac options. Methods taking a
 * ProjectItem ignore it and use the stored one. doesProjectContainFile finds the owning project by
 * searching its includes.
 */
package sun.jws.build;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;

/**
 * Context for compiling a java file.
 */
class FileBuildContext extends BuildContextBase {
    private File        file       = null;
    private boolean     foundInPrj;


    private FileBuildContext(File f, ProjectItem pi, boolean foundInPrj) {
	super(pi);
	this.file = f;
	this.foundInPrj = foundInPrj;
    }

    

    public static FileBuildContext create(File f, 
					  ProjectItem pi, boolean foundInPrj) 
					  throws IllegalArgumentException {
	FileBuildContext rc = null;
	// A missing file is rejected before any context is built, and the localized message names only
	// the file's short name.
	if (!f.exists()) {
	    throw new IllegalArgumentException(
	              I18N.fmtMsg("jws.build.FileBuildContext.DoesNotExist", f.getName()));
	}
	rc = new FileBuildContext(f, pi, foundInPrj);
	return (rc);
    }



    public String getName() {
	return(file.getAbsolutePath());
    }



    public String getTypeName() {
	return("File");
    }



    protected String getFilename() {
	return(getName());
    }



    public String getName(ProjectItem piIgnored) {
       return pi.getName();
    }



    protected String getDir(ProjectItem ignored) {
	return pi.getDir();
    }



    /**
     * For in-project files this is the project's first classpath entry, with the JWS classes
     * directory appended if JWSBuildOptions.init set one; otherwise it is a fixed non-localized
     * property value.
     */
    protected String getClasspath(ProjectItem pi) {
	if (isFileInPrj())
	    return JWSBuildOptions.mungClasspath(pi.getClasspath(0));
	else
	    return I18N.getNonLocalizedString("jws.build.classes");
    }



    protected String getClassdir(ProjectItem ignored) {
	String rc = null;
	rc = pi.getClassdir();
	// If the project has no class directory, or the file is outside the project, classes go beside
	// the source, so /a/b/X.java outputs into /a/b.
	if ((rc==null) || (!isFileInPrj()))
	    rc = file.getParent();
	return rc;
    }



    protected String getJarfile(ProjectItem ignored) {  
	return pi.getBeanJarFile();
    }



    protected Vector getClassFiles(ProjectItem ignored) {
	Vector classFiles = pi.getClasses();
	// An empty class list is turned into null, so callers only need a null check.
	if (classFiles==null ||(classFiles.size()==0))
	    return null;
	else
	    return classFiles;
    }



    protected Vector getBeansFiles(ProjectItem ignored) {
        return pi.getPathlist(beanfilesProp);
    }



    protected Vector getSourceFiles(ProjectItem ignored) {
       return pi.getPathlist(filesProp);
    }



    protected String getJavacOptions(ProjectItem ignored) {
	if (isFileInPrj())
	    return pi.getString(optionsProp);
	else
	    return null;
    }



    protected boolean addToSourceFiles(String name, ProjectItem ignored) {
	// The argument is replaced with this context's own project item, so files are always added to
	// that project.
	return super.addToSourceFiles(name, pi);
    }



    protected boolean isFileInPrj() {
	return foundInPrj;
    }



    /**
     * A single-file context never clears the project map file or deletes class files.
     */
    public boolean canClearMapFile() {
	return false;
    }



    public boolean canDeleteClassFiles() {
	return false;
    }



    /**
     *  Returns the project containing the given file, searching the
     *  included projects recursively, or null if none contains it.
     */

    protected static ProjectItem doesProjectContainFile(
                            String filename, ProjectItem pi) {
        ProjectItem result = null;
        Vector      listOfFiles = pi.getFilesInProject();
        // Vector.contains uses equals, so the name must match the project's entry exactly.
        if (listOfFiles!=null && !listOfFiles.isEmpty()
            && listOfFiles.contains(filename) == true) {
            result = pi;
        } else {
            Vector includes = pi.getPathlist("sun.jws.includes");
            if (includes!=null && includes.size()!=0) {
                Enumeration e = includes.elements();
                // The search is depth-first and stops at the first hit: each include is opened and
                // read before recursing, so if A includes B and B includes C, a file listed only
                // in C returns C.
                while (e.hasMoreElements() && result==null) {
                    ProjectItem currentPrj = 
                        ProjectContext.getPortfolios().newProject(
                            (String)e.nextElement(), 
                            pi);
		    currentPrj.read();
                    result = doesProjectContainFile(filename, currentPrj);
                }
            }
        }
        return result;
    }


}
