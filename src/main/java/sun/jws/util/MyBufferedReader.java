package sun.jws.util;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * The buffered reader HTMLParser wraps its input in; a caller that hands
 * one in keeps control over the buffering.
 */
public class MyBufferedReader extends BufferedReader {

    public MyBufferedReader(Reader in) {
	// Buffers exactly as BufferedReader does, with its default buffer size.
	super(in);
    }
}
