/*
 * Checks how Document reads HTML from a string or a URL into a tree of Tag and Text nodes. It
 * covers missing html, head, body and paragraph tags being added, entities decoded, charsets taken
 * from a meta tag or the HTTP header, a refresh header followed, and a failing connection keeping
 * what it read. read polls the status until loading completes. tree and walk flatten a tree to a
 * string, with each tag name in angle brackets and each text after a bar, which the tests compare.
 * Other tests cover URL helpers in DocumentWindow, DocumentCache lookups with fragments, a
 * tag-enclosing command, font sizes and the parser's source cache.
 */
package sun.jws.html;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

import sun.jws.util.HTMLParser;
import sun.jws.util.TagProperties;
import sun.jws.util.Tree;
import testsupport.TestSupport;

/** How a Document reads a page: broken HTML made whole, and the URLs links resolve against. */
public class DocumentTest {

    static Document read(Document doc) throws Exception {
	// Up to 200 tries of 25 ms, about five seconds.
	for (int i = 0; i < 200 && doc.getStatus() != Document.COMPLETE; i++)
	    Thread.sleep(25);
	assertEquals(Document.COMPLETE, doc.getStatus());
	return doc;
    }

    /** The tags and text of the document, text after bars. */
    static String tree(String html) throws Exception {
	StringBuffer b = new StringBuffer();
	walk(read(new Document(html)), b);
	return b.toString();
    }

    static void walk(Tree t, StringBuffer b) {
	// Tags without a parent are the root and are left out, so the string starts at the HTML tag.
	if (t instanceof Text)
	    b.append('|').append(new String(((Text)t).contents));
	else if (t instanceof Tag && t.parent != null)
	    b.append('<').append(((Tag)t).name).append('>');
	// Children are visited through their sibling links, giving a depth-first walk in document
	// order.
	for (Tree c = t.child; c != null; c = c.sibling)
	    walk(c, b);
    }

    @Test
    public void brokenPagesAreMadeWhole() throws Exception {
	// Bare text is given HTML, BODY and P around it.
	assertEquals("<HTML><BODY><P>|text only", tree("text only"));
	assertEquals("<HTML><HEAD><TITLE>|T<BODY><P>|unclosed <B>|bold",
		     tree("<title>T</title><p>unclosed <b>bold"));
	// The stray closing i tag leaves no trace in the tree.
	assertEquals("<HTML><BODY><P><B>|one<P>|two<LI>|three", tree("<b>one<p>two</i><li>three"));
	// Entities are decoded in the text, and an unknown tag is kept under its own name.
	assertEquals("<HTML><BODY><P>|a & b < c <UNKNOWN>|z",
		     tree("<p>a &amp; b &lt; c <unknown>z</unknown>"));
    }

    @Test
    public void resolvesLinksAgainstTheDocumentAndItsBase() throws Exception {
	File f = new File(TestSupport.tempDir("doc"), "p.html");
	FileWriter w = new FileWriter(f);
	w.write("<p><a href=\"q.html\">q</a>");
	w.close();
	String page = f.toURI().toString();
	Document doc = read(new Document(new URL(page)));
	// A document read from a URL resolves links against that URL.
	assertEquals(new URL(page), doc.getURL(true));
	Document based = read(new Document("<html><head><base href=\"http://host/docs/\"></head>"
					    + "<body><a href=\"x.html\">x</a></body></html>"));
	// A base tag's href becomes the URL that links resolve against.
	assertEquals("http://host/docs/", based.getURL(true).toString());
	assertNull(based.getURL(false));

	URL anchored = new URL("http://host/docs/a.html#part");
	// The fragment is removed from the document URL.
	assertEquals("http://host/docs/a.html", DocumentWindow.urlToDocumentURL(anchored).toString());
	// URLs count as equal only with the same fragment, and two nulls count as equal.
	assertTrue(DocumentWindow.urlsAreEqual(anchored, new URL("http://host/docs/a.html#part")));
	assertFalse(DocumentWindow.urlsAreEqual(anchored, new URL("http://host/docs/a.html")));
	assertTrue(DocumentWindow.urlsAreEqual(null, null));
    }

    @Test
    public void aFragmentKeepsThePortOfItsPage() throws Exception {
	Document doc = new Document("<p>x");
	DocumentCache.putDocument(new URL("http://host:8080/a.html"), doc);
	// The lookup drops the fragment but keeps the port, so port 8080 finds the page and the
	// default port does not.
	assertSame(doc, DocumentCache.getDocument(new URL("http://host:8080/a.html#part"), false));
	assertNull(DocumentCache.getDocument(new URL("http://host/a.html#part"), false));

	DocumentWindowState state = new DocumentWindowState(null, null,
							    new URL("http://host/a.html#part"), 0, 0);
	// The fragment of the old URL is kept and set onto the new page's URL.
	state.setDocumentURL(new URL("http://host:8080/b.html"));
	assertEquals("http://host:8080/b.html#part", state.url.toString());
    }

    /**
     * The timeout makes a command that never ends fail the test.
     */
    @Test(timeout = 10000)
    public void aFontAroundTextPartlyInAnotherFontEnds() throws Exception {
	Document doc = read(new Document("<p><b>one <font color=red>two</font></b> three"));
	java.util.Vector texts = new java.util.Vector();
	for (Tree t = doc; t != null; t = t.getNextInTree())
	    if (t instanceof Text)
		texts.addElement(t);
	// the command ends, and the text stays as it was
	new CmdTagAddEnclosingTag(texts, Tag.createTag("FONT"), true).doIt();
	StringBuffer b = new StringBuffer();
	for (Tree t = doc; t != null; t = t.getNextInTree())
	    if (t instanceof Text)
		b.append(new String(((Text)t).contents));
	assertEquals("one two three", b.toString());
    }

    @Test
    public void readsAPageInTheCharsetItsMetaTagNames() throws Exception {
	// a script before the meta tag, which lies past the first 1024 bytes
	StringBuffer script = new StringBuffer();
	while (script.length() < 1100)
	    script.append("var a = 1;\n");
	File f = new File(TestSupport.tempDir("doc"), "latin2.html");
	// ą is the one byte B1 in ISO-8859-2, so the page shows it only when read in the charset named
	// by the meta tag.
	Files.write(f.toPath(), ("<html><head><script>" + script + "</script><meta http-equiv=\"Content-Type\""
				 + " content=\"text/html; charset=iso-8859-2\"></head><body><p>z\u0105</p></body></html>")
		    .getBytes("ISO-8859-2"));
	StringBuffer b = new StringBuffer();
	walk(read(new Document(f.toURI().toURL())), b);
	assertTrue(b.toString(), b.toString().endsWith("<BODY><P>|z\u0105"));
    }

    @Test
    public void fontSizesFollowADefaultSizeSetBeforeTheFirstPage() throws Exception {
	sun.jpro.i18n.I18N.putProperty("html.default.size", "16");
	// With a default size of 16, the font size 7 maps to 32.
	assertEquals(16, FontView.updateFontSizes());
	assertEquals(32, FontView.getAbsoluteFontSize(7));
    }

    @Test
    public void followsARelativeRefreshToAPageServedWithACharset() throws Exception {
	com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
	    new java.net.InetSocketAddress("localhost", 0), 0);
	server.createContext("/", x -> {
	    byte[] page = "<p>served".getBytes();
	    // Only /start carries a refresh, with a relative URL, which resolves to /page on the same
	    // server.
	    if (x.getRequestURI().getPath().equals("/start"))
		x.getResponseHeaders().add("Refresh", "0; URL=page");
	    x.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
	    x.sendResponseHeaders(200, page.length);
	    x.getResponseBody().write(page);
	    x.close();
	});
	server.start();
	try {
	    URL start = new URL("http://localhost:" + server.getAddress().getPort() + "/start");
	    StringBuffer b = new StringBuffer();
	    walk(read(new Document(start)), b);
	    // The walk shows the served page's text once the read completes.
	    assertEquals("<HTML><BODY><P>|served", b.toString());
	} finally {
	    server.stop(0);
	}
    }

    @Test
    public void keepsTheWholeSourceOfATagWithABadAttribute() throws Exception {
	// the text of a page read over the net is kept as the parser reads it
	HTMLParser p = new HTMLParser(new StringReader("<p =x y>text</p>\n")) {
	    // The callbacks do nothing, since only the cached source is checked.
	    protected void flush(char[] buf, int offset, int length) { }
	    protected void comment(String commentBody) { }
	    protected void tag(String name, TagProperties attributes, boolean isClosing) { }
	    protected String documentAttribute(String name) { return null; }
	    protected void errorString(String message) { }
	};
	// Set before parse so the source is kept while it is read.
	p.setShouldCacheSource(true);
	p.parse();
	assertEquals("<p =x y>text</p>\n", p.getDocumentSource());
    }

    @Test(timeout = 10000)
    public void aTextPageWhoseConnectionFailsShowsWhatCameBefore() throws Exception {
	// a plain text file whose connection is reset after its first words
	URL url = new URL(null, "test:/notes.txt", new java.net.URLStreamHandler() {
	    protected java.net.URLConnection openConnection(URL u) {
		return new java.net.URLConnection(u) {
		    public void connect() { }
		    public String getContentType() { return "text/plain"; }
		    public java.io.InputStream getInputStream() {
			return new java.io.InputStream() {
			    byte[] text = "one two".getBytes();
			    int at = 0;
			    public int read() throws java.io.IOException {
				// After its last byte the stream throws, as a reset connection would.
				if (at == text.length)
				    throw new java.io.IOException("Connection reset");
				return text[at++];
			    }
			};
		    }
		};
	    }
	});
	StringBuffer b = new StringBuffer();
	walk(read(new Document(url)), b);
	// Plain text is shown in a PRE tag after a line break, and the words read before the failure
	// are kept.
	assertEquals("<HTML><BODY><PRE>|\none two", b.toString());
    }
}
