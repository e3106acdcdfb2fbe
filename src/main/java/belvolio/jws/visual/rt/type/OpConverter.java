/*
 * Converts Op, OpFilter and OpAction to and from lists of name and value elements that ListParser
 * reads back. An Op embeds its filter and action text inside braces. Writing picks the branch from
 * the runtime class of the object, while reading picks it from the converter type, so one class
 * serves all three registered types. An action value is stored with its class name, and that name
 * selects the converter for the value text in both directions. Absent names read back as the
 * defaults given in convertFromString.
 */
package belvolio.jws.visual.rt.type;

import java.util.Hashtable;

/**
 * Op, OpFilter and OpAction: lists of names and values, "filterType 0 id 1001 key -1 ...";
 * an Op holds "name", "filter {...}" and "action {...}".
 */
public class OpConverter extends Converter {
    /**
     * Null values are left out, so on reading the name is absent and takes its default. For
     * example, name "my op" appends name "my op". Text without spaces, quotes, braces or
     * backslashes is written bare.
     */
    private static void pair(StringBuffer buf, String name, Object value) {
        if (value == null)
            return;
        if (buf.length() > 0)
            buf.append(' ');
        buf.append(name).append(' ');
        ListParser.quote(value.toString(), buf, false);
    }

    /**
     * The text goes between braces unescaped. ListParser returns the inner text of a braced
     * element exactly as written, so the nested list survives the round trip.
     */
    private static void list(StringBuffer buf, String name, String value) {
        if (buf.length() > 0)
            buf.append(' ');
        buf.append(name).append(" {").append(value).append('}');
    }

    public void convertToString(Object obj, StringBuffer buf) {
        // A fresh buffer makes the buf.length() checks in pair and list see only this object's
        // text, not what the caller's buffer already holds.
        StringBuffer b = new StringBuffer();
        if (obj instanceof Op) {
            Op op = (Op) obj;
            pair(b, "name", op.name);
            if (op.filter != null)
                list(b, "filter", convertToString(op.filter));
            if (op.action != null)
                list(b, "action", convertToString(op.action));
        } else if (obj instanceof OpFilter) {
            OpFilter f = (OpFilter) obj;
            // Integer fields are always written, even when they equal their defaults.
            pair(b, "filterType", Integer.valueOf(f.filterType));
            pair(b, "id", Integer.valueOf(f.id));
            pair(b, "key", Integer.valueOf(f.key));
            pair(b, "modifiers", Integer.valueOf(f.modifiers));
            pair(b, "clickCount", Integer.valueOf(f.clickCount));
            pair(b, "name", f.name);
            pair(b, "type", f.type);
            pair(b, "targetName", f.targetName);
            // AMRef values are written with toString and read back with new AMRef(String).
            pair(b, "targetRef", f.targetRef);
        } else {
            OpAction a = (OpAction) obj;
            pair(b, "actionType", Integer.valueOf(a.actionType));
            pair(b, "actionDetail", Integer.valueOf(a.actionDetail));
            pair(b, "targetSource", Integer.valueOf(a.targetSource));
            pair(b, "target", a.target);
            pair(b, "name", a.name);
            pair(b, "valueSource", Integer.valueOf(a.valueSource));
            // A null value writes neither valueType nor value, so reading leaves value null.
            if (a.value != null) {
                String type = a.value.getClass().getName();
                pair(b, "valueType", type);
                pair(b, "value", getConverter(type).convertToString(a.value));
            }
            pair(b, "code", a.code);
        }
        buf.append(b);
    }

    private static int num(Hashtable t, String name, int dflt) {
        String s = (String) t.get(name);
        try {
            return (s == null) ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            throw new ParseException("Bad number for \"" + name + "\": " + s);
        }
    }

    public Object convertFromString(String s) {
        if (s == null)
            return null;
        // makeListTable throws ParseException when a name has no value. A repeated name keeps its
        // last value.
        Hashtable t = ListParser.makeListTable(s);
        String type = getConverterType();
        // A type name ending in neither ".Op" nor ".OpFilter" is read as an OpAction.
        if (type.endsWith(".Op")) {
            Op op = new Op();
            op.name = (String) t.get("name");
            // When "filter" or "action" is absent, the converters receive null and return null, so
            // the field becomes null rather than the default object that a new Op holds.
            op.filter = (OpFilter) filterConverter().convertFromString((String) t.get("filter"));
            op.action = (OpAction) actionConverter().convertFromString((String) t.get("action"));
            return op;
        } else if (type.endsWith(".OpFilter")) {
            OpFilter f = new OpFilter();
            f.filterType = num(t, "filterType", 0);
            f.id = num(t, "id", 0);
            // These defaults match the field initializers of OpFilter: key and modifiers of -1 and
            // a clickCount of 0.
            f.key = num(t, "key", -1);
            f.modifiers = num(t, "modifiers", -1);
            f.clickCount = num(t, "clickCount", 0);
            f.name = (String) t.get("name");
            f.type = (String) t.get("type");
            f.targetName = (String) t.get("targetName");
            if (t.get("targetRef") != null)
                f.targetRef = new AMRef((String) t.get("targetRef"));
            return f;
        } else {
            OpAction a = new OpAction();
            a.actionType = num(t, "actionType", 0);
            a.actionDetail = num(t, "actionDetail", 0);
            // CONSTANT is also the initial value of these fields in OpAction, so a written and
            // re-read action keeps its sources.
            a.targetSource = num(t, "targetSource", OpAction.CONSTANT);
            if (t.get("target") != null)
                a.target = new AMRef((String) t.get("target"));
            a.name = (String) t.get("name");
            a.valueSource = num(t, "valueSource", OpAction.CONSTANT);
            String vt = (String) t.get("valueType");
            // The value is read only when its type was written. The converter of that type then
            // parses the value text, which pair quoted as one element.
            if (vt != null)
                a.value = getConverter(vt).convertFromString((String) t.get("value"));
            a.code = (String) t.get("code");
            return a;
        }
    }

    /**
     * getConverter caches by type name, so repeated lookups return the same instance.
     */
    private static Converter filterConverter() {
        return getConverter("belvolio.jws.visual.rt.type.OpFilter");
    }

    private static Converter actionConverter() {
        return getConverter("belvolio.jws.visual.rt.type.OpAction");
    }

    /**
     * Turns off the plain-text viewing and editing that the base class allows.
     */
    public boolean viewableAsString() {
        return false;
    }

    public boolean editableAsString() {
        return false;
    }
}
