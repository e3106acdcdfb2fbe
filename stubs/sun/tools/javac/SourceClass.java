/*
 * Stand-in for sun.tools.javac.SourceClass of the old JDK compiler classes (gone from
 * JDK 17): a class defined in a parsed source file, with that file's imports.
 */
package sun.tools.javac;

import javax.lang.model.element.TypeElement;

import sun.tools.java.ClassDeclaration;
import sun.tools.java.ClassDefinition;
import sun.tools.java.Environment;
import sun.tools.java.Imports;

public class SourceClass extends ClassDefinition {
    Imports imports;

    public SourceClass(Environment env, ClassDeclaration declaration, TypeElement te,
		       Imports imports) {
	super(env, declaration, te);
	this.imports = imports;
    }

    public Imports getImports() {
	return imports;
    }
}
