/*
 * Adapts one project item to the Project interface by forwarding each query and update to the
 * build context, passing the stored item along. Classpath, class directory and javac options first
 * check the global JavacInfo values and use the context only when those are null, so a value set
 * there overrides every project.
 */
package sun.jws.build;

import java.util.Vector;

import sun.jws.base.Project;
import sun.jws.base.ProjectItem;
import sun.jws.env.JavacInfo;

/**
*   A wrapper to permit access to Project objects.
*/
class ProjectBase implements Project {
    private BuildContextBase bc=null;
    private ProjectItem pi=null;

    /**
     * Both references are stored as given; every method dereferences bc, so a null context fails
     * on first use.
     */
    public ProjectBase(BuildContextBase bc, ProjectItem pi) {
        this.bc = bc;
        this.pi = pi;
    }

    public String getName() {
        return bc.getName(pi);
    }

    public String getDir() {
        return bc.getDir(pi);
    }

    public String getClasspath() {
        if (JavacInfo.getClasspath() == null)
            return bc.getClasspath(pi);
        return JavacInfo.getClasspath();
    }

    public String getClassdir() {
        if (JavacInfo.getClassdir() == null)
            return bc.getClassdir(pi);
        return JavacInfo.getClassdir();
    }

    public String getJavacOptions() {
        if (JavacInfo.getOptions() == null)
                return bc.getJavacOptions(pi);
            return JavacInfo.getOptions();
    }

    public String getJarfile() {
        return bc.getJarfile(pi);
    }

    public Vector getClassFiles() {
        return bc.getClassFiles(pi);
    }

    public Vector getBeansFiles(){
        return bc.getBeansFiles(pi);
    }
    
    public Vector getSourceFiles() {
        return bc.getSourceFiles(pi);
    }

    public boolean addToSourceFiles(String name) {
        return bc.addToSourceFiles(name, pi);
    }

    public boolean addToClasspath(String name) {
        return bc.addToClasspath(name,pi);
    }
}
