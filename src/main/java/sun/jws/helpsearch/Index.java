/*
 * A command-line tool that builds the help search database. main sets up the user home, user
 * properties and security manager, then runs compile. compile resolves the help path and turns
 * each table-of-contents entry into a local file and URL. It parses each file into a
 * JavaHelpDocument and merges the document's word table into wordList under its document number.
 * Then it writes the document list and the inverted word list as dbName.doc and dbName.inv.
 */
package sun.jws.helpsearch;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.base.TOC;
import sun.jws.html.AppletSecurity;
import sun.jws.util.Platform;

public
class Index {
    public static void main(String args[]) {
	try {
	    Platform.host.setUserHome(System.getProperty("user.home"));
	    Globals.loadUserProps();
	    System.setSecurityManager(new AppletSecurity());
	} catch (Exception e) {
	    e.printStackTrace();
	}

	Index compiler = new Index();
	compiler.compile(args);
    }

    String dbName = "JavaHelpIndex";
    PrintStream verbose;
	WordVector wordList = new WordVector(1000);
	DocVector docVec = new DocVector();

	/**
	 * Counts indexed documents, so each number equals that Doc's position in docVec.
	 */
	short docNumber = 0;

    public void compile(String[] args) {
	long startTime = System.currentTimeMillis();
		
        String configFile = null;
	Vector tmpVec = new Vector();
        Vector files = new Vector();

	URL helpPath = null;
	// Recognised options are -db name, -verbose and -c file; other arguments are collected in
	// tmpVec.
	for (int i=0; i < args.length; i++) {
	    if (args[i].equals("-db")) {
		if (i+1 < args.length) {
		    dbName = args[++i];
		} else {
		    System.out.println(args[i] +
				       "-db requires argument");
		}
	    } else if (args[i].equals("-verbose")) {
		verbose = System.out;
	    } else if (args[i].equals("-c")) {
		if (i+1 < args.length) {
		    configFile = args[++i];
		} else {
		    System.out.println(args[i] +
				       "-c requires argument");
		}
	    } else if (args[i].startsWith("-")) {
		System.out.println("Unknown argument '" +
				   args[i] + "'");
		showUsage();
		return;
	    } else {
		tmpVec.addElement(args[i]);
	    }

	}

	try {
	    // A bad help path exits the JVM with status 0.
	    helpPath = I18N.getURL("jws.help.toc.helppath");
	} catch ( Exception e) {
	    System.err.println ("Bad Helppath");
	    System.exit(0);
	}

	String home = Globals.getJWSHome();

	TOC toc = new TOC();

	Enumeration enumerator = toc.elements();
	while (enumerator.hasMoreElements()) {
	    toc = (TOC)enumerator.nextElement();
	    if (toc.urlStr != null) {
		// The local path is home plus the help URL's file part plus the entry. For example, home
		// "/opt/jws", file part "/help/" and entry "a.html" give "/opt/jws/help/a.html".
		DocFiles doc = new DocFiles(home + helpPath.getFile() + 
						toc.urlStr,
						helpPath + toc.urlStr);
		files.addElement(doc);
	    }
	}

	int notFoundCount = 0;

	System.out.println("Parsing documents");
	for (int i=0,size=files.size(); i < size; i++) {
	    DocFiles doc = (DocFiles)files.elementAt(i);
	    /*
	     * Skip documents that are commented out.
	     */
	    if (doc.getFile() != null && doc.getFile().endsWith("/-"))
		continue;
	    if (verbose != null) {
		verbose.println("   File: '" + doc.getFile() + "'");
		verbose.println("    URL: '" + doc.getURLString() + "'");
	    }
	    JavaHelpDocument helpDoc;
	    try {
		helpDoc = new JavaHelpDocument();
		BufferedReader dataIn =
		    new BufferedReader(new InputStreamReader(new FileInputStream(doc.getFile())));
		// Only the constructor runs before the reader is closed.
		JavaHelpParser parser = new JavaHelpParser(dataIn, helpDoc,
							   verbose);
		dataIn.close();
	    } catch (FileNotFoundException e) {
		// Every missing file is counted, but only the first one is named.
		++notFoundCount;
		if (notFoundCount == 1) {
		    System.out.println("File not found: '" + doc.getFile() +
				       "'");
		}
		continue;
	    } catch (IOException e) {
		// Other I/O errors skip the file without counting it.
		System.out.println("I/O exception occurred in file '" +
				   doc.getFile() + "'");
		continue;
	    }
	    String title = helpDoc.getTitle();
	    // The title falls back from the title tag to the first header, then to "No Title".
	    if (title == null || title.length() < 1) {
		title = helpDoc.getFirstHeader();
		if (title == null || title.length() < 1) {
		    title = "No Title";
		    if (verbose != null)
			verbose.println("  Title: ** No title found **");
		}
	    }
	    if (verbose != null)
		verbose.println("  Title: '" + title + "'");

	    WordHashtable docTable;
	    // Documents without a word table are skipped and use no number, so the numbers stay dense
	    // and match docVec positions.
	    if ((docTable = helpDoc.getWordTable()) != null) {
		    wordList.addWordHashtable(docTable, docNumber);
			// add document to doc list
			docVec.addElement( new Doc(title, doc.getURLString()) );
			docTable.total();
			docNumber++;
	    }
	}
		
	// Parse time includes argument handling and the table-of-contents walk.
	long parseTime = System.currentTimeMillis() - startTime;

	// If we found something write out the table
	if (wordList.size() > 0 && docVec.size() > 0) {
		FileOutputStream file;
		DataOutputStream dataOut;
		try {
			System.out.println("Storing search database");

			// write out the list of documents
			file = new FileOutputStream( home + helpPath.getFile() + 
						dbName + ".doc");
			dataOut = new DataOutputStream(new BufferedOutputStream(file));
			docVec.writeDocVector(dataOut);
			dataOut.flush();
			file.close();

			// write out the inverted file
			file = new FileOutputStream( home + helpPath.getFile() + 
						dbName + ".inv");
			dataOut = new DataOutputStream(new BufferedOutputStream(file));
			wordList.writeWordVector(dataOut);
			dataOut.flush();
			file.close();
		} catch (IOException e) {
			System.out.println("I/O exception occurred writing " +
				   "file '" + dbName + ".(inv,doc)");
			return;
		}
	}

	// Compile time covers only the storing phase after parsing.
	long compileTime = System.currentTimeMillis() - startTime - parseTime;

	System.out.println("   Files not found: " + notFoundCount );
	System.out.println("        Parse time: " +
			   ((float)parseTime/1000.0) + " s");
	System.out.println("      Compile time: " +
			   ((float)compileTime/1000.0) + " s");
	System.out.println("Documents compiled: " + docVec.size() );
	System.out.println("   Word table size: " + wordList.size() );
    }
    
    public void showUsage() {
	// The usage text lists -db and -verbose but not -c.
	System.out.println(" Usage:   java JavaHelp.Index options file ...");
	System.out.println(" Options: -db file  generated database file name");
	System.out.println("          -verbose  verbose documentation");
    }
}
