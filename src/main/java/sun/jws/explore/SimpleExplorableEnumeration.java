/*
 * Single-pass enumeration over a Vector. idx starts at zero and advances once per nextElement, and
 * hasMoreElements compares it with the current size.
 */
package sun.jws.explore;

import java.util.Vector;

/* This class is an essentially non-thread-safe Vector-based
 * Enumeration class.
 */
public class SimpleExplorableEnumeration implements ExplorableEnumeration {

    private int idx;
    private Vector elts = null;
    
    public SimpleExplorableEnumeration() {
	elts = new Vector();
    }

    /**
     * HTMLPageEnumeration overrides this to drop duplicate full names before they are stored.
     */
    public void addElement(Explorable c) {
	elts.addElement(c);
    }

    public boolean hasMoreElements() {
	if (idx >= elts.size()) return false;
	else return true;
    }

    public Explorable nextElement() {
	return (Explorable)elts.elementAt(idx++);
    }

}
