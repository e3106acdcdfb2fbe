/*
 * Stand-in for sun.tools.java.Identifier of the old JDK compiler classes (gone from JDK 17):
 * a unique name. As in the old compiler, a member class is written with ". " before its own
 * name ("p.Outer. Inner"); its flat name is "Outer.Inner", its qualifier the package "p".
 */
package sun.tools.java;

import java.util.Hashtable;

public final class Identifier {
    static Hashtable hash = new Hashtable();

    String name;

    private Identifier(String name) {
	this.name = name;
    }

    public static synchronized Identifier lookup(String s) {
	Identifier id = (Identifier) hash.get(s);
	if (id == null) {
	    id = new Identifier(s);
	    hash.put(s, id);
	}
	return id;
    }

    public static Identifier lookup(Identifier qualifier, Identifier name) {
	if (qualifier == null || qualifier.name.length() == 0) {
	    return name;
	}
	return lookup(qualifier.name + "." + name.name);
    }

    public boolean isInner() {
	return name.indexOf(". ") >= 0;
    }

    /** The package part of the name, empty for none. */
    public Identifier getQualifier() {
	int inner = name.indexOf(". ");
	String top = inner < 0 ? name : name.substring(0, inner);
	int i = top.lastIndexOf('.');
	return lookup(i < 0 ? "" : top.substring(0, i));
    }

    /** The name without its package; member classes joined by dots. */
    public Identifier getFlatName() {
	String q = getQualifier().name;
	String flat = q.length() == 0 ? name : name.substring(q.length() + 1);
	return lookup(flat.replace(". ", "."));
    }

    /** The last part of the name. */
    public Identifier getName() {
	int i = name.lastIndexOf('.');
	return lookup(name.substring(i + 1).trim());
    }

    public String toString() {
	return name;
    }
}
