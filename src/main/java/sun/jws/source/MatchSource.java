/*
 * Keeps one shared match marker, created on first use, and shows it as a copy of a given mark, so
 * each warp replaces the previous match highlight.
 */
package sun.jws.source;

import java.awt.Color;

/**
   This takes a mark, hilites it and warps the editor to its location.
 */


public class MatchSource {
    static EditorMarker marker=null;

    public static synchronized void warp(EditorMark mark) {
	if (marker==null)
	    createMarker();
	marker.show(null, mark);
    }

    public static void removeHilite() {
	if (marker!=null) marker.hide();
    }

    /**
     * Unlike warp, this only makes sure the marker exists and shows nothing.
     */
    public static EditorMarker getMarker() {
	if (marker==null)
	    createMarker();
	return marker;
    }

    private static void createMarker() {
        EditorMarkType browseMarkerType = new EditorMarkType("match","jws.glyph.browseMatch",new Color(0,200,255));
	marker = new EditorMarker(browseMarkerType);
    } 

}
