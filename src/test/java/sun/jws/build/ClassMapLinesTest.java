/*
 * Compiles one package source with fastjavac and -xdepend, feeds each CLASS: line of its output
 * into a ClassMap, and checks which class each source line maps to, including a nested class.
 */
package sun.jws.build;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;

import sun.jws.base.ClassMap;
import testsupport.TestSupport;

public class ClassMapLinesTest {

    @Test
    public void theCompilersClassLinesMapSourceLinesToClasses() throws Exception {
	File dir = TestSupport.tempDir("map");
	new File(dir, "p").mkdir();
	File src = new File(dir, "p/A.java");
	BatchBuilderTest.write(src, "package p;\n\npublic class A {\n    int a;\n"
			       + "    class In {\n        int b;\n    }\n}\n");
	StringBuffer out = new StringBuffer();
	// The exec helper gathers the compiler's output in the buffer, and exit code 0 means the
	// compile succeeded.
	assertEquals(out.toString(), 0, BatchBuilderTest.exec(out,
		System.getProperty("jws.home") + "/bin/fastjavac",
		"-d", new File(dir, "classes").getPath(), src.getPath(), "-xdepend"));

	ClassMap map = new ClassMap(new File(dir, "demo.map").getPath());
	BufferedReader r = new BufferedReader(new StringReader(out.toString()));
	int n = 0;
	for (String line; (line = r.readLine()) != null; ) {
	    if (line.startsWith("CLASS:")) {
		assertTrue(line, map.updateClassInfo(line));
		n++;
	    }
	}
	// Two CLASS: lines are expected, one for A and one for A$In.
	assertEquals(out.toString(), 2, n);
	assertEquals("p", map.getPackage(src.getPath()));
	assertEquals("p.A", map.getClassName(src.getPath(), 4));
	assertEquals("p.A$In", map.getClassName(src.getPath(), 6));
	assertEquals("", map.getClassName(src.getPath(), 1));
	assertTrue(new File(dir, "classes/p/A$In.class").isFile());
    }
}
