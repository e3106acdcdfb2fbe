/*
 * Command-line search front end: the constructor turns arguments into a database name, path, match
 * limit, optional verbose stream and a query string. It then runs a SearchThread synchronously,
 * passing itself as the SearchReturn callback, whose returnDocs prints each result.
 */
package sun.jws.helpsearch;

import java.applet.Applet;
import java.io.PrintStream;
import java.util.Enumeration;

public class Search extends Applet implements SearchReturn {

    PrintStream verbose;

    /**
     * Command-line entry point; searches the index for the given words.
     */
    public static void main(String argv[]) {

	new Search(argv);
    }

    public Search(String argv[]) {

	// Defaults used when -db or -max are absent.
	String dbase = "JavaHelpIndex";
	String dbPath = "";
	StringBuffer params = new StringBuffer("");
	Integer max = new Integer(100);

	// An option that takes a value consumes the next argument via ++i; if none follows, a message
	// is printed and parsing continues.
	for (int i = 0; i < argv.length; i++) {
	    if (argv[i].equals("-dbpath")) {
		if (i+1 < argv.length) {
		    dbPath = argv[++i];
		}
		else {
		    System.out.println(argv[i] + "-dbpath requires argument");
		}
	    }
	    else if (argv[i].equals("-db")) {
		if (i+1 < argv.length) {
		    dbase = argv[++i];
		}
		else {
		    System.out.println(argv[i] + "-db requires argument");
		}
	    }
	    else if (argv[i].equals("-verbose")) {
		verbose = System.out;
	    }
	    else if (argv[i].equals("-max")) {
		if (i+1 < argv.length) {
		    // A non-numeric value throws NumberFormatException here, outside the try block, so it
		    // leaves the constructor.
		    max = new Integer(argv[++i]);
		}
		else {
		    System.out.println(argv[i] + "-max requires argument");
		}
	    }
	    else if (argv[i].startsWith("-")) {
		System.out.println("Unknown argument '" + argv[i] + "'");
		showUsage();
		return;
	    }
	    else {
		// Words are joined with a trailing space, so "foo bar" becomes "foo bar ".
		params.append(argv[i] + " ");
	    }
	}

	if (verbose != null)
	    verbose.println("dbase=" + dbase);

	if (verbose != null)
	    verbose.println("dbPath=" + dbPath);

	if (verbose != null)
	    verbose.println("params=" + params);

	try {
	    // search
	    SearchThread s = new SearchThread(this, dbase, dbPath, 
			params.toString(), max.intValue());
	    // run is called directly, so the search runs on the calling thread; any exception it
	    // throws is reported on standard error.
	    s.run();
	}
	catch (Exception ex) {
	    System.err.println("Search failed: " + ex);
	}

    }

    public void showUsage() {
	System.out.println(" Usage:   java JavaHelp.Search options word1 ... ");
	System.out.println(" Options: -dbPath path Database filepath");
	System.out.println("          -dbase dbase Database name");
	System.out.println("          -verbose verbose messages");
	System.out.println("          -max N max number of matches");
    }

    /**
     * Prints each element's toString on its own line.
     */
    public void returnDocs(Enumeration docEnum) {
	while (docEnum.hasMoreElements()) {
	    System.out.println(docEnum.nextElement());
	}
    }

}
