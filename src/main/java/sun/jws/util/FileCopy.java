/*
 * Copies a file byte for byte after checking that the source is a readable regular file and that
 * the target directory is writable or may be created; failures become FileCopyException and any
 * opened stream is closed.
 */
package sun.jws.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import sun.jpro.i18n.I18N;

/**
 * Utility class for copying files.
 */

public class FileCopy {

    /**
     * Copies without creating missing target directories.
     */
    public static void copy(String fileA, String fileB)
	throws FileCopyException
   {
       try {
	   copy(fileA, fileB, false);
       } catch (FileCopyException e) {
	   throw e;
       }
    }

    public static void copy(String fileA, String fileB, boolean createFlag)
	throws FileCopyException
   {
	FileInputStream infile = null;
	FileOutputStream outfile = null;

	File f1 = new File(fileA);
	File f2 = new File(fileB);


	try {
	    if (!f1.exists() || !f1.isFile()) {
		throw new FileCopyException(I18N.fmtMsg("jws.filecopy.nofile", fileA));
	    }
	    if (!f1.canRead()) {
		throw new FileCopyException(I18N.fmtMsg("jws.filecopy.noreadfile", fileA));
	    }

	    File destdir = parent(f2);
	    if (!destdir.exists()) {
		// With createFlag set, all missing ancestor directories are created before copying.
		if (createFlag)
		    destdir.mkdirs();
		else
		    throw new FileCopyException(I18N.fmtMsg("jws.filecopy.nodest", fileB));
	    }
	    else {
		if (!destdir.canWrite())
		    throw new FileCopyException(I18N.fmtMsg("jws.filecopy.readonlydest", fileB));
	    }

	    infile = new FileInputStream(f1);
	    outfile = new FileOutputStream(f2);

	    // Reads 1024-byte chunks until read returns -1, writing only the n bytes read.
	    byte[] buf = new byte[1024];

	    while (true) {
		int n = infile.read(buf);
		if (n == -1) {
		    break;
		}
		outfile.write(buf, 0, n);
	    }
	} catch(FileCopyException e) {
		throw e;
	} catch(IOException e) {
		// Other I/O errors, including failure to open either stream, become a write failure naming
		// the destination.
		throw new FileCopyException(I18N.fmtMsg("jws.filecopy.writefailed", f2));
	} finally {
	    if (infile != null) {
		try {
		    infile.close();
		} catch (IOException e) {
		    // ignore
		}
	    }
	    if (outfile != null) {
		try {
		    outfile.close();
		} catch (IOException e) {
		    // ignore
		}
	    }
	}
    }

    /**
     * Internal: get the parent directory of a file.
     * As a fallback, use the `user.dir' property.
     */
    private static File parent(File f) {
	// A bare name such as "a.txt" has no parent, so the directory named by user.dir is used.
	String dirname = f.getParent();
	if (dirname == null) {
	    if (f.isAbsolute())
		return new File(File.separator);
	    else
		return new File(I18N.getNonLocalizedString("user.dir"));
	} else {
	    return new File(dirname);
	}
    }
}
