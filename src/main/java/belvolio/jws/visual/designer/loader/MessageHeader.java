package belvolio.jws.visual.designer.loader;

import java.util.jar.Attributes;

/**
 * One section of a jar manifest: its name (null for the main section) and its "key: value"
 * lines.
 */
public class MessageHeader {
    private String name;
    private Attributes attributes;

    MessageHeader(String name, Attributes attributes) {
	this.name = name;
	this.attributes = attributes;
    }

    /**
     * The value of the line with the given key (case does not count), or null.
     */
    public String findValue(String key) {
	if (key.equalsIgnoreCase("Name"))
	    return name;
	try {
	    return attributes.getValue(key);
	} catch (IllegalArgumentException e) {
	    return null;
	}
    }
}
