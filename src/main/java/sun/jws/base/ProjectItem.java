package sun.jws.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.FileCopy;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;
import sun.jws.util.LocalName;
import sun.jws.util.QuickSort;

/**
 * A project: a properties file "<dir>/<name>.prj" whose "sun.jws.*" keys
 * hold the project's settings. Lists are kept in one value, their entries
 * separated by ';'; path lists are kept in the portable form of LocalName,
 * relative to the project directory where they lie below it, and are handed
 * out as absolute local names.
 */
public class ProjectItem {

    protected String file;		// local pathname of the project file
    protected String dir;		// directory of the project file
    protected String name;		// file name without its suffix
    protected Properties props = new Properties();
    protected boolean cantRead = false;

    /**
     * @param filename the project file, as a local name or a "file:" URL;
     * it is kept as a canonical name, like the paths of the lists
     */
    public ProjectItem(String filename) {
	setFile(filename);
    }

    /**
     * The project "name" in the directory "dir": "<dir>/<name>.prj".
     */
    public ProjectItem(String dir, String name) {
	this(dir, name, ".prj");
    }

    protected ProjectItem(String dir, String name, String suffix) {
	setFile(dir + File.separator + name + suffix);
    }

    protected void setFile(String filename) {
	// "file:" is stripped before LocalName converts the separators, so a URL and a local name give
	// the same file.
	if (filename.startsWith("file:"))
	    filename = filename.substring(5);
	filename = LocalName.get(filename);
	File f = new File(filename);
	try {
	    // A canonical name lets one file, reached by different paths, compare equal here and in
	    // Portfolios; when that fails the absolute name is used.
	    f = f.getCanonicalFile();
	} catch (IOException e) {
	    f = f.getAbsoluteFile();
	}
	file = f.getPath();
	dir = f.getParent();
	name = f.getName();
	// i > 0 keeps a name that starts with '.' whole; "demo.prj" gives "demo", "a.b.prj" gives
	// "a.b".
	int i = name.lastIndexOf('.');
	if (i > 0)
	    name = name.substring(0, i);
    }

    public String getName() {
	return name;
    }

    public String getDir() {
	return dir;
    }

    /**
     * Moves the project file, under its name, into the directory "newDir".
     */
    public void setDir(String newDir) {
	// The whole file name, suffix included, moves with it.
	setFile(newDir + File.separator + new File(file).getName());
    }

    /**
     * The project file as a "file:" URL.
     */
    public String getFilename() {
	return "file:" + LocalName.replace(file);
    }

    /**
     * The project directory as a "file:" URL ending with '/'.
     */
    public String getURL() {
	// The trailing '/' makes relative URLs resolve inside the directory rather than beside it.
	return "file:" + LocalName.replace(dir) + "/";
    }

    /**
     * The directory and name of the project, without the suffix.
     */
    public String getFullProjectname() {
	return dir + File.separator + name;
    }

    /**
     * Gives the project the file "filename" (a local name or a "file:" URL);
     * the name follows the file.
     */
    public void rename(String filename) {
	setFile(filename);
    }

    //------------------------------------------------------------
    // Settings

    public String getString(String key) {
	return props.getProperty(key);
    }

    /**
     * A null value removes the key.
     */
    public void setString(String key, String value) {
	if (value == null)
	    props.remove(key);
	else
	    props.put(key, value);
    }

    /**
     * The entries of a list as stored, or null when the key is not set.
     */
    public Vector getList(String key) {
	String value = getString(key);
	if (value == null)
	    return null;
	Vector v = new Vector();
	// Blank and whitespace-only entries are dropped; "a; ;b" gives [a, b].
	StringTokenizer st = new StringTokenizer(value, ";");
	while (st.hasMoreTokens()) {
	    String s = st.nextToken().trim();
	    if (s.length() > 0)
		v.addElement(s);
	}
	return v;
    }

    /**
     * A null or empty list removes the key.
     */
    public void setList(String key, Vector list) {
	// An empty list removes the key, so getList gives null, not an empty vector, for it.
	if (list == null || list.size() == 0) {
	    props.remove(key);
	    return;
	}
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < list.size(); i++) {
	    if (i > 0)
		buf.append(';');
	    buf.append((String)list.elementAt(i));
	}
	props.put(key, buf.toString());
    }

    /**
     * The entries of a path list as absolute local names.
     */
    public Vector getPathlist(String key) {
	Vector v = getList(key);
	if (v == null)
	    return null;
	// getList builds a new vector on each call, so changing it here leaves the settings as they
	// are.
	for (int i = 0; i < v.size(); i++)
	    v.setElementAt(absolute((String)v.elementAt(i)), i);
	return v;
    }

    /**
     * Stores the paths relative to the project directory where they lie
     * below it.
     */
    public void setPathlist(String key, Vector list) {
	if (list == null) {
	    setList(key, null);
	    return;
	}
	Vector v = new Vector(list.size());
	for (int i = 0; i < list.size(); i++)
	    v.addElement(portable((String)list.elementAt(i)));
	setList(key, v);
    }

    /**
     * A single setting in local form (file separators of this host), or null.
     */
    public String getPathname(String key) {
	String value = getString(key);
	if (value == null || value.length() == 0)
	    return null;
	return LocalName.get(value);
    }

    String getAbsolute(String key) {
	String value = getPathname(key);
	return value == null ? null : absolute(value);
    }

    String absolute(String path) {
	path = LocalName.get(path);
	if (path.startsWith("file:"))
	    path = path.substring(5);
	return FileName.makeAbsolute(path, dir);
    }

    String portable(String path) {
	if (path.startsWith("file:"))
	    path = LocalName.get(path.substring(5));
	String abs = absolute(path);
	// The separator in the prefix keeps a sibling such as "/p2/x" from being taken as lying below
	// "/p"; with dir "/p", "/p/src/A.java" becomes "src/A.java".
	if (abs.startsWith(dir + File.separator))
	    path = abs.substring(dir.length() + 1);
	return LocalName.replace(path);
    }

    public boolean isType(String type) {
	return type.equals(getString("sun.jws.type"));
    }

    public boolean isGUIProject() {
	return "true".equals(getString("sun.jws.useVisual"));
    }

    public String getClassdir() {
	return getAbsolute("sun.jws.classdir");
    }

    public void setClassdir(String classdir) {
	if (classdir == null || classdir.length() == 0)
	    setString("sun.jws.classdir", null);
	else
	    setString("sun.jws.classdir", portable(classdir));
    }

    public String getClassname() {
	return getString("sun.jws.classname");
    }

    /**
     * A trailing ".class" or ".java" is not part of the class name.
     */
    public void setClassname(String classname) {
	if (classname != null &&
	    (classname.endsWith(".class") || classname.endsWith(".java")))
	    classname = classname.substring(0, classname.lastIndexOf('.'));
	setString("sun.jws.classname", classname);
    }

    /**
     * The page that runs the applet, as a URL; a stored relative name is
     * taken from the project directory.
     */
    public String getDemoURL() {
	String demo = getString("sun.jws.demo");
	if (demo == null || demo.length() == 0 || FileName.isURL(demo))
	    return demo;
	return "file:" + LocalName.replace(absolute(demo));
    }

    /**
     * The demo page relative to the project directory, or null when there is
     * no demo page or it is not a local file.
     */
    public String getDemoRelname() {
	String demo = getString("sun.jws.demo");
	if (demo == null || demo.length() == 0)
	    return null;
	if (demo.startsWith("file:"))
	    demo = demo.substring(5);
	else if (FileName.isURL(demo))
	    return null;
	return FileName.makeRelative(absolute(demo), dir);
    }

    public void setDemoURL(String url) {
	setString("sun.jws.demo", url);
    }

    public String getBeanJarFile() {
	return getAbsolute("sun.jws.beanjar");
    }

    /**
     * The source path: the "sun.jws.sourcepath" list, or else the project
     * directory followed by those of the included projects.
     */
    public String getDefaultSourcepath() {
	Vector v = getPathlist("sun.jws.sourcepath");
	if (v == null) {
	    v = new Vector();
	    v.addElement(dir);
	    Vector projs = new Vector();
	    getIncludedProjs(projs);
	    for (int i = 0; i < projs.size(); i++) {
		String d = ((ProjectItem)projs.elementAt(i)).getDir();
		if (!v.contains(d))
		    v.addElement(d);
	    }
	}
	return join(v);
    }

    /**
     * The class path of the project: its class directory, its class path
     * list and the class directories of the included projects. A run
     * (mode other than 0) also gets the bean jar and the class path of the
     * IDE, which holds the applet viewer.
     *
     * @param mode 0 to build, 1 to run, 2 to debug
     */
    public String getClasspath(int mode) {
	Vector v = new Vector();
	String cd = getClassdir();
	// Without a class directory the classes are looked for in the project directory.
	v.addElement(cd == null ? dir : cd);
	Vector cp = getPathlist("sun.jws.classpath");
	if (cp != null)
	    for (int i = 0; i < cp.size(); i++)
		if (!v.contains(cp.elementAt(i)))
		    v.addElement(cp.elementAt(i));
	Vector projs = new Vector();
	getIncludedProjs(projs);
	for (int i = 0; i < projs.size(); i++) {
	    ProjectItem pi = (ProjectItem)projs.elementAt(i);
	    cd = pi.getClassdir();
	    if (cd == null)
		cd = pi.getDir();
	    if (!v.contains(cd))
		v.addElement(cd);
	}
	// Mode 1 and mode 2 both count as a run here.
	if (mode != 0 && getBeanJarFile() != null)
	    v.addElement(getBeanJarFile());
	if (mode != 0 && I18N.getNonLocalizedString("java.class.path") != null)
	    v.addElement(I18N.getNonLocalizedString("java.class.path"));
	return join(v);
    }

    static String join(Vector v) {
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < v.size(); i++) {
	    if (i > 0)
		buf.append(File.pathSeparatorChar);
	    buf.append((String)v.elementAt(i));
	}
	return buf.toString();
    }

    /**
     * The java command that runs (mode 1) or debugs (mode 2) the project,
     * up to the class to run; null when the type is not set.
     */
    public String getCmdLine(int mode) {
	if (getString("sun.jws.type") == null)
	    return null;
	StringBuffer cmd = new StringBuffer();
	String bin = I18N.getNonLocalizedString("jdk.bin");
	// Without "jdk.bin" the command is a bare "java".
	if (bin != null)
	    cmd.append(bin).append(File.separatorChar);
	cmd.append("java");
	String args = getString("sun.jws.javaArguments");
	if (args != null && args.trim().length() > 0)
	    cmd.append(' ').append(args.trim());
	cmd.append(" -classpath ").append(getClasspath(mode));
	return cmd.toString();
    }

    //------------------------------------------------------------
    // Files and classes

    public Vector getFilesInProject() {
	return getPathlist("sun.jws.files");
    }

    public Vector getFilesInProjectSorted() {
	Vector v = getFilesInProject();
	if (v != null)
	    QuickSort.sortStrings(v);
	return v;
    }

    /**
     * Adds a file to "sun.jws.files"; false when it is there already.
     */
    public boolean addSourceFile(String filename) {
	Vector v = getPathlist("sun.jws.files");
	if (v == null)
	    v = new Vector();
	String abs = absolute(filename);
	// Both sides are absolute names, so a relative and an absolute name of one file count as the
	// same.
	if (v.contains(abs))
	    return false;
	v.addElement(abs);
	setPathlist("sun.jws.files", v);
	return true;
    }

    public boolean removeSourceFile(String filename) {
	Vector v = getPathlist("sun.jws.files");
	if (v == null || !v.removeElement(absolute(filename)))
	    return false;
	setPathlist("sun.jws.files", v);
	return true;
    }

    /**
     * The class files of all the project's Java sources.
     */
    public Vector getClasses() {
	Vector classes = new Vector();
	Vector files = getFilesInProject();
	if (files == null)
	    return classes;
	for (int i = 0; i < files.size(); i++) {
	    Vector v = getClassesForFile((String)files.elementAt(i));
	    if (v != null)
		for (int j = 0; j < v.size(); j++)
		    classes.addElement(v.elementAt(j));
	}
	return classes;
    }

    /**
     * The class files built from one Java source: "X.class" and "X$*.class"
     * in the package directory under the class directory; null when there are
     * none.
     */
    public Vector getClassesForFile(String filename) {
	if (!FileName.endsWith(filename, ".java"))
	    return null;
	String base = new File(filename).getName();
	// Removes the five characters of ".java".
	base = base.substring(0, base.length() - 5);
	String cd = getClassdir();
	if (cd == null)
	    cd = dir;
	String pkg = getString("sun.jws.package");
	if (pkg != null && pkg.length() > 0)
	    cd = cd + File.separator + pkg.replace('.', File.separatorChar);
	String[] names = new File(cd).list();
	// list() gives null when the directory does not exist or can't be read.
	if (names == null)
	    return null;
	Vector v = new Vector();
	for (int i = 0; i < names.length; i++)
	    if (names[i].equals(base + ".class") ||
		(names[i].startsWith(base + "$") && names[i].endsWith(".class")))
		v.addElement(cd + File.separator + names[i]);
	// Sorting makes the order independent of the directory listing.
	QuickSort.sortStrings(v);
	return v.size() == 0 ? null : v;
    }

    /**
     * Adds a class path entry; an illegal name gives the error text.
     */
    public String addToClasspath(String path) {
	try {
	    path = FileName.validate(path.trim());
	} catch (IllegalFilenameException e) {
	    return I18N.getMessage(e);
	}
	Vector v = getPathlist("sun.jws.classpath");
	if (v == null)
	    v = new Vector();
	// The check uses the absolute form, but the entry is added as given; setPathlist then stores
	// it in portable form.
	if (!v.contains(absolute(path))) {
	    v.addElement(path);
	    setPathlist("sun.jws.classpath", v);
	}
	return null;
    }

    /**
     * Copies the files of the project under "destdir", where they keep their
     * place relative to the project directory; the sources only when
     * "source" is set, the bean jar always. Gives the error text, or null.
     */
    public String copyFiles(String destdir, String destname, boolean source) {
	Vector v = new Vector();
	// getFilesInProject gives a new vector, so adding the bean jar below leaves the stored file
	// list alone.
	if (source && getFilesInProject() != null)
	    v = getFilesInProject();
	if (getBeanJarFile() != null)
	    v.addElement(getBeanJarFile());
	String d = FileName.makeAbsolute(destdir, dir);
	// A copy onto the project directory itself is skipped.
	if (d.equals(dir))
	    return null;
	for (int i = 0; i < v.size(); i++) {
	    String from = (String)v.elementAt(i);
	    // Files outside the project directory and files that do not exist are passed over without
	    // an error.
	    if (!from.startsWith(dir + File.separator) || !new File(from).exists())
		continue;
	    String to = d + File.separator + from.substring(dir.length() + 1);
	    // "to" always holds a separator, so getParentFile is not null here.
	    new File(to).getParentFile().mkdirs();
	    try {
		FileCopy.copy(from, to, true);
	    } catch (IOException e) {
		// The first failure ends the copy; files copied before it stay.
		return I18N.fmtMsg("sun.jws.project.CopyProject.Can't__write__to__file.fmt", to);
	    }
	}
	return null;
    }

    /**
     * A new project with these settings in the file "filename", written and
     * made the object of that file; null when it could not be written.
     *
     * @param parent the project or portfolio the copy goes into, or null
     */
    public ProjectItem copy(String filename, ProjectItem parent) {
	ProjectItem pi = new ProjectItem(filename);
	// A copy of the table, so later changes to one project's settings do not show in the other.
	pi.props = (Properties)props.clone();
	// Only a copy that was written becomes the registered object of its file.
	if (!pi.write())
	    return null;
	Portfolios p = ProjectContext.getPortfolios();
	return p == null ? pi : p.newProject(pi, parent);
    }

    public ProjectItem copy(String filename, ProjectList portfolio) {
	return copy(filename, (ProjectItem)portfolio);
    }

    //------------------------------------------------------------
    // Included projects

    public boolean addSubproject(ProjectItem pi) {
	Vector v = getPathlist("sun.jws.includes");
	if (v == null)
	    v = new Vector();
	String f = pi.file;
	if (!v.contains(f))
	    v.addElement(f);
	setPathlist("sun.jws.includes", v);
	return write();
    }

    /**
     * @param filename the included project's file, a local name or URL
     */
    public boolean removeSubproject(String filename) {
	Vector v = getPathlist("sun.jws.includes");
	// The name is made canonical, as project files are, before it is compared with the entries.
	if (v == null || !v.removeElement(new ProjectItem(filename).file))
	    return false;
	setPathlist("sun.jws.includes", v);
	return write();
    }

    /**
     * The included project in "filename", read; null if it can't be read.
     */
    public ProjectItem getIncludedProject(String filename) {
	ProjectItem pi;
	Portfolios p = ProjectContext.getPortfolios();
	if (p != null)
	    pi = p.newProject(filename, this);
	else
	    pi = new ProjectItem(absolute(filename));
	// The project is read again on each call, so the result follows the file as it is now.
	return pi.read() ? pi : null;
    }

    /**
     * Appends the included projects to "projs", those that a project
     * includes before the project itself.
     */
    public void getIncludedProjs(Vector projs) {
	getIncludedProjs(projs, new Vector());
    }

    /**
     * "path" holds the files of the projects being looked through, so that a
     * loop of includes ends.
     */
    void getIncludedProjs(Vector projs, Vector path) {
	Vector incs = getPathlist("sun.jws.includes");
	if (incs == null)
	    return;
	// The file stays on the path only while its includes are looked through, so a project reached
	// by two branches is not taken for a loop. With A including B and B including A, the second A
	// is skipped.
	path.addElement(file);
	for (int i = 0; i < incs.size(); i++) {
	    ProjectItem pi = getIncludedProject((String)incs.elementAt(i));
	    if (pi == null || contains(projs, pi) || path.contains(pi.file))
		continue;
	    pi.getIncludedProjs(projs, path);
	    // Included projects go in before this one, and each is added only once.
	    if (!contains(projs, pi))
		projs.addElement(pi);
	}
	path.removeElement(file);
    }

    /**
     * Projects are compared by file, not by object, since without Portfolios one file can have
     * several objects.
     */
    static boolean contains(Vector projs, ProjectItem pi) {
	for (int i = 0; i < projs.size(); i++)
	    if (((ProjectItem)projs.elementAt(i)).file.equals(pi.file))
		return true;
	return false;
    }

    //------------------------------------------------------------
    // Applet pages

    /**
     * The applet tag of an applet project, or the image tag of an image.
     */
    public String createTag() {
	StringBuffer tag = new StringBuffer();
	if (isType("image")) {
	    Vector files = getFilesInProject();
	    // An image project without files falls back to the project name as SRC.
	    String src = (files == null || files.size() == 0) ? name
		: "file:" + LocalName.replace((String)files.elementAt(0));
	    tag.append("<IMG SRC=\"").append(src).append("\">");
	    return tag.toString();
	}
	String cd = getClassdir();
	if (cd == null)
	    cd = dir;
	String codebase = getString("sun.jws.codebase");
	// The default codebase is the class directory as a URL ending with '/'.
	if (codebase == null || codebase.length() == 0)
	    codebase = "file:" + LocalName.replace(cd) + "/";
	// setClassname stores the name without ".class", so the suffix is added here.
	tag.append("<APPLET CODE=\"").append(getClassname()).append(".class\"");
	tag.append(" CODEBASE=\"").append(codebase).append('"');
	attr(tag, "WIDTH", "sun.jws.width");
	attr(tag, "HEIGHT", "sun.jws.height");
	attr(tag, "HSPACE", "sun.jws.hspace");
	attr(tag, "VSPACE", "sun.jws.vspace");
	attr(tag, "NAME", "sun.jws.instance");
	attr(tag, "ALIGN", "sun.jws.alignment");
	attr(tag, "ALT", "sun.jws.altText");
	tag.append(">\n");
	Vector params = getList("sun.jws.params");
	if (params != null)
	    for (int i = 0; i < params.size(); i++) {
		String p = (String)params.elementAt(i);
		// Entries have the form "name=value" and are split at the first '='; "speed=a=b" gives
		// NAME "speed", VALUE "a=b". Entries without '=' are dropped.
		int eq = p.indexOf('=');
		if (eq < 0)
		    continue;
		tag.append("<PARAM NAME=\"").append(p.substring(0, eq));
		tag.append("\" VALUE=\"").append(p.substring(eq + 1)).append("\">\n");
	    }
	Vector alt = getList("sun.jws.altHTML");
	if (alt != null)
	    for (int i = 0; i < alt.size(); i++)
		tag.append((String)alt.elementAt(i)).append('\n');
	tag.append("</APPLET>");
	return tag.toString();
    }

    void attr(StringBuffer tag, String attr, String key) {
	String value = getString(key);
	// Empty or unset settings leave the attribute out of the tag.
	if (value != null && value.length() > 0)
	    tag.append(' ').append(attr).append("=\"").append(value).append('"');
    }

    /**
     * Writes the page that runs the applet, "<dir>/<name>.html", and gives
     * its URL; null if it can't be written.
     */
    public String createURL() {
	// An existing page of this name is overwritten.
	String page = dir + File.separator + name + ".html";
	try {
	    PrintStream out = new PrintStream(new FileOutputStream(page));
	    out.println("<HTML><HEAD><TITLE>" + name + "</TITLE></HEAD><BODY>");
	    out.println(createTag());
	    out.println("</BODY></HTML>");
	    out.close();
	} catch (IOException e) {
	    return null;
	}
	return "file:" + LocalName.replace(page);
    }

    //------------------------------------------------------------
    // Reading and writing

    /**
     * Reads the project file; false (and cantRead) when it can't be read.
     */
    public boolean read() {
	// Loading into a new table, and replacing only on success, keeps the old settings when the
	// read fails.
	Properties p = new Properties();
	try {
	    InputStream in = new FileInputStream(file);
	    try {
		p.load(in);
	    } finally {
		in.close();
	    }
	} catch (IOException e) {
	    cantRead = true;
	    return false;
	}
	props = p;
	cantRead = false;
	return true;
    }

    public boolean cantRead() {
	return cantRead;
    }

    /**
     * Writes the project file, making its directory when needed.
     */
    public boolean write() {
	File f = new File(file);
	// "file" is absolute, so there is a parent directory.
	f.getParentFile().mkdirs();
	try {
	    OutputStream out = new FileOutputStream(f);
	    try {
		props.store(out, null);
	    } finally {
		out.close();
	    }
	} catch (IOException e) {
	    return false;
	}
	// A successful write means the file exists again, which clears cantRead.
	cantRead = false;
	return true;
    }

    public String toString() {
	return name;
    }
}
