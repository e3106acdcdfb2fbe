package sun.jws.vj.loader;

import java.io.PrintStream;
import java.util.Vector;

/**
 * One section of a jar manifest: its "key: value" lines in the order they were added.
 */
public class MessageHeader {
    private Vector keys = new Vector();
    private Vector values = new Vector();

    /**
     * Appends a line to this section.
     */
    public void add(String key, String value) {
	// Duplicate keys are kept, and findValue returns the first.
	keys.addElement(key);
	values.addElement(value);
    }

    /**
     * Returns the value of the first line with the given key (case does not count), or null.
     */
    public String findValue(String key) {
	for (int i = 0; i < keys.size(); i++) {
	    // key must not be null.
	    if (key.equalsIgnoreCase((String)keys.elementAt(i)))
		return (String)values.elementAt(i);
	}
	return null;
    }

    /**
     * Writes the lines of this section, ending with the blank line that closes it.
     */
    public void print(PrintStream p) {
	for (int i = 0; i < keys.size(); i++)
	    p.print(keys.elementAt(i) + ": " + values.elementAt(i) + "\r\n");
	p.print("\r\n");
	p.flush();
    }

    public String toString() {
	StringBuffer buf = new StringBuffer(super.toString() + "{");
	for (int i = 0; i < keys.size(); i++)
	    buf.append("{" + keys.elementAt(i) + ": " + values.elementAt(i) + "}");
	return buf.append("}").toString();
    }
}
