package belvolio.jws.visual.gen;

import java.applet.Applet;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.type.DoubleHolder;
import belvolio.jws.visual.rt.type.ListParser;
import belvolio.jws.visual.rt.type.Op;
import belvolio.jws.visual.rt.type.ParseException;

/**
 * Shared instance through which other generator classes reach these helpers.
 */
public class GenUtil {
  public static GenUtil util = new GenUtil();

  public static GenFileUtil genFileUtil = new GenFileUtil();

  /****
   * Convert a pathname to a filename.
   */
  public String specToFilename(String spec, Applet applet) {
    // Only "file" URLs map to a local filename; any other protocol, or a spec that does not
    // resolve, yields null.
    URL url = Global.util.pathToURL(spec, applet);
    if (url != null && url.getProtocol() != null
	&& url.getProtocol().equals("file")) {
      return url.getFile();
    } else
      return null;
  }

  /****
   * Read from a URL.
   */
  public String readURLToString(String spec, Applet applet)
	    throws FileNotFoundException, IOException {
    // A spec that does not resolve to a URL is reported as FileNotFoundException, the same as a
    // missing file.
    URL url = Global.util.pathToURL(spec, applet);
    if (url != null)
      return genFileUtil.readURLToString(url);
    else
      throw new FileNotFoundException(spec);
  }

  /** 
   * Makes any needed directories for gen, and returns a string which
   * points to the directory where the java source file needs to go.
   * If 'destDir' is specified, the path is not made relative to
   * 'cwdPath'.
   *
   * Empty directory names are equivalent to not supplying a directory
   * name, which defaults to the current directory (".").
   */
  public String makeDirectory(String destDir, String cwdPath,
			      String genPath, String pkg) {
    String fullPath;
    // A non-empty destDir takes precedence and ignores both cwdPath and genPath. Only the package
    // subdirectories under destDir are created.
    if (destDir != null && destDir.length() > 0) {
      String pkgPath = packageToPath(pkg);
      mkdir(destDir, pkgPath);
      fullPath = destDir;
      fullPath = appendPath(fullPath, pkgPath);
    } else if (genPath != null && genPath.length() > 0) {
      // genPath is created relative to the process working directory, or from the root if it
      // starts with a separator. The returned path, however, is prefixed with cwdPath.
      mkdir(genPath);
      String pkgPath = packageToPath(pkg);
      mkdir(genPath, pkgPath);
      fullPath = cwdPath;
      fullPath = appendPath(fullPath, genPath);
      fullPath = appendPath(fullPath, pkgPath);
    } else if (cwdPath != null && cwdPath.length() > 0) {
      // With no destDir or genPath, nothing is created and the package is not appended.
      fullPath = cwdPath;
    } else {
      fullPath = ".";
    }
    return fullPath;
  }

  private String packageToPath(String pkg) {
    if (pkg == null) return null;
    // Turns "a.b.c" into "a/b/c" where the separator is '/'.
    char [] buf = pkg.toCharArray();
    for (int i = 0; i < buf.length; i++) {
      if (buf[i] == '.') {
	buf[i] = File.separatorChar;
      }
    }
    return new String(buf);
  }

  private String appendPath(String parent, String path) {
    if (parent == null || parent.length() == 0)
      return path;
    else if (path == null || path.length() == 0)
      return parent;
    else if (path.charAt(0) == File.separatorChar)
      return path;
    else
      return parent+File.separator+path;
  }

  /**
   * Make a directory by creating all non-existant directories from
   * the beginning of the path.
   */
  private void mkdir(String dir) {
    // The tokenizer collapses repeated separators, so "a//b" creates only "a" and then "b".
    StringTokenizer st = new StringTokenizer(dir, File.separator);
    File f;
    // dir must be non-empty because charAt(0) is read. The caller checks this first.
    if (dir.charAt(0) == File.separatorChar)
      f = new File(File.separator);
    else
      f = new File(".");
    while (st.hasMoreTokens()) {
      f = new File(f, st.nextToken());
      // Existing directories are skipped. The first one that cannot be created aborts with a
      // ParseException, and directories already made are left in place.
      if (!f.isDirectory() &&	f.mkdir() == false) {
	throw new ParseException
	    (I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.cantCreateDir",
			 f.getPath()));
      }
    }
  }

  /**
   * Make a directory by creating all non-existant directories of the
   * path given relative to the parent directory.
   */
  private void mkdir(String parentDir, String dir) {
    if (dir == null) return;
    StringTokenizer st = new StringTokenizer(dir, File.separator);
    File f = new File(parentDir);
    while (st.hasMoreTokens()) {
      f = new File(f, st.nextToken());
      if (!f.isDirectory() && f.mkdir() == false) {
	throw new ParseException
	    (I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.cantCreateDir",
			 f.getPath()));
      }
    }
  }

  /* Remove and return the first line in the input string: the file version. */
  String stripVersion(String loadString, DoubleHolder version) {
    if (!loadString.startsWith(GenGlobal.getGuiString())) {
      throw new ParseException
	  (I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.verError1",
		       GenGlobal.getGuiString() +
		       GenGlobal.getGuiVersion()));
    }

    // When the first line ends in "\r\n", one extra character is trimmed before the version
    // number.
    int index = loadString.indexOf("\n");
    if (index == -1) {
      throw new ParseException
	  (I18N.getMsg("belvolio.jws.visual.gen.GenUtil.verError2"));
    }

    int skipChar = (index > 0 && loadString.charAt(index - 1) == '\r') ? 1 : 0;

    // For a header of the GUI string followed by "1.0\r\n", s is "1.0".
    String s = loadString.substring(GenGlobal.getGuiString().length(),
				    index - skipChar);
    double fileVersion;
    try {
      fileVersion = (Double.valueOf(s)).doubleValue();
    } catch (NumberFormatException e) {
      throw new ParseException
	  (I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.verError3", s));
    }

    // Files from a newer version are rejected. Older ones are accepted and upgraded below once the
    // header line is removed.
    if (fileVersion > GenGlobal.getGuiVersion()) {
      throw new ParseException
	  (I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.verError4",
		       new Double(fileVersion), 
		       new Double(GenGlobal.getGuiVersion())));
    }
    version.value = fileVersion;

    if (loadString.length() > index) {
      loadString = loadString.substring(index + 1);
    } else {
      loadString = "";
    }

    if (fileVersion < GenGlobal.getGuiVersion()) {
      Compat compat = new Compat();
      loadString = compat.upgradeOldFile(loadString, fileVersion);
    }

    return loadString;
  }

  /****
   * Read a file from the lib/visual/gen directory and apply the
   * replacement table to it.  On Windows, '\r' will be inserted
   * before line breaks that lack it.
   */
  String readFromLib(String filename, Hashtable replacementTable) {
    // The "jdoc:" location is tried first. Any IOException there falls back to the relative
    // directory.
    String gendir = "jdoc:/lib/visual/gen/";
    try {
      String str = readURLToString(gendir+filename, null);
      str = replaceFromTable(str, replacementTable);
      return str;
    }
    catch (IOException ex) {
      // Fall back to the relative location:
      String gendir2 = "../lib/visual/gen/";
      try {
        String str = readURLToString(gendir2+filename, null);
        str = replaceFromTable(str, replacementTable);
        return str;
      } catch (FileNotFoundException e) {
        throw new ParseException(I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.cantFindLibFile",
                gendir+filename));
      } catch (IOException e) {
        throw new ParseException(I18N.fmtMsg("belvolio.jws.visual.gen.GenUtil.ioException",
                gendir+filename, ex.getMessage()));
      }
    }
  }

  /* Replace substrings of the form %key% with a value
   * from the table */
  private String replaceFromTable(String in, Hashtable table)
  {
    boolean isWindows = Global.isWindows();
    StringBuffer buf = new StringBuffer();
    int len = in.length();
    int index = -1;
    char prevChar = '\0';

    for (int i = 0; i < len; i++) {

      char c = in.charAt(i);
      // On Windows, a bare '\n' becomes "\r\n". An existing "\r\n" is copied unchanged.
      if (isWindows && (c == '\n') && (prevChar != '\r'))
      {
	buf.append('\r');
	buf.append(c);
      } else if (c == '%') {

	// The first '%' opens a key and the next one closes it. Characters in between are not copied.
	// A key missing from the table produces no text.
	if (index == -1) {
	  index = i;
	} else {
	  String substr = in.substring(index+1, i);
	  substr = (String) table.get(substr);
	  if (substr != null) {
	    buf.append(substr);
	  }
	  index = -1;
	}
      } else if (index == -1) {
	buf.append(c);
      }

      prevChar = c;
    }
    return buf.toString();
  }

  /* Generate the import statements at the top of the file. */
  void generateOpImports(StringBuffer buf, Op[] ops)
  {
    Hashtable alreadyUsed = new Hashtable();
    // These packages are pre-marked as used, so user code importing them adds no line.
    String used[] = { "belvolio.jws.visual.rt.base.*",
		      "belvolio.jws.visual.rt.type.*" };

    for (int i=0; i < used.length; i++) {
      alreadyUsed.put(used[i], used[i]);
    }
    
    for (int i=0; i < ops.length; i++) {
      if (ops[i].hasCode() && ops[i].action.code != null) {
	StringTokenizer st = new StringTokenizer(ops[i].action.code, "\r\n");
	while (st.hasMoreTokens()) {
	  String line = st.nextToken();
	  
	  if (isImportLine(line)) {
	    StringTokenizer st2 = new StringTokenizer(line);
	    if (st2.hasMoreTokens()) {
	      st2.nextToken();
	      if (st2.hasMoreTokens()) {
	        String importline = st2.nextToken();
		int len = importline.length();
		// A trailing ';' is stripped so "import a.B;" and "import a.B" count as one. The tokenizer
		// never returns an empty token, so len is at least 1.
		if (importline.charAt(len-1) == ';') {
		  importline = importline.substring(0,len-1);
		}
		// Hashtable.put returns null only the first time a key is added, so each import is emitted
		// once.
		if (alreadyUsed.put(importline, importline) == null) {
		  buf.append("import ");
		  buf.append(importline);
		  buf.append(";" + Global.newline());
		}
	      }
	    }
	  }
	}
      }
    }
  }
  
  /** 
   * The initializeOps method initializes the ops member, which is an array
   * of Op objects, one for each action.  This is accessed by the
   * handleCallback method to know what to do for each callback.
   */
  void generateOpInitialize(StringBuffer buf, Op[] ops)
  {
    buf.append("  private void initializeOps() {" + 
	       Global.newline());
    // The array covers every op, including null ones. Index i here is the case label i in
    // handleCallback.
    buf.append("    ops = new Op[" + ops.length + "];" +
	       Global.newline());
    
    for (int i=0; i < ops.length; i++) {
      if (ops[i] != null) {
	 ops[i].genInitCode(buf, "ops["+i+"]");
      }
    }
    buf.append("  }" + Global.newline() + Global.newline());

  }

  /* Generate the handleCallback method; this is a big switch
   * statement which indexes to the code that needs to be generated
   * for each callback.  Import lines are left out of the code
   * inserted into the switch statement.  */
  void generateOpCallbacks(StringBuffer buf, Op[] ops)
  {
    buf.append("  private void handleCallback(");
    buf.append("int index, Message msg, Event evt) {" + Global.newline());
    buf.append("    switch (index) {" + Global.newline());
    
    // Unlike initializeOps, every entry is dereferenced here, so none may be null.
    for (int i=0; i < ops.length; i++) {
      if (ops[i].hasCode()) {
	buf.append("    case ");
	buf.append(i);
	buf.append(":" + Global.newline());

	/* If there is a grouped statement, emit it, except for any
	 * import lines. */
	if (ops[i].action.code != null) {
	  // The braces give each case its own scope, so local variables declared in different actions
	  // do not clash.
	  buf.append("      {" + Global.newline());
	  // Blank lines in the action code are dropped by the tokenizer.
	  StringTokenizer st = new StringTokenizer(ops[i].action.code,
						   "\r\n");
	  while (st.hasMoreTokens()) {
	    String line = st.nextToken();
	    if (!isImportLine(line)) {
	      buf.append(line);
	      Global.newline(buf);
	    }
	  }
	  buf.append("      }" + Global.newline());
	}
	buf.append("      break;" + Global.newline());
      }
    }
    buf.append("    default:" + Global.newline());
    buf.append("      throw new Error(\"Bad callback index: \" + index);" +
	       Global.newline());
    buf.append("    }" + Global.newline());
    buf.append("  }" + Global.newline() + Global.newline());
  }

  /* Determine whether a line of user-provided code is an import line or not. */
  private  boolean isImportLine(String line) {
    int pos = 0;
    int len = line.length();
    while (pos < len &&
	   Character.isSpace(line.charAt(pos))) pos++;
    // A line counts as an import only if text follows "import". A bare "import" does not.
    if (pos+6 < len && line.substring(pos,pos+6).equals("import"))
      return true;
    else
      return false;
  }


  /****************************************************************/
  /** 
   * Generate an import line for className unless it was already used.
   */
  public void genImportLine(String className, Hashtable alreadyUsed, 
			    StringBuffer buf) {
    String s = className;
    StringBuffer tempBuf = new StringBuffer();
    StringTokenizer st = new StringTokenizer(s, ".");
    // Names without a package, such as "Button", are never imported. The key is recorded before
    // output so later calls skip it.
    if (st.countTokens() > 1 && !alreadyUsed.containsKey(s)) {
      alreadyUsed.put(s, s);
      buf.append("import ");
      buf.append(s);
      tempBuf.append(";");
      Global.newline(tempBuf);
      buf.append(tempBuf);
    }
  }    

  /**
   * Seeds the table for the root class so these packages are not imported again per component.
   */
  private static final String rootImports[] = {
      "belvolio.jws.visual.rt.base.*",
      "belvolio.jws.visual.rt.shadow.*",
      "belvolio.jws.visual.rt.shadow.java.awt.*",
      "belvolio.jws.visual.rt.type.*"
  };

  public Hashtable newRootImportTable() {
      Hashtable table = new Hashtable();
      for (int i=0; i < rootImports.length; i++) {
          table.put(rootImports[i], rootImports[i]);
      }
      return table;
  }

  /* Produces output like "label1.set("name", "label1");"
   */
  public void generateNameAttribute(StringBuffer buf, String name) {
    buf.append("    ");
    buf.append(name); buf.append(".set(\"name\", ");
    ListParser.quote(name, buf, true);
    buf.append(");");
    Global.newline(buf);
  }    

  /* Strips the directory and the extension from a filename. */
  public String fileNameToClassName(String filename) {
    if (filename == null || filename.length() == 0)
      return "Unnamed";

    // Remove the directory separator:
    int lastSlash = filename.lastIndexOf(File.separatorChar);
    // Only File.separatorChar is treated as a directory separator. For example, "/a/b/Foo.gui"
    // gives "Foo" where the separator is '/'.
    filename = (lastSlash == -1) ? filename : filename.substring(lastSlash+1);

    // Remove the extension:
    int lastDot = filename.lastIndexOf('.');
    filename = (lastDot == -1) ? filename : filename.substring(0,lastDot);
    return filename;
  }

  public void deleteExistingFile(String filename) {
    try {
      File file = new File(filename);
      // Only regular files are removed. A failed delete, or a SecurityException, is ignored.
      if (file.isFile())
	file.delete(); 
    } catch (SecurityException e) {  /* If we can't delete it, we can't. */
    }
  }

}
