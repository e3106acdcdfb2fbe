/*
 * Tests one shared designer, started through MainHelper, by calling performAction with
 * DesignerCommand codes and by sending synthetic AWT mouse, key, item and action events to its
 * windows. Each test then checks the shadow tree, the selection, files written to temporary
 * directories, or generated sources. Because event handling and the selection tracker run
 * asynchronously, settle is called after almost every action before anything is inspected. Most
 * tests start from windowWithButton, which opens a new design, creates a window, and drops a
 * palette button through dropButton, clickCell and click.
 */
package belvolio.jws.visual.designer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import belvolio.jws.visual.designer.AMTracker;
import belvolio.jws.visual.designer.awt.FrameList;
import belvolio.jws.visual.designer.awt.SlotPanel;
import belvolio.jws.visual.designer.awt.SpinValueBox;
import belvolio.jws.visual.designer.dialog.ContainerDialogRoot;
import belvolio.jws.visual.designer.dialog.MergeDialogRoot;
import belvolio.jws.visual.designer.edit.ColorEditorRoot;
import belvolio.jws.visual.designer.edit.Slot;
import belvolio.jws.visual.designer.layout.GBLayoutBuilder;
import belvolio.jws.visual.designer.layout.VJLayout;
import belvolio.jws.visual.designer.palette.PaletteButton;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBPanel;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.MainHelper;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.java.awt.ButtonShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.WindowShadow;
import belvolio.jws.visual.rt.type.TypeEditor;
import testsupport.TestSupport;

/** The designer (as DesignerMain starts it) driven through its command codes. */
public class DesignerTest {
    /**
     * Clears the changes-made flag before TestSupport.disposeWindows runs, so the designer holds
     * no unsaved work when its windows are disposed.
     */
    @AfterClass
    public static void closeWindows() throws Exception {
        DesignerAccess.setChangesMade(false);
        TestSupport.disposeWindows();
    }

    /**
     * Static and shared by every test, so the loaded design, palette and selection carry over from
     * one test to the next in whatever order JUnit runs them. That is why windowWithButton begins
     * with NEW_FILE.
     */
    private static Designer designer;
    private static DesignerRoot gui;

    /**
     * Runs once before any test. The GUI root is cast to DesignerRoot, and a different type fails
     * here with ClassCastException.
     */
    @BeforeClass
    public static void start() throws Exception {
        designer = new Designer();
        // Starts the designer with an empty argument array, the same way a launch without
        // command-line arguments would.
        new MainHelper().main(designer, new String[0]);
        gui = (DesignerRoot) designer.getGUIRoot();
        // Lets the designer's first windows appear before the first test runs.
        settle();
    }

    /** Lets the AWT queue and the selection tracker's thread catch up. */
    static void settle() throws Exception {
        // Three rounds of idling the AWT queue, each followed by a 150 ms sleep, so settle always
        // takes at least about 450 ms.
        for (int i = 0; i < 3; i++) {
            TestSupport.idle();
            Thread.sleep(150);
        }
        // the tracker drops a selection posted while it is still handing out the last one
        java.lang.reflect.Field notifying = AMTracker.class.getDeclaredField("notifying");
        // The field is private, so it has to be made accessible. If it is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in settle.
        notifying.setAccessible(true);
        // Polls at most 100 times, 50 ms apart, which is about 5 seconds. If the flag is still
        // true after that, settle returns without failing.
        for (int i = 0; i < 100 && notifying.getBoolean(designer.AMTracker()); i++)
            Thread.sleep(50);
    }

    /**
     * Depth-first search through nested containers. It returns the first PaletteButton whose
     * manager class name matches, or null if none does.
     */
    static PaletteButton paletteButton(Container c, String mgrClass) {
        for (Component comp : c.getComponents()) {
            // A matching PaletteButton is returned before its own children are searched.
            if (comp instanceof PaletteButton
                && mgrClass.equals(((PaletteButton) comp).getMgrClassName()))
                return (PaletteButton) comp;
            if (comp instanceof Container) {
                PaletteButton b = paletteButton((Container) comp, mgrClass);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * Sends a left press and release at (x,y) in the component's own coordinates. No MOUSE_CLICKED
     * event is posted.
     */
    static void click(Component c, int x, int y) throws Exception {
        // Both events are dispatched inside one invokeAndWait, so the listeners run on the AWT
        // thread in order before this call returns.
        EventQueue.invokeAndWait(() -> {
            long now = System.currentTimeMillis();
            // The press carries BUTTON1_DOWN_MASK. The release has modifiers 0 because the button
            // is already up once it fires.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now,
                                           InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                                           MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false,
                                           MouseEvent.BUTTON1));
        });
        // Lets any follow-up work queued by the listeners finish before the caller looks at the
        // result.
        settle();
    }

    /** A new frame with a button dropped from the palette into its grid cell (1,1). */
    static FrameShadow frameWithButton() throws Exception {
        // The cast holds only because NEW_FRAME is passed; NEW_DIALOG callers use windowWithButton
        // directly.
        return (FrameShadow) windowWithButton(DesignerCommand.NEW_FRAME);
    }

    /** A new window (NEW_FRAME or NEW_DIALOG) with a button dropped as in frameWithButton. */
    static WindowShadow windowWithButton(int command) throws Exception {
        settle();                 // the last selection is handed out before its design goes
        // Cleared before NEW_FILE so that edits left over from an earlier test are not counted as
        // unsaved work.
        DesignerAccess.setChangesMade(false);
        designer.performAction(DesignerCommand.NEW_FILE);
        // performAction returns the new window's shadow for NEW_FRAME and NEW_DIALOG.
        WindowShadow win = (WindowShadow) designer.performAction(command);
        settle();
        // Cleared again after the window is created, so a changes-made flag set later can come
        // only from the drop.
        DesignerAccess.setChangesMade(false);
        // The drop is placed using cell positions measured from the live layout, so the window has
        // to be showing first.
        assertTrue(((Component) win.getBody()).isShowing());
        // Cell (1,1) is the second column and the second row, which is why
        // dropSaveReopenAndGenerate expects gridx 1.
        dropButton(panelOf(win), 1, 1);
        return win;
    }

    static GBPanel panelOf(WindowShadow win) {
        // Takes the window's first child as its GBPanelShadow and returns the live GBPanel behind
        // it. A window with no children throws NoSuchElementException.
        return (GBPanel) ((GBPanelShadow) win.getChildList().nextElement()).getBody();
    }

    /** Drops a palette button into the grid cell (x,y) of the panel. */
    static void dropButton(GBPanel panel, int x, int y) throws Exception {
        // Finds the palette entry for ButtonShadow. If it is missing, b is null and the next line
        // throws NullPointerException.
        PaletteButton b = paletteButton(designer.getPaletteGroup().getPalette(),
                                        ButtonShadow.class.getName());
        // Posts the palette's SELECT event on the AWT thread to arm the button, so the next click
        // on a cell drops a new component there.
        EventQueue.invokeAndWait(() -> b.postEvent(new Event(b, PaletteButton.SELECT, b)));
        clickCell(panel, x, y);
    }

    static void clickCell(GBPanel panel, int x, int y) throws Exception {
        // pos[0] holds column boundaries and pos[1] row boundaries. Cell x spans pos[0][x] to
        // pos[0][x+1], so x must be below the last index.
        int[][] pos = ((GBLayoutBuilder) panel.getGBContainer()).getPositions();
        // Clicks the centre of the cell. For example, column boundaries 0, 40, 90 put x=1 at
        // (40+90)/2 = 65.
        click(panel, (pos[0][x] + pos[0][x + 1]) / 2, (pos[1][y] + pos[1][y + 1]) / 2);
    }

    /**
     * Looks only at the direct children of the window's first panel, so a button moved into a
     * nested panel is not found. Returns null when no button is there.
     */
    static ButtonShadow buttonOf(WindowShadow win) {
        GBPanelShadow panel = (GBPanelShadow) win.getChildList().nextElement();
        for (Enumeration e = panel.getChildList(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if (o instanceof ButtonShadow)
                return (ButtonShadow) o;
        }
        return null;
    }

    @Test
    public void dropSaveReopenAndGenerate() throws Exception {
        FrameShadow win = frameWithButton();
        ButtonShadow button = buttonOf(win);
        assertNotNull(button);
        // gridx 1 matches the cell that windowWithButton clicked.
        assertEquals(1, ((java.awt.GridBagConstraints) button.get("GBConstraints")).gridx);
        assertTrue(((Component) button.getBody()).isShowing());
        // A dropped component is left as the tracker's selection, which later DELETE and NEST
        // commands act on.
        assertEquals(button, designer.AMTracker().getSelected());
        assertTrue(DesignerAccess.getChangesMade());

        File dir = TestSupport.tempDir("designer");
        String file = new File(dir, "Drop.gui").getPath();
        // SAVE_AS returns Boolean.TRUE on success, and the next assertion checks that it also
        // clears the changes flag.
        assertEquals(Boolean.TRUE, designer.performAction(DesignerCommand.SAVE_AS, file));
        assertFalse(DesignerAccess.getChangesMade());
        // The saved text is kept so it can be compared with a second save of the reopened design.
        String saved = new String(Files.readAllBytes(new File(file).toPath()));

        assertEquals(Boolean.TRUE, designer.performAction(DesignerCommand.OPEN_FILE, file));
        settle();
        assertFalse(DesignerAccess.getChangesMade());
        Root root = designer.getLoadedRoot();
        // The reopened frame is the first child of the newly loaded root, not the object saved
        // earlier. Only names are compared.
        FrameShadow reopened = (FrameShadow) root.getChildList().nextElement();
        assertNotNull(buttonOf(reopened));
        assertEquals(button.getName(), buttonOf(reopened).getName());
        assertTrue(((Component) reopened.getBody()).isShowing());
        designer.performAction(DesignerCommand.SAVE_FILE);
        // Saving the reopened design with no edits must give exactly the same file contents, which
        // checks the write-then-read round trip.
        assertEquals(saved, new String(Files.readAllBytes(new File(file).toPath())));

        // DISABLE turns the window's layout mode off and ENABLE turns it back on. Both are checked
        // on the VJLayout body.
        designer.performAction(DesignerCommand.DISABLE);
        assertFalse(((VJLayout) reopened.getBody()).isLayoutMode());
        designer.performAction(DesignerCommand.ENABLE);
        assertTrue(((VJLayout) reopened.getBody()).isLayoutMode());

        // GENERATE returns a Vector of file paths. The root source file takes its name from the
        // design file, so Drop.gui gives DropRoot.java.
        Vector files = (Vector) designer.performAction(DesignerCommand.GENERATE);
        assertNotNull(files);
        assertTrue(files.toString(), files.contains(new File(dir, "DropRoot.java").getPath()));
        // The test expects TestSupport.compile to report an empty string for the directory that
        // holds the generated files.
        assertEquals("", TestSupport.compile(dir));
    }

    @Test
    public void aComponentOfADialogIsSelectedAsInAFrame() throws Exception {
        WindowShadow dialog = windowWithButton(DesignerCommand.NEW_DIALOG);
        ButtonShadow button = buttonOf(dialog);
        // The NameEditor is found inside the main panel, and its text follows the tracker's
        // selection.
        NameEditor editor = TestSupport.find((Container) gui.mainPanel.getBody(), NameEditor.class);
        assertEquals(button, designer.AMTracker().getSelected());
        assertEquals(button.getName(), editor.getText());
        // Selecting the dialog window itself must update the editor to the dialog's name, just as
        // it does for a frame.
        designer.AMTracker().setSelected(dialog);
        settle();
        assertEquals(dialog.getName(), editor.getText());
    }

    @Test
    public void theMainWindowSetToTheDialogIsKeptThroughSaveAndOpen() throws Exception {
        frameWithButton();
        WindowShadow dialog = (WindowShadow) designer.performAction(DesignerCommand.NEW_DIALOG);
        // Opens the main-container chooser dialog. waitShowing blocks until it is visible before
        // its list is used.
        designer.performAction(DesignerCommand.MAIN_CONTAINER);
        ContainerDialogRoot chooser = (ContainerDialogRoot) gui.containerDialog.getGUIRoot();
        waitShowing(chooser.dialog);
        FrameList list = (FrameList) chooser.containerList.getBody();
        // Selects the dialog's row on the AWT thread, using the row's index in the list's items.
        EventQueue.invokeAndWait(() -> list.select(list.items().indexOf(dialog)));
        // Checking panelBox is what makes the reopened main child report isPanel as true.
        chooser.panelBox.set("state", Boolean.TRUE);
        // press only queues the action, so settle waits for the OK handler to run.
        press(chooser.ok);
        settle();
        File file = new File(TestSupport.tempDir("main"), "Main.gui");
        designer.performAction(DesignerCommand.SAVE_AS, file.getPath());
        designer.performAction(DesignerCommand.OPEN_FILE, file.getPath());
        settle();
        AttributeManager main = designer.getLoadedRoot().getMainChild();
        assertEquals(dialog.getName(), main.getName());
        // After save and open, the main child must be the dialog by name and must still be marked
        // as a panel.
        assertTrue(((WindowShadow) main).isPanel());
    }

    @Test
    public void cutAndPasteAWindowKeepsNamesUnique() throws Exception {
        FrameShadow win = frameWithButton();
        designer.AMTracker().setSelected(win);
        settle();
        // COPY then PASTE with the frame selected duplicates the whole window, and the copy
        // becomes the new selection.
        designer.performAction(DesignerCommand.COPY);
        designer.performAction(DesignerCommand.PASTE);
        settle();
        WindowShadow pasted = (WindowShadow) designer.AMTracker().getSelected();
        // The pasted window's body must be in layout mode, like a window created by NEW_FRAME.
        assertTrue(((VJLayout) pasted.getBody()).isLayoutMode());
        Root root = designer.getLoadedRoot();
        Vector names = new Vector();
        int windows = collect(root, names);
        assertEquals(2, windows);
        // indexOf returns the first position of a name, so it equals i only when no earlier entry
        // repeats it. A duplicate at index 5 of a name first seen at 1 gives 1 and fails, printing
        // the whole list.
        for (int i = 0; i < names.size(); i++)
            assertEquals(names.toString(), i, names.indexOf(names.elementAt(i)));

        designer.AMTracker().setSelected(win);
        settle();
        // CUT with the original frame selected must remove it, leaving only the pasted window.
        designer.performAction(DesignerCommand.CUT);
        settle();
        assertEquals(1, collect(root, new Vector()));
        // The cut window is no longer created, as well as being gone from the root.
        assertFalse(win.isCreated());
    }

    @Test
    public void aDeletedComponentLeavesThePanelAndItsCellTakesANewDrop() throws Exception {
        FrameShadow win = frameWithButton();
        GBPanel panel = panelOf(win);
        // Deletes the current selection, which is the button just dropped.
        designer.performAction(DesignerCommand.DELETE);
        settle();
        assertNull(buttonOf(win));
        // The panel's AWT child count must drop to zero, not just the shadow tree.
        assertEquals(0, panel.getComponentCount());
        // Dropping into the same cell again must work, so deleting frees the cell.
        dropButton(panel, 1, 1);
        assertNotNull(buttonOf(win));
        assertEquals(1, panel.getComponentCount());
    }

    @Test
    public void aDeletedColumnMovesTheComponentsBeyondItLeft() throws Exception {
        FrameShadow win = frameWithButton();
        ButtonShadow wide = buttonOf(win);
        // A width of 2 makes the button span columns 1 and 2.
        wide.set("GBConstraints", new GBConstraints("x=1;y=1;width=2"));
        GBPanel panel = panelOf(win);
        // A second button at column 3 becomes the selection and is the component beyond the column
        // to be deleted.
        dropButton(panel, 3, 0);
        ButtonShadow last = (ButtonShadow) designer.AMTracker().getSelected();
        // Clicking cell (2,0) selects a cell in column 2, the column that DELETE then removes.
        clickCell(panel, 2, 0);
        designer.performAction(DesignerCommand.DELETE);
        settle();
        // Three column widths remain after the deletion.
        assertEquals(3, ((int[]) ((GBPanelShadow) wide.getParent()).get("columnWidths")).length);
        // The button at column 3 moves left to column 2.
        assertEquals(2, ((GBConstraints) last.get("GBConstraints")).gridx);
        GBConstraints c = (GBConstraints) wide.get("GBConstraints");
        assertEquals(1, c.gridx);
        // The wide button keeps column 1 and, having lost column 2, shrinks from width 2 to width
        // 1.
        assertEquals(1, c.gridwidth);
    }

    @Test
    public void aSpinValueBoxWithAMinimumAboveNineKeepsTheFirstDigitOfATwoDigitValue() throws Exception {
        // The box is tested in its own Frame, separate from the designer, and that frame is
        // disposed at the end.
        SpinValueBox box = new SpinValueBox("", 10, 99, 10, 3);
        Frame frame = new Frame();
        EventQueue.invokeAndWait(() -> {
            frame.add(box);
            frame.pack();
            frame.setVisible(true);
        });
        TextField field = TestSupport.find(box, TextField.class);
        // into the emptied field the first digit, below the minimum, starts the value
        KeyEvent one = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                    KeyEvent.VK_1, '1');
        EventQueue.invokeAndWait(() -> {
            field.setText("");
            field.dispatchEvent(one);
        });
        // The key must not be consumed even though 1 alone is below the minimum, or no two-digit
        // value starting with 1 could be typed.
        assertFalse(one.isConsumed());
        // type selects the whole text first, so 15 replaces whatever the box showed.
        type(field, "15");
        assertEquals(15, box.getValue());
        frame.dispose();
    }

    /** Presses the button of a shadow as a user would. */
    static void press(ButtonShadow b) throws Exception {
        // The ActionEvent is queued with invokeLater, so this returns at once. Callers must settle
        // or wait for the handler's effects.
        Button body = (Button) b.getBody();
        EventQueue.invokeLater(() -> body.dispatchEvent(
            new ActionEvent(body, ActionEvent.ACTION_PERFORMED, body.getLabel())));
    }

    static void waitShowing(WindowShadow w) throws Exception {
        // Polls up to 50 times, 100 ms apart. The body may still be null at first, which is why
        // null is checked before isShowing.
        for (int i = 0; i < 50 && !(w.getBody() != null && ((Component) w.getBody()).isShowing()); i++)
            Thread.sleep(100);
        // Fails the test if the window has not appeared within about 5 seconds.
        assertTrue(((Component) w.getBody()).isShowing());
    }

    @Test
    public void importRenamesClashingNamesAsChosenInTheMergeDialog() throws Exception {
        FrameShadow win = frameWithButton();
        File file = new File(TestSupport.tempDir("merge"), "Merge.gui");
        designer.performAction(DesignerCommand.SAVE_AS, file.getPath());
        String buttonName = buttonOf(win).getName();

        // Importing the file the current design was just saved to makes every imported name clash
        // with an existing one.
        designer.performAction(DesignerCommand.IMPORT_FILE, file.getPath());
        MergeDialogRoot merge = (MergeDialogRoot) gui.mergeDialog.getGUIRoot();
        waitShowing(merge.mergeDialog);
        AttributeManager[] problems = (AttributeManager[]) gui.mergeDialog.get("problemList");
        // The merge dialog's problemList holds three clashing managers, and the frame comes first.
        assertEquals(3, problems.length);
        assertEquals(win.getName(), problems[0].getName());
        merge.renameCheck.set("state", Boolean.TRUE);
        // With rename checked, the clashing frame is imported under the name typed into
        // renameField.
        merge.renameField.set("text", "imported");
        press(merge.proceedButton);
        settle();

        Root root = designer.getLoadedRoot();
        Vector names = new Vector();
        // Two windows afterwards: the original and the renamed import. The loop below checks that
        // no name appears twice.
        assertEquals(2, collect(root, names));
        assertTrue(names.toString(), names.contains("imported"));
        assertTrue(names.toString(), names.contains(win.getName()));
        assertTrue(names.toString(), names.contains(buttonName));
        for (int i = 0; i < names.size(); i++)
            assertEquals(names.toString(), i, names.indexOf(names.elementAt(i)));
        // A merge counts as a change to the design.
        assertTrue(DesignerAccess.getChangesMade());
    }

    @Test
    public void aNameThatIsNotUniqueOrNotJavaIsRefusedWithTheDesignersMessage() throws Exception {
        FrameShadow win = frameWithButton();
        ButtonShadow button = buttonOf(win);
        String old = button.getName();
        NameEditor editor = TestSupport.find((Container) gui.mainPanel.getBody(), NameEditor.class);
        // First a name already used by the window, then one that starts with a digit. Both are
        // refused.
        for (String bad : new String[] {win.getName(), "2button"}) {
            // At the start of each pass the editor still shows the old name, so the refused name
            // was reset in the editor as well.
            assertEquals(old, editor.getText());
            editor.setText(bad);
            // Enter is queued rather than waited for, because the handler shows the warning dialog
            // that the test then waits for.
            EventQueue.invokeLater(() -> editor.dispatchEvent(new KeyEvent(editor,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
            waitShowing(gui.warningDialog);
            // The warning text must be exactly what getProblemWithName reports for the same root
            // and name.
            assertEquals(DesignerAccess.getProblemWithName(designer.getLoadedRoot(), bad),
                         gui.warningText.get("text"));
            press(gui.warningOk);
            settle();
            assertFalse(((Component) gui.warningDialog.getBody()).isShowing());
            assertEquals(old, button.getName());
        }
        // The window's name still counts as taken, so the first refusal came from the uniqueness
        // check.
        assertFalse(DesignerAccess.isUniqueName(designer.getLoadedRoot(), win.getName(), null, null));
        editor.setText("okButton");
        EventQueue.invokeLater(() -> editor.dispatchEvent(new KeyEvent(editor,
            KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        settle();
        // A valid, unused name is accepted on Enter and renames the button shadow.
        assertEquals("okButton", button.getName());
    }

    @Test
    public void rowsAreAddedAtTheSelectedCellAndAComponentIsNestedInANewPanel() throws Exception {
        FrameShadow win = frameWithButton();
        GBPanelShadow panelShadow = (GBPanelShadow) win.getChildList().nextElement();
        GBPanel panel = (GBPanel) panelShadow.getBody();
        GBLayoutBuilder builder = (GBLayoutBuilder) panel.getGBContainer();
        int rows = builder.getRowHeights().length;
        int[][] pos = builder.getPositions();
        // Clicks the empty cell at column 2, row 0, which isEmptyCellSelected then confirms.
        click(panel, (pos[0][2] + pos[0][3]) / 2, (pos[1][0] + pos[1][1]) / 2);
        assertTrue(builder.isEmptyCellSelected());
        designer.performAction(DesignerCommand.ADD_ROW_BELOW);
        settle();
        assertEquals(rows + 1, builder.getRowHeights().length);
        // The new row must appear both in the live layout and in the shadow's rowHeights
        // attribute.
        assertEquals(rows + 1, ((int[]) panelShadow.get("rowHeights")).length);

        ButtonShadow button = buttonOf(win);
        designer.AMTracker().setSelected(button);
        settle();
        // NEST wraps the selected button in a new GBPanelShadow placed inside the original panel.
        designer.performAction(DesignerCommand.NEST);
        settle();
        AttributeManager nest = (AttributeManager) button.getParent();
        assertTrue(nest instanceof GBPanelShadow);
        assertEquals(panelShadow, nest.getParent());
        // The new nest takes the button's old column 1, and the button sits at column 0 inside it.
        assertEquals(1, ((java.awt.GridBagConstraints) nest.get("GBConstraints")).gridx);
        assertEquals(0, ((java.awt.GridBagConstraints) button.get("GBConstraints")).gridx);
        assertTrue(((Component) button.getBody()).isShowing());
    }

    /** Types keys over the text of the field key by key, as the user does ('\n' is Enter). */
    static void type(TextField field, String keys) throws Exception {
        // No input method: AWT refuses to dispose a window whose input context still serves a field.
        // Turned off on the AWT thread, so that a focus event in between cannot start it again.
        EventQueue.invokeAndWait(() -> field.enableInputMethods(false));
        // Focus is requested on the AWT thread and polled for up to about 5 seconds. If focus
        // never arrives, typing continues anyway.
        EventQueue.invokeAndWait(field::requestFocus);
        for (int i = 0; i < 50 && !field.hasFocus(); i++)
            Thread.sleep(100);
        // Selecting all the text makes the first key replace the current contents.
        EventQueue.invokeAndWait(field::selectAll);
        for (char ch : keys.toCharArray()) {
            // A newline is sent as VK_ENTER. Other characters use their extended key code.
            int code = ch == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(ch);
            EventQueue.invokeAndWait(() -> {
                long now = System.currentTimeMillis();
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, now, 0, code, ch));
                // A KEY_TYPED event must use VK_UNDEFINED as its key code, so only the character
                // is carried.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0,
                                                 KeyEvent.VK_UNDEFINED, ch));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, now, 0, code, ch));
            });
        }
        settle();
    }

    @Test
    public void anAttributeTypedIntoASlotIsSetByApplyOrEnterAndSaved() throws Exception {
        ButtonShadow button = buttonOf(frameWithButton());
        designer.performAction(DesignerCommand.EDIT_ATTRIBUTES);
        settle();
        Slot text = null;
        // The loop keeps the last showing slot labelled text, while slot returns the first. If
        // none is found, the next statement throws NullPointerException.
        for (Object o : gui.attributeEditor.getSlots()) {
            SlotPanel p = ((Slot) o).getSlotPanel();
            if (p.isShowing() && p.label.getText().equals("text"))
                text = (Slot) o;
        }
        TextField field = text.getSlotPanel().textfield;
        // The typed text shows in the field but reaches the button only after apply.
        type(field, "Press");
        assertEquals("Press", field.getText());
        press(gui.attributeEditor.gui.apply);
        settle();
        assertEquals("Press", button.get("text"));
        assertEquals("Press", ((Button) button.getBody()).getLabel());

        // Enter hands the slot's text on to the editor, which applies it before the design is saved.
        type(field, "Go\n");
        // Enter empties the slot's own pending change but leaves the change pending in the
        // attribute editor as a whole.
        assertFalse(text.hasChanges());
        assertTrue(gui.attributeEditor.hasChanges());
        File file = new File(TestSupport.tempDir("slot"), "Slot.gui");
        designer.performAction(DesignerCommand.SAVE_AS, file.getPath());
        // SAVE_AS must apply the pending Go before writing, so both the shadow and the file hold
        // it.
        assertEquals("Go", button.get("text"));
        String saved = new String(Files.readAllBytes(file.toPath()));
        assertTrue(saved, saved.contains("java.lang.String text Go"));
    }

    /** The showing slot of the attribute editor whose label reads name. */
    static Slot slot(String name) {
        // Only a showing slot counts, so slots belonging to hidden panels are skipped. Returns
        // null when no label matches.
        for (Object o : gui.attributeEditor.getSlots()) {
            SlotPanel p = ((Slot) o).getSlotPanel();
            if (p.isShowing() && p.label.getText().equals(name))
                return (Slot) o;
        }
        return null;
    }

    /** Presses the "..." of the named slot; the type editor it opens. */
    static TypeEditor more(String name) throws Exception {
        Slot slot = slot(name);
        Button more = slot.getSlotPanel().more;
        // The "..." button's action is queued, and settle lets the type editor open before the
        // child list is read.
        EventQueue.invokeLater(() -> more.dispatchEvent(
            new ActionEvent(more, ActionEvent.ACTION_PERFORMED, more.getLabel())));
        settle();
        // Returns the first child editor that is showing, or null if none has opened.
        for (Enumeration e = slot.getChildEditorList(); e.hasMoreElements(); ) {
            TypeEditor editor = (TypeEditor) e.nextElement();
            if (editor.isShowing())
                return editor;
        }
        return null;
    }

    /** Picks item index of the choice, as the user does, and applies the attribute editor. */
    static void chooseAndApply(Choice choice, int index) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Choice.select does not fire an ItemEvent by itself, so one is dispatched to reach
            // the listeners as a user pick would.
            choice.select(index);
            choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED,
                                               choice.getItem(index), ItemEvent.SELECTED));
        });
        press(gui.attributeEditor.gui.apply);
        settle();
    }

    @Test
    public void aBooleanAttributeSetToFalseAndBackToTrueIsTrueAndSaved() throws Exception {
        ButtonShadow button = buttonOf(frameWithButton());
        designer.performAction(DesignerCommand.EDIT_ATTRIBUTES);
        settle();
        Choice choice = slot("enabled").getSlotPanel().booleanChoice;
        // Index 1 turns the button off and index 0 turns it back on.
        chooseAndApply(choice, 1);
        assertFalse(((Button) button.getBody()).isEnabled());
        chooseAndApply(choice, 0);
        assertTrue(((Button) button.getBody()).isEnabled());
        File file = new File(TestSupport.tempDir("boolean"), "Boolean.gui");
        designer.performAction(DesignerCommand.SAVE_AS, file.getPath());
        String saved = new String(Files.readAllBytes(file.toPath()));
        // After going back to true, the saved file must not contain the false setting.
        assertFalse(saved, saved.contains("enabled false"));
    }

    @Test
    public void aColourChosenInTheColourEditorReachesTheComponent() throws Exception {
        ButtonShadow button = buttonOf(frameWithButton());
        designer.performAction(DesignerCommand.EDIT_ATTRIBUTES);
        settle();
        ColorEditorRoot colors = (ColorEditorRoot) more("background").getGUIRoot();
        // Red, green and blue are typed into the colour editor's three fields.
        type((TextField) colors.redText.getBody(), "0");
        type((TextField) colors.greenText.getBody(), "0");
        type((TextField) colors.blueText.getBody(), "255");
        // The colour editor's apply passes the colour to the slot. The attribute editor's apply
        // then sets it on the button.
        press(colors.apply);
        settle();
        press(gui.attributeEditor.gui.apply);
        settle();
        assertEquals(new Color(0, 0, 255), ((Button) button.getBody()).getBackground());
    }

    @Test
    public void paletteSavedAndOpenedAgainIsTheSame() throws Exception {
        File dir = TestSupport.tempDir("palette");
        String first = new File(dir, "first.cfg").getPath();
        String second = new File(dir, "second.cfg").getPath();
        // SAVE_PALETTE returns Boolean.TRUE and writes a text file that starts with the version
        // header.
        assertEquals(Boolean.TRUE, designer.performAction(DesignerCommand.SAVE_PALETTE, first));
        String text = new String(Files.readAllBytes(new File(first).toPath()));
        assertTrue(text, text.startsWith("PALETTE DESCRIPTION VERSION 4.0"));
        assertTrue(text, text.contains(ButtonShadow.class.getName()));
        assertTrue(text, text.contains(FrameShadow.class.getName()));

        // The palette is reopened from the file just written. The ButtonShadow entry must still be
        // there.
        assertEquals(Boolean.TRUE, designer.performAction(DesignerCommand.OPEN_PALETTE, first));
        settle();
        assertNotNull(paletteButton(designer.getPaletteGroup().getPalette(),
                                    ButtonShadow.class.getName()));
        designer.performAction(DesignerCommand.SAVE_PALETTE, second);
        // Saving the reopened palette must give exactly the same text as the first save.
        assertEquals(text, new String(Files.readAllBytes(new File(second).toPath())));

        // Rewrites the file so that one entry names a class that does not exist.
        Files.write(new File(first).toPath(), text.replace("ButtonShadow", "NoSuchShadow").getBytes());
        // Opening the damaged palette returns Boolean.FALSE, and the button entry that follows
        // shows the earlier palette stays in use.
        assertEquals(Boolean.FALSE, designer.performAction(DesignerCommand.OPEN_PALETTE, first));
        assertNotNull(paletteButton(designer.getPaletteGroup().getPalette(),
                                    ButtonShadow.class.getName()));
    }

    /**
     * Counts the root's top-level WindowShadow children and gathers every name below the root,
     * parents before their children. Each top-level child is cast to AMContainer.
     */
    private static int collect(Root root, Vector names) {
        int windows = 0;
        for (Enumeration e = root.getChildList(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            if (mgr instanceof WindowShadow)
                windows++;
            names.addElement(mgr.getName());
            collectNames((belvolio.jws.visual.rt.base.AMContainer) mgr, names);
        }
        return windows;
    }

    /**
     * Depth-first walk that fails the test on any null name and descends only into AMContainer
     * children.
     */
    private static void collectNames(belvolio.jws.visual.rt.base.AMContainer c, Vector names) {
        for (Enumeration e = c.getChildList(); e.hasMoreElements(); ) {
            AttributeManager mgr = (AttributeManager) e.nextElement();
            assertNotNull(mgr.getName());
            names.addElement(mgr.getName());
            if (mgr instanceof belvolio.jws.visual.rt.base.AMContainer)
                collectNames((belvolio.jws.visual.rt.base.AMContainer) mgr, names);
        }
    }
}
