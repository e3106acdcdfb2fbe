package sun.net.www.protocol.jdoc;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.net.www.MessageHeader;
import sun.net.www.URLConnection;

/**
 * An jdoc URL connection.
 */
public class JDocURLConnection extends URLConnection {
    InputStream is;
    static String searchPath;
    static String[] searchDirs;

    static {
        // The jdoc.path property is split on the platform path separator; an unset property gives
        // no search directories, so every connect fails.
        searchPath = System.getProperty("jdoc.path");
        if (searchPath == null) {
            searchPath = "";
        }

        // now fill searchDirs
        java.util.StringTokenizer st =
            new java.util.StringTokenizer(searchPath, System.getProperty("path.separator"));
        int n = st.countTokens();
        searchDirs = new String[n];
        for (int i = 0; i < n; i++) {
            searchDirs[i] = st.nextToken();
        }
    }

    /**
     * Create a JDocURLConnection.
     */
    JDocURLConnection(URL u) {
        super(u);
    }

    public void connect() throws IOException {
        String fn = url.getFile();
        MessageHeader props = new MessageHeader();
        String type = "content/unknown";
        // The content type comes only from the file suffix; any unknown suffix is served as
        // text/plain.
        if (fn.endsWith(".gif")) {
            type = "image/gif";
        } else if (fn.endsWith(".jpg")) {
            type = "image/jpeg";
        } else if (fn.endsWith(".html")) {
            type = "text/html";
        } else {
            type = "text/plain";
        }
        props.add("content-type", type);
        setProperties(props);
        // fix the filename
        if (fn.charAt(0) != '/') {
            fn = "/" + fn;
        }
        if (File.separatorChar != '/') {
            // On non-UNIX platforms, the file-separator is \
            // and the path-list separator is ;
            fn = fn.replace('/', File.separatorChar);
        }

        // now loop on each directory and try the get
        int n = searchDirs.length;
        for (int i = 0; i < n; i++) {
            String path = searchDirs[i] + fn;
            File f = new File(path);
            // Canonical paths are compared so that names such as "../x" cannot resolve outside the
            // search directory.
            if (!isWithin(new File(searchDirs[i]), f)) {
                continue;
            }
            long length = f.length();
            // The buffer shrinks to the file length when the file is smaller, for example 500
            // bytes instead of 8192; an empty file keeps 8192, as a buffer needs a size above 0.
            int bufSize = 8192;
            if (length > 0 && length < bufSize) {
                bufSize = (int) length;
            }
            if (f.exists()) {
                props.add("Content-length",
                          String.valueOf(length));
                this.is = new BufferedInputStream(new FileInputStream(path), bufSize);
                connected = true;
                return;
            }
        }
        // Reached when no search directory holds the file, including when the path is empty.
        throw new IOException("Bad URL: " + url.toExternalForm());
    }

    private static boolean isWithin(File dir, File f) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/docs2" from matching the base "/docs".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return f.getCanonicalPath().startsWith(base);
    }

    public synchronized InputStream getInputStream()
         throws IOException {
        if (!connected) {
            connect();
        }
        return is;
    }
}
