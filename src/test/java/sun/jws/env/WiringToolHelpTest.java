package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserImageButton;
import sun.jws.base.Session;
import sun.jws.vj.ui.VJController;
import sun.jws.vj.ui.VJIconButton;
import sun.jws.vj.ui.VJStartupScreen;
import testsupport.TestSupport;

/** The help window of the wiring tool's edition, opened from the tool's start screen. */
public class WiringToolHelpTest {

    @BeforeClass
    public static void startTool() throws Exception {
	I18N.putProperty("vj.customizer.show", "false");
	System.setProperty("runproduct", "jsvj");
	System.setProperty("user.home", TestSupport.tempDir("home").getPath());
	EventQueue.invokeAndWait(() -> sun.jws.vj.main.Main.main(new String[0]));
	TestSupport.idle();
    }

    @Test
    public void theStartScreensButtonsAndTheIndexShowTheirHelpPages() throws Exception {
	VJStartupScreen screen = VJController.getGlobalController().getStartupScreen();
	assertTrue(screen.isShowing());
	String[][] buttons = {{"vj_startup_tutorial", "vjtutorial.html"}, {"vj_startup_examples", "vjexamples.html"},
			      {"vj_startup_cheat", "vjcheat.html"}, {"vj_startup_faq", "vjfaq.html"}};
	for (String[] b : buttons) {
	    // as the button does when it is clicked
	    EventQueue.invokeAndWait(() -> screen.actionPerformed(new ActionEvent(
		new VJIconButton("vj_tutorial_btn.gif", b[0], b[0], screen), ActionEvent.ACTION_PERFORMED, b[0])));
	    HelpFrameTest.waitFor((HelpFrame)Session.getHelpBrowser(), b[1], null);
	}
	// the help window's Index button, clicked
	UserImageButton index = UserImageButton.lookup("jws.main.helpbrowser.index");
	index.postEvent(new Event(index, 0, Event.MOUSE_DOWN, 2, 2, 0, 0));
	index.postEvent(new Event(index, 0, Event.MOUSE_UP, 2, 2, 0, 0));
	HelpFrameTest.waitFor((HelpFrame)Session.getHelpBrowser(), "index.html", null);
    }
}
