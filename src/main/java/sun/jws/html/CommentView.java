/*
 * Views a comment tag whose text is the tag's raw data string: it prints that text in quotes for
 * display, passes it to writeString for output, and reports needing no end tag.
 */
package sun.jws.html;

import java.io.IOException;
import java.io.Writer;

/**
 * View of a comment tag.
 */

class CommentView extends TagView {
    public CommentView() {
        super();
    }

    public CommentView(Tag t) {
        super(t);
    }


    public void displaySpecial() { 
		System.out.print(" '" + (String)tag.rawData +"'"); 
	}

    public boolean needsEndTag() {
        return false;
    }

    public BubbleView addBubbleView() {
        return null;
    }

    public void write(Writer out) throws IOException {
		writeString(out,(String)tag.rawData);
	}
}
