/*
 * Adds String-typed overloads of Vector's element methods. elementAt casts its result, so a
 * non-String added through the Object methods fails there with a ClassCastException.
 */
package belvolio.jws.visual.rt.awt;

import java.util.Vector;

/**
 * A Vector of Strings.
 */
public class StringVector extends Vector {
    public String elementAt(int index) {
        return (String) super.elementAt(index);
    }

    public void addElement(String s) {
        super.addElement(s);
    }

    public void insertElementAt(String s, int index) {
        super.insertElementAt(s, index);
    }

    public int indexOf(String s) {
        return super.indexOf(s);
    }
}
