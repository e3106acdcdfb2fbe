package sun.jws.project;

import static org.junit.Assert.*;

import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.IDETest;
import sun.jws.awt.UserMenu;
import sun.jws.awt.Wizard;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import testsupport.TestSupport;

/** The project notices: the IDE's windows hear of a project change made in another. */
public class ProjectNoticesTest {

    @BeforeClass
    public static void session() throws Exception {
	IDETest.session();
    }

    /** Makes a portfolio in dir with Create Portfolio. */
    static void create(IDEFrame f, File dir) throws Exception {
	f.action("jws.portfolio.create", null);
	CreatePortfolioDisplay cpd = TestSupport.window(CreatePortfolioDisplay.class);
	TextField name = TestSupport.find(cpd, TextField.class);
	// Set on the event thread so the field holds the path before the press reads it. Naming the
	// file after dir makes the portfolio's name dir's name, which manager checks.
	EventQueue.invokeAndWait(() -> name.setText(dir + "/" + dir.getName() + ".psf"));
	TestSupport.press(cpd, I18N.getMessage("jws.create.button.text"));
    }

    /** Opens the portfolio manager, then makes a portfolio in dir, which the manager makes current. */
    static ProjectManager manager(IDEFrame f, File dir) throws Exception {
	// The manager is opened before the portfolio is made so that it is showing when it hears the
	// new portfolio become current.
	f.action("jws.portfolio.update", null);
	ProjectManager pm = TestSupport.window(ProjectManager.class);
	create(f, dir);
	assertEquals(dir.getName(), ProjectContext.getCurrentPortfolio().getName());
	return pm;
    }

    /** Writes the project name of the given type into dir, then imports it by reference in the IDE. */
    static ProjectItem importProject(IDEFrame f, File dir, String name, String type) throws Exception {
	// The .prj file must exist on disk before the import, because an import by reference reads the
	// file already there.
	ProjectItem pi = new ProjectItem(dir.getPath(), name);
	pi.setString("sun.jws.type", type);
	assertTrue(pi.write());
	f.action("jws.project.import", null);
	Wizard wiz = TestSupport.window(Wizard.class);
	ImportCard card = TestSupport.find(wiz, ImportCard.class);
	EventQueue.invokeAndWait(() -> card.projectTF.setText(dir + "/" + name + ".prj"));
	ProjectWindowsTest.click(card.referenceCB);
	TestSupport.press(wiz, I18N.getMessage("jws.project.done.button.text"));
	// Waits for the import's queued work, so callers find the project both in the portfolio and
	// current.
	TestSupport.idle();
	return pi;
    }

    /** The project's node in the portfolio manager, or null. */
    static OutlinerNode node(ProjectManager pm, ProjectItem pi) {
	// The key is worked out against the current portfolio's list, so a project of another
	// portfolio is not found this way.
	return pm.currentPL.findByKey(pm.projectKey(pm.currentPL, pi));
    }

    /** Selects the node in the portfolio manager and makes it current with its open menu item. */
    static void makeCurrent(ProjectManager pm, OutlinerNode node) throws Exception {
	EventQueue.invokeAndWait(() -> {
	    // Selecting and opening run in one event-thread task, so the open item acts on exactly
	    // this node.
	    pm.outliner.select(new Event(pm.outliner, Event.MOUSE_DOWN, null), node);
	    pm.openMenu.dispatchEvent(new ActionEvent(pm.openMenu, ActionEvent.ACTION_PERFORMED,
						      pm.openMenu.getLabel()));
	});
    }

    /** A project made current in the portfolio manager is the IDE window's project. */
    @Test
    public void projectMadeCurrentInThePortfolioManagerCanBeRunAndEdited() throws Exception {
	IDEFrame f = IDETest.ide();
	File dir = TestSupport.tempDir("current").getCanonicalFile();
	ProjectManager pm = manager(f, dir);
	ProjectItem lib = importProject(f, dir, "lib", "package");
	ProjectItem app = importProject(f, dir, "app", "standalone");
	UserMenu menu = f.getUserMenuBar().getMenu("ide.projectmenu");
	MenuItem run = menu.getItem("jws.project.run"), edit = menu.getItem("jws.project.edit");
	for (ProjectItem pi : new ProjectItem[] {lib, app}) {
	    makeCurrent(pm, node(pm, pi));
	    assertEquals(pi.getName(), ProjectContext.getCurrentProject().getName());
	    assertTrue(edit.isEnabled());
	    assertEquals(pi == app, run.isEnabled());	// a package builds but does not run
	}
    }

    /** A listener that refuses the switch keeps the current project when another is imported. */
    @Test
    public void refusedCheckLeavesTheCurrentProjectUnchanged() throws Exception {
	IDEFrame f = IDETest.ide();
	File dir = TestSupport.tempDir("refused").getCanonicalFile();
	ProjectManager pm = manager(f, dir);
	importProject(f, dir, "first", "standalone");
	ProjectItem first = ProjectContext.getCurrentProject();
	assertEquals("first", first.getName());	// an import makes the project current
	Vector<String> heard = new Vector<>();
	// Records every notice it hears and refuses only the current-project check.
	ProjectNotice refuser = (code, pi, pl) -> {
	    heard.add(code + " " + pi);
	    return code != ProjectNotice.CURRENT_PROJECT_CHECK;
	};
	// Unregistered in finally so that later tests in the shared session are not refused too.
	Session.getProjectRegistry().register(refuser);
	ProjectItem second;
	try {
	    second = importProject(f, dir, "second", "standalone");
	} finally {
	    Session.getProjectRegistry().unregister(refuser);
	}
	// The refusal stops only the switch: the second project is still added and shown.
	assertEquals(2, ProjectContext.getCurrentPortfolio().getProjects().size());
	assertNotNull(node(pm, second));
	assertSame(first, ProjectContext.getCurrentProject());
	// The notices heard, in order, as code and project; the refused check is the only one for
	// first.
	assertEquals("[3 first, 1 second, 4 second]", heard.toString());
    }

    /** What the IDE window's toolbar names: its portfolio, then its project. */
    static String toolbar(IDEFrame f) throws Exception {
	String names = "";
	for (String field : new String[] {"portfolio", "project"}) {
	    // Reads the toolbar's private fields by reflection. Each field's string form is followed
	    // by a space, so the result ends in "counter " when the project is counter.
	    java.lang.reflect.Field label = f.getToolBar().getClass().getDeclaredField(field);
	    label.setAccessible(true);
	    names += label.get(f.getToolBar()) + " ";
	}
	return names;
    }

    /** Imports project name into the IDE, a program of class main in dir that prints "main ran". */
    static ProjectItem runnable(IDEFrame f, File dir, String name, String main) throws Exception {
	ProjectItem pi = importProject(f, dir, name, "standalone");
	// The main class is set after the import and written again, so that Run starts this class.
	pi.setClassname(main);
	assertTrue(pi.write());
	File src = new File(dir, main + ".java");
	java.nio.file.Files.writeString(src.toPath(), "public class " + main
	    + " { public static void main(String[] a) { System.out.println(\"" + main + " ran\"); } }");
	// The class is compiled into dir itself. A result of 0 means javac reported no error.
	assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    "-d", dir.getPath(), src.getPath()));
	return pi;
    }

    /**
     * A project of another portfolio made current in the portfolio manager is the one Run
     * starts and the toolbar names with its portfolio; a portfolio made while the manager is
     * closed takes an import.
     */
    @Test
    public void projectOfAnotherPortfolioRunsAndANewPortfolioTakesAnImport() throws Exception {
	IDEFrame f = IDETest.ide();
	File alpha = TestSupport.tempDir("alpha").getCanonicalFile();
	ProjectManager pm = manager(f, alpha);
	ProjectItem counter = runnable(f, alpha, "counter", "Counter");
	File beta = TestSupport.tempDir("beta").getCanonicalFile();
	manager(f, beta);
	runnable(f, beta, "banner", "Banner");
	// Found by portfolio name under the root, because the current list is now beta's.
	OutlinerFolder folio = (OutlinerFolder)pm.root.findByKey(alpha.getName());
	makeCurrent(pm, folio.findByKey(pm.projectKey(folio, counter)));
	assertTrue(IDETest.run("Counter ran"));
	// The portfolio's name comes first and the project last, each followed by the space toolbar
	// adds.
	assertTrue(toolbar(f), toolbar(f).matches(".*" + alpha.getName() + " .*counter "));

	// the manager as it is before it is first opened
	PortfolioReceiver r = (PortfolioReceiver)Session.getRegistry().getReceiver("jws.portfolio.");
	// A null manager stands for one never opened. It is put back in finally for later tests.
	r.projectManager = null;
	try {
	    File gamma = TestSupport.tempDir("gamma").getCanonicalFile();
	    create(f, gamma);
	    java.lang.reflect.Field run = IDEFrame.class.getDeclaredField("runButton");
	    run.setAccessible(true);
	    // The new portfolio has no project yet, so Run is off.
	    assertFalse(((java.awt.Component)run.get(f)).isEnabled());
	    importProject(f, gamma, "greeter", "standalone");
	    assertEquals(gamma.getName(), ProjectContext.getCurrentPortfolio().getName());
	    assertEquals("greeter", ProjectContext.getCurrentProject().getName());
	} finally {
	    r.projectManager = pm;
	}
    }

    /**
     * A portfolio made current brings back the project that was current in it last: chosen in
     * the portfolio manager, and at a new start on the same home; a new portfolio has none.
     */
    @Test
    public void portfolioMadeCurrentBringsBackItsCurrentProject() throws Exception {
	IDEFrame f = IDETest.ide();
	File alpha = TestSupport.tempDir("alpha").getCanonicalFile();
	ProjectManager pm = manager(f, alpha);
	runnable(f, alpha, "counter", "Counter");
	File beta = TestSupport.tempDir("beta").getCanonicalFile();
	manager(f, beta);
	runnable(f, beta, "banner", "Banner");
	makeCurrent(pm, pm.root.findByKey(alpha.getName()));
	assertEquals("counter", ProjectContext.getCurrentProject().getName());
	assertEquals("counter", ((ProjectItem)pm.currentPI.getObject()).getName());
	assertTrue(IDETest.run("Counter ran"));

	// a new start: no portfolio or project current, the portfolios read again
	for (String field : new String[] {"currentPortfolio", "currentProjectList"}) {
	    java.lang.reflect.Field c = ProjectContext.class.getDeclaredField(field);
	    c.setAccessible(true);
	    c.set(null, null);
	}
	java.lang.reflect.Field first = sun.jws.env.DocumentControllerImpl.class.getDeclaredField("first");
	first.setAccessible(true);
	first.set(f.getDocumentController(), true);
	assertTrue(f.getDocumentController().initMasterPortfolios());
	assertEquals(alpha.getName(), ProjectContext.getCurrentPortfolio().getName());
	assertEquals("counter", ProjectContext.getCurrentProject().getName());
	assertTrue(toolbar(f), toolbar(f).endsWith("counter "));

	create(f, TestSupport.tempDir("gamma").getCanonicalFile());
	assertNull(ProjectContext.getCurrentProject());
    }
}
