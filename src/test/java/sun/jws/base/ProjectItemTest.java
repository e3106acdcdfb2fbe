/*
 * Checks ProjectItem, the settings behind one .prj file: how settings and lists are written and
 * read back, and how paths inside the project are stored relative to its directory while paths
 * elsewhere stay absolute. Further tests cover the source list, the class path made from the class
 * directory, added entries and included projects, the order of included projects, finding the
 * compiled classes of a source, copying a project, and the applet tag and run page. Each test
 * works in its own canonical temp directory so that paths compare exactly.
 */
package sun.jws.base;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

import testsupport.TestSupport;

public class ProjectItemTest {

    /**
     * Vector.equals compares elements in order, so expected lists must list items in the order the
     * project returns them.
     */
    static Vector list(String... s) {
	Vector v = new Vector();
	for (String x : s)
	    v.addElement(x);
	return v;
    }

    @Test
    public void writesAndReadsBackItsSettingsAndLists() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "standalone");
	// The ".class" suffix is dropped when stored, so getClassname returns "hello.Main".
	pi.setClassname("hello.Main.class");
	pi.setList("sun.jws.params", list("a=1", "b=x y"));
	pi.setPathlist("sun.jws.files", list(new File(dir, "src/A.java").getPath(), "/elsewhere/B.java"));
	// A null value leaves the key without a value, and reading back gives null.
	pi.setString("sun.jws.arguments", null);
	assertTrue(pi.write());
	assertTrue(new File(dir, "demo.prj").isFile());

	// The project's name and directory come from the path in the "file:" URL.
	ProjectItem back = new ProjectItem("file:" + new File(dir, "demo.prj").getPath());
	assertTrue(back.read());
	assertFalse(back.cantRead());
	assertEquals("demo", back.getName());
	assertEquals(dir.getPath(), back.getDir());
	assertTrue(back.isType("standalone"));
	assertEquals("hello.Main", back.getClassname());
	assertEquals(list("a=1", "b=x y"), back.getList("sun.jws.params"));
	// a file below the project is kept relative to it, one elsewhere as it is
	assertEquals(list("src/A.java", "/elsewhere/B.java"), back.getList("sun.jws.files"));
	assertEquals(list(new File(back.getDir(), "src/A.java").getPath(), "/elsewhere/B.java"),
		     back.getFilesInProject());
	assertNull(back.getString("sun.jws.arguments"));
	assertTrue(back.getFilename().startsWith("file:") && back.getFilename().endsWith("/demo.prj"));
    }

    @Test
    public void aMissingFileCantBeRead() throws Exception {
	ProjectItem pi = new ProjectItem(TestSupport.tempDir("prj").getPath(), "none");
	// A missing file makes read return false and sets the cantRead flag.
	assertFalse(pi.read());
	assertTrue(pi.cantRead());
    }

    @Test
    public void sourceFilesAreAddedOnceAndRemoved() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	assertTrue(pi.addSourceFile("B.java"));
	// The absolute path and the relative "A.java" name the same file, so the later relative add is
	// a duplicate and returns false.
	assertTrue(pi.addSourceFile(new File(dir, "A.java").getPath()));
	assertFalse(pi.addSourceFile("A.java"));
	// The sorted list holds absolute paths, A before B, although B was added first.
	assertEquals(list(new File(pi.getDir(), "A.java").getPath(), new File(pi.getDir(), "B.java").getPath()),
		     pi.getFilesInProjectSorted());
	assertTrue(pi.removeSourceFile("B.java"));
	assertFalse(pi.removeSourceFile("B.java"));
	// The stored list keeps the relative name of the file that is left.
	assertEquals(list("A.java"), pi.getList("sun.jws.files"));
    }

    @Test
    public void classpathHasClassDirEntriesAndIncludedProjects() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem sub = new ProjectItem(new File(dir, "sub").getPath(), "sub");
	sub.setClassdir(new File(dir, "sub/classes").getPath());
	assertTrue(sub.write());

	ProjectItem pi = new ProjectItem(dir.getPath(), "main");
	pi.setClassdir("out");
	// null means the entry was added; a path that does not exist is still accepted, and adding it
	// a second time still returns null, yet the class path lists it only once.
	assertNull(pi.addToClasspath("/nowhere/x.jar"));
	assertNull(pi.addToClasspath("/nowhere/x.jar"));
	assertTrue(pi.addSubproject(sub));
	// The included project is stored by a path relative to the includer's directory.
	assertEquals(list("sub/sub.prj"), pi.getList("sun.jws.includes"));

	String d = pi.getDir();
	String sep = File.pathSeparator;
	// Order: own class directory resolved under the project directory, then added entries, then
	// each included project's class directory, joined with File.pathSeparator (":" on Unix).
	assertEquals(d + "/out" + sep + "/nowhere/x.jar" + sep + sub.getDir() + "/classes",
		     pi.getClasspath(0));
	pi.setString("sun.jws.javaArguments", "-Dx=1");
	pi.setString("sun.jws.type", "standalone");
	// The run command line is "java", then the project's java arguments, then "-classpath" with
	// the run class path.
	assertTrue(pi.getCmdLine(1).endsWith("java -Dx=1 -classpath " + pi.getClasspath(1)));
	// a run also finds the IDE's own classes
	assertTrue(pi.getClasspath(1).endsWith(sep + System.getProperty("java.class.path")));

	// Once the last include is removed, the list itself is gone and reads back as null.
	assertTrue(pi.removeSubproject(sub.getFilename()));
	assertNull(pi.getList("sun.jws.includes"));
    }

    @Test
    public void includedProjectsComeBeforeTheirIncluderAndOnce() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem c = new ProjectItem(new File(dir, "c").getPath(), "c");
	// Only c is written to disk; b is not written, yet adding c to b still succeeds.
	assertTrue(c.write());
	ProjectItem b = new ProjectItem(new File(dir, "b").getPath(), "b");
	assertTrue(b.addSubproject(c));
	ProjectItem a = new ProjectItem(dir.getPath(), "a");
	a.addSubproject(b);
	a.addSubproject(c);
	// a loop back to a is left out
	c.addSubproject(a);
	Vector projs = new Vector();
	// c is reached both directly and through b but is listed once, before b, which includes it; a
	// itself is left out.
	a.getIncludedProjs(projs);
	assertEquals(2, projs.size());
	assertEquals("c", ((ProjectItem)projs.elementAt(0)).getName());
	assertEquals("b", ((ProjectItem)projs.elementAt(1)).getName());
    }

    @Test
    public void classesOfASourceAreFoundInThePackageDirectory() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setClassdir("classes");
	pi.setString("sun.jws.package", "p.q");
	// The package setting comes back in dotted form, unchanged.
	assertEquals("p.q", pi.getPathname("sun.jws.package"));
	File pkg = new File(dir, "classes/p/q");
	pkg.mkdirs();
	// A$1 belongs to A.java, but AB does not, although its name starts with A.
	for (String n : new String[] {"A.class", "A$1.class", "AB.class"})
	    new FileWriter(new File(pkg, n)).close();
	assertEquals(list(pkg.getCanonicalPath() + "/A$1.class", pkg.getCanonicalPath() + "/A.class"),
		     pi.getClassesForFile(new File(dir, "A.java").getPath()));
	// A source with no class files gives null, not an empty list.
	assertNull(pi.getClassesForFile("C.java"));
	pi.addSourceFile("A.java");
	pi.addSourceFile("AB.java");
	// The three classes are A, A$1 and AB.
	assertEquals(3, pi.getClasses().size());
    }

    @Test
    public void copyWritesTheSettingsUnderTheNewFile() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "applet");
	new File(dir, "A.java").createNewFile();
	pi.addSourceFile("A.java");
	File dest = new File(dir, "copy");
	// null means the copy succeeded; true is passed along with the new name "other".
	assertNull(pi.copyFiles(dest.getPath(), "other", true));
	assertTrue(new File(dest, "A.java").isFile());
	// The copy takes its name from the new file, and the .prj file is written into the new
	// directory.
	ProjectItem cp = pi.copy("file:" + dest + "/other.prj", (ProjectList)null);
	assertEquals("other", cp.getName());
	ProjectItem back = new ProjectItem(dest + "/other.prj");
	assertTrue(back.read());
	assertTrue(back.isType("applet"));
	// The copied source list resolves under the new directory.
	assertEquals(list(new File(back.getDir(), "A.java").getPath()), back.getFilesInProject());
    }

    @Test
    public void appletTagAndRunPage() throws Exception {
	File dir = TestSupport.tempDir("prj").getCanonicalFile();
	ProjectItem pi = new ProjectItem(dir.getPath(), "demo");
	pi.setString("sun.jws.type", "applet");
	pi.setClassname("Demo");
	pi.setString("sun.jws.width", "100");
	pi.setList("sun.jws.params", list("speed=5"));
	String tag = pi.createTag();
	// The CODE attribute gets ".class" added to the class name.
	assertTrue(tag, tag.startsWith("<APPLET CODE=\"Demo.class\""));
	assertTrue(tag, tag.contains(" WIDTH=\"100\""));
	assertTrue(tag, tag.contains("<PARAM NAME=\"speed\" VALUE=\"5\">"));
	String url = pi.createURL();
	// createURL returns a "file:" URL; dropping its first five characters gives the page file,
	// which must exist.
	assertTrue(new File(url.substring(5)).isFile());

	pi.setDemoURL("page.html");
	assertEquals("page.html", pi.getDemoRelname());
	// A relative demo page is kept as its name and resolved as a "file:" URL under the project
	// directory.
	assertEquals("file:" + pi.getDir() + "/page.html", pi.getDemoURL());
	pi.setDemoURL("http://localhost/x.html");
	// An absolute http URL has no relative name.
	assertNull(pi.getDemoRelname());
    }
}
