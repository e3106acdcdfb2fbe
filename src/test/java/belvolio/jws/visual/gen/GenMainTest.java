/*
 * Runs GenMain once, before all tests, on the bundled Hello.gui, asking for root, main, group and
 * HTML output into a temp directory, and compiles the result. The exit status, printed output and
 * compile errors are kept in static fields for each test to check. Later tests load the compiled
 * Hello group through a URLClassLoader, start it with MainHelper and work its window. A button
 * press must change the label, and hiding an outer group must hide an inner group's frame. The
 * last test feeds malformed files and expects GenMain's own messages with exit status 1.
 */
package belvolio.jws.visual.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.MainHelper;
import testsupport.TestSupport;

/** GenMain writes a program from Hello.gui; the program runs on the runtime. */
public class GenMainTest {
    /**
     * These fields are shared by all tests and written once in generate, which JUnit runs before
     * any test.
     */
    private static File dir;
    private static StringBuilder out = new StringBuilder();
    private static int status;
    private static String compileErrors;

    /**
     * Resolves a test resource next to this class to a file path, since GenMain and QuickGen take
     * paths. A missing resource gives a NullPointerException here.
     */
    static String gui(String name) {
        return new File(GenMainTest.class.getResource(name).getFile()).getPath();
    }

    @BeforeClass
    public static void generate() throws Exception {
        dir = TestSupport.tempDir("genmain");
        status = TestSupport.runMain(out, "belvolio.jws.visual.gen.GenMain", "-d", dir.getPath(),
                                     "-root", "-main", "-group", "-html", gui("Hello.gui"));
        compileErrors = TestSupport.compile(dir);
    }

    @Test
    public void writesRootOpsMainGroupAndHtmlThatCompile() throws Exception {
        // The captured output is the assertion message, so a failed run shows what GenMain
        // printed.
        assertEquals(out.toString(), 0, status);
        for (String f : new String[] {"HelloRoot.java", "HelloOps.java", "HelloMain.java",
                                      "Hello.java", "Hello.html"})
            assertTrue(f, out.toString().contains(new File(dir, f).getPath()));
        assertEquals("", compileErrors);
        String html = new String(Files.readAllBytes(new File(dir, "Hello.html").toPath()));
        assertTrue(html, html.contains("code=\"HelloMain.class\" width=300 height=200"));
    }

    @Test
    public void generatedProgramOpensItsWindowAndItsOperationFires() throws Exception {
        // This is checked first so a compile failure is reported as such and not as a missing
        // class.
        assertEquals("", compileErrors);
        // The parent is the test's class loader, so the generated classes link against the same
        // runtime classes the test casts to, such as Group.
        URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()},
                                                   getClass().getClassLoader());
        Group group = (Group) loader.loadClass("Hello").getDeclaredConstructor().newInstance();
        new MainHelper().main(group, new String[0]);
        try {
            TestSupport.idle();
            Frame frame = (Frame) DesignerAccess.getWindow(group).getBody();
            assertTrue(frame.isShowing());
            assertEquals("Hello", frame.getTitle());
            Label label = TestSupport.find(frame, Label.class);
            Button button = TestSupport.find(frame, Button.class);
            assertEquals("not pressed", label.getText());
            assertEquals("Press", button.getLabel());
            // The event is dispatched directly on the test thread, and the label is read only
            // after the following idle call.
            button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "Press"));
            TestSupport.idle();
            assertEquals("pressed", label.getText());
        } finally {
            group.destroy();
        }
    }

    @Test
    public void hidingAGroupHidesTheWindowOfAGroupInIt() throws Exception {
        assertEquals("", compileErrors);
        Class<?> hello = new URLClassLoader(new URL[] {dir.toURI().toURL()},
                                            getClass().getClassLoader()).loadClass("Hello");
        Group outer = (Group) hello.getDeclaredConstructor().newInstance();
        Group inner = (Group) hello.getDeclaredConstructor().newInstance();
        new MainHelper().main(outer, new String[0]);
        try {
            // inner becomes a child of outer's root, so outer.hide is expected to reach inner's
            // window as well.
            outer.getGUIRoot().add(inner);
            inner.show();
            TestSupport.idle();
            Frame frame = (Frame) DesignerAccess.getWindow(inner).getBody();
            assertTrue(frame.isShowing());
            outer.hide();
            TestSupport.idle();
            assertFalse(frame.isShowing());
        } finally {
            outer.destroy();
            inner.destroy();
        }
    }

    @Test
    public void malformedFileGivesTheGeneratorsOwnMessage() throws Exception {
        File bad = new File(TestSupport.tempDir("badgui"), "Bad.gui");
        // This file stops inside the frame's block with its braces left open. It must end with
        // status 1 and a plain message, with no exception text in the output.
        Files.write(bad.toPath(), ("GUI DESCRIPTION VERSION 7.0\nroot root1 {\n"
                                   + "  child list {\n    java.awt.FrameShadow frame1 {\n")
                    .getBytes());
        StringBuilder o = new StringBuilder();
        assertEquals(1, TestSupport.runMain(o, "belvolio.jws.visual.gen.GenMain", bad.getPath()));
        assertTrue(o.toString(), o.toString().contains("Unmatched brace"));
        assertFalse(o.toString(), o.toString().contains("Exception"));

        // This time the braces match but the shadow class named does not exist.
        Files.write(bad.toPath(), ("GUI DESCRIPTION VERSION 7.0\nroot root1 {\n  child list {\n"
                                   + "    java.awt.NoSuchShadow x1 {\n    }\n  }\n}\n").getBytes());
        o = new StringBuilder();
        assertEquals(1, TestSupport.runMain(o, "belvolio.jws.visual.gen.GenMain", bad.getPath()));
        assertTrue(o.toString(), o.toString().contains("Unknown component type"));
        assertFalse(o.toString(), o.toString().contains("Exception"));
    }
}
