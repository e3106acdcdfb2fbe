package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectItem;

/*
*   A build context to allow building a single project of .java files
*   (i.e. not a directory or an archive).
*/

class ProjectBuildContext extends BuildContextBase {

    /**
    *   Constructor made private so create() can do error functions.
    *   @see create(ProjectItem, boolean)
    */
    private ProjectBuildContext(ProjectItem pi, boolean update) {
        super(pi, update);
    }

    /**
    *   Create a new project build context. This is designed to look
    *   like a factory, since it needs to do some checks that would
    *   otherwise be done via constructors.
    *
    *   @param  pi - the project to be used to build this source
    *   @return BuildContext - the new buildContext.
    *   @exception IllegalArgumentException if the project has nothing to build.
    */
    public static ProjectBuildContext create(ProjectItem pi, boolean update) 
                                   throws IllegalArgumentException {

        // Construction goes only through this method, so every context built has passed the
        // emptiness check below.
        ProjectBuildContext rc = null;

        if (DB.at(3)) 
            DB.debug(new StringBuffer(
                "ProjectBuildContext.create: ").append(
                pi.getName()).toString());

        //do some initial sanity checking 
        //make sure there is something to build
        if ( (pi.getPathlist(BuildContextBase.filesProp) == null) 
             && ( (pi.getPathlist(BuildContextBase.includesProp) == null)) 
                 && (JWSBuildOptions.getVisualFile(pi) == null) )
            throw new IllegalArgumentException(
                I18N.fmtMsg("jws.build.PBC.Empty", pi.getName()));

        rc = new ProjectBuildContext(pi, update);
        return rc;
    }

    public boolean canClearMapFile() { 
       return true; 
    }
    public boolean canDeleteClassFiles() { 
       return true; 
    }

    public String getName() { 
        return pi.getName(); 
    }

    public String getTypeName() {
       return "Project"; 
    }

    protected String getFilename() {
       return pi.getFilename(); 
    }

    /**
    *   Return the name of the project item.
    */
    public String getName(ProjectItem piGiven) {
       return piGiven.getName();
    }

    /**
    *   Return the directory of the project item.
    */
    protected String getDir(ProjectItem piGiven) {
        return piGiven.getDir(); 
    }

    /**
    *   Return the classpath of the project item.
    */
    protected String getClasspath(ProjectItem piGiven) {
        // The first classpath entry of the item is taken, then run through mungClasspath.
        String rc = piGiven.getClasspath(0);
        rc = JWSBuildOptions.mungClasspath(rc);
        return rc;
    }

    /**
    *   Return the classdir of the project item.
    */
    protected String getClassdir(ProjectItem piGiven) {
        String rc = piGiven.getClassdir();
        // Without a classdir set, classes go to the project directory.
        if (rc == null)
            rc = piGiven.getDir();
        return rc;
    }

    /**
    *   Return the jar file of the project item.
    */
    protected String getJarfile(ProjectItem piGiven) {
        return piGiven.getBeanJarFile();
    }

    /**
    *   Return the list of source files of the project item.
    */
    protected Vector getSourceFiles(ProjectItem piGiven) {
        return piGiven.getPathlist(BuildContextBase.filesProp);
    }

    /**
    *   Return the list of beans files of the project item.
    */
    protected Vector getBeansFiles(ProjectItem piGiven) {
        return piGiven.getPathlist(BuildContextBase.beanfilesProp);
    }

    /**
    *   Return the list of class files of the project item.
    */
    protected Vector getClassFiles(ProjectItem piGiven) {
        Vector classFiles = piGiven.getClasses();
        // An empty class list is returned as null, so callers have one case to check for "no
        // classes".
        if ((classFiles == null) || (classFiles.size() == 0))
            classFiles = null;
        return classFiles;
    }

    /**
    *   Return the javacOptions of the project item.
    */
    protected String getJavacOptions(ProjectItem piGiven) {
       return piGiven.getString(BuildContextBase.optionsProp); 
    }

    /**
    *   Add the specified source file to the list of source files.
    */
    protected boolean addToSourceFiles(String name,ProjectItem piGiven) {
       return super.addToSourceFiles(name,piGiven); 
    }
}
