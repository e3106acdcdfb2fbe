/*
 * Writes jars by hand and reads them through VJJarLoader. The first test compiles two classes and
 * packs them with a manifest that marks only Dial as a bean, plus one text resource. It expects
 * one bean entry, four entries in all, classes defined by the loader's own class loader, and the
 * resource served through a simpleresource URL. The second test writes a zip with an entry name
 * that cannot be decoded and expects an IOException instead of a loader.
 */
package belvolio.jws.visual.designer.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import testsupport.TestSupport;

/** A jar of beans read by VJJarLoader: its classes defined, its bean entries and resources. */
public class VJJarLoaderTest {

    /**
     * Writes one complete entry; the caller's try-with-resources closes the whole jar.
     */
    static void put(JarOutputStream out, String name, byte[] data) throws Exception {
        out.putNextEntry(new JarEntry(name));
        out.write(data);
        out.closeEntry();
    }

    @Test
    public void definesTheJarsClassesMarksItsBeansAndServesItsResources() throws Exception {
        File dir = TestSupport.tempDir("jarbeans");
        File pkg = new File(dir, "beans");
        pkg.mkdir();
        Files.write(new File(dir, "Dial.java").toPath(),
            "package beans; public class Dial extends java.awt.Canvas { public int getValue() { return 3; } }".getBytes());
        Files.write(new File(dir, "Helper.java").toPath(),
            "package beans; public class Helper { }".getBytes());
        assertEquals("", TestSupport.compile(dir));
        File jar = new File(dir, "beans.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // Manifest sections are separated by blank lines with CRLF endings. Only Dial's
            // section carries Java-Bean: True; Helper has a section without it, and one bean is
            // expected below.
            put(out, "META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\r\n\r\n"
                + "Name: beans/Dial.class\r\nJava-Bean: True\r\n\r\n"
                + "Name: beans/Helper.class\r\n\r\n").getBytes());
            put(out, "beans/Dial.class", Files.readAllBytes(new File(pkg, "Dial.class").toPath()));
            put(out, "beans/Helper.class", Files.readAllBytes(new File(pkg, "Helper.class").toPath()));
            put(out, "beans/dial.txt", "dial text".getBytes());
        }

        VJJarLoader loader = VJJarLoader.getVJJarLoader(jar.getPath());
        assertTrue(loader.isDefined());
        Vector beans = loader.getJarItems(VJJarItem.BEAN_ITEMS);
        assertEquals(1, beans.size());
        VJJarItem dial = (VJJarItem) beans.elementAt(0);
        assertEquals("beans.Dial", dial.getClassName());
        // The class must have been defined by the loader's own class loader.
        assertEquals(loader.getVJClassLoader(), dial.getClassObj().getClassLoader());
        assertEquals(3, dial.getClassObj().getMethod("getValue")
                     .invoke(dial.getClassObj().getDeclaredConstructor().newInstance()));
        // The jar holds exactly four entries as written (manifest, two classes, text file), so
        // each one is expected to appear as an item.
        assertEquals(4, loader.getJarItems(VJJarItem.ALL_ITEMS).size());

        URL url = loader.getVJClassLoader().getResource("beans/dial.txt");
        assertEquals("simpleresource", url.getProtocol());
        try (InputStream in = url.openStream()) {
            assertEquals("dial text", new String(in.readAllBytes()));
        }
        // A name with no entry in the jar must give no URL.
        assertFalse(loader.getVJClassLoader().getResource("beans/none.txt") != null);
    }

    @Test
    public void anEntryThatCannotBeReadFailsTheLoad() throws Exception {
        File jar = new File(TestSupport.tempDir("badjar"), "bad.jar");
        // A name written in Latin-1 is no valid UTF-8, so reading the entry fails.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar),
                                                       StandardCharsets.ISO_8859_1)) {
            // The first entry has a plain ASCII name, so only the second is unreadable, and the
            // load must still fail as a whole. Neither entry has any data.
            out.putNextEntry(new ZipEntry("beans/a.txt"));
            out.putNextEntry(new ZipEntry("beans/\u00e9.txt"));
        }
        // Any IOException passes; a returned loader fails the test.
        try {
            VJJarLoader.getVJJarLoader(jar.getPath());
            fail("loaded part of a jar");
        } catch (IOException e) {
        }
    }
}
