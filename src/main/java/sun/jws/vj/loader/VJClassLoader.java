package sun.jws.vj.loader;

import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJIOUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import sun.applet.AppletAudioClip;
import sun.awt.image.ByteArrayImageSource;
import sun.jws.vj.io.VJFileIO;

/**
* A Class loader that keeps bytecode and resources per cookie
* and defines classes lazily.
*/

public class VJClassLoader extends ClassLoader {

    /**
     * Declared but not read by any method here; lookups query the system loader before local
     * definitions regardless.
     */
    private final static boolean TRY_SYSTEM_STUFF_FIRST = true;

    // The Package in which the VJClassLoader exists
    private static final String PKG_NAME = "sun.jws.vj.loader";

    // Path prefix used in local resource URLs
    public static final String urlPrefix = "SIMPLE";

    // If no cookie is specified, we use this one by default
    private static final String defaultCookie = "DEFAULT";

    // The cookie for this loader (and all resources it loads)
    private String cookie;

    // Table of all VJClassLoader objects we've created, keyed by cookie
    private static Hashtable loaders = new Hashtable();


    // Constructor
    private VJClassLoader(String cookie) {
        	 
	// The constructor registers itself in the shared table, so getLoader returns the same instance
	// for a cookie until resetCache.
	debug("(" + cookie +")");
        this.cookie = cookie;
	loaders.put(cookie, this);
    }

    // A hashtable to store all the local resources
        private Hashtable resourceHash = new Hashtable();


    /* Table to keep track of all the bytecode for this classloader. 
     * Class objects will not be defined with this class loader until 
     * loadClass or applyDefinitions is called for them. We use lazy definition.
     */
    private Hashtable bytecodes = new Hashtable();


    /* 
     * Static code to tell the system about this class loader for 
     * resource resolving purposes.
     */
    static {

	// Appends this package to the protocol handler search list so "simpleresource" URLs built in
	// getLocalResource can be resolved.
	String protocolPathProp = "java.protocol.handler.pkgs";
	// The copy uses the current properties as defaults, so all existing system properties stay
	// visible after setProperties.
	Properties newP = new Properties(System.getProperties());
	// If the property was unset, getProperty returns null and the value becomes
	// "null|sun.jws.vj.loader".
	newP.put(protocolPathProp,
		 newP.getProperty(protocolPathProp) + 
		 "|" + 
		 PKG_NAME);
	System.setProperties(newP);
    }

    /**
     * Sets the definition for the indicated class
     * @param name the name of the Class
     * @param buf bytecode for the Class
     */
    public void setDefinition(String name, byte[] buf) {
	// Only stores bytes; the class is defined later, and a second put for the same name replaces
	// the earlier bytes.
	bytecodes.put(name, buf);
    }


    /**
     * Applies all bytecode definitions to this Class Loader, caches
     * the Class objects, and saves them as part of this loader.
     * This method should be called only after the entire classlist for a
     * file/jar has been set.
     * 
     * @param classList the hashtable whose keys name the classes to define
     */
    synchronized void applyDefinitions(Hashtable classList) throws Exception {
	String classname;
	Class  c;
    // Classes already defined by this loader are skipped, so repeated calls do not redefine them.
    Enumeration k = classList.keys();
	while (k.hasMoreElements()) {
	    classname = (String)k.nextElement();
	    debug(" considering " + classname + " for definition");
	    // If its already loaded, we dont reload it
	    try {
		c = findLoadedClass(classname);
		if (c == null) 
		    applyDefinition(classname, true);

	    }
	    catch(Throwable t) {
		if (Debug.isDebugOn()) {
		    t.printStackTrace();
		}
		throw new Exception("Could not define class " + classname);
	    }
	}
    }

    /**
     * Applies the bytecode definition for one class to this Class Loader,
     * unless the system loader already provides it.  This
     * should only be called against definitions that have not already
     * been defined by another class loader.  Otherwise, a
     * LinkageError (java.lang.VerifyError) will be thrown.
     *
     * @param name name of the Class for which we need a definition
     * @param resolve whether or not to link it now
     * @see #setDefinition
     */
    private Class applyDefinition(String name, boolean resolve)  {
	    
	debug("applyDefinition defining " + name);
	// A system class always wins, so local bytecode with the same name as a system class is never
	// used.
	try {
	    return findSystemClass(name);
	}
	catch (ClassNotFoundException e) {
		
	    byte[] buf = (byte[])bytecodes.get(name);
	    // Missing bytecode yields null rather than an exception; loadClass turns that into
	    // ClassNotFoundException.
	    if (buf == null) {
		debug("applyDefinition byte array for " + name + " is null");
		return null; 
	    }
	    
	    // The name is taken from the bytecode itself, so a mismatch between name and the stored
	    // bytes surfaces as a defineClass error.
	    Class cls = super.defineClass(buf, 0, buf.length);

	    if ((cls != null) && (resolve)) resolveClass(cls);
			
	    debug("applyDefinition defining " + name + " DONE");
	    return cls;
	}
    }


    /**
     *  Loads a class from a file on disk
     *
     *  @param fileName Name of the file on disk
     *  @param clsName name of the Class
     */
    public Class loadFromFile(String fileName, String clsName) {

	// The stream is not closed if loadFromStream throws, though loadFromStream catches everything
	// and returns null.
	try {
	    InputStream is = VJFileIO.getInputStream(fileName);
	    Class c = loadFromStream(is, clsName);
	    is.close();
	    return c;
	}
	catch(Throwable ex) {
	    debug(ex + " trouble when loading from file " + fileName);
	    return null;
	}
    }

    /**
     *  Loads a class from an open InputStream
     *
     *  @param is InputStream from which to read the Class
     *  @param clsName name of the Class
     */
    public Class loadFromStream(InputStream is, String clsName) {

	try {
	    byte[] buf = VJIOUtils.getByteArray(is);
	    // Defines the class immediately, unlike setDefinition, and then records its bytes so later
	    // lookups by name find them.
	    Class c = super.defineClass(buf, 0, buf.length);
	    if (c != null) {
		resolveClass(c);
		// With a null clsName, the definition is filed under the name the bytecode declares.
		if (clsName == null) clsName = c.getName();
		setDefinition(clsName, buf);
	    }
	    return c;
	}
	catch(Throwable e) {
	    debug("trouble when loading from stream " + is);
	    return null;
	}
    }
	
    /**
     * Find a class in either this class loader or the system loader
     * (everything but user loadable)
     *
     * @return The class if it is found in this loader or the system loader
     */
    public Class findClass(String name) {
	    
	// System classes are tried first; only on failure is this loader's cache consulted, and the
	// result may be null instead of throwing.
	try {
	    return findSystemClass(name);
	}
	catch(Exception e) {
	    return findLoadedClass(name);
	}
    }

    /**
     * Loads the Class object for specified name using this classloader
     * and the system loader
     *
     * @param <B>name</B> Name of the Java class
     * @param <B>resolve</B> if true then resolve the class
     * @return The class objec that is loaded
     * @exception ClassNotFoundException If the class cannot be found
     */
    protected Class loadClass(String name, boolean resolve)
	throws ClassNotFoundException 
	{        		
		 
	    debug("loadClass called for " + name + " " + resolve);
		
	    // Already-defined classes are returned without consulting the system loader again.
	    Class cl = findLoadedClass(name);

        if (cl == null) {
	    try {
			// A system class is returned directly and the resolve flag is not applied to it.
			return findSystemClass(name);
	    }
            catch(ClassNotFoundException e) {
			// applyDefinition retries findSystemClass and resolves the class itself when resolve
			// is true.
			cl = applyDefinition(name, resolve);
	    }
	    }
	    

	if(cl == null) 
	    throw new ClassNotFoundException(name);
	    
	// resolveClass on an already linked class has no effect, so the second resolve after
	// applyDefinition is harmless.
	if(resolve)
	    resolveClass(cl);
	    
	return cl;
    }
	

    /**
     * Adds a resource entry to the jar file HashTable. This hashtable has been
     * allocated in VJClassLoader, since the entire resource set for this
     * cookie will comprise the applet's jar file.
     * 
     * @param name the name of the resource
     * @param data the byte array of the resource data
     */
    void putLocalResource(String name, VJJarItem data){
	resourceHash.put(name, data);
    }

    /**
     * Returns the URL of the given resource. If its a system resource, the
     * system URL is returned. Otherwise, a local resource is searched for. This
     * is used to implement JAR file resource lookup mechanism.
     *
     * @param name the name of the local resource
     * @return URL the URL of the given resource
     * @see #getLocalResource
     */
    public URL getResource(String name) {

	// System resources shadow local ones of the same name.
	URL back;
	// Now try to load the resource using the system classloader
	back = ClassLoader.getSystemResource(name);
	if (back != null) {
	    debug("getResource(" + name + "): " + back);
	    return back;
	}

	//Check if its a local resource
	return getLocalResource(name);
    }

    /**
     * Returns the InputStream of the given resource. If its a system resource,
     * the system stream is returned. Otherwise, the local resource bytes are used.
     * 
     *
     * @param name the name of the local resource
     * @return InputStream the Input stream of the given resource
     * @see #getLocalResourceAsStream
     */
    public InputStream getResourceAsStream(String name) {

	InputStream back;
	// First try to load the resource using the system classloader
	back = ClassLoader.getSystemResourceAsStream(name);
	if (back != null) {
	    debug("getResourceAsName(" + name + ") is a system resource");
	    return back;
	}

	//Check if its a local resource
	return getLocalResourceAsStream(name);
    }


    /**
     * Returns a URL for the local resource with the given name. This is called
     * only after the resource has been stored in the private HashTable.
     * 
     * @param name the name of the resource
     * @return URL the url of the resource
     * @see #getLocalResource
     */
    private URL getLocalResource(String name) {
	debug("getLocalResourceAsName(" + name + ")");
	Object o = resourceHash.get(name);
	if (o != null) {
	    debug("Found resource: " + name + " in the jar archive for: " + cookie);
	    try {
		// Path form is "/SIMPLE<cookie>/+/<name>"; for cookie DEFAULT and name a.gif this gives
		// "/SIMPLEDEFAULT/+/a.gif".
		URL url = new URL("simpleresource", null, "/" + urlPrefix + cookie + "/+/" + name);
		debug("  " + url.toExternalForm());
		return url;
	    }
	    catch (Exception e) {
		debug("Exception " + e + " while building a resource URL");
		return null;
	    }
	}
	return null;
    }

    /**
     * Returns the InputStream for the local resource with the given name. This
     * is called only after the resource has been stored in the private HashTable.
     * 
     * @param name the name of the resource
     * @return InputStream the InputStream of the resource
     * @see #getLocalResourceAsStream
     */
    private InputStream getLocalResourceAsStream(String name) {
	debug("getLocalResourceAsStream(" + name + ")");
	Object o = resourceHash.get(name);
	if (o != null) {
        	debug("Found resource: " + name + " in the classloader: " + cookie);
	    // Each call wraps the stored array in a new stream, so callers can read the same resource
	    // repeatedly.
	    byte[] buf = ((VJJarItem)o).getRawBytes();
	    return new ByteArrayInputStream(buf);
	}
	return null;
    }


    /**
     * Returns the VJClassLoader using the specified cookie, 
     * creating a new one if necessary
     *
     * @param cookie cookie use for this resolver
     * @return this classloader if already created, else a new initialized one
     */
    public static VJClassLoader getLoader(String cookie) {
	// Hashtable methods are synchronized individually, but this check and create pair is not
	// atomic across threads.
	VJClassLoader back = (VJClassLoader)loaders.get(cookie);
	if (back != null)
	    return back;
	return new VJClassLoader(cookie);
    }

    /**
     * Returns the current VJClassLoader using the default cookie
     *
     * @return this classloader if already created, else a new initialized one
     */
    public static VJClassLoader getLoader() {
	return getLoader(defaultCookie);
    }


    /**
     * Returns the InputStream of the specified local resource, if it exists 
     * as part of the jar file. If the resource is known to be an Image, the
     * ByteArrayImageSource is returned, and is expected to be converted 
     * (to an image), if it is needed. If the resource is Audio, we return 
     * an AppletAudioClip
     *
     * @param cookie the cookie used for the jar file storage
     * @param name the name of the resource
     * @return the object specified above, or null
     * @see #getLocalResourceAsStream
     */
    public static Object getLocalResource(String cookie, String name) {
	debug("getLocalResource(" + cookie + ", " + name + ")");
	VJClassLoader cl = getLoader(cookie);
	// getLoader never returns null, so this branch is not taken; an unknown cookie creates a fresh
	// empty loader.
	if (cl == null){
	    return null;
	}
	VJJarItem item = (VJJarItem)cl.resourceHash.get(name);
	if (item == null) return null;
	// Image is checked before audio, so an item flagged as both is returned as an image source.
	if (item.isImage()) {
	    return new ByteArrayImageSource(item.getRawBytes());
	}
	if (item.isAudio())
	    return new AppletAudioClip(item.getRawBytes());
	else
	    return cl.getLocalResourceAsStream(name);
    }

    /**
     * Returns the InputStream of the specified local resource
     *
     * @param cookie the cookie used for the jar file storage
     * @param name the name of the resource
     * @return InputStream of the resource, or null
     * @see #getLocalResourceAsStream
     */
    public static InputStream getLocalResourceAsStream(String cookie, String name) {
	VJClassLoader cl = getLoader(cookie);
	if (cl == null) {
	    return null;
	}
	return cl.getLocalResourceAsStream(name);
    }

    /** reinitialize the loaders */
    public static void resetCache(){
	// Only the registry is cleared; existing loaders and their defined classes stay alive while
	// referenced, and the next getLoader makes a new loader.
	loaders.clear();
    }

    private static void debug(String msg) {
	if (Debug.isTrace())
	    Debug.print("VJClassLoader:: " + msg);
    }
}
