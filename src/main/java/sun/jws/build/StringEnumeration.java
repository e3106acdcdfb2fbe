/*
 * Wraps a Vector of strings with a single cursor: additions go into the vector, while
 * hasMoreElements and nextElement walk an enumeration taken from it, which reset replaces with a
 * fresh one starting from the beginning.
 */
package sun.jws.build;

import java.util.Enumeration;
import java.util.Vector;

/**
*   Returns an enumeration of String elements.
*/
public class StringEnumeration {

    private Vector elts=new Vector();
    private Enumeration enum_;

    public StringEnumeration() {
        reset();
    }

    /**
     * The caller's vector is kept as is, not copied, so later changes made through either
     * reference are shared.
     */
    public StringEnumeration(Vector values) {
        this.elts = values;
        this.enum_ = values.elements();
    }

    public void addElement(String element) {
        elts.addElement(element);
    }

    public boolean contains(String element) {
        return elts.contains(element);
    }

    public boolean hasMoreElements() {
        return enum_.hasMoreElements();
    }

    public boolean isEmpty() {
        return elts.isEmpty();
    }

    /**
     * Returns null rather than throwing once the cursor is exhausted.
     */
    public String nextElement() {
        String rc = null;
        if(enum_.hasMoreElements())
            rc = (String)enum_.nextElement();
        return rc;
    }

    public void reset() {
        this.enum_ = elts.elements();
    }

    public int size() {
        return elts.size();
    }
}
