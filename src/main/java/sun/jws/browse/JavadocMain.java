package sun.jws.browse;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

import sun.tools.java.ClassDeclaration;
import sun.tools.java.ClassNotFound;
import sun.tools.java.FieldDefinition;
import sun.tools.javac.BatchEnvironment;

/**
 * One browse pass: parses a .java file against the class path and writes
 * the HTML documentation of its classes, then their class tree, to out,
 * which is closed at the end.
 */
class JavadocMain {
    static BatchEnvironment env;
    static Access showAccess = new Access(Modifier.PUBLIC | Modifier.PROTECTED);
    static boolean showVersion = true;
    static boolean showAuthors = true;
    static boolean showDeprecated = true;
    static File destDir = null;

    /**
     * The modifiers a member needs to be documented.
     */
    static class Access {
	int modifiers;

	Access(int modifiers) {
	    this.modifiers = modifiers;
	}

	boolean checkField(FieldDefinition f) {
	    // A member is documented when it has any one of these modifiers, not all of them; the
	    // default takes public or protected members.
	    return (f.getModifiers() & modifiers) != 0;
	}
    }

    JavadocMain(String classPath, PrintWriter out, File javaFile,
		BrowseDialog browseDialog) throws IOException {
	try {
	    env = new BatchEnvironment(System.out, classPath);
	    env.parseFile(javaFile);

	    Vector classes = new Vector();
	    for (Enumeration e = env.getClasses(); e.hasMoreElements(); ) {
		classes.addElement(e.nextElement());
	    }
	    ClassDeclaration decls[] = new ClassDeclaration[classes.size()];
	    classes.copyInto(decls);
	    // Sorted so that the class passed as next to genClassDocumentation follows the same order;
	    // the last class gets null.
	    DocumentationGenerator.sort(decls);

	    HTMLGenerator gen = new HTMLGenerator();
	    gen.init(classes, null, javaFile.getParent(), out);
	    out.println("<html><body bgcolor=\"#ffffff\">");
	    for (int i = 0; i < decls.length; i++) {
		ClassDeclaration superDecl = null;
		try {
		    // A superclass that cannot be found leaves superDecl null, and the class is still
		    // documented.
		    superDecl = gen.getClassDefinition(decls[i]).getSuperClass();
		} catch (ClassNotFound e) {
		}
		gen.genClassDocumentation(decls[i], superDecl,
					  (i + 1 < decls.length) ? decls[i + 1] : null);
	    }
	    gen.genClassTree();
	    out.println("</body></html>");
	} finally {
	    // Closed even when parsing or generation throws, so out is never left open for the caller.
	    out.close();
	}
    }
}
