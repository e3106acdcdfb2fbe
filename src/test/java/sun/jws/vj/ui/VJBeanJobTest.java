/*
 * Tests the visual tool with components from outside its palette, using the tool, controller and
 * helpers that VJDesignJobTest sets up. importShouter compiles a bean from source into a jar and
 * walks the import wizard card by card to turn it into a palette component. A static flag limits
 * that import to one per JVM, so every test that needs the bean calls it first. Those tests place
 * the bean in a fresh design, check that it turns input into upper-cased action events, and save
 * and reopen, copy, or generate and run the design. Other tests import a bean through
 * VJBeanImporter directly, or generate a design holding the database bean loaded from a catalog
 * file.
 */
package sun.jws.vj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.jpro.vjbeans.dbaccess.VJDBAccessVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.awt.WizardCard;
import sun.jws.vj.importer.VJBeanImporter;
import sun.jws.vj.importer.VJImporterInPortCandidates;
import sun.jws.vj.loader.VJJarLoader;
import sun.jws.vj.workspace.VJProject;
import testsupport.TestSupport;

/**
 * Components that come from outside the system palette: a bean JAR imported through the import
 * wizard, and the database bean in a deployed design.
 */
public class VJBeanJobTest {

    /**
     * Button labels pressed below. They are matched as these keys stand, as the Done button is
     * further down.
     */
    static final String NEXT = "jws.project.next.button.text";
    static final String ADD = "sun.jws.vj.ui.AddArrow";

    @BeforeClass
    public static void startTool() throws Exception {
        TestSupport.session();  // the importer stages its files in the user's config folder
        // After this setup, VJDesignJobTest.controller is the controller every test here works
        // through.
        VJDesignJobTest.startTool();
    }

    static void newDesign() throws Exception {
        // The new design is made on the event thread. Any message dialogs it raises are closed
        // before its logical view is kept for the placing helpers.
        EventQueue.invokeAndWait(() -> VJDesignJobTest.controller.createNewProject());
        VJDesignJobTest.closeMessageDialogs();
        VJDesignJobTest.log = VJDesignJobTest.controller.getLogicalView();
    }

    /**
     * A JAR holding the applet bean mybeans.Shouter, which fires its input upper-cased as an action
     * to the listeners of its list (a list that reading the bean does not make).
     */
    static File shouterJar() throws Exception {
        // The bean keeps its own vector of listeners, so shout reaches whatever addActionListener
        // registered; compile must return "", meaning no errors.
        File dir = TestSupport.tempDir("shouter");
        Files.write(new File(dir, "Shouter.java").toPath(), ("package mybeans;\n"
            + "import java.awt.event.*;\n"
            + "public class Shouter extends java.applet.Applet {\n"
            + "    java.util.Vector listeners = new java.util.Vector();\n"
            + "    public void shout(String s) {\n"
            + "        for (Object l : listeners) ((ActionListener) l).actionPerformed(new ActionEvent(this, 0, s.toUpperCase()));\n"
            + "    }\n"
            + "    public void addActionListener(ActionListener l) { listeners.addElement(l); }\n"
            + "    public void removeActionListener(ActionListener l) { listeners.removeElement(l); }\n"
            + "}\n").getBytes());
        assertEquals("", TestSupport.compile(dir));
        File jar = new File(dir, "shouter.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            // The manifest marks the class as a Java-Bean, which is what the wizard's item list
            // then offers.
            out.write("Manifest-Version: 1.0\r\n\r\nName: mybeans/Shouter.class\r\nJava-Bean: True\r\n\r\n".getBytes());
            out.putNextEntry(new ZipEntry("mybeans/Shouter.class"));
            out.write(Files.readAllBytes(new File(dir, "mybeans/Shouter.class").toPath()));
        }
        return jar;
    }

    /** The card the wizard shows. */
    static WizardCard card(VJImportWizard wiz) throws Exception {
        // Waits for pending events, then returns the first visible card, failing when none is
        // visible.
        TestSupport.idle();
        for (WizardCard c : VJDesignJobTest.all(wiz, WizardCard.class)) {
            if (c.isVisible()) {
                return c;
            }
        }
        throw new AssertionError("no card");
    }

    /** Selects item in the list as the user does. */
    static void pick(List list, String item) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Fails with the list's items in the message when item is missing. Otherwise it
            // selects the item and sends the ItemEvent a click would, since select alone fires no
            // event.
            int i = java.util.Arrays.asList(list.getItems()).indexOf(item);
            assertTrue(item + " in " + java.util.Arrays.toString(list.getItems()), i >= 0);
            list.select(i);
            list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED));
        });
    }

    /** Types the folder and name into the file chooser of the card, without the suffix. */
    static void file(WizardCard card, File dir, String name) throws Exception {
        VJFileChooserPanel chooser = TestSupport.find(card, VJFileChooserPanel.class);
        EventQueue.invokeAndWait(() -> {
            chooser.getDirField().setText(dir.getPath());
            chooser.getFileField().setText(name);
        });
    }

    /**
     * Set only after a successful import, so later tests reuse the palette entry; being static, it
     * lasts for the whole JVM run.
     */
    static boolean imported;

    /** Imports the shouter's JAR through the wizard, as mybeans.VJShouter, once a run. */
    static void importShouter() throws Exception {
        if (imported) {
            return;
        }
        File jar = shouterJar();
        VJController controller = VJDesignJobTest.controller;
        // importItems opens the wizard on the event thread; importWizard is read after
        // invokeAndWait returns, when the wizard is set.
        EventQueue.invokeAndWait(() -> controller.importItems(VJImportWizard.IMPORT_BEAN));
        VJImportWizard wiz = controller.importWizard;

        // The first card takes the source jar, given as its folder and the name shouter.
        file(card(wiz), jar.getParentFile(), "shouter");
        TestSupport.press(wiz, NEXT);
        WizardCard items = card(wiz);
        // The bean listed as Shouter is moved across with the add arrow.
        pick(TestSupport.find(items, List.class), "Shouter");
        TestSupport.press(items, ADD);
        TestSupport.press(wiz, NEXT);  // to the name of the component
        TestSupport.press(wiz, NEXT);  // to the methods that become inputs
        WizardCard in = card(wiz);
        pick(TestSupport.find(in, List.class), "shout(String)");
        TestSupport.press(in, ADD);
        TestSupport.press(wiz, NEXT);  // to the names of the inputs
        TestSupport.press(wiz, NEXT);  // to the events that become outputs
        WizardCard events = card(wiz);
        // The action event set is chosen first; its actionPerformed method is then added as an
        // output.
        TestSupport.choose(events, "action");
        pick(TestSupport.find(events, List.class), "actionPerformed(ActionEvent)");
        TestSupport.press(events, ADD);
        TestSupport.press(wiz, NEXT);  // to the names of the outputs
        TestSupport.press(wiz, NEXT);  // to the images
        TestSupport.press(wiz, NEXT);  // to the JAR of the new component
        // The new component's jar is written beside the source jar under the name VJshouter, which
        // the check below expects as VJshouter.jar.
        file(card(wiz), jar.getParentFile(), "VJshouter");
        TestSupport.press(wiz, NEXT);  // to the palette
        // a failure shows a modal warning
        for (Button b : VJDesignJobTest.all(wiz, Button.class)) {
            if (b.getLabel().equals("jws.project.done.button.text")) {
                EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
            }
        }
        TestSupport.idle();
        VJDesignJobTest.closeMessageDialogs();
        // Success means the component jar was written and the wizard has closed.
        assertTrue(new File(jar.getParentFile(), "VJshouter.jar").exists());
        assertFalse(wiz.isShowing());
        imported = true;
    }

    @Test
    public void beanJarImportedThroughTheWizardGoesOnThePaletteAndIntoADesign() throws Exception {
        importShouter();
        newDesign();
        VJController controller = VJDesignJobTest.controller;
        // The imported bean is on the palette as mybeans.VJShouter and is placed at 20,20.
        VJComponent shouter = VJDesignJobTest.place("mybeans.VJShouter", 20, 20);
        shouts(shouter);

        // saved and opened again, the bean is read back with its applet stub
        File dir = TestSupport.tempDir("beandesign");
        // The name and folder set here decide the saved file, Beans plus the workspace suffix,
        // which is opened again below.
        controller.getProject().setProjectName("Beans");
        controller.getProject().setProjectDir(dir.getPath());
        EventQueue.invokeAndWait(() -> controller.saveDesign());
        // A fresh design empties the container, so the component read afterwards can only come
        // from the file.
        EventQueue.invokeAndWait(() -> controller.createNewProject());
        VJDesignJobTest.closeMessageDialogs();
        boolean[] opened = new boolean[1];
        // a fault on reading shows a modal warning
        EventQueue.invokeLater(() -> opened[0] = controller.openDesign(
            new File(dir, "Beans" + VJProject.WSFILE_SUFFIX).getPath()));
        // openDesign runs later on the event thread and stores its result in opened. idle waits
        // for it, and no dialog may have been raised.
        TestSupport.idle();
        assertEquals(0, VJDesignJobTest.closeMessageDialogs());
        assertTrue(opened[0]);
        // The reopened design holds only the bean, so the first component is the bean.
        VJComponent read = (VJComponent) controller.container.getComponents().nextElement();
        // its stub finds the bean's code base through the loader
        assertNotNull(((java.applet.Applet) read.getEnclosedBean()).getCodeBase());
        shouts(read);
        // a design holding a full bean is generated for JDK 1.1, with the runtime its port reads with
        File gen = VJDesignJobTest.generate(VJProject.VJ_APPLICATION);
        Vector<String> files = VJDesignJobTest.files(gen, "");
        assertTrue(files.toString(), files.stream().anyMatch(n -> n.endsWith("VJBoundPort.class")));
    }

    @Test
    public void generatedApplicationOfTheBeanDesignStartsAndShouts() throws Exception {
        importShouter();
        newDesign();
        // The text field's output is wired to the shouter's input; wire returns the number of arcs
        // made, here 1.
        VJComponent field = VJDesignJobTest.place("com.sun.jpro.vj.components.textfield.VJTextfield", 20, 20);
        VJComponent shouter = VJDesignJobTest.place("mybeans.VJShouter", 180, 20);
        assertEquals(1, VJDesignJobTest.wire(field, VJDesignJobTest.portOf(field, false),
                                             shouter, VJDesignJobTest.portOf(shouter, true)));
        // The generated application is started, and its frame is disposed whatever the outcome.
        java.awt.Frame f = VJDesignJobTest.startApplication(VJDesignJobTest.generate(VJProject.VJ_APPLICATION));
        try {
            // the bean of the running application, with a listener of our own
            java.applet.Applet bean = TestSupport.find(f, java.applet.Applet.class);
            Vector<String> got = new Vector<>();
            // The bean's class comes from the application's own loader, so its listener method is
            // reached by reflection.
            bean.getClass().getMethod("addActionListener", java.awt.event.ActionListener.class)
                .invoke(bean, (java.awt.event.ActionListener) e -> got.add(e.getActionCommand()));
            // "hi" typed into the text field travels the wire into the bean, whose action comes
            // back to the listener as "HI".
            TestSupport.enter(f, "hi");
            TestSupport.idle();
            assertEquals("[HI]", got.toString());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void copiedBeanComponentStillSends() throws Exception {
        importShouter();
        newDesign();
        VJComponent shouter = VJDesignJobTest.place("mybeans.VJShouter", 20, 20);
        VJMainWindow main = VJDesignJobTest.controller.getMainWindow();
        EventQueue.invokeAndWait(() -> {
            // On the event thread, only the shouter is selected and the copy command is posted to
            // the main window.
            VJDesignJobTest.controller.container.selectComponents(null, new Vector<>(java.util.List.of(shouter)), true);
            main.postEvent(new java.awt.Event(main, java.awt.Event.ACTION_EVENT, "vjCopy"));
        });
        // The clipboard now holds the copied object, and the original bean must still send
        // afterwards.
        assertTrue(sun.jws.base.Session.getClipBoard().get() instanceof VJUIClipBoardObject);
        shouts(shouter);
    }

    /** "hi" into the input of the shouter comes out of its output as "HI". */
    static void shouts(VJComponent shouter) throws Exception {
        // The port found with false is the output that is listened to; the port found with true is
        // the input that is messaged.
        int out = VJDesignJobTest.portOf(shouter, false);
        Vector<Object> got = TestSupport.listen(shouter, out);
        try {
            shouter.getPortAt(VJDesignJobTest.portOf(shouter, true)).receiveMessage("hi");
            // One message in gives exactly one event out, carrying the upper-cased command.
            assertEquals(1, got.size());
            assertEquals("HI", ((ActionEvent) got.elementAt(0)).getActionCommand());
        } finally {
            shouter.getPortAt(out).disconnectAllArcs();  // the listener is no part of the design
        }
    }

    @Test
    public void defaultMethodOfTheBeansInterfaceCanBecomeAnInput() throws Exception {
        // Speaker gets speak only through a default method of Loud, and both class files go into
        // the jar, since Speaker cannot load without Loud.
        File dir = TestSupport.tempDir("speaker");
        Files.write(new File(dir, "Loud.java").toPath(),
            "package mybeans;\npublic interface Loud {\n    default void speak(String s) { }\n}\n".getBytes());
        Files.write(new File(dir, "Speaker.java").toPath(),
            "package mybeans;\npublic class Speaker extends java.awt.Canvas implements Loud { }\n".getBytes());
        assertEquals("", TestSupport.compile(dir));
        File jar = new File(dir, "speaker.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            out.write("Manifest-Version: 1.0\r\n\r\nName: mybeans/Speaker.class\r\nJava-Bean: True\r\n\r\n".getBytes());
            for (String c : new String[] {"mybeans/Speaker.class", "mybeans/Loud.class"}) {
                out.putNextEntry(new ZipEntry(c));
                out.write(Files.readAllBytes(new File(dir, c).toPath()));
            }
        }
        // The importer reads the jar directly, without the wizard.
        VJBeanImporter importer = new VJBeanImporter(VJJarLoader.getVJJarLoader(jar.getPath()));
        importer.initializeBeanItem("mybeans/Speaker.class");
        // The candidate whose class name is mybeans.Loud must exist. Its first method becomes an
        // in-only port named speak, and the test ends there without error.
        for (VJImporterInPortCandidates c : importer.getInPortCandidates("mybeans/Speaker.class")) {
            if (c.getClassName().equals("mybeans.Loud")) {
                importer.makeIntoInPort("mybeans/Speaker.class", c.getCandidateMethodDescriptors()[0],
                    new VJPortDescriptor("speak", "speak", VJPortDescriptor.IN_ONLY, 0, null));
                return;
            }
        }
        throw new AssertionError("no input candidates of mybeans.Loud");
    }

    @Test
    public void deployedDesignHoldingTheDatabaseBeanHasItsListedClasses() throws Exception {
        // The catalog file names the database bean under one category; importComponents then loads
        // it so it can be placed.
        File cfg = new File(TestSupport.tempDir("dbcat"), "db.cfg");
        Files.write(cfg.toPath(), ("VERSION 1.0.1\nCATALOG Database\n    CATEGORY Data Flow\n"
            + "        COMPONENT com.sun.jpro.vjbeans.dbaccess.VJDBAccess\n        END\n    END\nEND\n").getBytes());
        VJImporter importer = VJDesignJobTest.controller.getImporter();
        // The import runs on the event thread, and checked exceptions are rethrown unchecked so
        // that a failure fails the test.
        EventQueue.invokeAndWait(() -> {
            try {
                importer.importComponents(importer.loadConfigFile(cfg.getPath()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        newDesign();
        VJDesignJobTest.place("com.sun.jpro.vjbeans.dbaccess.VJDBAccess", 20, 20);
        File dir = VJDesignJobTest.generate(VJProject.VJ_APPLICATION);
        Vector<String> files = VJDesignJobTest.files(dir, "");
        // Every file the bean's info lists for deploying must be in the generated output, matched
        // by a path ending in "/" plus that name.
        for (String f : new VJDBAccessVJComponentInfo().getDeployFilesList()) {
            assertTrue(f, files.stream().anyMatch(n -> n.endsWith("/" + f)));
        }
    }
}
