/*
 * Checks the batch project build, the jar maker and the compiler factory. Most tests write Java
 * sources into a temporary folder and describe them in a project file through ProjectItem. They
 * then run BatchBuilder in a child JVM through run, which builds the command line, and exec, which
 * gathers the merged output and the exit code. Success is judged by the exit code and by the class
 * files in the project's classes folder, and the captured output serves as the failure message.
 * The jar tests call JarCreator directly with a Vector of Hashtables, each naming a root folder
 * and a relative name.
 */
package sun.jws.build;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

import sun.jws.base.ProjectItem;
import testsupport.TestSupport;

public class BatchBuilderTest {

    static void write(File f, String text) throws Exception {
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    /** Runs a program of the build in its own VM, as its start command does. */
    static int run(StringBuffer out, String... args) throws Exception {
	String home = System.getProperty("jws.home");
	java.util.List<String> cmd = new java.util.ArrayList<String>();
	cmd.add(System.getProperty("java.home") + "/bin/java");
	// Each --add-exports opens one internal JDK package to the unnamed module, so build classes on
	// the class path can use it in the child VM.
	for (String m : new String[] {"java.base/sun.net.www", "java.base/sun.net.www.http",
				      "java.base/sun.net.smtp", "java.desktop/sun.awt.image"}) {
	    cmd.add("--add-exports");
	    cmd.add(m + "=ALL-UNNAMED");
	}
	cmd.add("-Djava.protocol.handler.pkgs=sun.net.www.protocol");
	// On newer JDKs a program may only install a security manager at run time when this property
	// is allow.
	cmd.add("-Djava.security.manager=allow");
	cmd.add("-Djws.home=" + home);
	cmd.add("-Djws.bin=" + home + "/bin");
	cmd.add("-Drunproduct=jws");
	cmd.add("-cp");
	// The child runs the same classes and resources as the test itself.
	cmd.add(System.getProperty("java.class.path"));
	cmd.addAll(java.util.Arrays.asList(args));
	return exec(out, cmd.toArray(new String[0]));
    }

    static int exec(StringBuffer out, String... cmd) throws Exception {
	// Standard error is merged into standard output, so one read also gets the compiler's
	// messages.
	Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
	// Reading all output before waitFor keeps the child from blocking on a full pipe; the bytes
	// are decoded with the platform charset.
	out.append(new String(p.getInputStream().readAllBytes()));
	return p.waitFor();
    }

    @Test
    public void buildsAProjectShowsItsErrorAndBuildsItWhenMended() throws Exception {
	File dir = TestSupport.tempDir("build");
	// A reads a field of B, so A can only compile together with B.
	write(new File(dir, "A.java"),
	      "public class A {\n    int y = new B().x;\n}\n");
	// The missing semicolon is on the second line of B.java, which is the line the expected error
	// names.
	write(new File(dir, "B.java"), "public class B {\n    int x = 1\n}\n");
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "standalone");
	pi.setClassdir("classes");
	pi.addSourceFile("A.java");
	pi.addSourceFile("B.java");
	assertTrue(pi.write());
	// The test expects ProjectItem.write to save the project as demo.prj, after the project's
	// name, in its folder.
	String prj = new File(dir, "demo.prj").getPath();

	StringBuffer out = new StringBuffer();
	// user.home points at the temporary folder so the child keeps any settings it writes there;
	// exit code 1 marks a failed build.
	assertEquals(out.toString(), 1, run(out, "-Duser.home=" + dir, "sun.jws.build.BatchBuilder", prj));
	// Errors are expected in the form path:line: error:, with the full path of the source.
	assertTrue(out.toString(), out.indexOf(new File(dir, "B.java").getPath() + ":2: error:") >= 0);
	// A has no error of its own, yet no class file of it is left after the failed build.
	assertFalse(new File(dir, "classes/A.class").exists());

	write(new File(dir, "B.java"), "public class B {\n    int x = 1;\n}\n");
	// The buffer is cleared so a failure message shows only the second run's output.
	out.setLength(0);
	assertEquals(out.toString(), 0, run(out, "-Duser.home=" + dir, "sun.jws.build.BatchBuilder", prj));
	assertTrue(new File(dir, "classes/A.class").isFile());
	assertTrue(new File(dir, "classes/B.class").isFile());
    }

    @Test
    public void anEarlierFailedProjectStillFailsTheRun() throws Exception {
	File dir = TestSupport.tempDir("two");
	String[] prj = new String[2];
	// Two projects, each in its own subfolder: p0's C.java lacks a semicolon and p1's compiles.
	for (int i = 0; i < 2; i++) {
	    File sub = new File(dir, "p" + i);
	    sub.mkdir();
	    write(new File(sub, "C.java"), i == 0 ? "public class C {\n    int x = 1\n}\n"
						    : "public class C {\n}\n");
	    ProjectItem pi = new ProjectItem(sub.getPath(), "p" + i);
	    pi.setString("sun.jws.type", "standalone");
	    pi.setClassdir("classes");
	    pi.addSourceFile("C.java");
	    assertTrue(pi.write());
	    prj[i] = new File(sub, "p" + i + ".prj").getPath();
	}

	StringBuffer out = new StringBuffer();
	// p0 fails before p1 is built, and the run still ends with 1 even though the last project
	// built.
	assertEquals(out.toString(), 1, run(out, "-Duser.home=" + dir, "sun.jws.build.BatchBuilder",
					    prj[0], prj[1]));
	// The second project is built even after the first one has failed.
	assertTrue(new File(dir, "p1/classes/C.class").isFile());
    }

    @Test
    public void nothingToCompileMakesNoCompilerCommand() throws Exception {
	// An empty enumeration names no source, so create returns null rather than a command.
	assertNull(JavaCompiler.create(new StringEnumeration(), null, null, null));
    }

    @Test
    public void aJarInsideAProjectJarIsPackedWithItsFiles() throws Exception {
	File dir = TestSupport.tempDir("jar");
	// The inner jar is built in memory and holds one entry, x/Y.txt.
	java.io.ByteArrayOutputStream inner = new java.io.ByteArrayOutputStream();
	java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(inner);
	z.putNextEntry(new java.util.zip.ZipEntry("x/Y.txt"));
	z.write("y".getBytes());
	z.close();
	// The outer lib.jar holds only the inner jar, as the entry inner.jar.
	z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new File(dir, "lib.jar")));
	z.putNextEntry(new java.util.zip.ZipEntry("inner.jar"));
	z.write(inner.toByteArray());
	z.close();
	java.util.Hashtable ht = new java.util.Hashtable();
	ht.put("rootdir", dir.getPath());
	ht.put("relname", "lib.jar");
	java.util.Vector files = new java.util.Vector();
	files.addElement(ht);
	// The test does not create the out folder.
	File out = new File(dir, "out/demo.jar");

	JarCreator jc = new JarCreator(out.getPath(), new StreamBuildErrorHandler(System.out, System.err));
	assertSame(Status.SUCCEEDED, jc.createJar(files, new java.util.Vector()));
	try (java.util.zip.ZipFile jar = new java.util.zip.ZipFile(out)) {
	    // The inner jar's entry is found at the top level of the output, so the nested jar was
	    // unpacked into it.
	    assertNotNull(jar.getEntry("x/Y.txt"));
	}
    }

    /** A jar made without an error handler reports a file it can't add, and fails. */
    @Test
    public void aJarWithoutAnErrorHandlerFailsOnAMissingFile() throws Exception {
	File dir = TestSupport.tempDir("jar");
	java.util.Hashtable ht = new java.util.Hashtable();
	ht.put("rootdir", dir.getPath());
	// No such class file exists in the folder.
	ht.put("relname", "Gone.class");
	java.util.Vector files = new java.util.Vector();
	files.addElement(ht);
	JarCreator jc = new JarCreator(new File(dir, "out/demo.jar").getPath());
	assertSame(Status.FAILED, jc.createJar(files, new java.util.Vector()));
    }

    @Test
    public void aProjectWithAGuiFileBuildsItsGeneratedSources() throws Exception {
	File dir = TestSupport.tempDir("gui");
	// The .gui file comes from the test class path.
	Files.copy(getClass().getResourceAsStream("/belvolio/jws/visual/gen/Hello.gui"),
		   new File(dir, "Hello.gui").toPath());
	ProjectItem pi = new ProjectItem(dir.getPath(), "Hello");
	pi.setString("sun.jws.type", "standalone");
	pi.setClassdir("classes");
	pi.addSourceFile("Hello.gui");
	assertTrue(pi.write());

	StringBuffer out = new StringBuffer();
	assertEquals(out.toString(), 0, run(out, "-Duser.home=" + dir, "sun.jws.build.BatchBuilder",
					    new File(dir, "Hello.prj").getPath()));
	// The build generates HelloRoot.java beside the .gui file, then compiles it together with
	// HelloMain.
	assertTrue(new File(dir, "HelloRoot.java").isFile());
	assertTrue(new File(dir, "classes/HelloMain.class").isFile());
	assertTrue(new File(dir, "classes/HelloRoot.class").isFile());
    }
}
