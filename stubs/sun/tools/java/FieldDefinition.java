/*
 * Stand-in for sun.tools.java.FieldDefinition of the old JDK compiler classes (gone from
 * JDK 17): a variable, method or constructor of a class, read from the JDK's compiler API
 * (javax.lang.model). Constructors are named "<init>" as in the old compiler.
 */
package sun.tools.java;

import java.lang.reflect.Modifier;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;

public class FieldDefinition {
    ClassDefinition clazz;
    Element element;
    Identifier name;
    Type type;
    FieldDefinition nextField;

    FieldDefinition(ClassDefinition clazz, Element e) {
	this.clazz = clazz;
	element = e;
	name = Identifier.lookup(isConstructor() ? "<init>" : e.getSimpleName().toString());
	type = clazz.env.type(e.asType());
    }

    public ClassDeclaration getClassDeclaration() {
	return clazz.getClassDeclaration();
    }

    public ClassDeclaration getDefiningClassDeclaration() {
	return clazz.getClassDeclaration();
    }

    public ClassDefinition getClassDefinition() {
	return clazz;
    }

    public Identifier getName() {
	return name;
    }

    public Type getType() {
	return type;
    }

    public int getModifiers() {
	int mod = 0;
	for (javax.lang.model.element.Modifier m : element.getModifiers()) {
	    switch (m) {
	    case PUBLIC: mod |= Modifier.PUBLIC; break;
	    case PROTECTED: mod |= Modifier.PROTECTED; break;
	    case PRIVATE: mod |= Modifier.PRIVATE; break;
	    case ABSTRACT: mod |= Modifier.ABSTRACT; break;
	    case STATIC: mod |= Modifier.STATIC; break;
	    case FINAL: mod |= Modifier.FINAL; break;
	    case TRANSIENT: mod |= Modifier.TRANSIENT; break;
	    case VOLATILE: mod |= Modifier.VOLATILE; break;
	    case SYNCHRONIZED: mod |= Modifier.SYNCHRONIZED; break;
	    case NATIVE: mod |= Modifier.NATIVE; break;
	    case STRICTFP: mod |= Modifier.STRICT; break;
	    default: break;
	    }
	}
	return mod;
    }

    public boolean isStatic() {
	return (getModifiers() & Modifier.STATIC) != 0;
    }

    public boolean isSynthetic() {
	return clazz.env.elements.getOrigin(element) == Elements.Origin.SYNTHETIC;
    }

    public boolean isVariable() {
	return element.getKind().isField();
    }

    public boolean isMethod() {
	return element instanceof ExecutableElement;
    }

    public boolean isConstructor() {
	return element.getKind() == ElementKind.CONSTRUCTOR;
    }

    public String getDocumentation() {
	return clazz.env.elements.getDocComment(element);
    }

    public ClassDeclaration[] getExceptions(Environment env) {
	if (!isMethod()) {
	    return new ClassDeclaration[0];
	}
	java.util.List thrown = ((ExecutableElement) element).getThrownTypes();
	ClassDeclaration result[] = new ClassDeclaration[thrown.size()];
	for (int i = 0; i < result.length; i++) {
	    TypeMirror t = (TypeMirror) thrown.get(i);
	    result[i] = env.getClassDeclaration(
		clazz.env.identifier((TypeElement) ((DeclaredType) t).asElement()));
	}
	return result;
    }

    public FieldDefinition getNextField() {
	return nextField;
    }

    public FieldDefinition getNextMatch() {
	for (FieldDefinition f = nextField; f != null; f = f.nextField) {
	    if (f.name == name) {
		return f;
	    }
	}
	return null;
    }

    public String toString() {
	if (isMethod()) {
	    Identifier n = isConstructor() ? getClassDeclaration().getName().getName() : name;
	    return type.typeString(n.toString(), true, false);
	}
	return name.toString();
    }
}
