/*
 * The test starts a one-connection mail listener on the loopback port 25 and writes a page that
 * holds the mail applet. It opens that page in the IDE's main browser and finds the applet by
 * walking the component tree of each showing window. It then fills the applet's fields, presses
 * its send button, and checks the lines the listener recorded and that a message dialog appears.
 * The listener thread appends each line it receives to a shared Vector. The test reads that Vector
 * only after joining the thread or waiting ten seconds. Fields are picked by index from a
 * depth-first walk, so the test depends on the applet's layout order.
 */
package sun.hotjava.applets;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.jws.IDETest;
import sun.jws.env.EnvDispatch;
import testsupport.TestSupport;

public class MailDocumentAppletTest {

    /**
     * The browser window can only be dispatched once the IDE session made by IDETest exists.
     */
    @BeforeClass
    public static void session() throws Exception {
	IDETest.session();
    }

    /**
     * Walks depth-first in component order. A matched field or button is not searched further, and
     * any other container is searched.
     */
    static void fields(Container root, List<Component> found) {
	for (Component c : root.getComponents()) {
	    if (c instanceof TextField || c instanceof TextArea || c instanceof Button)
		found.add(c);
	    else if (c instanceof Container)
		fields((Container)c, found);
	}
    }

    @Test
    public void opensInTheBrowserAndSendsTheComposedMessage() throws Exception {
	// a mail server on this machine takes what the applet sends
	ServerSocket server = null;
	try {
	    // The backlog of one suits the single connection expected, and binding only to the
	    // loopback address keeps the listener local.
	    server = new ServerSocket(25, 1, InetAddress.getLoopbackAddress());
	} catch (IOException e) {
	    // If the port is busy or needs privileges, the test is skipped rather than failed.
	    Assume.assumeNoException("port 25 can't be taken here", e);
	}
	// Points the applet's mail sending at the local listener.
	System.setProperty("mail.host", "localhost");
	Vector<String> got = new Vector<>();
	// An effectively final copy, so the lambda below can capture it.
	ServerSocket smtp = server;
	// Greets with 220 and answers each command with 250, or 221 for QUIT. After DATA it replies
	// 354 and collects body lines until the lone "." that ends the message, which gets 250. An
	// IOException, such as the one raised when the socket is closed in the finally block, just
	// ends the thread.
	Thread t = new Thread(() -> {
	    try (Socket s = smtp.accept()) {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
		PrintStream out = new PrintStream(s.getOutputStream(), true);
		out.print("220 localhost\r\n");
		boolean data = false;
		// ends with the message
		for (String line; (line = in.readLine()) != null; ) {
		    got.add(line);
		    if (data) {
			if (line.equals(".")) {
			    out.print("250 ok\r\n");
			    break;
			}
		    } else if (line.equalsIgnoreCase("DATA")) {
			data = true;
			out.print("354 go\r\n");
		    } else {
			out.print((line.equalsIgnoreCase("QUIT") ? "221" : "250") + " ok\r\n");
		    }
		}
	    } catch (IOException e) {
	    }
	});
	t.start();
	try {

	File dir = TestSupport.tempDir("mail");
	FileWriter w = new FileWriter(new File(dir, "mail.html"));
	w.write("<html><body><applet code=\"sun.hotjava.applets.MailDocumentApplet.class\" width=400 height=300>"
		+ "<param name=to value=\"someone@localhost\"></applet></body></html>\n");
	w.close();
	assertTrue(EnvDispatch.dispatch("jws.showwin.mainbrowser:" + new File(dir, "mail.html").toURI()));
	MailDocumentApplet applet = null;
	// Polls up to 100 times at 100 ms, about ten seconds, for a showing window that holds the
	// applet.
	for (int i = 0; i < 100 && applet == null; i++) {
	    Thread.sleep(100);
	    for (Window win : Window.getWindows())
		if (applet == null && win.isShowing())
		    applet = find(win);
	}
	assertNotNull(applet);
	// Lets pending events settle, so the applet's components are laid out before they are
	// collected.
	TestSupport.idle();
	List<Component> f = new ArrayList<>();
	fields(applet, f);
	// Positions follow the applet's layout. From, to and subject are at 0, 1 and 3, the body area
	// is at 4 and send is at 5; the component at index 2 is not touched.
	TextField from = (TextField)f.get(0), to = (TextField)f.get(1), subject = (TextField)f.get(3);
	// the applet's init, on the applet's own thread, fills the fields
	for (int i = 0; i < 100 && to.getText().isEmpty(); i++)
	    Thread.sleep(100);
	assertEquals("someone@localhost", to.getText());
	// no address saved yet
	assertEquals("", from.getText());
	from.setText("me@localhost");
	subject.setText("hello");
	((TextArea)f.get(4)).setText("the body");
	// The press is posted with invokeLater so this thread is free to wait for the listener while
	// the applet handles the action.
	Button send = (Button)f.get(5);
	// the applet answers with a modal dialog
	EventQueue.invokeLater(() -> send.dispatchEvent(
	    new ActionEvent(send, ActionEvent.ACTION_PERFORMED, send.getLabel())));
	// Waits at most ten seconds for the listener to see the end of the message.
	t.join(10000);
	} finally {
	    // Closing also ends an accept that never got a connection.
	    server.close();
	}
	// Each failure message lists every recorded line.
	assertTrue(got.toString(), got.contains("mail from: <me@localhost>"));
	assertTrue(got.toString(), got.contains("rcpt to: <someone@localhost>"));
	assertTrue(got.toString(), got.contains("Subject: hello") && got.contains("the body"));
	// the applet tells that it was sent
	Window sent = null;
	// Waits about five seconds for the confirmation dialog.
	for (int i = 0; i < 50 && sent == null; i++) {
	    Thread.sleep(100);
	    for (Window win : Window.getWindows())
		if (win instanceof sun.jws.awt.MessageDialog && win.isShowing())
		    sent = win;
	}
	assertNotNull(sent);
	sent.dispose();
    }

    /**
     * Returns the first applet found depth-first, or null if no component in the tree is one.
     */
    static MailDocumentApplet find(Container root) {
	for (Component c : root.getComponents()) {
	    if (c instanceof MailDocumentApplet)
		return (MailDocumentApplet)c;
	    if (c instanceof Container) {
		MailDocumentApplet a = find((Container)c);
		if (a != null)
		    return a;
	    }
	}
	return null;
    }
}
