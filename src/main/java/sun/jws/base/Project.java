package sun.jws.base;

import java.util.Vector;

/**
 * Represents the features of a Java Workshop project that give useful
 * information about the project to external programs (notably
 * plug ins.)
 *
 */

public interface Project {

    /**
     * Returns the name of the receiver: e.g. "Preliminary downloading spec"
     */
    public String getName();

    /**
     * Returns  the  directory portion of the full  file  filepathname  of  the  proj's
     * project file including a trailing CDIRSEP, e.g. "/home/user/proj/"
     *
     * @return the directory path of the receiver
     */
    public String getDir();

    /**
     * Returns the classpath, if any, of the proj. Returns null if
     * the project has no classpath. The String may be loooooonnnnnnnnggggggg. A
     * proj with no classpath is effectively broken. Note that the paths
     * are SEPARATED using PATHSEP!
     *
     * @return the classpath, or null
     */
    public String getClasspath();

    /**
     * Returns the classfile directory, if any, of the proj. Returns null
     * the project does not have a classfile directory. Note: we
     * *might* need to return the parent directory of the associated
     * jarfile directory as well.
     *
     * @return the classfile directory, or null
     */
    public String getClassdir();

    /**
     * The name of the project's JAR file. Returns null if the project
     * does not have a JAR file.
     *
     * @return the jarfile pathname
     */
    public String getJarfile();

    /**
     * Returns the javac options, if any, of the proj.
     * Return null if the project has no javac options.
     *
     * @return the javac options, if any
     */
    public String getJavacOptions();

    /**
     * Vector<PlugInClassFile>   the classfiles of the project. Returns null
     * if the project has no classfiles.
     *
     * @return classfiles, or null
     */
    public Vector getClassFiles();

    /**
     * Vector<PlugInBeanFile> the FULLY-EXPANDED possible beans in the
     * beanfiles of the receiver. Returns null if* the receiver has no
     * BeansFiles.
     *
     * @return bean files, or null
     */
    public Vector getBeansFiles();

    /**
     * Vector<PlugInPathNode> all of the configured source files for the receiver.
     * Returns null if the receiver has no source Files.
     *
     * @return  the source files, if any
     */
    public Vector getSourceFiles();

    /**
     * Adds a source file to the plug in's proj.
     *
     * @param name   the new source file
     * @return true if added, else false
     */
    public boolean addToSourceFiles(String name);

    /**
     * Adds a path to the classpath property of a project. Note:
     * does *not* remove the path if prepended.
     *
     * @param name   the directory to add
     * @return true if added, else false
     */
    public boolean addToClasspath(String name);
}
