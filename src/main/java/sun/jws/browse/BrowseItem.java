/*
 * Pairs a file's full path, used to open it, with the shorter relative name that is shown and
 * sorted in the file list.
 */
package sun.jws.browse;

public class BrowseItem {

    String fullname;
    String relname;
    
    public BrowseItem (String fullname, String relname) {
	this.fullname = fullname;
	this.relname = relname;
    }

    public String getFullname () {
	return fullname;
    }

    public String getRelname () {
	return relname;
    }
}
