package sun.jws.html;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes and resources of the applets of one code base. AppletPanel keeps one
 * per code base; AppletSecurity tells applet code by this loader and its base.
 */
public class AppletClassLoader extends URLClassLoader {
    /**
     * The code base the classes are loaded from (a directory).
     */
    public URL base;

    public AppletClassLoader(URL base) {
	super(new URL[] { directory(base) });
	// The same directory goes to super and into base, so the two agree.
	this.base = directory(base);
	debugReloadHook();
    }

    // Classes are found relative to the code base, which may name a page: its directory.
    private static URL directory(URL base) {
	try {
	    // Resolving "./" drops a page name: a path a/page.html gives a/, and a path ending in /
	    // stays as it is.
	    return new URL(base, "./");
	} catch (java.net.MalformedURLException e) {
	    // A base that cannot be resolved is used as given.
	    return base;
	}
    }

    /**
     * Runs each time a code base gets a new loader, that is when applets are (re)loaded. The
     * debugger finds this method by name and breaks here.
     */
    void debugReloadHook() {
	return;
    }
}
