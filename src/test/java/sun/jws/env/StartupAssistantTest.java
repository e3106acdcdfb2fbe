package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.html.A_View;
import sun.jws.html.Document;
import sun.jws.html.Page;
import sun.jws.html.TagView;
import sun.jws.util.Tree;
import testsupport.TestSupport;

/**
 * The startup assistant, opened as the IDE's default start opens it behind its licence check.
 * Its window stays open: closing the last application frame ends the session.
 */
public class StartupAssistantTest {

    @BeforeClass
    public static void session() throws Exception {
	// an edition whose assistant has the Properties button
	System.setProperty("runproduct", "jwspro");
	TestSupport.session();
    }

    @Test
    public void showsTheEditionsPageAndItsHelpLinkOpensHelp() throws Exception {
	assertTrue(EnvDispatch.dispatch("jws.showwin.default"));
	StartupAssistant sa = TestSupport.window(StartupAssistant.class);
	assertNotNull(sa);
	Page p = null;
	// Polls for up to 200 × 50 ms, about 10 s.
	for (int i = 0; i < 200 && (p == null || p.getDocument().getStatus() != Document.COMPLETE
				    || p.getWorkDone() != 4); i++) {
	    Thread.sleep(50);
	    p = sa.viewport.getPage();
	}
	assertEquals("jdoc:/lib/html/startup/jwspro.html", p.getURL().toString());
	// the check box and the Properties button show in the window's bottom row
	for (java.awt.Component c : sa.showProps.getParent().getComponents())
	    assertTrue(c.getBounds() + " outside", new Rectangle(c.getParent().getSize()).contains(c.getBounds()));

	// the user clicks the Help link on the page
	for (Tree t = p.child; t != null; t = t.getNextInTree())
	    if (t instanceof A_View && ((A_View)t).getURL().toString().startsWith("dev:help ")) {
		Rectangle r = ((TagView)t.child).bounds();
		Panel panel = sa.viewport.getInnerPanel();
		// Clicks 2 px inside the bounds of the link's first child view.
		panel.postEvent(new Event(panel, System.currentTimeMillis(), Event.MOUSE_DOWN, r.x + 2, r.y + 2, 0, 0));
		panel.postEvent(new Event(panel, System.currentTimeMillis(), Event.MOUSE_UP, r.x + 2, r.y + 2, 0, 0));
	    }
	HelpFrame help = null;
	// The help window opens after the click has been handled, so it is polled for up to 10 s.
	for (int i = 0; i < 200 && help == null; i++) {
	    Thread.sleep(50);
	    help = TestSupport.window(HelpFrame.class);
	}
	assertNotNull("no help window", help);
	HelpFrameTest.waitFor(help, "contents.html", null);
	// the assistant stays, so the help window is not closed with the program's last window
	assertTrue(sa.isShowing());
    }
}
