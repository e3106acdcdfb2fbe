package sun.jws;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import sun.jpro.i18n.I18N;
import sun.jws.base.IPC;
import sun.jws.base.Session;
import sun.jws.base.VersionException;
import sun.jws.env.EnvDispatch;
import sun.jws.util.TestMessage;

/**
 * This class implements a thread which knows how to handle inter-process-
 * communication (IPC) messages.
 *
 * Each IPC message line begins with a message-ID, followed by a space
 * and the message.
 */
class IpcListener extends Thread {

    public IpcListener() {
    }

    public void run() {
	String ipcBaseName     = IPC.getBaseName();
	File   ipcMsgFile = IPC.getMsgFile();
	String s;

	// Wait for someone to communicate, dispatching thru EnvDispatch
	try {
	    while (true) {
		if (ipcMsgFile.exists()) {
		    File         ipcConfirmFile, ipcCompletionFile;
		    DataInputStream fd = new DataInputStream(new FileInputStream(ipcMsgFile));
		    while ((s = fd.readLine()) != null) {
			// Get the message ID before the first space
			String ipcID = s.substring(0, s.indexOf(' '));

			// Create confirm and completion files
			ipcConfirmFile
			    = new File(ipcBaseName
				       + ".confirm-"
				       + ipcID);
			ipcCompletionFile
			    = new File(ipcBaseName
				       + ".completion-"
				       + ipcID);

			// Confirm that message was delivered
			PrintStream ps = new PrintStream(new FileOutputStream(ipcConfirmFile));
			ps.println("confirm");
			ps.close();

			// Process message and get completion status
			String str = s.substring(s.indexOf(' ') + 1);
			String completionStatus;
			Session.setBusy();
			try {
			    // Special test messages are processed here.
			    if (str.indexOf("jws.test.") >= 0) {
				TestMessage.setTestoutFile(ipcBaseName + ".testout-" + ipcID);
				TestHarnessDispatch.dispatch(str.substring("jws.test.".length()));
				completionStatus = "Ok";
			    } else {
				EnvDispatch.dispatch(str);
				// Non-test messages report "Ok" once dispatch returns.
				completionStatus = "Ok";
			    }
			} catch (VersionException e) {
			    completionStatus = "VersionException " + e;
			}

			// Indicate completion of message processing
			ps = new PrintStream(new FileOutputStream(ipcCompletionFile));
			ps.println(completionStatus);
			ps.close();

			// Reached only when no exception escapes; an uncaught exception leaves the session
			// busy.
			Session.setNotBusy();
		    }
		    fd.close();

		    // The file is deleted only after every line is handled, so one file is never read
		    // twice.
		    ipcMsgFile.delete();
		} else {
		    try {
			sleep(1500);
		    } catch (InterruptedException e) {}
		}
	    }
	} catch (IOException e) {
	    System.err.println(I18N.fmtMsg("sun.jws.Main.File__read__failed-co-__{.fmt", I18N.getMessage(e)));
	}
    }
}
