package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserImageButton;
import sun.jws.awt.UserMenuBar;
import sun.jws.base.Session;
import sun.jws.vj.ui.VJController;
import sun.jws.vj.ui.VJIconButton;
import sun.jws.vj.ui.VJStartupScreen;
import testsupport.TestSupport;

/** The help window of the wiring tool's edition, opened from the tool's start screen. */
public class WiringToolHelpTest {

    @BeforeClass
    public static void startTool() throws Exception {
	// Both properties and the home directory are set before the tool's main runs, so that the
	// tool's per-user files go to a fresh directory.
	I18N.putProperty("vj.customizer.show", "false");
	System.setProperty("runproduct", "jsvj");
	System.setProperty("user.home", TestSupport.tempDir("home").getPath());
	// main runs on the event thread, and the test continues once it has returned.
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
	    // the start screen's button of the command, as it tells the screen when it is clicked
	    VJIconButton button = null;
	    // Searches two levels, the screen's children and their children, and the last match wins.
	    // With no match, button stays null and the press below throws.
	    for (java.awt.Component c : screen.getComponents())
		for (java.awt.Component d : c instanceof java.awt.Container ? ((java.awt.Container)c).getComponents() : new java.awt.Component[0])
		    if (d instanceof VJIconButton && ((VJIconButton)d).getActionCommand().equals(b[0]))
			button = (VJIconButton)d;
	    // pressed near the lower left corner of its picture (32 px, centred at the top), again if
	    // the screen had not yet painted the button, which places the picture's hot spot
	    HelpFrame help = (HelpFrame)Session.getHelpBrowser();
	    VJIconButton pressed = button;
	    // Up to 10 presses, each followed by up to 60 × 50 ms, 3 s, of waiting for the page.
	    for (int i = 0; i < 10 && !shows(help, b[1]); i++) {
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
		    EventQueue.invokeAndWait(() -> pressed.dispatchEvent(new MouseEvent(pressed, id, 0, 0,
			pressed.getWidth() / 2 - 14, 32, 1, false, MouseEvent.BUTTON1)));
		for (int j = 0; j < 60 && !shows(help, b[1]); j++)
		    Thread.sleep(50);
	    }
	    HelpFrameTest.waitFor(help, b[1], null);
	}
	// the help window's Index button, clicked
	UserImageButton index = UserImageButton.lookup("jws.main.helpbrowser.index");
	index.postEvent(new Event(index, 0, Event.MOUSE_DOWN, 2, 2, 0, 0));
	index.postEvent(new Event(index, 0, Event.MOUSE_UP, 2, 2, 0, 0));
	HelpFrame help = (HelpFrame)Session.getHelpBrowser();
	HelpFrameTest.waitFor(help, "index.html", null);
	// the Navigate menu lists the visited pages, the one shown checked
	CheckboxMenuItem shown = null;
	for (int i = 0; i < 200 && (shown == null || !shown.getState()); i++) {
	    Thread.sleep(50);
	    // The menu key holds the history's current index, so it is looked up again on every poll
	    // until that item is checked.
	    shown = (CheckboxMenuItem)((UserMenuBar)help.getMenuBar()).getMenuItem("history " + help.history.getCurrentIndex());
	}
	assertNotNull("no visited page in the Navigate menu", shown);
	assertTrue(shown.getState());
    }

    static boolean shows(HelpFrame help, String page) {
	return help.currentURL != null && help.currentURL.endsWith(page);
    }
}
