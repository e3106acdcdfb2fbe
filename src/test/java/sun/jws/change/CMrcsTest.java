/*
 * Runs CMrcs through a new file's first check-in, a checkout and the check-in of a revision. After
 * each step it checks the status the manager reports, and it checks for the ,v archive written
 * beside the working file. The rlog command, run directly, confirms the second revision and its
 * log message. A second test puts spaces in both the folder and the file name.
 */
package sun.jws.change;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.util.ChangeManager;
import testsupport.TestSupport;

public class CMrcsTest {

    @BeforeClass
    public static void scripts() {
	// the start command names the IDE's scripts folder
	if (System.getProperty("jws.bin") == null)
	    System.setProperty("jws.bin", System.getProperty("jws.home") + "/bin");
    }

    static void write(File f, String text) throws Exception {
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    @Test
    public void checksInANewFileThenARevision() throws Exception {
	File f = new File(TestSupport.tempDir("rcs"), "A.java");
	write(f, "class A {}\n");
	CMrcs cm = new CMrcs();
	// A file with no archive yet has the status FS_NONE.
	assertEquals(ChangeManager.FS_NONE, cm.fileStatus(f.getPath(), null));
	// 0 means the command succeeded.
	assertEquals(0, cm.checkinNew(f.getPath()));
	assertTrue(new File(f.getPath() + ",v").isFile());
	assertEquals(ChangeManager.FS_IN, cm.fileStatus(f.getPath(), null));

	// After a checkout, the file has the status FS_OUT until it is checked in again.
	assertEquals(0, cm.checkout(f.getPath()));
	assertEquals(ChangeManager.FS_OUT, cm.fileStatus(f.getPath(), null));
	write(f, "class A { int x; }\n");
	// The log message is passed as a Vector of lines.
	Vector comment = new Vector();
	comment.addElement("adds x");
	assertEquals(0, cm.checkin(f.getPath(), comment));
	assertEquals(ChangeManager.FS_IN, cm.fileStatus(f.getPath(), null));
	// rlog has to be on the PATH; -r1.2 limits its report to the second revision.
	Process p = new ProcessBuilder("rlog", "-r1.2", f.getPath()).redirectErrorStream(true).start();
	String log = new String(p.getInputStream().readAllBytes());
	assertTrue(log, log.contains("revision 1.2") && log.contains("adds x"));
	// a file the manager can't take is refused
	assertEquals(-1, cm.checkout(new File(f.getParent(), "none.java").getPath()));
    }

    /** A file whose folder and name hold spaces is handed to the command whole. */
    @Test
    public void checksInAFileWhosePathHoldsSpaces() throws Exception {
	// The folder prefix holds a space, as does the file name.
	File f = new File(TestSupport.tempDir("rcs work"), "My A.java");
	write(f, "class A {}\n");
	CMrcs cm = new CMrcs();
	assertEquals(0, cm.checkinNew(f.getPath()));
	assertTrue(new File(f.getPath() + ",v").isFile());
	assertEquals(ChangeManager.FS_IN, cm.fileStatus(f.getPath(), null));
    }
}
