package belvolio.jws.visual.rt.type;

import java.lang.reflect.Constructor;

/**
 * Types that read their text in a String constructor and write it in toString: the enums,
 * GBConstraints, ImageRef and AMRef. The code calls the same constructor.
 */
public class TextFormConverter extends Converter {
    public void convertToString(Object obj, StringBuffer buf) {
        buf.append(obj.toString());
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        try {
            // The converter type must name a class with a public String constructor; lacking one,
            // the call fails as a ParseException.
            Constructor c = Class.forName(getConverterType()).getConstructor(String.class);
            return c.newInstance(s);
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // Runtime exceptions from the constructor pass through unchanged; checked ones are
            // wrapped in a ParseException carrying their text.
            if (ex.getTargetException() instanceof RuntimeException)
                throw (RuntimeException) ex.getTargetException();
            throw new ParseException(ex.getTargetException().toString());
        } catch (Exception ex) {
            throw new ParseException(ex.toString());
        }
    }

    public String convertToCode(Object obj) {
        if (obj == null)
            return "null";
        return "new " + getConverterType() + "(" + ListParser.quote(obj.toString(), true) + ")";
    }
}
