/*
 * Stand-in for sun.tools.java.ClassDeclaration of the old JDK compiler classes (gone from
 * JDK 17): a class by name, with its definition found on demand.
 */
package sun.tools.java;

public final class ClassDeclaration {
    Identifier type;
    ClassDefinition definition;

    ClassDeclaration(Identifier name) {
	type = name;
    }

    public Identifier getName() {
	return type;
    }

    public void setDefinition(ClassDefinition c) {
	definition = c;
    }

    public ClassDefinition getClassDefinition(Environment env) throws ClassNotFound {
	if (definition == null) {
	    definition = env.loadDefinition(this);
	    if (definition == null) {
		throw new ClassNotFound(type);
	    }
	}
	return definition;
    }

    public String toString() {
	return type.toString();
    }
}
