/*
 * Builds a project with the IDE's interactive build and checks both the failing and the mended
 * run. Setup sets the start properties only if they are missing, and opens the IDE window only if
 * no build receiver is registered yet, so one VM can share the session with other test classes.
 * build triggers the build action, joins any InteractiveBuilder thread and waits for the event
 * queue. editorOf then searches every frame for the editor showing a given file.
 */
package sun.jws.build;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.IDEForwardRefs;
import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.EnvDispatch;
import sun.jws.env.IDEFrame;
import sun.jws.pce.FileEditor;
import sun.jws.pce.HTMLPCEFileLoader;
import sun.jws.pce.PCEFileLoader;
import sun.jws.source.HTMLSourceTextLoaderRegistry;
import sun.jws.source.SourceText;
import sun.jws.source.SourceTextLoaderRegistry;
import testsupport.TestSupport;

public class BuildReceiverTest {
    @BeforeClass
    public static void ide() throws Exception {
	// the settings the start command gives, then what sun.jws.Main does behind the licence
	// check to open the IDE window
	if (System.getProperty("runproduct") == null)
	    System.setProperty("runproduct", "jws");
	if (System.getProperty("jws.bin") == null)
	    System.setProperty("jws.bin", System.getProperty("jws.home") + "/bin");
	// The session is set up at most once per VM, whichever test class runs first.
	if (Session.getRegistry() == null || Session.getRegistry().getReceiver("jws.build.") == null) {
	    TestSupport.session();
	    SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	    HTMLSourceTextLoaderRegistry.registerLoader(new HTMLPCEFileLoader());
	    IDEFrame.setForwardRefs(new IDEForwardRefs());
	    EnvDispatch.dispatch("jws.showwin.mainide");
	}
    }

    /** The editor, in any window, that shows the file. */
    static FileEditor editorOf(File f) {
	for (Frame w : Frame.getFrames()) {
	    FileEditor ed = TestSupport.find(w, FileEditor.class);
	    if (ed != null && f.getPath().equals(ed.getFileName()))
		return ed;
	}
	return null;
    }

    /** Starts the build command and waits for its builder. */
    static void build(BuildReceiver r) throws Exception {
	assertTrue(r.action("jws.build.build", null));
	// Only threads alive at this moment are joined, each for at most 60 seconds.
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t instanceof InteractiveBuilder)
		t.join(60000);
	TestSupport.idle();
    }

    @Test
    public void theErrorIsALinkToItsLineAndTheMendedProjectBuilds() throws Exception {
	File dir = TestSupport.tempDir("build").getCanonicalFile();
	BatchBuilderTest.write(new File(dir, "A.java"),
			       "public class A {\n    int y = new B().x;\n}\n");
	// B.java's second line lacks its semicolon, so the build fails there; A depends on B.
	BatchBuilderTest.write(new File(dir, "B.java"), "public class B {\n    int x = 1\n}\n");
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "standalone");
	pi.setClassdir("classes");
	pi.addSourceFile("A.java");
	pi.addSourceFile("B.java");
	assertTrue(pi.write());
	ProjectList pl = new ProjectList(Portfolios.getProjectDir() + "/build.psf");
	assertTrue(pl.write());
	assertTrue(ProjectContext.getPortfolios().addPortfolio(pl));
	assertTrue(ProjectContext.setCurrentPortfolio(pl));
	assertTrue(pl.addProject(pi));
	Vector v = new Vector();
	v.addElement(pi);
	assertTrue(ProjectContext.setCurrentProject(v));

	BuildReceiver r = (BuildReceiver) Session.getRegistry().getReceiver("jws.build.");
	build(r);
	// the build ends at its first error: the editor shows the file at the line
	File b = new File(dir, "B.java");
	assertEquals(b, SourceText.getFileInBrowser());
	// The error is on the file's second line, and the cursor line is 1, so cursor lines count from
	// 0.
	assertEquals(1, editorOf(b).textArea.getPCECursor().line);
	// The build stops at its first error, so A is not compiled either.
	assertFalse(new File(dir, "classes/A.class").exists());

	BatchBuilderTest.write(new File(dir, "B.java"), "public class B {\n    int x = 1;\n}\n");
	build(r);
	// After the fix, the same receiver builds both classes into the class directory.
	assertTrue(new File(dir, "classes/A.class").isFile());
	assertTrue(new File(dir, "classes/B.class").isFile());
    }
}
