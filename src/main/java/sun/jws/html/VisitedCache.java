/*
 * Keeps a process-wide table that maps visited link strings to the Date of the visit; put() fills
 * it and visited() consults it. load reads the table from a "visited" file in the config
 * directory, and save writes it back, dropping entries older than maxAge. The file holds
 * alternating lines: link text, then the visit time in milliseconds.
 */
package sun.jws.html;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;

/**
 * 
 * This class provides basic caching for the visited link code
 * 
 * @see java.util.Hashtable
 */
public class VisitedCache {
    static final long DAY = 86400000;	// 24*60*60*1000
    static final String fname = Globals.getConfigDirWithSeparator() + "visited";
    static long maxAge;
    static Hashtable hash;
    
    static {
	// The configured day count becomes milliseconds; the call passes 30 as its default, and 30
	// days gives 2,592,000,000 ms.
	maxAge = I18N.getInt("html.linksmaxage", 30) * DAY; // 30 days
	hash = new Hashtable();
    }
    
    public static boolean visited(URL url) {
	if (url != null) {
	    return visited(url.toString());
	}
	return false;
    }

    public static boolean visited(String s) {
	if (s != null) {
	    // The nine characters "dev:help " are dropped only when "jdoc:" follows, so "dev:help
	    // jdoc:x" is looked up as "jdoc:x"; put applies the same rule, so stored and queried keys
	    // match.
	    if (s.startsWith("dev:help jdoc:")) {
		s = s.substring(9);
	    }
	    
	    if (hash.get(s) == null) {
		return false;
	    }
	    
	    return true;
	}
	return false;
    }
    
    public static synchronized void put(URL url) {
	put(url, new Date());
    }
    
    public static synchronized void put(URL url, Date date) {
	if (url != null) {
	    put(url.toString(), date);
	}
    }
    
    /**
     * Help links carry a "dev:help " prefix, which is stripped
     * before the entry is stored.
     */
    public static synchronized void put(String s, Date date) {
	if (s != null) {
	    if (s.startsWith("dev:help jdoc:")) {
		s = s.substring(9);
	    }	    
	    hash.put(s, date);
	}
    }
    
    public static synchronized Date getDate(URL url) {
	if (url != null) {
	    return (Date) hash.get(url.toString());
	}
	return null;
    }

    public static Enumeration getURLs() {
	return hash.keys();
    }

    public static void flushCache() {
	hash = new Hashtable();
    }
    
    public static void load() {
 	try {
	    String line;
	    DataInputStream in =
		new DataInputStream(
		    new BufferedInputStream(
			new FileInputStream(fname)));

	    // Each entry takes two lines. A missing file, a malformed URL, or a missing or non-numeric
	    // date line throws, and the catch swallows it, so entries read before the bad line are
	    // kept.
	    while ((line = in.readLine()) != null) {
		VisitedCache.put(new URL(line), new Date(
							 Long.parseLong(in.readLine())));
	    }
	    in.close();
	} catch (Throwable t) {}
    }
    
    public static void save() {
	String line;
	Enumeration keys = hash.keys();
	
	String fname =
	    Globals.getConfigDirWithSeparator() + "visited";
	PrintStream out;
	try {
	    out = 
		new PrintStream(
		    new BufferedOutputStream(
			new FileOutputStream(fname)));
	} catch (IOException e) {
	    return;
	}
	long today = (new Date()).getTime();
	while (keys.hasMoreElements()) {
	    line = (String) keys.nextElement();
	    long date = ((Date) hash.get(line)).getTime();
	    // Only visits newer than maxAge are written; with 30 days, a visit 31 days old is left
	    // out, so a later load will not bring it back.
	    if (date > today - maxAge) {
		out.println(line);
		out.println(date);
	    }
	}
	out.close();
    }
}
