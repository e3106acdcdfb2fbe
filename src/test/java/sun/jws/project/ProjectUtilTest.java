/*
 * Checks ProjectUtil's validators and templates: project names checked against a folder, class
 * names, subproject loops, and generated source templates that must compile together.
 * validateProjname, validateSubproject and javaNameValidation return null when the input passes
 * and non-null when it fails. validateClassname instead returns the cleaned-up name, or null when
 * the name is not valid.
 */
package sun.jws.project;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

import sun.jws.base.ProjectItem;
import testsupport.TestSupport;

public class ProjectUtilTest {

    @Test
    public void projectNamesMustBeFileNamesNotTakenYet() throws Exception {
	File dir = TestSupport.tempDir("util").getCanonicalFile();
	// The name is checked against the folder's contents, so "demo" only counts as taken once a
	// project file is written there below.
	assertNull(ProjectUtil.validateProjname("demo", dir.getPath(), null, false));
	// An empty name and a name holding a slash are both refused.
	assertNotNull(ProjectUtil.validateProjname("", dir.getPath(), null, false));
	assertNotNull(ProjectUtil.validateProjname("a/b", dir.getPath(), null, false));
	new ProjectItem(dir.getPath(), "demo").write();
	assertNotNull(ProjectUtil.validateProjname("demo", dir.getPath(), null, false));
    }

    @Test
    public void classNamesAreJavaNames() {
	// Surrounding spaces and a trailing .class or .java are stripped. A leading digit, an empty
	// segment or a keyword segment gives null.
	assertEquals("p.Main", ProjectUtil.validateClassname(" p.Main.class ", null, false));
	assertEquals("Main", ProjectUtil.validateClassname("Main.java", null, false));
	assertNull(ProjectUtil.validateClassname("1Main", null, false));
	assertNull(ProjectUtil.validateClassname("p..Main", null, false));
	assertNull(ProjectUtil.validateClassname("p.class.Main", null, false));
	// With its last flag true, javaNameValidation accepts a simple name but refuses a dotted one.
	assertNull(ProjectUtil.javaNameValidation("Bean", null, false, true));
	assertNotNull(ProjectUtil.javaNameValidation("p.Bean", null, false, true));
    }

    @Test
    public void aSubprojectMayNotCloseALoop() throws Exception {
	File dir = TestSupport.tempDir("util").getCanonicalFile();
	ProjectItem parent = new ProjectItem(dir.getPath(), "parent");
	// child sits in its own subfolder and is written to disk; parent is never written.
	ProjectItem child = new ProjectItem(new File(dir, "child").getPath(), "child");
	assertTrue(child.write());
	assertNull(ProjectUtil.validateSubproject(parent, child));
	// A project can't be its own subproject. Once child has been added, validating it again for
	// parent is refused too.
	assertNotNull(ProjectUtil.validateSubproject(parent, parent));
	parent.addSubproject(child);
	assertNotNull(ProjectUtil.validateSubproject(parent, child));
	ProjectItem other = new ProjectItem(dir.getPath(), "other");
	assertTrue(other.write());
	assertTrue(child.addSubproject(other));
	// child already holds other, so making child a subproject of other would close the loop other
	// → child → other.
	assertNotNull(ProjectUtil.validateSubproject(other, child));
    }

    @Test
    public void templatesCompile() throws Exception {
	File dir = TestSupport.tempDir("util").getCanonicalFile();
	File pkg = new File(dir, "p");
	pkg.mkdirs();
	// Each row holds the file name, class name, package, and the template number as a string. A
	// name without .java gets the suffix when its file is written.
	String[][] files = {
	    {"Bean.java", "Bean", null, "0"}, {"BeanBeanInfo.java", "Bean", null, "1"},
	    {"BeanCustomizer.java", "Bean", null, "2"}, {"Demo", null, null, "3"}, {"Tool", null, null, "4"}};
	JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
	for (String[] f : files) {
	    String name = f[0].endsWith(".java") ? f[0] : f[0] + ".java";
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    // Only row "1" uses the overload that takes the full path and an extra boolean; the other
	    // rows use the shorter form.
	    if (f[3].equals("1"))
		ProjectUtil.addTemplate(out, pkg + "/" + f[0], f[1], "p", 1, true);
	    else
		ProjectUtil.addTemplate(out, f[0], f[1], "p", Integer.parseInt(f[3]));
	    FileWriter w = new FileWriter(new File(pkg, name));
	    w.write(out.toString());
	    w.close();
	}
	// javac gets -d dir followed by every written file, and all of them are compiled in one run;
	// an exit code of 0 means they all compiled.
	String[] args = new String[files.length + 2];
	args[0] = "-d";
	args[1] = dir.getPath();
	for (int i = 0; i < files.length; i++)
	    args[i + 2] = pkg + "/" + (files[i][0].endsWith(".java") ? files[i][0] : files[i][0] + ".java");
	assertEquals(0, javac.run(null, null, null, args));
	// BeanBeanInfo.class landing under p shows that the generated code declares package p.
	assertTrue(new File(pkg, "BeanBeanInfo.class").isFile());
    }
}
