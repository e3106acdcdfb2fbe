package sun.jws.util;

import java.io.File;

public class URLUtils {
	static public String parseProtocol(String url) {
        String temp;

		if (url == null || url.equals("")) {
			return(url);
		}

		temp = new String(url);
		int i;
		// Only the part before a '#' fragment is inspected, so a colon inside the fragment is not
		// taken as a protocol separator.
		if((i = temp.indexOf('#')) >= 0) temp = temp.substring(0, i);
		if ((i = temp.indexOf(':')) == -1) {
			if (temp.startsWith("//")) {
				url = "http:" + url;
				if (! ((url.trim().endsWith("html")) ||
					(url.trim().endsWith("htm")) ||
					(url.trim().endsWith("/")))) {
					url = url + "/";
				}
			} else if ((temp.startsWith("/")) ||
					   (temp.startsWith("\\")) ||
					   (temp.startsWith("~/"))) {
				// Paths starting with "/", "\" or "~/" are treated as local files.
				url = "file:" + url;
			} else {
				url = "http://" + url;
				if (! ((url.trim().endsWith("html")) ||
					(url.trim().endsWith("htm")) ||
					(url.trim().endsWith("/")))) {
					url = url + "/";
				}
			}
        } else {
			// This next logic is needed to distinguish someone 
			// trying to enter in a "C:" drive spec on a windows
			// platform, vs. getting a protocol.
			// "C:/myfile.html" will be interpretted as a valid
			// protocol by the next call, so the get will be
			// invalid.
			if (i == 1) { 
				url = "file:" + url;
			}
		}
		// Tilde expansion runs after the prefixing above, so "~/x" becomes "file:" + user.home +
		// separator + "x"; substring(7) drops "file:~/".
		if (url.startsWith("file:~/")) {
			String home = System.getProperty("user.home");
			url = "file:" + home + File.separator + url.substring(7);
		}
        return(url);
    }

    /**
     * Prints sample conversions built with the local File.separator, including a drive-letter
     * path.
     */
    static public void testURLUtils(){
        System.out.println("host/a" +
            File.separator + "b" + File.separator + "c returns "+
            parseProtocol("host/a" + File.separator + "b" + File.separator + "c"));
        System.out.println("//host/a" +
            File.separator + "b" + File.separator + "c returns " +
            parseProtocol("//host/a" + File.separator + "b" + File.separator + "c"));
        System.out.println(File.separator + "a" +
            File.separator + "b" + File.separator + "c returns " +
            parseProtocol(File.separator + "a" + File.separator + "b" + File.separator + "c"));
        System.out.println("D:" + File.separator + "a" +
            File.separator + "b" +
            File.separator + "c returns "+
            parseProtocol("D:" + File.separator + "a" + File.separator + "b" + File.separator + "c"));
    }
}
