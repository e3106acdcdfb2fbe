/*
 * Converts arrays to and from comma-separated text and to Java source. elementType picks the
 * element converter from the array type's descriptor. Writing escapes commas and backslashes in
 * each element's text; reading splits on unescaped commas, converts each part and stores it in a
 * new array of the component type. convertToCode writes an array initializer, with literals for
 * primitive arrays and the element converter's code otherwise.
 */
package belvolio.jws.visual.rt.type;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Arrays of any type that has a converter: the elements' texts separated by commas, a comma or
 * backslash inside an element escaped by a backslash.
 */
public class ArrayConverter extends Converter {
    /** The type name of the elements of an array type: "[I" gives "java.lang.Integer". */
    static String elementType(String type) {
        if (type.length() < 2)
            return null;
        switch (type.charAt(1)) {
        case 'I': return "java.lang.Integer";
        case 'D': return "java.lang.Double";
        case 'Z': return "java.lang.Boolean";
        case 'J': return "java.lang.Long";
        case 'F': return "java.lang.Float";
        case 'C': return "java.lang.Character";
        // "[Ljava.lang.String;" gives "java.lang.String" and "[[I" gives "[I"; any other code,
        // such as B or S, returns null.
        case 'L': return type.endsWith(";") ? type.substring(2, type.length() - 1) : null;
        case '[': return type.substring(1);
        }
        return null;
    }

    private Converter element() {
        return getConverter(elementType(getConverterType()));
    }

    public void convertToString(Object obj, StringBuffer buf) {
        Converter c = element();
        int n = Array.getLength(obj);
        for (int i = 0; i < n; i++) {
            if (i > 0)
                buf.append(',');
            String s = c.convertToString(Array.get(obj, i));
            for (int k = 0; k < s.length(); k++) {
                char ch = s.charAt(k);
                // Elements "a,b" and "c" are written as a\,b,c.
                if (ch == ',' || ch == '\\')
                    buf.append('\\');
                buf.append(ch);
            }
        }
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        Vector parts = new Vector();
        // An empty string gives a zero-length array, while a null string gives null.
        if (s.length() > 0) {
            StringBuffer cur = new StringBuffer();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                // A backslash takes the next character literally, so "a\,b,c" splits into "a,b"
                // and "c". A backslash at the very end is kept as itself.
                if (ch == '\\' && i + 1 < s.length()) {
                    cur.append(s.charAt(++i));
                } else if (ch == ',') {
                    parts.addElement(cur.toString());
                    cur.setLength(0);
                } else {
                    cur.append(ch);
                }
            }
            // The last part is added after the loop, so "1,2," gives three parts, the last one
            // empty.
            parts.addElement(cur.toString());
        }
        Converter c = element();
        Class cls = classFor(getConverterType());
        // The array is created with the converter type's component type, so an int array type
        // yields a primitive int array, into which Array.set unwraps each value.
        Object array = Array.newInstance(cls.getComponentType(), parts.size());
        for (int i = 0; i < parts.size(); i++)
            Array.set(array, i, c.convertFromString((String) parts.elementAt(i)));
        return array;
    }

    public String convertToCode(Object obj) {
        if (obj == null)
            return "null";
        Converter c = element();
        StringBuffer buf = new StringBuffer("new ");
        buf.append(obj.getClass().getComponentType().getCanonicalName()).append("[] {");
        int n = Array.getLength(obj);
        for (int i = 0; i < n; i++) {
            if (i > 0)
                buf.append(", ");
            Object v = Array.get(obj, i);
            // Primitive elements are written as literals by primitiveCode; object elements go
            // through the element converter.
            buf.append(obj.getClass().getComponentType().isPrimitive() ? primitiveCode(v)
                       : c.convertToCode(v));
        }
        return buf.append("}").toString();
    }

    private static String primitiveCode(Object v) {
        if (v instanceof Character) {
            char ch = ((Character) v).charValue();
            // Printable ASCII other than quote and backslash is written as a char literal, so 'a'
            // stays 'a' while a newline becomes (char) 10.
            if (ch >= ' ' && ch < 127 && ch != '\'' && ch != '\\')
                return "'" + ch + "'";
            return "(char) " + (int) ch;
        }
        // Float 1.5 becomes 1.5f and Long 3 becomes 3L so the literal has the right type; other
        // wrappers use toString.
        if (v instanceof Float)
            return v + "f";
        if (v instanceof Long)
            return v + "L";
        return v.toString();
    }
}
