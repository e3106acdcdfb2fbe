package sun.jws.html;

import java.io.CharArrayWriter;

/**
 * The GenerateHTML class does conversion on source documents.
 */

public class GenerateHTML {

    int columnWidth;
    char buffer[];
    int offset;
    int lastOffset;
    int lastLength;
    boolean newlineNeeded;
    boolean inPRE;
    boolean inTag;

    /**
     * @param doc The Document to Attach to.
     * @param col The number of characters to make a row.
     */
    public GenerateHTML(Document doc, int col) {
	// The writer is empty, so the buffer starts with length 0 and moreText returns false until a
	// buffer is set elsewhere.
	CharArrayWriter b = new CharArrayWriter(1024);
	buffer = b.toCharArray();
	// Two columns are held back from the row width.
	columnWidth = col - 2;
    }

    /**
     * Are there any more lines of text.
     * @return true if there are more lines, false if there are not.
     */
    public boolean moreText() {
	if (offset >= buffer.length) {
	    return(false);
	}
	boolean inQuote = false;
	lastOffset = offset;
	int lastBreak = offset;
	for (int i = offset; i < buffer.length; i++) {
	    if (buffer[i] == '\n') {
		lastLength = (i + 1) - offset; // this includes the newline
		offset += lastLength;
		newlineNeeded = false;
		return(true);
	    }
	    if (!inPRE) {
		if ((i - offset) >= columnWidth) {
		    if (lastBreak > offset) {
			lastLength = lastBreak - offset;
			offset += lastLength;
			if (lastBreak < buffer.length) {
			    if (buffer[lastBreak] == ' ') {
				// The blank at the break is consumed so the next line doesn't start with it.
				offset++;
			    }
			}
			newlineNeeded = true;
			return true;
		    }
		}
	    }
	    if (buffer[i] == '<') {
		inTag = true;
		if ((i + 5) <= buffer.length) {
		    if ((buffer[i + 1] == 'P') &&
			(buffer[i + 2] == 'R') &&
			(buffer[i + 3] == 'E') &&
			((buffer[i + 4] == ' ') ||
			 (buffer[i + 4] == '>'))) {
			inPRE = true;
			if (i > offset) {
			    lastLength = i - offset;
			    offset += lastLength;
			    newlineNeeded = true;
			    return(true);
			}
		    }
		}
		if ((i + 6) <= buffer.length) {
		    if ((buffer[i + 1] == '/') &&
			(buffer[i + 2] == 'P') &&
			(buffer[i + 3] == 'R') &&
			(buffer[i + 4] == 'E') &&
			(buffer[i + 5] == '>')){
			// The returned line ends just after "</PRE>".
			i += 6;
			lastLength = i - offset;
			offset += lastLength;
			newlineNeeded = true;
			inPRE = false;
			inTag = false;
			return(true);
		    }
		}
	    } else if ((buffer[i] == '"') && inTag) {
		while ((i < buffer.length) && (buffer[i] != '"')) {
		    i++;
		}
	    } else if (buffer[i] == '>') {
		inTag = false;
		lastBreak = i + 1;
	    } else if (buffer[i] == ' ') {
		lastBreak = i;
	    }
	}
	lastLength = buffer.length - offset;
	offset = buffer.length;
	newlineNeeded = false;
	return(true);
    }

    /**
     * Get the current buffer.
     */
    public char[] getBuffer() {
	return(buffer);
    }

    /**
     * Get the current length.
     */
    public int thisLength() {
	return(lastLength);
    }

    /**
     * Get the current offset.
     */
    public int thisOffset() {
	return(lastOffset);
    }

    /**
     * Does this page need a newline.
     * @return true if a newline is needed, else false.
     */
    public boolean needsNewline() {
	return(newlineNeeded);
    }
}
