/*
 * Checks that Manifest.stream can append several manifests into one stream that reads back as a
 * single manifest. The first call, passing true, writes the main header; the second, passing
 * false, adds only its sections.
 */
package sun.jws.vj.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;

import org.junit.Test;

/** The manifests of several jars go into one file under one header (VJDeployMgr). */
public class ManifestTest {

    @Test
    public void sectionsOfSeveralJarsFollowOneHeader() throws Exception {
        // The Description value continues on a line that starts with a space, and reading joins
        // the parts back into "a long line".
        Manifest a = new Manifest(("Manifest-Version: 1.0\r\n\r\nName: a/A.class\r\n"
                                   + "VJComponent: True\r\nDescription: a long\r\n  line\r\n").getBytes());
        Manifest b = new Manifest("Manifest-Version: 1.0\r\n\r\nName: b/B.class\r\nJava-Bean: True\r\n".getBytes());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        a.stream(out, null, true);
        b.stream(out, null, false);

        // Entries come back in order: the main header, then A's section, then B's section, then
        // nothing more, so B's own header was not written.
        Enumeration e = new Manifest(out.toByteArray()).entries();
        MessageHeader header = (MessageHeader) e.nextElement();
        MessageHeader first = (MessageHeader) e.nextElement();
        MessageHeader second = (MessageHeader) e.nextElement();
        assertEquals("1.0", header.findValue("manifest-version"));
        assertEquals("a/A.class", first.findValue("Name"));
        assertEquals("a long line", first.findValue("Description"));
        assertNull(second.findValue("Manifest-Version"));
        assertEquals("True", second.findValue("Java-Bean"));
        assertEquals(false, e.hasMoreElements());
    }
}
