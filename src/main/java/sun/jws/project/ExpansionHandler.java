/*
 * Reacts to outliner folder notifications by what the folder holds: portfolios and projects are
 * handed to the ProjectManager to expand, and any other folder just re-applies its own expanded
 * state.
 */
package sun.jws.project;

import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;

import java.util.Observable;
import java.util.Observer;

import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;

class ExpansionHandler implements Observer {
    ProjectManager pm;

    public ExpansionHandler(ProjectManager pm) {
	    this.pm = pm;
    }

    public void update(Observable o, Object obj) {
	if (!(obj instanceof OutlinerFolder)) {
	    return;
	}
	OutlinerFolder folder = (OutlinerFolder)obj;
	Object data = folder.getObject();
	if (data instanceof ProjectList) {
	    pm.expandPortfolio(folder);
	}
	else if (data instanceof ProjectItem) {
	    pm.expandProject(folder);
	}
        else {
	    // Other folders expand or collapse to match their current flag, then redraw.
	    if (folder.isExpanded()) {
	        folder.expand();
	    } else {
	        folder.collapse();
	    }
	    folder.show();
        }
    }
}
