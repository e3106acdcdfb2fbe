/*
 * Shows at most one mark of its type at a time, deleting the previous mark on each show and on
 * hide.
 */
package sun.jws.source;

import sun.jws.base.DocumentController;

public class EditorMarker {
    EditorMarkType markType;
    EditorMark mark;

    public EditorMarker(EditorMarkType t) {
	markType = t;
    }

    public void show(DocumentController frm, String filename,int lineno,int column) {
	hide();
	mark = SourceText.addMark(filename, lineno, column, markType, null);
	mark.gotoLocation(frm);
    }

    public void show(DocumentController frm, EditorMark e) {
	hide();
	mark = SourceText.cloneMark(e, markType, null);
	mark.gotoLocation(frm);
    }

    public void changeType(EditorMarkType mt) {
	if (markType == mt) return;
	markType = mt;
	// With nothing shown, only the stored type changes, and it takes effect at the next show.
	if (mark != null) {
	    mark.changeType(mt);
	}
    }

    public void hide() {
	if (mark != null) {
	    mark.delete();
	    mark = null;
	}
    }

}
