package sun.jws.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A buffered reader of a named file.  One reader may be opened on one
 * file after another.
 */
public class BufferedFileReader extends Reader {
    /**
     * Null until open is called and after close; readLine and read need an open file.
     */
    private BufferedReader in;

    public BufferedFileReader() {
    }

    public BufferedFileReader(String fileName) throws FileNotFoundException {
	open(fileName);
    }

    /** Opens the named file, closing the one read before. */
    public void open(String fileName) throws FileNotFoundException {
	if (in != null) {
	    try {
		// A failure closing the old file is ignored so that the new one still opens.
		in.close();
	    } catch (IOException e) {
	    }
	}
	in = new BufferedReader(new FileReader(fileName));
    }

    public String readLine() throws IOException {
	return in.readLine();
    }

    public int read(char cbuf[], int off, int len) throws IOException {
	return in.read(cbuf, off, len);
    }

    public void close() throws IOException {
	if (in != null) {
	    in.close();
	    in = null;
	}
    }
}
