/*
 * Drives the visual designer inside a running IDE window. Class setup opens the IDE once per JVM
 * and keeps its window in ide, and each test reaches the Visual instance through the receiver
 * registered for "jws.visual.file.save". The tests check that a project opens after a build
 * generated its sources, that the IDE's visual button re-enables a disabled designer, and that the
 * designer's panel sits in the IDE window with unsaved edits written by a build. All tests share
 * the one window and the one Visual, so state one test leaves behind carries into the next.
 */
package sun.jws.visual;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import belvolio.jws.visual.rt.base.DesignerAccess;
import sun.jws.IDEForwardRefs;
import sun.jws.base.Portfolios;
import sun.jws.base.Project;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.EnvDispatch;
import sun.jws.env.IDEFrame;
import sun.jws.pce.HTMLPCEFileLoader;
import sun.jws.pce.PCEFileLoader;
import sun.jws.source.HTMLSourceTextLoaderRegistry;
import sun.jws.source.SourceTextLoaderRegistry;
import testsupport.TestSupport;

public class VisualTest {
    /**
     * The showing IDE window found in setup, shared by every test.
     */
    static IDEFrame ide;

    @BeforeClass
    public static void ide() throws Exception {
	// the settings the start command gives, then what sun.jws.Main does behind the licence
	// check to open the IDE window
	if (System.getProperty("runproduct") == null)
	    System.setProperty("runproduct", "jws");
	if (System.getProperty("jws.bin") == null)
	    System.setProperty("jws.bin", System.getProperty("jws.home") + "/bin");
	// The session is set up and the main window opened only when no build receiver is registered
	// yet, so a second setup in the same JVM reuses the open window.
	if (Session.getRegistry() == null || Session.getRegistry().getReceiver("jws.build.") == null) {
	    TestSupport.session();
	    SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	    HTMLSourceTextLoaderRegistry.registerLoader(new HTMLPCEFileLoader());
	    IDEFrame.setForwardRefs(new IDEForwardRefs());
	    EnvDispatch.dispatch("jws.showwin.mainide");
	}
	// Keeps the showing IDE window; if several show, the last one getFrames returns wins.
	for (Frame f : Frame.getFrames())
	    if (f instanceof IDEFrame && f.isShowing())
		ide = (IDEFrame) f;
    }

    /** A build generated the sources before the designer was loaded; the project then opens. */
    @Test
    public void aGuiProjectOpensAfterABuildGeneratedItsSources() throws Exception {
	Visual visual = ((VisualReceiver) ide.registry.getReceiver("jws.visual.file.save")).visual;
	assertFalse(visual.isInited());	// JUnit runs this test first (by the hash of its name)
	File dir = TestSupport.tempDir("built").getCanonicalFile();
	File gui = new File(dir, "Hello.gui");
	Files.copy(getClass().getResourceAsStream("/belvolio/jws/visual/gen/Hello.gui"), gui.toPath());
	ProjectItem pi = new ProjectItem(dir.getPath(), "Hello");
	pi.setString("sun.jws.useVisual", "true");
	// the build's project, which takes the generated files
	Project p = (Project) Proxy.newProxyInstance(Project.class.getClassLoader(),
		new Class[] {Project.class}, (o, m, a) -> m.getReturnType() == boolean.class ? true : null);
	// The proxy answers true to every boolean method and null to every other method, so generate
	// can hand its files to a project that needs no disk state; this happens before the designer
	// is inited.
	assertNotNull(Visual.generate(gui.getPath(), p));
	// This project notice, given with no portfolio, is what inits the designer here.
	assertTrue(visual.projectNoticeEvent(2, pi, null));
	assertTrue(visual.isInited());
    }

    /** The designer, once disabled, is enabled again by the IDE's visual button. */
    @Test
    public void theDesignerCanBeEnabledAgainAfterItIsDisabled() throws Exception {
	VisualReceiver r = (VisualReceiver) ide.registry.getReceiver("jws.visual.file.save");
	// init runs first so that disable acts on a designer that exists.
	r.visual.init();
	assertTrue(r.action("jws.visual.disable", null));
	assertFalse(r.visual.designer.isLayoutMode());
	// The IDE's visual action must turn layout mode back on; idle waits for the queued work before
	// the check.
	ide.action("jws.main.visual", null);
	TestSupport.idle();
	assertTrue(r.visual.designer.isLayoutMode());
    }

    @Test
    public void theDesignerSitsInTheIdeAndItsEditsAreSavedBeforeABuild() throws Exception {
	File dir = TestSupport.tempDir("visual").getCanonicalFile();
	File gui = new File(dir, "Hello.gui");
	Files.copy(getClass().getResourceAsStream("/belvolio/jws/visual/gen/Hello.gui"), gui.toPath());
	ProjectItem pi = new ProjectItem(dir.getPath(), "Hello");
	pi.setString("sun.jws.type", "standalone");
	pi.setString("sun.jws.useVisual", "true");
	pi.setClassdir("classes");
	pi.addSourceFile("Hello.gui");
	assertTrue(pi.write());
	// The portfolio is written, registered and made current before the project is added to it.
	ProjectList pl = new ProjectList(Portfolios.getProjectDir() + "/visual.psf");
	assertTrue(pl.write());
	assertTrue(ProjectContext.getPortfolios().addPortfolio(pl));
	assertTrue(ProjectContext.setCurrentPortfolio(pl));
	assertTrue(pl.addProject(pi));

	VisualReceiver r = (VisualReceiver) ide.registry.getReceiver("jws.visual.file.save");
	Visual visual = r.visual;
	// The project notice for pi inits the designer, and idle lets its panel be placed before the
	// parent walk below.
	assertTrue(visual.projectNoticeEvent(2, pi, pl));
	TestSupport.idle();
	assertTrue(visual.isInited());
	Component c = visual.getDash();
	// Walks up the parents until it reaches the IDE window or runs out, so the dash must sit
	// inside the IDE rather than in a frame of its own.
	while (c != null && c != ide)
	    c = c.getParent();
	assertSame(ide, c);

	// an edit in the designer, then a build: the .gui file is saved first
	Vector v = new Vector();
	v.addElement(pi);
	// pi is made current so that the build action builds it.
	assertTrue(ProjectContext.setCurrentProject(v));
	long saved = gui.lastModified();
	// Sleeps more than a second so the save shows as a later modification time even where file
	// times have one-second resolution.
	Thread.sleep(1100);
	DesignerAccess.setChangesMade(true);
	assertTrue(Visual.hasUnsavedEdits());
	// The build first saves the designer's pending edits, which clears the flag and rewrites
	// Hello.gui.
	assertTrue(Session.getRegistry().getReceiver("jws.build.").action("jws.build.build", null));
	assertFalse(Visual.hasUnsavedEdits());
	assertTrue(gui.lastModified() > saved);
    }
}
