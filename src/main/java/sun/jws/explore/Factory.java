package sun.jws.explore;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;

/* This abstract class provides common factory services for the creation
 * of objects from strings.
 */
public abstract class Factory {

    /**
     * Per-instance registry from type name to factory.
     */
    private Hashtable elts = new Hashtable();

    // Given a list of package names, dot suffix, and class name, 
    // create an instance of the first object found.
    protected static Factory loadFactory(String[] packages, String prefix, 
					 String suffix) {
	Factory rc = null;
	int last = packages.length;
	// On case-insensitive file systems the suffix is lowercased, so an extension such as "HTML"
	// maps to the lower-case class name.
	if (!Platform.host.fileSystemCaseSensitive()) {
	    suffix = suffix.toLowerCase();
	}
	for (int i = 0; i < last; i++) {
	    // Candidate names are package + prefix + "Factory_" + suffix, e.g. "sun.jws.explore." +
	    // "Explorable" + "html" gives "sun.jws.explore.ExplorableFactory_html". Returns null when
	    // no package yields a factory.
	    String name = packages[i] + prefix + "Factory_" + suffix;
	    boolean printWarning = false;
	    try {
		rc = (Factory)Class.forName(name).newInstance();
	    } catch (ClassNotFoundException e) {
		warn(printWarning, 
		     I18N.getMsg("sun.jws.explore.Factory.Could__not__find"),
		     prefix, suffix);
	    } catch (InstantiationException e) {
		warn(printWarning, 
		     I18N.getMsg("sun.jws.explore.Factory.Could__not__instantiat.9"), 
		     prefix, suffix);
	    } catch (IllegalAccessException e) {
		warn(printWarning,
		     I18N.getMsg("sun.jws.explore.Factory.Illegal__access__when__.10"),
		     prefix, suffix);
	    } catch (IllegalArgumentException e) {
		warn(printWarning,
		     I18N.getMsg("sun.jws.explore.Factory.Illegal__argument__whe.11"),
		     prefix, suffix);
	    } catch (ClassCastException e) {
		warn(printWarning, 
		     I18N.getMsg("sun.jws.explore.Factory.Could__not__create"),
		     prefix, suffix);
	    }
	    // Ends the loop at the first package that produced a factory, so earlier packages take
	    // precedence.
	    if (rc != null) i = last;
	}
	return rc;
    }
    
    // Get Extension w/o dot
    // Assumes File.separator used if name not legit URL.
    // Looks for dot anywhere after tail.
    // Trims at a second dot or a tilde.
    public static String getExtension(String name) {
	if (Trace.at(1)) Trace.debug("F.gE: " + name);
        // Returns null when the tail has no dot. Examples: "dir/a.tar.gz" gives "tar";
        // "notes.txt~" gives "txt".
        String rc = null;
	
        // Use '/' as separator when name is a URL
	String separator = File.separator;
	// A name that parses as a URL is split on "/", whatever the platform separator.
	try {
	    URL url = new URL(name);
	    if (url != null) separator = "/";
	} catch (Exception e) {};
	
	int start;
	int extStart;
	
	// Check if ends in File.separator and ignore last
	if (name.endsWith(separator)) {
	    if (name.length() >= 2)
	      name = name.substring(0, name.length()-1);
	}
	
	// back from last separator we need to parse
	start = name.lastIndexOf(separator);
	if (start > 0) {
	    name = name.substring(start+1);
	} 
	if (Trace.at(7)) Trace.debug("F.gE: tail: " + name);
	// find the extension
	extStart = name.indexOf('.');
	if (-1 != extStart) {
	    rc = name.substring(extStart+1);
	    // cut at a further dot, else at a tilde
	    int extEnd = rc.indexOf('.');
	    if (extEnd < 0) extEnd = rc.indexOf('~');
	    if (extEnd >=0) rc = rc.substring(0,extEnd);
	}
	if (Trace.at(4)) Trace.debug("EF.gE: " + name + "->" + rc);
	return rc;
    }

    private static void warn(boolean print, String message, String prefix,
			     String suffix) {
	if (print) {
	    Trace.warn(message + " " + prefix + 
		    I18N.getMsg("sun.jws.explore.Factory.__factory__for__") +
		    suffix + 
		    I18N.getMsg("sun.jws.explore.Factory.__objects"));
	}
    }


    // Instantiate the classes whose .class files are in the given directory;
    // failures are silently ignored
    protected void load_(String dirName) {
	// Each class name is the bare file name with no package prefix. Any exception, including a
	// non-directory, ends the whole load, so classes after a failing one are not instantiated.
	try {
	    for (boolean tryIt = true; tryIt; ) {
		File dir = new File(dirName);
		if (!dir.isDirectory()) {
		    throw new IOException("Factory.load_: " + dirName + 
					  I18N.getMsg("sun.jws.explore.Factory.__is__not__a__directory..12"));
		}
		String[] elts = dir.list(FactoryFilter.instance());
		// Extract the load-able class names from the file names
		for (int i = 0; i < elts.length; i++) {
		    String elt = elts[i];
		    int dotPos = elt.lastIndexOf('.');
		    String className = elt;
		    // elements without ".class" were rejected by filter 
		    try {
			// dotPos is -1 only for names without a dot; those throw here and are skipped.
			className = className.substring(0, dotPos);
		    } catch (Exception e) { continue; }
		    Class.forName(className).newInstance();
		}
		tryIt = false;
	    }
	} catch (Exception ex) {
	}
    }
    
    /**
     * A later put under the same type name replaces the earlier factory; a null name or factory
     * throws NullPointerException.
     */
    protected void put_(String typeName, Factory f) {
	elts.put(typeName, f);
    }

    /**
     * Returns null for an unregistered type name.
     */
    protected Factory get_(String typeName) {
	return (Factory)elts.get(typeName);
    }

    protected void dump_() {
	System.err.println(elts.toString());
    }
}
