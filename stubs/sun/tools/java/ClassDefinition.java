/*
 * Stand-in for sun.tools.java.ClassDefinition of the old JDK compiler classes (gone from
 * JDK 17): a class with its members, read from the JDK's compiler API (javax.lang.model).
 * Only the members that the class browser calls.
 */
package sun.tools.java;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

public class ClassDefinition {
    protected Environment env;
    protected ClassDeclaration declaration;
    protected TypeElement element;
    FieldDefinition firstField;

    protected ClassDefinition(Environment env, ClassDeclaration declaration, TypeElement te) {
	this.env = env;
	this.declaration = declaration;
	element = te;
	FieldDefinition last = null;
	for (Element e : te.getEnclosedElements()) {
	    ElementKind k = e.getKind();
	    if (k.isField() || k == ElementKind.METHOD || k == ElementKind.CONSTRUCTOR) {
		FieldDefinition f = new FieldDefinition(this, e);
		if (last == null) {
		    firstField = f;
		} else {
		    last.nextField = f;
		}
		last = f;
	    }
	}
    }

    public Identifier getName() {
	return declaration.getName();
    }

    public ClassDeclaration getClassDeclaration() {
	return declaration;
    }

    public boolean isInterface() {
	return element.getKind().isInterface();
    }

    public ClassDeclaration getSuperClass() {
	TypeMirror s = element.getSuperclass();
	if (s.getKind() != TypeKind.DECLARED) {
	    return null;
	}
	return env.getClassDeclaration(
	    env.identifier((TypeElement) ((DeclaredType) s).asElement()));
    }

    public String getDocumentation() {
	return env.elements.getDocComment(element);
    }

    public FieldDefinition getFirstField() {
	return firstField;
    }

    public FieldDefinition getFirstMatch(Identifier nm) {
	for (FieldDefinition f = firstField; f != null; f = f.nextField) {
	    if (f.getName() == nm) {
		return f;
	    }
	}
	return null;
    }

    /** The compiler has resolved the superclass and interfaces already. */
    public void resolveTypeStructure(Environment env) {
    }

    /** True for this class and every class it extends. */
    public boolean subClassOf(Environment env, ClassDeclaration other) throws ClassNotFound {
	for (ClassDeclaration c = declaration; c != null;
	     c = c.getClassDefinition(env).getSuperClass()) {
	    if (c == other) {
		return true;
	    }
	}
	return false;
    }

    /** The method with this name and these argument types here or in a superclass. */
    public FieldDefinition findMethod(Environment env, Identifier nm, Type t) throws ClassNotFound {
	String sig = t.getTypeSignature();
	String args = sig.substring(0, sig.indexOf(')') + 1);
	for (FieldDefinition f = getFirstMatch(nm); f != null; f = f.getNextMatch()) {
	    if (f.isMethod() && f.getType().getTypeSignature().startsWith(args)) {
		return f;
	    }
	}
	ClassDeclaration sup = getSuperClass();
	return (sup == null) ? null : sup.getClassDefinition(env).findMethod(env, nm, t);
    }

    /**
     * The full name of a class name used in this class: member classes of this class and
     * its superclasses first, then the imports of the environment (or else this class's
     * package and java.lang).
     */
    public Identifier resolveName(Environment env, Identifier name) {
	if (name.toString().indexOf('.') >= 0) {
	    return name;
	}
	for (ClassDefinition c = this; c != null; ) {
	    for (Element e : c.element.getEnclosedElements()) {
		if (e instanceof TypeElement && e.getSimpleName().contentEquals(name.toString())) {
		    return env.identifier((TypeElement) e);
		}
	    }
	    try {
		ClassDeclaration sup = c.getSuperClass();
		c = (sup == null) ? null : sup.getClassDefinition(env);
	    } catch (ClassNotFound e) {
		c = null;
	    }
	}
	Imports imports = env.imports;
	if (imports == null) {
	    imports = new Imports(getName().getQualifier().toString());
	}
	return imports.resolve(env, name);
    }

    public String toString() {
	return getName().toString();
    }
}
