package sun.jws.util;

/**
 * The character buffer HTMLParser scans into.  buf grows by the factor
 * scale when full; HTMLParser inlines add() and must follow the same rule.
 */
class ScanBuffer {
    char buf[];
    int buflen;
    int scale;

    ScanBuffer(int size, int scale) {
	buf = new char[size];
	this.scale = scale;
    }

    void add(char c) {
	if (buflen >= buf.length) {
	    // scale must be above 1 and the starting size above 0, or buf never grows: size 64 with
	    // scale 2 gives 128.
	    char x[] = new char[buf.length * scale];
	    System.arraycopy(buf, 0, x, 0, buf.length);
	    buf = x;
	}
	buf[buflen++] = c;
    }

    int length() {
	return buflen;
    }

    void clear() {
	buflen = 0;
    }

    /** Drops everything from offset on. */
    void reset(int offset) {
	buflen = offset;
    }

    /** The text from offset to the end; the buffer keeps it. */
    String extract(int offset) {
	// offset must be at most buflen.
	return new String(buf, offset, buflen - offset);
    }

    /** Hands the text held to the parser as plain text and empties the buffer. */
    void flush(HTMLParser parser) {
	if (buflen > 0) {
	    parser.callFlush(buf, 0, buflen);
	}
	buflen = 0;
    }
}
