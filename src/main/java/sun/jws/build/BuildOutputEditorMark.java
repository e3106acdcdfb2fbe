package sun.jws.build;

import sun.jws.links.FollowLink;
import sun.jws.source.EditorMark;
import sun.jws.source.MatchError;
import sun.jws.source.SourceText;

/** An Editor mark in a Build output buffer. */

class BuildOutputEditorMark extends EditorMark implements FollowLink {
    /**
     * Marks a line and column of filename from the build output and keeps the message for the
     * editor footer.
     */
    BuildOutputEditorMark(String filename, int lineno, int col, String message) {
	super(SourceText.findOrMakeFile(filename), lineno, col, null, message);
    }

/** Jump to the marked position and show the message in the editor footer. */

    public void followLink() {
	MatchError.warp(this);
	file.editor.setFooter( message );
	return;
    }
} // class BuildOutputEditorMark
