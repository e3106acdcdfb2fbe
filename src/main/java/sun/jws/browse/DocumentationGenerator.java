package sun.jws.browse;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.tools.java.ClassDeclaration;
import sun.tools.java.ClassDefinition;
import sun.tools.java.ClassNotFound;
import sun.tools.java.Constants;
import sun.tools.java.Environment;
import sun.tools.java.FieldDefinition;
import sun.tools.java.Identifier;
import sun.tools.java.Type;
import sun.tools.javac.BatchEnvironment;
import sun.tools.javac.SourceClass;

/**
 * Generator of HTML documentation.
 */  

abstract class DocumentationGenerator implements Constants {
    BatchEnvironment        env;		// global environment
    Hashtable		  classesToDocument; 	// classes to document	
    String		 sourcePath;		// default location of source files
    PrintWriter		        out;		// "Global" output file

    static String		encoding = null;// charset encoding for writing files

    /**
     * Initialize generator. Store all classes to document for fast look-up.
     * Also cache the global environment.
     */

    public void init(Vector classesToDocumentVector, String encoding, String srcPath, PrintWriter pout)
    {
	// encoding is static, so this setting applies to every generator and to openFile.
	this.encoding = encoding; 
	this.sourcePath = srcPath;
	env = JavadocMain.env;
	out = pout;
	// The table maps each declaration to itself and serves only as a set for fast membership
	// tests.
	classesToDocument = new Hashtable(classesToDocumentVector.size() * 2 + 1);
	Enumeration e = classesToDocumentVector.elements();
	while (e.hasMoreElements()) {
	    ClassDeclaration decl = (ClassDeclaration)e.nextElement();
	    classesToDocument.put(decl, decl);
	}
    }

    /**
     * Get the ClassDeclaration of class "ID", using the imports 
     * of class "defn" if it is a SourceClass.
     */
    public ClassDeclaration getClassDeclaration(ClassDefinition defn, Identifier ID) {
	Environment resenv;
	if (defn instanceof SourceClass) {
	    SourceClass sc = (SourceClass)defn;
	    resenv = sc.getImports().newEnvironment(env);
	} else {
	    resenv = env;
	}

	Identifier resID = defn.resolveName(resenv, ID);
	return env.getClassDeclaration(resID);
    }

    /**
     * Returns the ClassDefinition for a ClassDeclaration.
     * This differs from ClassDeclaration.getClassDefinition
     * because we throw ClassNotFound exception rather than an error
     * if the class is not on the classpath.
     * Also, we skip definitions of inner classes.
     */
    public ClassDefinition getClassDefinition(
	ClassDeclaration decl
    ) throws ClassNotFound {
	// Inner classes are refused as if not found, so callers handle them on the same path as
	// missing classes.
	if (decl.getName().isInner()) {
	    throw new ClassNotFound(decl.getName());
	}
	ClassDefinition def = decl.getClassDefinition(env);
	// Superclass and interface links are resolved before the definition is returned, so
	// getSuperClass can be used right away.
	def.resolveTypeStructure(env);
	return def;
    }

    /**
     * Return a name for an identifier suitable for display.
     */

    public String getReferenceName(Identifier ID) {
	// if "ID" is a member, make a new Identifier for it,
	// in the context of its container class, so that 
	// inner class members are printed correctly.
	ID = Identifier.lookup(ID.getQualifier(), ID.getFlatName());
	return ID.toString();
    }

    /**
     * Return a name for a field suitable for display.
     */

    public static String getReferenceName(FieldDefinition f) {
	// constructors are shown with the name of their class.
	if (f.isConstructor()) {
	    Identifier ID = f.getClassDeclaration().getName();
	    ID = ID.getFlatName();
	    return ID.getName().toString();
	} else { 
	    return f.getName().toString();
	}
    }

    /**
     * Returns true if this class should be documented.
     * (i.e. mentioned on the command-line, but *NOT* if it's only
     * mentioned as a supporting or referenced class.
     */
    boolean shouldDocument(ClassDeclaration decl) {
	return classesToDocument.containsKey(decl);
    }

    /**
     * Returns true if the class of this definition should be documented.
     */
    boolean shouldDocument(ClassDefinition c) {
	return shouldDocument(c.getClassDeclaration());
    }

    /**
     * Check if the field document should be accessible.
     */
    static boolean shouldDocument(FieldDefinition f) {
	if (f.isSynthetic()) {
	    return false;
	}
	return JavadocMain.showAccess.checkField(f);
    }

    /**
     * Return a list of all variables in a class
     */
    static Vector allVariables(ClassDefinition def) {
	Vector v = new Vector();

	for (FieldDefinition f = def.getFirstField(); f != null;
                                                             f = f.getNextField()) {
	    if (f.isVariable() && shouldDocument(f)) {
		v.addElement(f);
	    }
	}
	return v;
    }

    /**
     * Return a list of all constructors in a class
     */
    static Vector allConstructors(ClassDefinition def) {
	Vector v = new Vector();
	for (FieldDefinition f = def.getFirstField(); f != null;
                                   f = f.getNextField()) {
	    if (f.isConstructor() && shouldDocument(f)) {
		v.addElement(f);
	    }
	}
	return v;
    }

    /**
     * Return a list of all methods in a class
     */
    static Vector allMethods(ClassDefinition def) {
	Vector v = new Vector();
	for (FieldDefinition f = def.getFirstField(); f != null;
                                               f = f.getNextField()) {
	    if (f.isMethod() && !f.isConstructor() && shouldDocument(f)) {
		v.addElement(f);
	    }
	}
	return v;
    }

    /**
     * Return a list of fields belonging to a class.
     */
    static Vector localFieldsOf(
	ClassDefinition c,
	Vector fields
    ) {
	Vector v = new Vector();
	Enumeration e = fields.elements();
	while (e.hasMoreElements()) {
	    FieldDefinition f = (FieldDefinition)e.nextElement();
	    if (f.getClassDefinition().equals(c) &&
		f.getClassDeclaration() == f.getDefiningClassDeclaration() ) {
		v.addElement(f);
	    }
	}
	return v;
    }

    /**
     * Return a Vector of the superclasses of a class
     * The first element of the Vector is the topmost class.
     */
    Vector superclassesOf(ClassDeclaration c) {
	if (c == null) {
	    return new Vector();
	}
	try {
	    ClassDeclaration superClass = getClassDefinition(c).getSuperClass();
	    // Recursion reaches the top class first, so it ends up at index 0.
	    Vector result = superclassesOf(superClass);
	    result.addElement(c);
	    return result;
	} catch (ClassNotFound found) {
	    System.out.println( I18N.fmtMsg("javadoc.Warning_superclass_info", c.getName().toString()) );
	    // Any missing class drops the whole chain, not only the classes above it.
	    return new Vector();
	}
    }

//--- Code for formatting text

    /**
     * Since some tags have a variable number of arguments, we take care
     * of this by concatenating any lines that don't start with an '@'
     * to the preceding entry. Untagged text before the first tag becomes
     * an "@comment" entry; blank lines are dropped.
     * For example:
     *
     * /**
     *  * My Comment
     *  *
     *  * I like a
     *  * @return false;
     *  * /
     * 
     * would be treated as 
     * { "@comment  * My Comment\n  * I like a", "@return false;" }
     */
	     
    static Vector mergeDoc(String doc) {
	Vector result = new Vector();
	StringTokenizer e = new StringTokenizer(doc,"\n");
	while (e.hasMoreTokens()) {
	    String tok = e.nextToken();
	    String trimmed = tok.trim();
	    if (trimmed.length() == 0) continue;
	    if (trimmed.charAt(0) == '@') {
		result.addElement(trimmed);
	    } else if (result.size() == 0) {
		// null doc. comment
		result.addElement("@comment " + tok);
	    } else {
		int lastIndex = result.size() - 1;
		result.setElementAt(result.elementAt(lastIndex) + "\n" + tok, lastIndex);
	    }
	}
	return result;
    }

    // these methods format the documentation when one of these
    // tags is reached. These are to be invoked by the subclasses
    // for formatting purposes.
    abstract String commentString(String text);
    abstract String returnString(String text);
    abstract String versionString(String text);
    abstract String authorString(String text);

    String deprecatedString(String text) {
	return text;
    }

//--- All these get* functions parse the documentation string
//    and return the comment from the documentation string

    String getComment(Vector docList) {
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@comment")) {
		// The offset 8 is the length of "@comment"; each tag method strips its own tag length the
		// same way.
		return commentString(tok.substring(8).trim());
	    }
	}
	return null;
    }

    String getReturn(Vector docList) {
	String result = null;
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@return")) {
		tok = tok.substring(7).trim();
		if (tok.length() == 0) {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Empty_statement", "@return") );
		} else if (result == null) {
		    result = returnString(tok);
		} else {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Multiple_statements", "@return") );
		}
	    }
	}
	return result;
    }

    String getVersion(Vector docList) {
	if (!JavadocMain.showVersion) return null;
	String result = null;
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@version")) {
		tok = tok.substring(8).trim();
		if (tok.length() == 0) {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Empty_statement", "@version") );
		} else if (result == null) {
		    result = versionString(tok);
		} else {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Multiple_statements", "@version") );
		}
	    }
	}
	return result;
    }

    String getDeprecated(Vector docList) {
	if (!JavadocMain.showDeprecated) return null;
	String result = null;
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@deprecated")) {
		// An empty @deprecated tag is accepted, unlike the other tags, and still marks the item as
		// deprecated.
		tok = tok.substring(11).trim();
		if (result == null) {
		    result = deprecatedString(tok);
		} else {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Multiple_statements", "@deprecated") );
		}
	    }
	}
	return result;
    }

    /**
     * Returns a Vector of ( ClassDeclaration, field name, full text )
     * triples describing the places the user wants a cross-reference to,
     * one triple per @see tag, or null if there are none.
     */
    Vector getSees(Vector docList, ClassDeclaration currentClass) {
	Vector result = null;
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@see")) {
		tok = tok.substring(4).trim();
		if (tok.length() == 0) {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Empty_statement", "@see") );
		    continue;
		}
		if (result == null) {
		    result = new Vector();
		}
		parseSeeString(tok, currentClass, result);
	    }            
	}
	return result;
    }

    String getAuthors(Vector docList) {
	if (!JavadocMain.showAuthors) return null;
	String result = null;
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@author")) {
		tok = tok.substring(7).trim();
		if (tok.length() == 0) {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Empty_statement", "@author") );
		} else if (result == null) {
		    result = authorString(tok);
		} else {
		    // Several @author tags are joined with ", " rather than reported as duplicates.
		    result += ", " + authorString(tok);
		}
	    }
	}
	return result;
    }

    static Vector getParameters(Vector docList) {
	Vector result = null;
	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@param")) {
		int i = 0;
		tok = tok.substring(6).trim();
		// The parameter name ends at the first space, tab or newline; a tag holding only a name has no
		// description and is reported as empty.
		for (; i < tok.length() && (tok.charAt(i) != ' ' && tok.charAt(i) != '\t' && tok.charAt(i) != '\n'); i++)
		    ;
		if (i < tok.length()) {
		    if (result == null) {
			result = new Vector();
		    }
		    result.addElement(tok.substring(0, i));
		    result.addElement(tok.substring(i).trim());
		} else {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Empty_statement", "@param") );
		}                
	    }
	}
	return result;
    }

    private static final Identifier idIOException = Identifier.lookup("java.io.IOException");
    static ClassDeclaration         exDecl;
    static ClassDeclaration         errorDecl;    

    /**
     * Return a vector of pairs of entries, the first of which is
     * the exception found in the tag, and the second of which is
     * the comment text in that tag.
     */

    Vector getThrows(Vector docList, FieldDefinition f)  {
	Vector result = new Vector();

	Enumeration e = docList.elements();
	while (e.hasMoreElements()) {
	    String tok = (String) e.nextElement();
	    if (tok.startsWith("@exception")) {
		int i = 0;
		tok = tok.substring(10).trim();
		for (; i < tok.length() && (tok.charAt(i) != ' ' && tok.charAt(i) != '\t' && tok.charAt(i) != '\n'); i++)
		    ;
		if (i < tok.length()) {
		    Identifier exceptionID = Identifier.lookup(tok.substring(0, i));
		    ClassDeclaration ee = getClassDeclaration(f.getClassDefinition(), exceptionID);
		    result.addElement(ee);
		    result.addElement(tok.substring(i).trim());
		} else {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Empty_statement", "@exception") );
		}
	    }
	}
	// check that all the exceptions are defined somewhere.
	// The ClassDeclaration.getClassDefinition() doesn't throw
	// ClassNotFound, so we have to throw it manually.
	// Also, don't check that child classes of errors or runtime 
	// exceptions are documented, or classes derived from IOException.

	ClassDeclaration ignore1 = env.getClassDeclaration(idJavaLangError);
	ClassDeclaration ignore2 = env.getClassDeclaration(idJavaLangRuntimeException);
	ClassDeclaration   ignore3 = env.getClassDeclaration(idIOException);

	ClassDeclaration[] realThrows = f.getExceptions(env);
	for (int i = 0; i < realThrows.length; i++) {
	    ClassDeclaration realThrow =  realThrows[i];
	    try {
		ClassDefinition def = getClassDefinition(realThrow);
		if (!def.subClassOf(env, ignore1) &&
		    !def.subClassOf(env, ignore2) &&
		    !def.subClassOf(env, ignore3)) {
		    int j = 0;
		    for (; j < result.size(); j += 2) {
			// A declared exception counts as documented if any tagged exception is a superclass of
			// it.
			if (def.subClassOf(env, (ClassDeclaration)result.elementAt(j))) {
			    break;
			}
		    }
		    if (j >= result.size()) {
			System.out.println( I18N.fmtMsg("javadoc.Method_there_is_no_exception", 
							f.toString(), 
							def.toString(), "@exception") );
		    }
		}
	    } catch (ClassNotFound e1) {
		System.out.println( I18N.fmtMsg("javadoc.Could_not_find", e1.name.toString()) );
	    }
	}
	// check that all @exception's are really thrown
	for (int i = 0; i < result.size(); i+=2) {
	    ClassDeclaration declThrow = (ClassDeclaration)result.elementAt(i);
	    try {
		ClassDefinition def = getClassDefinition(declThrow);
		if (!(def.subClassOf(env, ignore1) ||
		      def.subClassOf(env, ignore2) ||
		      def.subClassOf(env, ignore3))) {
		    int j = 0;
		    for (;j < realThrows.length; j++) {
			if (def.subClassOf(env, realThrows[j])) {
			    break;
			}
		    }
		    if (j >= realThrows.length) {
			System.out.println( I18N.fmtMsg("javadoc.Method_Throw_does_not_declare", 
							f.toString(), declThrow.toString()) );
		    }
		}
	    } catch (ClassNotFound e1) {
		System.out.println( I18N.fmtMsg("javadoc.Could_not_find", e1.name.toString()) );
	    }
	}
	// An empty result gives null, matching getSees and getParameters, which also return null when
	// no tag is present.
	if (result.size() == 0) {
	    return null;
	}
	return result;
    }

    /** 
     * Returns the FieldDefinition for the method directly overrides.
     */

    FieldDefinition getOverride(FieldDefinition f) {
	FieldDefinition overrides = null;
	try {
	    // Static methods and constructors do not override, so no lookup is made for them.
	    if (f.isStatic() || f.isConstructor() ||
		f.getClassDefinition().getSuperClass() == null)
		;
	    else {
		overrides = getClassDefinition(f.getClassDefinition().getSuperClass())
		    .findMethod(env, f.getName(), f.getType());
	    }
	} catch (ClassNotFound found) {
	    overrides = null;
	}
	return overrides;
    }

    /**
     * Returns true if the class is a descendant of the class
     * java.lang.Exception, false if not.
     */
    boolean isException(ClassDeclaration c) {
	// The declaration is looked up lazily and cached in a static field shared by all instances.
	if (exDecl == null) {
	    Identifier exceptionID = Identifier.lookup("java.lang.Exception");
	    exDecl = env.getClassDeclaration(exceptionID);
	}
	try {
	    return getClassDefinition(c).subClassOf(env, exDecl);
	} catch (ClassNotFound found) {
	    System.out.println( I18N.fmtMsg("javadoc.Warning_Could_not_find_class_info", exDecl.getName().toString()) );
	    return false;
	}
    }

    /**
     * Returns true if the class is a descendant of the class
     * java.lang.Error, false if not.
     */
    boolean isError(ClassDeclaration c) {
	if (errorDecl == null) {
	    Identifier errorID = Identifier.lookup("java.lang.Error");
	    errorDecl = env.getClassDeclaration(errorID);
	}
	try {
	    return getClassDefinition(c).subClassOf(env, errorDecl);
	} catch (ClassNotFound found) {
	    System.out.println( I18N.fmtMsg("javadoc.Warning_Could_not_find_class_info", errorDecl.getName().toString()) );
	    return false;
	}

    }

    //--- static routines

    /**
     * Open a file
     */
	
    static PrintWriter openFile(String name) {
	FileOutputStream file;
	OutputStreamWriter writer;
	if (JavadocMain.destDir != null) {
	    // Relative names are placed under the destination directory when one is set.
	    name = JavadocMain.destDir.getPath() + File.separator + name;
	}
	try {
	    file = new FileOutputStream(name);
	    if (encoding == null)
		writer = new OutputStreamWriter(file);
	    else
		writer = new OutputStreamWriter(file, encoding);
	} catch (IOException e) {
	    // maybe the directory didn't exist
	    try {
		String parent = new File(name).getParent();
		if (parent == null) {
		    // that wasn't it.
		    throw new IOException();
		}
		new File(parent).mkdirs();
		file = new FileOutputStream(name);
		if (encoding == null)
		    writer = new OutputStreamWriter(file);
		else
		    writer = new OutputStreamWriter(file, encoding);
	    } catch (IOException e1) {
		throw new Error(I18N.getMsg("javadoc.Can_not_open_output_file"));
	    }
	}
	return new PrintWriter(new BufferedWriter(writer));
    }

    /**
     * Return the first sentence of the comment
     */

    String firstSentence(ClassDefinition c) {
	return firstSentence(c.getDocumentation());
    }

    String firstSentence(FieldDefinition f) {
	return firstSentence(getDocumentation(f));
    }

    /**
     * The sentence ends at whitespace right after a period, so "e.g.x" does not end it; an '@'
     * ends it at once, and with no end the whole string is returned.
     */
    private String firstSentence(String s) {
	if (s == null) {
	    return "";
	}
	int     len = s.length();
	boolean period = false;

	for (int i = 0; i < len; i++) {
	    switch (s.charAt(i)) {
	    case ' ':
	    case '\t':
	    case '\n':
		if (period) {
		    return s.substring(0, i);
		}
		break;
	    case '@':
		return s.substring(0, i);
	    case '.':
		period = true;
		break;
	    default:
		period = false;
		break;
	    }
	}
	return s;
    }


    /** 
     * Returns the documentation string for a field. An undocumented
     * method gets the first sentence of the documentation of the
     * nearest overridden method.
     */

    String getDocumentation(FieldDefinition f) {
	String doc = f.getDocumentation();
	// Only methods inherit documentation; the loop walks up superclasses until one has a comment.
	if (doc == null && !f.isVariable() && !f.isConstructor()) {
	    while (f != null && doc == null) {
		ClassDeclaration sc = f.getClassDefinition().getSuperClass();
		if (sc == null) {
		    break;
		}
		try {
		    f = getClassDefinition(sc).
			findMethod(env, f.getName(), f.getType());
		} catch (ClassNotFound found) {
		    System.out.println( I18N.fmtMsg("javadoc.Warning_Could_not_find_class_info", sc.getName().toString()) );
		    f = null;
		}
		if (f != null) {
		    doc = f.getDocumentation();
		}
	    }
	    if (doc != null) {
		// Inherited documentation is cut to its first sentence; a method's own documentation is
		// returned whole.
		return firstSentence(doc);
	    } else {
		return null;
	    }
	}
	return doc;
    }

    /**
     * Return the display string for a type; class types are
     * formatted by classString.
     */

    String typeString(Type t) {
	switch(t.getTypeCode()) {
	case TC_BOOLEAN:
	    return "boolean";
	case TC_BYTE:
	    return "byte";
	case TC_CHAR:
	    return "char";
	case TC_SHORT:
	    return "short";
	case TC_INT:
	    return "int";
	case TC_LONG:
	    return "long";
	case TC_FLOAT:
	    return "float";
	case TC_DOUBLE:
	    return "double";
	case TC_ARRAY:
	    // Arrays show only their element type here; typeArrayString supplies the "[]" suffix.
	    return typeString(t.getElementType());
	case TC_CLASS: 
	    return classString(env.getClassDeclaration(t));
	case TC_VOID:
	    return "void";
	}
	return "error";
    }

    /**
     * Return the array string for a type.
     */

    String typeArrayString(Type t) {
	String result = "";
	while (t.getTypeCode() == TC_ARRAY) {
	    result += "[]";
	    t = t.getElementType();
	}
	return result;
    }

    /**
     * Return the string representing the modifiers
     */
    
    static String modString(FieldDefinition f) {
	return modString(f,true);
    }

    /**
     * @param showSync include the Sync attribute in the modifier string
     */

    static String modString(FieldDefinition f, boolean showSync) {
	int mod = f.getModifiers();
	// throw away the synchronized attribute.
	if (!showSync) {
	    // Clears the synchronized bit only; the other modifier bits stay in the string.
	    mod &= ~Modifier.SYNCHRONIZED;
	}
	String text = Modifier.toString(mod);
	if (text.length() > 0) {
	    // A leading space is added so the result can follow other text directly; with no modifiers
	    // the result is "" with no space.
	    return new StringBuffer(" ").append(text).toString();
	}
	return "";
    }

//--- Sorting helper functions

    /**
     * compares two classes, first by their simple name, and then
     * their qualifier.
     */
    private static int compare(ClassDeclaration a, ClassDeclaration b) {
	Identifier aa = a.getName();
	Identifier bb = b.getName();

	// Ties on the simple name fall back to the qualifier, so classes with the same name in
	// different packages keep a fixed order.
	int compTo = aa.getName().toString().compareTo(bb.getName().toString());
	if (compTo == 0) {
	    return aa.getQualifier().toString().compareTo(bb.getQualifier().toString());
	}
	return compTo;
    }

    /**
     * sort a list of classes
     */
    static void sort(ClassDeclaration c[]) {
	// Bubble sort that repeats full passes until one makes no swap; equal elements are never
	// swapped, so the order is stable.
	while (true) {
	    boolean done = true;
	    for (int i = c.length - 1; i > 0; i--) {
		ClassDeclaration decl = null;
		if (compare(c[i-1], c[i]) > 0) {
		    decl = c[i];
		    c[i] = c[i - 1];
		    c[i - 1] = decl;
		    done = false;
		}
	    }
	    if (done) {
		return;
	    }
	}
    }

    /**
     * Routine to return a list of classes to process
     */
    private Vector collectClasses() {
	Vector all = new Vector();
	Enumeration e = env.getClasses();
	while (e.hasMoreElements()) {
	    all.addElement(e.nextElement());
	}
	return all;
    }

    /**
     * Generate the documentation for this class
     */

    abstract void genClassDocumentation(
	ClassDeclaration decl,	// declaration of the class to document
	ClassDeclaration superDecl,	// declaration of the super class
	ClassDeclaration nextDecl 	// declaration of the next class to document
    );

    // return a display string for a class reference
    abstract String classString(ClassDeclaration decl);

    // sort the fields in alphabetical order, from a to z.
    static void sort(FieldDefinition f[]) {
	xsort(f);
    }

    /**
     * sort an array of strings
     */

    static void sort(String f[]) {
	while (true) {
	    boolean done = true;
	    for (int i = f.length - 1; i > 0; i--) {
		String def = null;
		if (f[i-1].compareTo(f[i]) > 0) {
		    def = f[i];
		    f[i] = f[i - 1];
		    f[i - 1] = def;
		    done = false;
		}
	    }
	    if (done) {
		return;
	    }
	}
    }
    
    // produce a string by which the fields are sorted.
    // Variables are keyed by their lower-cased name, a space and the
    // lower-cased class string; methods and constructors by their
    // lower-cased signature followed by the class string.
    // Constructors use the class name instead of the member name.

    static String sortKey(FieldDefinition f) {
	ClassDefinition c = f.getClassDefinition();
	// The class part is simple name, then qualifier, so fields with equal names group by class
	// name before package. Example: "get" in java.util.Map gives key part "map.java.util".
	String cstring =  (c.getName().getName() + "." + 
	    c.getName().getQualifier()).toLowerCase();
	if (f.isVariable()) {
	    return f.getName().toString().toLowerCase() + " " + cstring;
	} else {
	    String name = getReferenceName(f);
	    Type type = f.getType();
	    // No space separates signature and class string here, unlike variables; the signature's
	    // closing parenthesis marks the boundary.
	    return type.typeString(name, true, false).toLowerCase() + cstring;
	}
    }
 
    // sort a list of fields, using the corresponding list of
    // strings as the base.
    static void xsort(FieldDefinition ff[], String ss[]) {
	xsort(ff, ss, 0, ff.length - 1);
    }

    // This routine is called once to assign the strings
    // and quicksort the fields.

    static void xsort(FieldDefinition ff[]) {
	String ss[] = new String[ff.length];
	// Keys are computed once up front, so the recursive sort compares strings without rebuilding
	// keys.
	for (int i = ff.length; --i >= 0; ) {
	    ss[i] = sortKey(ff[i]);
	}
	xsort(ff, ss, 0, ff.length - 1);
    }

    // quicksort of the fields by their keys in ss
    private static void xsort(FieldDefinition ff[], String ss[], int left, int right) {
	// Quicksort on the parallel arrays ff and ss; both arrays are swapped together so ss[k] always
	// stays the key of ff[k].
	if (left >= right) {
	    return;
	}

	// sort by pivot.

	String pivot = ss[left]; 

	int l = left;
	int r = right;
	while (l < r) {
	    // advance left pointer while less than pivot
	    while (l <= right) {
		int comp = ss[l].compareTo(pivot);
		if (comp <= 0) {
		    l++;
		} else {
		    break;
		}
	    }
	    // advance right pointer while greater than pivot
	    while (r >= left) {
		int comp = ss[r].compareTo(pivot);
		if (comp > 0) {
		    r--;
		} else {
		    break;
		}
	    }
	    if (l < r) {
		FieldDefinition def = ff[l];
		String name = ss[l];
		ff[l] = ff[r];
		ff[r] = def;
		ss[l] = ss[r];
		ss[r] = name;
	    }
	}
	// Here r is the last index whose key is <= pivot. Example: keys {c, a, d, b} give r = 2 after
	// swapping d and b, and c moves to index 2.
	int middle = r;
	FieldDefinition def = ff[left];
	String name = ss[left];
	ff[left] = ff[middle];
	ff[middle] = def;
	ss[left] = ss[middle];
	ss[middle] = name;
	xsort(ff, ss, left, middle - 1);
	xsort(ff, ss, middle + 1, right);
    }

    /**
     * Create a tree of all the classes being documented.
     */
    Hashtable createClassTree() {
	Hashtable result = new Hashtable();
	Enumeration e = env.getClasses();
	while (e.hasMoreElements()) {
	    ClassDeclaration decl = (ClassDeclaration)e.nextElement();
	    if (shouldDocument(decl)) {
		genClassTree(decl, result);
	    }
	}
	// sort.
	for (Enumeration e1 = result.keys();e1.hasMoreElements(); ) {
	    ClassDeclaration c = (ClassDeclaration)e1.nextElement();
	    Vector children = (Vector)result.get(c);
	    if (children.size() > 0) {
		ClassDeclaration[] cc = new ClassDeclaration[children.size()];
		children.copyInto(cc);
		sort(cc);
		result.put(c, cc);
	    } else {
		result.remove(c);
	    }
	}
	return result;
    }

    /**
     * Enter this class and its superclasses into the tree,
     * returning the vector of children of this class.
     */
    private Vector genClassTree(ClassDeclaration decl, Hashtable h) {
	// Each class is entered once; a repeat visit returns the existing child list, so shared
	// superclasses are not walked again and no child is added twice.
	Vector children = (Vector)h.get(decl);
	if (children != null) {
	    return(children);
	}
	children = new Vector();
	// The entry is stored before recursing so the caller can append to the returned Vector even
	// for the top of the chain.
	h.put(decl, children);
	try {
	    // find the super class
	    ClassDeclaration superClass = getClassDefinition(decl).getSuperClass();
	    if (superClass != null) {
		Vector superChildren = genClassTree(superClass, h);
		superChildren.addElement(decl);
	    }
	} catch (ClassNotFound found) {
	}
	return children;
    }

    /**
     * Generate a class tree for a specific set of classes.
     */

    void genClassTree() {
	genClassTree(createClassTree(), 
	    env.getClassDeclaration(Type.tObject.getClassName()));
    }

    /**
     * Generate a class tree for a specific set of classes.
     */

    abstract void genClassTree(Hashtable tree, ClassDeclaration root);

    /**
     * A utility function to parse an @see string. It appends a
     * ( ClassDeclaration, name, fulltext ) triple to the vector of @see
     * results.
     * One clear limitation - it doesn't handle text that
     * contains commas in it.
     *
     */

    void parseSeeString(
	String        string,		// the @see string we're analyzing
	ClassDeclaration  currentClass, // the class we're documenting
	Vector        result		// a Vector result with ClassDeclarations.
    ) {
	string = string.trim();

	int		    parens = 0;

	// cut off anything after whitespace or a comma
	// outside of parentheses.
	for (int i = 0; i < string.length(); i++) {
	    char ch = string.charAt(i);
	    switch (ch) {
	    case '(':
		parens++;
		break;
	    case ')':
		parens--;
		break;
	    case ',':
    	    case ' ':
    	    case '\t':
		// Truncating shortens the string, so the loop ends at this index on its next length check.
		if (parens <= 0) {
		    System.out.println( I18N.fmtMsg("javadoc.see_warning_extraneous_text", string) );
		    string = string.substring(0, i);
		}
		break;
	    }
	}

	String what;
	String where;
	// look for the # marking a jump to a member.
        int i = string.indexOf('#');
	if (i >= 0) {
	    what = string.substring(i+1);
	    where = string.substring(0, i);
	} else if ((i = string.indexOf('(')) >= 0) {
	    // perhaps user forgot to add # between class and method?
	    // complain and continue.
	    System.out.println( I18N.fmtMsg("javadoc.see_warning_missing_sharp", string) );
	    what = string;
	    where = "";
	} else {
	    what = null;
	    where = string;
	}

	ClassDeclaration       decl;
	if (where.length() > 0) {
	    Identifier          ID = Identifier.lookup(where);
	    try {
		ClassDefinition currentClassDefn = getClassDefinition(currentClass);
		// first try and resolve it using the imports of the current class
		decl = getClassDeclaration(currentClassDefn, ID);
		// if it resolves to an inner class and "what" is not defined,
		// treat the last component as a member name of the
		// enclosing name.
		if (decl.getName().isInner() && what == null) {
		    int j = where.lastIndexOf('.');
		    if (j >= 0) {
			String tmp = new String(where);
			what = where.substring(j + 1);
			where = where.substring(0, j);
			System.out.print( I18N.fmtMsg("javadoc.see_warning_Treating_reference", tmp, where, what) );
			ID = Identifier.lookup(where);
			decl = getClassDeclaration(currentClassDefn, ID);
		    }
		}
	    } catch (ClassNotFound found) {
		// fall back to the unresolved name.
		decl = env.getClassDeclaration(Identifier.lookup(where));
	    }
	} else {
	    decl = currentClass;
	}

	// Each @see always adds exactly three elements, so readers can step through result by threes.
	if (what == null) {
	    result.addElement(decl);
	    result.addElement(null);
	    result.addElement(null);
	} else {
	    i = what.indexOf('(');
	    String fieldName = i < 0 ? what : what.substring(0, i);
	    // find the field name given the string. This is the bare name
	    // with all the parens stripped off.
	    Identifier ID = Identifier.lookup(fieldName);
	    try {
		// A member named like the class part is skipped; this avoids looking up a
		// constructor-style reference as a field.
		if (!fieldName.equals(where)) {
		    // i > 0 means a '(' follows the name, so only methods match.
		    FieldDefinition f = findVisibleField(decl, env, 
			    ID, i > 0);
		    if (f == null) {
			System.out.println( I18N.fmtMsg("javadoc.see_warning_Can_not_find_field", fieldName, decl.toString()) );
		    } else if (f.getClassDeclaration() != decl) {
			System.out.println( I18N.fmtMsg("javadoc.see_warning_Found_in_parent", fieldName, 
			    f.getClassDeclaration().toString(), decl.toString()) );
			// The reference is redirected to the class that actually declares the member, so the
			// link targets the right page.
			decl = f.getClassDeclaration();
		    }
		}
	    } catch (ClassNotFound found) {
		System.out.println( I18N.fmtMsg("javadoc.see_warning_Can_not_find", decl.toString()) );
	    } 
	    // return the field name.
	    result.addElement(decl);
	    result.addElement(fieldName);
	    result.addElement(what);
	}
    }

    /**
     * Find a field which is visible from the current class.
     */

    FieldDefinition findVisibleField(
	ClassDeclaration decl, 
	Environment env, Identifier nm,
	boolean         methodOnly
    ) throws ClassNotFound {
	ClassDefinition cdef = getClassDefinition(decl);
	// The first documentable match wins; for overloads this is whichever match comes first, not
	// the one matching the signature.
	for (FieldDefinition f = cdef.getFirstMatch(nm); f != null; f = f.getNextMatch()) {
	    if (shouldDocument(f) && (!methodOnly || f.isMethod())) {
		return f;
	    }
	}
	// if not found in current class, look in superclass.
	ClassDeclaration sup = cdef.getSuperClass();
	return sup == null ? null : 
	    findVisibleField(sup, env, nm, methodOnly);
    }
}
