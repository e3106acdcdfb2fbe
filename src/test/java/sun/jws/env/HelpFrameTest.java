package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Event;
import java.io.File;
import java.io.FileWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.awt.IndentedList;
import sun.jws.awt.IndentedListItem;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.Session;
import sun.jws.html.Document;
import sun.jws.html.Page;
import testsupport.TestSupport;

/** The help window, opened as the IDE opens it behind its licence check. */
public class HelpFrameTest {

    @BeforeClass
    public static void session() throws Exception {
	// the product name the start command gives, then what sun.jws.Main sets up after the check
	TestSupport.session();
    }

    @AfterClass
    public static void close() throws Exception {
	// Closes the windows this class's tests opened, once all of them have run.
	TestSupport.disposeWindows();
    }

    /** Waits until the frame shows the page, and its history has it, and returns the component
     *  of the type in it. */
    static <T extends java.awt.Component> T waitFor(ViewerFrame f, String page, Class<T> type)
	throws Exception {
	// Polls for up to 200 × 50 ms, about 10 s. With a null type the component check is skipped and
	// null is returned.
	for (int i = 0; i < 200; i++) {
	    T c = type == null ? null : TestSupport.find(f, type);
	    Page p = f.getDocumentWindow().getPage();
	    // The history must also name the page, because callers go on to use the history and its
	    // menus.
	    if (f.currentURL != null && f.currentURL.endsWith(page) && f.isShowing()
		&& (type == null || c != null && c.isShowing())
		&& p != null && p.getDocument().getStatus() == Document.COMPLETE
		&& f.history.getCurrentEntry() != null
		&& f.history.getCurrentEntry().getURLStr().endsWith(page)) {
		TestSupport.idle();
		return c;
	    }
	    Thread.sleep(50);
	}
	// fail throws AssertionError, so the return below is never reached.
	fail("no " + page + " in " + f.currentURL);
	return null;
    }

    /** Clicks the list where it shows the item: on its label, or on its glyph when glyph is set.
     *  The items take their places when the list paints, which may come after the page is done. */
    static void click(Canvas c, IndentedListItem root, IndentedListItem item, boolean glyph)
	throws Exception {
	for (int i = 0; i < 200; i++) {
	    // Tries every pixel of the canvas until locate maps one to the item, then clicks there. If
	    // no pixel maps yet, the list has not painted and it tries again.
	    for (int y = 0; y < c.getSize().height; y++)
		for (int x = 0; x < c.getSize().width; x++)
		    if ((glyph ? root.locateExpanded(x, y) : root.locate(x, y)) == item) {
			// Old-style events are posted straight to the canvas from the test thread, not through
			// the event queue.
			c.postEvent(new Event(c, 0, Event.MOUSE_DOWN, x, y, 0, 0));
			c.postEvent(new Event(c, 0, Event.MOUSE_UP, x, y, 0, 0));
			TestSupport.idle();
			return;
		    }
	    Thread.sleep(50);
	}
	fail("not shown: " + item.getLabel());
    }

    /** Picks the frame's menu item of that command. */
    static void pick(HTMLFrame f, String cmd) throws Exception {
	java.awt.MenuItem mi = ((UserMenuBar)f.getMenuBar()).getMenuItem(cmd);
	// Dispatched on the event thread, so the command's handler has run when this returns.
	java.awt.EventQueue.invokeAndWait(() -> mi.dispatchEvent(
	    new java.awt.event.ActionEvent(mi, java.awt.event.ActionEvent.ACTION_PERFORMED, mi.getLabel())));
	TestSupport.idle();
    }

    @Test
    public void showsTheContentsAndOpensAPageFromThem() throws Exception {
	assertTrue(EnvDispatch.dispatch("jws.showwin.jwshelp"));
	HelpFrame f = (HelpFrame)Session.getHelpBrowser();
	IndentedList toc = waitFor(f, "contents.html", IndentedList.class);
	IndentedListItem root = toc.getRootItem();
	IndentedListItem intro = root.find("intro.html");
	assertEquals("Getting started", intro.getLabel());
	assertNotNull(root.find("search.html"));

	Canvas c = TestSupport.find(toc, Canvas.class);
	// The parent is expanded through its glyph first, because its child has no place in the list
	// until then.
	click(c, root, intro.getParentItem(), true);
	click(c, root, intro, false);
	waitFor(f, "intro.html", null);
	assertEquals("Getting started", f.getDocumentWindow().getPage().getTitle());
    }

    @Test
    public void theMainBrowserOpensALocalPage() throws Exception {
	File page = new File(TestSupport.tempDir("pages"), "local.html");
	FileWriter w = new FileWriter(page);
	w.write("<html><head><title>Local Page</title></head><body><h1>Local</h1></body></html>\n");
	w.close();
	assertTrue(EnvDispatch.dispatch("jws.showwin.mainbrowser:" + page.toURI()));
	BrowserFrame f = (BrowserFrame)Session.getMainBrowser();
	waitFor(f, "local.html", null);
	assertEquals("Local Page", f.getDocumentWindow().getPage().getTitle());
    }

    @Test
    public void historyAndBookmarkWindowsKeepAVisitedPage() throws Exception {
	File page = new File(TestSupport.tempDir("pages"), "kept.html");
	FileWriter w = new FileWriter(page);
	w.write("<html><head><title>Kept Page</title></head><body>kept</body></html>\n");
	w.close();
	assertTrue(EnvDispatch.dispatch("jws.showwin.mainbrowser:" + page.toURI()));
	BrowserFrame f = (BrowserFrame)Session.getMainBrowser();
	waitFor(f, "kept.html", null);
	// the frame, its history and its bookmarks hear of the page and its title through the
	// document window's event queue; the user sees the title in the frame's own
	for (int i = 0; i < 200 && !f.getTitle().endsWith("Kept Page"); i++)
	    Thread.sleep(50);
	// reached through the navigate and bookmark menus, as the user does
	pick(f, "history");
	assertTrue(f.historyWindow.isShowing());
	assertEquals(I18N.getMessage("historywin.title"), f.historyWindow.getTitle());
	// The first history entry is the page's title, which is why the loop above waits for that
	// title.
	assertEquals("Kept Page", f.historyWindow.scrollingList.getItem(0));
	pick(f, "addbookmark");
	pick(f, "showbookmarks");
	assertEquals(I18N.getMessage("bookmarkwin.title"), f.bookmarkWindow.getTitle());
	java.awt.List marks = f.bookmarkWindow.scrollingList;
	// The new bookmark is the last one, and earlier runs' bookmarks may come before it.
	assertEquals("Kept Page", marks.getItem(marks.getItemCount() - 1));
    }
}
