package belvolio.jws.visual.designer.loader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * An output stream that updates a CRC and counts the bytes written (as the one in
 * sun.jws.build, which is package private there).
 */
final class CRC32OutputStream extends OutputStream {
    CRC32 crc;

    // Number of bytes written.
    int n;

    CRC32OutputStream(CRC32 crc) {
	this.crc = crc;
    }

    /**
     * CRC32.update(int) uses only the low eight bits of b, as OutputStream.write requires.
     */
    public void write(int b) throws IOException {
	crc.update(b);
	n++;
    }

    public void write(byte b[], int off, int len) throws IOException {
	crc.update(b, off, len);
	// n is an int, so it wraps negative after Integer.MAX_VALUE bytes.
	n += len;
    }
}
