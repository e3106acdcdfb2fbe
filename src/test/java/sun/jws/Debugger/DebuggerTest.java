/*
 * Builds the IDE session with a forward-refs hook that keeps the Debugger made for the document
 * controller. It then drives a debug session on a compiled Hello project through registry actions:
 * set a breakpoint, restart, step into, step over, and continue to the end. Each stop is read from
 * the debugger's current thread and from the outliner folder of its top frame. That means waiting
 * first for a current thread and then for the folder to fill. Every wait polls for about a minute
 * before failing. The static debugger field is the only state shared between the setup and the
 * test.
 */
package sun.jws.Debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;

import java.awt.Event;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.base.DocumentController;
import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;
import sun.jws.env.ForwardRefs;
import sun.jws.env.IDEFrame;
import sun.jws.html.SuperApplet;
import sun.jws.pce.FileEditor;
import sun.jws.pce.PCEFileLoader;
import sun.jws.source.FilePos;
import sun.jws.source.SourceFileContext;
import sun.jws.source.SourceTextLoaderRegistry;
import testsupport.TestSupport;

/** The IDE's debugger on a project of the user's (LD_LIBRARY_PATH names target/native). */
public class DebuggerTest {

    /**
     * Set by the forward-refs hook when the IDE document controller is created, and null before
     * that.
     */
    static Debugger debugger;

    @BeforeClass
    public static void ide() throws Exception {
	// what sun.jws.Main sets up behind the licence check, the debugger as IDEForwardRefs makes it
	TestSupport.session();
	SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	// Must be installed before createIDEDocumentController, which calls forwardRefs and so creates
	// the Debugger.
	IDEFrame.setForwardRefs(new ForwardRefs() {
	    public boolean forwardRefs(DocumentController dc) {
		debugger = new Debugger(dc, dc.getSuperAppletContext());
		return true;
	    }
	    public void postCreation() {
	    }
	    public SuperApplet getEditorPanel() {
		return new FileEditor();
	    }
	});
	Session.createIDEDocumentController();
    }

    /**
     * Polls every 100 ms up to 600 times, about a minute, then asserts once more so a timeout
     * fails.
     */
    static void waitFor(java.util.function.BooleanSupplier cond) throws Exception {
	for (int i = 0; i < 600 && !cond.getAsBoolean(); i++)
	    Thread.sleep(100);
	assertTrue(cond.getAsBoolean());
    }

    /**
     * Builds the event the stop-at action reads: a source context naming the file, with the cursor
     * at the given line and column 0.
     */
    static Event at(String file, int line) {
	SourceFileContext c = new SourceFileContext();
	c.filename = file;
	c.cursor = new FilePos(line, 0);
	return new Event(c, Event.ACTION_EVENT, null);
    }

    /** The threads window's lines, indented by depth. */
    static String tree(Object node, String indent) {
	// Each level of depth adds one space, and children come in folder order.
	String s = indent + ((OutlinerNode) node).getString() + "\n";
	if (node instanceof OutlinerFolder)
	    for (Enumeration e = ((OutlinerFolder) node).elements(); e.hasMoreElements(); )
		s += tree(e.nextElement(), indent + " ");
	return s;
    }

    /** The stop's line, waiting until the threads window shows the frame's variables. */
    static String stop() throws Exception {
	waitFor(() -> debugger.current != null);
	ThreadInfo t = debugger.current;
	StackFrameInfo f = t.frames[0];
	// Variables arrive after the stop is reported, so the frame's folder is empty for a while.
	waitFor(() -> {
	    OutlinerFolder frame = (OutlinerFolder) debugger.folders.get(f.getKey(0));
	    return frame != null && !frame.isEmpty();
	});
	String vars = tree(debugger.folders.get(f.getKey(0)), "");
	// Drops the folder's own first line and joins the variable lines with commas, for example
	// main:11 args[0] = <...>,a = 5,s = "hi".
	return f.method + ":" + f.lineNumber + " " + vars.substring(vars.indexOf('\n') + 1).trim().replace("\n ", ",");
    }

    @Test
    public void breakpointThreadsLocalsStepsAndEnd() throws Exception {
	File dir = TestSupport.tempDir("project").getCanonicalFile();
	File src = new File(dir, "Hello.java");
	try (FileWriter w = new FileWriter(src)) {
	    w.write(DebugSessionTest.HELLO);
	}
	// Compiling with -g keeps line numbers and local variable names, which the stops and variable
	// lists need.
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    "-g", "-d", dir.getPath(), src.getPath()));
	// Project, portfolio and current project must all be set so that restart knows which class to
	// start.
	ProjectList work = new ProjectList("file:" + dir + "/work.psf");
	ProjectItem pi = new ProjectItem(dir.getPath(), "hello");
	pi.setString("sun.jws.type", "standalone");
	pi.setClassname("Hello");
	pi.addSourceFile(src.getPath());
	work.addProject(pi);
	Portfolios ports = new Portfolios();
	ports.addPortfolio(work);
	ProjectContext.setPortfolios(ports);
	assertTrue(ProjectContext.setCurrentPortfolio(work));
	Vector current = new Vector();
	current.addElement(pi);
	assertTrue(ProjectContext.setCurrentProject(current));

	Session.getRegistry().action("jws.debug.stopat", at(src.getPath(), 11));
	assertNotNull(debugger.getBreakpointsFrame().getExistingBP(src.getPath(), null, 11, null, "*"));
	Session.getRegistry().action("jws.debug.restart", null);
	// Restart launches the program, which then stops at the breakpoint.
	assertEquals("main:11 args[0] = <...>,a = 5,s = \"hi\"", stop());
	assertEquals(11, debugger.pcMark.curlineno);

	Session.getRegistry().action("jws.debug.show-threads-frame", null);
	waitFor(() -> tree(debugger.getThreadsFrame().getList().getTopNode(), "").contains(" main:"));
	String threads = tree(debugger.getThreadsFrame().getList().getTopNode(), "");
	assertTrue(threads, threads.contains("\n Hello.main\n  main "));

	Session.getRegistry().action("jws.debug.step-into", null);
	// Step into enters twice, and r is shown as <null> because it is not assigned yet.
	assertEquals("twice:3 n = 5,r = <null>", stop());
	Session.getRegistry().action("jws.debug.step-over", null);
	assertEquals("twice:4 n = 5,r = 10", stop());

	Session.getRegistry().action("jws.debug.stopat", at(src.getPath(), 6));
	waitFor(() -> debugger.context.getStatus().equals(
	    SetBPErrorString.getErrorString(SetBPError.SET_BP_ERR_CANT_MAP_CLASS, "", src.getPath(), 6)));
	assertNull(debugger.getBreakpointsFrame().getExistingBP(src.getPath(), "Hello", 6, null, "*"));

	Session.getRegistry().action("jws.debug.cont", null);
	// Continue runs the program to its end, after which the debugger drops its debuggee.
	waitFor(() -> debugger.debuggee == null);
    }
}
