/*
 * Checks how the profile display reads a profile file made of count, callee, caller and time
 * columns, which prof writes to a temporary folder. One test loads the file through the receiver's
 * show and load actions and waits for the background load to end before reading the histogram
 * bars. The other tests call readProfile directly to check the record count, a callee's key in the
 * call graph, and the error given for a bad header.
 */
package sun.jws.profile;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.util.FastVector;
import testsupport.TestSupport;

public class ProfileDisplayTest {

    @BeforeClass
    public static void session() throws Exception {
	// the product name the start command gives, then what sun.jws.Main sets up behind the
	// licence check
	TestSupport.session();
    }

    /**
     * Writes text as demo.prof in the folder TestSupport.tempDir gives for "prof" and returns that
     * file.
     */
    static File prof(String text) throws Exception {
	File f = new File(TestSupport.tempDir("prof"), "demo.prof");
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	return f;
    }

    @Test
    public void loadsAProfileAndListsTheMethodsBySelfTime() throws Exception {
	File f = prof("count callee caller time\n"
		      + "1 p/A.main([Ljava/lang/String;)V <unknown caller> 700\n"
		      + "4 p/A.small()V p/A.main([Ljava/lang/String;)V 100\n"
		      + "10 p/A.big()V p/A.main([Ljava/lang/String;)V 500\n");
	ProfileDisplayReceiver r = new ProfileDisplayReceiver(null, null);
	assertTrue(r.action("jws.profile.show", null));
	assertTrue(r.action("jws.profile.load " + f.getPath(), null));
	ProfileDisplay pd = r.profileDisplay;
	// The load runs on the thread held in lthread, and the field is cleared when the load ends;
	// this loop waits at most 100 × 100 ms = 10 s before the assertion below fails.
	for (int i = 0; i < 100 && pd.lthread != null; i++) {
	    Thread.sleep(100);
	}
	assertNull(pd.lthread);
	FastVector items = pd.hist.getItems();
	assertEquals(4, items.size());
	// A.big leads with 500. Its label keeps only the class and method name, so "p/A.big()V" shows
	// as "A.big".
	assertEquals("A.big", ((BarListItem) items.elementData[0]).getLabel());
	assertEquals(500, ((BarListItem) items.elementData[0]).value);
	// Each bar's value is at least the next one's, so the bars are in descending order.
	for (int i = 1; i < items.size(); i++) {
	    assertTrue(((BarListItem) items.elementData[i - 1]).value
		       >= ((BarListItem) items.elementData[i]).value);
	}
    }

    @Test
    public void aBlankLineInAProfileIsSkipped() throws Exception {
	// The blank line between the two records does not stop the read, and readProfile returns the 2
	// records it read.
	File f = prof("count callee caller time\n1 p/A.a()V p/A.b()V 5\n\n2 p/A.c()V p/A.b()V 7\n");
	assertEquals(2, new ProfileDisplay(null, null).readProfile(f.getPath()));
    }

    @Test
    public void aCalleeMarkedCIsKeptUnderItsOwnName() throws Exception {
	// A C field before the callee still files the callee as "p.A.a()". That is the hash of the
	// name with slashes made dots and the return type dropped.
	File f = prof("count callee caller time\n1 C p/A.a()V p/A.b()V 5\n");
	ProfileDisplay pd = new ProfileDisplay(null, null);
	pd.readProfile(f.getPath());
	assertNotNull(pd.graph.findByKey("p.A.a()".hashCode()));
    }

    @Test
    public void aWrongHeaderIsReportedAsSuch() throws Exception {
	// This header lacks the caller column, so readProfile throws ProfileFormatException with the
	// localized invalid-header message that carries the file's path.
	File f = prof("count callee time\n1 p/A.a()V p/A.b()V 5\n");
	ProfileDisplay pd = new ProfileDisplay(null, null);
	try {
	    pd.readProfile(f.getPath());
	    fail();
	} catch (ProfileFormatException e) {
	    assertEquals(I18N.fmtMsg("sun.jws.profile.ProfileDisplay.Invalid__header__in__{.fmt",
				     f.getPath()), e.getMessage());
	}
    }
}
