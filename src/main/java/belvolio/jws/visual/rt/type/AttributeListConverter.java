/*
 * Writes the attributes of a list that pass written and have a converter, one per line at the
 * given indent, and reads such lines back into a new AttributeList. convertToCodeBlock applies the
 * same filter, also drops operations, and hands each remaining attribute to AttributeConverter.
 */
package belvolio.jws.visual.rt.type;

import java.util.Enumeration;

import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.AttributeList;

/**
 * The attributes of a manager that differ from their defaults, one "type name value" line
 * each, and the code that sets them. The name is kept apart (it heads the manager); the code
 * leaves out the operations, which go to the operations class.
 */
public class AttributeListConverter extends Converter {
    /**
     * One shared converter formats every attribute line.
     */
    private static AttributeConverter attrConverter = new AttributeConverter();

    static boolean written(Attribute a) {
        // Leaves out name, which AMConverter writes in the manager header, any attribute not
        // modified, and any null value.
        return !a.getName().equals("name") && a.isModified() && a.getValue() != null;
    }

    public void convertToString(Object obj, StringBuffer buf) {
        convertToString(obj, buf, 0);
    }

    void convertToString(Object obj, StringBuffer buf, int indent) {
        for (Enumeration e = ((AttributeList) obj).elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            // An attribute whose type has no converter is left out rather than failing the write.
            if (written(a) && hasConverter(a.getType())) {
                indent(buf, indent);
                attrConverter.convertToString(a, buf);
                newline(buf);
            }
        }
    }

    /**
     * Each triple becomes a new Attribute with flags 0, added in text order. An empty string gives
     * an empty list, and an incomplete trailing triple raises ParseException.
     */
    public Object convertFromString(String s) {
        AttributeList list = new AttributeList();
        Enumeration e = ListParser.getListElements(s, 3);
        while (e.hasMoreElements()) {
            try {
                String type = (String) e.nextElement();
                String name = (String) e.nextElement();
                String value = (String) e.nextElement();
                Attribute a = new Attribute(name, type, null, 0);
                a.setValue(getConverter(type).convertFromString(value));
                list.add(a);
            } catch (java.util.NoSuchElementException ex) {
                throw new ParseException("Incomplete attribute list: " + s);
            }
        }
        return list;
    }

    public void convertToCodeBlock(String amName, AttributeList list, int indent,
                                   StringBuffer buf) {
        for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            // operations is skipped here, although convertToString still writes it to text.
            if (written(a) && !a.getName().equals("operations") && hasConverter(a.getType()))
                attrConverter.convertToCodeBlock(amName, a, indent, buf);
        }
    }
}
