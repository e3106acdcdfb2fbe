package w3c.tools.store;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the W3C Java server's AttributeRegistry (the w3c.* server API can't be had):
 * the attributes of each resource class, numbered in the order they are registered.
 */
public class AttributeRegistry {
    private static Hashtable classes = new Hashtable();

    public static synchronized int registerAttribute(Class cls, StringAttribute attr) {
        Vector attrs = (Vector) classes.get(cls);
        if (attrs == null) {
            classes.put(cls, attrs = new Vector());
        }
        attrs.addElement(attr);
        return attrs.size() - 1;
    }

    public static synchronized StringAttribute getAttribute(Class cls, int idx) {
        Vector attrs = (Vector) classes.get(cls);
        return attrs == null || idx < 0 || idx >= attrs.size() ? null : (StringAttribute) attrs.elementAt(idx);
    }
}
