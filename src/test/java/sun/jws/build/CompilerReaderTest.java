/*
 * Feeds compiler output to a CompilerReader and records what it hands to the error handler, along
 * with the status it sets on the translator. An error line for a file that exists becomes a link
 * carrying the caret's column; the source line and caret line pass through as they are. A count
 * line such as "1 error" is not handed on, and the status is expected to follow the errors and
 * warnings seen.
 */
package sun.jws.build;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Vector;

import org.junit.Test;

import sun.jws.base.Project;
import testsupport.TestSupport;

public class CompilerReaderTest {

    /** What the reader hands on: links as "HREF <line> @<column>", other lines as they are. */
    static class Seen implements BuildErrorHandler {
	Vector lines = new Vector();
	public void startTranslation(String typeName, Project p) { }
	public void didTranslation() { }
	public void finishTranslation(String name, String typeName, Project p, Status result,
				      int numWarnings, int numErrors) { }
	public void prepareForOutput() { }
	public void println(String s) { lines.addElement(s); }
	public void blankLine() { }
	public void displayError(String error) { lines.addElement("ERROR " + error); }
	public void displayWarning(String warning) { }
	public void makeHREF(String href, int column) { lines.addElement("HREF " + href + " @" + column); }
	public void printToStream(String text) { lines.addElement(text); }
	public void flush() { }
    }

    static Vector read(String output, Status expected) throws Exception {
	Seen seen = new Seen();
	// A one-element array lets the anonymous subclass hand back the status it was given.
	final Status got[] = new Status[1];
	Translator_java tj = new Translator_java() {
	    protected void setStatus(Status s) {
		got[0] = s;
	    }
	};
	// run is called directly, so the whole stream is read on this thread before the asserts.
	new CompilerReader(tj, new ByteArrayInputStream(output.getBytes()), seen).run();
	assertSame(expected, got[0]);
	return seen.lines;
    }

    @Test
    public void anErrorLineBecomesALinkWithTheCaretColumn() throws Exception {
	File f = new File(TestSupport.tempDir("err"), "B.java");
	f.createNewFile();
	String err = f.getPath() + ":2: error: ';' expected";
	// The caret line has 13 spaces before "^", so the link's column is 13; the "1 error" line is
	// not handed on.
	Vector v = read(err + "\n    int x = 1\n             ^\n1 error\n", Status.FAILED);
	assertEquals(3, v.size());
	assertEquals("HREF " + err + " @13", v.elementAt(0));
	assertEquals("    int x = 1", v.elementAt(1));
	assertEquals("             ^", v.elementAt(2));
    }

    @Test
    public void anErrorWithoutCaretAtTheEndIsStillShown() throws Exception {
	File f = new File(TestSupport.tempDir("cut"), "B.java");
	f.createNewFile();
	String err = f.getPath() + ":2: error: ';' expected";
	// With no caret line the column is -1, and with no error count line the expected status is
	// SUCCEEDED.
	Vector v = read(err + "\n    int x = 1\n", Status.SUCCEEDED);
	assertEquals(2, v.size());
	assertEquals("HREF " + err + " @-1", v.elementAt(0));
	assertEquals("    int x = 1", v.elementAt(1));
    }

    @Test
    public void warningsAloneAndOtherLinesPassThrough() throws Exception {
	Vector v = read("Note: A.java uses unchecked or unsafe operations.\n"
			+ "/no/such/File.java:3: warning: x\n2 warnings\n", Status.WARNED);
	assertEquals(2, v.size());
	// The warning names a file that does not exist, so it passes as a plain line rather than a
	// link, and the "2 warnings" line is dropped.
	assertEquals("/no/such/File.java:3: warning: x", v.elementAt(1));
    }
}
