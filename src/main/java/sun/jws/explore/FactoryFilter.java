/*
 * Filename filter that passes only names ending in ".class", used through its shared instance when
 * a directory of factory classes is listed.
 */
package sun.jws.explore;

import java.io.File;
import java.io.FilenameFilter;

class FactoryFilter implements FilenameFilter {

    private static FactoryFilter theInstance = new FactoryFilter();

    private static final String dot = ".";
    private static final String dotdot = "..";
    private static final String dotclass = ".class";

    // Return class-containing files but not . or ..
    public boolean accept(File dir, String name) {
	boolean rc = true;
	if (name.equals(dot)) rc = false;
	else if (name.equals(dotdot)) rc = false;
	else if (!name.endsWith(dotclass)) rc = false;
	return rc;
    }

    public static FactoryFilter instance() {
	return theInstance;
    }
}
