/*
 * Wraps a string as a document source whose reader is the object itself, with an optional URL.
 */
package sun.jws.html;

import java.io.Reader;
import java.io.StringReader;
import java.net.URL;

/**
 * A constructable DocumentSource for use by Page.setText()
 *
 * @see sun.jws.html.Page
 */

class StringDocumentSource extends StringReader implements DocumentSource {
    String string = null;
    URL url = null;

    public StringDocumentSource (String string){
	super(string);
	this.string = string;
    }

    public StringDocumentSource (String string, URL url){
	super(string);
	this.string = string;
	this.url = url;
    }

    /**
     * The encoding is not used; every call returns this same reader, so reading continues from
     * where it stopped.
     */
    public Reader openDocumentSource(String encoding) {
	return (this);
    }

    public Reader openDocumentSource() {
	return (this);
    }

    public URL getURL() {
	return url;
    }

}
