package sun.jws;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.MenuBar;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Properties;

import sun.jpro.i18n.I18N;
import sun.jws.env.PropertiesWindow;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.env.EnvDispatch;
import sun.jws.env.IDEFrame;
import sun.jws.html.VisitedCache;
import sun.jws.pce.HTMLPCEFileLoader;
import sun.jws.pce.PCEFileLoader;
import sun.jws.source.HTMLSourceTextLoaderRegistry;
import sun.jws.source.SourceTextLoaderRegistry;
import testsupport.TestSupport;

/** The IDE's windows behind the licence check, made by the calls sun.jws.Main makes. */
public class IDETest {

    @BeforeClass
    public static void session() throws Exception {
	TestSupport.session();
	Session.register(new LicRegHandler(), "jws.lic.");
	Session.register(new MenuInitHandler(), "jws.menuinit.");
	VisitedCache.load();
	SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	HTMLSourceTextLoaderRegistry.registerLoader(new HTMLPCEFileLoader());
	if (Globals.IDEAvailable())
	    IDEFrame.setForwardRefs(new IDEForwardRefs());
	// the toolbar buttons find their images and a background at once, so the window shows
	// without waiting out ImageButton.preloadImages
	long start = System.currentTimeMillis();
	ide();
	assertTrue(System.currentTimeMillis() - start < 5000);
    }

    public static IDEFrame ide() throws Exception {
	assertTrue(EnvDispatch.dispatch("jws.showwin.mainide"));
	TestSupport.idle();
	return (IDEFrame)Session.getMainIDE();
    }

    @Test
    public void mainWindowOpensWithMenusAndToolbar() throws Exception {
	IDEFrame f = ide();
	assertTrue(f.isShowing());
	MenuBar mb = f.getMenuBar();
	assertTrue(mb.getMenuCount() > 3);
	// the documentation view is on the project menu
	assertNotNull(((sun.jws.awt.UserMenuBar)mb).getMenuItem("jws.sbrowser.javadoc"));
	assertTrue(f.getToolBar().getComponentCount() > 0);
    }

    @Test
    public void preferencesSaveAChangedSetting() throws Exception {
	IDEFrame f = ide();
	PropertiesWindow.show(f, "ide", "properties.console");
	PropertiesWindow win = TestSupport.window(PropertiesWindow.class);
	String label = I18N.getMessage("propswin.charactermode.text");
	for (java.awt.Component c : TestSupport.editor(win, label).getComponents())
	    if (c instanceof Checkbox && label.equals(((Checkbox)c).getLabel()))
		((Checkbox)c).setState(true);
	TestSupport.press(win, I18N.getMessage("jws.ok.button.text"));
	assertFalse(win.isShowing());
	Properties saved = new Properties();
	try (FileInputStream in = new FileInputStream(Globals.getSource())) {
	    saved.load(in);
	}
	assertEquals("false", saved.getProperty("console.linemode"));
    }

    /** The editor card of the preferences changes the editor font, which a new start reads back. */
    @Test
    public void preferencesEditorCardChangesTheFont() throws Exception {
	IDEFrame f = ide();
	PropertiesWindow.show(f, "ide", "properties.editor");
	PropertiesWindow win = TestSupport.window(PropertiesWindow.class);
	assertNotNull(win);
	java.awt.Container font = TestSupport.editor(win, I18N.getMessage("propswin.fontsize.text"));
	TestSupport.find(font, java.awt.TextField.class).setText("14");
	((java.awt.Choice) font.getComponent(3)).select(3);   // the style choice: Bold Italic
	TestSupport.press(win, I18N.getMessage("jws.ok.button.text"));
	assertFalse(win.isShowing());
	Properties saved = new Properties();
	try (FileInputStream in = new FileInputStream(Globals.getSource())) {
	    saved.load(in);
	}
	assertEquals("14", saved.getProperty("pce.fontsize"));
	java.awt.Font back = new sun.jws.base.PropertyEdit().textFont();
	assertEquals(saved.getProperty("pce.fontname"), back.getName());
	assertEquals(14, back.getSize());
	assertEquals(java.awt.Font.BOLD | java.awt.Font.ITALIC, back.getStyle());
    }

    /** Help › licence shows the licence window again, agreement and all (its text file is empty here). */
    @Test
    public void helpMenuShowsTheLicenceAgain() throws Exception {
	IDEFrame f = ide();
	f.action("showlicense", null);
	License lic = TestSupport.window(License.class);
	assertNotNull(lic);
	java.awt.EventQueue.invokeAndWait(lic::dispose);
    }

    @Test
    public void consoleWindowShowsProgramOutput() throws Exception {
	PrintStream out = System.out, err = System.err;
	ConsoleReceiver r;
	try {
	    r = new ConsoleReceiver();
	    System.out.println("hello from the program");
	    System.err.println("and its error");
	} finally {
	    System.setOut(out);
	    System.setErr(err);
	}
	String text = r.getFrame().getDisplay().getText();
	assertTrue(text, text.contains("hello from the program\nand its error"));
    }

    /** Run starts the current project as an application; its output reaches the console. */
    @Test
    public void runShowsTheProgramsOutputInTheConsole() throws Exception {
	project("standalone", "Hello",
	    "public class Hello { public static void main(String[] a) { System.out.println(\"ran \" + a.length); } }");
	assertTrue(run("ran 0"));
    }

    /** Run starts an applet project in the viewer, from the page made of its applet tag. */
    @Test
    public void runShowsTheAppletInTheViewer() throws Exception {
	project("applet", "Hi",
	    "public class Hi extends java.applet.Applet { public void start() { System.out.println(\"applet \" + getWidth() + \" in \" + getParent().getClass().getName()); } }")
	    .setString("sun.jws.width", "120");
	assertTrue(run("applet 120 in sun.applet.AppletViewer"));
    }

    /** Stop ends the running program, and the IDE lets go of it. */
    @Test
    public void stopEndsTheRunningProgram() throws Exception {
	project("standalone", "Wait",
	    "public class Wait { public static void main(String[] a) throws Exception { System.out.println(\"waiting\"); Thread.sleep(600000); } }");
	assertTrue(run("waiting"));
	Process p = ((IDEFrame)Session.getMainIDE()).getLauncher().getProcess();
	Session.getRegistry().action("jws.project.stop", null);
	assertTrue(p.waitFor(10, java.util.concurrent.TimeUnit.SECONDS));
	assertNull(((IDEFrame)Session.getMainIDE()).getLauncher());
    }

    /** Ends what a run left running, and waits until the IDE is idle again. */
    @After
    public void endPrograms() throws Exception {
	ProcessHandle.current().descendants().forEach(ProcessHandle::destroyForcibly);
	for (int i = 0; i < 100 && ((IDEFrame)Session.getMainIDE()).getLauncher() != null; i++)
	    Thread.sleep(100);
    }

    /** Compiles source into a new folder and makes it the current project, of the given type. */
    static sun.jws.base.ProjectItem project(String type, String classname, String source) throws Exception {
	java.io.File dir = TestSupport.tempDir("run").getCanonicalFile();
	java.io.File src = new java.io.File(dir, classname + ".java");
	try (java.io.FileWriter w = new java.io.FileWriter(src)) {
	    w.write(source);
	}
	assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    "-d", dir.getPath(), src.getPath()));
	sun.jws.base.ProjectList work = new sun.jws.base.ProjectList("file:" + dir + "/run.psf");
	sun.jws.base.ProjectItem pi = new sun.jws.base.ProjectItem(dir.getPath(), "runner");
	pi.setString("sun.jws.type", type);
	pi.setClassname(classname);
	pi.addSourceFile(src.getPath());
	work.addProject(pi);
	sun.jws.base.Portfolios ports = new sun.jws.base.Portfolios();
	ports.addPortfolio(work);
	sun.jws.base.ProjectContext.setPortfolios(ports);
	assertTrue(sun.jws.base.ProjectContext.setCurrentPortfolio(work));
	java.util.Vector current = new java.util.Vector();
	current.addElement(pi);
	assertTrue(sun.jws.base.ProjectContext.setCurrentProject(current));
	return pi;
    }

    /** Runs the current project; true when the console window shows the text within 30 s. */
    public static boolean run(String text) throws Exception {
	PrintStream out = System.out, err = System.err;
	try {
	    ConsoleReceiver r = new ConsoleReceiver();
	    Session.register(r, "jws.java-console.");
	    Session.getRegistry().action("jws.project.run", null);
	    for (int i = 0; i < 300 && !r.getFrame().getDisplay().getText().contains(text); i++)
		Thread.sleep(100);
	    // the run ends when its program exits and the frame is idle again (STATE_NONE)
	    java.lang.reflect.Field state = IDEFrame.class.getDeclaredField("state");
	    state.setAccessible(true);
	    for (int i = 0; i < 300 && state.getInt(Session.getMainIDE()) != 0; i++)
		Thread.sleep(100);
	    return r.getFrame().getDisplay().getText().contains(text);
	} finally {
	    System.setOut(out);
	    System.setErr(err);
	}
    }
}
