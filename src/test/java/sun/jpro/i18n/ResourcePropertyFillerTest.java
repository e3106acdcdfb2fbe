/*
 * Runs the filler's main over one known bundle and one unknown bundle while capturing System.out.
 * It expects a positive key count for the known bundle and a failure line for the unknown one,
 * which main reports without throwing. Calling fillProperties directly with the unknown name
 * throws MissingResourceException.
 */
package sun.jpro.i18n;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ResourcePropertyFillerTest {

    /** The main job: each named bundle is loaded and its key count printed; an unknown one fails. */
    @Test
    public void mainLoadsNamedBundlesAndFailsOnUnknown() {
        PrintStream saved = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Captured so the printed lines can be matched. Restoring the stream in finally keeps
        // later output normal even if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            ResourcePropertyFiller.main(new String[] {
                "sun.jpro.properties.JWSProperties", "no.such.Bundle" });
        } finally {
            System.setOut(saved);
        }
        String[] lines = buf.toString().split("\n");
        Matcher m = Pattern.compile("loading sun.jpro.properties.JWSProperties...loaded (\\d+) keys in")
            .matcher(lines[0]);
        assertTrue(lines[0], m.find());
        assertTrue(Integer.parseInt(m.group(1)) > 0);
        assertTrue(lines[1], lines[1].startsWith("loading no.such.Bundle...failed in"));
    }

    @Test(expected = MissingResourceException.class)
    public void fillPropertiesThrowsForUnknownBundle() {
        ResourcePropertyFiller.fillProperties("no.such.Bundle", new Properties());
    }
}
