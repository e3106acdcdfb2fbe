package sun.jws.build;

import java.io.File;

/**
 * This is a simple singleton that is able to delete a file without throwing
 * any exceptions. Deleting a file that does not exist behaves like a no-op.
 *
 * @see java.io.File
 */

class FileDeleter implements FileWhacker {
    static private FileWhacker theInstance = new FileDeleter();



    private FileDeleter() {
	/* Nothing to do. */
    }



    static public FileWhacker access() {
	return theInstance;
    }



    /**
     * Only regular files are deleted; directories and missing paths are left alone, and a failed
     * delete is silently ignored.
     */
    public void whack(File f) {
	if (f.isFile())
	    f.delete();
    }
}
