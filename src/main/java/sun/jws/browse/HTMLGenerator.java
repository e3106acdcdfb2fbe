/*
 * Builds the page one class at a time: genClassDocumentation is called for each class in turn and
 * writes its anchor, superclass chain, comment and sorted member groups, then genClassTree appends
 * the hierarchy. classString links a class name to an anchor on this page only when that class is
 * documented here. genDoc prints the tagged parts of each comment through section, in a fixed
 * order.
 */
package sun.jws.browse;

import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.tools.java.ClassDeclaration;
import sun.tools.java.ClassDefinition;
import sun.tools.java.ClassNotFound;
import sun.tools.java.FieldDefinition;
import sun.tools.java.Type;

/**
 * Writes the documentation as one HTML page: for each class its
 * superclasses, comment, variables, constructors and methods, then the
 * class tree. Classes on the page are linked by their names.
 */
class HTMLGenerator extends DocumentationGenerator {

    /**
     * These four hooks return their text unchanged, so comment text reaches the page exactly as
     * written, including any HTML it contains.
     */
    String commentString(String text) {
	return text;
    }

    String returnString(String text) {
	return text;
    }

    String versionString(String text) {
	return text;
    }

    String authorString(String text) {
	return text;
    }

    /**
     * The link "#name" matches the anchor that genClassDocumentation writes for a documented
     * class; any other class is printed as a plain name.
     */
    String classString(ClassDeclaration decl) {
	String name = getReferenceName(decl.getName());
	if (shouldDocument(decl)) {
	    return "<a href=\"#" + name + "\">" + name + "</a>";
	}
	return name;
    }

    void genClassDocumentation(ClassDeclaration decl, ClassDeclaration superDecl,
			       ClassDeclaration nextDecl) {
	ClassDefinition c;
	try {
	    c = getClassDefinition(decl);
	} catch (ClassNotFound e) {
	    System.out.println(I18N.fmtMsg("javadoc.Could_not_find", decl.getName().toString()));
	    return;
	}
	String name = getReferenceName(decl.getName());
	out.println("<a name=\"" + name + "\"></a><h1>"
		    + (c.isInterface() ? "interface " : "class ") + name + "</h1>");
	out.println("<pre>");
	String indent = "";
	// The class is appended after its superclasses and each line is indented three more spaces, so
	// for supers [A, B] the output is "A", "   B", "      decl".
	Vector supers = superclassesOf(superDecl);
	supers.addElement(decl);
	for (int i = 0; i < supers.size(); i++) {
	    out.println(indent + classString((ClassDeclaration) supers.elementAt(i)));
	    indent += "   ";
	}
	out.println("</pre><dl>");
	// A null comment becomes "" before it is merged, and passing null for the member keeps the
	// method-only sections out of the class comment.
	genDoc(mergeDoc(orEmpty(c.getDocumentation())), decl, null);
	out.println("</dl>");
	genMembers("javadoc.Variables", allVariables(c), decl);
	genMembers("javadoc.Constructors", allConstructors(c), decl);
	genMembers("javadoc.Methods", allMethods(c), decl);
	// A rule goes only between classes; after the last class genClassTree prints its own rule.
	if (nextDecl != null) {
	    out.println("<hr>");
	}
    }

    void genClassTree(Hashtable tree, ClassDeclaration root) {
	out.println("<hr><h2>" + I18N.getMsg("javadoc.Class_Hierarchy") + "</h2>");
	genTree(tree, root);
    }

    /**
     * Preorder recursion: each class opens a nested list and its children, looked up in tree as an
     * array, go inside that list; a class with no entry is a leaf.
     */
    private void genTree(Hashtable tree, ClassDeclaration c) {
	out.println("<ul><li>" + classString(c));
	ClassDeclaration children[] = (ClassDeclaration[]) tree.get(c);
	for (int i = 0; children != null && i < children.length; i++) {
	    genTree(tree, children[i]);
	}
	out.println("</ul>");
    }

    private void genMembers(String title, Vector v, ClassDeclaration decl) {
	// An empty group prints no heading at all.
	if (v.size() == 0) {
	    return;
	}
	FieldDefinition ff[] = new FieldDefinition[v.size()];
	v.copyInto(ff);
	// The members are sorted in an array copy, so the Vector passed in keeps its order.
	sort(ff);
	out.println("<h2>" + I18N.getMsg(title) + "</h2><dl>");
	for (int i = 0; i < ff.length; i++) {
	    out.println("<dt><a name=\"" + getReferenceName(ff[i]) + "\"></a><b>"
			+ memberString(ff[i]) + "</b>");
	    genDoc(mergeDoc(orEmpty(getDocumentation(ff[i]))), decl, ff[i]);
	}
	out.println("</dl>");
    }

    private String memberString(FieldDefinition f) {
	Type t = f.getType();
	// Modifiers are trimmed and followed by one space; variables then show type and name, while
	// other members show the return type (left out for constructors), the name and argument types,
	// then the exceptions.
	StringBuffer buf = new StringBuffer(modString(f, false).trim()).append(' ');
	if (f.isVariable()) {
	    return buf.append(typeString(t)).append(typeArrayString(t)).append(' ')
		.append(f.getName()).toString();
	}
	if (!f.isConstructor()) {
	    buf.append(typeString(t.getReturnType()))
		.append(typeArrayString(t.getReturnType())).append(' ');
	}
	buf.append(getReferenceName(f)).append('(');
	Type args[] = t.getArgumentTypes();
	for (int i = 0; i < args.length; i++) {
	    buf.append(i > 0 ? ", " : "").append(typeString(args[i]))
		.append(typeArrayString(args[i]));
	}
	buf.append(')');
	ClassDeclaration ex[] = f.getExceptions(env);
	// The first exception is preceded by " throws " and later ones by ", ", giving " throws A, B".
	for (int i = 0; i < ex.length; i++) {
	    buf.append(i > 0 ? ", " : " throws ").append(classString(ex[i]));
	}
	return buf.toString();
    }

    /**
     * The tagged parts of one comment; f is null for the class comment.
     */
    private void genDoc(Vector doc, ClassDeclaration decl, FieldDefinition f) {
	String s;
	if ((s = getDeprecated(doc)) != null) {
	    section("javadoc.Deprecated", s);
	}
	if ((s = getComment(doc)) != null) {
	    out.println("<dd>" + s);
	}
	if (f != null && f.isMethod()) {
	    Vector v = getParameters(doc);
	    // Parameters come as flat pairs of name and description, so the loop steps by two; the
	    // throws list pairs a class with its text in the same way.
	    for (int i = 0; v != null && i < v.size(); i += 2) {
		section("javadoc.Parameters", "<code>" + v.elementAt(i) + "</code> - "
			+ v.elementAt(i + 1));
	    }
	    if ((s = getReturn(doc)) != null) {
		section("javadoc.Returns", s);
	    }
	    v = getThrows(doc, f);
	    for (int i = 0; v != null && i < v.size(); i += 2) {
		section("javadoc.Throws", classString((ClassDeclaration) v.elementAt(i))
			+ " - " + v.elementAt(i + 1));
	    }
	    FieldDefinition o = getOverride(f);
	    if (o != null) {
		section("javadoc.Overrides", getReferenceName(o) + " - "
			+ classString(o.getClassDeclaration()));
	    }
	}
	if ((s = getVersion(doc)) != null) {
	    section("javadoc.Version", s);
	}
	if ((s = getAuthors(doc)) != null) {
	    section("javadoc.Author", s);
	}
	Vector sees = getSees(doc, decl);
	// See-also entries come in triples: the class is at i and the member name, when there is one,
	// at i + 2.
	for (int i = 0; sees != null && i < sees.size(); i += 3) {
	    Object what = sees.elementAt(i + 2);
	    section("javadoc.See_Also", classString((ClassDeclaration) sees.elementAt(i))
		    + (what != null ? "#" + what : ""));
	}
    }

    private void section(String key, String text) {
	out.println("<dd><dl><dt><b>" + I18N.getMsg(key) + "</b><dd>" + text + "</dl>");
    }

    private static String orEmpty(String s) {
	return (s == null) ? "" : s;
    }
}
