package belvolio.jws.visual.designer.loader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * A jar's manifest, read by java.util.jar.Manifest, as the list of its sections
 * (MessageHeaders): the main section first, then one for each named entry.
 */
public class Manifest {
    public static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";

    private java.util.jar.Manifest manifest;

    public Manifest(byte[] bytes) throws IOException {
	manifest = new java.util.jar.Manifest(new ByteArrayInputStream(bytes));
    }

    /**
     * The sections, as MessageHeaders.
     */
    public Enumeration entries() {
	Vector v = new Vector();
	v.addElement(new MessageHeader(null, manifest.getMainAttributes()));
	for (Iterator i = manifest.getEntries().entrySet().iterator(); i.hasNext(); ) {
	    Map.Entry e = (Map.Entry)i.next();
	    v.addElement(new MessageHeader((String)e.getKey(), (Attributes)e.getValue()));
	}
	return v.elements();
    }

    public void stream(PrintStream ps) throws IOException {
	manifest.write(ps);
	ps.flush();
    }

    /**
     * Tells whether a jar entry name is the manifest's.
     */
    public static boolean isManifestName(String name) {
	if (name.startsWith("/"))
	    name = name.substring(1);
	return name.replace('\\', '/').equalsIgnoreCase(MANIFEST_NAME);
    }
}
