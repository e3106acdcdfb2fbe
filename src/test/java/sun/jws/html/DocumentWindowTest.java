/*
 * Writes small pages, an applet source compiled beside them and an image into a temporary folder,
 * then shows one DocumentWindow, in a visible 600 by 500 frame, that every test reuses. Each test
 * pushes a page's file URL and polls waitFor until the page is complete. It then inspects the tag
 * tree, the views laid out from it, the selection, the subwindows of a frame set or pixels
 * captured from the screen. The frame's action handler pushes followed links back into the window,
 * and the observer records each pushed page's state so that restoreState can move back and forth.
 */
package sun.jws.html;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.util.Platform;
import sun.jws.util.Tree;
import testsupport.TestSupport;

/** The browser: pages are read, laid out, painted and followed in a DocumentWindow. */
public class DocumentWindowTest {
    /**
     * Temporary folder holding the test pages, Hello.class and dot.gif; pages are loaded from it
     * by file URI.
     */
    static File dir;
    static Frame frame;
    /**
     * Shared by all tests, so each test pushes the page it needs before it checks anything.
     */
    static DocumentWindow window;
    /**
     * Replaced by the observer on every content-pushed event; a test copies it right after waitFor
     * to keep that page's state.
     */
    static DocumentWindowState lastPushed;

    @BeforeClass
    public static void pages() throws Exception {
	// Set only when absent, so a value given from outside stays.
	if (System.getProperty("runproduct") == null)
	    System.setProperty("runproduct", "jws");
	Platform.host.setUserHome(TestSupport.tempDir("home").getPath());
	dir = TestSupport.tempDir("pages");
	write("p1.html", "<html><head><title>First Page</title></head><body>\n"
	      + "<h1>Heading One</h1>\n"
	      + "<p>Some text with a <a href=\"p2.html\">link to page two</a> and the word zebra.</p>\n"
	      + "<ul><li>apple</li><li>banana zebra</li></ul>\n"
	      + "<table border=1><tr><td>a1</td><td>b1</td></tr><tr><td>a2</td><td>b2</td></tr></table>\n"
	      + "<img src=\"dot.gif\" width=10 height=10>\n"
	      + "<form action=\"p2.html\"><input type=text name=q value=hello><input type=submit></form>\n"
	      + "</body></html>\n");
	write("p2.html", "<html><head><title>Second Page</title></head><body>"
	      + "<h2>Page Two</h2><p>Back to <a href=\"p1.html\">one</a>.</p></body></html>\n");
	write("frames.html", "<html><head><title>Frames</title></head>"
	      + "<frameset cols=\"50%,50%\"><frame src=\"p1.html\" name=left>"
	      + "<frame src=\"p2.html\" name=right></frameset></html>\n");
	write("applet.html", "<html><head><title>Applet</title></head><body><p>Before</p>"
	      + "<applet code=\"Hello.class\" width=100 height=40><param name=word value=zebra>"
	      + "</applet><p>After</p></body></html>\n");
	write("colours.html", "<html><head><title>Colours</title></head><body><table>"
	      + "<tr bgcolor=\"#ff0000\"><td>plain</td><td bgcolor=\"#0000ff\">own</td></tr>"
	      + "</table></body></html>\n");
	write("Hello.java", "public class Hello extends java.applet.Applet {\n"
	      + "  public void init() { System.setProperty(\"hello.applet\", getParameter(\"word\")); }\n"
	      + "}\n");
	// compile returns an empty string when it succeeds; the compiled Hello.class lets applet.html
	// run, and its init copies the word parameter into the hello.applet system property.
	assertEquals("", TestSupport.compile(dir));
	// a one-pixel GIF
	Files.write(new File(dir, "dot.gif").toPath(), new byte[] {
	    'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte)0x80, 0, 0, (byte)0xff, (byte)0xff,
	    (byte)0xff, 0, 0, 0, '!', (byte)0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0,
	    0, 2, 2, 'D', 1, 0, ';' });

	// the frame does with followed links what the browser frames do: it pushes them
	frame = new Frame("browser") {
	    // Uses the AWT 1.0 event model: a follow.link action whose target is a URL is pushed into
	    // the window, and any other action returns false so that it is not handled here.
	    public boolean action(Event evt, Object arg) {
		if ("follow.link".equals(arg)) {
		    window.push(((URL)evt.target).toExternalForm());
		    return true;
		}
		return false;
	    }
	};
	// Answers DOCWIN_CONTINUE to every event; only content-pushed events are recorded.
	window = new DocumentWindow(new DocumentWindowObserver() {
	    public int docwinNotify(DocumentWindowEvent e) {
		if (e instanceof DocumentWindowContentPushedEvent)
		    lastPushed = ((DocumentWindowContentPushedEvent)e).getDocumentWindowState();
		return DOCWIN_CONTINUE;
	    }
	});
	frame.add(window);
	frame.setSize(600, 500);
	// The frame must be showing for painting, for getLocationOnScreen and for the screen capture
	// in darkPixels.
	frame.setVisible(true);
    }

    @AfterClass
    public static void close() {
	frame.dispose();
    }

    static void write(String name, String text) throws Exception {
	FileWriter w = new FileWriter(new File(dir, name));
	w.write(text);
	w.close();
    }

    static String url(String name) {
	return new File(dir, name).toURI().toString();
    }

    /** Waits until the window shows a page of the title, read to the end and painted. */
    static Page waitFor(DocumentWindow w, String title) throws Exception {
	// Up to 200 tries 50 ms apart, about 10 s; the page must have the title, a COMPLETE document
	// and a workDone of 4 before the test goes on.
	for (int i = 0; i < 200; i++) {
	    Page p = w.getPage();
	    if (p != null && title.equals(p.getTitle()) && p.getDocument().getStatus() == Document.COMPLETE
		&& p.workDone == 4) {
		// Lets pending events run, so that the paint has happened before the caller looks at the
		// screen or the views.
		TestSupport.idle();
		return p;
	    }
	    Thread.sleep(50);
	}
	fail("no page " + title + " in " + w.getPage());
	return null;
    }

    static String tags(Tree t) {
	StringBuffer b = new StringBuffer();
	// Walks the child and sibling links depth first, adding the name of every non-Text node and
	// then its subtree; Text nodes are skipped but still descended.
	for (Tree c = t.child; c != null; c = c.sibling) {
	    if (!(c instanceof Text))
		b.append(((Tag)c).name).append(' ');
	    b.append(tags(c));
	}
	return b.toString();
    }

    /** How many pixels of the window's page area are darker than mid grey. */
    static int darkPixels(DocumentWindow w) throws Exception {
	Point o = w.getInnerPanel().getLocationOnScreen();
	BufferedImage img = new Robot().createScreenCapture(new Rectangle(o, w.getInnerPanel().getSize()));
	int n = 0;
	for (int y = 0; y < img.getHeight(); y++)
	    for (int x = 0; x < img.getWidth(); x++)
		if ((img.getRGB(x, y) & 0xff) < 0x80)
		    n++;
	return n;
    }

    @Test
    public void readsLaysOutPaintsAndFollowsPagesBackAndForth() throws Exception {
	window.push(url("p1.html"));
	Page p = waitFor(window, "First Page");
	// The image that follows the table sits in a P of its own in the tree, as the expected list
	// shows.
	assertEquals("HTML HEAD TITLE BODY H1 P A UL LI LI TABLE TR TD TD TR TD TD P IMG FORM INPUT INPUT ",
		     tags(p.getDocument()));
	assertTrue(p.height > 100);
	// More than 100 px of height and 500 dark pixels show that the page was laid out and painted.
	assertTrue(darkPixels(window) > 500);
	DocumentWindowState first = lastPushed;

	// a click on the link loads the page it names
	A_View link = null;
	// Walks the whole view tree; the last A_View found is kept, and p1.html has only one link.
	for (Tree t = p.child; t != null; t = t.getNextInTree())
	    if (t instanceof A_View)
		link = (A_View)t;
	link.handleEvent("click", null, null);
	waitFor(window, "Second Page");
	DocumentWindowState second = lastPushed;

	// restoreState with the saved states goes back to the first page and forward again, and
	// waitFor checks each title.
	window.restoreState(first);
	waitFor(window, "First Page");
	window.restoreState(second);
	waitFor(window, "Second Page");
    }

    /** The name of the tag whose text the window's selection begins in, or null. */
    static String selectedIn(DocumentWindow w) {
	TagSet s = w.getPage().getSelection();
	TagRange r = (s == null) ? null : s.getFirstTagRange();
	// The start position's tag is the text node, so its parent is the element holding it.
	return (r == null) ? null : ((Tag)r.getStartTagPos().tag.parent).name;
    }

    @Test
    public void findsAWordInThePage() throws Exception {
	window.push(url("p1.html"));
	waitFor(window, "First Page");
	// A result of 0 means found and -1 means not found; the upper-case ZEBRA matches lower-case
	// text with these flags.
	assertEquals(0, FindText.find(window, "ZEBRA", true, false, true));
	assertEquals("zebra", window.getPage().getSelection().getSelectionText());
	assertEquals("P", selectedIn(window));
	// the window's find.again goes on to the next match, in the list
	window.postEvent(new Event(null, Event.ACTION_EVENT, "find.again"));
	// find.again runs after the event is handled, so this polls until the selection moves to the
	// second zebra, in the list item.
	for (int i = 0; i < 200 && !"LI".equals(selectedIn(window)); i++)
	    Thread.sleep(50);
	assertEquals("LI", selectedIn(window));
	assertEquals("zebra", window.getPage().getSelection().getSelectionText());
	assertEquals(-1, FindText.find(window, "giraffe", true, false, true));
    }

    @Test
    public void showsEachFrameOfAFrameSetAndFollowsLinksInTheFrame() throws Exception {
	window.push(url("frames.html"));
	waitFor(window, "Frames");
	DocumentWindow left = null, right = null;
	// Subwindows appear only after the frame set is handled, so this polls for both, up to 5 s,
	// letting events run each time.
	for (int i = 0; i < 100 && right == null; i++) {
	    Thread.sleep(50);
	    TestSupport.idle();
	    if (window.subwindows.size() == 2) {
		left = (DocumentWindow)window.subwindows.elementAt(0);
		right = (DocumentWindow)window.subwindows.elementAt(1);
	    }
	}
	assertNotNull(right);
	waitFor(left, "First Page");
	waitFor(right, "Second Page");
	assertFalse(left.isRoot());
	// The frame's window is not a root, and its top window is the outer one.
	assertSame(window, left.getTopDocumentWindow());

	// a link in the left frame loads there; the frame set stays
	left.getInnerPanel().postEvent(new Event(new URL(url("p2.html")), Event.ACTION_EVENT, "follow.link"));
	waitFor(left, "Second Page");
	assertEquals("Frames", window.getPage().getTitle());
    }

    static java.util.List<TagView> views(Page p, Class<?> type) {
	java.util.List<TagView> l = new java.util.ArrayList<TagView>();
	// Collects views of the given class in tree order; for the colours page, index 0 is the plain
	// cell and index 1 is the cell with its own colour.
	for (Tree t = p.child; t != null; t = t.getNextInTree())
	    if (type.isInstance(t))
		l.add((TagView)t);
	return l;
    }

    @Test
    public void rowColourFillsOnlyTheCellsWithoutAColourOfTheirOwn() throws Exception {
	window.push(url("colours.html"));
	Page p = waitFor(window, "Colours");
	java.util.List<TagView> cells = views(p, TD_View.class);
	// #ff0000 equals Color.red, and #0000ff equals Color.blue.
	assertEquals(java.awt.Color.red, ((TD_View)cells.get(0)).getBackgroundColor());
	assertEquals(java.awt.Color.blue, ((TD_View)cells.get(1)).getBackgroundColor());
    }

    @Test
    public void runsTheAppletOfAPage() throws Exception {
	window.push(url("applet.html"));
	waitFor(window, "Applet");
	// The applet starts apart from the page load, so this polls for its property, up to 5 s.
	for (int i = 0; i < 100 && System.getProperty("hello.applet") == null; i++)
	    Thread.sleep(50);
	assertEquals("zebra", System.getProperty("hello.applet"));
    }

    /** Shows a page with a background image; returns a file in a new folder to save it to. */
    static File backdrop() throws Exception {
	write("bg.html", "<html><head><title>Backdrop</title></head>"
	      + "<body background=\"dot.gif\"><p>Text</p></body></html>\n");
	window.push(url("bg.html"));
	waitFor(window, "Backdrop");
	// The new folder is empty, so any dot.gif found there later was written by the save.
	return new File(TestSupport.tempDir("saved"), "bg.html");
    }

    /** Waits until the window's page has been saved to the file. */
    static void waitForURL(File saved) throws Exception {
	// Returns after about 10 s even if the save has not finished; the checks that follow then
	// fail.
	for (int i = 0; i < 200 && !saved.toURI().toURL().equals(window.getDocument().getURL(false)); i++)
	    Thread.sleep(50);
    }

    @Test
    public void savedPageCopiesItsBackgroundImageByteForByte() throws Exception {
	File saved = backdrop();
	// The save puts a copy of the page's background image beside bg.html, and this compares its
	// bytes with the source.
	window.writeDocument(saved.getPath(), true);
	waitForURL(saved);
	assertArrayEquals(Files.readAllBytes(new File(dir, "dot.gif").toPath()),
			  Files.readAllBytes(new File(saved.getParentFile(), "dot.gif").toPath()));
    }

    @Test
    public void closingTheImageExistsDialogKeepsTheImageWhereItIs() throws Exception {
	File saved = backdrop();
	File other = new File(saved.getParentFile(), "dot.gif");
	// An existing dot.gif of three bytes in the target folder makes the save ask about the image.
	Files.write(other.toPath(), new byte[] {1, 2, 3});
	window.writeDocument(saved.getPath(), true);
	SaveImageAppletDialog d = null;
	// Looks through all windows for a showing SaveImageAppletDialog, for up to about 10 s.
	for (int i = 0; i < 200 && d == null; i++) {
	    for (java.awt.Window w : java.awt.Window.getWindows())
		if (w instanceof SaveImageAppletDialog && w.isShowing())
		    d = (SaveImageAppletDialog)w;
	    Thread.sleep(50);
	}
	// WINDOW_DESTROY stands for the close box; the image is neither copied nor moved, and the
	// saved page refers to the source image by its full file URI.
	d.postEvent(new Event(d, Event.WINDOW_DESTROY, null));
	waitForURL(saved);
	assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(other.toPath()));
	String html = new String(Files.readAllBytes(saved.toPath()));
	assertTrue(html, html.contains(url("dot.gif")));
    }

    @Test
    public void framesWiderThanTheWindowShrinkToFitIt() throws Exception {
	// Two 500 px columns make 1000 px, wider than the 600 px frame.
	write("wide.html", "<html><head><title>Wide</title></head>"
	      + "<frameset cols=\"500,500\"><frame src=\"p1.html\"><frame src=\"p2.html\"></frameset></html>\n");
	window.push(url("wide.html"));
	waitFor(window, "Wide");
	for (int i = 0; i < 100 && window.subwindows.size() < 2; i++)
	    Thread.sleep(50);
	Rectangle left = ((DocumentWindow)window.subwindows.elementAt(0)).getBounds();
	Rectangle right = ((DocumentWindow)window.subwindows.elementAt(1)).getBounds();
	// The columns shrink by the same share: their widths differ by 1 px at most, and the right
	// frame ends inside the panel.
	assertTrue(left + " " + right, Math.abs(left.width - right.width) <= 1
		   && right.x + right.width <= window.getInnerPanel().getWidth());
    }

    @Test
    public void laysOutAPageWithAttributesItCannotUse() throws Exception {
	// Values that are not plain numbers (two, 20px, many) and numbers padded with spaces must
	// still lay out every tag.
	write("odd.html", "<html><head><title>Odd</title></head><body>"
	      + "<ol start=\"two\"><li value=\" 3 \">one</li></ol>"
	      + "<form><input type=text size=\"20px\"><input type=button value=b>"
	      + "<select name=s size=\"two\"><option>x</option><option>y</option></select>"
	      + "<textarea name=t cols=\" 30 \" rows=\"many\">words</textarea></form></body></html>\n");
	window.push(url("odd.html"));
	Page p = waitFor(window, "Odd");
	assertEquals("HTML HEAD TITLE BODY OL LI FORM INPUT INPUT SELECT OPTION OPTION TEXTAREA ",
		     tags(p.getDocument()));
	// " 30 " is read as 30, so spaces around a number are accepted.
	assertEquals(30, ((TEXTAREA_View)views(p, TEXTAREA_View.class).get(0)).cols);
    }
}
