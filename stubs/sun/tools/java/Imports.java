/*
 * Stand-in for sun.tools.java.Imports of the old JDK compiler classes (gone from JDK 17): the
 * package and imports of one source file, which resolve a simple class name.
 */
package sun.tools.java;

import java.util.Vector;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ImportTree;

public class Imports {
    String currentPackage;
    Vector classes = new Vector();	// single type imports
    Vector packages = new Vector();	// imports on demand

    Imports(String currentPackage) {
	this.currentPackage = currentPackage;
	packages.addElement("java.lang");
    }

    public Imports(CompilationUnitTree unit) {
	this(unit.getPackageName() == null ? "" : unit.getPackageName().toString());
	for (ImportTree imp : unit.getImports()) {
	    String s = imp.getQualifiedIdentifier().toString();
	    if (imp.isStatic()) {
		continue;
	    }
	    if (s.endsWith(".*")) {
		packages.addElement(s.substring(0, s.length() - 2));
	    } else {
		classes.addElement(s);
	    }
	}
    }

    public Environment newEnvironment(Environment env) {
	return new Environment(env, this);
    }

    /** The full name of a simple class name, or the name itself if unknown. */
    Identifier resolve(Environment env, Identifier nm) {
	Identifier id;
	for (int i = 0; i < classes.size(); i++) {
	    String s = (String) classes.elementAt(i);
	    if (s.endsWith("." + nm) && (id = env.find(s)) != null) {
		return id;
	    }
	}
	if ((id = env.find(currentPackage.length() == 0 ? nm.toString()
			   : currentPackage + "." + nm)) != null) {
	    return id;
	}
	for (int i = 0; i < packages.size(); i++) {
	    if ((id = env.find(packages.elementAt(i) + "." + nm)) != null) {
		return id;
	    }
	}
	return nm;
    }
}
