package sun.jws.explore;

/**
 * This interface describes an objects that can enumerate
 * <code>Explorable</code>'s.
 */
public interface ExplorableEnumeration {
/**
 * Returns true if the enumeration contains more elements; false otherwise.
 */
boolean hasMoreElements();
/** Returns the next element or null */
Explorable nextElement();
}
