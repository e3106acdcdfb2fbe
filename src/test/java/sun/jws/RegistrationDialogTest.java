package sun.jws;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import sun.jpro.i18n.I18N;
import testsupport.TestSupport;

/** The registration dialog Main shows behind the licence check. */
public class RegistrationDialogTest {

    @After
    public void close() throws Exception {
	// Disposes the dialogs, so each test finds only its own window.
	TestSupport.disposeWindows();
    }

    /** A required field left empty: the status line names it by its label. */
    @Test
    public void anEmptyRequiredFieldIsNamedInTheStatus() throws Exception {
	TestSupport.session();
	RegistrationDialog.show(new sun.jws.awt.UserFrame("registrationdialog"), null);
	// show leaves the dialog in globalWin.
	RegistrationDialog d = RegistrationDialog.globalWin;
	TestSupport.idle();
	// Changed on the event thread. With f203 empty, register must name that field's label and
	// leave the dialog open.
	EventQueue.invokeAndWait(() -> {
	    d.f201.setText("Ada");
	    d.f203.setText("");
	    d.regButton.dispatchEvent(new ActionEvent(d.regButton, ActionEvent.ACTION_PERFORMED, "register"));
	});
	assertEquals(I18N.getMessage("registrationdialog.label.f203.text"), d.footer.getText());
	assertTrue(d.isShowing());
    }

    /** The filled-in registration is printed through the host's print command. */
    @Test
    public void printHandsTheRegistrationToThePrintCommand() throws Exception {
	TestSupport.session();
	PrintStream out = System.out, err = System.err;
	ConsoleReceiver r;
	try {
	    r = new ConsoleReceiver();
	} finally {
	    System.setOut(out);
	    System.setErr(err);
	}
	RegistrationDialog.show(r.getFrame(), null);
	RegistrationDialog d = RegistrationDialog.globalWin;
	TestSupport.idle();
	assertTrue(d.isShowing());

	// the host's print command, lp, hands its input to the default print queue; the queue
	// (.ci/run sets it up) sends it to this port of this machine
	try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress())) {
	    printer.setSoTimeout(30000);
	    EventQueue.invokeAndWait(() -> {
		// Every required field is filled so that register goes through; the name fields are then
		// set to the values checked in the printout.
		for (TextField f : new TextField[] {d.f201, d.f203, d.f213, d.f215, d.f216, d.f218, d.f217, d.f207})
		    f.setText("1");
		d.f201.setText("Ada");
		d.f203.setText("Lovelace");
		Checkbox print = d.printRegCb;
		print.setState(true);
		// setState sends no ItemEvent, so the event is dispatched by hand for the dialog to see
		// the print choice.
		print.dispatchEvent(new ItemEvent(print, ItemEvent.ITEM_STATE_CHANGED, print, ItemEvent.SELECTED));
		d.regButton.dispatchEvent(new ActionEvent(d.regButton, ActionEvent.ACTION_PERFORMED, "register"));
	    });
	    // An empty footer and a closed dialog mean the registration was taken.
	    assertEquals("", d.footer.getText());
	    assertFalse(d.isShowing());
	    try (Socket job = printer.accept()) {
		String text = new String(job.getInputStream().readAllBytes());
		assertTrue(text, text.contains("Hi Ada, thank you for registering."));
		assertTrue(text, text.contains("Last Name: Lovelace"));
	    }
	}

	// a print command in a folder whose name has a space is quoted as one word, and runs
	File dir = new File(TestSupport.tempDir("print"), "my printer");
	assertTrue(dir.mkdir());
	File cmd = new File(dir, "print");
	Files.writeString(cmd.toPath(), "#!/bin/sh\ncat > \"$(dirname \"$0\")/got\"\n");
	assertTrue(cmd.setExecutable(true));
	// The script copies its input to "got" beside itself. That file exists only if the path with
	// the space ran as one command.
	d.doPrint(cmd.getPath(), null);
	assertTrue(Files.readString(new File(dir, "got").toPath()).contains("Last Name: Lovelace"));
    }
}
