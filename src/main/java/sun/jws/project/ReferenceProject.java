package sun.jws.project;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.env.IDEFrame;

public class ReferenceProject {

        IDEFrame frame;
        String projname;

        ProjectItem parentPI;

        public ReferenceProject (IDEFrame frame, String projname,
        ProjectItem parentPI) {
                this.frame = frame;
                this.projname = projname;
                this.parentPI = parentPI;
            }

        public String create() {

                // Create the new project item. Get the current portfolio.

                ProjectItem pi = null;
                // The project item is built before checking whether pl is null. For a top-level
                // project it is built with a null portfolio first, and the null check happens
                // afterwards.
                ProjectList pl = ProjectContext.getCurrentPortfolio();

                // First, create the project item. If this is a subproject,
                // use the subproject stuff, otherwise, use the standard
                // stuff.

                if (parentPI != null) {
                        pi = ProjectContext.getPortfolios().newProject(projname,parentPI);
                } else {
                        pi = ProjectContext.getPortfolios().newProject(projname, pl);
                }

                // Try to read in the project

                if (!pi.read()) {
                    return I18N.fmtMsg("sun.jws.project.ReferenceProject.FMT.1",
                        I18N.getMsg("sun.jws.project.ReferenceProject.Couldn't__read__"),
                        pi.getFilename());
                }

                // Can we even get the portfolio?

                if (pl == null) {
                        return I18N.getMsg("sun.jws.project.ProjectUtil.Could__not__get__curren.36");
                }

                // At this point, if we're not a subproject, make
                // sure that the thing doesn't exist. If it's not in the
                // current portfolio, then it may be in another one,
                // but then you don't care.
		
         	if (parentPI == null) {
                    if (pl.projectExist(projname)) {
                        return I18N.fmtMsg("sun.jws.project.ReferenceProject.{0}__is__already__in__.fmt",projname);
		    }
		} else {

                    // If we're a subproject of another project, validate
                    // it against its parent.
                    String err = ProjectUtil.validateSubproject(parentPI, pi);
		    if (err != null) {
			return err;
		    }
		}

                // Try adding the project, returning a message if it fails

                if (parentPI != null) {
                        if (!parentPI.addSubproject(pi)) {
                                return I18N.getMessage("jws.project.subproject");
                        }
                } else {
                        if (!pl.addProject(pi)) {
                                return I18N.getMessage("jws.portfolio.addproject");
                        }
                }
                EditTabPanel.sendProjectNotice(parentPI == null ? ProjectNotice.ADD_PROJECT : ProjectNotice.ADD_SUBPROJECT, pi, pl);

		// OK, everything worked out OK, so just return null, meaning
		// 'no error.'
		
		return null;
        }
}
