package sun.jws.env;

import java.awt.Event;

import sun.jws.base.DocumentController;

/**
 * The HTML editor window: a viewer frame, named "editorframe" for its
 * settings and menus, whose document window is switched to edit mode.
 */
public class EditorFrame extends ViewerFrame {

    EditorFrame(DocumentController dc, String initialURL) {
	super(dc, "editorframe", initialURL);
	viewport.getInnerPanel().postEvent(
	    new Event(this, Event.ACTION_EVENT, "Debug.EditMode.Toggle"));
    }
}
