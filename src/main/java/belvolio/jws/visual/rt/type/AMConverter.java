/*
 * Writes a manager tree as nested text and reads it back. convert emits each manager's type and
 * quoted name, then its current attributes through AttributeListConverter, then a "child list"
 * block that recurses over a container's children, indenting two spaces per level. Reading splits
 * the text into type-name-value triples. readManager builds each manager with newManager, sets its
 * name, converts each attribute through the converter registered for its type, and recurses into
 * child lists. Every format error is reported as a ParseException.
 */
package belvolio.jws.visual.rt.type;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import belvolio.jws.visual.rt.base.AMContainer;
import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.base.VJException;

/**
 * A tree of managers as the text of a .gui file (after its version line): the triples
 * "type name {attributes}", where the attributes are "type name value" triples and
 * "child list {...}" holds the children's triples. A shadow's type leaves out the package
 * prefix of the runtime's shadows; the Root's type is "root".
 */
public class AMConverter extends Converter {
    /**
     * The prefix is stripped on write and put back first on read, so
     * belvolio.jws.visual.rt.shadow.java.awt.WindowShadow is written as java.awt.WindowShadow.
     */
    private static final String shadowPrefix = "belvolio.jws.visual.rt.shadow.";
    private static AttributeListConverter listConverter = new AttributeListConverter();

    public void convertToString(Object obj, StringBuffer buf) {
        convert((AttributeManager) obj, buf, 0);
    }

    private void convert(AttributeManager mgr, StringBuffer buf, int indent) {
        indent(buf, indent);
        String type = mgr.getClass().getName();
        // Only the exact Root class is written as "root"; a subclass of Root keeps its class name.
        if (mgr.getClass() == Root.class)
            type = "root";
        else if (type.startsWith(shadowPrefix))
            type = type.substring(shadowPrefix.length());
        buf.append(type).append(' ');
        ListParser.quote(mgr.getName(), buf, false);
        buf.append(" {");
        newline(buf);
        listConverter.convertToString(current(mgr), buf, indent + 2);
        // The child list block is written only for a container with at least one child, so a leaf
        // or an empty container ends right after its attributes.
        if (mgr instanceof AMContainer) {
            Enumeration e = ((AMContainer) mgr).getChildList();
            if (e.hasMoreElements()) {
                indent(buf, indent + 2);
                buf.append("child list {");
                newline(buf);
                while (e.hasMoreElements())
                    convert((AttributeManager) e.nextElement(), buf, indent + 4);
                indent(buf, indent + 2);
                buf.append('}');
                newline(buf);
            }
        }
        indent(buf, indent);
        buf.append('}');
        newline(buf);
    }

    /** The attributes with the values the manager has now (a body may have changed some). */
    private static belvolio.jws.visual.rt.base.AttributeList current(AttributeManager mgr) {
        belvolio.jws.visual.rt.base.AttributeList list = mgr.getAttributeList();
        // Before the manager is created, its stored attribute list is written as it is.
        if (!mgr.isCreated())
            return list;
        // Once created, each value on the clone is replaced by mgr.get, so values the body holds,
        // such as a window moved on screen, are what gets written.
        list = (belvolio.jws.visual.rt.base.AttributeList) list.clone();
        for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            a.setValue(mgr.get(a.getName()));
        }
        return list;
    }

    public Object convertFromString(String s) {
        // The plain form passes version 7.0 to the versioned overload.
        return convertFromString(7.0, s);
    }

    public Object convertFromString(double version, String s) {
        // The text is split into list elements taken as type, name and value; readManager is
        // called once, so only the first manager triple becomes the tree.
        Enumeration e = ListParser.getListElements(s, 3);
        AttributeManager mgr = readManager(e);
        if (mgr == null)
            throw new ParseException("No tree found in the file");
        return mgr;
    }

    private AttributeManager readManager(Enumeration e) {
        // Returning null at the end of the elements ends the child loop below, and lets an empty
        // file reach the "No tree found" error.
        if (!e.hasMoreElements())
            return null;
        String type = null, name = null, value = null;
        try {
            type = (String) e.nextElement();
            name = (String) e.nextElement();
            value = (String) e.nextElement();
        } catch (NoSuchElementException ex) {
            // The message shows which of the three parts were read before the text ran out; the
            // rest print as null.
            String nl = Global.newline();
            throw new ParseException(nl + "    Incomplete attribute manager line:" + nl
                                     + "      type = " + type + nl + "      name = " + name
                                     + nl + "      value = " + value);
        }
        AttributeManager mgr = newManager(type);
        try {
            mgr.set("name", name);
            Enumeration a = ListParser.getListElements(value, 3);
            while (a.hasMoreElements()) {
                String atype = (String) a.nextElement();
                String aname = (String) a.nextElement();
                String avalue = (String) a.nextElement();
                // The pseudo-attribute "child list" holds nested manager triples, each made
                // recursively and added in file order.
                if (atype.equals("child") && aname.equals("list")) {
                    Enumeration c = ListParser.getListElements(avalue, 3);
                    AttributeManager child;
                    while ((child = readManager(c)) != null)
                        ((AMContainer) mgr).add(child);
                } else {
                    // "GBC" is shorthand for the GBConstraints class name, so that type's
                    // converter is found.
                    if (atype.equals("GBC"))
                        atype = "belvolio.jws.visual.rt.awt.GBConstraints";
                    Converter conv = getConverter(atype);
                    // An attribute type with no registered converter stops the whole read instead
                    // of being skipped.
                    if (conv instanceof UnknownTypeConverter)
                        throw new ParseException("No converter found for type \"" + atype
                                                 + "\" of \"" + name + "." + aname + "\"");
                    mgr.set(aname, conv.convertFromString(avalue));
                }
            }
        } catch (NoSuchElementException ex) {
            // A triple cut short inside the attribute block ends here.
            throw new ParseException("Incomplete attribute line in \"" + name + "\"");
        } catch (VJException ex) {
            // A VJException raised in the block is rethrown as a ParseException with the same
            // message.
            throw new ParseException(ex.getMessage());
        } catch (ClassCastException ex) {
            // Reached when a child list appears under a manager that is not an AMContainer and the
            // cast fails.
            throw new ParseException("\"" + name + "\" cannot hold children");
        }
        return mgr;
    }

    private static AttributeManager newManager(String type) {
        if (type.equals("root"))
            return new Root();
        // The prefixed name is tried first, then the type as a full class name, so both stripped
        // shadow names and classes outside the shadow package load. Global's class loader is used
        // for both.
        Class c = null;
        ClassLoader loader = Global.util.getClassLoader();
        try {
            c = loader.loadClass(shadowPrefix + type);
        } catch (ClassNotFoundException ex) {
            try {
                c = loader.loadClass(type);
            } catch (ClassNotFoundException ex2) {
                throw new ParseException("Unknown component type \"" + type + "\"");
            }
        }
        try {
            // The class needs a public no-argument constructor. A failure there, or a class that
            // is not an AttributeManager, becomes a ParseException.
            return (AttributeManager) c.newInstance();
        } catch (Exception ex) {
            throw new ParseException("Cannot make a \"" + type + "\": " + ex);
        }
    }
}
