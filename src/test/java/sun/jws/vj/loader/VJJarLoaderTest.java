/*
 * Builds small jars from two component classes on the test classpath plus an image, with or
 * without a manifest, and reads them through VJJarLoader.getVJJarLoader. Three tests check which
 * entries the loader lists as components or beans for each kind of manifest. The fourth checks
 * that the loader's class loader serves a jar entry through a URL.
 */
package sun.jws.vj.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import testsupport.TestSupport;

/** A jar of components read as the tool reads an imported jar: its manifest marks the components. */
public class VJJarLoaderTest {

    /**
     * Entry paths of the two component classes; bytes copies the real class files from the
     * classpath into the jar.
     */
    static final String COUNTER = "com/sun/jpro/vj/components/counter/VJCounter.class";
    static final String ARITH = "com/sun/jpro/vj/components/arith/VJArith.class";
    /**
     * Image bytes stored in the jar, whose length the URL test compares with what it reads back.
     */
    static final byte[] GIF = java.util.Base64.getDecoder().decode(
        "R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    static byte[] bytes(String resource) throws Exception {
        InputStream in = VJJarLoaderTest.class.getClassLoader().getResourceAsStream(resource);
        // getResourceAsStream returns null for a resource that is not on the classpath, and this
        // line then fails with a NullPointerException.
        return in.readAllBytes();
    }

    /** Writes a jar of the two component classes, an image and, if not null, the manifest. */
    static String jar(String manifest) throws Exception {
        // Every call rewrites comps.jar in the folder tempDir gives for "vjjar".
        File f = new File(TestSupport.tempDir("vjjar"), "comps.jar");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
        // When given, the manifest is the first entry, under META-INF/MANIFEST.MF.
        if (manifest != null) {
            out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            out.write(manifest.getBytes("UTF8"));
        }
        for (String name : new String[] {COUNTER, ARITH}) {
            out.putNextEntry(new ZipEntry(name));
            out.write(bytes(name));
        }
        out.putNextEntry(new ZipEntry("images/comp.gif"));
        out.write(GIF);
        out.close();
        return f.getAbsolutePath();
    }

    /**
     * Maps loader items to their names, for failure messages and comparisons.
     */
    static Vector names(Vector items) {
        Vector v = new Vector();
        for (int i = 0; i < items.size(); i++) {
            v.addElement(((VJJarItem) items.elementAt(i)).getName());
        }
        return v;
    }

    @Test
    public void listsTheJarAndTheComponentsItsManifestMarks() throws Exception {
        // Only COUNTER is marked VJComponent. The component list therefore holds it alone, while
        // the loader's listing still names every entry, image included.
        String name = jar("Manifest-Version: 1.0\r\n\r\nName: " + COUNTER
                          + "\r\nVJComponent: True\r\n\r\n");
        VJJarLoader loader = VJJarLoader.getVJJarLoader(name);
        String listing = loader.toString();
        assertTrue(listing, listing.contains(COUNTER) && listing.contains(ARITH)
                   && listing.contains("images/comp.gif"));
        assertEquals(names(loader.getJarItems(VJJarItem.VJCOMPONENT_ITEMS)).toString(),
                     1, loader.getJarItems(VJJarItem.VJCOMPONENT_ITEMS).size());
        assertEquals(COUNTER, names(loader.getJarItems(VJJarItem.VJCOMPONENT_ITEMS)).elementAt(0));
    }

    @Test
    public void withoutMarksEveryComponentClassCounts() throws Exception {
        // With no manifest, both class files count as components, giving 2.
        VJJarLoader loader = VJJarLoader.getVJJarLoader(jar(null));
        Vector comps = names(loader.getJarItems(VJJarItem.VJCOMPONENT_ITEMS));
        assertEquals(comps.toString(), 2, comps.size());
    }

    /** A jar the tool wrote for a bean says "VJComponent: None" in a section of its own. */
    @Test
    public void noneInAManifestSectionMeansNoComponents() throws Exception {
        // The first section marks COUNTER as a Java-Bean; a separate nameless section says
        // "VJComponent: None". The result is no components and one bean.
        VJJarLoader loader = VJJarLoader.getVJJarLoader(
            jar("Manifest-Version: 1.0\r\n\r\nName: " + COUNTER + "\r\nJava-Bean: True\r\n\r\n"
                + "VJComponent: None\r\n\r\n"));
        assertEquals(0, loader.getJarItems(VJJarItem.VJCOMPONENT_ITEMS).size());
        assertEquals(1, loader.getJarItems(VJJarItem.BEAN_ITEMS).size());
    }

    /** Resources of a loaded jar are reached through simpleresource: URLs. */
    @Test
    public void jarResourcesHaveUrls() throws Exception {
        VJJarLoader loader = VJJarLoader.getVJJarLoader(jar(null));
        // The image is found by its path inside the jar. Its URL uses the simpleresource protocol,
        // reading it returns every byte, and getContent gives an ImageProducer.
        URL u = loader.getVJClassLoader().getResource("images/comp.gif");
        assertNotNull(u);
        assertEquals("simpleresource", u.getProtocol());
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        got.write(u.openStream().readAllBytes());
        assertEquals(GIF.length, got.size());
        assertTrue(u.getContent() instanceof java.awt.image.ImageProducer);
    }
}
