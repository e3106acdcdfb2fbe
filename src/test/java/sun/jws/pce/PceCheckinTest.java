package sun.jws.pce;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.change.CMrcs;
import sun.jws.env.EnvDispatch;
import sun.jws.env.PropertiesWindow;
import sun.jws.source.SourceTextLoaderRegistry;
import sun.jws.source.UnsavedFileDialog;
import testsupport.TestSupport;

/** A file opened in the source editor is checked in through its version menu with RCS. */
public class PceCheckinTest {

    /** Picks the item of the editor's version menu, as the user does. */
    static void pick(PCEFrame frame, String name) throws Exception {
	// The action is run from a later event, so a modal dialog it opens does not block this thread.
	MenuItem item = frame.editor.getVersionMenu(frame).getItem(name);
	assertTrue(name, item.isEnabled());
	EventQueue.invokeLater(() -> item.dispatchEvent(
	    new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
	TestSupport.idle();
    }

    @Test
    public void checksInAFileFromTheEditorsVersionMenu() throws Exception {
	// what sun.jws.Main sets up behind the licence check
	TestSupport.session();
	// Registered before the dispatch, so the file opens in the source editor.
	SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	File f = new File(TestSupport.tempDir("rcs"), "A.java");
	Files.write(f.toPath(), "class A {}\n".getBytes());
	assertTrue(EnvDispatch.dispatch("jws.showwin.pce:" + f.getPath()));
	TestSupport.idle();
	PCEFrame frame = TestSupport.window(PCEFrame.class);

	// the user picks RCS as the change manager in the preferences
	PropertiesWindow.show(frame, "pceframe", "properties.change");
	TestSupport.idle();
	Window prefs = TestSupport.window(PropertiesWindow.class);
	for (Component c : TestSupport.editor(prefs, "RCS").getComponents())
	    if (c instanceof Checkbox && "RCS".equals(((Checkbox)c).getLabel()))
		((Checkbox)c).setState(true);
	TestSupport.press(prefs, I18N.getMessage("jws.ok.button.text"));
	assertFalse(prefs.isShowing());

	pick(frame, "jws.pce.checknew");
	// After checknew, the RCS archive "A.java,v" lies beside the file.
	assertTrue(new File(f.getPath() + ",v").isFile());
	pick(frame, "jws.pce.checkout");
	// an edit left unsaved: the check-in offers to save it first
	Editor text = frame.editor.textArea.text;
	EventQueue.invokeAndWait(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED,
	    0, 0, KeyEvent.VK_UNDEFINED, 'x')));
	pick(frame, "jws.pce.checkin");
	// The unsaved 'x' brings up the save prompt before the check-in.
	TestSupport.press(TestSupport.window(UnsavedFileDialog.class), "jws.pce.savecheckin.button.text");
	TestSupport.idle();
	Window checkin = TestSupport.window(PceCheckinDialog.class);
	TestSupport.find(checkin, TextArea.class).setText("adds x");
	TestSupport.press(checkin, "jws.change.checkin.button.text");
	TestSupport.idle();
	assertFalse(checkin.isShowing());

	// Needs rlog on the PATH. The typed 'x' turns "class A {}" into "xclass A {}": one line
	// removed and one added, so "+1 -1".
	Process p = new ProcessBuilder("rlog", "-r1.2", f.getPath()).redirectErrorStream(true).start();
	String log = new String(p.getInputStream().readAllBytes());
	assertTrue(log, log.contains("revision 1.2") && log.contains("lines: +1 -1")
		   && log.contains("adds x"));
    }

    /** The read-only prompt, once a key typed in text has brought it up (within 5 s), or null. */
    static YesNoDialog prompt(Editor text) throws Exception {
	// the prompt is modal and shows inside the key's handling: typed from a later event
	EventQueue.invokeLater(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED,
	    0, 0, KeyEvent.VK_UNDEFINED, 'x')));
	YesNoDialog db = null;
	// 100 tries of 50 ms. db gets its value inside the loop test.
	for (int i = 0; i < 100 && (db = TestSupport.window(YesNoDialog.class)) == null; i++)
	    Thread.sleep(50);
	return db;
    }

    /**
     * The check-out prompt of a checked-in file, closed with its close box, comes back at the next
     * key; checked out from it, the file takes keys.
     */
    @Test
    public void readOnlyPromptClosedWithItsCloseBoxComesBack() throws Exception {
	TestSupport.session();
	SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	// Windows from earlier tests are closed, so the frame found below is the one this test opens.
	TestSupport.disposeWindows();
	// RCS is set straight on the session here. It is cleared in finally so later tests do not
	// inherit it.
	Session.setChangeManager(new CMrcs());
	try {
	    File f = new File(TestSupport.tempDir("ro"), "R.java");
	    Files.write(f.toPath(), "class R {}\n".getBytes());
	    assertTrue(EnvDispatch.dispatch("jws.showwin.pce:" + f.getPath()));
	    PCEFrame frame = TestSupport.window(PCEFrame.class);
	    pick(frame, "jws.pce.checknew");
	    Editor text = frame.editor.textArea.text;
	    YesNoDialog db = prompt(text);
	    assertNotNull(db);
	    // WINDOW_CLOSING is the close box: neither yes nor no is chosen.
	    EventQueue.invokeAndWait(() -> db.dispatchEvent(new WindowEvent(db, WindowEvent.WINDOW_CLOSING)));
	    YesNoDialog again = prompt(text);
	    assertNotNull(again);
	    TestSupport.press(again, "jws.yes.button.text");
	    TestSupport.idle();
	    EventQueue.invokeAndWait(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED,
		0, 0, KeyEvent.VK_UNDEFINED, 'y')));
	    assertTrue(frame.editor.action("jws.pce.save", null));
	    // The 'y' was typed at the start of the file.
	    assertEquals("yclass R {}\n", new String(Files.readAllBytes(f.toPath())));
	} finally {
	    Session.setChangeManager(null);
	    TestSupport.disposeWindows();
	}
    }
}
