/*
 * Checks how portfolio files and the master list of portfolios survive a write and a fresh read.
 * ProjectList holds a portfolio's projects and its default chain, and is read back through a
 * second object made from the same path. Portfolios keeps the master list under the project
 * directory of the user home set through Platform.host, so each test points that home at a fresh
 * temp directory first. The last test checks that newProject gives back one object per project
 * file, whatever form the path takes.
 */
package sun.jws.base;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

import sun.jws.util.Platform;
import testsupport.TestSupport;

public class PortfoliosTest {

    @Test
    public void portfolioKeepsItsProjectsAndDefaultChain() throws Exception {
	// Canonical paths keep the directories being compared identical to those the lists store.
	File dir = TestSupport.tempDir("psf").getCanonicalFile();
	// Both the "file:" URL form and a plain path are accepted; the name is the file's base name
	// without ".psf".
	ProjectList pl = new ProjectList("file:" + dir + "/work.psf");
	assertEquals("work", pl.getName());
	ProjectItem a = new ProjectItem(new File(dir, "a").getPath(), "a");
	ProjectItem b = new ProjectItem(new File(dir, "b").getPath(), "b");
	assertTrue(pl.addProject(a));
	assertTrue(pl.addProject(b));
	// Adding a project twice still returns true, yet the file read back holds two projects, not
	// three.
	assertTrue(pl.addProject(a));
	Vector chain = new Vector();
	chain.addElement(b);
	assertTrue(pl.setDefault(chain));

	ProjectList back = new ProjectList(dir + "/work.psf");
	assertTrue(back.read());
	assertEquals(2, back.getProjects().size());
	assertEquals("b", back.getProject("b").getName());
	// getFilename starts with "file:", five characters, so substring(5) is the plain path; looking
	// up by name and by path gives the same object.
	assertSame(back.getProject("b"), back.getProject(b.getFilename().substring(5)));
	assertTrue(back.projectExist("a"));
	assertTrue(back.projectExist("a", dir.getPath()));
	assertFalse(back.projectExist("a", "/elsewhere"));
	// The default chain is stored as a path relative to the portfolio's directory.
	assertEquals("b/b.prj", back.getString("sun.jws.default"));
	assertTrue(back.removeProject(a));
	assertFalse(back.removeProject(a));
	// Reading again shows that the removal was written to disk, not only made in memory.
	assertTrue(back.read());
	assertEquals(1, back.getProjects().size());
	assertFalse(back.isReadOnly());
    }

    @Test
    public void masterListKeepsPortfoliosAndTheDefault() throws Exception {
	File home = TestSupport.tempDir("home").getCanonicalFile();
	// From here on the project directory lies below this temp home.
	Platform.host.setUserHome(home.getPath());
	Portfolios ports = new Portfolios();
	assertEquals(new File(Portfolios.getProjectDir(), "portfolios").getPath(), ports.getMasterFilename());
	// An empty string means nothing went wrong, even when no master file exists yet.
	assertEquals("", ports.readMaster());
	assertNull(ports.getDefault());

	ProjectList one = new ProjectList(Portfolios.getProjectDir() + "/one.psf");
	ProjectList two = new ProjectList(Portfolios.getProjectDir() + "/two.psf");
	assertTrue(one.write());
	assertTrue(two.write());
	assertTrue(ports.addPortfolio(one));
	assertTrue(ports.addPortfolio(two));
	assertTrue(ports.setDefault(two));
	assertFalse(ports.setDefault(null));

	Portfolios back = new Portfolios();
	assertEquals("", back.readMaster());
	assertEquals(2, back.getPortfolios().size());
	assertEquals("two", back.getDefault().getName());
	// Deleting drops the portfolio from the master list but leaves its .psf file in place.
	back.deletePortfolio("two");
	assertNull(back.getPortfolio("two"));
	assertTrue(new File(Portfolios.getProjectDir(), "two.psf").exists());

	// a listed portfolio that is gone is reported and stays listed
	new File(Portfolios.getProjectDir(), "one.psf").delete();
	Portfolios third = new Portfolios();
	// A non-empty result carries the problem report for the missing file.
	assertTrue(third.readMaster().length() > 0);
	assertTrue(third.getPortfolio("one").cantRead());
	assertEquals("one", third.getDefault().getName());

	// a master list that can't be written fails the delete
	File master = new File(third.getMasterFilename());
	master.delete();
	// A directory in place of the master file makes the rewrite fail, and deletePortfolio then
	// throws IOException instead of returning.
	master.mkdir();
	try {
	    third.deletePortfolio("one");
	    fail();
	} catch (java.io.IOException e) {
	}
    }

    @Test
    public void oneObjectForEachProjectFile() throws Exception {
	File home = TestSupport.tempDir("home").getCanonicalFile();
	Platform.host.setUserHome(home.getPath());
	Portfolios ports = new Portfolios();
	ProjectItem parent = new ProjectItem(home.getPath(), "top");
	// A relative path is resolved against the parent project's directory, here home/sub.
	ProjectItem pi = ports.newProject("sub/x.prj", parent);
	assertEquals(new File(home, "sub").getPath(), pi.getDir());
	// The absolute path, and the directory-plus-name form on the next line, return the cached
	// object for the same file.
	assertSame(pi, ports.newProject(home + "/sub/x.prj", (ProjectItem)null));
	assertSame(pi, ports.newProject("sub", "x", parent));
	ProjectItem made = new ProjectItem(home.getPath(), "made");
	// An existing item is registered as it is, and later lookups by its path return that same
	// instance.
	assertSame(made, ports.newProject(made, (ProjectList)null));
	assertSame(made, ports.newProject(home + "/made.prj", (ProjectList)null));
    }
}
