/*
 * Registers with the session's project registry when constructed. When told that the current
 * project changed, it asks SourceText for that project's default file name and launches it through
 * the document controller; a null name opens nothing.
 */
package sun.jws.pce;

import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.source.SourceText;

public class PCEProjectNotice
    implements ProjectNotice

{
    DocumentController	dc;

	void debug_println(Object s) {
	}


    public PCEProjectNotice(DocumentController dc) {
	    this.dc = dc;
	    Session.getProjectRegistry().register(this);
	}

    public boolean projectNoticeEvent(int action, 
			       ProjectItem project, ProjectList portfolio) {
	// Only CURRENT_PROJECT is handled; every action still returns true.
	switch (action) {
	  case CURRENT_PROJECT:
	      // project changed
	      change(project);
	  break;
	}
	return true;
    }

    void change(ProjectItem project) {
	String fn = SourceText.defaultFileName(dc,project);
	if (fn != null)
	    SourceText.launch(dc,fn);
    }

}
