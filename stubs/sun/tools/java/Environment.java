/*
 * Stand-in for sun.tools.java.Environment of the old JDK compiler classes (gone from JDK 17):
 * the classes known to one compile, looked up through the JDK's compiler API
 * (javax.lang.model). sun.tools.javac.BatchEnvironment fills in the compile.
 */
package sun.tools.java;

import java.util.Hashtable;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

public class Environment {
    protected Elements elements;
    protected Types types;
    protected Hashtable classes;
    Environment base;
    Imports imports;

    protected Environment() {
	classes = new Hashtable();
	base = this;
    }

    /** An environment that resolves names through the given imports. */
    Environment(Environment env, Imports imports) {
	base = env.base;
	classes = env.classes;
	elements = env.elements;
	types = env.types;
	this.imports = imports;
    }

    public ClassDeclaration getClassDeclaration(Identifier nm) {
	synchronized (classes) {
	    ClassDeclaration c = (ClassDeclaration) classes.get(nm);
	    if (c == null) {
		c = new ClassDeclaration(nm);
		classes.put(nm, c);
	    }
	    return c;
	}
    }

    public ClassDeclaration getClassDeclaration(Type t) {
	return getClassDeclaration(t.getClassName());
    }

    ClassDefinition loadDefinition(ClassDeclaration c) {
	TypeElement te = elements.getTypeElement(
	    c.getName().toString().replace(". ", ".").replace('$', '.'));
	return (te == null) ? null : base.makeDefinition(c, te);
    }

    protected ClassDefinition makeDefinition(ClassDeclaration c, TypeElement te) {
	return new ClassDefinition(this, c, te);
    }

    /** The name of a class, or null if there is no such class. */
    Identifier find(String name) {
	TypeElement te = elements.getTypeElement(name);
	return (te == null) ? null : identifier(te);
    }

    /** The name of a class; a member class gets ". " before its own name. */
    public Identifier identifier(TypeElement te) {
	Element outer = te.getEnclosingElement();
	if (outer instanceof TypeElement) {
	    return Identifier.lookup(identifier((TypeElement) outer) + ". " + te.getSimpleName());
	}
	return Identifier.lookup(te.getQualifiedName().toString());
    }

    public Type type(TypeMirror t) {
	return Type.tType(signature(t));
    }

    String signature(TypeMirror t) {
	switch (t.getKind()) {
	case BOOLEAN: return "Z";
	case BYTE: return "B";
	case CHAR: return "C";
	case SHORT: return "S";
	case INT: return "I";
	case LONG: return "J";
	case FLOAT: return "F";
	case DOUBLE: return "D";
	case VOID: return "V";
	case ARRAY:
	    return "[" + signature(((ArrayType) t).getComponentType());
	case DECLARED:
	    return "L" + elements.getBinaryName((TypeElement) ((DeclaredType) t).asElement())
		.toString().replace('.', '/') + ";";
	case EXECUTABLE:
	    ExecutableType m = (ExecutableType) t;
	    StringBuffer buf = new StringBuffer("(");
	    for (TypeMirror a : m.getParameterTypes()) {
		buf.append(signature(a));
	    }
	    return buf.append(')').append(signature(m.getReturnType())).toString();
	case TYPEVAR:
	    return signature(types.erasure(t));
	default:
	    return "L" + t.toString().replace('.', '/') + ";";
	}
    }
}
