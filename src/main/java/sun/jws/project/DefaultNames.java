package sun.jws.project;

import java.io.File;

import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.util.LocalName;

//
// DefaultNames takes the parentPI (null means there is no parent) and 
// returns a default name and directory for making a new project.
//

class DefaultNames
{
    static String
    getProjname(ProjectItem parentPI)
    {
	int i = 1;

	// Find the first "untitled<n>" name that is neither a project in
	// the current portfolio nor an existing project file on disk.

	ProjectList pl = ProjectContext.getCurrentPortfolio();

	if (pl != null) {
	    // Each number is checked against the portfolio and against an existing
	    // "<dir>/untitled<n>/untitled<n>.prj" on disk. With no current portfolio the loop is
	    // skipped and "untitled1" is returned.
	    while (true) {
		String dir = getDir(parentPI);
		String name = "untitled" + i;
		if (!pl.projectExist(name, dir)) {
		    String fullname =
			dir + File.separatorChar + name +
			File.separatorChar + name + ".prj";
		    File f = new File(fullname);
		    if (!f.exists())
			break;
		}
		i++;
	    }
	}
	return "untitled" + i;
    }

    static String
    getDir(ProjectItem parentPI)
    {
	// The result is null when there is no parent and no current portfolio.
	String dir = null;

	if (parentPI != null) {
	    dir = parentPI.getDir();
	} else {
	    ProjectList pl = ProjectContext.getCurrentPortfolio();
	    if (pl != null)
		dir = LocalName.get(pl.getDir());
	}
	return dir;
    }
}
