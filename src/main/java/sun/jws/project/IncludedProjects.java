/*
 * Gathers, depth first, every project reachable through a project's "sun.jws.includes" path list,
 * appending each one to the caller's vector. A project's own includes are added before the project
 * itself. Missing files are reported through the subclass's displayError, and the walk continues
 * past them.
 */
package sun.jws.project;

import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectListUtil;

public abstract class IncludedProjects
{
    public IncludedProjects()
    {
    }

    /**
     * Subclasses decide how a missing included project is reported; the walk goes on after each
     * report.
     */
    public abstract void displayError(String msg);

    public void getProjects(ProjectItem pi, DocumentController dc, Vector projs)
    {
        ProjectItem pi2;
        ProjectList pl;
        String filename;
        File projFile;

        Vector incs = pi.getPathlist("sun.jws.includes");
        if (incs == null || incs.size() == 0)
            return;

        for (int i = 0; i < incs.size(); i++) {
            filename = (String)incs.elementAt(i);
            pi2 = null;
            projFile = new File(filename);
            if (!projFile.exists())
                displayError(I18N.fmtMsg("jws.project.subprojnotfound", projFile.getName()));
            else {
                pl = ProjectListUtil.getCurrent(dc);
                // Included projects are looked up only while a current portfolio exists. Otherwise
                // existing entries are silently skipped.
                if (pl != null) {

                    pi2 = pi.getIncludedProject(filename);
                    if (pi2 != null) {

                        Vector incs2 =
                                pi2.getPathlist("sun.jws.includes");
                        // Recursing before adding puts nested includes first. If A includes B and
                        // B includes C, projs receives C and then B.
                        if (incs2 != null && incs2.size() > 0)
                            getProjects(pi2, dc, projs);
                        projs.addElement(pi2);

                    }

                }
            }
        }
    }
}
