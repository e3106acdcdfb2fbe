/*
 * Represents a file-system directory whose children are built on demand. The constructor resolves
 * the full name to an absolute File, and both doesExpand and expand call list, which reads the
 * directory again on each call. expand sorts the names with NoCaseComparator and turns each one
 * into a child through ExplorableFactory.fromString, with this directory as the parent.
 */
package sun.jws.explore;

import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.util.QuickSort;

/**
 * This class describes a directory in a file system.
 */
class ExplorableDirectory extends ExplorableBase {

    private File dir	   = null;

    /**
     * Localized error texts are looked up on the first failure and then shared by all instances.
     */
    private static String noSuchDirMsg = null;
    private static String cannotReadMsg = null;

protected ExplorableDirectory(Explorable parent, String childName, String fullName) {
    super(parent,childName,fullName,I18N.getMsg("sun.jws.explore.ExplorableDirectory.Directory"));
    dir = ExplorableFactory.string2File(fullName);
    // A name that is relative, cannot be resolved, or is not a directory leaves dir null, so later
    // list calls throw CannotExpandException instead of the constructor failing.
    if ((dir==null)||(!dir.isDirectory())) {
	dir = null;
	Trace.warn(I18N.getMsg("sun.jws.explore.ExplorableDirectory.Cannot__initialize__Ex.3")+getTypeName()+" "+fullName);
    }
}

/** Return the type name. */
public String getTypeName() { return ExplorableDirectoryFactory.getTypeName(); }

public boolean canExpand() { return true; }

public boolean doesExpand(boolean all) throws CannotExpandException { 
    if (list(all).length<=0) { return false; } else { return true; }
}

public ExplorableEnumeration expand(boolean all) throws CannotExpandException { 
    SimpleExplorableEnumeration rc = new SimpleExplorableEnumeration();
    String[] elts = list(all);
    QuickSort.sort(elts, NoCaseComparator.access());
    if (elts.length>0) {
	for (int i = 0; i<elts.length; i++) {
	    Explorable e = ExplorableFactory.fromString(this, elts[i]);
	    if (e==null) {
		Trace.warn(I18N.fmtMsg("sun.jws.explore.ExplorableDirectory.Cannot__explore__{0}.fmt", elts[i]));
	    } else {
		rc.addElement(e);
	    }
	}
    }
    return rc;
}

/** Return the filenames; dot files only if all is true */
private String[] list(boolean all) throws CannotExpandException {
    String[] rc = null;
    if (dir==null) {
	if (noSuchDirMsg==null)
	    noSuchDirMsg = I18N.getMessage("jws.explore.ExDir.NoSucDir", "No such directory");
	throw new CannotExpandException(noSuchDirMsg);
    } else if (!dir.canRead()) {
	if (cannotReadMsg==null)
	    cannotReadMsg = I18N.getMessage("jws.explore.ExDir.CannotRead", "Cannot read directory");
	throw new CannotExpandException(cannotReadMsg);
    } if (all) {
	rc = dir.list();
    } else {
	rc = dir.list(DotFilter.instance());
    }
    if (rc==null) {
	// a drive root such as "C:\" may not list; retry with the bare drive
	String name = getName(true);
	// Only a three-character name such as "C:\" matches; dir is then replaced with the
	// two-character drive File, so this and later calls list that instead.
	if ((name.length()==3)&&(name.charAt(1)==':')&&(name.charAt(2)=='\\')) {
	    String drive = name.substring(0,2);
	    dir = new File(drive);
	    if (all) {
		rc = dir.list();
	    } else {
		rc = dir.list(DotFilter.instance());
	    }
	}
	// A directory that still cannot be listed yields an empty array, so doesExpand returns false
	// and expand returns an empty enumeration.
	if (rc==null) { rc = new String[0]; }
    }
    return rc;
}
}
