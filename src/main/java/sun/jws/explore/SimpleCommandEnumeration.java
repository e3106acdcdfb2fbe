/*
 * Vector-backed command enumeration with one forward cursor. Commands added after reading began
 * are still reached, and reading past the end throws from Vector.elementAt.
 */
package sun.jws.explore;

import java.util.Vector;

public class SimpleCommandEnumeration implements CommandEnumeration {
    private int idx;
    private Vector elts = new Vector();

    protected SimpleCommandEnumeration() {}
    
    protected void addElement(Command c) {
	elts.addElement(c);
    }


    // CommandEnumeration Overrides -------------------------------------


    public boolean hasMoreElements() {
	if (idx >= elts.size()) return false;
	else return true;
    }

    public Command nextElement() {
	return (Command)elts.elementAt(idx++);
    }

}
