/*
 * Marks a line and column in the source text found or made for a file name, and following it as a
 * link passes the mark to MatchSource.warp.
 */
package sun.jws.browse;

import sun.jws.links.FollowLink;
import sun.jws.source.EditorMark;
import sun.jws.source.MatchSource;
import sun.jws.source.SourceText;

class StringSearchEditorMark extends EditorMark implements FollowLink {
    StringSearchEditorMark(String filename, int lineno, int col) {
	super(SourceText.findOrMakeFile(filename), lineno, col, null, null);
    }

    public void followLink() {
	MatchSource.warp(this);
    }
}
