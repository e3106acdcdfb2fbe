package belvolio.jws.visual.designer.loader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The class loader of one jar (the jar name is its cookie): it keeps the bytes of the jar's
 * classes and defines them when asked, and serves the jar's other entries as resources, through
 * URLs of the simpleresource protocol (with the handler of designer.loader.simpleresource).
 * Adapted from sun.jws.vj.loader.VJClassLoader for the designer's VJJarLoader and VJJarItem.
 */
public class VJClassLoader extends ClassLoader {
    // Path prefix used in local resource URLs
    public static final String urlPrefix = "SIMPLE";

    // Table of all VJClassLoader objects, keyed by cookie
    private static Hashtable loaders = new Hashtable();

    private String cookie;
    private Hashtable bytecodes = new Hashtable();
    private Hashtable resourceHash = new Hashtable();

    public VJClassLoader(String cookie) {
	this.cookie = cookie;
	// A later loader with the same cookie replaces this one in the table, and the static lookups
	// then reach the later loader.
	loaders.put(cookie, this);
    }

    /**
     * Reads a stream to its end.
     */
    public static byte[] getByteArray(InputStream is) throws IOException {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] buf = new byte[4096];
	int n;
	// Reads until read returns -1. The stream is left open for the caller to close.
	while ((n = is.read(buf)) != -1)
	    out.write(buf, 0, n);
	return out.toByteArray();
    }

    /**
     * Keeps the bytes of a class; it is defined by applyDefinitions or on first use.
     */
    public void setDefinition(String name, byte[] buf) {
	// Replaces any earlier bytes under the same name. A class that is already defined keeps its
	// old definition.
	bytecodes.put(name, buf);
    }

    /**
     * Defines every class named by the keys, once all of the jar's bytes are known, so that
     * classes of the jar that refer to each other resolve.
     */
    synchronized void applyDefinitions(Hashtable classList) throws IOException {
	for (Enumeration k = classList.keys(); k.hasMoreElements(); ) {
	    String classname = (String)k.nextElement();
	    try {
		// resolve is true, so each class is linked now. Any failure becomes an IOException naming
		// the class, without its cause. Classes defined before the failure stay defined.
		loadClass(classname, true);
	    } catch (Throwable t) {
		throw new IOException("Could not define class " + classname);
	    }
	}
    }

    /**
     * Loads a class from a class file on disk, or null.
     */
    public Class loadFromFile(String fileName, String clsName) {
	try {
	    InputStream is = new FileInputStream(fileName);
	    byte[] buf = getByteArray(is);
	    is.close();
	    // A class is defined only if this loader has not loaded it yet, since defining the same
	    // name twice throws LinkageError. The bytes are kept either way.
	    Class c = findLoadedClass(clsName);
	    if (c == null) {
		c = defineClass(clsName, buf, 0, buf.length);
		resolveClass(c);
	    }
	    setDefinition(clsName, buf);
	    return c;
	} catch (Throwable ex) {
	    return null;
	}
    }

    /**
     * The class from the system or from this loader, or null.
     */
    public Class findClass(String name) {
	try {
	    return loadClass(name, false);
	} catch (ClassNotFoundException e) {
	    return null;
	}
    }

    protected synchronized Class loadClass(String name, boolean resolve)
	throws ClassNotFoundException {
	Class cl = findLoadedClass(name);
	if (cl == null) {
	    try {
		// System classes take precedence, so a jar class whose name is also on the class path is
		// never defined from the jar. This path returns without resolving.
		return findSystemClass(name);
	    } catch (ClassNotFoundException e) {
		byte[] buf = (byte[])bytecodes.get(name);
		if (buf == null)
		    throw e;
		// Defined once; later calls get it from findLoadedClass.
		cl = defineClass(name, buf, 0, buf.length);
	    }
	}
	if (resolve)
	    resolveClass(cl);
	return cl;
    }

    void putLocalResource(String name, VJJarItem item) {
	resourceHash.put(name, item);
    }

    public URL getResource(String name) {
	// A system resource of the same name wins over the jar's.
	URL back = ClassLoader.getSystemResource(name);
	if (back != null)
	    return back;
	if (resourceHash.get(name) == null)
	    return null;
	// The URL carries its handler: sun.jws.vj.loader registers its own handler of the
	// simpleresource protocol for the jars of its VJClassLoader.
	try {
	    // Example: cookie "a.jar" and name "img/x.gif" give the path "/SIMPLEa.jar/+/img/x.gif".
	    return new URL("simpleresource", null, -1, "/" + urlPrefix + cookie + "/+/" + name,
			   new belvolio.jws.visual.designer.loader.simpleresource.Handler());
	} catch (Exception e) {
	    return null;
	}
    }

    public InputStream getResourceAsStream(String name) {
	InputStream back = ClassLoader.getSystemResourceAsStream(name);
	if (back != null)
	    return back;
	// Looked up by cookie, so the reply comes from whichever loader now holds this cookie in the
	// table.
	return getLocalResourceAsStream(cookie, name);
    }

    /**
     * A resource of the jar of that cookie: the image source or audio clip made for it, else a
     * stream of its bytes; null when there is none.
     */
    public static Object getLocalResource(String cookie, String name) {
	VJClassLoader cl = (VJClassLoader)loaders.get(cookie);
	VJJarItem item = (cl == null) ? null : (VJJarItem)cl.resourceHash.get(name);
	if (item == null)
	    return null;
	// The image source or audio clip made for the item comes before its raw bytes.
	if (item.getTypeSpecificObject() != null)
	    return item.getTypeSpecificObject();
	return new ByteArrayInputStream(item.getRawBytes());
    }

    public static InputStream getLocalResourceAsStream(String cookie, String name) {
	VJClassLoader cl = (VJClassLoader)loaders.get(cookie);
	VJJarItem item = (cl == null) ? null : (VJJarItem)cl.resourceHash.get(name);
	if (item == null)
	    return null;
	// Unlike getLocalResource, this always gives the raw bytes.
	return new ByteArrayInputStream(item.getRawBytes());
    }
}
