package sun.jws.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A buffered writer of a named file, with writeln for whole lines.
 */
public class BufferedFileWriter extends BufferedWriter {

    public BufferedFileWriter(String fileName) throws IOException {
	// FileWriter empties an existing file here rather than appending to it.
	super(new FileWriter(fileName));
    }

    public void writeln(String s) throws IOException {
	write(s);
	newLine();
    }
}
