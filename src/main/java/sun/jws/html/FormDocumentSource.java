package sun.jws.html;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

class FormDocumentSource implements DocumentSource {
    Reader formDocumentSource = null;
    URL url = null;

    public Reader openDocumentSource(String encoding) {
       return openDocumentSource();
    }

    public Reader openDocumentSource() {
        return formDocumentSource;
    }

    public FormDocumentSource(InputStream inputSource, URL url) {
	// The stream is decoded in the platform default charset; the encoding passed to
	// openDocumentSource is ignored, and each call returns this same reader.
	formDocumentSource = new InputStreamReader(inputSource);
	this.url = url;
    }

    public URL getURL() {
	return url;
    }

}
