/*
 * Holds a file name and line number as the target of a followed link.
 */
package sun.jws.links;

class FileLineno implements FollowLink {
    String filename;
    int lineno;
    
    FileLineno(String filename, int lineno) {
	this.filename = filename;
	this.lineno = lineno;
    }

    public void followLink() {
	lineno = lineno;
    }

}
