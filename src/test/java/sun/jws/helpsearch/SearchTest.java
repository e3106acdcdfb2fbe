/*
 * Builds a help search database once from a copy of the installed help pages, then calls the
 * Search tool's main with word queries and compares the result lines it prints. The help folder
 * that index fills is read by search, which passes it to searchIn. The last test builds a small
 * database of its own in another home and queries it through searchIn directly. Each result line
 * is a page title followed by its file name, and an empty output means that no page matched.
 */
package sun.jws.helpsearch;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestSupport;

/** The help index built by Index over the help pages, and the queries Search answers. */
public class SearchTest {
    /**
     * The copied help folder, where index writes the T database and which every query reads; it is
     * set once, before any test runs.
     */
    static File help;

    @BeforeClass
    public static void index() throws Exception {
	// the help pages of the jws.home tree, in a home of their own that the index is written to
	File home = TestSupport.tempDir("home");
	help = new File(home, "lib/html/help");
	help.mkdirs();
	File from = new File(System.getProperty("jws.home"), "lib/html/help");
	// from.list() returns null when the jws.home help folder is missing, and this loop then fails
	// with a NullPointerException.
	for (String name : from.list())
	    Files.copy(new File(from, name).toPath(), new File(help, name).toPath());
	StringBuilder out = new StringBuilder();
	TestSupport.runMainIn(home.getPath(), out, "sun.jws.helpsearch.Index", "-db", "T", "-verbose");
	// With -verbose, Index reports how many documents it compiled; four are expected from the
	// installed help, and the whole output becomes the failure message.
	assertTrue(out.toString(), out.indexOf("Documents compiled: 4") >= 0);
	assertTrue(new File(help, "T.doc").exists());
	assertTrue(new File(help, "T.inv").exists());
    }

    static String search(String... words) throws Exception {
	return searchIn(help, "T", words);
    }

    static String searchIn(File dir, String db, String... words) throws Exception {
	// Four option slots come before the words: search("undo", "or", "quotes") gives -dbpath, the
	// folder with a trailing separator, -db, T, undo, or, quotes, which is seven entries.
	String[] args = new String[words.length + 4];
	args[0] = "-dbpath";
	args[1] = dir.getPath() + File.separator;
	args[2] = "-db";
	args[3] = db;
	System.arraycopy(words, 0, args, 4, words.length);
	StringBuilder out = new StringBuilder();
	TestSupport.runMain(out, "sun.jws.helpsearch.Search", args);
	// Stripping the page URL prefix leaves lines such as "Editing pages editor.html".
	return out.toString().replace("jdoc:/lib/html/help/", "");
    }

    @Test
    public void printsThePagesThatHoldAWord() throws Exception {
	assertEquals("Editing pages editor.html\n", search("undo"));
	assertEquals("", search("giraffe"));
    }

    @Test
    public void joinsWordsWithAndOrNotAndNear() throws Exception {
	String both = search("page", "and", "link");
	assertTrue(both, both.contains("browser.html") && both.contains("editor.html"));
	// Exactly two lines means each page that matches is listed once.
	assertEquals(2, both.split("\n").length);
	String either = search("undo", "or", "quotes");
	assertTrue(either, either.contains("editor.html") && either.contains("search.html"));
	assertEquals("Browsing pages browser.html\n", search("page", "not", "undo"));
	assertEquals("Searching the help search.html\n", search("words", "near", "quotes"));
	// Both words are searched, but an empty result means no page holds them near each other.
	assertEquals("", search("undo", "near", "contents"));
    }

    @Test
    public void quotedWordsStandTogetherAndAStarEndsAWord() throws Exception {
	assertEquals("Searching the help search.html\n", search("\"next to\""));
	// With the quoted words reversed nothing matches, so a phrase keeps its word order.
	assertEquals("", search("\"to next\""));
	String edit = search("edit*");
	assertTrue(edit, edit.contains("editor.html") && edit.contains("intro.html"));
    }

    @Test
    public void aQuotedPhraseEndsBeforeAnOperator() throws Exception {
	String either = search("\"next to\"", "or", "undo");
	assertTrue(either, either.contains("search.html") && either.contains("editor.html"));
	// Two lines: the phrase ends at the quote, so "or" acts as an operator and is not read as part
	// of the phrase.
	assertEquals(2, either.split("\n").length);
    }

    @Test
    public void wordsInParenthesesAreSearched() throws Exception {
	assertEquals("Editing pages editor.html\n", search("(", "undo", ")"));
    }

    @Test
    public void textAfterAHeadingAndAnUnendedLastContentsLineAreIndexed() throws Exception {
	File home = TestSupport.tempDir("home");
	File dir = new File(home, "lib/html/help");
	dir.mkdirs();
	// The second contents line has no line end, and giraffe is the only text between the h1 and
	// the h2, so a hit on giraffe shows that both are indexed.
	Files.write(new File(dir, "toc.txt").toPath(), "Help;-\n Animals;animals.html".getBytes());
	Files.write(new File(dir, "animals.html").toPath(), ("<html><head><title>Animals</title></head>"
	    + "<body><h1>Zebras</h1>giraffe<h2>Birds</h2></body></html>").getBytes());
	StringBuilder out = new StringBuilder();
	TestSupport.runMainIn(home.getPath(), out, "sun.jws.helpsearch.Index", "-db", "A");
	// The Index output is given as the failure message, so a failed build shows why.
	assertEquals(out.toString(), "Animals animals.html\n", searchIn(dir, "A", "giraffe"));
    }
}
