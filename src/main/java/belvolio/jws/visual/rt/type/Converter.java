/*
 * Keeps a static registry from type names to converter class names and editor class names, filled
 * by the static block and by addConverter and addTypeEditor. getConverter turns a type name into
 * one shared converter instance: a cached one first, then a registered class, then an
 * ArrayConverter for array names whose element type converts, then a TextFormConverter for a few
 * loadable classes, and finally an UnknownTypeConverter. Each instance learns its type name
 * through setConverterType before it is cached, so one converter class can serve several types and
 * choose its behaviour from getConverterType. Subclasses supply convertToString and
 * convertFromString. The base class builds null-safe text, Java code that rebuilds a value by
 * calling convert on its text, and a line that sets an attribute.
 */
package belvolio.jws.visual.rt.type;

import java.util.Hashtable;

import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.base.Global;

/**
 * Turns values of one type into the text of the .gui files and back, and into Java code for the
 * generators. getConverter finds the converter of a type name.
 */
public abstract class Converter {
    /**
     * Holds class names, not instances, so each class loads only when getConverter first asks for
     * its type. An entry added after a type's converter is cached has no effect, because the cache
     * is checked first.
     */
    private static Hashtable converterClasses = new Hashtable();
    /**
     * Holds one instance per type name requested, including UnknownTypeConverter fallbacks, so a
     * failed lookup is not repeated.
     */
    private static Hashtable converters = new Hashtable();
    /**
     * "[I" and "[D" are the Class.getName forms of int[] and double[].
     */
    private static Hashtable typeEditors = new Hashtable();

    static {
        String t = "belvolio.jws.visual.rt.type.";
        addConverter("java.lang.String", t + "StringConverter");
        addConverter("java.lang.Boolean", t + "PrimitiveConverter");
        addConverter("java.lang.Integer", t + "PrimitiveConverter");
        addConverter("java.lang.Long", t + "PrimitiveConverter");
        addConverter("java.lang.Double", t + "PrimitiveConverter");
        addConverter("java.lang.Float", t + "PrimitiveConverter");
        addConverter("java.lang.Character", t + "PrimitiveConverter");
        addConverter("java.awt.Color", t + "ColorConverter");
        addConverter("java.awt.Font", t + "FontConverter");
        // Point, Dimension and Insets share one class but get separate cached instances, each told
        // its own type, which is how FieldsConverter picks its field names.
        addConverter("java.awt.Point", t + "FieldsConverter");
        addConverter("java.awt.Dimension", t + "FieldsConverter");
        addConverter("java.awt.Insets", t + "FieldsConverter");
        addConverter("belvolio.jws.visual.rt.base.Attribute", t + "AttributeConverter");
        addConverter("belvolio.jws.visual.rt.base.AttributeList", t + "AttributeListConverter");
        addConverter("belvolio.jws.visual.rt.base.Root", t + "AMConverter");
        // All three Op types map to OpConverter. On reading, it decides what to build from the
        // suffix of its converter type.
        addConverter("belvolio.jws.visual.rt.type.Op", t + "OpConverter");
        addConverter("belvolio.jws.visual.rt.type.OpAction", t + "OpConverter");
        addConverter("belvolio.jws.visual.rt.type.OpFilter", t + "OpConverter");

        // The editors are in the designer package. When they cannot be loaded, newTypeEditor
        // returns null, the same as for a type with no editor.
        String e = "belvolio.jws.visual.designer.edit.";
        addTypeEditor("java.lang.String", e + "StringEditor");
        addTypeEditor("java.awt.Color", e + "ColorEditor");
        addTypeEditor("java.awt.Font", e + "FontEditor");
        addTypeEditor("java.awt.Insets", e + "InsetsEditor");
        addTypeEditor("[I", e + "GBPanelArrayEditor");
        addTypeEditor("[D", e + "GBPanelArrayEditor");
        addTypeEditor("belvolio.jws.visual.rt.type.OpAction", e + "OpActionEditor");
        addTypeEditor("belvolio.jws.visual.rt.type.OpFilter", e + "OpFilterEditor");
        addTypeEditor("belvolio.jws.visual.rt.shadow.java.awt.MenuBarShadow", e + "MenuBarEditor");
    }

    /**
     * This replaces any earlier class for the type. It is not synchronized, unlike getConverter,
     * which reads the same table.
     */
    public static void addConverter(String type, String converterClass) {
        converterClasses.put(type, converterClass);
    }

    public static void addTypeEditor(String type, String editorClass) {
        typeEditors.put(type, editorClass);
    }

    /** The converter of the type; an UnknownTypeConverter when there is none. */
    public static synchronized Converter getConverter(String type) {
        // The lookup order is: cache, registered class, array element check, class test. The
        // method is synchronized so two threads cannot create and cache two instances for one
        // type.
        Converter c = (Converter) converters.get(type);
        if (c != null)
            return c;
        // A registered class is built with its no-argument constructor. A failure to load or
        // construct it becomes an Error rather than falling back to UnknownTypeConverter.
        String cls = (String) converterClasses.get(type);
        if (cls != null) {
            try {
                c = (Converter) Class.forName(cls).newInstance();
            } catch (Exception ex) {
                throw new Error(ex.toString());
            }
        } else if (type.startsWith("[")) {
            // hasConverter calls back into getConverter, so it caches a converter for the element
            // type as a side effect.
            String element = ArrayConverter.elementType(type);
            if (element != null && hasConverter(element))
                c = new ArrayConverter();
        } else {
            // classFor yields null for a name that does not load, and such a name ends with
            // UnknownTypeConverter.
            Class k = classFor(type);
            if (k != null && (BaseEnum.class.isAssignableFrom(k) || k == ImageRef.class
                              || k == AMRef.class
                              || k == belvolio.jws.visual.rt.awt.GBConstraints.class))
                c = new TextFormConverter();
        }
        if (c == null)
            c = new UnknownTypeConverter();
        // The type is set before caching, so every caller sees a converter that already knows its
        // type.
        c.setConverterType(type);
        converters.put(type, c);
        return c;
    }

    /**
     * This creates and caches the converter for the type if none exists yet.
     */
    public static boolean hasConverter(String type) {
        return !(getConverter(type) instanceof UnknownTypeConverter);
    }

    /** A new editor for values of the type, or null when the type has none. */
    public static TypeEditor newTypeEditor(String type) {
        // Each call builds a new editor, and nothing is cached. A load or constructor failure also
        // returns null.
        String cls = (String) typeEditors.get(type);
        if (cls == null)
            return null;
        try {
            return (TypeEditor) Class.forName(cls).newInstance();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * ExceptionInInitializerError is a LinkageError, so a class whose static initialisation fails
     * also yields null.
     */
    static Class classFor(String type) {
        try {
            return Class.forName(type);
        } catch (ClassNotFoundException ex) {
            return null;
        } catch (LinkageError ex) {
            return null;
        }
    }

    /** "java.awt.Color" gives "Color". */
    public static String shortClassName(String name) {
        // A name without a dot gives lastIndexOf -1 and index 0, so the whole name is returned.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void newline(StringBuffer buf) {
        Global.newline(buf);
    }

    /**
     * An indent of zero or below appends nothing.
     */
    public static void indent(StringBuffer buf, int indent) {
        for (int i = 0; i < indent; i++)
            buf.append(' ');
    }

    //
    // The converter of one type
    //
    private String converterType;

    /**
     * In the code shown, only getConverter sets this, right after creating the instance.
     */
    void setConverterType(String type) {
        converterType = type;
    }

    public String getConverterType() {
        return converterType;
    }

    public abstract void convertToString(Object obj, StringBuffer buf);

    public abstract Object convertFromString(String s);

    /**
     * A null value gives the empty string and never reaches the subclass method.
     */
    public String convertToString(Object obj) {
        StringBuffer buf = new StringBuffer();
        if (obj != null)
            convertToString(obj, buf);
        return buf.toString();
    }

    /** Reads text written by an older version of the files. */
    public Object convertFromString(double version, String s) {
        // The base ignores the version. Converters whose text format changed can override this.
        return convertFromString(s);
    }

    /** Java code that makes the value; by default the generated convert method reads its text. */
    public String convertToCode(Object obj) {
        // For a converter of type "java.awt.Color" whose text is t, this gives
        // convert("java.awt.Color", "t"). Passing true to quote always adds quotes and escapes, so
        // the result is a valid Java string literal.
        if (obj == null)
            return "null";
        return "convert(" + ListParser.quote(converterType, true) + ", "
            + ListParser.quote(convertToString(obj), true) + ")";
    }

    /** A line of code that sets the attribute on the named manager. */
    public void convertToCodeBlock(String amName, Attribute a, int indent, StringBuffer buf) {
        // With amName "panel" and attribute "label", this appends the indent, then
        // panel.set("label", <code for the value>); and a newline.
        indent(buf, indent);
        buf.append(amName).append(".set(");
        ListParser.quote(a.getName(), buf, true);
        buf.append(", ").append(convertToCode(a.getValue())).append(");");
        newline(buf);
    }

    /** The value as the attribute editor shows it. */
    public String displayString(Object obj) {
        // By default the display equals the stored text, and a null value shows as "".
        return convertToString(obj);
    }

    /**
     * The base allows the value to be viewed and edited as text. OpConverter overrides both
     * methods to return false.
     */
    public boolean viewableAsString() {
        return true;
    }

    public boolean editableAsString() {
        return true;
    }
}
