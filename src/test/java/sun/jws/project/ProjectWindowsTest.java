package sun.jws.project;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.IDETest;
import sun.jws.awt.Wizard;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import testsupport.TestSupport;

/** The portfolio and project windows of the IDE, behind the licence check. */
public class ProjectWindowsTest {

    @BeforeClass
    public static void session() throws Exception {
	IDETest.session();
    }

    static <T extends Window> T window(Class<T> type) throws Exception {
	TestSupport.idle();
	for (Window w : Window.getWindows())
	    if (type.isInstance(w) && w.isShowing())
		return type.cast(w);
	return null;
    }

    static void click(Checkbox cb) throws Exception {
	EventQueue.invokeAndWait(() -> {
	    cb.setState(true);
	    cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), ItemEvent.SELECTED));
	});
    }

    @Test
    public void createsAPortfolioThenAProjectWithTheWizard() throws Exception {
	IDEFrame f = IDETest.ide();
	File dir = TestSupport.tempDir("folio").getCanonicalFile();
	f.action("jws.portfolio.create", null);
	CreatePortfolioDisplay cpd = window(CreatePortfolioDisplay.class);
	TestSupport.find(cpd, TextField.class).setText(dir + "/work.psf");
	TestSupport.press(cpd, I18N.getMessage("jws.create.button.text"));
	assertTrue(new File(dir, "work.psf").isFile());
	// picked in the portfolio manager
	PortfolioUtil.load(ProjectContext.getPortfolios().getPortfolio("work"), f);
	assertEquals("work", ProjectContext.getCurrentPortfolio().getName());

	f.action("jws.project.create", null);
	Wizard wiz = window(Wizard.class);
	TypeCard type = TestSupport.find(wiz, TypeCard.class);
	click(type.saCB);
	click(type.noguiCB);
	TestSupport.press(wiz, I18N.getMessage("jws.project.done.button.text"));
	TestSupport.idle();
	assertFalse(wiz.isShowing());
	assertEquals(1, ProjectContext.getCurrentPortfolio().getProjects().size());
	ProjectItem pi = (ProjectItem)ProjectContext.getCurrentPortfolio().getProjects().elementAt(0);
	assertTrue(new File(pi.getFilename().substring(5)).isFile());
	assertTrue(pi.isType("standalone"));
	assertTrue(new File(pi.getDir(), pi.getName() + ".java").isFile());

	// its properties: the debug panel's VM arguments
	Vector chain = new Vector();
	chain.addElement(pi);
	assertTrue(ProjectContext.setCurrentProject(chain));
	f.action("jws.project.edit", null);
	EditProjectDialog edit = window(EditProjectDialog.class);
	DebugPanel debug = TestSupport.find(edit, DebugPanel.class);
	debug.javaArgsTF.setText("-Dx=1");
	TestSupport.press(debug, I18N.getMessage("jws.ok.button.text"));
	ProjectItem back = new ProjectItem(pi.getFilename());
	assertTrue(back.read());
	assertEquals("-Dx=1", back.getString("sun.jws.javaArguments"));
	assertFalse(edit.isShowing());
    }
}
