/*
 * Checks I18N lookups. Bundle values override system properties, and messages and formats fall
 * back to their keys or to defaults. It also checks decoding of integers, colours and
 * colon-separated lists from strings stored with putProperty. Each test writes its own test.i18n
 * keys, so the tests do not depend on one another's order.
 */
package sun.jpro.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class I18NTest {

    @Test
    public void bundleValuesStandOverSystemProperties() {
        // Both lookups give the bundle's value, so the bundle entry has replaced the VM's own
        // java.vendor.
        assertEquals("SCO", I18N.getNonLocalizedString("java.vendor"));
        assertEquals("SCO", System.getProperty("java.vendor"));
        // a message key holds itself, a format key its placeholders
        assertEquals("sun.jws.util.Tree.Circular__child__list",
                     I18N.getMsg("sun.jws.util.Tree.Circular__child__list"));
        // Placeholders {0} and {1} are filled with a and b, giving "a b".
        assertEquals("a b", I18N.fmtMsg("sun.jws.explore.ExplorableBase.{0}-co-__{1}.fmt", "a", "b"));
        assertEquals("dflt", I18N.getMessage("no.such.key", "dflt"));
    }

    @Test
    public void decodesNumbers() {
        I18N.putProperty("test.i18n.hex", "0x44");
        I18N.putProperty("test.i18n.hash", "#ff");
        I18N.putProperty("test.i18n.octal", "010");
        I18N.putProperty("test.i18n.decimal", "-42");
        I18N.putProperty("test.i18n.bad", "09");
        // 0x44 decodes to 68 and #ff to 255. A leading zero means octal, so 010 is 8. 09 is not
        // valid octal, so getInt returns the default 7 and getInteger returns null.
        assertEquals(68, I18N.getInt("test.i18n.hex", 0));
        assertEquals(255, I18N.getInt("test.i18n.hash", 0));
        assertEquals(8, I18N.getInt("test.i18n.octal", 0));
        assertEquals(-42, I18N.getInt("test.i18n.decimal", 0));
        assertEquals(7, I18N.getInt("test.i18n.bad", 7));
        assertNull(I18N.getInteger("test.i18n.bad"));
        assertEquals(Integer.valueOf(3), I18N.getInteger("no.such.key", 3));
    }

    @Test
    public void decodesColours() {
        I18N.putProperty("test.i18n.red", "#FF0000");
        I18N.putProperty("test.i18n.blue", "0x0000FF");
        I18N.putProperty("test.i18n.nocolour", "red");
        // Colours take the same hex forms. A colour name does not decode, so the lookup gives null
        // or the supplied default.
        assertEquals(Color.red, I18N.getColor("test.i18n.red"));
        assertEquals(Color.blue, I18N.getColor("test.i18n.blue"));
        assertNull(I18N.getColor("test.i18n.nocolour"));
        assertEquals(Color.green, I18N.getColor("test.i18n.nocolour", Color.green));
    }

    @Test
    public void decodesLists() {
        // A colon separates items, a backslash keeps a colon inside an item, two colons give an
        // empty item, and a trailing colon adds none. So a:b\:c::d: gives a, b:c, an empty item
        // and d.
        I18N.putProperty("test.i18n.list", "a:b\\:c::d:");
        assertEquals(Arrays.asList("a", "b:c", "", "d"), I18N.getPropertyList("test.i18n.list"));

        Vector v = new Vector(Arrays.asList("x:y", "z"));
        // Reading back gives the same items, so writing escapes the colon inside x:y.
        I18N.putPropertyList("test.i18n.roundtrip", v);
        assertEquals(v, I18N.getPropertyList("test.i18n.roundtrip"));
    }
}
