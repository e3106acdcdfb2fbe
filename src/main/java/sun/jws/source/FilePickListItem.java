package sun.jws.source;

import java.io.File;
import java.io.IOException;

/**
 * Class to describe the file pick list item. 
 * A file pick list item contains the file name,
 * normally the full path name but not necessarily. 
 */
public class FilePickListItem {

    public String filename;
    /**
     * Either ADDITEM or DELETEITEM; tells subscribers what a notice means.
     */
    int /*ADDITEM,DELETEITEM*/ flag;

    public static final int ADDITEM=0;
    public static final int DELETEITEM=1;

    public String pathname; // path
    public String basename; // base name
    public String extname; // extension
    boolean fileExists;
    boolean isFile;

    /**
     * Constructor for the FilePickListItem.
     */
    public FilePickListItem(String filename) {
        // Existence and type are checked once here and cached; later changes on disk are not seen.
        File f = new File(filename);
        this.filename = filename;
	isFile = f.isFile();
	fileExists = f.exists();
	if (f != null) {
            pathname = f.getPath();
            basename = f.getName();
            extname = getExtensionName(basename);
            try { 
                // filename becomes the canonical path when that can be resolved, else it stays as
                // given; pathname and basename come from the original argument.
                String fullname = f.getCanonicalPath();
                this.filename = fullname; // from full path
            }
            catch (IOException e) {};
        }
        setItemFlag(ADDITEM);
    }

    /**
     * SetItemFlag is to set the flag for the file pick list item.
     * This function is for internal use only so that the subscriber
     * can be notified for the addition and deletion of the file.
     */
    public void setItemFlag(int /* ADDITEM or DELETEITEM */ flag) {
        this.flag = flag;
    }

    /**
     * GetItemFlag is to get the flag for the file pick list item. 
     * It is for the subscriber of the file list to understand
     * whether it should insert it into the list or remove 
     * it from the list.
     */
    public int /* ADDITEM or DELETEITEM */ getItemFlag() {
        return flag;
    }

    /**
     * Get extension name of the file which is appended after
     * the "." in the file name. If there is no extension,
     * the function simply return an empty string.
     */
    String getExtensionName(String baseName) {
	int idx;
	if (baseName==null) return null;
	idx = baseName.lastIndexOf('.');
	// idx is always below the length here, so "a.java" gives "java", "a.b.java" gives "java", and
	// "a." or a name with no dot gives "".
	if ((idx != -1) && (idx < baseName.length()))
	    return baseName.substring(idx+1);
	else
	    return "";
    }

    /**
     *  Determine the file name is an existing file, not directory.
     *
     *   @return boolean true for a valid filename.
     *      If the file is non-existent or is a directory,
     *      then false will be returned.
     */
    public boolean filenameValid() {
	if (!fileExists) {
	    return false;
	}
	if (!isFile) {
	    return false;
	}
	return true;
    }

}
