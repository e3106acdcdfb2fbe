/*
 * Builds a small tree by hand and checks that AMConverter turns it to text and back with nothing
 * lost. The tree is a root naming its generated class, holding a frame, a grid-bag panel and a
 * button with an operation aimed at the frame. It includes values that need quoting, such as
 * braces, quotes and a comma. Several broken texts must each raise a ParseException that carries a
 * message.
 */
package belvolio.jws.visual.rt.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Point;

import org.junit.Test;

import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;

/** The tree of managers to the text of a .gui file and back. */
public class AMConverterTest {
    private static Root tree() {
        Root root = new Root();
        root.set("generateClass", "Demo");
        FrameShadow frame = new FrameShadow();
        frame.set("name", "frame1");
        // The braces and quotes in this title and the comma in the button text exercise the
        // writer's quoting.
        frame.set("title", "A {braced} \"title\"");
        frame.set("location", new Point(5, 6));
        root.add(frame);
        GBPanelShadow panel = new GBPanelShadow();
        panel.set("name", "gbpanel1");
        panel.set("rowWeights", new double[] {1, 0.5});
        frame.add(panel);
        ButtonShadow button = new ButtonShadow();
        button.set("name", "button1");
        button.set("text", "Press, me");
        button.set("background", Color.red);
        button.set("GBConstraints", new GBConstraints("x=1;y=2;fill=both"));
        Op op = new Op();
        // The target is held as a reference by name; after reading, it must still name frame1.
        op.action.target = new AMRef("frame1");
        op.action.name = "title";
        op.action.value = "done";
        button.set("operations", new Op[] {op});
        panel.add(button);
        return root;
    }

    @Test
    public void treeToTextAndBackGivesTheSameTree() {
        AMConverter conv = new AMConverter();
        String text = conv.convertToString(tree());
        // 7.0 is the version the text is read as, the same number the .gui files here declare in
        // their header.
        Root back = (Root) conv.convertFromString(7.0, text);
        // Writing the read tree again must give the same text, which compares every attribute at
        // once; the checks after it look at single values.
        assertEquals(text, conv.convertToString(back));
        assertEquals("Demo", back.get("generateClass"));
        ButtonShadow button = (ButtonShadow) back.resolve("button1");
        // assertSame requires the parent link to be the very panel object found by name, not an
        // equal copy.
        assertSame(back.resolve("gbpanel1"), button.getParent());
        assertEquals("Press, me", button.get("text"));
        assertEquals(Color.red, button.get("background"));
        assertEquals("x=1;y=2;fill=both", button.get("GBConstraints").toString());
        Op op = ((Op[]) button.get("operations"))[0];
        assertEquals("frame1", op.action.target.getName());
        assertEquals("done", op.action.value);
        assertEquals("A {braced} \"title\"", back.resolve("frame1").get("title"));
        // An attribute that was never set comes back as null.
        assertNull(back.resolve("frame1").get("icon"));
    }

    @Test
    public void badTreeTextIsAParseException() {
        // In order: an unclosed block, a value of the wrong type, an unknown attribute, an unknown
        // shadow class and an attribute with no value.
        String[] bad = {
            "root root1 {\n  child list {\n    java.awt.FrameShadow frame1 {\n",
            "root root1 {\n  java.lang.Integer generateClass x\n}\n",
            "root root1 {\n  java.lang.String nosuchAttribute x\n}\n",
            "root root1 {\n  child list {\n    NoSuchShadow x {\n    }\n  }\n}\n",
            "root root1 {\n  java.lang.String generateClass\n}\n"};
        for (String s : bad) {
            try {
                new AMConverter().convertFromString(7.0, s);
                fail(s);
            } catch (ParseException ex) {
                assertTrue(ex.getMessage(), ex.getMessage().length() > 0);
            }
        }
    }
}
