package sun.jws.build;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This is a simple singleton that will "touch" a file and change
 * its date.
 * @see java.io.File
 */

class FileToucher implements FileWhacker {
    static private FileWhacker theInstance = new FileToucher();



    private FileToucher() {
	/* Nothing to do. */
    }



    static public FileWhacker access() {
	return theInstance;
    }



    /**
     * Rewrites the first byte in place so the modification date changes while the content stays
     * the same; I/O errors are swallowed.
     */
    public void whack(File f) {
	if (f.isFile()) {
	    try {
		RandomAccessFile rf = 
		    new RandomAccessFile(f, "rw");
		int b = rf.read();
		if (b == -1) {
		    // empty file: write a byte and drop it again so only the date changes
		    rf.write(0);
		    // Truncating back to zero leaves the empty file empty but with a new date.
		    rf.setLength(0L);
		} else {
		    rf.seek(0);
		    rf.write(b);
		}
		rf.close();
	    } 
	    catch (IOException e) {
	    }
	}
    }
}
