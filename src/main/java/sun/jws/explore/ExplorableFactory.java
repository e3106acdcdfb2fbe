/*
 * Resolves a name to an Explorable by trying, in order, URL handling (file directories, names
 * whose extension holds an anchor, then content type), file extension, and the local file system,
 * with ExplorableUnknown as the last resort. Per-type factories are keyed by subtype in the table
 * held by the single theInstance. A missing factory is loaded by name from factoryPackages and
 * then registered with put, so later lookups hit the table.
 */
package sun.jws.explore;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class describes a factory for Explorable objects.
 */
public class ExplorableFactory extends Factory {

    /////////
    // static members
    //
    static private ExplorableFactory theInstance = new ExplorableFactory();
    /**
     * This type name lets fromString recognize an HTML parent whose "#fragment" children name
     * places inside it.
     */
    static private String htmlName =  ExplorableFactory_html.getTypeName();

    /**
     * A list of all the packages that contain this kind of utility factory.
     * These packages are searched for classes that can satisfy requests.
     * If a factory is found, it is "put" into the current lookaside table,
     * so that subsequent references will be quick.
     */
    static private String[] factoryPackages =
	    {	"",
		"explore.",
		"sun.jws.explore."
	    };


/** Hook up the factory. */
protected ExplorableFactory() {}

/** Return null. */
public Explorable createExplorable(Explorable parent, 
				   String childName, 
				   String fullName) {
    return null;
}

/******************** static convenience calls **********************/
public static Explorable fromFile(Explorable parent, 
				  File f) {
    return fromString(parent, f.getPath());
}

public static Explorable fromURL(Explorable parent, 
				  URL u) {
    return fromString(parent, u.toString());
}

public static Explorable fromString(Explorable parent, 
				    String childName) {
    Explorable rc = null;
    String fullName = null;
    // A name that already parses as an absolute path or a URL is used unchanged as the full name;
    // any other name is joined to the parent's full name.
    if (isExplorableName(childName)) {
	fullName = childName;
    } else if (parent!=null) {
	String pname = parent.getName(true);
	String name	       = null;
	String separator = null;
	try {
	    new URL(pname);
	    separator = "/";
	} catch (MalformedURLException e) {
	    separator = File.separator;
	}
	// A "#top" child of an HTML parent is appended with no separator, and a parent that is not a
	// URL gets a "file:" prefix, so "/d/p.html" plus "#top" becomes "file:/d/p.html#top".
	if (childName.startsWith("#")&&htmlName.equals(parent.getTypeName())) {
	    if (string2URL(pname)!=null) {
		name = pname+childName;
	    } else {
		name = "file:"+pname+childName;
	    }
	} else if (pname.endsWith(separator)) {
	    name = pname+childName;
	} else {
	    name = pname+separator+childName;
	}
	// If the joined name is still neither an absolute path nor a URL, fullName stays null and the
	// three-argument fromString returns an ExplorableUnknown.
	if (isExplorableName(name)) { fullName = name; }
    } 
    rc = fromString(parent, childName, fullName);
    return rc;
}

public static Explorable fromString(Explorable parent, 
				    String childName, 
				    String fullName) {
    Explorable rc = null;
    if (Trace.at(1)) { Trace.debug("EF.fromString: "+parent+", "+childName+", "+fullName); }
    // try to parse
    if (fullName!=null) {
	URL url = string2URL(fullName);
	if (url!=null) {
	    // For file URLs only directories are handled here; plain files fall through to the
	    // extension and file-system steps below.
	    if ("file".equals(url.getProtocol())) {
		File f = string2File(url.getFile());
		if ((f!=null)&&(f.isDirectory())) {
		    rc = new ExplorableDirectory(parent, childName, url.getFile());
		}
	    } else if (getAnchor(Factory.getExtension(fullName))!=null) {
		rc = new ExplorableAnchorRef(parent, childName, fullName);
	    } else {
		rc = getByContent(parent, childName, fullName, url);
		// If no factory matches the content type and the URL path is exactly "/", the site root is
		// taken to be HTML.
		if ((rc==null)&&("/".equals(url.getFile()))) {
		    rc = new Explorable_html(parent, childName, fullName);
		}
	    }
	} 
	// get it by extension
	if (rc==null) { rc = getByExtension(parent, childName, fullName); }
	// fall back to the local file system
	if (rc==null) { 
	    // A file URL is reduced to its path so that string2File can test it; only absolute names
	    // pass.
	    if ((url!=null)&&(url.getProtocol().equals("file"))) {
		fullName = url.getFile();
	    }
	    File f = string2File(fullName);
	    if (f!=null) {
		if (f.isDirectory()) {
		    rc = new ExplorableDirectory(parent, childName, fullName);
		} else if (f.isFile()) {
		    rc = new ExplorableFile(parent, childName, fullName);
		} 
	    }
	}
    }
    // give up and make it unknown
    if (rc==null) { 
	rc = new ExplorableUnknown(childName, fullName);
    }
    if (Trace.at(4)) { Trace.debug("EF.fromString: "+fullName+"->"+rc); }
    return rc;
}

public static void load(String name) {
    theInstance.load_(name);
}

public static void put(String key, ExplorableFactory fac) {
    if (Trace.at(3)) { Trace.debug("EF.put: adding "+key+": "+fac); }
    theInstance.put_(key, fac);
}

private static ExplorableFactory get(String key) {
    return (ExplorableFactory)theInstance.get_(key);
}

/************* support private statics *******************/

private static Explorable getByExtension(Explorable parent, 
					 String childName, 
					 String fullName) {
    Explorable rc = null;
    if (Trace.at(2)) { Trace.debug("EF.gBE fullname: "+fullName); }
    String ext = Factory.getExtension(fullName);
    if (ext!=null) {
	String anchor = getAnchor(ext);
	if (anchor!=null) {
	    rc = new ExplorableAnchorRef(parent, childName, fullName);
	} else {
	    rc = getBySubtype(parent, childName, fullName, ext);
	}
    }
    if (Trace.at(5)) { Trace.debug("EF.gBE->"+rc); }
    return rc;
}

private static String getAnchor(String s) {
    String rc = null;
    if (s!=null) {
	int pos = s.indexOf('#');
	if (pos>=0) { rc = s.substring(pos+1); }
    }
    return rc;
}


private static Explorable getByContent(Explorable parent, 
				       String childName, 
				       String fullName, 
				       URL url) {
    Explorable rc = null;
    if (Trace.at(2)) { Trace.debug("EF.getByContent: fullName: "+fullName+", url: "+url); }
    try {
	String mime = TypeGuesser.guessContentType(url.getFile());
	if (mime==null) {
	    // no guess from the name: a trailing slash is taken as an HTML
	    // page, otherwise ask the connection for the content type
	    if(url.getFile().endsWith("/")) {
		mime = "text/html";
	    } else {
		URLConnection uc = url.openConnection();
		mime = uc.getContentType();
		// Parameters are stripped, so "text/html; charset=UTF-8" becomes "text/html".
		if ((mime!=null)&&(mime.indexOf(';')>=0)) {
		    mime = mime.substring(0, mime.indexOf(';')).trim();
		}
	    }
	}
	// Only the subtype is used as the factory key, so "image/gif" becomes "gif". Any exception,
	// such as a failed connection, is swallowed and leaves rc null.
	String subtype = mime.substring(mime.indexOf("/")+1);
	rc = getBySubtype(parent, childName, fullName, subtype);
    } catch (Exception e) {}
    if (Trace.at(5)) { Trace.debug("EF.getByContent->"+rc); }
    return rc;
}

private static Explorable getBySubtype(Explorable parent, 
				       String childName, 
				       String fullName, 
				       String subtype) {
    Explorable rc = null;
    if (Trace.at(7)) { Trace.debug("EF.getBySubtype: fullname: "+fullName+", subtype: "+subtype); }
    // The table is checked first, and on a miss the factory class is loaded. The factory is then
    // put under this subtype so the next lookup finds it directly.
    ExplorableFactory f = get(subtype);
    if (f==null) { 
	f = (ExplorableFactory)Factory.loadFactory(factoryPackages, "Explorable", subtype);
    }
    if ((f!=null)&&(f!=theInstance)) { 
	put(subtype, f); 
	rc = f.createExplorable(parent, childName, fullName); 
    }
    if (Trace.at(5)) { Trace.debug("EF.getBySubtype->"+rc); }
    return rc;
}

public static URL string2URL(String name) {
    URL rc = null;
    try {
	rc = new URL(name);
    } catch (MalformedURLException e) {
	rc = null;
    }
    return rc;
}

public static File string2File(String name) {
    if (Trace.at(3)) { Trace.debug("EF.string2File: "+name); }
    File f = null;
    try {
	f = new File(name);
	// Relative names are rejected; an absolute name is replaced by its canonical form when that
	// differs. An exception leaves f as it was set before the failing step.
	if ((f!=null)&&(!f.isAbsolute())) {
	    f = null;
	} else {
	    String name2 = f.getCanonicalPath();
	    if (!name2.equals(f.getAbsolutePath())) {
		f = new File(name2);
		if ((f!=null)&&(!f.isAbsolute())) { f = null; }
	    }
	}
    } catch (Exception e) {}
	    
    if (Trace.at(6)) { Trace.debug("EF.string2File: "+name+"->"+f); }
    return f;
}

private static boolean isExplorableName(String name) {
    // True when the name is an absolute file path or parses as a URL; a bare name such as "a.txt"
    // fails both tests.
    return !((string2File(name)==null)&&(string2URL(name)==null));
}
}
