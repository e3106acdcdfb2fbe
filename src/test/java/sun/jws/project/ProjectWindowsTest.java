/*
 * Drives the IDE's portfolio and project windows and checks what they leave in ProjectContext and
 * on disk. One IDE session serves the whole class; tests fire IDEFrame actions, find the windows
 * that open with TestSupport and press buttons by their I18N labels. ProjectContext's current
 * portfolio and project are shared across tests, so each test first makes and selects its own
 * portfolio in its own temp folder. The click helper sets a checkbox and fires its item event;
 * edit opens a new project's properties with the build, debug and run tabs made.
 */
package sun.jws.project;

import static org.junit.Assert.*;

import com.sun.jpro.kfc.beans.outliner.OutlinerNode;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.IDETest;
import sun.jws.awt.ExplorableDialog;
import sun.jws.awt.UserFileDialog;
import sun.jws.awt.Wizard;
import sun.jws.base.CopyItem;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.explore.ExplorableFactory;
import testsupport.TestSupport;

/** The portfolio and project windows of the IDE, behind the licence check. */
public class ProjectWindowsTest {

    @BeforeClass
    public static void session() throws Exception {
	// One session is started for the whole class; each test then gets the frame through
	// IDETest.ide().
	IDETest.session();
    }

    static void click(Checkbox cb) throws Exception {
	// A programmatic setState fires no ItemEvent in AWT, so the event is dispatched by hand;
	// invokeAndWait returns only after the listeners have run on the event thread.
	EventQueue.invokeAndWait(() -> {
	    cb.setState(true);
	    cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), ItemEvent.SELECTED));
	});
    }

    @Test
    public void createsAPortfolioThenAProjectWithTheWizard() throws Exception {
	IDEFrame f = IDETest.ide();
	// Canonical, so the paths typed into fields and compared later are all in the same form.
	File dir = TestSupport.tempDir("folio").getCanonicalFile();
	f.action("jws.portfolio.create", null);
	CreatePortfolioDisplay cpd = TestSupport.window(CreatePortfolioDisplay.class);
	// The first text field in the create window takes the full path of the new .psf file.
	TestSupport.find(cpd, TextField.class).setText(dir + "/work.psf");
	TestSupport.press(cpd, I18N.getMessage("jws.create.button.text"));
	assertTrue(new File(dir, "work.psf").isFile());
	// picked in the portfolio manager
	PortfolioUtil.load(ProjectContext.getPortfolios().getPortfolio("work"), f);
	assertEquals("work", ProjectContext.getCurrentPortfolio().getName());

	f.action("jws.project.create", null);
	Wizard wiz = TestSupport.window(Wizard.class);
	TypeCard type = TestSupport.find(wiz, TypeCard.class);
	click(type.saCB);
	click(type.noguiCB);
	// With the two type checkboxes set, Done must close the wizard and add exactly one standalone
	// project.
	TestSupport.press(wiz, I18N.getMessage("jws.project.done.button.text"));
	TestSupport.idle();
	assertFalse(wiz.isShowing());
	assertEquals(1, ProjectContext.getCurrentPortfolio().getProjects().size());
	ProjectItem pi = (ProjectItem)ProjectContext.getCurrentPortfolio().getProjects().elementAt(0);
	// getFilename is cut by its first five characters to get the path checked as a file.
	assertTrue(new File(pi.getFilename().substring(5)).isFile());
	assertTrue(pi.isType("standalone"));
	// The wizard also writes a source file named after the project in its folder.
	assertTrue(new File(pi.getDir(), pi.getName() + ".java").isFile());

	// its properties: the debug panel's VM arguments
	Vector chain = new Vector();
	chain.addElement(pi);
	assertTrue(ProjectContext.setCurrentProject(chain));
	f.action("jws.project.edit", null);
	EditProjectDialog edit = TestSupport.window(EditProjectDialog.class);
	DebugPanel debug = TestSupport.find(edit, DebugPanel.class);
	debug.javaArgsTF.setText("-Dx=1");
	TestSupport.press(debug, I18N.getMessage("jws.ok.button.text"));
	// A new ProjectItem read from the same file, so the assert sees what OK wrote to disk rather
	// than the in-memory item.
	ProjectItem back = new ProjectItem(pi.getFilename());
	assertTrue(back.read());
	assertEquals("-Dx=1", back.getString("sun.jws.javaArguments"));
	assertFalse(edit.isShowing());
    }

    /** The type chosen in a project's properties is the project's when OK is pressed. */
    @Test
    public void aTypeChosenInThePropertiesIsTheProjects() throws Exception {
	IDEFrame f = IDETest.ide();
	File dir = TestSupport.tempDir("props").getCanonicalFile();
	// The portfolio is written, registered and made current before the project is added to it.
	ProjectList pl = new ProjectList(dir + "/props.psf");
	assertTrue(pl.write());
	assertTrue(ProjectContext.getPortfolios().addPortfolio(pl));
	assertTrue(ProjectContext.setCurrentPortfolio(pl));
	ProjectItem pi = new ProjectItem(dir.getPath(), "props");
	pi.setString("sun.jws.type", "standalone");
	assertTrue(pl.addProject(pi));
	Vector chain = new Vector();
	chain.addElement(pi);
	assertTrue(ProjectContext.setCurrentProject(chain));
	f.action("jws.project.edit", null);
	GeneralPanel general = TestSupport.find(TestSupport.window(EditProjectDialog.class), GeneralPanel.class);
	click(general.beanscb);
	TestSupport.press(general, I18N.getMessage("jws.ok.button.text"));
	// Clicking the beans checkbox and OK must change the type from standalone to beans on the same
	// item.
	assertTrue(pi.isType("beans"));
    }

    /** The properties of a new project of the given type, every tab made. */
    static EditProject edit(String type) throws Exception {
	// Each call uses a folder and a .psf named after the type, so the standalone and applet
	// projects of one test do not share a portfolio.
	File dir = TestSupport.tempDir(type).getCanonicalFile();
	ProjectList pl = new ProjectList(dir + "/" + dir.getName() + ".psf");
	assertTrue(pl.write());
	assertTrue(ProjectContext.getPortfolios().addPortfolio(pl));
	assertTrue(ProjectContext.setCurrentPortfolio(pl));
	ProjectItem pi = new ProjectItem(dir.getPath(), type);
	pi.setString("sun.jws.type", type);
	assertTrue(pl.addProject(pi));
	Vector chain = new Vector();
	chain.addElement(pi);
	assertTrue(ProjectContext.setCurrentProject(chain));
	IDETest.ide().action("jws.project.edit", null);
	EditProject ep = TestSupport.window(EditProjectDialog.class).editProject;
	// Each of the three tabs is shown once on the event thread so their panels exist before a test
	// sets their fields.
	EventQueue.invokeAndWait(() -> {
	    for (String tab : new String[] {"build", "debug", "run"})
		ep.showCard(I18N.getMessage("tab.jws.project." + tab + ".text"));
	});
	return ep;
    }

    /** Build options typed in the properties are kept when another tab's Apply or OK is pressed. */
    @Test
    public void theBuildTabsEditsAreAppliedFromTheOtherTabs() throws Exception {
	EditProject ep = edit("standalone");
	ep.buildPanel.options.setText("-g");
	// Apply on the debug panel must save an option typed on the build tab; then OK on the run
	// panel must save a second edit.
	TestSupport.press(ep.debugPanel, I18N.getMessage("jws.apply.button.text"));
	assertEquals("-g", ep.buildPanel.projectItem.getString("sun.jws.options"));
	ep.buildPanel.options.setText("-O");
	TestSupport.press(ep.runPanel.runSAPanel, I18N.getMessage("jws.ok.button.text"));
	assertEquals("-O", ep.buildPanel.projectItem.getString("sun.jws.options"));

	// For an applet the run tab holds runAppletPanel instead of runSAPanel, and its OK must also
	// save the build options.
	ep = edit("applet");
	ep.buildPanel.options.setText("-g");
	TestSupport.press(ep.runPanel.runAppletPanel, I18N.getMessage("jws.ok.button.text"));
	assertEquals("-g", ep.buildPanel.projectItem.getString("sun.jws.options"));
    }

    /** The Run tab's edits are kept by the Debug tab's Apply or OK, and the Debug tab's by the Run tab's. */
    @Test
    public void theRunAndDebugTabsKeepEachOthersEdits() throws Exception {
	EditProject ep = edit("standalone");
	// Arguments are typed on the run tab and an entry point on the debug tab; the debug tab's
	// Apply must store the first and copy the second into the run tab's class name.
	ep.runPanel.runSAPanel.arguments.setText("a b");
	ep.debugPanel.entryptText.setText("Main");
	TestSupport.press(ep.debugPanel, I18N.getMessage("jws.apply.button.text"));
	assertEquals("a b", ep.debugPanel.projectItem.getString("sun.jws.arguments"));
	assertEquals("Main", ep.runPanel.runSAPanel.classname.getText());
	ep.debugPanel.sourcepath.setText("/src");
	TestSupport.press(ep.runPanel.runSAPanel, I18N.getMessage("jws.ok.button.text"));
	// The run tab's OK must store the debug tab's source path; getPathlist returns a Vector whose
	// first element is checked.
	assertEquals("/src", ep.debugPanel.projectItem.getPathlist("sun.jws.sourcepath").elementAt(0));

	ep = edit("applet");
	ep.debugPanel.sourcepath.setText("/sources");
	TestSupport.press(ep.runPanel.runAppletPanel, I18N.getMessage("jws.ok.button.text"));
	assertEquals("/sources", ep.debugPanel.projectItem.getPathlist("sun.jws.sourcepath").elementAt(0));
    }

    /** Copies begun on several threads at once are all counted; one whose subproject is gone ends. */
    @Test
    public void copiesAreCountedTillTheyEnd() throws Exception {
	// The count is saved and restored in finally so later checks and tests start from it. Eight
	// threads each construct 20000 CopyProject objects without running them, and every one must be
	// counted: 8 * 20000 = 160000 more than before.
	Integer before = CopyProject.numCopies;
	Thread[] t = new Thread[8];
	try {
	    for (int i = 0; i < t.length; i++) {
		t[i] = new Thread(() -> {
		    for (int j = 0; j < 20000; j++)
			new CopyProject(null, "/tmp", "x", false, null, null, true, null);
		});
		t[i].start();
	    }
	    for (Thread th : t)
		th.join();
	    assertEquals(before.intValue() + 8 * 20000, CopyProject.numCopies.intValue());
	} finally {
	    CopyProject.numCopies = before;
	}

	// A project whose includes list names a subproject file that does not exist.
	File dir = TestSupport.tempDir("gone").getCanonicalFile();
	ProjectItem pi = new ProjectItem(dir.getPath(), "top");
	Vector inc = new Vector();
	inc.addElement(dir + "/sub/gone.prj");
	pi.setPathlist("sun.jws.includes", inc);
	assertTrue(pi.write());
	IDEFrame f = IDETest.ide();
	// run() is called on this thread, so when it returns the copy has ended; the count must be
	// back to the value saved above.
	new CopyProject(pi, dir + "/copy", "copy", false, f,
			new PasteImportFrame(f, true, f.getDocumentController(), null), false, null).run();
	assertEquals(before, CopyProject.numCopies);
    }

    @Test
    public void theFileDialogShowsEveryFileForStarDotStar() throws Exception {
	File file = new File(TestSupport.tempDir("files"), "notes.txt");
	assertTrue(file.createNewFile());
	// the dialog the source list opens to add files
	UserFileDialog fd = new UserFileDialog(IDETest.ide(), "jws.project.createframe");
	// With "*.*" typed, the dialog's filter must accept a plain .txt file.
	TestSupport.enter(fd, "*.*");
	assertTrue(fd.getFilter().accept(ExplorableFactory.fromString(null, file.getPath())));
    }

    @Test
    public void theChooserMadeWithoutLabelKeysLabelsItsNameAndFilterFields() throws Exception {
	// Built without label keys; every Label found in it must have non-null text.
	ExplorableDialog d = new ExplorableDialog(IDETest.ide(), "jws.project.createframe", FileDialog.LOAD);
	Vector<String> texts = new Vector<>();
	labels(d, texts);
	assertFalse(texts.toString(), texts.contains(null));
    }

    /**
     * Recursive, so labels inside nested containers are collected as well.
     */
    static void labels(Container root, Vector<String> texts) {
	for (Component c : root.getComponents()) {
	    if (c instanceof Label)
		texts.addElement(((Label)c).getText());
	    if (c instanceof Container)
		labels((Container)c, texts);
	}
    }

    @Test
    public void importsCopiesPastesAndRemovesAProject() throws Exception {
	IDEFrame f = IDETest.ide();
	File dir = TestSupport.tempDir("imp").getCanonicalFile();
	f.action("jws.portfolio.create", null);
	CreatePortfolioDisplay cpd = TestSupport.window(CreatePortfolioDisplay.class);
	TestSupport.find(cpd, TextField.class).setText(dir + "/imp.psf");
	TestSupport.press(cpd, I18N.getMessage("jws.create.button.text"));
	PortfolioUtil.load(ProjectContext.getPortfolios().getPortfolio("imp"), f);
	ProjectList pl = ProjectContext.getCurrentPortfolio();
	ProjectItem old = new ProjectItem(dir.getPath(), "old");
	old.setString("sun.jws.type", "applet");
	old.setClassname("Old");
	// Written as dir/old.prj, the path later typed into the import card; the classname Old is what
	// the copied applet tag and the pasted copy are checked for.
	assertTrue(old.write());

	// imported by reference
	f.action("jws.project.import", null);
	Wizard wiz = TestSupport.window(Wizard.class);
	ImportCard card = TestSupport.find(wiz, ImportCard.class);
	card.projectTF.setText(dir + "/old.prj");
	// The reference checkbox makes the import refer to the existing old.prj.
	click(card.referenceCB);
	TestSupport.press(wiz, I18N.getMessage("jws.project.done.button.text"));
	TestSupport.idle();
	assertEquals(1, pl.getProjects().size());
	ProjectItem pi = (ProjectItem)pl.getProjects().elementAt(0);
	assertTrue(pi.read());
	assertSame(pi, ProjectContext.getCurrentProject());	// an import makes the project current

	// copied (the applet tag goes to the system clipboard), then pasted as a copy
	f.action("jws.project.copy", null);
	// the copy thread makes the clipboard if none is there yet: asking for it meanwhile would make
	// a second one, so wait for the thread to end first
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t instanceof CopyItem)
		t.join(10000);
	assertSame(pi, ((CopyItem)Session.getClipBoard().get()).getProjectItem());
	assertTrue(Session.getClipBoard().getSystem().startsWith("<APPLET CODE=\"Old.class\""));
	f.action("jws.project.paste", null);
	wiz = TestSupport.window(Wizard.class);
	click(TestSupport.find(wiz, PasteCard.class).copyCB);
	TestSupport.press(wiz, I18N.getMessage("jws.project.next.button.text"));
	Card2 to = TestSupport.find(wiz, Card2.class);
	to.projTF.setText("copy");
	to.dirTF.setText(dir + "/copy");
	TestSupport.press(wiz, I18N.getMessage("jws.project.done.button.text"));
	// The paste runs on a CopyProject thread; waiting for it lets the copy be read as the second
	// project of the portfolio.
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t instanceof CopyProject)
		t.join(10000);
	ProjectItem copy = (ProjectItem)pl.getProjects().elementAt(1);
	assertEquals("copy", copy.getName());
	assertSame(copy, ProjectContext.getCurrentProject());
	assertTrue(copy.read());
	assertEquals("Old", copy.getClassname());

	// removed in the portfolio manager: the original (the current project, the copy, can't be)
	// selected, then its remove menu item
	f.action("jws.portfolio.update", null);
	ProjectManager pm = TestSupport.window(ProjectManager.class);
	// The outline node of the original is looked up by its key in the current portfolio.
	OutlinerNode node = pm.currentPL.findByKey(pm.projectKey(pm.currentPL, pi));
	EventQueue.invokeAndWait(() -> {
	    // Selection and the remove item's event run together on the event thread, so the remove
	    // acts on the node just selected.
	    pm.outliner.select(new Event(pm.outliner, Event.MOUSE_DOWN, null), node);
	    pm.removeMenu.dispatchEvent(new ActionEvent(pm.removeMenu, ActionEvent.ACTION_PERFORMED,
							pm.removeMenu.getLabel()));
	});
	// The portfolio is read again from its file to check what removal saved.
	ProjectList back = new ProjectList(pl.getFilename());
	assertTrue(back.read());
	assertEquals(1, back.getProjects().size());
	assertEquals("copy", ((ProjectItem)back.getProjects().elementAt(0)).getName());
	assertTrue(new File(dir, "old.prj").isFile());	// only the portfolio lets it go
    }
}
