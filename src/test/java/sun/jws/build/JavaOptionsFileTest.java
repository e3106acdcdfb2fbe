/*
 * Checks that JavacOptions.action splits an option line into JavacInfo's static class directory,
 * class path and remaining options, and reset clears them after each test.
 */
package sun.jws.build;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import sun.jws.env.JavacInfo;

public class JavaOptionsFileTest {

    @After
    public void reset() {
	JavacInfo.setClassdir(null);
	JavacInfo.setClasspath(null);
	JavacInfo.setOptions(null);
    }

    @Test
    public void classDirAndPathAreTakenAndTheRestGoesToTheCompiler() {
	JavacOptions opt = new JavacOptions(new char[] {'-'});
	opt.setValue("-g -d out -classpath lib/a.jar -deprecation");
	opt.action();
	assertEquals("out", JavacInfo.getClassdir());
	assertEquals("lib/a.jar", JavacInfo.getClasspath());
	// Each remaining option keeps a space before it.
	assertEquals(" -g -deprecation", JavacInfo.getOptions());
    }
}
