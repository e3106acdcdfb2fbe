/*
 * Collects files whose names end with given suffixes as BrowseItems, either from a project's file
 * lists or by walking a directory tree.
 */
package sun.jws.browse;

import java.io.File;
import java.util.Vector;

import sun.jws.base.ProjectItem;
import sun.jws.util.FileName;

public class BrowseUtil {


    public static Vector getFiles (ProjectItem pi, String suffix, 
				   boolean recursive) {
	Vector suffixes = new Vector(1);
	suffixes.addElement(suffix);
	return getFiles(pi, suffixes, recursive);
    }


    /**
     * When recursive is set, files of the included projects are added too, but every relname is
     * made relative to the top project's directory.
     */
    public static  Vector getFiles (ProjectItem pi, Vector suffixes, 
				    boolean recursive) {
	Vector projs = new Vector(5);
	Vector files = new Vector(20);
	if (recursive)
	    pi.getIncludedProjs(projs);
	String piDir = pi.getDir();
	// The top project is added last, so its files follow those of the included projects until the
	// caller sorts them.
	projs.addElement(pi);
	for (int i=0; i < projs.size(); i++) {
	    ProjectItem pi2 = (ProjectItem) projs.elementAt(i);
            Vector f = pi2.getFilesInProject();
	    if (f == null || f.size() <= 0)
		continue;
	    for (int j=0; j < f.size(); j++) {
		String fullname = (String)f.elementAt(j);  
		if (suffixMatch(fullname, suffixes)) {
		    String relname = FileName.makeRelative(fullname, piDir);
		    BrowseItem bi = new BrowseItem (fullname, relname);
		    files.addElement(bi);
		}
	    }
	}

	return files;
    }

    /**
     * A null suffix list matches every name.
     */
    static boolean suffixMatch(String file, Vector suffixes) {
	if (suffixes == null)
	    return true;
	for (int i=0; i<suffixes.size(); i++) {
		if (FileName.endsWith(file, (String) suffixes.elementAt(i))) {
			return true;
		}
	}
	return false;
    }

    public static void readDir (File f, String dir, int dirlen, 
			   String suffix, boolean recursive, Vector allfiles) {
	Vector suffixes = new Vector(1);
	suffixes.addElement(suffix);
	readDir(f,dir,dirlen,suffixes,recursive,allfiles);
    }

    /**
     * dirlen stays the root's length through the recursion, so each relname is relative to the
     * root. For example, root "/src" (length 4) and file "/src/a/B.java" give substring(5), which
     * is "a/B.java". A name that matches a suffix is never descended into, and SCCS directories
     * are skipped.
     */
    public static void readDir (File f, String dir, 
				   int dirlen, Vector suffixes, 
				   boolean recursive, Vector allfiles) {
		String jfiles[] = null;
		jfiles = f.list();
		// not a directory, or not readable
		if (jfiles == null)
			return;
		for (int i=0; i < jfiles.length; i++) {
			if (suffixMatch(jfiles[i], suffixes)) {
				String fullname = dir + File.separator +
					jfiles[i];
				String relname = fullname.substring(dirlen+1);
				BrowseItem bi = new BrowseItem(fullname, relname);
				allfiles.addElement(bi);
			} else {
				String newdir = dir+File.separator+jfiles[i];
				File f2 = new File(newdir);
				if (recursive && f2.isDirectory() &&
				    (!jfiles[i].equals("SCCS"))) {
					readDir(f2, newdir, 
						dirlen, suffixes, 
						recursive, allfiles);
				}
			}
		}
    }

}
