package sun.jws.html;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * Reader for a document at a URL. Non-HTML content is wrapped in PRE tags and has its markup
 * characters escaped, so it can be parsed as HTML.
 */
class URLDocumentSource extends InputStreamReader implements DocumentSource {

    private URL url                     = null;
    private boolean urlIsHtml           = true;
    private Reader urlStream            = null;
    private static String startString   = "<HTML><BODY><PRE>\n";
    private static String endString     = "\n</PRE></BODY></HTML>";
    private int startStringOffset, endStringOffset;
    private boolean moreURLData         = true;
    private String escapeString         = null;
    private GuessEncoding guessEnc      = null;

    public URLDocumentSource(URL url) {
        // The superclass stream is empty (JDK 17 refuses a null one), so every read on this
        // object must go through the overridden read methods.
        super(new java.io.ByteArrayInputStream(new byte[0]));
	this.url  = url;
    }

    /**
     * This is a convenience method that does the same thing as
     * calling <code>openDocumentSource(null)</code>.
     *
     * @see DocumentSource#openDocumentSource
     * @see #openDocumentSource(java.lang.String)
     */
    public Reader openDocumentSource()
	throws UnknownServiceException, UnknownHostException,
	       FileNotFoundException, MalformedURLException, IOException
    {
	return openDocumentSource(null);
    }

    public Reader openDocumentSource(String encoding)
	throws UnknownServiceException, UnknownHostException,
	       FileNotFoundException, MalformedURLException, IOException
    {
        Reader source	    = null;
	if (url != null) {
	    // Determine if the URL we are reading is html or not...
	    urlIsHtml = true;
	    String urlFile = url.getFile();
	    if (urlFile != null) {
		// File name exists -- determine extension...
		int fileExtOff = urlFile.lastIndexOf('.');
		if (fileExtOff >= 0) {
		    String fileExt = urlFile.substring(fileExtOff+1);
		    // Only the extensions .html and .htm count as HTML. A file with no extension is
		    // treated as non-HTML.
		    urlIsHtml = fileExt.equalsIgnoreCase("html") ||
			fileExt.equalsIgnoreCase("htm")	;
		} else {
		    // File extension doesn't exist -- treat as non-html
		    urlIsHtml = false;
		}
	    } else {
		// File name doesn't exist -- treat as non-html
		urlIsHtml = false;
	    }
	    URLConnection connection = null;
	    String ctype = null;
	    String s = null;

	    Reader is = null;
	    connection = url.openConnection();
	    if (connection == null) {
		// When no connection can be made, an HTML error page is returned as the source instead of
		// throwing.
		String htmlErrString;
		htmlErrString = new StringBuffer("<html><head>" +
  						 "<title>Unresolvable URL</title>" +
  						 "</head><body>" +
  						 "<h3>")
		.append(url.toExternalForm())
		.append("</h3><hr>" +
			"<h2>Cannot resolve URL</h2>" +
			"</body></html>")
		.toString();
		StringDocumentSource errSrc =
		    new StringDocumentSource(htmlErrString, url);
		connection = null;
		source =  errSrc.openDocumentSource();
		urlIsHtml = true;
	    } else {
                InputStream instr;
		// Handle Refresh Header
		instr = connection.getInputStream();
		String refresh = connection.getHeaderField("Refresh");
		if (refresh != null) {
		    // Follows only the URL= part of a Refresh header, and only one redirect. The text
		    // stops at the first space after "URL=".
		    int index = refresh.indexOf("URL=");
		    if (index >= 0) {
			String urlString = refresh.substring(index+4);
			index = urlString.indexOf(" ");
			if (index >= 0) {
			    urlString = urlString.substring(0, index);
			}
			url = new URL(url, urlString);
			connection = url.openConnection();
			instr = connection.getInputStream();
		    }
		}
		
		ctype = connection.getContentType();
		// look up URL again since it may have changed
		URL newurl = connection.getURL();
		// 'jdoc' pseudo-protocol is handled separately
		if (url.getProtocol().equals("jdoc")) {
		    newurl = new URL("jdoc", null, newurl.getFile());
		}
		else if (! newurl.toString().equals(url.toString())) {
		    url = newurl;
		}
                // An encoding guessed from the stream wins over the encoding the caller passed in.
                // When neither exists, the platform default is used.
                // GuessEncoding marks and resets the stream, which an http stream can't do unbuffered.
                instr = new BufferedInputStream(instr);
                guessEnc = new GuessEncoding(instr);
                if (guessEnc.returnGuessedEncoding() != null) {
                    is = new InputStreamReader(instr, guessEnc.returnGuessedEncoding());
                } else if (encoding != null) {
		    is = new InputStreamReader(instr, encoding);
		} else {
                    is = new InputStreamReader(instr);
                }

		source = new BufferedReader(is);
		// Treat missing or text/html content type as html
		if (ctype == null || ctype.startsWith("text/html")) {
		    urlIsHtml = true;
		}
	    }
	}
	// Non-HTML source is wrapped and escaped by this reader
	if (urlIsHtml) {
	    return source;
	} else {
	    this.urlStream = source;
	    this.moreURLData = urlStream != null;
	    this.startStringOffset = 0;
	    this.endStringOffset = 0;
	    // The same object is reused as the reader, and its offsets are reset, so the wrapper
	    // restarts for each source opened.
	    return this;
	}
    }

    /**
     * Fills ch starting at index off. Returns -1 only when nothing was read. As in
     * InputStream.read(byte[], int, int), an IOException on the first character is thrown, and
     * one on a later character ends the read with the characters read before it.
     */
    public int read(char[] ch, int off, int len) throws IOException
    {
	int i;
	for ( i = 0 ; i < len ; i++) {
	    int c;
	    try {
		c = read();
	    } catch (IOException e) {
		if (i == 0) throw e;
		return i;
	    }
	    if(c == -1) {
		return (i == 0) ? -1 : i;
	    }
	    ch[off + i] = (char) c;
	}
	return i;
    }

    public int read() throws IOException {
        int ch = -1;
        // Output order: the start string, then the URL text with the pending rest of each escape
        // emitted before the next character, then the end string. For example, "<" becomes "&lt;".
        if (startStringOffset < startString.length()) {
            ch = startString.charAt(startStringOffset++);
        } else if (escapeString != null) {
            ch = escapeString.charAt(0);
            if (escapeString.length() > 1) {
                escapeString = escapeString.substring(1);
            } else {
                escapeString = null;
            }
        } else if (moreURLData) {
            // Throws NullPointerException if no source was opened, because urlStream is null.
            ch = urlStream.read();
            if (ch == -1) {
                // The file ended
                moreURLData = false;
            } else if (ch == '<') {
                ch = '&'; escapeString = "lt;";
            } else if (ch == '>') {
                ch = '&'; escapeString = "gt;";
            } else if (ch == '&') {
                ch = '&'; escapeString = "amp;";
            } else if (ch == '"') {
                ch = '&'; escapeString = "quot;";
            }
        } else if (endStringOffset < endString.length()) {
            ch = endString.charAt(endStringOffset++);
	}
	return ch;
    }

    public URL getURL() {
	return this.url;
    }

}
