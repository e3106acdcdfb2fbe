/*
 * Drives the IDE's main browser on pages written to a temporary folder and on pages from small
 * in-process HTTP servers. pages() opens the browser once for the class, so every test shares the
 * one BrowserFrame in f and starts from whatever page the test before left; each test therefore
 * opens its own page first. The helpers act as a user would, pushing a URL, giving a command or
 * posting mouse and action events on the AWT event thread. They then poll every 50 ms until a
 * page, a history entry, a frame or a form control appears, and fail after a bounded number of
 * tries.
 */
package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.html.A_View;
import sun.jws.html.Document;
import sun.jws.html.DocumentWindow;
import sun.jws.html.Page;
import sun.jws.html.TagView;
import sun.jws.html.VisitedCache;
import sun.jws.util.Tree;
import testsupport.TestSupport;

/** The main browser, opened as the IDE opens it behind its licence check, on pages of its own. */
public class BrowserFrameTest {
    /**
     * Folder of the pages; url turns names in it into file URIs.
     */
    static File dir;
    /**
     * The single browser used by every test, taken from the session after the dispatch opens it.
     */
    static BrowserFrame f;

    @BeforeClass
    public static void pages() throws Exception {
	TestSupport.session();
	// the source window, as Main registers it
	sun.jws.source.SourceTextLoaderRegistry.registerLoader(new sun.jws.pce.PCEFileLoader());
	dir = TestSupport.tempDir("pages");
	// The index holds links to second.html and frames.html, a GET form with text field q set to
	// zebra and a submit button, and a second form with two radio buttons and a select whose
	// second option is marked.
	write("index.html", "<html><head><title>Index</title></head><body><h1>Index</h1>"
	      + "<p><a href=\"second.html\">second</a> <a href=\"frames.html\">frames</a></p>"
	      + "<form action=\"second.html\"><input type=text name=q value=zebra>"
	      + "<input type=submit></form><form><input type=radio name=fruit value=a><input type=radio name=fruit value=b>"
	      + "<select name=s><option>apple<option selected>banana<option>cherry</select></form></body></html>\n");
	write("second.html", "<html><head><title>Second</title></head><body><p>two</p></body></html>\n");
	// A frame set of two frames, left showing the index and right showing the second page.
	write("frames.html", "<html><head><title>Frames</title></head><frameset cols=\"50%,50%\">"
	      + "<frame src=\"index.html\" name=left><frame src=\"second.html\" name=right></frameset></html>\n");
	// The dispatch string names the main browser and the URL to open; it returns true when it was
	// handled.
	assertTrue(EnvDispatch.dispatch("jws.showwin.mainbrowser:" + url("index.html")));
	f = (BrowserFrame)Session.getMainBrowser();
	// Waiting here ensures each test starts with a page that has been read to the end.
	waitFor(f.getDocumentWindow(), url("index.html"));
    }

    @AfterClass
    public static void close() throws Exception {
	TestSupport.disposeWindows();
    }

    static void write(String name, String text) throws Exception {
	// Written as UTF-8, which is the charset of Files.writeString.
	Files.writeString(new File(dir, name).toPath(), text);
    }

    static String url(String name) {
	// The file URI string is the form in which page and history URLs are compared.
	return new File(dir, name).toURI().toString();
    }

    /** Waits until the window shows the page of that URL, read to the end (a cached one is before it is in the window). */
    static Page waitFor(DocumentWindow w, String url) throws Exception {
	// Up to 200 tries of 50 ms, about ten seconds.
	for (int i = 0; i < 200; i++) {
	    Page p = w.getPage();
	    if (p != null && p.getURL() != null && p.getURL().toString().equals(url)
		&& p.getDocument().getStatus() == Document.COMPLETE && p.getDocumentWindow() == w) {
		// Lets pending events settle before the caller looks at the page.
		TestSupport.idle();
		return p;
	    }
	    Thread.sleep(50);
	}
	// The failure message also names the page the window does show and its text.
	fail("no page " + url + " in " + w.getPage() + " " + (w.getPage() == null ? "" : w.getPage().getURL() + " " + TestSupport.text(w.getPage().getDocument())));
	return null;
    }

    /** Opens the page in the browser as its URL field does, and waits for it and its history entry. */
    static Page open(String name) throws Exception {
	// Kept so that reopening the URL already shown does not count the old page as the new one.
	Page old = f.getDocumentWindow().getPage();
	// push runs on the event thread, as input from the URL field would.
	EventQueue.invokeAndWait(() -> f.push(url(name)));
	until("a new page", () -> f.getDocumentWindow().getPage() != old);
	Page p = waitFor(f.getDocumentWindow(), url(name));
	inHistory(url(name));
	return p;
    }

    /** Waits until the history's current entry is the page, as it is when the user gives Back. */
    static void inHistory(String url) throws Exception {
	// The current entry may be null before the first page is in history.
	until("the page in history", () -> f.history.getCurrentEntry() != null
	      && url.equals(f.history.getCurrentEntry().getURLStr()));
    }

    /** Follows the link of the frame set's left frame and gives Back, which shows the frame's page again. */
    static DocumentWindow linkAndBackInTheLeftFrame() throws Exception {
	DocumentWindow left = frame("left");
	// The first link of the index leads to second.html.
	click(waitFor(left, url("index.html")));
	waitFor(left, url("second.html"));
	// canBack on the current entry marks a step inside the frame, which Back undoes before it
	// leaves the frame set.
	until("a frame step in history", () -> f.history.getEntry(f.history.getCurrentIndex()).canBack());
	command("back");
	waitFor(left, url("index.html"));
	return left;
    }

    /** Does what the user does with the browser's button or menu item of the command. */
    static void command(String cmd) throws Exception {
	// The command's argument is null.
	EventQueue.invokeAndWait(() -> f.action(cmd, null));
    }

    /** The link of the page, clicked. */
    static void click(Page p) throws Exception {
	// getNextInTree walks the view tree in document order, so the first link on the page is the
	// one clicked.
	for (Tree t = p.child; t != null; t = t.getNextInTree())
	    if (t instanceof A_View) {
		A_View a = (A_View)t;
		EventQueue.invokeAndWait(() -> a.handleEvent("click", null, null));
		return;
	    }
	fail("no link");
    }

    /** The link to that page, clicked with the mouse on the window's page panel once it is drawn. */
    static void press(Page p, String name) throws Exception {
	for (Tree t = p.child; t != null; t = t.getNextInTree())
	    if (t instanceof A_View && url(name).equals(((A_View)t).getURL().toString())) {
		// The first child of the link is its text view, whose bounds stay null until it is laid
		// out.
		TagView text = (TagView)t.child;
		until("the link drawn", () -> p.getWorkDone() == 4 && text.bounds() != null);
		java.awt.Rectangle r = text.bounds();
		java.awt.Panel panel = p.getDocumentWindow().getInnerPanel();
		// Old-style AWT events, down and then up, 2 pixels inside the top left corner of the link
		// text, make one click.
		panel.postEvent(new Event(panel, System.currentTimeMillis(), Event.MOUSE_DOWN, r.x + 2, r.y + 2, 0, 0));
		panel.postEvent(new Event(panel, System.currentTimeMillis(), Event.MOUSE_UP, r.x + 2, r.y + 2, 0, 0));
		return;
	    }
	fail("no link to " + name);
    }

    /** The form control of the type that the page in the window shows, once it is shown. */
    static <T extends Component> T showing(DocumentWindow w, Class<T> type) throws Exception {
	for (int i = 0; i < 100; i++) {
	    TestSupport.idle();
	    // Only direct children of the inner panel are searched, and a control with no width is not
	    // laid out yet; the first match in component order is returned.
	    for (Component c : w.getInnerPanel().getComponents())
		if (type.isInstance(c) && c.isShowing() && c.getWidth() > 0)
		    return type.cast(c);
	    Thread.sleep(50);
	}
	fail("no " + type.getName() + " shown");
	return null;
    }

    /** Waits until the window shows the index's two radio buttons and its one select at their size. */
    static void fruitsShown(DocumentWindow w) throws Exception {
	int radios = 0, selects = 0;
	Choice choice = null;
	// The loop stops once exactly two radio buttons and one select are found, or after 100 tries;
	// the counts restart on each pass.
	for (int i = 0; i < 100 && (radios != 2 || selects != 1); i++) {
	    TestSupport.idle();
	    radios = selects = 0;
	    for (Component c : w.getInnerPanel().getComponents())
		if (c.isShowing() && c.getSize().equals(c.getPreferredSize())) {
		    if (c instanceof Checkbox) radios++;
		    if (c instanceof Choice) {
			selects++;
			choice = (Choice)c;
		    }
		}
	    Thread.sleep(50);
	}
	assertEquals("radio buttons shown", 2, radios);
	assertEquals("selects shown", 1, selects);
	// banana is the option marked selected in the index, and cherry is its third option.
	assertEquals("banana", choice.getSelectedItem());
	assertEquals(3, choice.getItemCount());
    }

    /** The frame of that name in the frame set the browser shows, once it is there. */
    static DocumentWindow frame(String name) throws Exception {
	// The frame windows appear only as the frame set is read, so each pass searches again from the
	// top window.
	for (int i = 0; i < 100; i++) {
	    DocumentWindow w = frame(f.getDocumentWindow(), name);
	    if (w != null)
		return w;
	    Thread.sleep(50);
	}
	fail("no frame " + name);
	return null;
    }

    /**
     * Depth-first search of the component tree that returns the first window whose frame name
     * matches.
     */
    static DocumentWindow frame(Container root, String name) {
	for (Component c : root.getComponents()) {
	    if (c instanceof DocumentWindow && name.equals(((DocumentWindow)c).getFrameName()))
		return (DocumentWindow)c;
	    if (c instanceof Container) {
		DocumentWindow w = frame((Container)c, name);
		if (w != null)
		    return w;
	    }
	}
	return null;
    }

    /** True when every component under root lies inside the window, where it is seen and can be clicked. */
    static boolean inside(java.awt.Window w, Container root) {
	for (Component c : root.getComponents()) {
	    // The child's bounds are turned into window coordinates before they are compared with the
	    // window's size.
	    java.awt.Rectangle r = javax.swing.SwingUtilities.convertRectangle(root, c.getBounds(), w);
	    // A child of zero size, one reaching outside the window, or any of its own children
	    // failing the check makes the result false.
	    if (r.isEmpty() || !new java.awt.Rectangle(w.getSize()).contains(r)
		|| (c instanceof Container && !inside(w, (Container)c)))
		return false;
	}
	return true;
    }

    /** Waits until the condition holds. */
    static void until(String what, java.util.function.BooleanSupplier condition) throws Exception {
	// Up to 200 tries of 50 ms; the final check lets a condition met during the last sleep pass.
	for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
	    Thread.sleep(50);
	assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void anEncodingFromTheMenuAsksToReloadAndReadsThePageInIt() throws Exception {
	// In UTF-8, é is the two bytes C3 A9.
	Files.write(new File(dir, "enc.html").toPath(), "<html><body><p>caf\u00e9</p></body></html>\n"
		    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
	Page p = open("enc.html");
	assertTrue(TestSupport.text(p.getDocument()), TestSupport.text(p.getDocument()).contains("caf\u00e9"));
	sun.jws.awt.UserMenu m = (sun.jws.awt.UserMenu)f.menubar.getMenuItem("encodingmenu");
	java.awt.MenuItem mi = m.getItem("codeset.ISO-8859-1?");
	// invokeLater lets the test thread go on to look for the question while the menu event is
	// handled.
	EventQueue.invokeLater(() -> mi.postEvent(new Event(mi, Event.ACTION_EVENT, null)));
	ReloadPageDialog d = null;
	for (int i = 0; i < 200 && (d = TestSupport.window(ReloadPageDialog.class)) == null; i++)
	    Thread.sleep(50);
	assertNotNull("the reload question", d);
	assertTrue("the question's text and buttons inside it", inside(d, d));
	TestSupport.press(d, "jws.yes.button.text");
	// Read as ISO-8859-1, the bytes C3 and A9 become the two characters Ã and ©, so café shows as
	// cafÃ©.
	until("the page read as ISO-8859-1", () -> f.getDocumentWindow().getPage() != p
	      && TestSupport.text(f.getDocumentWindow().getPage().getDocument()).contains("caf\u00c3\u00a9"));
    }

    @Test
    public void viewSourceOfALocalPageShowsItsHTMLAndSaveThereWritesItBack() throws Exception {
	open("second.html");
	// The source command opens the page in the editor window, through the loader registered in
	// pages().
	command("source");
	sun.jws.pce.PCEFrame w = TestSupport.window(sun.jws.pce.PCEFrame.class);
	sun.jws.pce.FileEditor e = TestSupport.find(w, sun.jws.pce.FileEditor.class);
	assertEquals(new File(dir, "second.html").getPath(), e.getFileName());
	// what the window's Save writes to the page's file
	File saved = new File(TestSupport.tempDir("source"), "second.html");
	EventQueue.invokeAndWait(() -> {
	    try {
		e.buffer.save(saved.getPath(), false);
	    } catch (java.io.IOException x) {
		throw new RuntimeException(x);
	    }
	});
	EventQueue.invokeAndWait(w::dispose);
	assertEquals(Files.readString(new File(dir, "second.html").toPath()), Files.readString(saved.toPath()));
    }

    @Test
    public void setDefaultFromTheEncodingMenuKeepsTheEncodingAPageWasReadWith() throws Exception {
	open("second.html");
	// A value different from the platform charset is set first, so the assertion shows that the
	// menu item replaced it.
	sun.jpro.i18n.I18N.putProperty("ide.codeset", "ISO-8859-2");
	EditorFrameTest.menu(f, "encodingmenu", "codeset.setdef?");
	assertEquals(java.nio.charset.Charset.defaultCharset().name(), sun.jpro.i18n.I18N.getMessage("ide.codeset"));
    }

    @Test
    public void aMissingPageShowsFileNotFoundAndIsKeptInHistory() throws Exception {
	Page p = open("none.html");
	// The page shown for a missing file holds this marker and the file's full path.
	assertTrue(TestSupport.text(p.getDocument()), TestSupport.text(p.getDocument()).contains("File__not__found"));
	assertTrue(TestSupport.text(p.getDocument()).contains(new File(dir, "none.html").getPath()));
	inHistory(url("none.html"));
    }

    @Test
    public void aGetFormWithARelativeActionAsksForThePageItNames() throws Exception {
	open("index.html");
	// The first form's submit is the only button on the index.
	Button submit = showing(f.getDocumentWindow(), Button.class);
	EventQueue.invokeAndWait(() -> submit.dispatchEvent(
	    new ActionEvent(submit, ActionEvent.ACTION_PERFORMED, submit.getLabel())));
	// The GET form resolves its relative action against the page and appends each field as
	// name=value followed by an ampersand.
	Page p = waitFor(f.getDocumentWindow(), url("second.html") + "?q=zebra&");
	assertEquals("Second", p.getTitle());
    }

    @Test
    public void aGetFormEscapesAmpersandsEqualsAndLineBreaksInValues() throws Exception {
	write("fields.html", "<html><head><title>Fields</title></head><body><form action=\"second.html\">"
	      + "<input type=text name=q><textarea name=t></textarea><input type=submit></form></body></html>\n");
	open("fields.html");
	showing(f.getDocumentWindow(), TextField.class).setText("fish & chips=2%");
	showing(f.getDocumentWindow(), java.awt.TextArea.class).setText("a\nb");
	Button submit = showing(f.getDocumentWindow(), Button.class);
	EventQueue.invokeAndWait(() -> submit.dispatchEvent(
	    new ActionEvent(submit, ActionEvent.ACTION_PERFORMED, submit.getLabel())));
	// Worked example: "fish & chips=2%" becomes fish+%26+chips%3d2%25, with spaces as plus signs
	// and &, = and % hex-escaped; "a\nb" becomes a%0D%0Ab, the line break sent as CR LF.
	waitFor(f.getDocumentWindow(), url("second.html") + "?q=fish+%26+chips%3d2%25&t=a%0D%0Ab&");
    }

    @Test
    public void aPostFormSendsItsFieldsAndShowsTheAnswer() throws Exception {
	// A Vector, since the server's handler thread adds to it while the test thread reads it.
	java.util.List<String> got = new java.util.Vector<>();
	com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
	    new java.net.InetSocketAddress("localhost", 0), 0);
	// An array, so the handler can see the form page that is set after the handler is made.
	String[] form = new String[1];
	server.createContext("/", x -> {
	    boolean post = x.getRequestMethod().equals("POST");
	    if (post)
		got.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + new String(x.getRequestBody().readAllBytes()));
	    // A GET gets the form page and a POST gets the answer page.
	    byte[] page = (post ? "<html><head><title>Answer</title></head><body><p>posted</p></body></html>" : form[0]).getBytes();
	    x.sendResponseHeaders(200, page.length);
	    x.getResponseBody().write(page);
	    x.close();
	});
	server.start();
	try {
	    String site = "http://localhost:" + server.getAddress().getPort() + "/", answer = site + "echo/post";
	    form[0] = "<html><head><title>Post</title></head><body><form method=post action=\"echo/post\">"
		+ "<input type=text name=q value=zebra><input type=submit></form></body></html>\n";
	    EventQueue.invokeAndWait(() -> f.push(site + "post.html"));
	    waitFor(f.getDocumentWindow(), site + "post.html");
	    Button submit = showing(f.getDocumentWindow(), Button.class);
	    EventQueue.invokeAndWait(() -> submit.dispatchEvent(
		new ActionEvent(submit, ActionEvent.ACTION_PERFORMED, submit.getLabel())));
	    assertEquals("Answer", waitFor(f.getDocumentWindow(), answer).getTitle());
	    // Exactly one POST was made, to the resolved action path, with the body q=zebra&.
	    assertEquals("[POST /echo/post q=zebra&]", got.toString());
	    inHistory(answer);
	} finally {
	    server.stop(0);
	}
    }

    @Test
    public void backGoesBackInTheFrameAndThenToThePageBeforeWithTheirForms() throws Exception {
	open("index.html");
	open("frames.html");
	DocumentWindow left = linkAndBackInTheLeftFrame();
	// Back inside the frame leaves the top window on the frame set.
	assertEquals(url("frames.html"), f.getDocumentWindow().getPage().getURL().toString());
	// The left frame's form keeps its field value after Back.
	assertEquals("zebra", showing(left, TextField.class).getText());

	// The second Back leaves the frame set for the index, whose form field shows zebra again.
	command("back");
	waitFor(f.getDocumentWindow(), url("index.html"));
	assertEquals("zebra", showing(f.getDocumentWindow(), TextField.class).getText());
    }

    @Test
    public void radioButtonsAndTheSelectAreShownWithTheMarkedOptionInAFrameAndInAPageSentSlowly() throws Exception {
	// the index in the frame set's left frame, then at the top with its select laid out before
	// its other options come
	com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
	    new java.net.InetSocketAddress("localhost", 0), 0);
	server.createContext("/", x -> {
	    String page = Files.readString(new File(dir, "index.html").toPath());
	    // The page is sent in two parts split before the marked option, with a 1.5 second pause
	    // between them; a length of 0 makes the response chunked.
	    int half = page.indexOf("<option selected>");
	    x.sendResponseHeaders(200, 0);
	    x.getResponseBody().write(page.substring(0, half).getBytes());
	    x.getResponseBody().flush();
	    try { Thread.sleep(1500); } catch (InterruptedException e) {}
	    x.getResponseBody().write(page.substring(half).getBytes());
	    x.close();
	});
	server.start();
	try {
	    open("frames.html");
	    DocumentWindow left = frame("left");
	    waitFor(left, url("index.html"));
	    // The index is first shown in the left frame from its file, then at the top from the slow
	    // server.
	    fruitsShown(left);

	    String slow = "http://localhost:" + server.getAddress().getPort() + "/index.html";
	    EventQueue.invokeAndWait(() -> f.push(slow));
	    waitFor(f.getDocumentWindow(), slow);
	    fruitsShown(f.getDocumentWindow());
	} finally {
	    server.stop(0);
	}
    }

    @Test
    public void resetBringsBackTheCheckedBoxAndRadioButtonAndThePlainBoxAfterEachWasChanged() throws Exception {
	write("reset.html", "<html><head><title>Reset</title></head><body><form><input type=checkbox name=c1 checked>"
	      + "<input type=checkbox name=c2 value=true><input type=radio name=r value=1 checked>"
	      + "<input type=radio name=r value=2><input type=reset value=Reset></form></body></html>\n");
	DocumentWindow w = open("reset.html").getDocumentWindow();
	java.util.List<Checkbox> boxes = new java.util.ArrayList<>();
	// The list is rebuilt on each poll until exactly four boxes show.
	until("four boxes shown", () -> {
	    boxes.clear();
	    for (Component c : w.getInnerPanel().getComponents())
		if (c instanceof Checkbox && c.isShowing() && c.getWidth() > 0)
		    boxes.add((Checkbox)c);
	    return boxes.size() == 4;
	});
	// Sorted top to bottom, then left to right, so the order matches the order of the inputs in
	// the page.
	boxes.sort(java.util.Comparator.comparingInt(Component::getY).thenComparingInt(Component::getX));
	Checkbox c1 = boxes.get(0), c2 = boxes.get(1), r1 = boxes.get(2), r2 = boxes.get(3);
	// The first checkbox and first radio button start checked, as the page marks them.
	assertTrue(c1.getState() && !c2.getState() && r1.getState() && !r2.getState());

	EventQueue.invokeAndWait(() -> { c1.setState(false); c2.setState(true); r2.setState(true); });
	// The reset input is the only button in the form.
	Button reset = showing(w, Button.class);
	EventQueue.invokeAndWait(() -> reset.dispatchEvent(
	    new ActionEvent(reset, ActionEvent.ACTION_PERFORMED, reset.getLabel())));
	until("the boxes as built", () -> c1.getState() && !c2.getState() && r1.getState() && !r2.getState());
    }

    @Test
    public void aMultipleSelectOnAPageTypedAgainIsAListWithItsMarkedOptionsAndSubmitSendsIt() throws Exception {
	write("multi.html", "<html><head><title>Multi</title></head><body><form action=\"second.html\">"
	      + "<select name=m multiple size=3><option selected>alpha<option>beta<option selected>gamma</select>"
	      + "<input type=submit></form></body></html>\n");
	java.awt.List first = showing(open("multi.html").getDocumentWindow(), java.awt.List.class);
	// Opening the page again builds a new list rather than reusing the first one.
	java.awt.List list = showing(open("multi.html").getDocumentWindow(), java.awt.List.class);
	assertNotSame(first, list);
	assertTrue(list.isMultipleMode());
	// Indexes 0 and 2 are alpha and gamma, the options marked selected.
	assertArrayEquals(new int[] {0, 2}, list.getSelectedIndexes());

	// With gamma deselected, only alpha is left to send.
	EventQueue.invokeAndWait(() -> list.deselect(2));
	Button submit = showing(f.getDocumentWindow(), Button.class);
	EventQueue.invokeAndWait(() -> submit.dispatchEvent(
	    new ActionEvent(submit, ActionEvent.ACTION_PERFORMED, submit.getLabel())));
	waitFor(f.getDocumentWindow(), url("second.html") + "?m=alpha&");
    }

    @Test
    public void aLinkFollowsAClickAfterAFrameSetIsLeftAndTheFrameSetShownAgainAnswersWithItsNewFrames() throws Exception {
	open("index.html");
	open("frames.html");
	command("back");
	Page index = waitFor(f.getDocumentWindow(), url("index.html"));
	// isLeaf holds once the frame set's child windows are removed from the top window.
	until("the frame set's windows gone", () -> f.getDocumentWindow().isLeaf());
	// A real mouse press on the drawn link, not a call on its view.
	press(index, "frames.html");
	waitFor(f.getDocumentWindow(), url("frames.html"));
	inHistory(url("frames.html"));

	// The frame set shown again still lets its left frame follow a link and go back.
	linkAndBackInTheLeftFrame();
    }

    @Test
    public void theProgressIconIsASolidBlockWithoutAnAnimationAndLoadsOneWithABrokenFrame() throws Exception {
	ProgressPanel icon = f.progressIcon;
	EventQueue.invokeAndWait(() -> {
	    // With no animation frames, go leaves animator null and shows the solid block.
	    icon.go();
	    assertNull("no thread cycling empty frames", icon.animator);
	    assertTrue("the solid block", icon.on);
	    icon.stop();
	});

	// sixteen frames, the last of them no picture
	File art = TestSupport.tempDir("art");
	// p01 to p15 are small valid GIFs, and p16 holds text that is no picture.
	for (int i = 1; i < 16; i++)
	    ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "gif", new File(art, String.format("p%02d.gif", i)));
	Files.writeString(new File(art, "p16.gif").toPath(), "no picture");
	// The property gives the frames' URL prefix; their names add a two-digit number and .gif.
	I18N.putProperty("viewerframe.progress.animation", art.toURI() + "p");
	// Cleared so the new panel loads its frames again.
	ProgressPanel.rest_large = null;
	// Built on a daemon thread joined for at most ten seconds, so a panel that never finishes
	// fails the assertion instead of holding the run.
	Thread made = new Thread(() -> new ProgressPanel(68));
	made.setDaemon(true);
	made.start();
	made.join(10000);
	// Removed before the assertion so later tests do not see the property.
	I18N.removeProperty("viewerframe.progress.animation");
	assertFalse("the panel made", made.isAlive());
    }

    @Test
    public void aPageShownIsAVisitedLinkAndStaysOneAfterTheExit() throws Exception {
	URL second = new URL(url("second.html"));
	open("second.html");
	assertTrue(VisitedCache.visited(second));

	// the browser's exit handler saves the links; the next start loads them
	assertTrue(f.onExit());
	// The file keeps one visited URL per line in the config folder.
	File visited = new File(Globals.getConfigDirWithSeparator() + "visited");
	assertTrue(Files.readAllLines(visited.toPath()).contains(second.toString()));
	// Flushing the cache and loading again makes the check rely on the saved file alone.
	VisitedCache.flushCache();
	VisitedCache.load();
	assertTrue(VisitedCache.visited(second));
    }
}
