package sun.jws.helpsearch;

/**
 * A help page to be indexed: the local file that is read and the URL it is found under.
 */
public class DocFiles {
    String file;
    String urlString;

    /**
     * Both strings are kept as given; neither is checked here.
     */
    public DocFiles(String file, String urlString) {
	this.file = file;
	this.urlString = urlString;
    }

    public String getFile() {
	return file;
    }

    public String getURLString() {
	return urlString;
    }
}
