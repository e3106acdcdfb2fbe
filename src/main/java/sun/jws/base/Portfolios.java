package sun.jws.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;

/**
 * The master list of portfolios, the file "portfolios" in the project
 * directory: "sun.jws.portfolios" lists the portfolio files and
 * "sun.jws.default" names the default portfolio. It also makes the project
 * objects, one for each project file.
 */
public class Portfolios {

    String master;
    Vector portfolios = new Vector();
    ProjectList def = null;
    Hashtable projects = new Hashtable();

    /**
     * @exception IOException when the project directory can't be made
     */
    public Portfolios() throws IOException {
	File dir = new File(getProjectDir());
	// mkdirs is only tried when the directory is missing, and its failure stops construction.
	if (!dir.isDirectory() && !dir.mkdirs())
	    throw new IOException(I18N.getMessage("jws.Globals.cantcreatedir") + " " + dir);
	master = dir + File.separator + "portfolios";
    }

    /**
     * The directory that holds the master list and where new portfolios and
     * projects go by default.
     */
    public static String getProjectDir() {
	return Platform.host.getDefaultProjectDir();
    }

    public String getMasterFilename() {
	return master;
    }

    /**
     * Reads the master list and its portfolios. Gives an empty string, or
     * the names of the portfolios that could not be read, which stay listed.
     */
    public String readMaster() {
	// Both are reset first, so a missing or unreadable master list leaves no portfolios and no
	// default.
	portfolios = new Vector();
	def = null;
	if (!new File(master).exists())
	    return "";
	Properties p = new Properties();
	try {
	    InputStream in = new FileInputStream(master);
	    try {
		p.load(in);
	    } finally {
		in.close();
	    }
	} catch (IOException e) {
	    return I18N.getMessage(e);
	}
	// The properties go into a ProjectItem on the master file so that the path list is resolved
	// against the project directory.
	ProjectItem list = new ProjectItem(master);
	list.props = p;
	Vector files = list.getPathlist("sun.jws.portfolios");
	StringBuffer status = new StringBuffer();
	if (files != null)
	    for (int i = 0; i < files.size(); i++) {
		ProjectList pl = new ProjectList((String)files.elementAt(i));
		if (!pl.read())
		    status.append(I18N.fmtMsg("jws.importportfolio.noread", pl.getFilename())).append('\n');
		// A portfolio that could not be read is still listed, so the next writeMaster keeps its
		// file in the master list.
		portfolios.addElement(pl);
	    }
	// This runs after the list is built; a missing or unknown default name leaves def null.
	def = getPortfolio(p.getProperty("sun.jws.default"));
	return status.toString();
    }

    boolean writeMaster() {
	ProjectItem list = new ProjectItem(master);
	Vector files = new Vector(portfolios.size());
	for (int i = 0; i < portfolios.size(); i++)
	    files.addElement(((ProjectList)portfolios.elementAt(i)).file);
	list.setPathlist("sun.jws.portfolios", files);
	if (def != null)
	    list.setString("sun.jws.default", def.getName());
	return list.write();
    }

    public Vector getPortfolios() {
	return portfolios;
    }

    public ProjectList getPortfolio(String name) {
	for (int i = 0; i < portfolios.size(); i++) {
	    ProjectList pl = (ProjectList)portfolios.elementAt(i);
	    if (pl.getName().equals(name))
		return pl;
	}
	return null;
    }

    /**
     * Adds the portfolio to the list and writes the master list.
     */
    public boolean addPortfolio(ProjectList pl) {
	// A portfolio whose name is already listed is not added twice, but the master list is written
	// either way.
	if (getPortfolio(pl.getName()) == null)
	    portfolios.addElement(pl);
	return writeMaster();
    }

    /**
     * Takes the portfolio out of the list, without writing the master list.
     */
    public void removeFromList(String name) {
	ProjectList pl = getPortfolio(name);
	if (pl != null)
	    portfolios.removeElement(pl);
	// Removing the default clears it, so getDefault falls back to the first portfolio.
	if (pl == def)
	    def = null;
    }

    /**
     * Takes the portfolio out of the list and writes the master list; the
     * portfolio file stays.
     *
     * @exception IOException when the master list can't be written
     */
    public void deletePortfolio(String name) throws IOException {
	removeFromList(name);
	if (!writeMaster())
	    throw new IOException(I18N.fmtMsg("jws.portfolio.nowrite", master));
    }

    /**
     * The default portfolio, or else the first one; null when there is none.
     */
    public ProjectList getDefault() {
	// The fallback is only returned; def stays null until setDefault.
	if (def == null && portfolios.size() > 0)
	    return (ProjectList)portfolios.elementAt(0);
	return def;
    }

    public boolean setDefault(ProjectList pl) {
	if (pl == null || !portfolios.contains(pl))
	    return false;
	def = pl;
	return writeMaster();
    }

    //------------------------------------------------------------
    // Project objects

    /**
     * The project in "filename"; a relative name is taken from the parent
     * project's directory.
     */
    public ProjectItem newProject(String filename, ProjectItem parent) {
	if (parent != null)
	    filename = parent.absolute(filename);
	return lookup(new ProjectItem(filename));
    }

    /**
     * The project in "filename"; a relative name is taken from the
     * portfolio's directory.
     */
    public ProjectItem newProject(String filename, ProjectList portfolio) {
	return newProject(filename, (ProjectItem)portfolio);
    }

    /**
     * The project "name" in the directory "dir"; a relative directory is
     * taken from the parent project's directory.
     */
    public ProjectItem newProject(String dir, String name, ProjectItem parent) {
	if (parent != null)
	    dir = parent.absolute(dir);
	return lookup(new ProjectItem(dir, name));
    }

    /**
     * Makes "pi" the object of its project file.
     */
    public ProjectItem newProject(ProjectItem pi, ProjectItem parent) {
	// Unlike lookup, this replaces any object already held for the file, so later lookups give
	// "pi".
	projects.put(pi.file, pi);
	return pi;
    }

    public ProjectItem newProject(ProjectItem pi, ProjectList portfolio) {
	return newProject(pi, (ProjectItem)portfolio);
    }

    ProjectItem lookup(ProjectItem pi) {
	// Keys are canonical file names, so two spellings of one file give the same project object.
	ProjectItem known = (ProjectItem)projects.get(pi.file);
	if (known != null)
	    return known;
	projects.put(pi.file, pi);
	return pi;
    }
}
