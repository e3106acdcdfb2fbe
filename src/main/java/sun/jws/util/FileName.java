package sun.jws.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;

public class FileName {

/**
 * Checks to see if a string represents a URL
 * @param filename a String containing a filename or URL
 * @return boolean specifying whether or not the string represents a URL
 */

public static boolean
isURL(String filename)
{
	if (isHttpURL(filename) || isFileURL(filename) || isDocURL(filename)) {
		return true;
	}

	return false;
}


public static boolean 
isFileURL(String filename)
{
	if (filename.startsWith("file:"))
		return true;
	return false;
}

public static boolean 
isDocURL(String filename)
{
	if (filename.startsWith("jdoc:"))
		return true;
	return false;
}

public static boolean 
isHttpURL(String filename)
{
	if (filename.startsWith("http:"))
		return true;
	return false;
}

//----------------------------------------------------------------------

private static ChangeManager changeManager = null;

public static void setChangeManager(ChangeManager m) { changeManager = m; }

//----------------------------------------------------------------------
// Utility routines

/**
 * Takes a relative filename and uses a fully qualified filename to make it
 * an absolute file name.
 *
 * @param relname_in the relative filename
 * @param fullname_in the fully qualified filename
 * @return the absolute filename
 */

public static String
makeAbsolute(String relname_in, String fullname_in)
{
	char sep = File.separatorChar;

	// First do the easy drop-throughs

	if (isFileURL(fullname_in)) {

		//	strip out the "file:"

		fullname_in = LocalName.get(fullname_in.substring(5));
	}
	
	// First, look for fully-qualified names.  If we have them, we can simply
	// drop through.  We also convert any funny unix pathnames that we might 
	// have (like "..") into regular pathnames.

	String relname = relname_in;

	String fullname = fullname_in;
	{
		File f = new File(fullname);

		try {
			// If canonicalization fails, the name is used exactly as given, including any ".."
			// segments.
			fullname = f.getCanonicalPath();
		} catch (IOException e) {}
	}

	if (Platform.host.hasDriveSpecifier()) {
		if (Platform.host.hasDriveInFilename(relname_in)) {
			return relname_in;
		}
	} else { // Assume UNIX
		// Throws on an empty relname_in, because charAt(0) is read before any length check.
		if (relname_in.charAt(0) == sep) {
			return relname_in;
		}
	}

	//	If the filename is ".", then leave the directory unchanged

	if (relname.equals("."))
		return fullname;

	// We will scan the front of the relative name for segments that keep us
	// from using the directory name.

	int cnt = 0;
	// Every "..<sep>" prefix removed below is three characters long, so the substring(3) in the
	// loop matches it. For example "../../classes" gives cnt 2 and leaves buf as "classes".
	String dotdot = new StringBuffer("..").append(sep).toString();
	String buf;
	buf = new String(relname);
	while (buf.startsWith(dotdot)) {
		cnt += 1;
		buf = buf.substring(3);
	}

	// The case where cnt==0 is a frequent case: just return given parts.

	if (cnt==0) {
		// Avoids a doubled separator when fullname is already a root such as "/".
		if (fullname.endsWith(File.separator))
			return fullname + relname;
		else
			return fullname + sep + relname;
	}

	// Otherwise we must hack the directory.  We wind our way backwards from
	// the end of fullname, counting how many separators we encounter, until
	// we've passed the required number.

	int	i;
	// Walks back over cnt separators. On exit, i+1 is the index of the separator that ends the
	// kept prefix. For example "/a/b/c" with cnt 2 stops at i=1, so the kept prefix is "/a".
	for (i = fullname.length() - 1; cnt > 0 && i >= 0; i--) {
		if (fullname.charAt(i) == sep)
			cnt--;
	}

	//	Now we have the real index we'll use.

	//	Append the relative name's left-over portion to the truncated fullname.
	//	An empty result becomes the root, and a bare drive spec such as "c:"
	//	gets a trailing separator.

	String	str;
	if (buf.length() > 0) {
		str = fullname.substring(0, i+1) + sep + buf;
	}
	else {
		str = fullname.substring(0, i+1);
	}
	// Climbing past the root leaves an empty prefix, so the result becomes the root itself.
	if (str.length() == 0) {
		str = File.separator;
	} else if (Platform.host.hasDriveInFilename(str) && str.endsWith(":")) {
		str = str + File.separatorChar;
	}

	return str;
}

/**
 * Takes two filenames and returns then one can be used to to name the
 * subdirectory from the other.
 *
 * @param full_in the fullname to build the relative filename from
 * @param sub_in the filename to build the relative filename from
 * @return the relative filename
 */

public static String
makeRelative(String full_in, String sub_in)
{
	//	First do the easy drop-throughs

	if (isFileURL(full_in)) {

		//	strip out the "file:"

		full_in = LocalName.get(full_in.substring(5));
	}

	if (isFileURL(sub_in)) {

		//	strip out the "file:"

		sub_in = LocalName.get(sub_in.substring(5));
	}

	{
		File f = new File(full_in);
		try {
			full_in = f.getCanonicalPath();
		} catch (IOException e) {}
		f = new File(sub_in);
		try {
			sub_in = f.getCanonicalPath();
		} catch (IOException e) {}
	}

	// If only one of the two names is absolute, no relative form can be built and full_in is
	// returned unchanged.
	if (Platform.host.isAbsoluteFilename(full_in)) {
		if (Platform.host.isRelativeFilename(sub_in)) {
			return full_in;
		}
	} else {
		if (Platform.host.isAbsoluteFilename(sub_in)) {
			return full_in;
		}
	}

	// If the drive spec does not match, we can't do anything.

	if (Platform.host.hasDriveSpecifier()) {
		if (Platform.host.hasDriveInFilename(full_in)) {
			if (!Platform.host.hasDriveInFilename(sub_in)) {
				return full_in;
			}

			// By this point both names carry a drive spec, so the first character of each is the
			// drive letter.
			char d1 = full_in.charAt(0);
			char d2 = sub_in.charAt(0);
			if (Platform.host.hasSingleCaseFilenames()) {
				d1 = Character.toLowerCase(d1);
				d2 = Character.toLowerCase(d2);
			}
			if (d1 != d2) {
				return full_in;
			}
		} else {
			if (Platform.host.hasDriveInFilename(sub_in)) {
				return full_in;
			}
		}
	}

	if (namesAreEqual(full_in, sub_in)) {
		return ".";
	}

	// To construct the relative path, prepend "dotdots" for each element in
	// 'full' that failed to agree with 'sub'.  Take the sub-piece of the
	// fullname that represents the full relative path.
 
	String[]	fullParts = breakApart(full_in);
	String[]	subParts = breakApart(sub_in);
	String	fs = File.separator;

	// When one array is a prefix of the other, n is the shorter array's length.
	int 	n = firstNonMatch(fullParts, subParts);

	StringBuffer	strbuf = new StringBuffer();

	int	i;
	// Each segment of sub beyond the common prefix needs one ".." to climb out of it. The full
	// segments after the prefix are then appended in order.
	for (i = n; i<subParts.length; i++) {
		strbuf.append("..");

		strbuf.append(fs);
	}

	for (i = n; i<fullParts.length; i++) {
		strbuf.append(fullParts[i]);

		if (i < fullParts.length - 1)
			strbuf.append(fs);
	}

	return strbuf.toString();
}

//----------------------------------------------------------------------
// I/O and such

public static String
readFileName(DataInputStream in)
	throws IOException, IllegalFilenameException
{
	String	name;

	try {
		@SuppressWarnings("deprecation")
		String temp = in.readLine();
		name = temp;
	}
	catch(IOException e) {
		throw e;
	}

	// A null from readLine means end of stream, and it is passed through without validation.
	if (name == null)
		return null;

	try {
		name = FileName.validate(name);
		return name;
	}
	catch(IllegalFilenameException e) {
		throw e;
	}
}

/**
 * Validates a filename string.  "Expands" the string as needed.
 * Checks to see if "$" is used.
 * Checks to see if "~" is encountered while the Platform.host.hasTildeExpansion() is true
 *
 * @param name the filename
 * @return The expanded filename string
 */

public static String
validate(String name)
	throws IllegalFilenameException
{
	if (name == null || name.length() == 0)
		return name;

	// URLs skip separator canonicalization and expansion, because both work only on local names.
	if (isURL(name))
		return name;

	// Separators must be unified before expansion, since the tilde and trailing-separator checks
	// below compare against File.separatorChar only.
	name = canonicalize(name);

	try {
		name = expandFilename(name);
		checkForIllegalChars(name);
	}
	catch(IllegalFilenameException e) {
		throw e;
	}

	// name is now clean --so return it.  If it wasn't clean, an exception
	// would have been thown.

	return name;
}

/**
 * Returns the absolute filename
 *
 * @param name the filename to make absolute
 * @return the absolute filename
 */

public static String
validateAbsolute(String name)
	throws IllegalFilenameException
{
	// If relative filename, add in full path of home dir.

	if (isURL(name)) {
		return name;
	}

	try {
		name = validate(name);
	}
	catch(IllegalFilenameException e) {
		throw e;
	}

	if (Platform.host.isRelativeFilename(name)) {
	  name = new StringBuffer().append(I18N.getNonLocalizedString("user.home")).append(
	    File.separator).append(name).toString();
	}

	return name;
}

/**
 * Returns he cannonicalized filename
 * WARNING -- does not work on URLs!!
 *
 * @param name the filename
 * @return the cannonocalized filename
 */

private static String
canonicalize(String name)
{
	char sep = File.separatorChar;

	if (sep == '/') {

		//	Cannonicalize the filename so it uses the correct separator

		name = name.replace('\\', sep);
	} else if (sep == '\\') {
		name = name.replace('/', sep);
	}

	return name;
}

/**
 * Expands the filename appropriately depending on the platform.
 * The result of this function in one of the steps is to return a cleaned-up
 * name
 *
 * WARNING -- does not work for URLs
 *
 * @param name the filename to expand
 * @return the expanded filename
 */

private static String
expandFilename(String name)
	throws IllegalFilenameException
{
	// The result of this function is to return a cleaned-up name

	if (name.length() == 0)
		return null;
	String newName = name;
	int nameLen = name.length();

	// A leading "$" is always rejected; no variable expansion is done.
	if (name.startsWith("$")) {
		throw new IllegalFilenameException
			(I18N.getMsg("sun.jws.util.FileName.The__filename__-ba--qu-") + name +
			I18N.getMsg("sun.jws.util.FileName.-ba--qu--ba-n") +
			I18N.getMsg("sun.jws.util.FileName.is__not__allowed__becau.0") +
			I18N.getMsg("sun.jws.util.FileName.not__supported__in__fil.1"));
    }

	if (name.charAt(0) == '~' && Platform.host.hasTildeExpansion()) {
		String home = I18N.getNonLocalizedString("user.home");

		// A "~name" form that is not followed by a separator is left as it stands.
		if (nameLen == 1)
			newName = home;
		else if (name.charAt(1) == File.separatorChar)
			newName = home + name.substring(1);
	} else if (Platform.host.hasDriveInFilename(name) && Platform.host.isRelativeFilename(name)) {
		throw new IllegalFilenameException
			(I18N.getMsg("sun.jws.util.FileName.The__filename") + name +
			I18N.getMsg("sun.jws.util.FileName.is__a__relative__name__t.2") +
			I18N.getMsg("sun.jws.util.FileName.This__type__of__filenam.3"));
	}

	// Now let's get rid of trailing separators on the filename:

	int len = newName.length();
	int	trailingSeps;

	// Counts the trailing separators, stopping at index 0, so a name made only of separators is
	// counted in full.
	for (trailingSeps = 0; len-1-trailingSeps >= 0 &&
		newName.charAt(len-1-trailingSeps)==File.separatorChar; trailingSeps++)
	{
		; // null loop to count the trailing separators
	}
	if (trailingSeps > 0)
		newName = newName.substring(0, len - trailingSeps);

	// Stripping "/" or "///" leaves nothing, so the result is put back to the root. A bare drive
	// such as "c:" gets its separator back so that it still names the drive root.
	if (newName.length() == 0) {
		newName = File.separator;
	} else if (Platform.host.hasDriveInFilename(newName) && newName.endsWith(":")) {
		newName = newName + File.separator;
	}

	if (newName.startsWith(File.separator)) {
		File f = new File(newName);
		try {
			newName = f.getCanonicalPath();
		} catch (IOException e) {}
	}

	return newName;
}

private static void
checkForIllegalChars(String name)
	throws IllegalFilenameException
{
	String	illegal = Platform.host.getIllegalPathnameChars();
	if (illegal == null)
		return;

	int	nameLen = name.length();
	int	illLen = illegal.length();
	int	start;

	if (Platform.host.hasDriveInFilename(name)) {
		// Skips the two characters of a drive spec such as "c:", so that the colon is not reported
		// as illegal.
		start = 2;
		// Don't search the drive spec for illegal characters.
	} else {
		start = 0;
	}

	for (int i=start; i < nameLen; i++) {
		char	c = name.charAt(i);

		for (int j=0; j<illLen; j++) {
			if (c == illegal.charAt(j)) {
				throw new IllegalFilenameException
					(I18N.fmtMsg
					("sun.jws.util.FileName.The__filename__-ba--qu-{0}-ba-.fmt", name, Platform.host.getIllegalPathnameChars()));
			}
		}
	}
}

public static boolean
namesAreEqual(String n1, String n2)
{
	if (Platform.host.hasSingleCaseFilenames()) {
		return n1.equalsIgnoreCase(n2);
	} else {
		return n1.equals(n2);
	}
}

private static String[]
breakApart(String name)
{
	// Breaks filename into array of Strings. If leading char is a '/',
	// the first element will be a separator.

	StringTokenizer	tok = new StringTokenizer(name, File.separator);

	int		count = tok.countTokens();
	String[]	pieces;
	int		start;

	// Throws on an empty name. A leading separator becomes its own first piece, so absolute and
	// relative paths never line up on their first segment.
	if (name.charAt(0) == File.separatorChar) {
		pieces = new String[count + 1];
		pieces[0] = File.separator;
		start = 1;
		count++;
	}
	else {
		pieces = new String[count];
		start = 0;
	}

	for (int i=start; i<count; i++) {
		pieces[i] = tok.nextToken();
	}

	return pieces;
}

/**
 *
 * @precond a != null && b != null
 */

private static int
firstNonMatch(String[] a, String[] b)
{
	int	i;
	int	n = Math.min(a.length, b.length);

	for (i = 0; i<n; i++) {
		if (namesAreEqual(a[i], b[i]) == false) {
			return i;
		}
	}

	return i;
}

/**
 *
 * @param str String containing a filename
 * @return boolean corresponding to the writable status of the files
 */

public static boolean
writable(String str)
{
	File	file = new File(str);
	// The absolute form is used so that a name with no directory part still has a parent.
	File	parent = file.getAbsoluteFile().getParentFile();

	if (parent.canWrite() == false)
		return false;

	if (file.exists() == false)
		return true;

	if (file.canWrite() == false) {

		//	Check for a changeManager--maybe it can make the file writable

		ChangeManager	cm = changeManager;

		if (cm == null)
			return false;

		int	status = cm.fileStatus(str, null);

		// Only this fileStatus value leads to a checkout attempt. A checkout result of 0 means
		// success.
		if (status == ChangeManager.FS_IN) {

			//	Try to check the file out

			int	ret;

			if ((ret = cm.checkout(str)) != 0)
				return false;

			return true;
		}

		return false;
	}

	return true;
}

public static boolean
endsWith(String str, String suffix)
{
	if (Platform.host.hasSingleCaseFilenames()) {
		// A negative len means the suffix is longer than the string, and it is checked before
		// substring is called.
		int	len = str.length() - suffix.length();

		if (len < 0) {
			return false;
		}

		String	sub = str.substring(len);

		return sub.equalsIgnoreCase(suffix);
	} else {
		return str.endsWith(suffix);
	}
}

public static void main(String[] argv)
{
	String	relativeName = "../../../../classes";

	Vector	fullnames = new Vector(22);

	fullnames.addElement("/set/hotjava/hotjava1/kern/JWS/src/sun/jws/util/../build");
	fullnames.addElement("/set/hotjava/hotjava1/kern/JWS/src/sun/jws/util/..");
	fullnames.addElement("/set/hotjava/hotjava1/kern/JWS/src/sun/jws/util/../../jws/build");
	fullnames.addElement("/set/hotjava/hotjava1/kern/JWS/src/sun/../sun/jws/util/../build");

	Enumeration	e = fullnames.elements();

	while (e.hasMoreElements()) {
		String	fn = (String)e.nextElement();

		System.out.println("\n Fullname: " + fn);
		System.out.println("Absolute: " + FileName.makeAbsolute(relativeName, fn));
		System.out.println("Relative: " + FileName.makeRelative(fn, relativeName));

	}
}

public static String 
toFileUrl(String filename)
{
    String retString;

    if (filename.startsWith("file:/")) {
        retString = new String(filename);
    }
    else if (filename.startsWith("file:")) {
        // A "file:" URL with a drive letter and no slash gets "/" inserted after the scheme.
        if (Platform.host.hasDriveInFilename(filename)) {
            retString = new StringBuffer("file:/").append(filename.substring(5)).toString();
        }
        else {
            retString = new String(filename);
        }
    }
    else if (filename.startsWith("/")) {
        retString = new StringBuffer("file:").append(filename).toString();
    }
    else {
        retString = new StringBuffer("file:/").append(filename).toString();
    }

    // Backslashes are turned into forward slashes after the prefix is chosen, so Windows paths
    // also end up with URL separators.
    retString = retString.replace('\\', '/');
    return retString;
}
}
