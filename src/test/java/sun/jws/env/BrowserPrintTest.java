package sun.jws.env;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.base.Session;
import sun.jws.html.AppletSecurity;
import testsupport.TestSupport;

/** The browser's print, under the security manager sun.jws.Main installs, on a page with an applet. */
public class BrowserPrintTest {

    @BeforeClass
    public static void session() throws Exception {
	TestSupport.session();
	System.setSecurityManager(new AppletSecurity());
    }

    @AfterClass
    public static void close() throws Exception {
	TestSupport.disposeWindows();
    }

    /** The first component under root of the type (and, for a button, the text), or null. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
	for (Component c : root.getComponents()) {
	    // A non-null text is only given with a button type; the cast would fail for any other
	    // type.
	    if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText())))
		return type.cast(c);
	    if (c instanceof Container) {
		T t = find((Container)c, type, text);
		if (t != null)
		    return t;
	    }
	}
	return null;
    }

    /** That component of the showing dialog, once the dialog shows. */
    static <T extends Component> T inDialog(Class<T> type, String text) throws Exception {
	for (int i = 0; i < 200; i++) {
	    for (Window w : Window.getWindows())
		if (w instanceof JDialog && w.isShowing()) {
		    T c = find(((JDialog)w).getContentPane(), type, text);
		    if (c != null)
			return c;
		}
	    Thread.sleep(50);
	}
	fail("no dialog with " + type.getName() + " " + text);
	return null;
    }

    @Test
    public void aPageWithAnAppletPrintsToAFile() throws Exception {
	File dir = TestSupport.tempDir("applet");
	Files.writeString(new File(dir, "Hello.java").toPath(),
	    "public class Hello extends java.applet.Applet {\n"
	    + "    public void paint(java.awt.Graphics g) { g.drawString(\"hello\", 10, 20); }\n"
	    + "    public void read(String f) throws Exception { new java.io.FileInputStream(f).close(); }\n"
	    + "    public String prop(String k) { return System.getProperty(k); }\n}\n");
	assertEquals("", TestSupport.compile(dir));
	File page = new File(dir, "applet.html"), out = new File(dir, "applet.ps");
	Files.writeString(page.toPath(), "<html><head><title>Applet</title></head><body><p>An applet:</p>"
	    + "<applet code=\"Hello.class\" width=100 height=40></applet></body></html>\n");
	assertTrue(EnvDispatch.dispatch("jws.showwin.mainbrowser:" + page.toURI()));
	BrowserFrame f = (BrowserFrame)Session.getMainBrowser();
	// Waits until the page shows the applet and returns the applet's instance.
	java.applet.Applet applet = HelpFrameTest.waitFor(f, "applet.html", java.applet.Applet.class);

	// the print command as the frame's menu item sends it; in the print dialog Print To File,
	// Print, and the file's name
	f.postEvent(new Event(f, Event.ACTION_EVENT, "print"));
	AbstractButton toFile = inDialog(AbstractButton.class, "Print To File");
	AbstractButton print = inDialog(AbstractButton.class, "Print");
	// the page's thread waits in the dialog's modal loop before the buttons are pressed: pressed
	// sooner, the chooser they open runs that loop inside its own and never returns
	for (int i = 0; i < 200 && !Thread.getAllStackTraces().entrySet().stream().anyMatch(e ->
		!e.getKey().getName().startsWith("AWT-EventQueue") && Arrays.stream(e.getValue()).anyMatch(t ->
		t.getClassName().equals("java.awt.WaitDispatchSupport") && t.getMethodName().equals("enter"))); i++)
	    Thread.sleep(50);
	// Both clicks run in one task and in order, so Print To File is selected before Print opens
	// the chooser.
	EventQueue.invokeLater(() -> { toFile.doClick(); print.doClick(); });
	JFileChooser chooser = inDialog(JFileChooser.class, null);
	// The file is chosen and approved in the same task.
	EventQueue.invokeLater(() -> { chooser.setSelectedFile(out); chooser.approveSelection(); });
	// %%EOF ends a complete PostScript file; waiting for it keeps the file from being read half
	// written.
	for (int i = 0; i < 200 && !(out.exists() && Files.readString(out.toPath()).contains("%%EOF")); i++)
	    Thread.sleep(50);
	assertTrue(out.exists() && Files.readString(out.toPath()).startsWith("%!PS"));
	// the page's own text is shown on the printed page (its string, in hex), not a white fill alone
	String text = "<" + java.util.HexFormat.of().formatHex("An applet:".getBytes()) + ">";
	assertTrue(Files.readString(out.toPath()).contains(text));

	// the applet's own code still reads only beside its page
	java.lang.reflect.Method read = applet.getClass().getMethod("read", String.class);
	// The page's own file is beside the page and may be read.
	read.invoke(applet, page.getPath());
	try {
	    // The path points to a file outside the page's directory.
	    read.invoke(applet, System.getProperty("java.home") + "/release");
	    fail("read outside the applet's page");
	} catch (java.lang.reflect.InvocationTargetException e) {
	    // Reflection wraps the applet's exception, so its cause is checked.
	    assertTrue(e.getCause() instanceof sun.jws.html.AppletSecurityException);
	}
	// and reads the system properties marked for applets, and no others
	java.lang.reflect.Method prop = applet.getClass().getMethod("prop", String.class);
	// java.version is one of the properties applets may read.
	assertEquals(System.getProperty("java.version"), prop.invoke(applet, "java.version"));
	try {
	    prop.invoke(applet, "user.home");
	    fail("read a property not marked for applets");
	} catch (java.lang.reflect.InvocationTargetException e) {
	    assertTrue(e.getCause() instanceof sun.jws.html.AppletSecurityException);
	}
    }
}
