package sun.jws.pce;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.awt.HistoryTextField;
import sun.jws.awt.UserFileDialog;
import testsupport.TestSupport;

public class PCEFrameTest {

    @BeforeClass
    public static void session() throws Exception {
	// the product name the start command gives, then what sun.jws.Main sets up behind the
	// licence check
	TestSupport.session();
    }

    @Test
    public void opensAFileFindsReplacesGoesToALineAndSaves() throws Exception {
	File f = new File(TestSupport.tempDir("edit"), "C.java");
	FileWriter w = new FileWriter(f);
	w.write("public class C {\n    int alpha = 1;\n    int beta = alpha;\n}\n");
	w.close();
	PCEFrame frame = new PCEFrame(null, f.getPath(), true, null);
	TestSupport.idle();
	TextEditor text = frame.editor.textArea;

	// the editor's calls run on the event queue, as its menu and key actions do: the window's
	// first paint, which may come at any time after show, moves the buffer's one read position
	EventQueue.invokeAndWait(() -> {
	    text.setLastSearchString("beta");
	    text.findForward();
	    assertEquals("beta", text.getSelectionString());
	    assertEquals(2, text.getPCECursor().line);

	    ReplaceForm rf = new ReplaceForm(text);
	    text.initFindReplace();
	    rf.setFindString("alpha");
	    rf.setReplaceString("gamma");
	    rf.replacerestBtnPress(null, null);

	    PceGoToLineDialog go = new PceGoToLineDialog(frame, frame.editor);
	    go.lineText.setText("4");
	    go.action(null, "jws.ok");
	    assertEquals(3, text.getPCECursor().line);

	    assertTrue(frame.editor.action("jws.pce.save", null));
	});
	assertEquals("public class C {\n    int gamma = 1;\n    int beta = gamma;\n}\n",
		     new String(Files.readAllBytes(f.toPath())));
    }

    @Test
    public void enterInAFindFieldSearchesNoEditorWhoseReplaceDialogWasClosed() throws Exception {
	File dir = TestSupport.tempDir("enter");
	File a = new File(dir, "A.txt"), b = new File(dir, "B.txt");
	Files.writeString(a.toPath(), "one\nalpha\n");
	Files.writeString(b.toPath(), "alpha\n");
	TextEditor first = new PCEFrame(null, a.getPath(), true, null).editor.textArea;
	TextEditor second = new PCEFrame(null, b.getPath(), true, null).editor.textArea;
	TestSupport.idle();
	EventQueue.invokeAndWait(() -> {
	    // the find and replace dialogs share their history fields; a closed one must not hear
	    // them any more
	    ReplaceForm rf = new ReplaceForm(first);
	    rf.setFindString("alpha");
	    rf.cancelBtnPress(null, null);
	    SearchForm sf = new SearchForm(second);
	    sf.setFindString("alpha");
	    HistoryTextField field = PCEFindReplaceDialog.findString;
	    field.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					  0, KeyEvent.VK_ENTER, '\n'));
	    assertEquals("alpha", second.getSelectionString());
	    assertEquals(0, first.getPCECursor().line);
	    sf.cancelBtnPress(null, null);
	});
    }

    @Test
    public void aSaveAsThatCannotWriteLeavesTheTextUnsaved() throws Exception {
	PCEFrame frame = new PCEFrame(null, (String)null, true, null);
	TestSupport.idle();
	File missing = new File(TestSupport.tempDir("saveas"), "missing");
	EventQueue.invokeAndWait(() -> {
	    frame.editor.buffer.seek(0, 0);
	    frame.editor.buffer.insert("text".toCharArray(), 0, 4);
	    // the chooser answers as if the user had picked a name in a folder that is not there
	    frame.editor.saveChooser = new UserFileDialog(frame, "jws.pce.saveDialog", FileDialog.SAVE) {
		public void show() { }
		public String getDirectory() { return missing.getPath() + File.separator; }
		public String getFile() { return "N.java"; }
	    };
	    assertFalse(frame.editor.saveBuffer(true));
	    assertTrue(frame.editor.hasChanges());
	});
    }

    @Test
    public void aDragOutLeftAndThenAboveTheTextScrollsUp() throws Exception {
	File f = new File(TestSupport.tempDir("drag"), "Long.txt");
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < 300; i++)
	    sb.append("x".repeat(400)).append('\n');
	Files.writeString(f.toPath(), sb);
	PCEFrame frame = new PCEFrame(null, f.getPath(), true, null);
	TestSupport.idle();
	Editor ed = frame.editor.textArea.text;
	EventQueue.invokeAndWait(() -> {
	    ed.refreshDisplay(100);
	    ed.horizontalScreen(50);
	    ed.mouseExtendSelect(-40, 20);
	    ed.mouseExtendSelect(-40, -20);
	});
	for (int i = 0; i < 100 && ed.displayLine >= 100; i++)
	    Thread.sleep(50);
	// the end of the drag lets the scrolling thread end itself: killed in the middle of a paint,
	// it could leave the toolkit's lock held
	Thread scrolling = ed.repeatScrolling;
	Throwable[] killed = new Throwable[1];
	scrolling.setUncaughtExceptionHandler((t, e) -> killed[0] = e);
	EventQueue.invokeAndWait(() -> ed.mouseEndSelect(null, 0, 0));
	scrolling.join(5000);
	assertTrue(ed.displayLine < 100);
	assertFalse(scrolling.isAlive());
	assertNull(killed[0]);
    }

    @Test
    public void newIsAKeywordThoughItsHashIsThatOfFor() {
	assertEquals(KeyWords.hashCode("for".toCharArray(), 0, 3),
		     KeyWords.hashCode("new".toCharArray(), 0, 3));
	assertTrue(KeyWords.isKeyWord("x = new".toCharArray(), 4, 3, 1));
	assertTrue(KeyWords.isKeyWord("new".toCharArray(), 0, 3, 2));
    }
}
