package sun.jws.env;

import sun.jws.base.DocumentController;

/**
 * The HTML editor window: a viewer frame, named "editorframe" for its
 * settings and menus, whose document window is switched to edit mode.
 */
public class EditorFrame extends ViewerFrame {

    EditorFrame(DocumentController dc, String initialURL) {
	super(dc, "editorframe", initialURL);
	// In this constructor, edit mode is all that sets this frame apart from a viewer frame.
	viewport.setEditMode(true);
    }
}
