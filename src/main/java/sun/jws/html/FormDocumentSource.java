package sun.jws.html;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

class FormDocumentSource implements DocumentSource {
    Reader formDocumentSource = null;
    InputStream inputSource = null;
    URL url = null;

    public Reader openDocumentSource(String encoding) throws UnsupportedEncodingException {
       if (encoding == null) {
           return openDocumentSource();
       }
       formDocumentSource = new InputStreamReader(inputSource, encoding);
       return formDocumentSource;
    }

    public Reader openDocumentSource() {
        return formDocumentSource;
    }

    public FormDocumentSource(InputStream inputSource, URL url) {
	// The stream is decoded in the platform default charset unless an encoding is
	// passed to openDocumentSource, which then returns a reader for that encoding.
	this.inputSource = inputSource;
	formDocumentSource = new InputStreamReader(inputSource);
	this.url = url;
    }

    public URL getURL() {
	return url;
    }

}
