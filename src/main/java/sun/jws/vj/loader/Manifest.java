package sun.jws.vj.loader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A jar manifest as a list of sections (MessageHeaders): the main section with
 * Manifest-Version, then one section for each entry. A section need not have a
 * Name line: the tool itself writes a "VJComponent: None" section without one,
 * which java.util.jar.Manifest would refuse, so the sections are read here.
 */
public class Manifest {
    public static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";

    private Vector entries = new Vector();

    /**
     * An empty manifest.
     */
    public Manifest() {
    }

    /**
     * A new manifest: the main section, then a Name section for each file.
     */
    public Manifest(String[] files) {
	MessageHeader mh = new MessageHeader();
	mh.add("Manifest-Version", "1.0");
	addEntry(mh);
	if (files != null) {
	    for (int i = 0; i < files.length; i++) {
		mh = new MessageHeader();
		// Backslash separators become '/', e.g. "a\b.class" becomes "a/b.class".
		mh.add("Name", files[i].replace('\\', '/'));
		addEntry(mh);
	    }
	}
    }

    /**
     * Reads the sections of the given manifest file contents. Continuation lines
     * (starting with a space) join the line before them.
     */
    public Manifest(byte[] bytes) throws IOException {
	BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF8"));
	MessageHeader mh = null;
	String key = null, value = null;
	String line;
	while (true) {
	    line = in.readLine();
	    // A continuation drops only its first space; the rest, trailing spaces included, is
	    // appended.
	    if (line != null && line.startsWith(" ") && key != null) {
		value += line.substring(1);
		continue;
	    }
	    // A pending line is stored only once the next line is known not to continue it. That is
	    // why this runs before the end check: otherwise the last line would be lost.
	    if (key != null) {
		mh.add(key, value);
		key = null;
	    }
	    if (line == null)
		break;
	    if (line.length() == 0) {
		// A blank line ends a section, and the next key starts a new one, so repeated blank lines
		// make no empty sections.
		mh = null;
		continue;
	    }
	    int colon = line.indexOf(':');
	    if (colon < 0)
		throw new IOException("invalid manifest line: " + line);
	    if (mh == null) {
		mh = new MessageHeader();
		addEntry(mh);
	    }
	    key = line.substring(0, colon).trim();
	    value = line.substring(colon + 1).trim();
	}
    }

    public void addEntry(MessageHeader entry) {
	entries.addElement(entry);
    }

    /**
     * The sections, as MessageHeaders.
     */
    public Enumeration entries() {
	return entries.elements();
    }

    /**
     * Writes the manifest. The main section (the one with Manifest-Version) is
     * left out unless writeHeader is true, so that the sections of several jars
     * can follow one header in one file. The files argument is not used.
     */
    public void stream(OutputStream os, Vector files, boolean writeHeader) throws IOException {
	// Flushed but not closed, so os stays open for more output.
	PrintStream ps = new PrintStream(os, false, "UTF8");
	for (int i = 0; i < entries.size(); i++) {
	    MessageHeader mh = (MessageHeader)entries.elementAt(i);
	    if (writeHeader || mh.findValue("Manifest-Version") == null)
		mh.print(ps);
	}
	ps.flush();
    }

    /**
     * Tells whether a jar entry name is the manifest's.
     */
    public static boolean isManifestName(String name) {
	// Only one leading '/' is dropped: "/META-INF\MANIFEST.MF" matches, but
	// "//META-INF/MANIFEST.MF" does not.
	if (name.startsWith("/"))
	    name = name.substring(1);
	return name.replace('\\', '/').equalsIgnoreCase(MANIFEST_NAME);
    }
}
