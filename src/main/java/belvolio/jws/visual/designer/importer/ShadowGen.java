/*
 * Generates, compiles and loads a wrapper "Shadow" class for an imported Java Bean. importBeanItem
 * drives the work: it derives names and paths from the bean item, introspects the bean class,
 * instantiates a sample bean, and writes Java source whose constructor registers editable
 * attributes and whose getOnBody and setOnBody dispatch by property name to the bean's accessor
 * methods. It then calls compile, which runs javac in-process into codeGenDir, and
 * addToShadowItems, which loads the resulting class file through the loader and test-instantiates
 * it. The string helpers turn Class.getName forms such as "[I" or "int" into source-level type
 * names for casts and wrapper types. Most failures are reported through setStatusLabel and make
 * importBeanItem return null.
 */
package belvolio.jws.visual.designer.importer;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;
import sun.tools.javac.Main;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.loader.BeanItem;
import belvolio.jws.visual.rt.type.Converter;

/**
 * Import dialog that turns a selected BeanItem into a compiled Shadow class; construction shows
 * the window immediately.
 */
public class ShadowGen extends ImportBeans
{

  Designer designer;

  public ShadowGen(Frame f, boolean editPaletteOnly, boolean modal, Designer designer) {
    super(f, editPaletteOnly, modal, designer);

    // Force design time behavior when importing beans
    Beans.setDesignTime(true);
    // The title tells the user whether the dialog only edits the palette or imports new
    // components.
    if (editPaletteOnly) {
      setTitle(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.CustomizePalette"));
    }
    else {
      setTitle(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.ImportComponents"));
    }
    // Shown only after the title is set, so the window never appears with a stale title.
    setVisible(true);
  }

  public ShadowGen(Frame f, boolean modal, Designer designer) {
    // Always passes false for editPaletteOnly, yet sets the palette-customizing title.
    super(f, false, modal, designer);

    // Force design time behavior when importing beans
    Beans.setDesignTime(true);
    setTitle(I18N.getMsg("belvolio.jws.visual.designer.importer.ImportBeans.CustomizePalette"));
    setVisible(true);
  }


    /**
     * Given a Bean classname, generate the name that can be used
     * instantiate a class through the Beans.instantiate() method. Basically,
     * remove the .ser or .class suffix and replace any occurances of '/' and '\' w/ '.'.
     */
    private String getInstantiationName(String name, boolean doReplacement) {
	// Only one suffix is stripped: "pkg/Gauge.ser" becomes "pkg/Gauge", and then "pkg.Gauge" when
	// doReplacement is true; a name with neither suffix passes through unchanged.
	String instantiationName;

	if (name.endsWith(".ser")) {
	    instantiationName = name.substring(0, name.length() - 4);
	}
	else if (name.endsWith(".class")) {
	    instantiationName = name.substring(0, name.length() - 6);
	}
	else {
	    instantiationName = name;
	}

	if (doReplacement) {
	    // Both separators are replaced, so Windows and Unix style paths map to the same dotted
	    // name that Beans.instantiate expects.
	    return instantiationName.replace('/', '.').replace('\\', '.');
	}
	else {
	    return instantiationName;
	}
    }

  /**
   * Instantiate and return the the instance of the component
   * with the given instantiation name.
   *
   * @param instantiationName The name to pass to Beans.instantiate()
   *
   * @return Object The instantiated Component, or null on failure
   */
  private Object getBeanInstanceAux(String instantiationName) {
    try {
      // Beans.instantiate first looks for a serialized ".ser" resource for the name and otherwise
      // loads the class and calls its no-arg constructor, so one name serves both kinds of bean.
      return Beans.instantiate(loader.getVJClassLoader(), instantiationName);
    }
    catch (ClassNotFoundException e) {
      setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.ClassNotFoundFor", instantiationName), true);
    }
    catch (IOException e) {
      setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.IOExceptionFor", instantiationName), true);
    }
    // Reached after either exception has been shown on the status label; callers treat null as
    // "could not instantiate" and stop.
    return null;
  }

  /**
   * The item's name, not its class object, is used, so a serialized bean resolves to its .ser
   * resource rather than to a fresh instance.
   */
  private Object getBeanInstance(BeanItem beanItem) {
      String instantiationName = getInstantiationName(beanItem.getName(), true);
      return getBeanInstanceAux(instantiationName);
  }

    /**
     * Turns a brace-delimited default such as "Dimension{width=10,height=20}" with leftbrace 9 and
     * rightbrace 28 into "new Dimension(10,20)": the substring keeps the '{' but drops the '}',
     * and each comma token contributes only the text after its first '='.
     */
    private String constructPropDefaultString(String propDefault, int leftbrace, int rightbrace) {
	boolean first= true;
	StringTokenizer st = new StringTokenizer(propDefault.substring(leftbrace,rightbrace),",");
	String s = "new " + propDefault.substring(0,leftbrace) + "(";
	while (st.hasMoreTokens()) {
	    if (first == true) {
		first= false;
	    }
	    else {
		s += ",";
	    }
	    String tok;
	    tok= st.nextToken();
	    int eqs = tok.indexOf('=');
	    // For a token without '=', indexOf gives -1, so substring(0) copies the whole token.
	    s += tok.substring(eqs+1);
	}
	s += ")";
	return s;
    }


    /**
     * Matches only the eight primitive names as Class.getName reports them; array names such as
     * "[I" are not primitives here.
     */
    private boolean isStringAPrimitiveType(String s) {
	if (s.equals("byte")) {
	    return true;
	}
	if (s.equals("short")) {
	    return true;
	}
	if (s.equals("char")) {
	    return true;
	}
	if (s.equals("int")) {
	    return true;
	}
	if (s.equals("long")) {
	    return true;
	}
	if (s.equals("boolean")) {
	    return true;
	}
	if (s.equals("float")) {
	    return true;
	}	
	if (s.equals("double")) {
	    return true;
	}
	return false;
    }

    /**
     * Used to decide whether generated accessors need boxing on read or unboxing on write.
     */
    private boolean isaPrimitiveType(PropertyDescriptor pd) {
	String s = pd.getPropertyType().getName();
	return isStringAPrimitiveType(s);
    }

    /**
     * Converts a Class.getName string into a type name for generated source. Example: "[[I" gives
     * numDimensions = lastIndexOf("[") + 1 = 2 and teststr "I", so a cast form is "int[][]". "int"
     * with promoteToObject true gives "java.lang.Integer".
     */
    private String stringToObjectType(String origStr, boolean foraCast, boolean promoteToObject) {
	int numDimensions = 0;
	String teststr;

	if (origStr.startsWith("[")) {
	    // Counting via the last '[' works because array names from Class.getName put all brackets
	    // at the front.
	    numDimensions = origStr.lastIndexOf("[") + 1;
	    teststr = origStr.substring(numDimensions);
	}
	else {
	    teststr = origStr;
	}

	if (numDimensions > 0) {
	    // we found an array
	    if (teststr.startsWith("L")) {
		// With foraCast false the raw descriptor such as "[Ljava.lang.String;" is returned; it
		// serves as the attribute type name passed to Converter and attributes.add, not as a cast.
		if (foraCast == false) {
		    // objects in arrays arent a real object type in exprssions so ...
		    return origStr;
		}
		// For "Ljava.lang.String;" the last dot is at 10, so the name starts at 11 and ends before
		// the ';' at 17, giving "String"; the package is dropped, so the generated file must
		// import that package or share it.
		int semicolon = teststr.indexOf(';');
		int lastdot = teststr.lastIndexOf('.');
		if (lastdot == -1) {
		    lastdot = 0;
		}
		else {
		    lastdot ++;
		}
		if (semicolon != -1) {
		    String rs = teststr.substring(lastdot,semicolon);
		    for (int ii = 0; ii < numDimensions;ii++) {
			rs += "[]";
		    }
		    return rs;
		}
		else {
		    String rs = teststr;
		    for (int ii = 0; ii < numDimensions;ii++) {
			rs += "[]";
		    }
		    return rs;
		}
	    }
	    if (teststr.startsWith("B")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "byte";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("C")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "char";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("D")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "double";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("F")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "float";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("I")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "int";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("J")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "long";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("S")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "short";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	    if (teststr.startsWith("Z")) {
		if (foraCast == false) {
		    // primitives in arrays arent a real object type in exprssions so ...
		    return origStr;		    
		}
		String rs = "boolean";
		for (int ii = 0; ii < numDimensions;ii++) {
		    rs += "[]";
		}
		return rs;
	    }
	}

	// Non-array names such as "java.awt.Color" and primitives without promotion pass through
	// unchanged.
	if (promoteToObject == false) {
	    return origStr;
	}

	// Promotion gives each primitive its wrapper class, so generated code can box a read value and
	// cast an Object value back.
	if (origStr.equals("byte")) {
	    return "java.lang.Byte";
	}
	if (origStr.equals("char")) {
	    return "java.lang.Character";
	}
	if (origStr.equals("double")) {
	    return "java.lang.Double";
	}
	if (origStr.equals("float")) {
	    return "java.lang.Float";
	}
	if (origStr.equals("int")) {
	    return "java.lang.Integer";
	}
	if (origStr.equals("long")) {
	    return "java.lang.Long";
	}
	if (origStr.equals("short")) {
	    return "java.lang.Short";
	}
	if (origStr.equals("boolean")) {
	    return "java.lang.Boolean";
	}

	return origStr;
    }
		    

    /**
     * foraCast false gives the attribute type name, true gives a name usable inside a Java cast;
     * primitives are always promoted to their wrappers.
     */
    private String PDtoObjectType(PropertyDescriptor pd, boolean foraCast) {
	String s = pd.getPropertyType().getName();
	return stringToObjectType(s,foraCast, true);
    }

    private String discoverClasspathForCompile() {
	String theclaspath;
	// The designer's own classpath is reused so the generated code can see the runtime shadow and
	// base packages it imports.
	theclaspath = System.getProperty("java.class.path");
	return (theclaspath);
    }

    public boolean compile(String filename) {
	String[] args;
	
	// Equivalent to "javac -d codeGenDir -classpath <jar><sep><classpath> filename"; the imported
	// jar comes first so the bean's classes win over same-named classes on the classpath.
	args = new String[5];
	args[0] = "-d";
	args[1] = codeGenDir;
	args[2] = "-classpath";
	args[3] = copiedImportedJar + File.pathSeparator + discoverClasspathForCompile();
	args[4] = filename;
	setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.Compiling", 
				getFilename(filename)), false);
        boolean ok = false;

	try {
	    // Runs the compiler inside this VM and sends its diagnostics to System.err, so error
	    // details appear there rather than on the status label.
	    Main compiler = new Main(System.err, "javac");
	    ok = compiler.compile(args);
        }
	catch (Exception e) {
	    setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.FailedCompiling",
				getFilename(filename)), true);
	    return false;
	}

	// A false result means javac reported errors; the label names only the file.
	if (ok == false) {
	    setStatusLabel( I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.FailedCompiling",
				getFilename(filename)), true); 
	    return false;
	}
		    
	setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.SuccessCompiling",
				getFilename(filename)), false);
	return true;
    } 

    /**
     * Loads the compiled shadow from its class file and checks that it can be constructed; returns
     * null only when loading fails.
     */
    private Class addToShadowItems(String shadowclassfilename, BeanItem beanItem,
				   String shadowName) {

	Class clazz = null;
	
	clazz = loader.loadFromFile(shadowclassfilename,shadowName);
	if (clazz == null) {
	    setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.FailureLocatingClass",
					shadowName),true);
	    return clazz;
	}
	if (clazz != null) {
		try {
		    // The instance is discarded; creating it verifies the no-arg constructor, which also
		    // runs the generated createBody.
		    clazz.newInstance();
		}
		catch (IllegalAccessException iae) {
			setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.FailureInstantiating", clazz) + " (IllegalAccessException)", true);
			iae.printStackTrace();
		    // On instantiation failure the class is still returned, so importBeanItem goes on and
		    // registers it after the error is shown.
		    return clazz;
		}
		catch (InstantiationException inae) {
			setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.FailureInstantiating", clazz) + " (InstantiationException)", true);
			inae.printStackTrace();
		    return clazz;
		}
	}
	else {
	    setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.FailureLocatingClass",
			shadowclassfilename), true);
	    return clazz;
	}
	return clazz;
    }

    /**
     * Returns null for a class in the default package; importBeanItem relies on that null to omit
     * the package statement and subdirectory.
     */
    private static String getPackageName(String s) {
	int dot = s.lastIndexOf('.');
	if (dot != -1) {
		return s.substring(0, dot);
	}
	return null;
    }

    /**
     * Cuts at the first dot of the file name, so "Gauge.class" and "Gauge.ser" both give "Gauge".
     */
    private static String getClassNameFromPath(String s) {
    	String fs = getFilename(s);
		int dot = fs.indexOf('.');
		if (dot != -1) {
			return fs.substring(0, dot);
		}
		return fs;
    }

    /**
     * Keeps the text after the last dot: "pkg.sub.Gauge" gives "Gauge".
     */
    private static String getClassName(String s) {
		int dot = s.lastIndexOf('.');
		if (dot != -1) {
			return s.substring(dot+1);
		}
		return s;
    }

	/**
	 * Maps "pkg.sub" to "pkg/sub" on Unix or "pkg\sub" on Windows, matching the -d layout javac
	 * writes.
	 */
	private static String packageNameToDir(String s) {
		int len = s.length();
		StringBuffer dest = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			if (s.charAt(i) == '.') {
				dest.append(File.separator);
			}
			else {
				dest.append(s.charAt(i));
			}
		}
		return dest.toString();
	}   

    protected void warnAboutStupidAppletBean(Object appletBean) {
		super.warnAboutStupidAppletBean(appletBean);
    }

    /**
     * True when the applet has no children, uses FlowLayout, and its preferred size equals what
     * that empty FlowLayout computes, meaning the applet reports no size of its own.
     */
    private boolean childHasStupidPreferredSize(Applet child) {
		if (child instanceof Applet) {
		    Container cont = (Container) child;
		    LayoutManager lay = cont.getLayout();
		    if (cont.getComponentCount() == 0 && lay instanceof FlowLayout) {
				FlowLayout flow = (FlowLayout) lay;
				Dimension cd = child.getPreferredSize();
				Dimension fd = flow.preferredLayoutSize(cont);
				if (cd.width == fd.width && cd.height == fd.height) {
					return true;
			    }
			}
		}
		return false;
    }


  /**
   * Import the beanItem as a Shadow, compile the generated
   * code and load the new component.
   *
   * @param beanItem The bean item to import
   *
   * @return ShadowName Information about the imported shadow
   */
    public ShadowName importBeanItem(BeanItem beanItem) throws IOException {
		Class beanClass;
		String instantiationName;
		beanClass = beanItem.getClassObj();
		// Example: item "pkg/Gauge.class" for class "pkg.Gauge" gives packageName "pkg",
		// enclosedClassname "Gauge", classname "GaugeShadow", shadowName "pkg.GaugeShadow" and
		// source codeGenDir/pkg/GaugeShadow.java.
		instantiationName = getInstantiationName(beanItem.getName(),true);
		BeanInfo bi;
		String filename, packageName, classname, shadowclassfilename;
		String enclosedClassname, shadowName;
		PrintWriter out = null;
		PropertyDescriptor allProperties[];
		boolean isAppletBean = false;
    
		packageName = getPackageName(beanClass.getName());
		enclosedClassname = getClassNameFromPath(beanItem.getName());
		// Here's the Shadow classname.
		classname = enclosedClassname + "Shadow";
    
		setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.GeneratingShadow",
					beanClass.getName()), false);
		File tmp;
		// make sure their is an appropriatly named directory
		if (packageName != null) {
		    shadowName = packageName + "." + classname;
		    shadowclassfilename = codeGenDir + File.separator + packageNameToDir(packageName)
						 + File.separator + classname + ".class";
		    filename = codeGenDir + File.separator + packageNameToDir(packageName)
						 + File.separator + classname + ".java";
		    tmp = new File(codeGenDir + File.separator + packageNameToDir(packageName));
		} 
		else {
		    shadowName = classname;
		    shadowclassfilename = codeGenDir + File.separator + classname + ".class";
		    filename = codeGenDir + File.separator + classname + ".java";
		    tmp = new File(codeGenDir);
		}
		// The package directory must exist before FileWriter opens the source file there.
		tmp.mkdirs();
		// Get the BeanInfo object for the bean
		try {
		    // Introspection failure aborts before any file is created.
		    bi = Introspector.getBeanInfo(beanClass);
			bi.getEventSetDescriptors();
		    allProperties = bi.getPropertyDescriptors();
		}
		catch (Exception e) {
		    setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.NoBeanInfo",
						 beanClass.getName()), true); 
		    return null;
		}
		try {
			// Autoflush is on, so every println reaches the file as it is written.
			out = new PrintWriter(new FileWriter(filename), true);
		}
		catch (Exception e) {
			setStatusLabel(I18N.fmtMsg("belvolio.jws.visual.designer.importer.ShadowGen.CantOpenShadowFile",
							 filename), true); 
			return null;
		}

		boolean isTransitional = false;

		// A live instance is needed to test whether the bean is an Applet, a Component or a
		// transitional bean.
		Object obj = getBeanInstance(beanItem);
		if (obj == null) {
		    return null;
		}
		try {
		    // Looked up by name so a missing class simply leaves isTransitional false.
		    Class sunwserclass = Class.forName("sunw.io.Serializable");
		    if (Beans.isInstanceOf(obj, sunwserclass)) {
			isTransitional = true;
		    }
		}
		catch (ClassNotFoundException e) {
		}
		// Fixed at true, so the generated createBody always uses Beans.instantiate and needsBeans
		// always returns true.
		boolean deserialized = true;
    
		out.println("");
		if (packageName != null) {
			out.println("package " + packageName + ";\n");
		}
		out.println("import belvolio.jws.visual.rt.shadow.java.awt.*;");
		out.println("import belvolio.jws.visual.rt.base.*;");
		out.println("import belvolio.jws.visual.rt.awt.*;");
		out.println("import java.awt.*;");
		out.println("import java.util.*;");
		if (deserialized) {
		    out.println("import java.beans.*;");
		}
		try {
		    Class aplclass = Class.forName("java.applet.Applet");
		    // Marks applet beans so createBody sets their locale and the size check runs after
		    // loading.
		    if (Beans.isInstanceOf(obj,aplclass)) {
			out.println("import java.applet.*;");
			isAppletBean = true;
		    }
		} 
		catch (ClassNotFoundException e) {
		}
    
		out.println("");
		out.println("/**");
		out.println(" * Wraps a " + enclosedClassname + 
			(isTransitional?" transitional":"") + " Java Bean");
		out.println(" **/\n");
		out.print("public class " + classname + " extends ");
		try {
		    Class aplclass = Class.forName("java.awt.Component");
		    // Components get BeanComponentShadow as a base; other beans get BeanShadow.
		    if (Beans.isInstanceOf(obj,aplclass)) {
			out.print("BeanComponentShadow ");
		    }
		    else {
			out.print("BeanShadow ");
		    }

		} 
		catch (ClassNotFoundException e) {
		}
		out.println(" {");
		out.println("\n    public boolean needsJDK1_1() {");
		// With deserialized true this emits "return true;" whatever isTransitional is.
		out.println("\treturn " + ((deserialized | !isTransitional)?"true;":"false;"));
		out.println("    }");
		
		out.println("\n    public boolean needsBeans() {");
		out.println("\t// returns true only when java.beans.Beans.instantiate() is needed");
		out.println("\treturn " + (deserialized?"true;":"false;"));
		out.println("    }");

		out.println("\n    // No arg constructor");
		out.println("    public " + classname + "() {");
		// The generated constructor creates the body first, because each attribute default it
		// registers is read from the live bean through getOnBody.
		out.println("\tif (bodyCreated == false) {");
		out.println("\t    createBody();");
		out.println("\t}");

		// Iterate through the attributes for this bean and place them on the shadow object
		for (int i = 0; i < allProperties.length; i++) { 
		    // Get the current PropertyDescriptor and fetch it's name
		    PropertyDescriptor pd = allProperties[i];
			String propName = pd.getName();

		    // If it's an indexed property punt
		    if (pd instanceof IndexedPropertyDescriptor) {
				IndexedPropertyDescriptor ipd = (IndexedPropertyDescriptor) pd;
				debug("ignoring IndexedProperty = " + ipd.getName());
		    }
		    else if (pd.isHidden()) {
			debug("ignoring hidden property " + propName);
		    }

                    else if (pd.isExpert()) {
                        debug("ignoring expert property " + propName);
                    }

		    else if (pd.getReadMethod() != null && pd.getWriteMethod() == null) {
			debug("ignoring read-only property " + propName);
		    }
		    else if (pd.getReadMethod() == null && pd.getWriteMethod() != null) {
			debug("ignoring write-only property " + propName);
		    }
		    else if (pd.getWriteMethod() == null || pd.getReadMethod()  == null ||
				    pd.isHidden() || pd.isExpert()) {
			continue;
		    }
		    else if (Converter.hasConverter(PDtoObjectType(pd, false)) == false) {
			// skip any bean properties that do not have a converter
			continue;
		    }
		    else {
			// For an int property "width" this writes attributes.add("width", "java.lang.Integer",
			// (java.lang.Integer) getOnBody("width"), DEFAULT);.
			out.println("\tattributes.add(\"" + propName +
			    "\", \"" + PDtoObjectType(pd, false) + "\", (" +
			    PDtoObjectType(pd, true) + ") getOnBody(\"" + propName + "\"), DEFAULT);");
		    }
		}

		// Beans with a customizer get a hidden, non-editable String attribute for serialized
		// customizer state.
		if (bi.getBeanDescriptor().getCustomizerClass() != null) {
		    out.println("\tattributes.add(\"serializationData\", \"java.lang.String\", null, HIDDEN | NOEDITOR);");
		}
		out.println("    }");
	
		//
		// put out the createBody method
		// 
		out.println("\n    public void createBody() {");
		out.println("\tif (bodyCreated == false) {");
		out.println("\t    " + beanClass.getName() + " obj;");
		if (deserialized) {
		    out.println("\t    try {");
		    // The bean's own class loader is used so a .ser resource is found where the class was
		    // found.
		    out.println("\t\tClassLoader cl = Class.forName(\"" + beanClass.getName() + "\").getClassLoader();");
		    out.println("\t\tif (cl != null && cl.getClass().getName().equals(\"belvolio.jws.visual.rt.base.VBClassLoader\"))");
		    out.println("\t\t    cl = null; // Avoid SecurityException when deploying outside of JWS");
		    // The instantiation name is baked in, so the shadow recreates a serialized bean from
		    // the same .ser resource.
		    out.println("\t\tobj = (" + beanClass.getName() + ")Beans.instantiate(cl, \"" + instantiationName + "\");");
		    out.println("\t\tbeanBody = (Object)obj;");
		    out.println("\t    }");
		    out.println("\t    catch (Exception ex) {");
		    out.println("\t\tSystem.err.println(\"Exception instantiating bean from " + instantiationName + "\");");
		    out.println("\t\tex.printStackTrace();");
		    out.println("\t    }");
		}
		else {
		    out.println("\t    obj = (" + beanClass.getName() + ")new " + beanClass.getName() + "();");
		    out.println("\t    beanBody = (Object)obj;");
		}

		out.println("\t    bodyCreated = true;");
		if (isAppletBean) {
		    // Beans.getInstanceOf returns the Applet view of the bean before its locale is set.
		    out.println("\t    Applet apl = (Applet) Beans.getInstanceOf(beanBody, Applet.class);");
		    out.println("\t    apl.setLocale(java.util.Locale.getDefault());");
		}
		out.println("\t}");

		out.println("\telse {\n");
		// A repeat call only copies the existing bean into body rather than creating another.
		out.println("\t    body = beanBody;");
		out.println("\t}");
		out.println("    }");

		// 
		// put out the getOnBody method
		// 
		out.println("\n    protected Object getOnBody(String key) {");
		// The generated getOnBody casts beanBody to the bean class, so it must be called after
		// createBody.
		out.println("      " + beanClass.getName() + " obj = (" + beanClass.getName() + ")beanBody;\n");
		out.println("      try {");
		// Unlike the constructor, this loop emits a getter case for every non-indexed readable
		// property, hidden and expert ones included.
		for (int i = 0; i < allProperties.length; i++) { 
		    // Get the current PropertyDescriptor and fetch it's name
		    PropertyDescriptor pd = allProperties[i];
		    String propName = pd.getName();
		    
		    // If it's an indexed property punt
		    if (pd instanceof IndexedPropertyDescriptor) {
				IndexedPropertyDescriptor ipd = (IndexedPropertyDescriptor) pd;
				debug("ignoring IndexedProperty = " + ipd.getName());
		    }
		    else if (pd.getReadMethod() != null) {
			out.println("\tif (key.equals(\"" + propName + "\"))");
			    if (isaPrimitiveType(pd)) {
				// Primitive results are boxed, e.g. "return (new
				// java.lang.Boolean(obj.isVisible()));", because getOnBody returns Object.
				out.println("\t    return (new " + PDtoObjectType(pd,false) + "(obj." +
						    pd.getReadMethod().getName() + "()));");                     }
			    else {
				out.println("\t    return obj." +
						    pd.getReadMethod().getName() + "();");
			    }       
		    }
		    else {
			debug("ignoring write-only property " + propName);
		    }
		}
		out.println("      }\n      catch (Exception ex) {");
		out.println("          System.out.println(\"Component Exception reading property in getOnBody(\" + key + \") \" + ex);");
		out.println("          ex.printStackTrace();");
		out.println("          return null;");
		out.println("      }");
		// Keys matching no property fall through to the superclass.
		out.println("      return (super.getOnBody(key));");
		out.println("    }");
	
		// 
		// put out the setOnBody method
		// 
		out.println("\n    protected void setOnBody(String key, Object value) {");
		out.println("      " + beanClass.getName() + " obj = (" + beanClass.getName() + ")beanBody;\n");
		out.println("      try {");
		for (int i = 0; i < allProperties.length; i++) { 
		    // Get the current PropertyDescriptor and fetch it's name
		    PropertyDescriptor pd = allProperties[i];
		    String propName = pd.getName();
		    
		    if ((pd instanceof IndexedPropertyDescriptor) == true) {
			IndexedPropertyDescriptor ipd = (IndexedPropertyDescriptor) pd;
			debug("ignoring IndexedProperty = " + ipd.getName());
		    }  
		    else {
			if (pd.getWriteMethod() != null) {
			    out.println("\tif (key.equals(\"" + propName + "\")) {");
			    // Unboxing builds the method name from the primitive name: int gives
			    // "((java.lang.Integer)value).intValue()".
			    if (isaPrimitiveType(pd)) {
                                        out.println("\t    obj." + 
					    pd.getWriteMethod().getName() +
					    "(((" + PDtoObjectType(pd, true) + 
					    ")value)." + pd.getPropertyType().getName() + "Value());");
			    }
			    else {
					out.println("\t    obj." + 
						pd.getWriteMethod().getName() + "((" +
						PDtoObjectType(pd, true) + ")value);");
			    }
			    // Returning stops the generated method from also passing a handled key to
			    // super.setOnBody.
			    out.println("\t    return;");
			    out.println("\t}");
			}
		    }
		}
		out.println("      }\n      catch (Exception ex) {");
		out.println("          System.out.println(\"Component Exception setting property in setOnBody(\" + key + \") \" + ex);");
		out.println("          ex.printStackTrace();");
		out.println("          return;");
		out.println("      }");
		out.println("      super.setOnBody(key, value);");
		out.println("    }");

		out.println("}");
		// The writer is closed before compiling so javac reads the complete file.
		out.close();

		// Compile generated shadow
		if (compile(filename) == false) {
			return null;
		} 
    
		// Add shadow to the list.
		Class shadowClazz = addToShadowItems(shadowclassfilename, beanItem, shadowName);
		if (shadowClazz == null) {
		    return null;
		}
		// The check runs on the sample instance created earlier, not on the compiled shadow.
		if (isAppletBean && childHasStupidPreferredSize((Applet) obj)) {
		    warnAboutStupidAppletBean(obj);
		}
		// The returned record pairs the shadow's class file, package and loaded class with the
		// bean's simple name.
		return new ShadowName(
			shadowclassfilename, packageName, shadowClazz.getName(), shadowClazz, enclosedClassname);
    }
}
