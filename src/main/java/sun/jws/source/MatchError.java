package sun.jws.source;

import java.awt.Color;

/**
   This keeps track of whats highlighted and when to warp the source editor
   when matching errors.
 */

public class MatchError {
    static EditorMarkType errorMarkerType = null;
    static EditorMarker em = null;

    /**
     * The error marker is created on first use and reused, so only one error highlight shows at a
     * time.
     */
    public static synchronized void warp(EditorMark mark) {
	if (em==null) {
	    errorMarkerType = new EditorMarkType("error","jws.glyph.error",Color.yellow);
	    em = new EditorMarker(errorMarkerType);
	}
	em.show(null,mark);
    }

    public static void removeHilite() {
	if (em!=null) em.hide();
    }
}
