/*
 * Builds a session with a current portfolio and a current project that holds one source file, then
 * browses that file in BrowseDialog. The test waits for the browse window's document to load,
 * rebuilds the same page, and checks that the HTML shows the class, its field and method
 * signatures, and their doc comments, including two ways of writing a @param tag. Setup runs once
 * per class, and its directory and frame are kept in static fields for the test.
 */
package sun.jws.browse;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.html.Document;
import sun.jws.pce.PCEFrame;
import testsupport.TestSupport;

public class BrowseDialogTest {
    static File dir;
    /**
     * The editor frame opened on Shape.java serves as the dialog's parent.
     */
    static PCEFrame frame;

    @BeforeClass
    public static void session() throws Exception {
	// the product name the start command gives, then what sun.jws.Main sets up behind the
	// licence check, and a current project holding one source file
	TestSupport.session();

	dir = TestSupport.tempDir("browse");
	FileWriter w = new FileWriter(new File(dir, "Shape.java"));
	// grow's @param puts the description on the line after the name, so the page must join the two
	// lines.
	w.write("/** A shape with corners. */\n"
		+ "public class Shape {\n"
		+ "    /** How many corners it has. */\n"
		+ "    public int corners;\n"
		+ "    /**\n     * Its area.\n     * @param scale the factor\n     */\n"
		+ "    public double area(double scale) { return 0; }\n"
		+ "    /**\n     * Grows it.\n     * @param times\n     *     how often\n     */\n"
		+ "    public void grow(int times) { }\n"
		+ "}\n");
	w.close();
	Portfolios ports = new Portfolios();
	// The report readMaster returns is not checked here.
	ports.readMaster();
	ProjectContext.setPortfolios(ports);
	ProjectList pl = new ProjectList(Portfolios.getProjectDir() + "/t.psf");
	assertTrue(pl.write());
	assertTrue(ports.addPortfolio(pl));
	assertTrue(ProjectContext.setCurrentPortfolio(pl));
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.addSourceFile("Shape.java");
	assertTrue(pi.write());
	assertTrue(pl.addProject(pi));
	Vector v = new Vector();
	v.addElement(pi);
	// The dialog's file list comes from this current project, so the test expects exactly its one
	// file.
	assertTrue(ProjectContext.setCurrentProject(v));
	frame = new PCEFrame(null, new File(dir, "Shape.java").getPath(), true, null);
    }

    @Test
    public void showsTheFieldsMethodsAndCommentsOfAClass() throws Exception {
	BrowseDialog bd = new BrowseDialog(frame);
	bd.show();
	assertEquals(1, bd.files.getItemCount());
	bd.browseFile(new File(dir, "Shape.java").getPath());
	Document doc = null;
	// Polls up to 100 times at 100 ms, about ten seconds; getDocument may return null until the
	// window has a document.
	for (int i = 0; i < 100 && (doc == null || doc.getStatus() != Document.COMPLETE); i++) {
	    Thread.sleep(100);
	    doc = bd.browseWindow.getDocument();
	}
	assertEquals(Document.COMPLETE, doc.getStatus());
	// the page the browse window has read, made once more
	BufferedReader in = new BufferedReader(bd.openDocumentSource());
	StringBuffer buf = new StringBuffer();
	for (String line; (line = in.readLine()) != null; )
	    buf.append(line).append('\n');
	String html = buf.toString();
	assertTrue(html, html.indexOf("class Shape") >= 0);
	assertTrue(html, html.indexOf("A shape with corners.") >= 0);
	assertTrue(html, html.indexOf("public int corners") >= 0);
	assertTrue(html, html.indexOf("How many corners it has.") >= 0);
	// A method signature shows parameter types only, not parameter names.
	assertTrue(html, html.indexOf("public double area(double)") >= 0);
	assertTrue(html, html.indexOf("<code>scale</code> - the factor") >= 0);
	// a description that begins on the line after the parameter's name
	assertTrue(html, html.indexOf("<code>times</code> - how often") >= 0);
    }
}
