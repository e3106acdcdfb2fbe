/*
 * Opens a stream from a URL or a local file path and reads it whole into a String. The file
 * constructor checks that the file exists, then that it is readable, and throws an IOException
 * with a localized message for each failure. getBuffer closes the stream after reading, so each
 * instance serves one read.
 */
package sun.jws.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.jpro.i18n.I18N;

public class TOCInput {

    int		c;
    InputStream is;
    InputStream	urlis;
    FileInputStream fis;
    String      returnbuffer;

    public TOCInput(URL url) throws IOException {
        urlis = url.openStream();
        is = urlis;
    } 

    public TOCInput(String fn) throws IOException {

	System.out.println("TOCInput(): " + fn);
        File f = new File(fn);
        if (!f.exists()) {
            throw new IOException(I18N.fmtMsg("sun.jws.base.TOC.File__{0}__does__not__.fmt", fn));
        } else if (f.canRead()) {
            fis = new FileInputStream(fn);
            is = fis;
        } else {
            throw new IOException(I18N.fmtMsg("sun.jws.base.TOC.Can't__open__{0}__for.fmt", fn));
        }
    }

    /**
     * Reads the stream until end of file.
     */
    public String getBuffer() throws IOException {
        byte buffer[] = is.readAllBytes();
	// Each byte becomes the char of the same value, 0 to 255.
	returnbuffer = new String(buffer, 0 );
	closeInputStream();
	return returnbuffer;
    }

    public InputStream getInputStream() throws IOException { 
	return is;
    }

    public void closeInputStream() throws IOException { 
	is.close();
    }
}
