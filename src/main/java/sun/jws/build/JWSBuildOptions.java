package sun.jws.build;

import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.base.ProjectItem;

class JWSBuildOptions {
    private static String  jwsPath      = null;
    private static boolean first        = true;

    /* Hooks to figure out under which conditions one would want
       to put jws on the classpath during compiles. These are used
       to capture this testing information in one place. None of
       these methods provide any service other than that implied
       with the name of the method. 
    */

    protected static void init() {
	// Runs only once; later calls keep the first result even if the properties change.
	if (first) {
	    // When "jws_jws" is true, or no JWS home is known, nothing is appended to the classpath.
	    if (!I18N.getBoolean("jws_jws", false)) {
		String path = Globals.getJWSHome();
		if (path!=null) {
		    jwsPath = 
			path + File.separator + "classes";
		}
	    }
	    first = false;
	}
    }



    /**
     * Appends the JWS classes directory when init found one; e.g. "a.jar" becomes
     * "a.jar:<home>/classes" on Unix.
     */
    protected static String mungClasspath(String path) {
	if (jwsPath!=null) {
	    path = path + File.pathSeparator + jwsPath;
	}
	return path;
    }



    /**
     * A commodity for other places to get the filename root of a .gui
     * file that may or may not exist.
     */
    protected static String getVisualFilenameRoot(ProjectItem pi) {
	return pi.getDir()
	       + File.separator 
	       + pi.getName();
    }



    /**
     * A vaulting abstraction for other places to see if a visual file
     * exists.
     */
    protected static File getVisualFile(ProjectItem pi) {
	// Returns null unless "<dir>/<name>.gui" exists as a regular file.
	File visualFile = new File(getVisualFilenameRoot(pi) + ".gui");
	return (visualFile.isFile() ? visualFile : null);
    }



}
