package sun.jws.explore;

/**
 * This interface describes an objects that can enumerate
 * <code> Command </code>'s for use with an <code> Explorable </code>.
 */
public interface CommandEnumeration {
    /**
     * Returns true if the command enumeration contains more
     * elements; false otherwise.
     */
    boolean hasMoreElements();
    /** Returns the next command or null */
    Command nextElement();
}
