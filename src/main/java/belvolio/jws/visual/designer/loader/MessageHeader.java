package belvolio.jws.visual.designer.loader;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * One section of a jar manifest: its "key: value" lines, the name of a named section first as
 * its "Name" line.
 */
public class MessageHeader {
    private Vector keys = new Vector();
    private Vector values = new Vector();

    public MessageHeader() {
    }

    MessageHeader(String name, Attributes attributes) {
	// Name is added first, so it prints as the section's first line.
	if (name != null)
	    add("Name", name);
	for (Iterator i = attributes.entrySet().iterator(); i.hasNext(); ) {
	    Map.Entry e = (Map.Entry)i.next();
	    // Keys are Attributes.Name objects, and toString gives the header text.
	    add(e.getKey().toString(), (String)e.getValue());
	}
    }

    public void add(String key, String value) {
	// keys and values stay in step by index. Duplicate keys are kept, and findValue returns the
	// first.
	keys.addElement(key);
	values.addElement(value);
    }

    /**
     * The value of the line with the given key (case does not count), or null.
     */
    public String findValue(String key) {
	for (int i = 0; i < keys.size(); i++) {
	    if (key.equalsIgnoreCase((String)keys.elementAt(i)))
		return (String)values.elementAt(i);
	}
	return null;
    }

    /**
     * Writes the lines and the blank line that ends the section.
     */
    public void print(PrintWriter pw) {
	for (int i = 0; i < keys.size(); i++)
	    pw.print(keys.elementAt(i) + ": " + values.elementAt(i) + "\r\n");
	pw.print("\r\n");
    }
}
