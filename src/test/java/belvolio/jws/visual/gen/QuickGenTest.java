/*
 * Runs QuickGen in process on .gui files and checks the files it writes. With -enableI18n each
 * text attribute becomes a lookup by a key made from the text, and the key and text go to a
 * .gui.properties file in the -propsDir directory. The second test checks that quotes in the text
 * survive into both the Java string and the property line. The last test expects the bundled
 * Old.gui to be refused without -init, writing nothing, and to be converted with it.
 */
package belvolio.jws.visual.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import testsupport.TestSupport;

/** QuickGen writes a program from the text of a .gui file alone. */
public class QuickGenTest {
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void generatesFromTheTextWithItsProperties() throws Exception {
        File dir = TestSupport.tempDir("quickgen");
        Vector files = new QuickGen().generate(new String[] {
            "-d", dir.getPath(), "-silent", "-enableI18n", "-propsDir", dir.getPath(),
            GenMainTest.gui("Hello.gui")});
        // The one .gui gives five files; if the count differs, the list's own text is the message.
        assertEquals(files.toString(), 5, files.size());
        String root = read(new File(dir, "HelloRoot.java"));
        // Spaces in the text become double underscores in the key: "not pressed" gives
        // not__pressed.
        assertTrue(root, root.contains("label1.set(\"text\", "
                                       + "sun.jpro.i18n.I18N.getMsgNullCheck(\"not__pressed\"));"));
        String props = read(new File(dir, "Hello.gui.properties"));
        assertTrue(props, props.contains("not__pressed=not pressed"));
        assertTrue(read(new File(dir, "HelloOps.java")).contains("targetRef button1"));
        assertEquals("", TestSupport.compile(dir));
    }

    @Test
    public void aQuotedTextGivesALookupThatCompilesAndMatchesItsProperty() throws Exception {
        File dir = TestSupport.tempDir("quickgenquote");
        File gui = new File(dir, "Hello.gui");
        // Swaps the label text for say "hi" with escaped quotes. Its key say__"hi" must be escaped
        // again in the Java source but stays bare in the properties file.
        Files.write(gui.toPath(), read(new File(GenMainTest.gui("Hello.gui")))
                    .replace("\"not pressed\"", "\"say \\\"hi\\\"\"").getBytes());
        new QuickGen().generate(new String[] {
            "-d", dir.getPath(), "-silent", "-enableI18n", "-propsDir", dir.getPath(), gui.getPath()});
        assertEquals("", TestSupport.compile(dir));
        String root = read(new File(dir, "HelloRoot.java"));
        assertTrue(root, root.contains("getMsgNullCheck(\"say__\\\"hi\\\"\")"));
        assertTrue(read(new File(dir, "Hello.gui.properties")).contains("say__\"hi\"=say \"hi\""));
    }

    @Test
    public void fileOlderThanVersion3TakesTheInitPath() throws Exception {
        File dir = TestSupport.tempDir("quickgenold");
        // The refusal is printed to System.out, so the stream is swapped to capture it and
        // restored in finally for later tests.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            new QuickGen().generate(new String[] {"-d", dir.getPath(), GenMainTest.gui("Old.gui")});
        } finally {
            System.setOut(old);
        }
        assertTrue(buf.toString(), buf.toString().contains("The -init flag must be specified"));
        // Nothing may be written when the flag is missing.
        assertEquals(0, dir.list().length);

        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.runMain(out, "belvolio.jws.visual.gen.QuickGen",
            "-init", "-d", dir.getPath(), GenMainTest.gui("Old.gui")));
        // The operation kept on the root of the old file has moved to its button.
        String ops = read(new File(dir, "OldOps.java"));
        assertTrue(ops, ops.contains("targetRef button1"));
        assertEquals("", TestSupport.compile(dir));
    }
}
