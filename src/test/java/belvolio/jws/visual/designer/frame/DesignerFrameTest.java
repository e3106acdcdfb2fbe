/*
 * Starts the designer's main window through MainHelper and drives it the way a user would.
 * ActionEvents for menu items and dialog buttons are posted on the AWT event thread, and the test
 * then polls until the affected window is showing. The first test loads a palette file naming two
 * classes and opens the attribute editor. It then quits with an unsaved new frame and cancels in
 * the unsaved-edits dialog, expecting the designer to stay open with its one frame. The second
 * test opens a .gui file it wrote and expects that file's frame to be showing.
 */
package belvolio.jws.visual.designer.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.AfterClass;
import org.junit.Test;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.designer.base.DesignerCommand;
import belvolio.jws.visual.designer.base.DesignerRoot;
import belvolio.jws.visual.designer.dialog.ChoiceDialogRoot;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.MainHelper;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuItemShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;
import testsupport.TestSupport;

/** The designer window of DesignerFrameMain, driven through its menus. */
public class DesignerFrameTest {
    @AfterClass
    public static void closeWindows() throws Exception {
        DesignerAccess.setChangesMade(false);
        TestSupport.disposeWindows();
    }


    /**
     * The event is posted with invokeLater instead of being dispatched here. A handler that opens
     * a modal dialog then blocks the event thread and not the test thread, which can go on to poll
     * for the dialog.
     */
    static void choose(MenuItemShadow item) {
        MenuItem body = (MenuItem) item.getBody();
        EventQueue.invokeLater(() -> body.dispatchEvent(
            new ActionEvent(body, ActionEvent.ACTION_PERFORMED, body.getLabel())));
    }

    /**
     * Polls up to 50 times at 100 ms, about five seconds, because windows appear asynchronously.
     * The body may still be null before the window is first created.
     */
    static boolean showing(WindowShadow w) throws Exception {
        for (int i = 0; i < 50; i++) {
            if (w.getBody() != null && ((Component) w.getBody()).isShowing())
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void menusDriveTheDesignerAndQuitWithUnsavedEditsAsksFirst() throws Exception {
        File palette = new File(TestSupport.tempDir("framepalette"), "one.cfg");
        // The palette text has one folder holding a button class and a window entry for a frame
        // class, which makes the two classes counted below.
        Files.write(palette.toPath(), ("PALETTE DESCRIPTION VERSION 4.0\n"
            + "Palette {\n PaletteFolder {\n  label {One}\n  components {\n"
            + "   ClassComponent {\n    class " + ButtonShadow.class.getName() + "\n"
            + "    description {B}\n   }\n  }\n }\n}\n"
            + "PaletteWindow {\n " + FrameShadow.class.getName() + " {\n  description {F}\n }\n}\n")
            .getBytes());
        DesignerFrame group = new DesignerFrame();
        new MainHelper().main(group, new String[] {"-palette", palette.getPath()});
        DesignerFrameRoot gui = (DesignerFrameRoot) group.getGUIRoot();
        Designer designer = gui.designer;
        assertEquals(2, designer.getPaletteGroup().classesFromAllPalettes().length);
        DesignerRoot dgui = (DesignerRoot) designer.getGUIRoot();
        assertTrue(((Frame) gui.frame.getBody()).isShowing());

        choose(gui.attributesMenuItem);
        assertTrue(showing(dgui.attributeEditor.getWindow()));

        // The flag is cleared here so the assertion after NEW_FRAME shows that adding the frame
        // itself set it.
        DesignerAccess.setChangesMade(false);
        designer.performAction(DesignerCommand.NEW_FRAME);
        assertTrue(DesignerAccess.getChangesMade());
        choose(gui.quitMenuItem);
        assertTrue(showing(dgui.unsavedEditsDialog.getWindow()));
        ChoiceDialogRoot choice = (ChoiceDialogRoot) dgui.unsavedEditsDialog.getGUIRoot();
        Enumeration e = choice.choices.getChildList();
        // The third child of the dialog's choices is taken as the cancel button, so the first two
        // are skipped.
        e.nextElement();
        e.nextElement();
        Button cancel = (Button) ((ButtonShadow) e.nextElement()).getBody();
        EventQueue.invokeLater(() -> cancel.dispatchEvent(
            new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, cancel.getLabel())));
        // The sleep gives the posted click time to run before the idle wait. The checks then
        // expect the quit to be abandoned, with the edits and the one frame kept.
        Thread.sleep(300);
        TestSupport.idle();
        assertFalse(((Component) dgui.unsavedEditsDialog.getWindow().getBody()).isShowing());
        assertTrue(((Frame) gui.frame.getBody()).isShowing());
        assertTrue(DesignerAccess.getChangesMade());
        assertEquals(1, countChildren(designer));
    }

    @Test
    public void theWindowsOfAnOpenedFileShowAtOnce() throws Exception {
        DesignerFrame group = new DesignerFrame();
        new MainHelper().main(group, new String[0]);
        Designer designer = ((DesignerFrameRoot) group.getGUIRoot()).designer;
        File file = new File(TestSupport.tempDir("frameopen"), "Open.gui");
        // This is a minimal version 7.0 file: a root holding one frame, which holds a grid-bag
        // panel with one label.
        Files.write(file.toPath(), ("GUI DESCRIPTION VERSION 7.0\nroot root1 {\n child list {\n"
            + "  java.awt.FrameShadow frame1 {\n   child list {\n    GBPanelShadow gbpanel1 {\n"
            + "     child list {\n      java.awt.LabelShadow label1 {\n"
            + "       java.lang.String text Hello\n      }\n     }\n    }\n   }\n  }\n }\n}\n")
            .getBytes());
        assertEquals(Boolean.TRUE, designer.performAction(DesignerCommand.OPEN_FILE, file.getPath()));
        assertTrue(showing((WindowShadow) designer.getLoadedRoot().getChildList().nextElement()));
    }

    /**
     * Counts the loaded root's direct children by stepping through the enumeration. Children of
     * those children are not counted.
     */
    static int countChildren(Designer designer) {
        int n = 0;
        for (Enumeration e = designer.getLoadedRoot().getChildList(); e.hasMoreElements(); e.nextElement())
            n++;
        return n;
    }
}
