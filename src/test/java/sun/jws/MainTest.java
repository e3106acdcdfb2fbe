/*
 * Runs the IDE in child JVMs started the way the run command starts it, and checks their merged
 * output and exit codes. start builds the command line in a fixed order: module exports, system
 * properties, the extra -D settings, then the test's class path, the main class and its arguments.
 * run drains the output and then waits for the exit code. The licence test starts this same class
 * as the child's main class, so main drives the licence window in the child and prints markers
 * that the test then looks for.
 */
package sun.jws;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sun.jws.base.LicenseUtils;
import sun.jws.base.ProjectItem;
import testsupport.TestSupport;

/** The IDE's start in its own VM, as the README command runs it. */
public class MainTest {

    /** Starts java with the run flags, the given -D settings and args; returns the process. */
    static Process start(File home, String[] props, String... args) throws Exception {
	List<String> cmd = new ArrayList<>();
	cmd.add(System.getProperty("java.home") + "/bin/java");
	// Each pair becomes "--add-exports <module>/<package>=ALL-UNNAMED", which opens these
	// JDK-internal packages to code on the class path.
	for (String m : new String[] {"java.base/sun.net.www", "java.base/sun.net.www.http",
				      "java.base/sun.net.smtp", "java.desktop/sun.awt.image"}) {
	    cmd.add("--add-exports");
	    cmd.add(m + "=ALL-UNNAMED");
	}
	cmd.add("-Djava.protocol.handler.pkgs=sun.net.www.protocol");
	cmd.add("-Djava.security.manager=allow");
	// The child gets the test VM's jws.home; if that property is unset, the concatenation passes
	// the text "null".
	cmd.add("-Djws.home=" + System.getProperty("jws.home"));
	cmd.add("-Duser.home=" + home);
	cmd.add("-Drunproduct=jws");
	// Each setting gains only a "-D" prefix, so "jws_jws=true" becomes "-Djws_jws=true"; settings
	// must already be in name=value form.
	for (String p : props)
	    cmd.add("-D" + p);
	cmd.add("-cp");
	cmd.add(System.getProperty("java.class.path"));
	// The first argument is the child's main class and the rest are its arguments, since they
	// follow the class path.
	cmd.addAll(Arrays.asList(args));
	// Merging stderr into stdout lets the tests see stack traces and error text in the same buffer
	// they search.
	return new ProcessBuilder(cmd).redirectErrorStream(true).start();
    }

    static int run(StringBuilder out, File home, String[] props, String... args) throws Exception {
	Process p = start(home, props, args);
	// readAllBytes blocks until the child closes its output, normally at exit, so reading before
	// waitFor keeps the child from stalling on a full pipe; bytes are decoded with the default
	// charset.
	out.append(new String(p.getInputStream().readAllBytes()));
	return p.waitFor();
    }

    @Test
    public void startShowsSplashThenLicenceRefusesABadSerialAndDeclineEnds() throws Exception {
	File home = TestSupport.tempDir("home");
	StringBuilder out = new StringBuilder();
	// main ignores its arguments, so "licence" only labels the run.
	int rc = run(out, home, new String[] {"jws_jws=true"}, "sun.jws.MainTest", "licence");
	// main ends with System.exit(3), so a 0 here means the Decline press ended the VM before main
	// got that far.
	assertEquals(out.toString(), 0, rc);
	assertTrue(out.toString(), out.indexOf("splash shown") >= 0);
	assertTrue(out.toString(), out.indexOf("refused sun.jws.License.Invalid__Serial__Numbe.6 serial null") >= 0);
	// The marker is printed only if the VM is still alive after the two-second wait, so its
	// absence shows that Decline ended the process.
	assertTrue(out.toString(), out.indexOf("declined") < 0);
    }

    /** The start in this VM up to the licence window, driven as the user does. */
    public static void main(String[] args) throws Exception {
	// the console window takes System.out once the start has set it up
	PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
	// Main.main returns once start-up has put up its windows, so the frames can be inspected right
	// after it.
	Main.main(new String[0]);
	boolean splash = false;
	License lic = null;
	for (Frame f : Frame.getFrames()) {
	    // Any WaitFrame counts as the splash, even a hidden one; the licence window must also be
	    // showing.
	    splash |= f instanceof WaitFrame;
	    if (f instanceof License && f.isShowing())
		lic = (License)f;
	}
	if (splash)
	    out.println("splash shown");
	// If no licence window was showing, lic is still null and this line throws a
	// NullPointerException.
	lic.serialNoField.setText("1234-5678-9012");
	TestSupport.press(lic, "Enter");
	// The footer text is the refusal message, and the stored serial number is expected to stay
	// null after the refusal.
	out.println("refused " + lic.footer.getText() + " serial " + LicenseUtils.getSerialNumber());
	TestSupport.press(lic, "Decline");
	// Gives the Decline handler time to end the VM; otherwise the next line prints the marker and
	// exits with 3, which fails the exit-code check.
	Thread.sleep(2000);
	out.println("declined but still running");
	System.exit(3);
    }

    @Test
    public void versionsAllPrintsTheVersionAndEnds() throws Exception {
	StringBuilder out = new StringBuilder();
	assertEquals(out.toString(), 0, run(out, TestSupport.tempDir("home"),
					    new String[] {"jws_jws=true", "versions=all"}, "sun.jws.Main"));
	// The expected text is looked up through the test VM's own I18N, so it matches whatever the
	// child printed from the same resources.
	assertTrue(out.toString(), out.indexOf(sun.jpro.i18n.I18N.getMessage("jws.versionInfo")) >= 0);
    }

    @Test
    public void batchBuildStartCommandBuildsAProject() throws Exception {
	File dir = TestSupport.tempDir("build");
	FileWriter w = new FileWriter(new File(dir, "A.java"));
	w.write("public class A {\n}\n");
	w.close();
	// The project lives in the same directory that becomes the child's user.home, and write puts
	// demo.prj there.
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "standalone");
	pi.setClassdir("classes");
	pi.addSourceFile("A.java");
	assertTrue(pi.write());
	StringBuilder out = new StringBuilder();
	// jws.startcmd picks the batch build instead of the IDE window, and jws.bin points at the
	// tools under jws.home; the .prj path is the only argument.
	assertEquals(out.toString(), 0, run(out, dir, new String[] {"jws.startcmd=jws.batch.build", "jws.bin=" + System.getProperty("jws.home") + "/bin"},
					    "sun.jws.Main", new File(dir, "demo.prj").getPath()));
	// The relative class directory "classes" resolves below the project directory.
	assertTrue(out.toString(), new File(dir, "classes/A.class").isFile());
    }

    @Test
    public void testClientHandsACommandToTheRunningInstance() throws Exception {
	File home = TestSupport.tempDir("home");
	// This child is not waited on; it keeps running as the instance the client talks to.
	Process ide = start(home, new String[] {"jws_jws=true", "jws.userendezvous=true", "jws.useipclistener=true"}, "sun.jws.Main");
	try {
	    StringBuilder out = new StringBuilder();
	    int rc = 1;
	    // the listener starts once the running instance has set up its session
	    for (int i = 0; i < 30 && rc != 0; i++) {
		Thread.sleep(1000);
		out.setLength(0);
		rc = run(out, home, new String[] {"jws.startcmd=jws.test.Edit.Copy"}, "sun.jws.TestClient");
	    }
	    assertEquals(out.toString(), 0, rc);
	    assertTrue(out.toString(), out.indexOf("Ok") >= 0);
	} finally {
	    // Destroying the child in finally keeps the IDE from outliving the test, whether the
	    // asserts pass or fail.
	    ide.destroy();
	}
    }
}
