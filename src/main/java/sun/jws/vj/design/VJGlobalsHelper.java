package sun.jws.vj.design;

import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJMessageLoader;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpropub.vj.globals.VJBrowser;
import com.sun.jpropub.vj.globals.VJDesignTmResLoader;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.env.EnvDispatch;
import sun.jws.vj.loader.VJClassLoader;

/**
 * Design-time helper that resolves, registers and removes per-component resources, opens documents
 * in the environment's main browser and looks up localized messages.
 */
public class VJGlobalsHelper implements VJDesignTmResLoader, VJBrowser, VJMessageLoader {

    /**
     * Return the URL to the resource of the component.
     * There can be multiple resources per component
     * @param comp the holder of the resource URL
     * @param rname resource name
     * @return the URL of the resource
     */
    public URL getResource(Object comp, String rname)
    {
	if ((comp == null) || (rname == null)) return null;
	VJCompResourceInfo inf = VJCompResourceCache.findCompResourceInfo(comp, rname);
	URL u;
	// A cached entry without a URL, such as a class resource, falls through to the class-relative
	// lookup as well.
	if ((inf == null) || ((u = inf.getResourceURL()) == null)) {
	    // not registered, look it up relative to the component's class
	    u = getResourceForClass(comp.getClass(), rname);
	}
	    
	return u;
    }

    /**
     * Return the class object from the name, if it is a class resource
     * @param comp the holder of the resource URL
     * @param rname resource name
     * @return the class object of the resource
     */
    public Class getClassResource(Object comp, String rname)
    {
	if ((comp == null) || (rname == null)) return null;
	// Only a cached entry can yield a class object; nothing is loaded here on a miss.
	VJCompResourceInfo inf = VJCompResourceCache.findCompResourceInfo(comp, rname);
	if (inf == null) {
	    return null;
	} else {
	    return inf.getClassObject();
	}
    }

    /**
     * Add resource for comp resource. Note can have multiple resources for comp
     * @param comp the holder of the resource URL
     * @param rname resource name
     * @param tag resource alias
     */
    public String addResource(Object comp, String rname, String tag)
    {
	if ((comp == null) || (rname == null) || (tag == null)) return null;
	URL u = null;
	// Absolute paths become file URLs as given, while relative names resolve against the
	// component's class.
	File f = new File(rname);
	boolean isAbsolute = false;
	if (f.isAbsolute()) {
	    try {
		u = new URL("file", null, rname);
	    } catch (MalformedURLException ex) { 
	    }
	    // The flag is set even if the URL could not be built; the null check below still returns
	    // null in that case.
	    isAbsolute = true;
	} else {
	    u = getResourceForClass(comp.getClass(), rname);
	}
	if (u == null) return null;
	String t = null;
	// Never taken, since a null tag returns early above; the passed tag is always the one used.
	if (tag == null) t = VJCompResourceCache.getTag(comp);
	else 	t = tag;
	VJCompResourceInfo inf = new VJCompResourceInfo(t, rname, u, isAbsolute);
	// Returns whatever tag the cache assigns on registration, which the caller should keep for
	// removal and lookup.
	return VJCompResourceCache.registerCompResourceInfo(comp, inf);
    }

    /**
     * Remove a resource of comp
     * @param comp the holder of the resource URL
     * @param tag resource alias
     */
    public boolean removeResource(Object comp, String tag)
    {
	if ((comp != null) && (tag != null)) 
	    return VJCompResourceCache.removeCompResourceInfo(comp, tag);
	else
	    return false;
    }

    /**
     * Return the original resource name registered for comp under tag
     * @param comp the holder of the resource URL
     * @param tag resource alias
     */
    public String getResourceFileName(Object comp, String tag)
    {
	if ((comp == null) || (tag == null)) return null;
	VJCompResourceInfo inf = VJCompResourceCache.findCompResourceInfo(comp, tag);
	if (inf != null) 
	    return inf.getOriginalResourceName();
	else
	    return null;
    }

    /**
     * Add class resource for comp. Note can have multiple resources for comp
     * @param comp the holder of the class resource URL
     * @param rname class name to be added
     */
    public String addClassResource(Object comp, String rname)
    {
	if ((comp == null) || (rname == null)) return null;
	URL u = null;
	boolean isAbsolute = false;
	File f = new File(rname);
	if (f.isAbsolute()) {
	    try {
		u = new URL("file", null, rname);
		isAbsolute = true;
	    } catch (MalformedURLException ex) { 
	    }
	} else {
	    // Relative class names resolve through the resource locator, not relative to the
	    // component's class as addResource does.
	    u = VJResourceLocator.getResource(rname);
	}
	if (u == null) return null;
	try {
	    InputStream is = u.openStream();
	    VJClassLoader l = VJClassLoader.getLoader();
	    // Each open stream is closed only on the normal path; an exception from the loader skips
	    // the close.
	    Class c = l.loadFromStream(is, null);
	    is.close();
	    if (c == null) {
		// loading failed, retry with a fresh loader
		Debug.print(" addClassResource, rname = "+
		      rname+" class obj is null ");
		// The new loader is keyed by the current time in hex so it is a different loader from the
		// shared one above.
		l = VJClassLoader.getLoader(Long.toHexString(System.currentTimeMillis()));
		is = u.openStream();
		Class c1 = l.loadFromStream(is, null);
		is.close();
		if (c1 == null)
		    return null;
		Debug.print(" addClassResource, rname = "+rname+
			    " class obj from the new loader is "+c1);
		// A class with the same name already registered in the cache wins over the freshly loaded
		// copy, so callers keep one Class object per name.
		Class cc = VJCompResourceCache.getClass(c1.getName());
		c = (cc != null)? cc : c1;
	    } 
	    VJCompResourceInfo inf = new VJCompResourceInfo(c.getName(), rname, u, c, isAbsolute);
	    // The class is registered before the info, so the name lookup above can find it on later
	    // calls.
	    VJCompResourceCache.registerClass(c);
	    return VJCompResourceCache.registerCompResourceInfo(comp, inf);
	} catch (Exception ex) {
	    Debug.print("exception in addClassResource, rname = "+rname+" "+ex);
	    return null;
	}
    }

    /**
     * Displays the specified Document. It is expected this method
     * will show to the user a file that has the format indicated by 
     * the URL (an HTML page); that is, the format of the MIME type
     * of the file that the URL references.
     * @param document the Document to display
     */
    public void showDocument(URL document)
    {
	if (document == null) return;
	try {
	    // The URL goes to the environment as a "jws.showwin.mainbrowser:" command; dispatch
	    // failures are silently ignored.
	    EnvDispatch.dispatch("jws.showwin.mainbrowser:"+document.toExternalForm()); 
	} catch (Exception ex) {
	}
    }

    /**
     * Falls back to the VJ class loader only when the class has no loader of its own, i.e. came
     * from the bootstrap loader, where Class.getResource cannot see VJ resources.
     */
    private static URL getResourceForClass(Class c, String rname) {
	URL u = c.getResource(rname);
	if (u == null) {
	    ClassLoader loader = c.getClassLoader();
	    if (loader == null) {
		if (!rname.startsWith("/")) {
		    // Array classes carry no package of their own, so the element type supplies it.
		    while (c.isArray()) {
			c = c.getComponentType();
		    }
		    String fullname = c.getName();
		    int index = fullname.lastIndexOf('.');
		    if (index != -1) {
			// Mirrors Class.getResource: a relative name is prefixed with the package path, e.g.
			// "img.gif" on a.b.C becomes "a/b/img.gif".
			rname = fullname.substring(0, index).replace('.', '/') + "/" + rname;
		    }
		} else {
		    // A leading slash means package-absolute; the loader expects the name without it.
		    rname = rname.substring(1);
		}

		VJClassLoader vjLoader = VJClassLoader.getLoader();
		return vjLoader.getResource(rname);
	    }
	    return u;
	}
	return u;
    }

    public String getMessage(String ID, String defaultMsg) {
         // Falls back to defaultMsg whenever I18N has no message for the ID.
         String message = I18N.getMsg(ID);
		 if (message == null) {
			return defaultMsg;
		 } else {
			return message;
		 }
	}	 
}
