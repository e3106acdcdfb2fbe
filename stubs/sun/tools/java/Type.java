/*
 * Stand-in for sun.tools.java.Type of the old JDK compiler classes (gone from JDK 17): a type
 * made from its JVM signature ("I", "[Ljava/lang/String;", "(IJ)V" ...), with the members that
 * the class browser and the debugger agent call.
 */
package sun.tools.java;

import java.util.Hashtable;
import java.util.Vector;

public class Type implements Constants {
    static Hashtable typeHash = new Hashtable();

    int typeCode;
    String typeSig;
    Type elemType;		// arrays
    Identifier className;	// classes
    Type returnType;		// methods
    Type argTypes[];		// methods

    public static final Type tObject = tType("Ljava/lang/Object;");

    private Type(int typeCode, String typeSig) {
	this.typeCode = typeCode;
	this.typeSig = typeSig;
    }

    public static synchronized Type tType(String sig) {
	Type t = (Type) typeHash.get(sig);
	if (t != null) {
	    return t;
	}
	switch (sig.charAt(0)) {
	case 'Z': t = new Type(TC_BOOLEAN, sig); break;
	case 'B': t = new Type(TC_BYTE, sig); break;
	case 'C': t = new Type(TC_CHAR, sig); break;
	case 'S': t = new Type(TC_SHORT, sig); break;
	case 'I': t = new Type(TC_INT, sig); break;
	case 'J': t = new Type(TC_LONG, sig); break;
	case 'F': t = new Type(TC_FLOAT, sig); break;
	case 'D': t = new Type(TC_DOUBLE, sig); break;
	case 'V': t = new Type(TC_VOID, sig); break;
	case '[':
	    t = new Type(TC_ARRAY, sig);
	    t.elemType = tType(sig.substring(1));
	    break;
	case 'L':
	    t = new Type(TC_CLASS, sig);
	    t.className = Identifier.lookup(
		sig.substring(1, sig.indexOf(';')).replace('/', '.'));
	    break;
	case '(': {
	    t = new Type(TC_METHOD, sig);
	    Vector args = new Vector();
	    int i = 1;
	    while (sig.charAt(i) != ')') {
		int j = i;
		while (sig.charAt(j) == '[') {
		    j++;
		}
		j = (sig.charAt(j) == 'L') ? sig.indexOf(';', j) + 1 : j + 1;
		args.addElement(tType(sig.substring(i, j)));
		i = j;
	    }
	    t.argTypes = new Type[args.size()];
	    args.copyInto(t.argTypes);
	    t.returnType = tType(sig.substring(i + 1));
	    break;
	}
	default:
	    throw new IllegalArgumentException(sig);
	}
	typeHash.put(sig, t);
	return t;
    }

    public int getTypeCode() {
	return typeCode;
    }

    public String getTypeSignature() {
	return typeSig;
    }

    public Type getElementType() {
	return elemType;
    }

    public Identifier getClassName() {
	return className;
    }

    public Type getReturnType() {
	return returnType;
    }

    public Type[] getArgumentTypes() {
	return argTypes;
    }

    /**
     * The type written in Java with the name id after it; a method type gives
     * "name(args)", with its return type in front when ret is set. abbrev drops the
     * packages of class names.
     */
    public String typeString(String id, boolean abbrev, boolean ret) {
	String s;
	switch (typeCode) {
	case TC_METHOD:
	    StringBuffer buf = new StringBuffer();
	    if (ret) {
		buf.append(returnType.typeString("", abbrev, ret)).append(' ');
	    }
	    buf.append(id).append('(');
	    for (int i = 0; i < argTypes.length; i++) {
		if (i > 0) {
		    buf.append(", ");
		}
		buf.append(argTypes[i].typeString("", abbrev, ret));
	    }
	    return buf.append(')').toString();
	case TC_ARRAY:
	    s = elemType.typeString("", abbrev, ret) + "[]";
	    break;
	case TC_CLASS:
	    s = abbrev ? className.getFlatName().toString() : className.toString();
	    break;
	default:
	    s = new String[] {"boolean", "byte", "char", "short", "int", "long",
			      "float", "double", "", "", "", "void"}[typeCode];
	}
	return (id.length() > 0) ? s + " " + id : s;
    }

    public String toString() {
	return typeString("", false, true);
    }
}
