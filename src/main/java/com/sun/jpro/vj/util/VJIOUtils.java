/*
 * Static stream and archive helpers: copying one stream into another, draining a stream into an
 * exact-size byte array, writing a string, and unpacking a zip or jar file into a directory while
 * refusing entries that resolve outside it.
 */
package com.sun.jpro.vj.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VJIOUtils {

    private static final int BUFSIZE = 2048;

    public static void StringToOutStream(String saveString, OutputStream out) 
	throws IOException {

	// getBytes uses the platform default charset, so the bytes written depend on the machine.
	byte[] buf = saveString.getBytes();
	out.write(buf,0,buf.length);
	out.flush();	
    }


    public static void copyStream (InputStream in, OutputStream out) 
	throws IOException {
	byte[] buf = new byte[BUFSIZE];
	BufferedInputStream  bin;
	BufferedOutputStream bout;
	int read;
	if (in instanceof BufferedInputStream) {
	    bin = (BufferedInputStream) in;
	} else {
	    bin = new BufferedInputStream (in);
	}

	if (out instanceof BufferedOutputStream) {
	    bout = (BufferedOutputStream) out;
	} else {
	    bout = new BufferedOutputStream(out, BUFSIZE);
	}
	while ((read=bin.read(buf, 0, buf.length)) != -1) {
	    bout.write(buf, 0, read);
	}
	// The flush is needed because a wrapping BufferedOutputStream may still hold the last bytes;
	// neither stream is closed here.
	bout.flush();
    }


    public static byte[] getByteArray(InputStream is) throws IOException {

	int len=0;
	byte[] buff = new byte[512];
 
	looofor:
	for(;;) {
	    // Growing before the read keeps the requested length above zero, since a zero-length read
	    // returns 0 and would loop forever; for example, after 512 bytes the buffer doubles to
	    // 1024 and the next read fills from offset 512.
	    if(len == buff.length) {
		byte[] newBuff = new byte[buff.length*2];
		System.arraycopy(buff,0,newBuff,0,len);
		buff = newBuff;
	    }
	    int r = is.read(buff, len, buff.length-len);
	    if ( r < 0) break looofor;
	    len+=r;
	}

	// Trims the result to the bytes actually read, so an empty stream yields a zero-length array.
	byte[] newBuff= new byte[len];
	System.arraycopy(buff,0,newBuff,0,len);
	buff=newBuff;

	return buff;
    }


    public static void extractJar(String jarFileName, String destDir, Hashtable record, boolean okToOverWrite) throws IOException {
	
	ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(jarFileName), BUFSIZE));
	ZipEntry nextEntry;
	String prefix;

	prefix = destDir+File.separator; 
	String basePath = new File(prefix).getCanonicalPath();

	Debug.print("extractJar: extracting "+jarFileName+  "to "+destDir);

	while ((nextEntry=zis.getNextEntry())!= null) {
	    String shortName = nextEntry.getName().replace('/', File.separatorChar);

	    File f = new File(prefix+shortName);

	    // Compares canonical paths, so an entry such as ../x that resolves above destDir aborts
	    // the whole extraction.
	    if (!isWithin(basePath, f)) {
		throw(new IOException(nextEntry.getName() + ": entry is outside of " + destDir));
	    }

	    if(nextEntry.isDirectory()) {
		if ((!f.exists() && !f.mkdirs()) || !f.isDirectory()) {
		    throw(new IOException(f + ": could not create directory"));
		}
	    } else {
		// need to open an output stream on file and write from zip
		// but first, be sure parent directory exists

		// trouble: it could be in zip with or without entry for dir;
		// so need to extract dirs even if they are not there.

		if (f.getParent() != null) {
		    // Parent directories are created here because an archive may list a file without a
		    // separate entry for its directory.
		    File d = new File(f.getParent());
		    if ((!d.exists() && !d.mkdirs()) || !d.isDirectory()) {
			throw(new IOException(d + ": could not create directory"));
		    }
		}
		
		// Skipping leaves the entry unread; the next getNextEntry call moves past its remaining
		// data.
		if (! okToOverWrite && f.exists())
		    continue;
		
		OutputStream os = new BufferedOutputStream(new FileOutputStream(f), BUFSIZE);
		byte b[] = new byte[BUFSIZE];
		
		int read;
		while((read=zis.read(b, 0, b.length)) != -1) {
		    os.write(b, 0, read);
		}
		zis.closeEntry();
		os.flush();
		os.close();

		// record maps each extracted file's relative path to itself; skipped files are not added.
		if (record != null) {
		    record.put(shortName, shortName);
		}
	    }
	}
        zis.close();
	Debug.print("extractJar: extracted "+jarFileName+  "to "+destDir);
    }

    private static boolean isWithin(String basePath, File f) throws IOException {
	String path = f.getCanonicalPath();
	if (path.equals(basePath)) {
	    return true;
	}
	// The trailing separator keeps a sibling such as /tmp/outside from matching a base of
	// /tmp/out.
	String base = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	return path.startsWith(base);
    }
}
