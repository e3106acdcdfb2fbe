/*
 * Converts the wrapper types to text, from text and to Java source, choosing the wrapper by the
 * converter type name rather than by the value's class.
 */
package belvolio.jws.visual.rt.type;

/**
 * Boolean, Integer, Long, Double, Float and Character values.
 */
public class PrimitiveConverter extends Converter {
    public void convertToString(Object obj, StringBuffer buf) {
        buf.append(obj.toString());
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        String type = getConverterType();
        s = s.trim();
        try {
            // Boolean.valueOf does not throw: any text other than true, in any letter case, reads
            // as false.
            if (type.equals("java.lang.Boolean"))
                return Boolean.valueOf(s);
            if (type.equals("java.lang.Integer"))
                return Integer.valueOf(s);
            if (type.equals("java.lang.Long"))
                return Long.valueOf(s);
            if (type.equals("java.lang.Double"))
                return Double.valueOf(s);
            if (type.equals("java.lang.Float"))
                return Float.valueOf(s);
            // Any type not matched above is read as a Character, so the trimmed text must be
            // exactly one character long.
            if (s.length() != 1)
                throw new ParseException("Not a character: \"" + s + "\"");
            return Character.valueOf(s.charAt(0));
        } catch (NumberFormatException ex) {
            // Number parse failures leave as ParseException, naming the type's short class name
            // and the trimmed text.
            throw new ParseException("Bad " + shortClassName(type) + ": \"" + s + "\"");
        }
    }

    public String convertToCode(Object obj) {
        if (obj == null)
            return "null";
        if (obj instanceof Boolean)
            return ((Boolean) obj).booleanValue() ? "Boolean.TRUE" : "Boolean.FALSE";
        if (obj instanceof Character)
            return "new Character(" + ListParser.quote(obj.toString(), true).replace('"', '\'')
                + ")";
        String v = obj.toString();
        // The suffix keeps the literal's type: a Long 5 gives new java.lang.Long(5L), a Float 1.5
        // gives new java.lang.Float(1.5f).
        if (obj instanceof Long)
            v += "L";
        else if (obj instanceof Float)
            v += "f";
        return "new " + obj.getClass().getName() + "(" + v + ")";
    }
}
