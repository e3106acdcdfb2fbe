/*
 * Stand-in for sun.tools.java.ClassNotFound of the old JDK compiler classes (gone from JDK 17).
 */
package sun.tools.java;

public class ClassNotFound extends Exception {
    public Identifier name;

    public ClassNotFound(Identifier nm) {
	super(nm.toString());
	name = nm;
    }
}
