/*
 * Checks the type converters that Converter.getConverter finds by a class name in the JVM's binary
 * form, such as "[I" for int[] and "[Ljava.lang.String;" for String[]. Values go to text and back,
 * and to Java source text. Unknown types and badly formed text are checked too. The enum classes
 * are checked as maps between names and the GridBagConstraints, Label and Util constants.
 */
package belvolio.jws.visual.rt.type;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;

import org.junit.Test;

import belvolio.jws.visual.rt.base.Util;

/** The converters' text forms, their code forms and the enums. */
public class ConverterTest {
    /**
     * The same converter handles both directions, so a passing check shows convertFromString
     * undoes convertToString for that value. The check rests on the value's equals, which is why
     * the arrays below use assertArrayEquals.
     */
    private static Object roundTrip(String type, Object value) {
        Converter c = Converter.getConverter(type);
        return c.convertFromString(c.convertToString(value));
    }

    @Test
    public void valuesGoToTextAndBack() {
        assertEquals(new Color(1, 2, 3), roundTrip("java.awt.Color", new Color(1, 2, 3)));
        // A colour that has a name is written as that name, not as its components.
        assertEquals("blue", Converter.getConverter("java.awt.Color").convertToString(Color.blue));
        assertEquals(new Font("Dialog", Font.BOLD, 14),
                     roundTrip("java.awt.Font", new Font("Dialog", Font.BOLD, 14)));
        assertEquals(new Insets(1, 2, 3, 4), roundTrip("java.awt.Insets", new Insets(1, 2, 3, 4)));
        assertEquals(new Dimension(7, 8), roundTrip("java.awt.Dimension", new Dimension(7, 8)));
        assertEquals(Boolean.TRUE, roundTrip("java.lang.Boolean", Boolean.TRUE));
        // The elements hold a comma, a backslash and an empty string, so the text form must escape
        // its separators and still give back three elements, the last of them empty.
        assertArrayEquals(new String[] {"a,b", "c\\d", ""},
                          (String[]) roundTrip("[Ljava.lang.String;", new String[] {"a,b", "c\\d", ""}));
        assertArrayEquals(new int[] {3, 4}, (int[]) roundTrip("[I", new int[] {3, 4}));
        // Empty text parses to an array with no elements, not to one empty string.
        assertEquals(0, ((String[]) Converter.getConverter("[Ljava.lang.String;")
                         .convertFromString("")).length);
        assertEquals(new AnchorEnum("west"), roundTrip("belvolio.jws.visual.rt.type.AnchorEnum",
                                                       new AnchorEnum("west")));
    }

    @Test
    public void opsKeepTheirFilterAndAction() {
        Op op = new Op();
        op.filter.filterType = OpFilter.MESSAGE;
        op.filter.name = "selectedChoice";
        op.filter.targetRef = new AMRef("dialog1");
        op.action.actionType = OpAction.CODE;
        op.action.code = "group.exit();\n";
        Op back = (Op) roundTrip("belvolio.jws.visual.rt.type.Op", op);
        assertEquals(OpFilter.MESSAGE, back.filter.filterType);
        assertEquals("selectedChoice", back.filter.name);
        // key is never set here, so -1 is what an unset key reads as after the round trip.
        assertEquals(-1, back.filter.key);
        assertEquals("dialog1", back.filter.targetRef.getName());
        assertEquals("group.exit();\n", back.action.code);
        // hasCode is true once the action holds code text.
        assertTrue(back.hasCode());
    }

    @Test
    public void codeFormsAndUnknownTypes() {
        assertEquals("new java.awt.Color(1, 2, 3)",
                     Converter.getConverter("java.awt.Color").convertToCode(new Color(1, 2, 3)));
        // The code form is a Java literal, so the inner quotes become \" and the newline becomes
        // \n.
        assertEquals("\"say \\\"hi\\\"\\n\"",
                     Converter.getConverter("java.lang.String").convertToCode("say \"hi\"\n"));
        assertEquals("new int[] {1, 2}", Converter.getConverter("[I").convertToCode(new int[] {1, 2}));
        // Float elements get the f suffix, so the generated source keeps them as float.
        assertEquals("new float[] {1.5f}", Converter.getConverter("[F").convertToCode(new float[] {1.5f}));
        assertEquals("new belvolio.jws.visual.rt.type.AnchorEnum(\"west\")",
                     Converter.getConverter("belvolio.jws.visual.rt.type.AnchorEnum")
                     .convertToCode(new AnchorEnum("west")));
        // A type with no registered converter still gets an UnknownTypeConverter from getConverter
        // rather than null.
        assertFalse(Converter.hasConverter("java.lang.Thread"));
        assertTrue(Converter.getConverter("java.lang.Thread") instanceof UnknownTypeConverter);
        try {
            // "x1" is not an integer, so parsing must throw ParseException.
            Converter.getConverter("java.lang.Integer").convertFromString("x1");
            fail();
        } catch (ParseException ex) {
        }
    }

    @Test
    public void enumsMapNamesToValues() {
        assertEquals(java.awt.GridBagConstraints.WEST, new AnchorEnum("west").intValue());
        assertEquals("northeast", new AnchorEnum(java.awt.GridBagConstraints.NORTHEAST).toString());
        assertEquals(Label.RIGHT, new AlignmentEnum("right").intValue());
        assertEquals(Util.GROOVE, new ReliefEnum("groove").intValue());
        // descriptions lists the names in value order.
        assertArrayEquals(new String[] {"horizontal", "vertical"},
                          new OrientationEnum().descriptions());
        // A new AnchorEnum with no argument starts at "center"; set then changes it by name.
        BaseEnum e = new AnchorEnum();
        assertEquals("center", e.toString());
        e.set("south");
        assertEquals(java.awt.GridBagConstraints.SOUTH, e.intValue());
        try {
            // A name outside the enum's table is refused in the constructor.
            new AnchorEnum("middle");
            fail();
        } catch (ParseException ex) {
        }
    }
}
