/*
 * Base for enums held as a single int. Subclasses supply parallel name and value arrays; each
 * setter checks its input against them and throws ParseException on a miss, and toString maps the
 * value back to its name.
 */
package belvolio.jws.visual.rt.type;

/**
 * A value out of a fixed set of named ints. Subclasses give the names and values; the text form
 * is the name.
 */
public abstract class BaseEnum implements Cloneable {
    protected int value;

    protected BaseEnum() {
        // The no-argument form takes the first listed value. getValues is called during
        // construction, so it must not depend on subclass instance fields.
        value = getValues()[0];
    }

    protected BaseEnum(int value) {
        set(value);
    }

    protected BaseEnum(String name) {
        set(name);
    }

    protected abstract String[] getNames();

    protected abstract int[] getValues();

    public void set(int v) {
        int[] values = getValues();
        for (int i = 0; i < values.length; i++)
            if (values[i] == v) {
                value = v;
                return;
            }
        // A value outside the table is rejected, so set never leaves an unlisted int in the enum.
        throw new ParseException("Bad " + getClass().getName() + " value " + v);
    }

    public void set(String name) {
        String[] names = getNames();
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(name)) {
                value = getValues()[i];
                return;
            }
        throw new ParseException("Bad " + getClass().getName() + " name \"" + name + "\"");
    }

    public int intValue() {
        return value;
    }

    /** The names, in the order a choice lists them. */
    public String[] descriptions() {
        // A copy is returned, so a caller that changes it leaves the names table intact.
        return getNames().clone();
    }

    public String toString() {
        int[] values = getValues();
        for (int i = 0; i < values.length; i++)
            if (values[i] == value)
                return getNames()[i];
        // A value missing from the table prints as its number.
        return Integer.toString(value);
    }

    public boolean equals(Object obj) {
        // Equality needs the same class as well as the same value, so enums of different types
        // with equal ints differ.
        return obj != null && obj.getClass() == getClass() && ((BaseEnum) obj).value == value;
    }

    public int hashCode() {
        return value;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new Error(e.toString());
        }
    }
}
