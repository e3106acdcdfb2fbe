/*
 * Outliner controller that, when a folder node is selected, first expands it if it is collapsed
 * and tells the outliner about the expansion, then hands off to the standard selection.
 */
package sun.jws.vj.ui;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerController;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;

import java.awt.Event;

//-------------------------------------------------------------------------
class VJExplorerOutlinerController extends OutlinerController {
    //---------------------------------------------------------------------
    VJExplorerOutlinerController(Outliner outliner) {
	super(outliner);
    }    
    //---------------------------------------------------------------------
    /**
     * OVERRIDE: Needed to expand the folder before selecting.
     */
    public boolean select(Event e, OutlinerNode node) {
	if (node instanceof OutlinerFolder) {
	    OutlinerFolder folder = (OutlinerFolder)node;
	    if (!(folder.isExpanded())) {
		folder.expand();
		// The outliner is notified of the folder just expanded by this override.
		getOutliner().nodeExpanded(folder);

	    }
	}
	// Non-folder nodes and folders that are already expanded go straight to the default selection,
	// whose result is returned.
	return super.select(e, node);
    }
}
//---------------------------------------------------------------------
