/*
 * Converts one Attribute to the "type name value" text, with the value produced by the converter
 * for the attribute's type, and parses that text back. Code generation is delegated to the type's
 * converter in the same way.
 */
package belvolio.jws.visual.rt.type;

import java.util.Enumeration;

import belvolio.jws.visual.rt.base.Attribute;

/**
 * One attribute as the line "type name value", and as the code that sets it.
 */
public class AttributeConverter extends Converter {
    public void convertToString(Object obj, StringBuffer buf) {
        Attribute a = (Attribute) obj;
        buf.append(a.getType()).append(' ').append(a.getName()).append(' ');
        // Only the value goes through ListParser.quote; type and name are appended as they are.
        ListParser.quote(getConverter(a.getType()).convertToString(a.getValue()), buf, false);
    }

    public Object convertFromString(String s) {
        Enumeration e = ListParser.getListElements(s, 3);
        try {
            String type = (String) e.nextElement();
            String name = (String) e.nextElement();
            String value = (String) e.nextElement();
            // A parsed attribute gets flags 0 whatever the written one had. A triple missing any
            // part raises ParseException.
            Attribute a = new Attribute(name, type, null, 0);
            a.setValue(getConverter(type).convertFromString(value));
            return a;
        } catch (java.util.NoSuchElementException ex) {
            throw new ParseException("Incomplete attribute: " + s);
        }
    }

    public void convertToCodeBlock(String amName, Attribute a, int indent, StringBuffer buf) {
        getConverter(a.getType()).convertToCodeBlock(amName, a, indent, buf);
    }
}
