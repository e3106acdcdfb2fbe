/*
 * Checks how VJCatalogReader parses catalog text, both from the two bundled configuration files
 * and from small inline samples. The tests expect the bundled files to list the four standard
 * categories and components whose classes load. A catalog saved and read again must keep its
 * categories and component count. Other format versions, a JARREL entry read from a stream, a
 * non-boolean DELETED value and empty input must all be refused. Two further tests cover component
 * placement after a nested catalog closes and the save flag that merging sets.
 */
package sun.jws.vj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

/** The catalog files the palette is made from, as VJCatalogReader reads them. */
public class VJCatalogReaderTest {

    /**
     * Parses catalog text held in memory, so a test needs no file; getBytes uses the platform
     * charset, which is enough for these ASCII samples.
     */
    static VJCatalogReader read(String text) {
        return new VJCatalogReader(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    public void systemCatalogAndPaletteListLoadableComponentsByCategory() throws Exception {
        // Each file is opened by path through the String constructor and must pass the same
        // checks.
        for (String file : new String[] {"vj/VJSysCompLib.cfg", "vj/VJSysPalette.cfg"}) {
            VJCatalogReader reader = new VJCatalogReader(file);
            assertFalse(file, reader.isBadCatalog());
            VJCatalog catalog = reader.getCatalog();
            Vector categories = catalog.getCategories();
            for (String c : new String[] {"GUI", "Data Flow", "Computation", "User"}) {
                assertTrue(file + " " + categories, categories.contains(c));
            }
            Vector items = catalog.getAllComponents();
            assertTrue(file, items.size() > 30);
            for (int i = 0; i < items.size(); i++) {
                VJCatalogItem item = (VJCatalogItem) items.elementAt(i);
                // A null class object means the listed class could not be loaded on the test
                // classpath, and the assertion message names that class.
                assertNotNull(item.getFullyQualifiedName(), item.getClassObj());
            }
        }
    }

    /** What main prints: the catalog saved again reads back the same. */
    @Test
    public void savedCatalogReadsBack() throws Exception {
        VJCatalog catalog = new VJCatalogReader("vj/VJSysCompLib.cfg").getCatalog();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PrintStream flushes on each line, so out holds the full text before toString.
        // Vector.equals compares categories element by element in order, but components are
        // compared by count only.
        catalog.save(new PrintStream(out, true));
        VJCatalog again = read(out.toString()).getCatalog();
        assertEquals(catalog.getCategories(), again.getCategories());
        assertEquals(catalog.getAllComponents().size(), again.getAllComponents().size());
    }

    @Test
    public void otherVersionsAndRelativeJarsOutsideAFileAreRefused() {
        // The samples are refused in turn for format version 0.9, for a relative jar with no file
        // to resolve it against, and for a DELETED value of maybe.
        assertTrue(read("VERSION 0.9\nCATALOG c\nEND\n").isBadCatalog());
        assertTrue(read("CATALOG c\n COMPONENT a.B\n  JARREL b.jar\n END\nEND\n").isBadCatalog());
        assertTrue(read("CATALOG c\n CATEGORY x\n  COMPONENT a.B\n   DELETED maybe\n  END\n END\nEND\n")
                   .isBadCatalog());
        // Comment and blank lines are skipped, and an absolute JAR entry is accepted even from a
        // stream.
        assertFalse(read("# comment\n\nCATALOG c\n COMPONENT a.B\n  JAR b.jar\n END\nEND\n").isBadCatalog());
        // Empty input gives a null catalog rather than an empty one.
        assertNull(read("").getCatalog());
    }

    @Test
    public void componentAfterANestedCatalogWithACategoryStaysInTheOuterCatalog() {
        // x.Y follows the END of the inner catalog, so the expected name and size test whether the
        // reader returns to the outer level after the nested category closes.
        VJCatalog catalog = read("CATALOG outer\n CATALOG inner\n  CATEGORY c\n   COMPONENT a.B\n   END\n"
            + "  END\n END\n COMPONENT x.Y\n END\nEND\n").getCatalog();
        assertEquals("outer", catalog.getName());
        assertEquals(2, catalog.getSize());
    }

    @Test
    public void mergingNewItemsOfAPlainSubcatalogMarksTheCatalogForSaving() {
        // An empty palette gains one new item from the nested plain catalog, and the test expects
        // that addition to raise the save flag.
        VJCatalog palette = new VJCatalog("palette");
        palette.mergeCatalog(read("CATALOG c\n CATALOG sub\n  COMPONENT a.B\n  END\n END\nEND\n").getCatalog());
        assertEquals(1, palette.getAllComponents().size());
        assertTrue(palette.getNeedToSaveConfig());
    }
}
