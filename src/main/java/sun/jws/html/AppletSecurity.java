/*
 * Security manager that limits code loaded by an AppletClassLoader and lets other callers through.
 * Each check walks the call stack through stack() to learn whether, and how deep, applet classes
 * appear, then refuses or limits the request. File checks compare normalized paths with read and
 * write prefix lists, which are built from the acl.read and acl.write properties on the first file
 * check, and with the directory of the applet's base URL. Connection checks follow networkMode,
 * which reset sets from a property.
 */
package sun.jws.html;

import java.io.File;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Paths;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;

public
class AppletSecurity extends SecurityManager
{
    /**
     * Gates debug(); while it is false nothing is printed.
     */
    private static boolean debug = false;

    /**
     * Set by initializeACLs, which runs on the first file check and is not re-run, so the lists
     * are built once.
     */
    boolean initACL;
    /**
     * Path prefixes an applet may read; null means unrestricted ("*"), and an empty array leaves
     * only the applet's own base directory readable.
     */
    String readACL[];
    /**
     * Prefixes for write and delete, with the same null and empty rules as readACL but no
     * base-directory fallback.
     */
    String writeACL[];
    /**
     * Holds one of the three NETWORK_ constants and is read by checkConnect(String, String,
     * boolean).
     */
    int networkMode;
    static final int NETWORK_NONE = 1;
    static final int NETWORK_HOST = 2;
    static final int NETWORK_UNRESTRICTED = 3;

    public AppletSecurity() {
	reset();
    }

    /**
     * "unrestricted" and "none" are matched exactly; any other value, or a missing property, gives
     * host mode.
     */
    public void reset() {
        String mode = I18N.
                  getNonLocalizedString("appletviewer.security.mode");
	if (mode == null) {
	    mode = "host";
	}
	if (mode.equals("unrestricted")) {
	    networkMode = NETWORK_UNRESTRICTED;
	} else if (mode.equals("none")) {
	    networkMode = NETWORK_NONE;
	} else {
	    networkMode = NETWORK_HOST;
	}
    }

    // JDK 10 removed the SecurityManager methods below; they are worked out again from
    // getClassContext(). Frames of this class count as one, the check method, at depth 0.
    // An applet's classes are those of a loader other than the system and platform ones.
    // As the JDK's own walk, this one ends at the caller of the first doPrivileged: what runs
    // inside it (the JDK's library and font start-up) acts with that caller's rights.
    boolean inCheck;

    /**
     * Returns the caller chain with this class folded into one entry at index 0 and everything
     * older than the first doPrivileged caller dropped. Example: [AS, AS, Foo, AccessController,
     * Bar, Applet] gives i = 2, n = 5 and the result [AS, Foo, AccessController, Bar], so the
     * applet frame is not seen.
     */
    private Class[] stack() {
	Class c[] = getClassContext();
	int i = 0;
	while (i < c.length && c[i] == AppletSecurity.class) {
	    i++;
	}
	int n = c.length;
	// The scan runs downward, so the last assignment wins, and that is the AccessController frame
	// nearest the check.
	for (int j = n - 1; j > i; j--) {
	    if (c[j - 1] == java.security.AccessController.class
		&& c[j] != java.security.AccessController.class) {
		n = j + 1;
	    }
	}
	// The one extra slot holds the single AppletSecurity entry, so index 1 is the first frame
	// outside this class.
	Class s[] = new Class[n - i + 1];
	s[0] = AppletSecurity.class;
	System.arraycopy(c, i, s, 1, n - i);
	return s;
    }

    /**
     * Any loader other than the system and platform ones counts; the bootstrap loader shows as
     * null and is excluded too.
     */
    private static boolean isAppletLoader(ClassLoader l) {
	return l != null && l != ClassLoader.getSystemClassLoader()
	    && l != ClassLoader.getPlatformClassLoader();
    }

    /**
     * Index in stack() of the first class from an applet-type loader, or -1 when no such class is
     * on the walked stack.
     */
    private int loaderDepth() {
	Class s[] = stack();
	for (int i = 0; i < s.length; i++) {
	    if (isAppletLoader(s[i].getClassLoader())) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * Uses the loader of that same first frame, so it agrees with loaderDepth(); returns null when
     * no such frame exists.
     */
    protected ClassLoader currentClassLoader() {
	Class s[] = stack();
	for (int i = 0; i < s.length; i++) {
	    if (isAppletLoader(s[i].getClassLoader())) {
		return s[i].getClassLoader();
	    }
	}
	return null;
    }

    protected boolean inClassLoader() {
	return currentClassLoader() != null;
    }

    /**
     * Gives the depth of the first frame whose class has exactly this binary name, or -1; frames
     * cut off after a doPrivileged caller are not searched.
     */
    protected int classDepth(String name) {
	Class s[] = stack();
	for (int i = 0; i < s.length; i++) {
	    if (s[i].getName().equals(name)) {
		return i;
	    }
	}
	return -1;
    }

    protected boolean inClass(String name) {
	return classDepth(name) >= 0;
    }

    // JDK 1.2 sends every check without a method of its own to checkPermission; this manager,
    // like the JDK 1.1 one it was written for, holds code mostly to the check methods it has;
    // here it refuses applets only a new security manager and reflection past access checks.
    public void checkPermission(java.security.Permission perm) {
	// Only these two permission names are refused, and only with applet code on the stack; every
	// other permission passes.
	if (((perm instanceof RuntimePermission
		    && perm.getName().equals("setSecurityManager"))
		|| (perm instanceof java.lang.reflect.ReflectPermission
		    && perm.getName().equals("suppressAccessChecks")))
		&& inApplet()) {
	    throw new SecurityException();
	}
    }

    /**
     * True when the frame just above this manager is itself applet code from an AppletClassLoader.
     */
    boolean fromApplet() {
	if (classLoaderDepth() == 1 && 
		currentClassLoader() instanceof AppletClassLoader) 
	{
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * The first applet-type loader must be an AppletClassLoader, so a frame from another custom
     * loader nearer the top makes this false.
     */
    boolean inApplet() {
	if (inClassLoader() && 
		currentClassLoader() instanceof AppletClassLoader) 
	{
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Returns -1 when the nearest custom loader is not an AppletClassLoader. The checks below test
     * exact values, so depth 2 means one frame lies between this manager and the applet.
     */
    protected int classLoaderDepth() {
	if (currentClassLoader() instanceof AppletClassLoader) {
            return loaderDepth();
	} else {
	    return -1;
	}
    }

    /**
     * Returns the applet loader's base field, which checkRead(String, Object) and
     * checkConnect(String, int, Object) later cast to URL; null when no applet is on the stack.
     */
    public Object getSecurityContext() {
	Object retval = null;
	ClassLoader loader = currentClassLoader();
	AppletClassLoader appletClassLoader = 
	    (loader != null && loader instanceof AppletClassLoader) ? 
	    (AppletClassLoader)loader : null;
	
	if (appletClassLoader == null) {
	    retval = null;
	} else {
	    retval = appletClassLoader.base;
	}
	return retval;
    }

    public synchronized void checkCreateClassLoader() {
	// Refused only when exactly one frame separates the applet from this check; at any other depth
	// the request passes.
	if (classLoaderDepth() == 2) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.classloader"));
	}
    }

    public synchronized void checkAccess(Thread t) {
	// Applies at depth 3 only, and only to threads outside an AppletThreadGroup;
	// checkAccess(ThreadGroup) does the same at depth 4.
	if (classLoaderDepth() == 3 && 
		!(t.getThreadGroup() instanceof AppletThreadGroup)) 
	{
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.thread"));
	}
    }

    public synchronized void checkAccess(ThreadGroup g) {
	if (classLoaderDepth() == 4 && !(g instanceof AppletThreadGroup)) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.threadgroup"),
		g.toString());
	}
    }

    public synchronized void checkExit(int status) {
	if (inApplet()) {
	    throw new AppletSecurityException(
	        I18N.getMsg("sun.jws.html.AppletSecurity.exit"), 
		String.valueOf(status));
	}
    }

    public synchronized void checkExec(String cmd) {
	if (inApplet()) {
	    throw new AppletSecurityException(
	        I18N.getMsg("sun.jws.html.AppletSecurity.exec"), cmd);
	}
    }

    public synchronized void checkLink(String lib){
	// Depths 2 and 3 are refused; any other depth, including -1, falls through and the library
	// links.
	switch (classLoaderDepth()) {
	  case 2:
	  case 3:
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.link"), lib);
	}
    }

    public synchronized void checkPropertiesAccess() {
	if (classLoaderDepth() == 2) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.properties"));
	}
    }

    public synchronized void checkPropertyAccess(String key) {
	// A key is open to applets when "<key>.applet" is true; for example, "user.home" passes only
	// if "user.home.applet" is set. The test applies at depth 2 only.
	if (classLoaderDepth() == 2 && 
		!I18N.getBoolean(key+".applet", false)) 
	{
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.properties"));
	}
    }

    /**
     * A leading "~" becomes the user home, "+" expands defPath in place, and other entries are
     * kept as given. The recursive call passes null, so a "+" inside defPath adds nothing. Example
     * on Unix: "~/tmp:+" with default "/var" yields home + "/tmp" and "/var".
     */
    void parseACL(Vector v, String path, String defPath) {
	
	StringTokenizer t =
	    new StringTokenizer(path, File.pathSeparator);
	while (t.hasMoreTokens()) {
	    String dir = t.nextToken();
	    if (dir.startsWith("~")) {
		v.addElement(Globals.getUserHome() + dir.substring(1));
	    } else if (dir.equals("+")) {
		if (defPath != null) {
		    parseACL(v, defPath, null);
		}
	    } else {
		v.addElement(dir);
	    }
	}
    }

    /**
     * A missing property yields an empty list, and "*" yields null, which the checks treat as
     * unrestricted.
     */
    String[] parseACL(String path, String defPath) {
	if (path == null) {
	    return new String[0];
	} else if (path.equals("*")) {
	    return null;
	}
	Vector v = new Vector();
	parseACL(v, path, defPath);
	String acl[] = new String[v.size()];
	v.copyInto(acl);
	return acl;
    }

    /**
     * Its callers are synchronized check methods, so both lists and the flag are set under the
     * manager's lock.
     */
    void initializeACLs() {

	readACL = parseACL(I18N.getNonLocalizedString("acl.read"),
		      I18N.getNonLocalizedString("acl.read.default"));
	writeACL = parseACL(I18N.getNonLocalizedString("acl.write"),
		      I18N.getNonLocalizedString("acl.write.default"));
	initACL = true;
    }

    /**
     * Only code with an AppletClassLoader is checked, against that applet's base URL; other
     * callers read freely.
     */
    public synchronized void checkRead(String file) {
	ClassLoader loader = currentClassLoader();
	AppletClassLoader appletClassLoader = 
	    (loader != null && loader instanceof AppletClassLoader) ? 
		(AppletClassLoader)loader : null;
	
	if (appletClassLoader != null) {
	    checkRead(file, appletClassLoader.base);
	}
    }

    public synchronized void checkRead(String file, URL context) {
	// A null context means there is no applet origin, so the read is allowed.
	if (context == null) {
	    return;
	}
	if (!initACL) {
	    initializeACLs();
	}
	if (readACL == null) {
	    // unrestricted file read access
	    return;
	}
	// Normalizing removes "." and ".." steps before the prefix tests, so on Unix
	// "/a/applets/../secret" is tested as "/a/secret".
	file = Paths.get(file).normalize().toString();
	// Any ACL entry that is a string prefix of the path allows the read.
	for (int i = readACL.length ; i-- > 0 ;) {
	    if (file.startsWith(readACL[i])) {
		return;
	    }
	}
        String pfx = null;
	String protocol=context.getProtocol();
	// Outside the ACLs, a file: base allows paths under its own path, and a jdoc: or doc: base
	// allows paths under the JWS home joined with its path. For example, file:/home/u/app/ gives
	// the prefix /home/u/app/ on Unix. Other protocols allow nothing more.
	if (protocol.equals("file")) {
	    pfx = context.getFile()
		.replace('/',File.separatorChar);
	}else if(protocol.equals("jdoc")||protocol.equals("doc")) {
	    pfx = (Globals.getJWSHome()+
		context.getFile()).replace('/', File.separatorChar);
	}
	if (pfx != null && 
		file.replace('/', File.separatorChar).startsWith(pfx)) 
	{
	    return;
	}
	throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.file.read"), 
		file);
    }

    /**
     * Runs the current-loader check first, then checks against the given context, which must be a
     * URL such as getSecurityContext() returns.
     */
    public void checkRead(String file, Object context) {
	checkRead(file);
	if (context != null) {
	    checkRead(file, (URL)context);
	}
    }

    /**
     * Unlike reads, writes have no base-directory fallback, so outside writeACL an applet cannot
     * write.
     */
    public synchronized void checkWrite(String file) {
	if (!inApplet()) {
	    return;
	}
	if (!initACL) {
	    initializeACLs();
	}
	if (writeACL == null) {
	    // unrestricted file write access
	    return;
	}
	file = Paths.get(file).normalize().toString();
	for (int i = writeACL.length ; i-- > 0 ;) {
	    if (file.startsWith(writeACL[i])) {
		return;
	    }
	}
	throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.file.write"), 
		file);
    }

    /**
     * Deletion uses the write list, so any path an applet may write it may also delete.
     */
    public synchronized void checkDelete(String file) {
	if (!inApplet()) {
	    return;
	}
	if (!initACL) {
	    initializeACLs();
	}
	if (writeACL == null) {
	    // unrestricted file delete access
	    return;
	}
	file = Paths.get(file).normalize().toString();
	for (int i = writeACL.length ; i-- > 0 ;) {
	    if (file.startsWith(writeACL[i])) {
		return;
	    }
	}
	throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.file.delete"), 
		file);
    }

    public synchronized void checkRead(FileDescriptor fd) {
	// Applet code may read a descriptor only when java.net.SocketInputStream is on the walked
	// stack; an invalid descriptor is refused for every caller, and checkWrite does the same with
	// SocketOutputStream.
	if ((inApplet() && !inClass("java.net.SocketInputStream"))
		|| !fd.valid()) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.fd.read"));
	}
    }

    public synchronized void checkWrite(FileDescriptor fd) {
	if ((inApplet() && !inClass("java.net.SocketOutputStream"))
		|| !fd.valid()) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.fd.write"));
	}
    }

    /**
     * Applets may never listen or accept; host and port only go into the message.
     */
    public synchronized void checkListen(int port) {
	if (inApplet()) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.socket.listen"), 
		String.valueOf(port));
	}
    }

    public synchronized void checkAccept(String host, int port) {
	if (inApplet()) {
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.socket.accept"), 
		host+I18N.getMsg("sun.jws.html.AppletSecurity.-co-")
			         +String.valueOf(port));
	}
    }

    public synchronized void checkConnect(String host, int port) {
	// Code without an AppletClassLoader connects freely.
	ClassLoader loader = currentClassLoader();
	AppletClassLoader appletClassLoader = 
	    (loader != null && loader instanceof AppletClassLoader) ?
		(AppletClassLoader)loader : null;

	if (appletClassLoader == null) {
	    return;
	}
	// Connections made on behalf of HttpClient or BasicFrame, at a depth beyond the immediate
	// caller, skip the host check.
	int depth = classDepth("sun.net.www.http.HttpClient");
	if (depth > 1) {
	    return;
	}

	depth = classDepth("sun.jws.env.BasicFrame");
        if (depth > 1) {
	    return;
	}

	// Otherwise the target host is compared with the host of the applet's base URL.
	checkConnect(
		appletClassLoader.base.getHost(), host);
    }

    public void checkConnect(String host, int port, Object context) {
	checkConnect(host, port);
	if (context != null) {
	    checkConnect(((URL)context).getHost(), host);
	}
    }

    public synchronized void checkConnect(String fromHost, String toHost, boolean trustProxy) {
	if (fromHost == null) {
	    return; // local stuff is always ok
	}

	// NONE refuses every applet connection and UNRESTRICTED allows all; reset assigns only these
	// and HOST, so default is reached only if networkMode holds some other value.
	switch (networkMode) {
	  case NETWORK_NONE:
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.socket.connect"),
		fromHost +
			I18N.getMsg("sun.jws.html.AppletSecurity.->") + toHost);
	  case NETWORK_HOST:
	    InetAddress toAddr = null;
	    InetAddress fromAddr;
	    try {
		// inCheck is raised while names are looked up and lowered in finally, whether the check
		// returns or throws.
		inCheck = true;

		if (!fromHost.equals(toHost)) {
		    // different host names are allowed only if they resolve to the same address
		    try {
			// Failing to resolve either name refuses the connection through the
			// UnknownHostException handler.
			toAddr = InetAddress.getByName(toHost);
			fromAddr = InetAddress.getByName(fromHost);
			if (!fromAddr.equals(toAddr)) {
			    throw new AppletSecurityException(
				I18N.getMsg("sun.jws.html.AppletSecurity.Couldn't__connect__to__.18")+
				    toHost+
				I18N.getMsg("sun.jws.html.AppletSecurity.__with__origin__from__")+fromHost);
			}
			return;
		    } catch (UnknownHostException uhe) {
			throw new AppletSecurityException(
		          I18N.getMsg("sun.jws.html.AppletSecurity.Couldn't__resolve__IP__.19")+
		          toHost+I18N.getMsg("sun.jws.html.AppletSecurity.__or__for__")+fromHost+I18N.getMsg("sun.jws.html.AppletSecurity.."));
		    }
		}
                // With equal names the target must still resolve, unless trustProxy is set, which
                // lets an unresolvable host through.
                toAddr = null;
                try {
                    toAddr = InetAddress.getByName(toHost);
                } catch(UnknownHostException uhe) { }
		if (toAddr == null && !trustProxy) {
		    throw new AppletSecurityException(
		        I18N.getMsg("sun.jws.html.AppletSecurity.Could__not__resolve__IP.20")+
		        toHost+I18N.getMsg("sun.jws.html.AppletSecurity..__See__the__trustProxy.21"));
		}
		return;
	    } finally {
		inCheck = false;
	    }
	  case NETWORK_UNRESTRICTED:
	    return;
	  default:
	    throw new AppletSecurityException(
		I18N.getMsg("sun.jws.html.AppletSecurity.connect"), 
		fromHost + "->" + toHost );
	}
    }

    public synchronized void checkConnect(String fromHost, String toHost) {
	// trustProxy comes from the property of that name and defaults to false.
	checkConnect(fromHost, toHost, I18N.getBoolean("trustProxy",false));
    }

    /**
     * Applet code gets false rather than an exception; every other caller gets true.
     */
    public synchronized boolean checkTopLevelWindow(Object window) {
	if (inApplet()) {
	    return false;
	} else {
	    return true;
	}
    }

    public synchronized void checkPackageAccess(String pkg) {
	// Only the first name segment is tested, so "java.lang" looks up
	// "package.restrict.access.java". A name without a dot is used whole, and one starting with a
	// dot is used whole too, since i is then 0.
	int i = pkg.indexOf('.');
	if(i > 0) {
	    pkg = pkg.substring(0,i);
	}
	if (inApplet() &&
		I18N.getBoolean("package.restrict.access."
		    +pkg, false)) {
	    throw new SecurityException();
	}
    }

    public synchronized void checkPackageDefinition(String pkg) {
	// Uses the same segment rule as checkPackageAccess, under the package.restrict.definition.
	// keys.
	int i = pkg.indexOf('.');
	if(i > 0) {
	    pkg = pkg.substring(0,i);
	}
	if (inApplet() &&
		I18N.getBoolean("package.restrict.definition."+pkg, 
		    false)) {
	    throw new SecurityException();
	}
    }
    
    // The JDK now sets the URLConnection file name map itself on first use, so only applet
    // code is refused.
    public synchronized void checkSetFactory() {
	if (inApplet()) {
	    throw new SecurityException();
	}
    }

    /**
     * Clipboard, event queue and member access are allowed to every caller.
     */
    public void checkSystemClipboardAccess() {
    }

    public void checkAwtEventQueueAccess() {     
    }

    public void checkMemberAccess(Class clazz, int which) {
    }

    public void checkPrintJobAccess() {
	// fromApplet() implies inApplet(), so this refuses whenever applet code is on the walked
	// stack.
	if (fromApplet() || inApplet()) {
	    throw new SecurityException();
	}
    }

    public void debug(String s) {
	if (debug) {
	    System.err.println(s);
	}
    }
}
