/*
 * Drives the wiring tool end to end through synthetic AWT events on the event thread: startTool
 * launches it once and keeps the global controller, which every test shares. place and wire select
 * palette entries, drag marquees and draw arcs in the design window held in the static log, so log
 * must be set first, as wiredDesign does after each new project. Actions that can open a modal
 * dialog are queued with invokeLater, because invokeAndWait would block until the dialog closed,
 * and closeMessageDialogs then hides them. generate runs a deploy into a temporary folder, and the
 * generated program is checked by loading and running it in the test JVM.
 */
package sun.jws.vj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.jpro.vj.components.label.VJLabel;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.loader.VJJarLoader;
import sun.jws.vj.test.VJTestApi;
import sun.jws.vj.workspace.VJProject;
import testsupport.TestSupport;

/**
 * The wiring tool as its start command opens it (sun.jws.vj.main.Main): components are taken
 * from the palette and placed in the design window, their ports wired by dragging, and the
 * design runs live; then it is saved and opened again.
 */
public class VJDesignJobTest {

    /**
     * Package prefix of the palette components; the tests append e.g. "label.VJLabel" to match the
     * palette's fully qualified names.
     */
    static final String PKG = "com.sun.jpro.vj.components.";
    /**
     * Set once by startTool and shared by all tests, so state such as the open project carries
     * from one test to the next.
     */
    static VJController controller;
    /**
     * Logical design view that place, wire and hot draw on; reassigned by wiredDesign whenever a
     * new project is created.
     */
    static VJLogView log;

    @BeforeClass
    public static void startTool() throws Exception {
        // Turning off the customizer and start screen keeps startup from opening windows that
        // would wait for input.
        I18N.putProperty("vj.customizer.show", "false");
        I18N.putProperty("vj.startupscreen.show", "false");
        System.setProperty("runproduct", "jsvj");
        System.setProperty("user.home", TestSupport.tempDir("home").getPath());  // the tool's start reads it
        // The tool builds its windows on the event thread, so main runs there and idle waits for
        // the queue to settle before the controller is read.
        EventQueue.invokeAndWait(() -> sun.jws.vj.main.Main.main(new String[0]));
        TestSupport.idle();
        controller = VJController.getGlobalController();
    }

    /** Selects the palette entry of the class, then drags a marquee in the design window. */
    static VJComponent place(String cls, int x, int y) throws Exception {
        // No break: if several entries share the class name the last one found wins; assertNotNull
        // fails with the class name as its message.
        VJPaletteComponent entry = null;
        for (VJPaletteComponent c : all(controller.getMainWindow(), VJPaletteComponent.class)) {
            if (c.item.getFullyQualifiedName().equals(cls)) {
                entry = c;
            }
        }
        assertNotNull(cls, entry);
        mouse(entry, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(entry, MouseEvent.MOUSE_RELEASED, 5, 5);
        // The count before placing lets the assertion below demand exactly one new component.
        int before = controller.container.getNumberOfComponents();
        Component panel = log.getViewPanel();
        // A press and a 10-pixel drag from (x, y) draw the marquee that sets the new component's
        // place.
        mouse(panel, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, x + 10, y + 10);
        // placing the first full bean brings up a modal message
        EventQueue.invokeLater(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED,
            System.currentTimeMillis(), 0, x + 10, y + 10, 1, false, MouseEvent.BUTTON1)));
        // The release was queued, so idle lets it run; any modal message it opened is then hidden
        // so later events are not blocked.
        TestSupport.idle();
        closeMessageDialogs();
        assertEquals(cls, before + 1, controller.container.getNumberOfComponents());
        // The last component the enumeration yields is taken as the one just placed.
        VJComponent last = null;
        for (Enumeration e = controller.container.getComponents(); e.hasMoreElements();) {
            last = (VJComponent) e.nextElement();
        }
        return last;
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        // Only drags carry BUTTON1_DOWN_MASK, so the view sees the button held while moving;
        // presses and releases carry no modifiers.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(
            c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
            x, y, 1, false, MouseEvent.BUTTON1)));
    }

    static Point hot(VJComponent comp, int port) {
        // Port hot points come from the view's UI info: the component's node info, then the info
        // of the port at that index, giving the point wire presses on.
        VJLogNodeUIInfo info = (VJLogNodeUIInfo) log.nodeInfoList.get(comp);
        return ((VJLogPortUIInfo) info.getPortInfoList().get(comp.getPortAt(port))).getHotPt();
    }

    /** Drags from one port to another in the design window; returns the number of arcs after. */
    static int wire(VJComponent from, int out, VJComponent to, int in) throws Exception {
        // Press on the output's hot point, drag through the midpoint to the input's, then release;
        // e.g. (10,10) to (30,50) drags via (20,30).
        Point a = hot(from, out), b = hot(to, in);
        Component panel = log.getViewPanel();
        mouse(panel, MouseEvent.MOUSE_PRESSED, a.x, a.y);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, (a.x + b.x) / 2, (a.y + b.y) / 2);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, b.x, b.y);
        // The release is queued because a refused or completed connection may show a modal
        // message; the 500 ms sleep gives it time to appear before it is closed.
        EventQueue.invokeLater(() -> panel.dispatchEvent(new MouseEvent(
            panel, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, b.x, b.y, 1, false,
            MouseEvent.BUTTON1)));
        Thread.sleep(500);
        closeMessageDialogs();
        TestSupport.idle();
        // Callers compare this total with their expectation, so a refused wire leaves the count
        // unchanged, as the two-outputs case in the first test checks.
        return count(controller.container.getArcs());
    }

    /** Closes the modal message dialogs the tool shows; returns how many there were. */
    static int closeMessageDialogs() throws Exception {
        int n = 0;
        for (Window w : Window.getWindows()) {
            // Only showing modal dialogs count; modeless windows such as the customizers are left
            // alone.
            if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
                // Each hide is queued and idle below waits for it; n counts the dialogs found, not
                // the ones already gone.
                EventQueue.invokeLater(() -> w.setVisible(false));
                n++;
            }
        }
        TestSupport.idle();
        return n;
    }

    /**
     * Consumes the enumeration, so a caller needing the elements again asks for a fresh one, as
     * the arc loop after the reopen does.
     */
    static int count(Enumeration e) {
        int n = 0;
        for (; e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }

    /**
     * Depth-first: each match is added before the matches inside it, at every depth; the root
     * itself is not tested.
     */
    static <T extends Component> Vector<T> all(Container root, Class<T> type) {
        Vector<T> v = new Vector<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                v.add(type.cast(c));
            }
            if (c instanceof Container) {
                v.addAll(all((Container) c, type));
            }
        }
        return v;
    }

    static int portOf(VJComponent c, boolean in) {
        for (int i = 0; i < c.getNumberOfPorts(); i++) {
            VJPort p = c.getPortAt(i);
            // Ports that are both input and output are skipped; the first port of the requested
            // direction only is returned, else an AssertionError.
            if (in ? p.isInPort() && !p.isOutPort() : p.isOutPort() && !p.isInPort()) {
                return i;
            }
        }
        throw new AssertionError("no such port on " + c);
    }

    static <T extends Component> T ui(VJComponent c, Class<T> type) {
        Component ui = c.getUIComponent();
        // The component's own UI is returned if it has the type, else the first match inside it,
        // which requires that UI to be a Container.
        return type.isInstance(ui) ? type.cast(ui) : TestSupport.find((Container) ui, type);
    }

    /**
     * Set by wiredDesign and read by the tests that call it.
     */
    static VJComponent field, button, counter, label;

    /** A new design: a text field and a counter wired to a label, a button to the counter. */
    static void wiredDesign() throws Exception {
        // A new project is created on the event thread and its start messages closed before log is
        // read, so the placements below draw on this project's view.
        EventQueue.invokeAndWait(() -> controller.createNewProject());
        closeMessageDialogs();
        log = controller.getLogicalView();
        field = place(PKG + "textfield.VJTextfield", 20, 20);
        button = place(PKG + "button.VJButton", 20, 120);
        counter = place(PKG + "counter.VJCounter", 180, 120);
        label = place(PKG + "label.VJLabel", 180, 20);
        // the label's port page: its text input port
        EventQueue.invokeAndWait(() -> ((VJLabel) label).setDeployPorts(new int[] {3}));
        TestSupport.idle();
        // Each wire adds one arc, so the running total is 1, 2, 3: field to label, button port 0
        // to counter port 1, counter port 2 to label.
        assertEquals(1, wire(field, portOf(field, false), label, portOf(label, true)));
        assertEquals(2, wire(button, 0, counter, 1));
        assertEquals(3, wire(counter, 2, label, portOf(label, true)));
    }

    @Test
    public void wiredDesignRunsLiveAndSurvivesSaveAndOpen() throws Exception {
        wiredDesign();
        // two outputs do not connect
        assertEquals(3, wire(field, portOf(field, false), button, 0));

        // The field's action event carries its text over the arc, so the label must show "hello".
        TextField tf = ui(field, TextField.class);
        Label lb = ui(label, Label.class);
        EventQueue.invokeAndWait(() -> {
            tf.setText("hello");
            tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, "hello"));
        });
        TestSupport.idle();
        assertEquals("hello", lb.getText());
        // Two presses: the first must replace "hello" with the counter's value and the second must
        // change it again, showing the counter advances.
        Button b = ui(button, Button.class);
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
        TestSupport.idle();
        String afterOne = lb.getText();
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
        TestSupport.idle();
        assertTrue(afterOne + " " + lb.getText(), !afterOne.equals("hello") && !afterOne.equals(lb.getText()));

        // The saved file is named after the project name plus the workspace suffix, inside the
        // project folder.
        File dir = TestSupport.tempDir("vjdesign");
        controller.getProject().setProjectName("Wired");
        controller.getProject().setProjectDir(dir.getPath());
        EventQueue.invokeAndWait(() -> controller.saveDesign());
        File saved = new File(dir, "Wired" + VJProject.WSFILE_SUFFIX);
        assertTrue(saved.exists());

        // A new project must start with no components, so the four found after opening come from
        // the file.
        EventQueue.invokeAndWait(() -> controller.createNewProject());
        closeMessageDialogs();
        assertEquals(0, controller.container.getNumberOfComponents());
        // A failed assertion inside invokeAndWait surfaces as an InvocationTargetException, which
        // still fails the test.
        EventQueue.invokeAndWait(() -> assertTrue(controller.openDesign(saved.getPath())));
        TestSupport.idle();
        assertEquals(4, controller.container.getNumberOfComponents());
        Vector names = new Vector();
        for (Enumeration e = controller.container.getComponents(); e.hasMoreElements();) {
            names.add(e.nextElement().getClass().getName());
        }
        assertTrue(names.toString(), names.contains(PKG + "counter.VJCounter")
                   && names.contains(PKG + "label.VJLabel"));
        // All three arcs must come back, and each needs UI info in the new view, meaning it was
        // laid out again.
        assertEquals(3, count(controller.container.getArcs()));
        for (Enumeration e = controller.container.getArcs(); e.hasMoreElements();) {
            VJArc arc = (VJArc) e.nextElement();
            assertNotNull(controller.getLogicalView().getArcInfoList().get(arc));
        }
    }

    /** Generates the design as the given kind of program, as the controller runs a deploy. */
    static File generate(int type) throws Exception {
        // Each call gets a fresh temporary folder, so the deploy kinds do not overwrite each
        // other.
        return generate(type, TestSupport.tempDir("vjgen"));
    }

    static File generate(int type, File dir) throws Exception {
        // The deploy step reads these properties: the tool's bin folder, defaulted under jws.home,
        // and the class path given as the build classes.
        if (System.getProperty("jws.bin") == null) {
            System.setProperty("jws.bin", System.getProperty("jws.home") + File.separator + "bin");
        }
        System.setProperty("jws.build.classes", System.getProperty("java.class.path"));
        VJProject proj = controller.getProject();
        proj.setProjectName("Gen" + type);
        proj.setDeployType(type);
        proj.setDeployDir(type, dir.getPath());
        // deployProlog and deployEpilog bracket the generation as a deploy does; the finally runs
        // the epilog even if generation fails, and checked exceptions are wrapped because the
        // lambda cannot throw them.
        EventQueue.invokeAndWait(() -> {
            controller.deployProlog();
            try {
                VJTestApi.generate(proj);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                controller.deployEpilog();
            }
        });
        return dir;
    }

    /**
     * Recursive listing of paths relative to dir with "/" between levels, folders included, e.g.
     * "classes" then "classes/A.class".
     */
    static Vector<String> files(File dir, String prefix) {
        Vector<String> v = new Vector<>();
        for (File f : dir.listFiles()) {
            String name = prefix + f.getName();
            v.add(name);
            if (f.isDirectory()) {
                v.addAll(files(f, name + "/"));
            }
        }
        return v;
    }

    /** The new frame that running the class with its main shows. */
    static Frame runMain(ClassLoader loader, String cls) throws Exception {
        // Frames that exist before main runs are remembered, so the first newly shown frame is
        // taken as the program's window.
        Vector<Frame> before = new Vector<>(java.util.Arrays.asList(Frame.getFrames()));
        EventQueue.invokeAndWait(() -> {
            try {
                // The cast to Object passes the empty array as main's single argument instead of
                // spreading it as varargs.
                loader.loadClass(cls).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        TestSupport.idle();
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f) && f.isShowing()) {
                return f;
            }
        }
        throw new AssertionError("no window");
    }

    /** Types into the text field and presses the button of a running copy of the design. */
    static void runsLikeTheDesign(Container window) throws Exception {
        // The first text field and button found are used; the label is the last one in depth-first
        // order.
        TextField tf = TestSupport.find(window, TextField.class);
        Button b = TestSupport.find(window, Button.class);
        Label lb = null;
        for (Label l : all(window, Label.class)) {
            lb = l;
        }
        Label label = lb;
        EventQueue.invokeAndWait(() -> {
            tf.setText("typed");
            tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, "typed"));
        });
        TestSupport.idle();
        assertEquals("typed", label.getText());
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
        TestSupport.idle();
        // Pressing the button must replace "typed", showing the counter still drives the label.
        assertTrue(label.getText(), !label.getText().equals("typed"));
    }

    /** Runs the generated application in dir, in the class path and with the settings its script names. */
    static Frame startApplication(File dir) throws Exception {
        File script = new File(dir, controller.getProject().getDeployApplicationScriptName() + ".sh");
        String sh = new String(java.nio.file.Files.readAllBytes(script.toPath()));
        // Group 1 is the first class path entry up to its first ':', group 2 the value of the
        // deploy.ser setting and group 3 the main class before "$@"; e.g. -classpath "app:lib" ...
        // -Dsun.js.vj.deploy.ser=d.ser Main "$@" gives app, d.ser and Main.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
            "-classpath \"([^:\"]*)[^\"]*\" .*-Dsun.js.vj.deploy.ser=(\\S+) (\\S+) \"\\$@\"").matcher(sh);
        assertTrue(sh, m.find());
        System.setProperty("sun.js.vj.deploy.ser", m.group(2));
        // The loader's parent is the platform loader, so application classes come from the
        // generated folder rather than the test class path.
        ClassLoader app = new java.net.URLClassLoader(new java.net.URL[] {
            new File(dir, m.group(1)).toURI().toURL()}, ClassLoader.getPlatformClassLoader());
        return runMain(app, m.group(3));
    }

    @Test
    public void generatedApplicationRunsWithWhatItsScriptNames() throws Exception {
        wiredDesign();
        Frame f = startApplication(generate(VJProject.VJ_APPLICATION));
        try {
            runsLikeTheDesign(f);
        } finally {
            // Disposing in finally keeps the generated window from lingering into other tests when
            // an assertion fails.
            f.dispose();
        }
    }

    @Test
    public void applicationGeneratedIntoAFolderWithASpaceIsCompiled() throws Exception {
        wiredDesign();
        // The space in the folder name is the case under test; at least one generated class whose
        // name starts with VJA must appear below the top level.
        File dir = generate(VJProject.VJ_APPLICATION, TestSupport.tempDir("vj gen"));
        Vector<String> files = files(dir, "");
        assertTrue(files.toString(), files.stream().anyMatch(n -> n.matches(".*/VJA\\w+\\.class")));
    }

    @Test
    public void draggingAnArcSegmentLeavesNoLineWhereItWas() throws Exception {
        VJBeanJobTest.newDesign();
        VJComponent from = place(PKG + "button.VJButton", 20, 20);
        VJComponent to = place(PKG + "counter.VJCounter", 180, 140);
        assertEquals(1, wire(from, 0, to, 1));
        VJArcUIInfo arc = (VJArcUIInfo) log.getArcInfoList().elements().nextElement();
        // The first two knobs bound the arc's first segment; e.g. (100,40) and (100,140) give mid
        // (100,90), and a 20-pixel drag should leave knob 0 at x 120.
        Point a = (Point) arc.getKnobs().elementAt(0), b = (Point) arc.getKnobs().elementAt(1);
        Point mid = new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
        Component panel = log.getViewPanel();
        // Robot reads screen pixels, so panel points are shifted by the panel's screen location.
        Point o = panel.getLocationOnScreen();
        java.awt.Robot robot = new java.awt.Robot();
        java.awt.Color before = robot.getPixelColor(o.x + mid.x, o.y + mid.y);
        mouse(panel, MouseEvent.MOUSE_PRESSED, mid.x, mid.y);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, mid.x + 20, mid.y);
        // The pixel is read while the drag is still in progress, before the release is sent.
        java.awt.Color during = robot.getPixelColor(o.x + mid.x, o.y + mid.y);
        mouse(panel, MouseEvent.MOUSE_RELEASED, mid.x + 20, mid.y);
        TestSupport.idle();
        assertEquals(before, during);
        assertEquals(mid.x + 20, ((Point) arc.getKnobs().elementAt(0)).x);
    }

    @Test
    public void colourPickerOfTheDesignWindowCustomizerSetsTheBackground() throws Exception {
        EventQueue.invokeAndWait(() -> controller.getMainWindow().customizeDesignWindow());
        VJLogWindowCustomizer customizer = TestSupport.window(VJLogWindowCustomizer.class);
        try {
            for (Button b : all(customizer, Button.class)) {
                // Buttons are matched by their label text, which here is the resource key itself.
                if (b.getLabel().equals("sun.jws.vj.ui.ChooseDotDot")) {  // the picker is modal
                    EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
                }
            }
            belvolio.jws.visual.designer.awt.ColorPickerDialog picker = null;
            // Polls up to 50 times at 100 ms, about 5 seconds, for the modal picker to show.
            for (int i = 0; i < 50 && picker == null; i++) {
                Thread.sleep(100);
                picker = TestSupport.window(belvolio.jws.visual.designer.awt.ColorPickerDialog.class);
            }
            assertNotNull(picker);
            java.awt.Color c = new java.awt.Color(10, 20, 30);
            belvolio.jws.visual.designer.awt.ColorPickerDialog shown = picker;
            EventQueue.invokeAndWait(() -> shown.setColor(c));
            // OK on the picker, then on the customizer, must carry the colour to the view panel's
            // background.
            TestSupport.press(shown, "belvolio.jws.visual.designer.awt.ColorPickerDialog.ok");
            TestSupport.press(customizer, "sun.jws.vj.ui.util.OK");
            assertEquals(c, controller.getLogicalView().getViewPanel().getBackground());
        } finally {
            customizer.dispose();
        }
    }

    /** The customizer of a new design's GUI window, with its title, width, height and image fields. */
    static VJGUIWindowCustomizer guiWindowCustomizer() throws Exception {
        VJBeanJobTest.newDesign();
        EventQueue.invokeAndWait(() -> controller.getMainWindow().customizeGUIWindow());
        return TestSupport.window(VJGUIWindowCustomizer.class);
    }

    static com.sun.jpro.vj.components.tlcontainer.VJDesignPanel designPanel() {
        return (com.sun.jpro.vj.components.tlcontainer.VJDesignPanel) controller.getVJTopLevelContainer().getPanel();
    }

    @Test
    public void guiWindowCustomizerWithAnEmptyWidthKeepsTheSizeAndAppliesTheRest() throws Exception {
        VJGUIWindowCustomizer customizer = guiWindowCustomizer();
        try {
            java.awt.Dimension size = designPanel().getSize();
            Vector<TextField> fields = all(customizer, TextField.class);
            java.awt.Checkbox tiled = all(customizer, java.awt.Checkbox.class).get(0);
            EventQueue.invokeAndWait(() -> {
                // Field 1, the width, is emptied; the size must stay as it was while the tiled
                // setting still applies.
                fields.get(1).setText("");
                tiled.setState(true);
            });
            TestSupport.press(customizer, "sun.jws.vj.ui.util.OK");
            assertTrue(designPanel().isTiledImage());
            assertEquals(size, designPanel().getSize());
        } finally {
            customizer.dispose();
        }
    }

    @Test
    public void guiWindowCustomizerRefusesAFileThatIsNoImage() throws Exception {
        // A file with a .gif name but text content, so only its content can tell it is no image.
        File notes = new File(TestSupport.tempDir("img"), "notes.gif");
        java.nio.file.Files.write(notes.toPath(), "not an image".getBytes());
        VJGUIWindowCustomizer customizer = guiWindowCustomizer();
        try {
            // Field 3 is the image file field; its action is queued because the error it raises is
            // a modal dialog.
            TextField file = all(customizer, TextField.class).get(3);
            EventQueue.invokeAndWait(() -> file.setText(notes.getPath()));
            EventQueue.invokeLater(() -> file.dispatchEvent(new ActionEvent(file, ActionEvent.ACTION_PERFORMED, "")));
            Thread.sleep(500);
            assertEquals(1, closeMessageDialogs());  // the error shown is modal
            TestSupport.press(customizer, "sun.jws.vj.ui.util.OK");
            // After OK, neither the panel nor the resource table may keep the refused file.
            assertEquals(null, designPanel().getImageName());
            assertEquals(null, com.sun.jpropub.vj.globals.VJGlobals.getResourceFileName(
                controller.getVJTopLevelContainer(), "notes.gif"));
        } finally {
            customizer.dispose();
        }
    }

    @Test
    public void chosenGridSizeIsReadBackAtStart() throws Exception {
        VJMainWindow w = controller.getMainWindow();
        EventQueue.invokeAndWait(() -> {
            // Choose the small grid, save the settings and read them back, so gridSize shows what
            // was stored and reloaded.
            w.action("vjSmallGrid", null);
            w.saveMainProps();
            w.initMainProps();
        });
        try {
            assertEquals(0, w.mainProps.gridSize);
        } finally {
            // Restores the medium grid on the shared main window for the tests that follow.
            EventQueue.invokeAndWait(() -> w.action("vjMedGrid", null));
        }
    }

    @Test
    public void firstNodeOfAViewNotYetLaidOutGetsALocation() throws Exception {
        // A view made directly, with null as its second argument, has not been laid out, yet must
        // still give a node location.
        VJLogView view = new VJLogView(controller.container, null);
        assertNotNull(view.getDefaultNodeLocation(new Point(50, 50)));
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheFindTable() throws Exception {
        VJFindDialog find = new VJFindDialog(controller.getMainWindow(), controller.getPalette());
        TextField name = TestSupport.find(find, TextField.class);
        com.sun.jpro.kfc.beans.table.Table table = TestSupport.find(find, com.sun.jpro.kfc.beans.table.Table.class);
        try {
            EventQueue.invokeAndWait(() -> {
                name.setText("Button");
                find.findComponents();
            });
            // A search for "Button" must fill the table first, so the emptying below is
            // observable.
            assertTrue(table.getNumRows() > 0);
            EventQueue.invokeAndWait(() -> name.setText("no such component"));
            // The search is queued because a search without matches shows a modal warning; exactly
            // one dialog must be closed, and the table left with no rows.
            EventQueue.invokeLater(() -> find.findComponents());  // the warning is modal
            TestSupport.idle();
            assertEquals(1, closeMessageDialogs());
            assertEquals(0, table.getNumRows());
        } finally {
            find.dispose();
        }
    }

    @Test
    public void paletteWithoutShownCategoriesShowsAnItemMadeVisible() throws Exception {
        // A palette built in code with one category and one item; the view is created before the
        // item turns visible.
        VJCatalog palette = new VJCatalog("palette");
        VJCategory category = palette.getCategory("Mine", true);
        VJCatalogItem item = new VJCatalogItem(PKG + "button.VJButton");
        category.addComponent(item);
        VJPaletteTabbedView view = new VJPaletteTabbedView(palette);
        item.setVisible(true);
        category.recomputeVisible();
        EventQueue.invokeAndWait(() -> category.visibilityChanged(null, new Vector(java.util.Arrays.asList(item))));
        // A non-negative tab index means the category got a tab once its item became visible.
        assertTrue(view.findTabPanel(category) >= 0);
    }

    @Test
    public void appletComponentAndBeanAreGenerated() throws Exception {
        wiredDesign();
        // Each kind is generated into its own folder; the applet must produce its HTML page, the
        // component and bean their archive, and a failure lists the folder's files.
        File applet = generate(VJProject.VJ_APPLET);
        assertTrue(files(applet, "").toString(),
                   new File(applet, controller.getProject().getDeployHtmlName()).exists());
        File comp = generate(VJProject.VJ_COMPONENT);
        assertTrue(files(comp, "").toString(),
                   new File(comp, controller.getProject().getDeployArchiveName()).exists());
        File bean = generate(VJProject.VJ_BEAN);
        assertTrue(files(bean, "").toString(),
                   new File(bean, controller.getProject().getDeployArchiveName()).exists());
    }

    @Test
    public void generatedBeanOfATimerDesignKeepsTickingAfterItIsSaved() throws Exception {
        VJBeanJobTest.newDesign();
        VJComponent timer = place(PKG + "timer.VJTimer", 20, 20);
        VJComponent shown = place(PKG + "label.VJLabel", 180, 20);
        EventQueue.invokeAndWait(() -> ((VJLabel) shown).setDeployPorts(new int[] {3}));
        TestSupport.idle();
        assertEquals(1, wire(timer, 0, shown, portOf(shown, true)));
        // The bean is loaded from the generated archive and its first bean item built with its
        // no-argument constructor.
        File jar = new File(generate(VJProject.VJ_BEAN), controller.getProject().getDeployArchiveName());
        Vector beans = VJJarLoader.getVJJarLoader(jar.getPath()).getJarItems(VJJarItem.BEAN_ITEMS);
        Object bean = ((VJJarItem) beans.elementAt(0)).getClassObj().getConstructor().newInstance();
        Label lb = TestSupport.find((Container) bean, Label.class);
        // The bean is serialized into a buffer that is thrown away; only the effect of saving on
        // the running timer matters.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(bean);
        String before = lb.getText();
        // Polls up to about 5 seconds for the label to change, which shows the timer still ticks.
        for (int i = 0; i < 50 && before.equals(lb.getText()); i++) {
            Thread.sleep(100);
        }
        assertTrue(before, !before.equals(lb.getText()));
    }

    @Test
    public void componentIsNotGeneratedOverAnExistingJar() throws Exception {
        wiredDesign();
        File dir = TestSupport.tempDir("vjjar");
        File old = new File(dir, "Old.jar");
        // The existing archive holds the three bytes "old", so a length of 3 after Done means it
        // was not overwritten.
        java.nio.file.Files.write(old.toPath(), "old".getBytes());
        EventQueue.invokeAndWait(() -> controller.generate(VJProject.VJ_COMPONENT));
        VJGenerateWizard wiz = controller.generateWizard;
        try {
            VJBeanJobTest.file(TestSupport.find(wiz, VJCompJarWCard.class), dir, "Old");
            // Done is queued because the refusal is a modal dialog, closed below.
            for (Button b : all(wiz, Button.class)) {  // the error shown is modal
                if (b.getLabel().equals("jws.project.done.button.text")) {
                    EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
                }
            }
            TestSupport.idle();
            closeMessageDialogs();
            assertEquals(3, old.length());
        } finally {
            wiz.dispose();
        }
    }
}
