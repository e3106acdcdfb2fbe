/*
 * Keeps a manager's attributes twice: in a Vector that holds insertion order and in a Hashtable
 * keyed by name for lookup. Every add and remove updates both, so the two always hold the same
 * attributes. The filters and alphabetize build new Vectors, so the enumerations they return do
 * not change when the list changes later.
 */
package belvolio.jws.visual.rt.base;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvolio.jws.visual.rt.type.Converter;

/**
 * The attributes of a manager, kept in the order they were added.
 */
public class AttributeList implements Cloneable {
    /**
     * Order of addition; a re-added name moves to the end.
     */
    private Vector list = new Vector();
    private Hashtable table = new Hashtable();

    public void add(Attribute a) {
        // A duplicate name replaces the old attribute. For example, adding "name" again after
        // "operations" leaves operations first and the new name last.
        Attribute old = (Attribute) table.get(a.getName());
        if (old != null)
            list.removeElement(old);
        list.addElement(a);
        table.put(a.getName(), a);
    }

    public void add(String name, String type, Object defaultValue, int flags) {
        add(new Attribute(name, type, defaultValue, flags));
    }

    public void add(String name, String type, Object defaultValue) {
        add(name, type, defaultValue, 0);
    }

    public Attribute get(String name) {
        return (Attribute) table.get(name);
    }

    public boolean contains(String name) {
        return table.containsKey(name);
    }

    public void remove(String name) {
        Attribute a = (Attribute) table.remove(name);
        if (a != null)
            list.removeElement(a);
    }

    public int size() { return list.size(); }

    public Enumeration elements() { return list.elements(); }

    /** The attributes that have none of the given flags. */
    public Enumeration attributesWithoutFlags(int flags) {
        // Collected into a fresh Vector, so removing from this list while walking the result does
        // not disturb it.
        Vector v = new Vector();
        for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            if (!a.flagged(flags))
                v.addElement(a);
        }
        return v.elements();
    }

    /** The attributes that have any of the given flags. */
    public Enumeration attributesWithFlags(int flags) {
        Vector v = new Vector();
        for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
            Attribute a = (Attribute) e.nextElement();
            if (a.flagged(flags))
                v.addElement(a);
        }
        return v.elements();
    }

    /** The attributes of the enumeration sorted by name. */
    public static Enumeration alphabetize(Enumeration e) {
        Vector v = new Vector();
        while (e.hasMoreElements())
            v.addElement(e.nextElement());
        // Copied to arrays because qsort works on arrays; the result is refilled from a, so its
        // order is whatever qsort leaves there.
        Attribute[] a = new Attribute[v.size()];
        v.copyInto(a);
        String[] names = new String[a.length];
        for (int i = 0; i < a.length; i++)
            names[i] = a[i].getName();
        Global.util.qsort(names, a);
        v.removeAllElements();
        for (int i = 0; i < a.length; i++)
            v.addElement(a[i]);
        return v.elements();
    }

    /** A copy whose attributes are clones of these. */
    public Object clone() {
        // Goes through add, so the copy's order and table are built together and share no
        // Attribute with this list.
        AttributeList l = new AttributeList();
        for (Enumeration e = list.elements(); e.hasMoreElements(); )
            l.add((Attribute) ((Attribute) e.nextElement()).clone());
        return l;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
            // Each attribute's own string form, one per line.
            buf.append(e.nextElement());
            Converter.newline(buf);
        }
        return buf.toString();
    }
}
