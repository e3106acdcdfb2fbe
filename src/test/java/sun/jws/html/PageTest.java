/*
 * Drives an HTML page editor through synthesized AWT events and checks the document tree it edits.
 * One frame holding one DocumentWindow is built for the whole class. Before each test a fresh
 * p.html is written, pushed, put in edit mode and given a cursor inside "Back to". Tests post keys
 * to the inner panel, menu commands to the window and button presses to dialogs, then call settle
 * so the page is redrawn before text() flattens the tree for comparison. The static frame, window
 * and dir are shared, so every test reuses the same window.
 */
package sun.jws.html;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.util.Platform;
import sun.jws.util.Tree;
import testsupport.TestSupport;

/** The HTML editor: a page in edit mode changed by keys, menu commands and dialogs. */
public class PageTest {
    /**
     * Folder where open writes each page; every test writes into the same folder.
     */
    static File dir;
    static Frame frame;
    static DocumentWindow window;

    @BeforeClass
    public static void editor() throws Exception {
	// Set only when absent, so a value given on the command line is kept.
	if (System.getProperty("runproduct") == null)
	    System.setProperty("runproduct", "jws");
	Platform.host.setUserHome(TestSupport.tempDir("home").getPath());
	dir = TestSupport.tempDir("edit");
	frame = new Frame("editor");
	window = new DocumentWindow(null);
	// The window is shown in a sized frame before any page is pushed, so clicks at fixed
	// coordinates land on laid-out text.
	frame.add(window);
	frame.setSize(600, 500);
	frame.setVisible(true);
    }

    @AfterClass
    public static void close() {
	frame.dispose();
    }

    @Before
    public void page() throws Exception {
	// Flushed before p.html is rewritten and pushed, so each test starts from the file written on
	// the next line.
	DocumentCache.flushCache();
	open("p.html", "Edit", "<body><h2>Page Two</h2><p>Back to <a href=\"p1.html\">one</a>.</p></body>");
	window.setEditMode(true);
	// Polls up to 100 times 50 ms, about 5 s; a timeout does not fail here, and the later asserts
	// would show it.
	for (int i = 0; i < 100 && !window.getPage().editMode(); i++)
	    Thread.sleep(50);
	settle();
	// One click at (30, 64) leaves the cursor between "Bac" and "k", which is why typed text is
	// expected inside "Back".
	click(30, 64, 1);   // in "Back to"
    }

    /** The text and tags of the document, text between bars. */
    static String text() {
	StringBuffer b = new StringBuffer();
	walk(window.getDocument(), b);
	return b.toString();
    }

    /**
     * Preorder walk: a Text adds a bar and its characters, a Tag adds only its opening name, and
     * the topmost node, having no parent, adds nothing. No closing tags are written, so "<p>Back
     * to <a>one</a>.</p>" becomes "<P>|Back to <A>|one|.", with the trailing "." as its own Text.
     */
    static void walk(Tree t, StringBuffer b) {
	if (t instanceof Text)
	    b.append('|').append(new String(((Text)t).contents));
	else if (t instanceof Tag && t.parent != null)
	    b.append('<').append(((Tag)t).name).append('>');
	for (Tree c = t.child; c != null; c = c.sibling)
	    walk(c, b);
    }

    // Waits until the page has been drawn again.
    static void settle() throws Exception {
	// The fixed sleep lets the work started by the last event begin before workDone is polled; the
	// poll then waits up to about 5 s for it to read 4.
	Thread.sleep(300);
	for (int i = 0; i < 100 && window.getPage().workDone != 4; i++)
	    Thread.sleep(50);
	TestSupport.idle();
    }

    // The page panel gets the mouse and key events as AWT gives them to it.
    static void click(int x, int y, int count) throws Exception {
	java.awt.Panel panel = window.getInnerPanel();
	// Each pair of down and up events is stamped when+i, so a count of 2 gives two clicks 1 ms
	// apart, which the tests use to select a word.
	long when = System.currentTimeMillis();
	for (int i = 0; i < count; i++) {
	    panel.postEvent(new Event(panel, when + i, Event.MOUSE_DOWN, x, y, 0, 0));
	    panel.postEvent(new Event(panel, when + i, Event.MOUSE_UP, x, y, 0, 0));
	}
	settle();
    }

    /**
     * Posts a single KEY_PRESS and does not settle, so callers can type several keys and settle
     * once.
     */
    static void key(int key) {
	java.awt.Panel panel = window.getInnerPanel();
	panel.postEvent(new Event(panel, System.currentTimeMillis(), Event.KEY_PRESS, 0, 0, key, 0));
    }

    /** Gives the command as the editor frame's menu does. */
    static void command(String cmd) throws Exception {
	// The event names the frame as its target, as a menu item of the frame would, but is posted to
	// the window.
	window.postEvent(new Event(frame, Event.ACTION_EVENT, cmd));
	settle();
    }

    /**
     * Polls the open windows up to 100 times, 50 ms apart, for a showing Dialog owned by frame;
     * fail throws, so the final return is never reached.
     */
    static Dialog dialog() throws Exception {
	for (int i = 0; i < 100; i++) {
	    for (Window w : Window.getWindows())
		if (w instanceof Dialog && w.isShowing() && w.getOwner() == frame)
		    return (Dialog)w;
	    Thread.sleep(50);
	}
	fail("no dialog");
	return null;
    }

    /**
     * Matches on the label's prefix; the loop does not stop, so the last match found wins, and
     * with no match b stays null and postEvent throws.
     */
    static void press(Container c, String label) throws Exception {
	Button b = null;
	for (Button k : all(c, Button.class))
	    if (k.getLabel().startsWith(label))
		b = k;
	b.postEvent(new Event(b, Event.ACTION_EVENT, b.getLabel()));
	settle();
    }

    /**
     * Depth first: a component is added before anything nested inside it, so get(0) is the first
     * field in that order.
     */
    static <T> java.util.List<T> all(Container c, Class<T> type) {
	java.util.List<T> l = new java.util.ArrayList<T>();
	for (java.awt.Component k : c.getComponents()) {
	    if (type.isInstance(k))
		l.add(type.cast(k));
	    if (k instanceof Container)
		l.addAll(all((Container)k, type));
	}
	return l;
    }

    /** Writes a page with this title and shows it in the window. */
    static void open(String name, String title, String html) throws Exception {
	// The file is closed before push so the window reads the whole page; waitFor then blocks until
	// the given title is shown.
	FileWriter w = new FileWriter(new File(dir, name));
	w.write("<html><head><title>" + title + "</title></head>" + html + "</html>\n");
	w.close();
	window.push(new File(dir, name).toURI().toString());
	DocumentWindowTest.waitFor(window, title);
    }

    @Test
    public void typingDeletingUndoRedoAndSaveChangeThePage() throws Exception {
	String before = text();
	assertEquals("<HTML><HEAD><TITLE>|Edit<BODY><H2>|Page Two<P>|Back to <A>|one|.", before);
	key('x');
	key('y');
	settle();
	// "x" and "y" go in at the cursor after "Bac"; the backspace below removes "y".
	assertEquals(before.replace("Back", "Bacxyk"), text());
	key('\b');
	settle();
	assertEquals(before.replace("Back", "Bacxk"), text());
	command("undo");
	assertEquals(before.replace("Back", "Bacxyk"), text());
	command("redo");
	assertEquals(before.replace("Back", "Bacxk"), text());

	// saved HTML reads back to the same page
	File out = new File(dir, "saved.html");
	// The edited text is captured after saving; leaving edit mode and loading the saved file,
	// which has the same title, must give the same tree, and the URL check shows the saved file
	// was the one loaded.
	window.writeDocument(out.getPath(), false);
	settle();
	String edited = text();
	window.setEditMode(false);
	window.push(out.toURI().toString());
	DocumentWindowTest.waitFor(window, "Edit");
	assertEquals(out.toURI().toURL(), window.getDocument().getURL(false));
	assertEquals(edited, text());
    }

    @Test
    public void enterOverASelectionSplitsWhereItWas() throws Exception {
	click(40, 25, 2);       // selects "Page "
	key('\n');
	settle();
	// Enter replaces the selected "Page " and splits the heading, leaving an empty first H2 and a
	// second holding "Two".
	assertEquals("<HTML><HEAD><TITLE>|Edit<BODY><H2>|<H2>|Two<P>|Back to <A>|one|.", text());
    }

    @Test
    public void boldOfASelectedWordAndItsUndo() throws Exception {
	click(100, 25, 2);      // selects "Two"
	command("bold");
	assertEquals("<HTML><HEAD><TITLE>|Edit<BODY><H2>|Page <B>|Two<P>|Back to <A>|one|.", text());
	command("undo");
	assertEquals("<HTML><HEAD><TITLE>|Edit<BODY><H2>|Page Two<P>|Back to <A>|one|.", text());
    }

    @Test
    public void linkMadeFromTheSelectionWithTheLinkEditor() throws Exception {
	click(100, 25, 2);
	command("create.link");
	Dialog d = dialog();
	// The first text field in depth-first order is taken to be the link target.
	all(d, TextField.class).get(0).setText("p1.html");
	press(d, "jws.ok");
	assertEquals("<HTML><HEAD><TITLE>|Edit<BODY><H2>|Page <A>|Two<P>|Back to <A>|one|.", text());
	Tag a = window.getDocument().findTagByName("A");
	assertEquals("p1.html", a.getAttribute("HREF"));
    }

    @Test
    public void linkEditorKeepsTheOtherAttributesOfTheLink() throws Exception {
	Tag a = window.getDocument().findTagByName("A");
	// NAME is set straight in the attribute map; the link dialog has no field for it, so the test
	// checks that OK keeps it.
	a.attributes.put("NAME", "back");
	click(68, 64, 1);       // in "one"
	command("properties.link");
	Dialog d = dialog();
	all(d, TextField.class).get(0).setText("p2.html");
	press(d, "jws.ok");
	// Looked up again so the asserts read the A tag the document holds after the dialog.
	a = window.getDocument().findTagByName("A");
	assertEquals("p2.html", a.getAttribute("HREF"));
	assertEquals("back", a.getAttribute("NAME"));
    }

    @Test
    public void refusedNamedAnchorLeavesTheWindowNotBusy() throws Exception {
	click(100, 25, 2);      // a selection, where an anchor needs a bare cursor
	command("insert.target");
	dialog().dispose();     // the error message
	// The selection makes the command refuse; after its message is closed, busyCount must be back
	// to 0.
	assertEquals(0, window.busyCount);
    }

    @Test
    public void tableInsertedAtTheCursor() throws Exception {
	command("table");
	Dialog d = dialog();
	press(d, "jws.ok");
	String t = text();
	// Expects the table inserted at the cursor, splitting "Back" into "Bac" and "k to": three TR
	// rows, each with three TD cells whose text has no tag.
	assertTrue(t, t.matches(".*<P>\\|Bac<TABLE>(<TR>(<TD>\\|[^<]*){3}){3}\\|k to .*"));
    }

    @Test
    public void documentPropertiesApplyToALaterPageWithoutBody() throws Exception {
	// The dialog is first built and cancelled on p.html; the later open of a frameset page, which
	// has no BODY, checks that the dialog follows the new page.
	command("properties.document");     // the dialog is first shown for another page
	press(dialog(), "jws.cancel");
	open("f.html", "Frames", "<frameset cols=\"50%,50%\"><frame name=a><frame name=b></frameset>");
	window.setEditMode(true);
	settle();
	command("properties.document");
	Dialog d = dialog();
	// The field whose text is "Frames" is taken to be the title field; any field holding that text
	// is renamed.
	for (TextField t : all(d, TextField.class))
	    if (t.getText().equals("Frames"))
		t.setText("Renamed");
	press(d, "jws.ok");
	assertEquals("Renamed", window.getPage().getTitle());
    }

    @Test
    public void documentPropertiesKeepTheColorsOfALaterPage() throws Exception {
	command("properties.document");     // the dialog is first shown for a page without colors
	press(dialog(), "jws.cancel");
	open("c.html", "Colors", "<body bgcolor=\"#ff0000\"><p>red</p></body>");
	window.setEditMode(true);
	settle();
	command("properties.document");
	press(dialog(), "jws.ok");
	String bg = window.getDocument().findTagByName("BODY").getAttribute("BGCOLOR");
	// Compared as parsed colours, so only the colour, not the spelling of the hex string, must
	// survive OK.
	assertEquals(java.awt.Color.red, TagView.colorFromStr(bg));
    }

    @Test
    public void imageEditedWithTheImageDialogKeepsItsMap() throws Exception {
	// A 40 by 40 GIF of RGB type is written so the image tag refers to a file that exists.
	javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, 1), "gif", new File(dir, "m.gif"));
	open("map.html", "Map", "<body><p><img src=\"m.gif\" width=40 height=40 usemap=\"#m\"></p></body>");
	Tag img = window.getDocument().findTagByName("IMG");
	// The selection covers the whole IMG, from position 0 to its length, and is set directly
	// instead of by mouse.
	window.getPage().addToSelection(new TagRange(new TagPos(img, 0), new TagPos(img, img.getLength())));
	command("properties.image");
	press(dialog(), "jws.ok");
	assertEquals("#m", img.getAttribute("USEMAP"));
    }

    @Test
    public void tableDialogShowsTheAlignmentOnPage() throws Exception {
	command("table");
	Dialog d = dialog();
	String shown = "";
	for (java.awt.Checkbox c : all(d, java.awt.Checkbox.class))
	    if (c.isShowing())
		shown += c.getLabel() + ",";
	press(d, "jws.cancel");
	// Only checkboxes that are showing are listed, comma-joined in depth-first order, so contains
	// also checks the order of the four labels.
	assertTrue(shown, shown.contains("Specify Alignment,Left,Center,Right,"));
    }

    @Test
    public void tablePropertiesKeepTheHeightsAndAlignmentsOfTheTable() throws Exception {
	open("t.html", "Table", "<body><table height=\"50%\"><tr height=40 valign=middle><td>a</td></tr>"
	     + "<tr height=\"30%\"><td>b</td></tr></table></body>");
	window.setEditMode(true);
	settle();
	for (int row = 0; row < 2; row++) {
	    int n = 0;
	    Tree cell = window.getPage();
	    // Walks the view tree from the page; n grows only on TD_View nodes, so for row 0 the first
	    // cell stops the loop, and for row 1 the first cell gives 0 < 1 and moves on while the
	    // second gives 1 < 1 and stops.
	    while (!(cell instanceof TD_View) || n++ < row)
		cell = cell.getNextInTree();
	    // The dialog is built directly on the chosen cell, and disposed after OK so the next row
	    // gets its own.
	    TablePropertiesWindow d = new TablePropertiesWindow(frame, window.getPage(), (TD_View)cell);
	    press(d, "jws.ok");     // OK with no change
	    d.dispose();
	}
	// The second TR is reached as the first one's sibling; heights, valign and the table's own
	// height must all be unchanged after OK.
	Tag tr = window.getDocument().findTagByName("TR");
	assertEquals("40", tr.getAttribute("HEIGHT"));
	assertEquals("middle", tr.getAttribute("VALIGN"));
	assertEquals("30%", ((Tag)tr.sibling).getAttribute("HEIGHT"));
	assertEquals("50%", window.getDocument().findTagByName("TABLE").getAttribute("HEIGHT"));
    }
}
