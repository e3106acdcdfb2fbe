package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.base.Session;
import sun.jws.html.Document;
import sun.jws.html.Page;
import testsupport.TestSupport;

/**
 * The HTML editor, opened as the IDE opens it behind its licence check in an edition that
 * offers it. Its windows stay open: closing the last frame of such an edition ends the session.
 */
public class EditorFrameTest {

    @BeforeClass
    public static void session() throws Exception {
	// Set before the session starts, so the session runs as an edition that offers the HTML
	// editor.
	System.setProperty("runproduct", "jwspro");
	TestSupport.session();
    }

    /** Chooses the item of the editor's menu bar, as the user does. */
    static void menu(EditorFrame f, String name) throws Exception {
	MenuItem mi = f.menubar.getMenuItem(name);
	assertNotNull(name, mi);
	// Posted on the event dispatch thread, as a real menu choice arrives; the call returns once
	// postEvent has returned there.
	EventQueue.invokeAndWait(() -> mi.postEvent(new Event(mi, Event.ACTION_EVENT, mi.getLabel())));
    }

    /** Chooses the item of a submenu of the frame's menu bar, as the user does. */
    static void menu(BasicFrame f, String submenu, String name) throws Exception {
	sun.jws.awt.UserMenu m = (sun.jws.awt.UserMenu)f.menubar.getMenuItem(submenu);
	assertNotNull(submenu, m);
	MenuItem mi = m.getItem(name);
	assertNotNull(name, mi);
	EventQueue.invokeAndWait(() -> mi.postEvent(new Event(mi, Event.ACTION_EVENT, mi.getLabel())));
    }

    /** Saves through the menu and waits until the file is as wanted, or fails. */
    static String save(EditorFrame f, File file, java.util.function.Predicate<String> wanted)
	    throws Exception {
	menu(f, "save.file");
	String saved = "";
	// The first test is against the empty string, so a predicate that accepts "" returns at once
	// without waiting for the save; otherwise it polls the file for up to 100 × 50 ms, about 5 s.
	for (int i = 0; i < 100 && !wanted.test(saved); i++) {
	    Thread.sleep(50);
	    saved = new String(Files.readAllBytes(file.toPath()));
	}
	// The file's last content is the message, so a failure shows what was written.
	assertTrue(saved, wanted.test(saved));
	return saved;
    }

    /** Waits until a thread is blocked on a lock inside the method (class.method). */
    static void blockedIn(String method) throws Exception {
	for (int i = 0; i < 100; i++) {
	    // Only threads in the BLOCKED state count, so a thread parked in wait() or sleep() inside
	    // the method is not found.
	    for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
		if (e.getKey().getState() == Thread.State.BLOCKED)
		    for (StackTraceElement t : e.getValue())
			if (method.equals(t.getClassName() + "." + t.getMethodName()))
			    return;
	    Thread.sleep(50);
	}
	fail("nothing blocked in " + method);
    }

    /** Opens the page in the editor and waits until it shows it read, laid out and in edit mode. */
    static EditorFrame edit(File file) throws Exception {
	assertTrue(EnvDispatch.dispatch("jws.showwin.htmledit:" + file.toURI()));
	EditorFrame f = (EditorFrame)Session.getMainHTMLEditor();
	Page p = null;
	// Polls for up to 200 × 50 ms, about 10 s, and does not fail on its own when time runs out;
	// the caller's assertions do.
	for (int i = 0; i < 200 && (p == null || !file.toURI().toString().equals(String.valueOf(p.getURL()))
				    || p.getDocument().getStatus() != Document.COMPLETE
				    || f.getDocumentWindow().getDocSize().height == 0 || !p.editMode()); i++) {
	    Thread.sleep(50);
	    p = f.getDocumentWindow().getPage();
	}
	TestSupport.idle();
	return f;
    }

    /** How many pixels of the panel's rows y0 to y1 differ from its background. */
    static int drawn(Component panel, int y0, int y1) throws Exception {
	Point o = panel.getLocationOnScreen();
	java.awt.image.BufferedImage img = new Robot().createScreenCapture(
	    new Rectangle(o.x, o.y + y0, panel.getWidth(), Math.min(y1, panel.getHeight()) - y0));
	int n = 0;
	for (int y = 0; y < img.getHeight(); y++)
	    for (int x = 0; x < img.getWidth(); x++)
		if (img.getRGB(x, y) != panel.getBackground().getRGB())
		    n++;
	return n;
    }

    @Test
    public void aFontSizeFromTheMenuDrawsTheOpenPageAgainAtThatSize() throws Exception {
	File file = new File(TestSupport.tempDir("pages"), "sizes.html");
	Files.writeString(file.toPath(), "<html><body><h1>Heading</h1><p>one</p><p>two</p></body></html>\n");
	EditorFrame f = edit(file);
	// the page's height once its layout has come to rest
	int before = -1;
	// Samples every 200 ms until two readings agree, for up to 20 s. before starts at -1 and h at
	// 0, so at least two readings are taken.
	for (int i = 0, h = 0; i < 100 && h != before; i++) {
	    before = h;
	    Thread.sleep(200);
	    h = f.getDocumentWindow().getDocSize().height;
	}
	menu(f, "fontsizemenu", "fontsize.24?");
	for (int i = 0; i < 100 && f.getDocumentWindow().getDocSize().height <= before; i++)
	    Thread.sleep(50);
	int big = f.getDocumentWindow().getDocSize().height;
	assertTrue(before + " -> " + big, big > before);

	// at a smaller size, what was drawn at 24 below the first size's end (below the page's new
	// end and the caret there) is cleared
	Component panel = f.getDocumentWindow().getInnerPanel();
	// The larger text must first reach the rows below the old end, or the later check that they
	// are cleared would prove nothing.
	for (int i = 0; i < 100 && drawn(panel, before, big) == 0; i++)
	    Thread.sleep(50);
	assertTrue(drawn(panel, before, big) > 0);
	menu(f, "fontsizemenu", "fontsize.10?");
	// Waits both for the layout to shrink above the old end and for those rows to be repainted.
	for (int i = 0; i < 100 && (f.getDocumentWindow().getDocSize().height >= before
				    || drawn(panel, before, big) > 0); i++)
	    Thread.sleep(50);
	assertEquals(0, drawn(panel, before, big));
    }

    @Test
    public void typesInsertsUndoesRedoesAndSavesAPage() throws Exception {
	File file = new File(TestSupport.tempDir("pages"), "edit.html");
	Files.writeString(file.toPath(), "<html><head><title>Edit Me</title></head><body><p>hello</p></body></html>\n");
	EditorFrame f = edit(file);
	Page p = f.getDocumentWindow().getPage();
	assertTrue(p.editMode());
	assertTrue(f.getTitle(), f.getTitle().startsWith("jwspro.productname editorframe.title"));

	Component panel = f.getDocumentWindow().getInnerPanel();
	// One KEY_PRESSED per character, carrying the key char and dispatched on the event thread.
	for (char c : "zebra".toCharArray())
	    EventQueue.invokeAndWait(() -> panel.dispatchEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED,
		System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c)));
	// Typed text reaches the document later, so the wait comes before the insert and the save.
	for (int i = 0; i < 100 && !TestSupport.text(p.getDocument()).contains("zebra"); i++)
	    Thread.sleep(50);
	menu(f, "insert.horizontal.line");
	save(f, file, s -> s.contains("zebra") && s.contains("<HR>"));

	// the page's drawing holds the document: the undo waits for it and leaves the text alone
	synchronized (p.getDocument().getSynchObj()) {
	    // menu() returns while the lock is held, so the undo waits on a thread other than the
	    // event thread that menu() waited for.
	    menu(f, "undo");
	    // Confirms that the undo is really waiting on the lock, so the text check below means
	    // something.
	    blockedIn("sun.jws.html.Page.unDo");
	    assertTrue(TestSupport.text(p.getDocument()).contains("zebra"));
	}
	// Once the lock is released the undo completes: the line goes and the typed text stays.
	save(f, file, s -> s.contains("zebra") && !s.contains("<HR>"));
	menu(f, "redo");
	save(f, file, s -> s.contains("zebra") && s.contains("<HR>"));
    }
}
