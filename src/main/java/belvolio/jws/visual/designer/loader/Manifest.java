package belvolio.jws.visual.designer.loader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * A jar's manifest as the list of its sections (MessageHeaders): the main section first, then
 * one for each named entry. One read from a jar is parsed by java.util.jar.Manifest; a new one
 * starts empty and gets its sections added.
 */
public class Manifest {
    public static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";

    private Vector entries = new Vector();

    public Manifest() {
    }

    public Manifest(byte[] bytes) throws IOException {
	java.util.jar.Manifest manifest =
	    new java.util.jar.Manifest(new ByteArrayInputStream(bytes));
	// The main section goes first and gets no Name line of its own.
	entries.addElement(new MessageHeader(null, manifest.getMainAttributes()));
	// Named sections follow in the iteration order of the parsed manifest's entry map.
	for (Iterator i = manifest.getEntries().entrySet().iterator(); i.hasNext(); ) {
	    Map.Entry e = (Map.Entry)i.next();
	    entries.addElement(new MessageHeader((String)e.getKey(), (Attributes)e.getValue()));
	}
    }

    public void addEntry(MessageHeader mh) {
	entries.addElement(mh);
    }

    /**
     * The section with this name, or null.
     */
    public MessageHeader getEntry(String name) {
	for (int i = 0; i < entries.size(); i++) {
	    MessageHeader mh = (MessageHeader)entries.elementAt(i);
	    // The first section whose Name matches exactly wins. A null name throws
	    // NullPointerException.
	    if (name.equals(mh.findValue("Name")))
		return mh;
	}
	return null;
    }

    /**
     * The sections, as MessageHeaders.
     */
    public Enumeration entries() {
	return entries.elements();
    }

    /**
     * Writes the sections one after the other, as MessageHeader.print does.
     */
    public void stream(OutputStream os) throws IOException {
	// The writer is flushed but not closed, because closing it would close os, which the caller
	// owns.
	PrintWriter pw = new PrintWriter(os);
	for (int i = 0; i < entries.size(); i++)
	    ((MessageHeader)entries.elementAt(i)).print(pw);
	pw.flush();
    }

    /**
     * Tells whether a jar entry name is the manifest's.
     */
    public static boolean isManifestName(String name) {
	// One leading slash is stripped and backslashes become slashes, and case is ignored. So
	// "/meta-inf\Manifest.mf" matches.
	if (name.startsWith("/"))
	    name = name.substring(1);
	return name.replace('\\', '/').equalsIgnoreCase(MANIFEST_NAME);
    }
}
