package sun.jws.helpsearch;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;

import sun.jws.util.HTMLParser;
import sun.jws.util.TagProperties;

/**
 * Reads an HTML page into a helpsearch Document: the text outside the markup becomes the
 * document's text and each tag is marked at its offset in that text with startTag/endTag.
 */
public class Parser extends HTMLParser {

    /**
     * The document being filled.
     */
    protected Document html;

    /**
     * Where progress is reported, or null.
     */
    protected PrintStream verbose;

    private char text[] = new char[4096];
    private int textLength;

    public Parser() {
	// HTMLParser needs a reader when built; readInput gives the page to read.
	super(new StringReader(""));
    }

    /**
     * Sets the page to be read by parse().
     */
    public void readInput(Reader in) {
	setInput(in);
	// Reset so that each page's text, and the tag offsets given to html, start at 0.
	textLength = 0;
    }

    /**
     * Reads the whole page and hands its text to the document.
     */
    public void parse() throws IOException {
	// html must be set before parse: tag calls it during the read, and the text goes to it after.
	super.parse();
	// Trimmed to textLength, so the document gets none of the buffer's unused tail.
	char done[] = new char[textLength];
	System.arraycopy(text, 0, done, 0, textLength);
	html.setText(done);
    }

    private void append(char buf[], int offset, int length) {
	if (textLength + length > text.length) {
	    // Doubles, or grows to exactly what is needed: 4000 of 4096 used plus 10000 more gives
	    // max(8192, 14000) = 14000.
	    char x[] = new char[Math.max(text.length * 2, textLength + length)];
	    System.arraycopy(text, 0, x, 0, textLength);
	    text = x;
	}
	System.arraycopy(buf, offset, text, textLength, length);
	textLength += length;
    }

    protected void flush(char buf[], int offset, int length) {
	append(buf, offset, length);
    }

    // A breaking tag also separates the words on either side of it; the space stands
    // outside the element, so that its own text keeps no extra space.
    protected void tag(String name, TagProperties atts, boolean endTag) {
	// Names are looked up in lower case, so tags match whatever their case.
	Tag t = Tag.lookup(name.toLowerCase());
	if (t.breaks && !endTag) {
	    append(SPACE, 0, 1);
	}
	if (endTag) {
	    html.endTag(t, textLength);
	} else {
	    html.startTag(t, textLength);
	}
	if (t.breaks && endTag) {
	    append(SPACE, 0, 1);
	}
    }

    private static final char SPACE[] = { ' ' };

    protected void comment(String s) {
    }

    protected String documentAttribute(String name) {
	return null;
    }

    protected void errorString(String s) {
	if (verbose != null) {
	    verbose.println("    HTML: '" + s + "'");
	}
    }
}
