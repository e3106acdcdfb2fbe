/*
 * Holds a name, a type string, a current value that starts as the default, and a bitmask of flags.
 * isModified compares the value with the default through equals. clone uses Object.clone, which
 * copies the fields, so the value object is shared between the copies.
 */
package belvolio.jws.visual.rt.base;

/**
 * One named, typed value of an AttributeManager, with its default and flags.
 */
public class Attribute implements Cloneable {
    private String name;
    private String type;
    private Object defaultValue;
    private Object value;
    private int flags;

    public Attribute(String name, String type, Object defaultValue, int flags) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        // Starting at the default makes isModified false for a new attribute.
        this.value = defaultValue;
        this.flags = flags;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
    public Object getDefaultValue() { return defaultValue; }
    public int getFlags() { return flags; }
    /**
     * Flags are ORed in and are not cleared by this class.
     */
    public void addFlags(int f) { flags |= f; }
    public boolean flagged(int f) { return (flags & f) != 0; }

    /** True when the value differs from the default. */
    public boolean isModified() {
        // A null value counts as modified only when the default is not null.
        if (value == null)
            return defaultValue != null;
        return !value.equals(defaultValue);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable, so it is
            // not expected here.
            throw new Error(e.toString());
        }
    }

    public String toString() {
        return type + " " + name + " " + value;
    }
}
