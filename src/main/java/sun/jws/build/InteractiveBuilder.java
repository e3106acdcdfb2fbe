/*
 * Builder for IDE builds that reports through a GUIBuildErrorHandler writing into a LinkWindow;
 * create makes that handler, and the error navigation and marker calls are forwarded to it.
 */
package sun.jws.build;

import sun.jws.base.DocumentController;
import sun.jws.env.IDEFrame;
import sun.jws.links.LinkWindow;

final class InteractiveBuilder extends Builder {
    private GUIBuildErrorHandler beh = null;



    private InteractiveBuilder(BuildContextBase bc, GUIBuildErrorHandler beh) {
	super(bc, beh);
	// The handler is kept here as well, so the forwarding methods can call its GUI-only methods.
	this.beh = beh;
    }



    protected static InteractiveBuilder create(
                                            LinkWindow      linkWin, 
                                            DocumentController dc,
					    IDEFrame frame,
                                            BuildContextBase bc) {
	GUIBuildErrorHandler beh = new GUIBuildErrorHandler(linkWin, dc, frame);
	return new InteractiveBuilder(bc, beh);
    }



    public void gotoNextError() {
	beh.gotoNextError();
    }



    public void gotoPrevError() {
	beh.gotoPrevError();
    }



    public void removeMarkers() {
	beh.removeMarkers();
    }
}
