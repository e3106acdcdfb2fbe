package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.base.Session;
import sun.jws.html.Document;
import sun.jws.html.DocumentWindow;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.html.Page;
import testsupport.TestSupport;

/**
 * The HTML editor's commands, picked from its menus. The editor stays open, as in EditorFrameTest.
 */
public class EditorCommandsTest {

    @BeforeClass
    public static void session() throws Exception {
	System.setProperty("runproduct", "jwspro");
	TestSupport.session();
    }

    /** Opens a new page with the given HTML in the editor, read to the end and in edit mode. */
    static EditorFrame open(String html) throws Exception {
	File file = new File(TestSupport.tempDir("pages"), "page.html");
	Files.writeString(file.toPath(), html);
	assertTrue(EnvDispatch.dispatch("jws.showwin.htmledit:" + file.toURI()));
	EditorFrame f = (EditorFrame)Session.getMainHTMLEditor();
	// 400 tries of 50 ms. The page must be in edit mode as well as read.
	for (int i = 0; i < 400 && !(shows(f.getDocumentWindow(), file, "") && f.getDocumentWindow().getPage().editMode()); i++)
	    Thread.sleep(50);
	assertTrue(shows(f.getDocumentWindow(), file, ""));
	TestSupport.idle();
	return f;
    }

    /** True when the window shows the file's page read to the end, laid out, with the text. */
    static boolean shows(DocumentWindow w, File file, String text) throws Exception {
	Page p = w.getPage();
	// The file is compared by the URL's path, not by the URL itself.
	return p != null && p.getURL() != null && new File(p.getURL().getFile()).equals(file)
	    && p.getDocument().getStatus() == Document.COMPLETE && w.getDocSize().height > 0
	    && TestSupport.text(p.getDocument()).contains(text);
    }

    static File file(EditorFrame f) {
	return new File(f.getDocumentWindow().getPage().getURL().getFile());
    }

    /** The frames' windows inside the window, in order. */
    static List<DocumentWindow> frames(Container c) {
	List<DocumentWindow> l = new ArrayList<>();
	// Depth first, so a nested frame set's windows come after the window that holds them.
	for (Component k : c.getComponents()) {
	    if (k instanceof DocumentWindow)
		l.add((DocumentWindow)k);
	    if (k instanceof Container)
		l.addAll(frames((Container)k));
	}
	return l;
    }

    /** Waits for the window to show n frames read to the end, and no others; returns them. */
    static List<DocumentWindow> frames(DocumentWindow w, int n) throws Exception {
	List<DocumentWindow> l = frames(w);
	// The list is read again on each pass, because frames can be replaced while they load.
	for (int i = 0; i < 400 && !(l.size() == n && l.stream().allMatch(x -> x.getPage() != null
		&& x.getPage().getDocument().getStatus() == Document.COMPLETE)); i++) {
	    Thread.sleep(50);
	    l = frames(w);
	}
	// The message lists the frames that were found.
	assertEquals(l.toString(), n, l.size());
	// their pages' arrival told to the window's observers before the user goes on (the caret
	// follows the frame last shown or typed into)
	settled(w);
	for (DocumentWindow x : l)
	    settled(x);
	return l;
    }

    /** Waits until the window has told its observers all it had queued: a new observer is told last. */
    static void settled(DocumentWindow w) throws Exception {
	CountDownLatch told = new CountDownLatch(1);
	DocumentWindowObserver o = e -> { told.countDown(); return DocumentWindowObserver.DOCWIN_CONTINUE; };
	w.addObserver(o);
	// The new observer is told last, so once the latch opens everything queued before it has been
	// told; the wait is up to 20 seconds.
	assertTrue(told.await(20, TimeUnit.SECONDS));
	w.removeObserver(o);
    }

    /** Types the keys into the window's page, as the user does; the window gets the caret. */
    static void type(DocumentWindow w, String keys) throws Exception {
	Component panel = w.getInnerPanel();
	// the keyboard focus goes to the frame, as when the user clicks into it
	EventQueue.invokeAndWait(panel::requestFocus);
	// Key events reach the page only through the focus owner, so focus is waited for before
	// typing.
	for (int i = 0; i < 400 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != panel; i++)
	    Thread.sleep(50);
	assertSame(panel, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	for (char c : keys.toCharArray())
	    EventQueue.invokeAndWait(() -> panel.dispatchEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED,
		System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c)));
	// The wait does not fail here; settled() then lets the window's observers catch up.
	for (int i = 0; i < 400 && !TestSupport.text(w.getPage().getDocument()).contains(keys); i++)
	    Thread.sleep(50);
	settled(w);
    }

    /** The file's text once it holds all the parts, or fails. */
    static String saved(File file, String... parts) throws Exception {
	String s = "";
	for (int i = 0; i < 400; i++) {
	    // A file not yet written counts as empty.
	    s = file.exists() ? Files.readString(file.toPath()) : "";
	    final String t = s;
	    if (java.util.Arrays.stream(parts).allMatch(t::contains))
		return s;
	    Thread.sleep(50);
	}
	fail(file + ": " + s);
	return s;
    }

    /** The showing dialog with the title, or fails. */
    static Dialog dialog(String title) throws Exception {
	for (int i = 0; i < 400; i++) {
	    TestSupport.idle();
	    for (Window w : Window.getWindows())
		if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog)w).getTitle()))
		    return (Dialog)w;
	    Thread.sleep(50);
	}
	fail("no dialog " + title);
	return null;
    }

    /** The component that follows the label with the text in its container. */
    static Component after(Container c, String text) {
	Component[] k = c.getComponents();
	for (int i = 0; i < k.length; i++) {
	    if (k[i] instanceof Label && text.equals(((Label)k[i]).getText()))
		return k[i + 1];
	    if (k[i] instanceof Container && after((Container)k[i], text) != null)
		return after((Container)k[i], text);
	}
	return null;
    }

    static Checkbox checkbox(Container c, String label) {
	for (Component k : c.getComponents()) {
	    if (k instanceof Checkbox && label.equals(((Checkbox)k).getLabel()))
		return (Checkbox)k;
	    if (k instanceof Container && checkbox((Container)k, label) != null)
		return checkbox((Container)k, label);
	}
	return null;
    }

    @Test
    public void documentPropertiesAppliedReachTheSavedFile() throws Exception {
	EditorFrame f = open("<html><head><title>Old</title></head><body><p>hello</p></body></html>\n");
	EditorFrameTest.menu(f, "properties.document");
	Dialog d = dialog("htmleditor.dpe.dpename.title");
	TextField title = (TextField)after(d, "htmleditor.dpe.title.text");
	Checkbox bgcolor = checkbox(d, "htmleditor.dpe.bgcolor.text");
	EventQueue.invokeAndWait(() -> {
	    title.setText("New Title");
	    bgcolor.setState(true);
	    // setState fires no ItemEvent, so the event is sent by hand for the dialog to see the
	    // change.
	    bgcolor.dispatchEvent(new ItemEvent(bgcolor, ItemEvent.ITEM_STATE_CHANGED, bgcolor.getLabel(), ItemEvent.SELECTED));
	});
	// Apply writes the properties to the page. Cancel then only closes the dialog and is not
	// expected to undo them.
	TestSupport.press(d, "jws.apply.button.text");
	TestSupport.press(d, "jws.cancel.button.text");
	EditorFrameTest.menu(f, "save.file");
	saved(file(f), "<TITLE>New Title</TITLE>", "BGCOLOR=");
    }

    @Test
    public void createFrameShowsTheNewFrameSetThatSaveWritesAndDeleteFrameTakesTheCaretsFrameOut()
	    throws Exception {
	EditorFrame f = open("<html><head><title>T</title></head><body><p>hello</p></body></html>\n");
	File file = file(f);
	DocumentWindow w = f.getDocumentWindow();
	EditorFrameTest.menu(f, "create.frame.right");
	// The old page becomes the left frame and a new one the right.
	List<DocumentWindow> frames = frames(w, 2);
	// Typing gives the new frame's file text that save can be checked for.
	type(frames.get(1), "zebra");
	EditorFrameTest.menu(f, "save.file");
	// COLS="*,*" is two equal columns.
	saved(file, "<FRAMESET COLS=\"*,*\">", "<FRAME SRC=");
	saved(new File(frames.get(0).getPage().getURL().getFile()), "hello");
	saved(new File(frames.get(1).getPage().getURL().getFile()), "zebra");

	// a frame below the new one, taken out again: the nested frame set folds up, leaving no window
	EditorFrameTest.menu(f, "create.frame.below");
	// The third frame is the new one below.
	type(frames(w, 3).get(2), "lion");
	EditorFrameTest.menu(f, "delete.frame");
	frames = frames(w, 2);
	// After the nested frame is deleted, the right frame is again the one holding zebra.
	assertTrue(TestSupport.text(frames.get(1).getPage().getDocument()).contains("zebra"));

	type(frames.get(1), "tiger");
	EditorFrameTest.menu(f, "delete.frame");
	// the page the frame set was made from is shown again under its own name
	for (int i = 0; i < 400 && !(shows(w, file, "hello") && frames(w).isEmpty()); i++)
	    Thread.sleep(50);
	assertTrue(frames(w).toString(), shows(w, file, "hello") && frames(w).isEmpty());
	EditorFrameTest.menu(f, "save.file");
	// Once the last frame is deleted, save writes a plain page with no frame set.
	assertFalse(saved(file, "hello").contains("FRAME"));
    }

    /** Waits until each of the window's n frames has a real width and height; returns them. */
    static List<DocumentWindow> laidOut(DocumentWindow w, int n) throws Exception {
	List<DocumentWindow> l = frames(w, n);
	// Each frame must be wider and higher than 50 pixels.
	for (int i = 0; i < 400 && !l.stream().allMatch(x -> x.getWidth() > 50 && x.getHeight() > 50); i++)
	    Thread.sleep(50);
	assertTrue(l.toString(), l.stream().allMatch(x -> x.getWidth() > 50 && x.getHeight() > 50));
	return l;
    }

    @Test
    public void aThirdFrameInTheSameDirectionGetsItsShareOfTheWindow() throws Exception {
	EditorFrame f = open("<html><head><title>T</title></head><body><p>hello</p></body></html>\n");
	DocumentWindow w = f.getDocumentWindow();
	EditorFrameTest.menu(f, "create.frame.right");
	type(frames(w, 2).get(1), "zebra");
	EditorFrameTest.menu(f, "create.frame.right");
	List<DocumentWindow> frames = laidOut(w, 3);
	EditorFrameTest.menu(f, "save.file");
	// n copies of the tag split the text into n + 1 pieces; for example, 3 frames give 4 pieces,
	// so 3.
	assertEquals(3, saved(file(f), "<FRAMESET COLS=\"*,*,*\">").split("<FRAME SRC=").length - 1);

	type(frames.get(2), "lion");
	EditorFrameTest.menu(f, "delete.frame");
	// After the delete, the two frames left are laid out again, and the second still holds zebra.
	assertTrue(TestSupport.text(laidOut(w, 2).get(1).getPage().getDocument()).contains("zebra"));
    }
}
