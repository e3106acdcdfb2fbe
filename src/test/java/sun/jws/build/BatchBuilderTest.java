package sun.jws.build;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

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
	String cmd[] = new String[args.length + 6];
	cmd[0] = System.getProperty("java.home") + "/bin/java";
	cmd[1] = "-Djava.security.manager=allow";
	cmd[2] = "-Djws.home=" + home;
	cmd[3] = "-Djws.bin=" + home + "/bin";
	cmd[4] = "-cp";
	cmd[5] = System.getProperty("java.class.path");
	System.arraycopy(args, 0, cmd, 6, args.length);
	return exec(out, cmd);
    }

    static int exec(StringBuffer out, String... cmd) throws Exception {
	Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
	out.append(new String(p.getInputStream().readAllBytes()));
	return p.waitFor();
    }

    @Test
    public void buildsAProjectShowsItsErrorAndBuildsItWhenMended() throws Exception {
	File dir = TestSupport.tempDir("build");
	write(new File(dir, "A.java"),
	      "public class A {\n    int y = new B().x;\n}\n");
	write(new File(dir, "B.java"), "public class B {\n    int x = 1\n}\n");
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "standalone");
	pi.setClassdir("classes");
	pi.addSourceFile("A.java");
	pi.addSourceFile("B.java");
	assertTrue(pi.write());
	String prj = new File(dir, "demo.prj").getPath();

	StringBuffer out = new StringBuffer();
	assertEquals(out.toString(), 1, run(out, "-Duser.home=" + dir, "sun.jws.build.BatchBuilder", prj));
	assertTrue(out.toString(), out.indexOf(new File(dir, "B.java").getPath() + ":2: error:") >= 0);
	assertFalse(new File(dir, "classes/A.class").exists());

	write(new File(dir, "B.java"), "public class B {\n    int x = 1;\n}\n");
	out.setLength(0);
	assertEquals(out.toString(), 0, run(out, "-Duser.home=" + dir, "sun.jws.build.BatchBuilder", prj));
	assertTrue(new File(dir, "classes/A.class").isFile());
	assertTrue(new File(dir, "classes/B.class").isFile());
    }
}
