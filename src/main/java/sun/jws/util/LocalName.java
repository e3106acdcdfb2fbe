/*
 * Converts file names between '/' and the platform file separator, and path lists between ';' and
 * the platform path separator; each method returns its input unchanged when the platform already
 * uses the portable character.
 */
package sun.jws.util;

import java.io.File;

public class LocalName
{
    // Note this FileSep is only for use by getXXX() and replaceXXX()

    static char FileSep = File.separatorChar;
    static char PathSep = File.pathSeparatorChar;
    
    public static String get(String filename) {
	if (FileSep == '/')
	    return filename.toString();
	else
	 return filename.replace('/', FileSep);
    }

    public static String replace(String filename) {
	if (FileSep == '/')
	    return filename.toString();
	else
	    return filename.replace(FileSep, '/');
    }

    /**
     * With ':' as path separator, "a;b" becomes "a:b".
     */
    public static String getPath(String path) {
	if (PathSep == ';')
	    return path.toString();
	else
	    return path.replace(';', PathSep);
    }
    
    public static String replacePath(String path) {
	if (PathSep == ';')
	    return path.toString();
	else
	    return path.replace(PathSep, ';');
    }
}
