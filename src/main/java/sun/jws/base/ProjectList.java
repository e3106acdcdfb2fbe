package sun.jws.base;

import java.io.File;
import java.util.Vector;

/**
 * A portfolio: a ".psf" file whose path list "sun.jws.projects" names the
 * project files, and whose "sun.jws.default" names the chain of projects
 * (a project and the included projects down to the current one) that was
 * current last.
 */
public class ProjectList extends ProjectItem {

    Vector projects = null;

    /**
     * @param filename the portfolio file, as a local name or a "file:" URL
     */
    public ProjectList(String filename) {
	super(filename);
    }

    public boolean read() {
	// The cached project objects are dropped so getProjects builds them from the list just read.
	projects = null;
	return super.read();
    }

    /**
     * The projects of the portfolio, one object for each project file.
     */
    public Vector getProjects() {
	// Built once and kept; addProject and removeProject change this vector, and writeProjects
	// saves it.
	if (projects == null) {
	    projects = new Vector();
	    Vector files = getPathlist("sun.jws.projects");
	    if (files != null)
		for (int i = 0; i < files.size(); i++)
		    projects.addElement(newProject((String)files.elementAt(i)));
	}
	return projects;
    }

    ProjectItem newProject(String filename) {
	Portfolios p = ProjectContext.getPortfolios();
	if (p != null)
	    return p.newProject(filename, this);
	// Without Portfolios each call makes a new object; getPathlist has already made the name
	// absolute.
	return new ProjectItem(filename);
    }

    /**
     * The project of that name, or of that file; null if there is none.
     */
    public ProjectItem getProject(String projname) {
	Vector v = getProjects();
	for (int i = 0; i < v.size(); i++) {
	    ProjectItem pi = (ProjectItem)v.elementAt(i);
	    // A match is by project name or by the file "projname" names, taken relative to the
	    // portfolio's directory.
	    if (pi.getName().equals(projname) ||
		pi.file.equals(new ProjectItem(absolute(projname)).file))
		return pi;
	}
	return null;
    }

    public boolean projectExist(String projname) {
	return getProject(projname) != null;
    }

    /**
     * Whether a project of that name lies in the directory "dir".
     */
    public boolean projectExist(String projname, String projdir) {
	Vector v = getProjects();
	File d = new File(projdir, projname);
	for (int i = 0; i < v.size(); i++) {
	    ProjectItem pi = (ProjectItem)v.elementAt(i);
	    if (pi.getName().equals(projname) &&
		(new File(pi.getDir()).equals(d) ||
		 new File(pi.getDir()).equals(new File(projdir))))
		return true;
	}
	return false;
    }

    /**
     * Adds the project and writes the portfolio.
     */
    public boolean addProject(ProjectItem pi) {
	Vector v = getProjects();
	if (!contains(v, pi))
	    v.addElement(pi);
	return writeProjects();
    }

    public boolean removeProject(ProjectItem pi) {
	Vector v = getProjects();
	for (int i = 0; i < v.size(); i++)
	    if (((ProjectItem)v.elementAt(i)).file.equals(pi.file)) {
		v.removeElementAt(i);
		return writeProjects();
	    }
	return false;
    }

    boolean writeProjects() {
	// "projects" must already be built; the callers call getProjects first.
	Vector files = new Vector(projects.size());
	for (int i = 0; i < projects.size(); i++)
	    files.addElement(((ProjectItem)projects.elementAt(i)).file);
	setPathlist("sun.jws.projects", files);
	return write();
    }

    /**
     * Records the chain of current projects and writes the portfolio.
     */
    public boolean setDefault(Vector projs) {
	Vector files = null;
	if (projs != null) {
	    files = new Vector(projs.size());
	    for (int i = 0; i < projs.size(); i++)
		files.addElement(((ProjectItem)projs.elementAt(i)).file);
	}
	setPathlist("sun.jws.default", files);
	// On a read-only portfolio the chain is kept only in memory and the call still succeeds.
	return isReadOnly() || write();
    }

    /**
     * The chain of projects recorded as current last, or null when none is.
     */
    public Vector getDefault() {
	Vector projs = getPathlist("sun.jws.default");
	if (projs != null)
	    for (int i = 0; i < projs.size(); i++)
		projs.setElementAt(newProject((String)projs.elementAt(i)), i);
	return projs;
    }

    public boolean isReadOnly() {
	File f = new File(file);
	return f.exists() && !f.canWrite();
    }
}
