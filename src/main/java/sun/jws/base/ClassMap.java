package sun.jws.base;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jws.util.FileName;

/**
 * Maps each absolute source file path to a table of the classes it declares, keyed by full class
 * name, with their line ranges. The data is read from and written back to one map file. A repeated
 * class name in one file replaces the earlier entry.
 */
public class ClassMap
{
	public static final String extension = ".map";
	
	String	version = "1";	// map file format version.
	String	versionTag = "VERSION:";
	File filename;
	String directory;
	PrintStream pStrm;

	Hashtable srcFileList;		// list of source files, and classes in each one.
	Hashtable pkgNameList;

	boolean needsWrite;

	long	cacheTime;	// last modification time when and if loaded.

	// The file format for the Class Map Format is as follows:
	// Each line consists of the following comma delimited items:
	// path name of the source file, relative to the map file's directory,
	// the starting line, the ending line, the name of the class.

	// NB:  The name of the class is always the full name, eg. foo.bar.classname

	public ClassMap( String fullpath )
	{
		if (fullpath != null && fullpath.length() > 0) {
			this.filename = new File(fullpath);
		}
                // directory is everything before the last separator, e.g. "/a/b/x.map" gives
                // "/a/b". Relative source paths in the file are resolved against it.
                int i = fullpath.lastIndexOf(File.separatorChar);
		this.directory = fullpath.substring(0, i);
		this.pStrm = null;
		this.srcFileList = new Hashtable();	// build it dynamically from the output file(s).
		this.pkgNameList = new Hashtable();
		this.needsWrite = false;
		this.cacheTime = 0;
	}

	// Open this class map file for writing.

	public boolean openForWrite() throws IOException
	{
		// Returning at once when already open keeps the version header to one line per stream.
		if (this.pStrm != null) {
			return true;
		}

		// Load data if this is an update.

		if ( this.filename.exists() ) {
			// The existing entries must be read before the FileOutputStream below truncates the
			// file. Entries added before this are kept, and flush then writes them all back.
			Hashtable pending = this.srcFileList;
			Hashtable pendingPkgs = (Hashtable)this.pkgNameList.clone();
			this.srcFileList = new Hashtable();
			try {
				this.cache();
			} finally {
				this.mergeEntries(pending, pendingPkgs);
			}
		}

		// Write out version string.

		this.pStrm = new PrintStream(
				new BufferedOutputStream(
					new FileOutputStream(this.filename)));
		this.pStrm.println(this.versionTag + " " + this.version);

		return true;
	}

	// Put entries that were held aside back into the current lists.

	private void mergeEntries(Hashtable pending, Hashtable pendingPkgs)
	{
		Enumeration keys = pending.keys();
		while (keys.hasMoreElements()) {
			Object src = keys.nextElement();
			Hashtable added = (Hashtable)pending.get(src);
			Hashtable classList = (Hashtable)this.srcFileList.get(src);
			if (classList == null) {
				this.srcFileList.put(src, added);
			} else {
				classList.putAll(added);
			}
			Object pkg = pendingPkgs.get(src);
			if (pkg != null) {
				this.pkgNameList.put(src, pkg);
			}
		}
	}

	// Clear the in memory cache.

	public void clearCache()
	{
		Enumeration e = this.srcFileList.elements();
		while (e.hasMoreElements()) {
			Hashtable classList = (Hashtable)e.nextElement();
			classList.clear();
		}
		this.srcFileList.clear();
	}

	// Update one line of the map file's info.

	public boolean updateClassInfo(String line)
	{
		int offset = 0;

		// Version header lines are accepted but never stored.
		if (line.startsWith(this.versionTag)) {
			return true;	// return true even though we shouldn't process a version row.
		}

		// A line may begin with "CLASS:"; the prefix is skipped and
		// the rest is handled in exactly the same manner as any other line.

		if ( line.startsWith("CLASS:") ) {
			offset = 6;
		}

		// Split line into tokens:  sourcefile, startline, endline, class

		StringTokenizer pieces = new StringTokenizer(line.substring(offset), ",", false);

		// StringTokenizer skips empty fields, so "a,,b,c" counts as three tokens and the line is
		// rejected.
		if (pieces.countTokens() != 4) {
			return false;
		}

		String srcFileName = pieces.nextToken();
		// Keys are absolute paths with a lower-case drive letter, so every lookup must be
		// normalised the same way.
		srcFileName = FileName.makeAbsolute(srcFileName, this.directory);
		srcFileName = forceDriveLetterToLowerCase(srcFileName);
		String  startLine  = pieces.nextToken();
		String  endLine    = pieces.nextToken();
		String  name = pieces.nextToken();

		name = unMungeInnerClass(name);

		// Strip of .class if it is there.

		String className = (!name.endsWith(".class"))
			 ? name
			 : name.substring(0, name.length() - 6);

		// The text after the last dot is dropped, e.g. "foo.bar.Baz" gives "foo.bar". A name with
		// no dot has no package and is not recorded.
		String pkgName = (!name.endsWith(".class"))
			? name
			: name.substring(0, name.length() - 6);

		int i = pkgName.lastIndexOf('.');

		if (i != -1) {
			pkgName = pkgName.substring(0, i);
		} else {
			pkgName = null;
		}

		if (pkgName != null && srcFileName != null) {
			// When a file has several classes, the last one read decides its package.
			this.pkgNameList.put(srcFileName, pkgName);
		}

		OneClass curClass = new OneClass(startLine, endLine, className, pkgName);

		// Now save in list of classes for this source file.

		Hashtable classList = (Hashtable)this.srcFileList.get(srcFileName);

		if (classList == null) {
			classList = new Hashtable();
			this.srcFileList.put(srcFileName, classList);
		}

		classList.put(className, curClass);

		// This is set even while cache() is loading, so loaded entries are written out again on
		// flush.
		this.needsWrite = true;
		return true;
	}

	// The inner class separator may appear as ". " instead
	// of "$".  Fix it.

	private String unMungeInnerClass( String name )
	{
		// e.g. "Outer. Inner" becomes "Outer$Inner". The recursion replaces every occurrence.
		int i = name.indexOf(". ");

		if (i < 0) {
			return name;
		} else {
			return unMungeInnerClass(name.substring(0, i) + "$" + name.substring(i+2));
		}
	}

	// Write out all class entries to the output file.

	public void flush() throws IOException
	{
		if (!this.needsWrite) {
			return;
		}

		if (this.pStrm == null) {
			try {
				this.openForWrite();
			} catch (IOException e) {
				throw e;
			}
		}

		// This relies on keys() and elements() walking the unmodified table in the same order, so
		// each name pairs with its own class table.
		Enumeration srcFiles = this.srcFileList.keys();
		Enumeration e = this.srcFileList.elements();

		while (e.hasMoreElements()) {

			String srcFileName = (String)srcFiles.nextElement();
			Hashtable classList = (Hashtable)e.nextElement();
			Enumeration ee = classList.elements();

			while (ee.hasMoreElements()) {
				OneClass classInfo = (OneClass)ee.nextElement();
				// Paths are written relative to the map directory, undoing the makeAbsolute done
				// on read.
				String name = FileName.makeRelative(srcFileName, this.directory);
				this.pStrm.println(name + "," + classInfo.startLine + "," + classInfo.endLine + "," + classInfo.className);
			}
		}

		this.needsWrite = false;
	}

	public void close() throws IOException
	{
		if (this.needsWrite) {
			try {
				this.flush();
			} catch (IOException e) {
				throw e;
			}
		}
		if (this.pStrm != null) {
			this.pStrm.close();
		}
	}

	// Read in this entire class map file.

	public void cache() throws IOException, FileNotFoundException
	{
		// The time is recorded before reading, and reload compares against it.
		this.cacheTime = this.filename.lastModified();
		this.clearCache();

		DataInputStream ds;

		try {
			FileInputStream fs = new FileInputStream(this.filename);
			BufferedInputStream bs = new BufferedInputStream(fs);
			ds = new DataInputStream(bs);
		} catch (IOException e) {
			if (this.filename.exists()) {
				throw new IOException();
			} else {
				throw new FileNotFoundException();
			}
		}

		try {
			String s;

			// A malformed line ends the read. Entries before it stay cached, and the exception is
			// swallowed, so the caller is not told.
			while ((s = ds.readLine()) != null) {
				if (!this.updateClassInfo(s)) {
					throw new IOException();
				}
			}
		} catch (IOException e) {
		}

		try {
			ds.close();
		} catch (IOException e) {
		}
	}

	// Reload map file only if it has been updated.

	public boolean reload() throws IOException
	{
		long newTime = this.filename.lastModified();

		// Only a strictly newer modification time triggers a re-read.
		if (newTime > this.cacheTime) {
			this.cache();
			return true;
		} else {
			return false;
		}
	}

	// Is class in map?  Returns true if it is.

	public boolean classInMap( String classname )
	{
		if (this.srcFileList == null) {
			return false;
		}

		Enumeration se = this.srcFileList.elements();

		while (se.hasMoreElements()) {
			Hashtable classList = (Hashtable)se.nextElement();
			Enumeration ce = classList.elements();

			while (ce.hasMoreElements()) {
				OneClass classInfo = (OneClass)ce.nextElement();
				if (classInfo.className.equals(classname)) {
					return true;
				}
			}
		}
		return false;
	}

	// Given the source file, and the line number in that file,
	// find the class (if any) that that line is contained in.

	public String getClassName( String srcFileName, int lineNum )
	{
		if (this.srcFileList == null) {
			return null;
		}

		// The path is tried as given first, then with its drive letter lower-cased, which is how
		// keys are stored.
		Hashtable classList = (Hashtable)this.srcFileList.get(srcFileName);

		if (classList == null) {
			String tmpStr = forceDriveLetterToLowerCase(srcFileName);
			classList = (Hashtable)this.srcFileList.get(tmpStr);
			if (classList == null) {
				return null;	// mapfile doesn't contain source file.
			}
		}

		String className = null;
		// Ranges are inclusive and the narrowest one containing the line wins. For an inner class
		// at 10-20 inside 1-100, line 15 gives the inner class. On equal widths the first
		// enumerated entry is kept.
		int best = Integer.MAX_VALUE;

		Enumeration e = classList.elements();

		while (e.hasMoreElements()) {
			OneClass classInfo = (OneClass)e.nextElement();
			if (lineNum >= classInfo.startLine && lineNum <= classInfo.endLine) {
				if (classInfo.endLine - classInfo.startLine < best) {
					className = classInfo.className;
					best = classInfo.endLine - classInfo.startLine;
				}
			}
		}

		if (className != null) {
			return className;
		} else {
			// null means the file is unknown; "" means the file is known but the line lies outside
			// every class.
			return "";	// file is mapped, but this line number has nothing
					// to do with any class in the file.
		}
	}

	String forceDriveLetterToLowerCase( String path )
	{
		String newPath = path;

		// Only a colon at index 1 counts as a drive letter, e.g. "C:\src" becomes "c:\src".
		if (path.indexOf(":") == 1) {
			newPath = path.substring(0,1).toLowerCase() + path.substring(1);
		}
		return newPath;
	}

	// Given the source file, return a list of classes which start in that file.

	public Vector getClasses( String srcFileName )
	{
		Hashtable classList = (Hashtable)this.srcFileList.get(srcFileName);

		if (classList == null) {
			String tmpStr = forceDriveLetterToLowerCase(srcFileName);
			classList = (Hashtable)this.srcFileList.get(tmpStr);
		}

		// Returns null for an unknown file. Order follows the hashtable, not the source.
		if (classList != null) {
			Vector v = new Vector(classList.size());
			Enumeration e = classList.elements();

			while (e.hasMoreElements()) {
				OneClass classInfo = (OneClass)e.nextElement();
				v.addElement(classInfo.className);
			}
			return v;
		}
		return null;
	}

	// Given a source file return the package that it defines.

	public String getPackage( String src )
	{
		src = forceDriveLetterToLowerCase(src);
		return (String)this.pkgNameList.get(src);
	}

	public String toString()
	{
		return this.filename.toString();
	}

	/**
	 * Closing flushes any pending entries; errors are ignored.
	 */
	public void finalize()
	{
		if (this.pStrm != null) {
			try {
				this.close();
			} catch (IOException e) {
			}
		}
	}
}
