/*
 * Opens the IDE main window the way the start-up does, then runs a text search through the source
 * browser's receiver actions. It sets up a directory search limited to a suffix, waits for the
 * search thread, and checks each match's link target for file and line.
 */
package sun.jws.browse;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.IDEForwardRefs;
import sun.jws.base.Session;
import sun.jws.env.EnvDispatch;
import sun.jws.env.IDEFrame;
import sun.jws.links.Link;
import sun.jws.pce.HTMLPCEFileLoader;
import sun.jws.pce.PCEFileLoader;
import sun.jws.source.EditorMark;
import sun.jws.source.HTMLSourceTextLoaderRegistry;
import sun.jws.source.SourceTextLoaderRegistry;
import testsupport.TestSupport;

public class FinderDialogTest {

    @BeforeClass
    public static void ide() throws Exception {
	// the product name the start command gives, then what sun.jws.Main does behind the
	// licence check to open the IDE window
	TestSupport.session();
	SourceTextLoaderRegistry.registerLoader(new PCEFileLoader());
	HTMLSourceTextLoaderRegistry.registerLoader(new HTMLPCEFileLoader());
	IDEFrame.setForwardRefs(new IDEForwardRefs());
	// The loaders and forward references are set first because showing the main IDE window is the
	// last step.
	EnvDispatch.dispatch("jws.showwin.mainide");
    }

    static void write(File f, String text) throws Exception {
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    @Test
    public void findListsEveryLineWithTheWord() throws Exception {
	File dir = TestSupport.tempDir("find");
	write(new File(dir, "A.java"), "class A {\n    int alpha;\n    int beta;\n    int x = alpha;\n}\n");
	write(new File(dir, "B.java"), "class B {\n}\n");
	write(new File(dir, "C.txt"), "alpha\n");

	// The receiver is looked up by its action prefix, and the find action creates the dialog read
	// on the next line.
	BrowseReceiver r = (BrowseReceiver) Session.getRegistry().getReceiver("jws.sbrowser.");
	assertTrue(r.action("jws.sbrowser.find", null));
	FinderDialog fd = r.getFinderDialog();
	fd.group.setCurrent(fd.dirCB);
	fd.dirTF.setText(dir.getPath());
	fd.stringTF.setText("alpha");
	fd.suffixTF.setText(".java");
	assertTrue(r.action("jws.sbrowser.startfind", null));
	// find is the search thread; the join waits at most ten seconds.
	fd.find.join(10000);

	assertEquals(2, fd.find.getNumMatches());
	int lines[] = {2, 4};
	for (int i = 0; i < 2; i++) {
	    // Each match is a Link whose target is an EditorMark; "int alpha;" is the second line of
	    // A.java, so its curlineno is 2, counted from 1.
	    EditorMark m = (EditorMark) ((Link) fd.find.matches.elementData[i]).getFollow();
	    assertEquals(lines[i], m.curlineno);
	    assertEquals(new File(dir, "A.java").getPath(), m.getSourceFile().name);
	}
    }
}
