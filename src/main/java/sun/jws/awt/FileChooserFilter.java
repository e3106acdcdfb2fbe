/*
 * Accepts a file name only when it ends with the filter string; for example, filter ".java"
 * accepts "Main.java" but not "Main.class".
 */
package sun.jws.awt;

import java.io.File;
import java.io.FilenameFilter;

public class  FileChooserFilter 
    implements FilenameFilter {

    String filter;

    public FileChooserFilter(String filter) {
	this.filter = filter;
    }

    public boolean accept(File dir, String name) {
	if (name.endsWith(filter)) {
	    return true;
	}
	return false;
    }

}
