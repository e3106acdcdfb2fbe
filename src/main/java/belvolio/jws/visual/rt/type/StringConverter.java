package belvolio.jws.visual.rt.type;

/**
 * Strings: the text is the string itself, the code a Java string literal.
 */
public class StringConverter extends Converter {
    public void convertToString(Object obj, StringBuffer buf) {
        buf.append((String) obj);
    }

    public Object convertFromString(String s) {
        return s;
    }

    public String convertToCode(Object obj) {
        // A null value becomes the literal null; any other string is written as a quoted Java
        // literal.
        return (obj == null) ? "null" : ListParser.quote((String) obj, true);
    }
}
