/*
 * Keeps a file's full path and its path relative to a directory, computed once.
 */
package sun.jws.project;

import java.io.File;

import sun.jws.util.FileName;

class FileData {

    String fullname;
    String relname;

    FileData(String fullname, String dir) {
	this.fullname = fullname;
	this.relname = FileName.makeRelative(fullname, dir);
    }    
    String getFullname() {
	return fullname;
    }
    String getRelname() {
	return relname;
    }

    /**
     * With no separator, lastIndexOf gives -1 and the whole name returns.
     */
    String getShortname() {
	int i = fullname.lastIndexOf(File.separatorChar);
	return fullname.substring(i + 1);
    }
}
