/*
 * Reads GUI description files named on the command line and writes Java source files, and
 * optionally an HTML page, for each one. parseArgs sorts the arguments into a flag table and a
 * list of input files, and initArgs copies the flags into fields. genCurrentFile then processes
 * each file in turn: it checks the version, parses the root into rootAttributes plus the raw child
 * text, fills the template replacement table, and writes the root/ops, group, HTML and main
 * outputs in that order. rootAttributes, replacementTable and currentFileName are rebuilt for each
 * file, while generatedFilesVector collects every written file name across all files. With -init,
 * main hands each file to GenMain instead.
 */
package belvolio.jws.visual.gen;

import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.type.AMRef;
import belvolio.jws.visual.rt.type.AttributeConverter;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.DoubleHolder;
import belvolio.jws.visual.rt.type.ListParser;
import belvolio.jws.visual.rt.type.Op;
import belvolio.jws.visual.rt.type.ParseException;
import belvolio.jws.visual.rt.type.UnknownTypeConverter;

public class QuickGen {

    /**
     * Static, so every QuickGen instance reads and writes files through this one helper.
     */
    private static GenFileUtil genFileUtil = new GenFileUtil();

    /**
     * Holds every argument that does not start with '-', in command-line order; generate walks it.
     */
    private Vector fileVector;

    /**
     * Names of the files written, in write order, across all input files; a deleted ops file or a
     * written properties file is not recorded here.
     */
    private Vector generatedFilesVector;

    private String currentFileName;

    /**
     * The four gen*Flag fields are true only when their option was given; when all four are false,
     * genDefault lets root attributes decide instead.
     */
    private boolean genGroupFlag;

    private boolean genGuiFlag;

    private boolean genHtmlFlag;

    private boolean genMainFlag;

    public QuickGen() {
	fileVector = new Vector();
	generatedFilesVector = new Vector();
    }

    /**
     * parseArgs can end the JVM through printUsage; a ParseException here only prints its message,
     * and the vector still holds any files written before the failure.
     */
    public Vector generate(String[] args) {
	Hashtable table = parseArgs(args);
	try {
	    generate(table);
	} catch (ParseException ex) {
	    System.out.println(ex.getMessage());
	}
	return generatedFilesVector;
    }

    public static void main(String[] args) {
	QuickGen gen = new QuickGen();
	Hashtable table = gen.parseArgs(args);
	// -init selects the older generator; on this path a ParseException gives exit status 1, and a
	// normal finish gives 0.
	if (table.get("init") != null) {
	    oldStyle(table, gen.fileVector);
	} else {
	    try {
		gen.generate(table);
	    } catch (ParseException ex) {
		System.out.println(ex.getMessage());
		System.exit(1);
	    }
	}
	System.exit(0);
    }

    /**
     * Rebuilds a flag list for GenMain from the options it understands, so -init, -silent,
     * -enableI18n and -propsDir are not forwarded. The last slot of argArray is reused for each
     * file name, and GenMain.main runs once per file, e.g. "-group -d out a.gui b.gui" gives
     * [-group, -d, out, a.gui] and then the same array ending in b.gui.
     */
    private static void oldStyle(Hashtable table, Vector fileVector) {
	Vector args = new Vector();
	if (table.get("h") != null) { args.addElement("-h"); }
	if (table.get("help") != null) { args.addElement("-help"); }
	if (table.get("group") != null) { args.addElement("-group"); }
	if (table.get("root") != null) { args.addElement("-root"); }
	if (table.get("html") != null) { args.addElement("-html"); }
	if (table.get("main") != null) { args.addElement("-main"); }
	if (table.get("d") != null) { 
	    args.addElement("-d");
	    String[] dirs = (String[]) table.get("d");
	    args.addElement(dirs[0]);
	}
	String[] argArray = new String[args.size() + 1];
	int i = 0;
	for (Enumeration e = args.elements(); e.hasMoreElements(); ) {
	    argArray[i++] = (String) e.nextElement();
	}
	for (Enumeration e = fileVector.elements(); e.hasMoreElements(); ) {
	    argArray[i] = (String) e.nextElement();
	    GenMain.main(argArray);
	}
    }

    /**
     * Each "-name" is looked up in argTable for its value count, and that many following arguments
     * are stored as a String[] under the name without its dash; a repeated flag replaces the
     * earlier entry. Example "-d out x.gui": arg "d", count 1, vals ["out"], and x.gui becomes a
     * file.
     */
    private Hashtable parseArgs(String[] args) {
	Hashtable table = new Hashtable();
	for (int i = 0; i < args.length; i++) {
	    if (args[i].charAt(0) == '-') {
		String arg = args[i].substring(1);
		Integer argCount = (Integer) argTable.get(arg);
		// printUsage exits the JVM, so argCount is never dereferenced while null.
		if (argCount == null) {
		    System.out.println("Unknown flag \"-" + arg + "\"" +
				       Global.newline());
		    printUsage();
		}
		int start = i+1;
		// limit is exclusive: values occupy args[i+1] up to args[i+count].
		int limit = i+1 + argCount.intValue();
		String[] vals = new String[limit - start];
		for (i++; i < limit; i++) {
		    if (i >= args.length) {
			System.out.println("Not enough values specified for " +
				       "option \"-" + arg + "\"" +
				       Global.newline());

			printUsage();
		    }
		    vals[i-start] = args[i];
		}
		table.put(arg, vals);
		// Undoes the inner loop's last increment so the outer i++ lands on the first argument not
		// yet read.
		i--;
	    } else {
		fileVector.addElement(args[i]);
	    }
	}
	// At least one input file is required; otherwise usage is printed and the process exits with
	// status 1.
	if (fileVector.size() == 0) {
	    printUsage();
	}
	return table;
    }

    /**
     * Prints each flag with its values, then each input file, on separate indented lines.
     */
    private void printArgs(Hashtable table) {
	Enumeration e = table.keys();
	System.out.println("ARGS:");
	while (e.hasMoreElements()) {
	    String arg = (String) e.nextElement();
	    String[] vals =(String[])table.get(arg);
	    System.out.print("    " + arg + " ");
	    for (int i = 0; i < vals.length; i++) {
		System.out.print(vals[i] + " ");
	    }
	    System.out.println("");
	}
	System.out.println("FILES:");
	for (e = fileVector.elements(); e.hasMoreElements(); ) {
	    System.out.println("    " + e.nextElement());
	}
    }

    /**
     * Always ends with System.exit(1), so callers can treat a call to it as not returning.
     */
    private void printUsage() {
	System.out.println("Usage: vjavagen [-options] file.gui...");
	System.out.println("");
	System.out.println("where options include:");
	System.out.println("    -help    print out this message");
	System.out.println("    -init    " +
			   "instantiate all the shadows and groups " +
			   "during generation");
	System.out.println("    -silent  " +
			   "do not generate messages");
	System.out.println("    -d dir   " +
			   "output generated files to dir" + Global.newline());
	System.out.println("    Note: When none of the following options are "+
			   "specified, the files");
	System.out.println("    generated will depend upon the settings in "+
			   "the input file.");
	System.out.println("    -group   " +
			   "generate the template group java file");
	System.out.println("    -root    " +
			   "generate the root and ops java files");
	System.out.println("    -html    " +
			   "generate the HTML file");
	System.out.println("    -main    " +
			   "generate the main java file");
	System.exit(1);
    }
    
    private static Hashtable argTable = new Hashtable();
    /* 
     * Put things in this table if you want them to be recognized as command- 
     * line arguments.  Tuck the number of trailing args (for example "-o file"
     * has one trailing arg, "file") as the value for the table.
     */
    static {
	argTable.put("h",		new Integer(0));
	argTable.put("help",		new Integer(0));
	argTable.put("init",		new Integer(0));
	argTable.put("silent",		new Integer(0));
	argTable.put("root",		new Integer(0));
	argTable.put("main",		new Integer(0));
	argTable.put("group",		new Integer(0));
	argTable.put("html",		new Integer(0));
	argTable.put("enableI18n",	new Integer(0));
	// propsDir and d take one value each; later code reads only element 0.
	argTable.put("propsDir",	new Integer(1));
	argTable.put("d",		new Integer(1));
    }

    /**
     * Flags are set once, then each file is processed in order; a ParseException from one file
     * stops the files after it.
     */
    void generate(Hashtable args) {
	Vector files = fileVector;
	initArgs(args);
	for (Enumeration e = files.elements(); e.hasMoreElements(); ) {
	    currentFileName = (String) e.nextElement();
	    genCurrentFile();
	}
    }

    /**
     * Flags that take no values are tested by presence, since their stored value is an empty
     * array.
     */
    private void initArgs(Hashtable args) {
	genGroupFlag = args.get("group") != null;
	genGuiFlag = args.get("root") != null;
	genHtmlFlag = args.get("html") != null;
	genMainFlag = args.get("main") != null;
	silentFlag = args.get("silent") != null;
	enableI18n = args.get("enableI18n") != null;
	String[] values = (String[]) args.get("propsDir");
	propsDir = (values == null) ? null : values[0];
	initOutputDirectory(args);
    }

    /**
     * Without -d, outputDirectory stays null and is passed to makeDirectory as such.
     */
    private void initOutputDirectory(Hashtable args) {
	String[] values = (String[]) args.get("d");
	if (values != null) {
	    String dir = values[0];
	    File file = new File(dir);
	    // A -d path that is not an existing directory ends the process with status 1.
	    if (!file.isDirectory()) {
		System.out.println("Directory \"" + dir + "\" does not " +
				   "exist.");
		System.exit(1);
	    }
	    int len = dir.length();
	    // Drops one trailing separator so later joins add exactly one, e.g. "out/" becomes "out".
	    if (dir.charAt(len - 1) == File.separatorChar) {
		dir = dir.substring(0, len - 1);
	    }
	    outputDirectory = dir;
	}
    }

    /**
     * True only when none of -group, -root, -html or -main was given.
     */
    private boolean genDefault() {
	if (!genGroupFlag && !genGuiFlag && !genHtmlFlag && !genMainFlag) {
	    return true;
	}
	return false;
    }

    /**
     * The order of steps matters: parseRoot must fill rootAttributes before initReplacementTable
     * and makeOutputDirectory read it, and the table must exist before any template is read. I/O
     * and security errors are rewrapped as ParseException so generate's callers need only one
     * catch.
     */
    private void genCurrentFile() {
	String contents;
	try {
	    contents = genFileUtil.fileToString(currentFileName);
	} catch (FileNotFoundException ex) {
	    throw new ParseException("File not found: " + ex.getMessage());
	} catch (IOException ex) {
	    throw new ParseException("IOException for file " +
				     currentFileName +
				     ": " + ex.getMessage());
	} catch (SecurityException ex) {
	    throw new ParseException("SecurityException: " + ex.getMessage());
	}
	DoubleHolder version = new DoubleHolder();
	// Returns the contents with the version header removed and stores the version number in the
	// holder.
	contents = GenUtil.util.stripVersion(contents, version);
	// Anything below 3.0 is rejected, e.g. version 2.5 fails with a message pointing to -init.
	if (version.value < 3.0) {
	    throw new ParseException(Global.newline() +
				     "    File \"" + currentFileName + 
				     "\" has version " + version.value + "." +
				     Global.newline() +
				     "    The -init flag must be " +
				     "specified for files that are " + 
				     "older than version 3.");
	}
	contents = parseRoot(contents);
	initReplacementTable();
	// outdir ends in a separator so class file names can be appended directly.
	String outdir = (makeOutputDirectory(currentFileName) +
			 File.separator);
	try {
	    genGui(outdir, contents);
	    genGroup(outdir);
	    genHtml(outdir);
	    genMain(outdir);
	} catch (FileNotFoundException ex) {
	    throw new ParseException("File not found: " + ex.getMessage());
	} catch (IOException ex) {
	    throw new ParseException("IOException: " + ex.getMessage());
	} catch (SecurityException ex) {
	    throw new ParseException("SecurityException: " + ex.getMessage());
	}
    }

    /**
     * The root text is a list whose first three elements are type, name and value; only value is
     * used, and any further elements are ignored. With fewer than three, the error lists what was
     * read, with null for the missing ones.
     */
    private String parseRoot(String rootText) {
	ListParser list = new ListParser(rootText);
	Enumeration e = list.elements();
	String value = null,
	       name = null,
	       type = null;
	try {

	    /* Get the 3 values (type, name, value) of the root */

	    type = (String) e.nextElement();
	    name = (String) e.nextElement();
	    value = (String) e.nextElement();
	} catch (NoSuchElementException nse) {
	    String nl = Global.newline();
	    throw new ParseException(nl + "    Error parsing root." + nl +
				     "    type = " + type + nl +
				     "    name = " + name + nl +
				     "    value = " + value);
	}
	return parseRootAttributes(value);
    }

    /**
     * Reads the attribute text as (type, name, value) triples and stores each value, converted by
     * its type's converter, in rootAttributes under its name; a later duplicate name replaces the
     * earlier one. The "child"/"list" triple is kept as raw text and returned, or null if absent.
     * rootAttributes is recreated on every call, so nothing carries over between files.
     */
    private String parseRootAttributes(String attrText) {
	rootAttributes = new Hashtable();
	String children = null;
	for (Enumeration e = ListParser.getListElements(attrText, 3);
	     e.hasMoreElements(); ) {

	    /* get the type, name, value for each attribute */

	    String value = null,
		   name = null,
		   type = null;
	    try {
		type = (String) e.nextElement();
		name = (String) e.nextElement();
		value = (String) e.nextElement();
	    } catch (NoSuchElementException nse) {
		String nl = Global.newline();
		throw new ParseException(nl + "    Error parsing root " +
					 "attributes." + nl +
					 "    type = " + type + nl +
					 "    name = " + name + nl +
					 "    value = " + value);
	    }
	    if (type.equals("child") && name.equals("list")) {
		children = value;
	    } else {
		type = fixType(type);
		rootAttributes.put(name, convertType(type, value));
	    }
	}
	return children;
    }

    /**
     * Only "GBC" is expanded; every other type string is returned unchanged.
     */
    static String fixType(String type) {
	if (type.equals("GBC")) {
	    /* expand the "GBC" shorthand to the full class name */
	    type = "belvolio.jws.visual.rt.awt.GBConstraints";
	}
	return type;
    }

    /**
     * An UnknownTypeConverter result means no converter is registered for the type, which is
     * raised as a ParseException rather than converting.
     */
    static Object convertType(String type, String value) {
	Converter converter = Converter.getConverter(type);
	if (converter instanceof UnknownTypeConverter) {
	    throw new ParseException(Global.newline() +
				     "    No converter found for type \"" +
				     type + "\"");
	}
	return converter.convertFromString(value);
    }

    private void printStuff(String contents) {
	System.out.println("Root attributes:");
	for (Enumeration e = rootAttributes.keys(); e.hasMoreElements(); ) {
	    String key = (String) e.nextElement();
	    System.out.println("    " + key + " " + rootAttributes.get(key));
	}
	System.out.println("contents:");
	System.out.println(contents);
    }

    /**
     * Keys are the placeholder names that readFromLib substitutes into templates; the values
     * depend on rootAttributes and currentFileName, so this must run after parseRoot for the
     * current file.
     */
    private void initReplacementTable() {
	Hashtable table = new Hashtable();
	table.put("MAINCLASSNAME",		getMainClassName());
	table.put("GROUPCLASSNAME",		getGroupClassName());
	table.put("ROOTCLASSNAME",		getRootClassName());
	table.put("OPSCLASSNAME",		getOpsClassName());
	table.put("ADDATTRIBUTES",		getGroupAddAttributes());
	table.put("RUNTIMEVERSION",		Double.toString(Global.getVersion()));
	table.put("RUNTIMEVENDOR",		Global.getVendor());
	table.put("VISUALVERSION",		Double.toString(GenGlobal.getVersion()));
	table.put("VISUALVENDOR",		GenGlobal.getVendor());
	table.put("PACKAGELINE",		generatePackage());
	table.put("PACKAGEPREFIX",		generatePackagePrefix());
	// appletSize is expected to hold a Dimension produced by its converter; when absent, WIDTH and
	// HEIGHT become "612" and "792".
	Dimension size = (Dimension) rootAttributes.get("appletSize");
	if (size == null) {
	    size = new Dimension(612, 792); // default: 612 x 792
	}
	table.put("WIDTH", Integer.toString(size.width));
	table.put("HEIGHT", Integer.toString(size.height));
	replacementTable = table;
    }

    /**
     * Stays null unless -d names a directory.
     */
    private String outputDirectory = null;
    private boolean silentFlag;
    private boolean enableI18n;
    private String propsDir = null;
    /**
     * Created in genRoot when -enableI18n is set, and used by generateChildAttributes while the
     * root class is built.
     */
    private GenI18N genI18N = null;
    private double fileVersion;
    private Hashtable rootAttributes;
    private Hashtable replacementTable;

    /**
     * Combines the -d directory, the input file's parent directory (null when the name has no
     * directory part), and the generateDirectory and generatePackage attributes; makeDirectory
     * builds the final path.
     */
    private String makeOutputDirectory(String filename) {
	File file = new File(filename);
	String cwdPath = file.getParent();
	String genPath = (String) rootAttributes.get("generateDirectory");
	String pkg = (String) rootAttributes.get("generatePackage");
	return GenUtil.util.makeDirectory(outputDirectory, cwdPath,
					  genPath, pkg);
    }

    /**
     * Generated by default when no flags are given and the attribute is absent. The root file is
     * written before the ops file, and both use the same op array.
     */
    private void genGui(String outdir,
			String children)
	    throws FileNotFoundException,
		   IOException,
		   SecurityException {
	if (!shouldGenerate(genGuiFlag, "willGenerateGUI", true)) {
	    return;
	}

	Node root = createTree(children);
	Op[] ops = collectOperations(root);
	genRoot(outdir, root, ops);
	genOps(outdir, ops);
    }

    /**
     * The properties file takes the last path component of the input name plus ".properties",
     * placed in propsDir, and is written only when both -enableI18n and -propsDir are set. For
     * example, "forms/a.gui" with propsDir "p" gives "p/a.gui.properties". propsBuf is filled
     * while the root source is built, so it is written afterwards.
     */
    private void genRoot(String outdir, Node root, Op[] ops)
	    throws FileNotFoundException,
		   IOException,
		   SecurityException {
	String filename = outdir + getRootClassName() + ".java";
	String propsFilename = null;
	StringBuffer propsBuf = null;
	if (enableI18n && propsDir != null) {
	    // Splits on File.separator only, so a name using another separator keeps its full text.
	    int sepIndex = currentFileName.lastIndexOf(File.separator);
	    propsBuf = new StringBuffer();
	    if (sepIndex < 0) {
		propsFilename = propsDir + File.separator + currentFileName
		    + ".properties";
	    } else {
		propsFilename = propsDir + File.separator 
		    + currentFileName.substring(sepIndex + 1)
		    + ".properties";
	    }
	}
	/* Initialize GenI18N when i18n is enabled */
	if (enableI18n) {
	    genI18N = new GenI18N();
	}

	if (!silentFlag) {
	    System.out.println("Generating " + filename);
	}
	genFileUtil.stringToFile(genRootString(propsBuf, root, ops), filename);
	if (propsBuf != null) {
	    genFileUtil.stringToFile(new String(propsBuf), propsFilename);
	}

	generatedFilesVector.addElement(filename);
    }

    /**
     * When no node in the tree has operations, an ops file left by an earlier run is deleted, and
     * generateClassInitializer then emits no addOperations call.
     */
    private void genOps(String outdir, Op[] ops)
	    throws FileNotFoundException,
		   IOException,
		   SecurityException {
	String filename = outdir + getOpsClassName() + ".java";
	if (ops == null) {
	    GenUtil.util.deleteExistingFile(filename);
	    return;
	}

	if (!silentFlag) {
	    System.out.println("Generating " + filename);
	}
	genFileUtil.stringToFile(genOpsString(ops), filename);
	generatedFilesVector.addElement(filename);
    }

    /**
     * Off by default when no flags are given and the attribute is absent.
     */
    private void genGroup(String outdir)
	    throws FileNotFoundException,
		   IOException,
		   SecurityException {
	if (!shouldGenerate(genGroupFlag, "willGenerateGroup", false)) {
	    return;
	}
	String filename = (outdir + getGroupClassName() + ".java");
	// Unless -group is given explicitly, an existing group file is left untouched; only -group
	// overwrites it.
	if (!genGroupFlag) {
	    File file = new File(filename);
	    if (file.isFile()) {
		return;
	    }
	}
	if (!silentFlag) {
	    System.out.println("Generating " + filename);
	}
	String template = GenUtil.util.readFromLib("group.java",
						   replacementTable);
	genFileUtil.stringToFile(template, filename);
	generatedFilesVector.addElement(filename);
    }

    /**
     * On by default when no flags are given and the attribute is absent.
     */
    private void genMain(String outdir)
	    throws FileNotFoundException,
		   IOException,
		   SecurityException {
	if (!shouldGenerate(genMainFlag, "willGenerateMain", true)) {
	    return;
	}
	String filename = (outdir + getMainClassName() + ".java");
	if (!silentFlag) {
	    System.out.println("Generating " + filename);
	}
	String template = GenUtil.util.readFromLib("main.java",
						   replacementTable);
	genFileUtil.stringToFile(template, filename);
	generatedFilesVector.addElement(filename);
    }

    /**
     * Off by default; the page is named after the bare class name, without any suffix.
     */
    private void genHtml(String outdir)
	    throws FileNotFoundException,
		   IOException,
		   SecurityException {
	if (!shouldGenerate(genHtmlFlag, "willGenerateHTML", false)) {
	    return;
	}
	String filename = (outdir + getClassName() + ".html");
	if (!silentFlag) {
	    System.out.println("Generating " + filename);
	}
	String template = GenUtil.util.readFromLib("applet.html",
						   replacementTable);
	genFileUtil.stringToFile(template, filename);
	generatedFilesVector.addElement(filename);
    }

    /**
     * With no explicit flags, the root attribute's Boolean decides, falling back to dflt; once any
     * flag is given, only the flags count. For example, passing only -html leaves genGuiFlag
     * false, so no root file is written.
     */
    private boolean shouldGenerate(boolean override,
				   String attrName, boolean dflt) {
	if (genDefault()) {
	    Boolean val = (Boolean) rootAttributes.get(attrName);
	    if (val != null) {
		return val.booleanValue();
	    } else {
		return dflt;
	    }
	}
	return override;
    }

    private String getMainClassName() {
	return getClassName() + getGenFileSuffix("suffixForMainClass");
    }

    private String getGroupClassName() {
	return getClassName() + getGenFileSuffix("suffixForGroupClass");
    }

    private String getRootClassName() {
	return getClassName() + getGenFileSuffix("suffixForGUIClass");
    }

    private String getOpsClassName() {
	return getClassName() + getGenFileSuffix("suffixForOpsClass");
    }

    /*
     * If the suffix has not been specified, the default one should be
     * returned. e.g. "Main" will be returned for the "suffixForMainClass".
     * 
     */
    public String getGenFileSuffix(String suffixName) {
	// An attribute value, even an empty one, wins over the default; for any other suffixName
	// without an attribute, null is returned. With class "Foo" and no suffix attributes, the names
	// are FooMain, Foo, FooRoot and FooOps.
	String suffix = (String) rootAttributes.get(suffixName);
	if (suffix == null) {
	    if (suffixName.equals("suffixForMainClass")) {
		suffix = "Main";
	    } else if (suffixName.equals("suffixForGroupClass")) {
		suffix = "";
	    } else if (suffixName.equals("suffixForGUIClass")) {
		suffix = "Root";
	    } else if (suffixName.equals("suffixForOpsClass")) {
		suffix = "Ops";
	    } 
	} 
	return suffix;
    }

    /**
     * Falls back to a name derived from the input file when generateClass is missing or empty.
     */
    private String getClassName() {
	String className = (String) rootAttributes.get("generateClass");
	if (className == null || className.length() == 0) {
	    className = GenUtil.util.fileNameToClassName(currentFileName);
	}
	return className;
    }

    /**
     * A groupType of "X" becomes "addXAttributes();" for the ADDATTRIBUTES placeholder; otherwise
     * the placeholder is empty.
     */
    private String getGroupAddAttributes() {
	String type = (String) rootAttributes.get("groupType");
	if (type != null) {
	    return "add" + type + "Attributes();";
	}
	return "";
    }

    /**
     * An empty result leaves the generated classes in the default package.
     */
    private String generatePackage() {
	String packageName = (String) rootAttributes.get("generatePackage");
	if (packageName != null && packageName.length() != 0) {
	    return "package " + packageName + ";" + Global.newline();
	}
	return "";
    }

    /**
     * Gives the package with a trailing dot, e.g. "a.b" becomes "a.b.", or "" when there is no
     * package.
     */
    private String generatePackagePrefix() {
	String packageName = (String) rootAttributes.get("generatePackage");
	if (packageName != null && packageName.length() != 0) {
	    return packageName + ".";
	}
	return "";
    }

    /**
     * Assembles the pieces in fixed order: header, imports, class body template, op
     * initialisation, callbacks, shared methods, closing brace. Imports must come before the class
     * body.
     */
    private String genOpsString(Op[] ops) {
	StringBuffer code = new StringBuffer();
	code.append(GenUtil.util.readFromLib("opsHeader.java",
					     replacementTable));
	GenUtil.util.generateOpImports(code, ops);
	code.append(GenUtil.util.readFromLib("ops.java",
					     replacementTable));
	GenUtil.util.generateOpInitialize(code, ops);
	GenUtil.util.generateOpCallbacks(code, ops);
	code.append(GenUtil.util.readFromLib("methods.java",
					     replacementTable));
	code.append("}" + Global.newline());
	return code.toString();
    }

    /**
     * Returns null rather than an empty array when there are no operations; genOps and
     * generateClassInitializer both test for null.
     */
    private Op[] collectOperations(Node root) {

	/* stick all the ops in a Vector for now */

	Vector vector = new Vector();
	recurseCollectOperations(root, vector);
	if (vector.size() == 0) {
	    return null;
	}

	/* now move from the Vector to an array */

	Op[] ops = new Op[vector.size()];
	int i = 0;
	for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
	    ops[i++] = (Op)e.nextElement();
	}
	return ops;
    }

    /**
     * Pre-order walk, so a node's own operations come before its children's. Each op's filter
     * target is set to the owning node's name on the Op objects held in the attribute itself.
     */
    private void recurseCollectOperations(Node node, Vector vector) {
	Attribute attr = node.getAttribute("operations");
	if (attr != null) {
	    Op[] ops = (Op[]) attr.getValue();
	    if (ops != null) {
		for (int i = 0; i < ops.length; i++) {
		    ops[i].filter.targetRef = new AMRef(node.getName());
		    vector.addElement(ops[i]);
		}
	    }
	}

	/* recursively fetch all of the operations */

	for (Enumeration e = node.children(); e.hasMoreElements(); ) {
	    recurseCollectOperations((Node)e.nextElement(), vector);
	}
    }

    /**
     * propsBuf is null unless both i18n and a properties directory are set.
     */
    private String genRootString(StringBuffer propsBuf, Node root, Op[] ops) {
	StringBuffer code = new StringBuffer();

	String header = GenUtil.util.readFromLib("root.java", replacementTable);
	code.append(header);
	generateImports(code, root);
	generateRootClass(code, propsBuf, root, ops);
	return code.toString();
    }

    /**
     * A single alreadyUsed table is shared across the recursion, so each type gets at most one
     * import line beyond those already seeded by newRootImportTable; a blank line follows.
     */
    private void generateImports(StringBuffer buf, Node root) {
	Hashtable table = GenUtil.util.newRootImportTable();
	generateImportsHelper(buf, table, root);
	Global.newline(buf);
    }

    private void generateImportsHelper(StringBuffer buf,
				       Hashtable alreadyUsed,
				       Node node) {
	GenUtil.util.genImportLine(node.getType(), alreadyUsed, buf);
	for (Enumeration e = node.children(); e.hasMoreElements(); ) {
	    generateImportsHelper(buf, alreadyUsed, (Node) e.nextElement());
	}
    }

    /**
     * The synthetic parent has type "Root", which generateChildAdd checks to emit a bare add call.
     */
    private Node createTree(String children) {
	Node root = new Node("Root", "root1");
	root.parseChildren(children);
	return root;
    }

    /**
     * Emits the declaration, the fields, the constructor, the shared methods template and the
     * closing brace, in that order.
     */
    private void generateRootClass(StringBuffer buf,
				   StringBuffer propsBuf,
				   Node root,
				   Op[] ops) {
	generateClassDeclaration(buf);
	generateClassVariables(buf, root);
	generateClassInitializer(buf, propsBuf, root, ops);
	buf.append(GenUtil.util.readFromLib("methods.java",
					    replacementTable));
	buf.append("}" + Global.newline());
    }

    private void generateClassDeclaration(StringBuffer buf) {

        // With i18n enabled, the declaration carries a NOI18N marker comment.
        if (enableI18n) {
	    buf.append("public class " + getRootClassName() + 
		       " extends Root /*NOI18N*/{" + Global.newline());
        } else {
	    buf.append("public class " + getRootClassName() + 
		       " extends Root {" + Global.newline());
        }

    }

    /**
     * The table also holds the synthetic root, so it gets a field too. Sorting the names makes
     * field order independent of Hashtable order, and nodes sharing a name collapse into one
     * field, with the last one visited winning.
     */
    private void generateClassVariables(StringBuffer buf, Node root) {

	/* hash each node: Hashtable(nodename --> node) */

	Hashtable table = new Hashtable();
	makeNodeTable(root, table);

	/* stick all the node identifiers in an array */

	String[] names = new String[table.size()];
	int i = 0;
	for (Enumeration e = table.keys(); e.hasMoreElements(); ) {
	    names[i++] = (String) e.nextElement();
	}

	/* sort them */

	Global.util.qsort(names);

	/* generate the declarations */

	for (i = 0; i < names.length; i++) {
	    Node node = (Node) table.get(names[i]);
	    String className = Converter.shortClassName(node.getType());
	    buf.append("  public " + className + " " + names[i] + ";" +
		       Global.newline());
	}
    }

    private void makeNodeTable(Node node, Hashtable table) {
	table.put(node.getName(), node);
	for (Enumeration e = node.children(); e.hasMoreElements(); ) {
	    makeNodeTable((Node) e.nextElement(), table);
	}
    }

    /**
     * setGroup comes first, then child construction, then operation registration, which happens
     * only when ops is non-null.
     */
    private void generateClassInitializer(StringBuffer buf,
					  StringBuffer propsBuf,
					  Node root,
					  Op[] ops) {
	buf.append(Global.newline()
		   + "  public " + getRootClassName()
		   + "(Group group) {" + Global.newline());
	buf.append("    setGroup(group);" + Global.newline());
	generateChildren(buf, propsBuf, root);
	if (ops != null) {
	    buf.append(Global.newline() + "    group.addOperations(new ");
	    buf.append(getOpsClassName());
	    buf.append("());" + Global.newline());
	}
	buf.append("  }" + Global.newline());
    }

    /**
     * Pre-order: each child is created, added and configured before its own children, so a
     * parent's field is assigned before any statement that adds a child to it.
     */
    private void generateChildren(StringBuffer buf,
				  StringBuffer propsBuf,
				  Node parent) {
	for (Enumeration e = parent.children(); e.hasMoreElements(); ) {
	    Node child = (Node) e.nextElement();
	    Global.newline(buf);
	    generateChild(buf, propsBuf, parent, child);
	    generateChildren(buf, propsBuf, child);
	}
    }

    private void generateChild(StringBuffer buf,
			       StringBuffer propsBuf,
			       Node parent,
			       Node child) {
	String className = Converter.shortClassName(child.getType());
	buf.append("    " + child.getName() + " = new " + className + "();" +
		   Global.newline());
	GenUtil.util.generateNameAttribute(buf, child.getName());
	generateChildAdd(buf, propsBuf, parent, child);
	generateChildAttributes(buf, propsBuf, child);
    }

    /**
     * Children of the synthetic root are added through the generated class's own add; all others
     * go through their parent's field.
     */
    private void generateChildAdd(StringBuffer buf,
				  StringBuffer propsBuf,
				  Node parent,
				  Node child) {
	if (parent.getType().equals("Root")) {
	    buf.append("    add(" + child.getName() + ");" + Global.newline());
	} else {
	    buf.append("    " + parent.getName() + ".add(" + child.getName() +
		       ");" + Global.newline());
	}
    }

    /**
     * Stateless use is assumed: the one static instance serves every node.
     */
    private static Converter attrConverter = new AttributeConverter();
    /**
     * Skips "operations", which are emitted in the ops class instead. Each other attribute becomes
     * code indented by four spaces, routed through GenI18N when i18n is on and it reports the
     * attribute as localizable. Properties entries are added for each such attribute whenever
     * propsBuf exists.
     */
    private void generateChildAttributes(StringBuffer buf,
					 StringBuffer propsBuf,
					 Node node) {
	for (Enumeration e = node.attributes(); e.hasMoreElements(); ) {
	    String name = (String) e.nextElement();
	    if (!name.equals("operations")) {
		/*
		 * If "-enableI18n" flag set and attribute is localizable,
		 * generate the code block through GenI18N
		 */
		if (enableI18n && genI18N.attrValIsLocalizable(name)) {
		    genI18N.convertToCodeBlock(node.getName(),
						node.getAttribute(name),
						4, buf);
		} else {
		    attrConverter.convertToCodeBlock(node.getName(),
						      node.getAttribute(name),
						      4, buf);
		}
		if (enableI18n && propsBuf != null) {
		    genI18N.genProps(node.getName(), propsBuf,
					node.getAttribute(name));
		}
	    }
	}
    }

}
