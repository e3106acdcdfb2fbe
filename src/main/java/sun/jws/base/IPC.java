package sun.jws.base;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import sun.jpro.i18n.I18N;

public class IPC {

   static String userHome;			//  user's config directory

   // used to generate the actual file names
   static String ipcBaseName;

   //
   // the files used to communicate with the running process
   //
   static File ipcMsgFile;
   static File ipcLockFile;
   static File ipcCompletionFile;
   static File ipcTestoutFile;
   static String  ipcID;

   //
   // These are used as follows:
   //
   //     <base>.lock                 Written by lock() in the running process.
   //     <base>.msg                  Written by send() with the ID and the command.
   //     <base>.confirm-<ID>         Its presence tells send() that the message was received.
   //     <base>.completion-<ID>      Read and deleted by completed().
   //     <base>.testout-<ID>         Read and deleted by notified().
   //

	public static String getBaseName()
	{
		// Computed once. A set "jws.xdisplay" gives each display its own set of IPC files.
		if (ipcBaseName == null)
		{
			userHome = Globals.getConfigDirWithSeparator();

			String xdisplay = I18N.getNonLocalizedString("jws.xdisplay");
				if (xdisplay != null)
					ipcBaseName = userHome + "ipc-" + xdisplay;
				else
					 ipcBaseName = userHome + "ipc";
		}
		return ipcBaseName;
	}

	public static File getMsgFile()
	{
		if (ipcMsgFile == null)
		{
			// The ID is fixed on the first call and shared by every per-ID file name for the life
			// of the process.
			getBaseName();
			// the ID string is the time from the epoch in milliseconds.
			ipcID = "" + System.currentTimeMillis();
			ipcMsgFile = new File(ipcBaseName + ".msg");
			ipcLockFile = new File(ipcBaseName + ".lock");
			ipcCompletionFile = new File(ipcBaseName + ".completion-" + ipcID);
			ipcTestoutFile = new File(ipcBaseName + ".testout-" + ipcID);
		}
		return ipcMsgFile;
	}

	//
	// Send a message to a running process, then wait 4 seconds for the
	// confirmation. If no process holds the lock or no confirmation arrived,
	// the message file is deleted and send() returns false.
	//
	public static boolean send(String startCmd)
	{
		getMsgFile();

		// The confirm name carries the ID, so only a confirmation of this sender's message counts.
		File ipcConfirmFile = new File(ipcBaseName + ".confirm-" + ipcID);

		// The lock file marks a running receiver; without it the message is not written.
		if (ipcLockFile.exists())
		{
			try {
				PrintStream ps = new PrintStream(new FileOutputStream(ipcMsgFile));
				ps.println(ipcID + " " + startCmd);
				ps.close();
			} catch(IOException e) {
				System.err.println("IOException: " + I18N.getMessage(e));
				return false;
			}

			try {
				// A single fixed 4-second wait; the confirm file is checked once after it.
				Thread.sleep(4000);
			} catch (InterruptedException e) {}

			if (ipcConfirmFile.exists()) {
				ipcConfirmFile.delete();
				return true;
			}
		}

		// Also reached when no confirmation arrived, so an unanswered message is not left for a
		// later receiver.
		ipcMsgFile.delete();
		return false;
	}

	//
	// Waits for the completion file and returns its contents, or null if
	// it did not appear in time.
	//
	public static String completed()
	{
		// Waits 1+2+...+9 = 45 seconds in all, in growing steps, before returning null.
		for (int i = 1; i < 10; i++)
		{
			try {
				Thread.sleep(i*1000);
			} catch (InterruptedException e) {}

			if (ipcCompletionFile.exists())
			{
				String str = "";
				String tmpstr = "";
				try {
					DataInputStream fd = new DataInputStream(new FileInputStream(ipcCompletionFile));
					// Line breaks are dropped; the lines are joined directly.
					while(( tmpstr = fd.readLine()) != null)
						str += tmpstr;
					fd.close();
				} catch(IOException e) {
					System.err.println("IOException: " +  I18N.getMessage(e));
					return null;
				}
			ipcCompletionFile.delete();
			return str;
			}
		}
		return null;
	}

	public static String notified()
	{
	  	int timer = 1;
	  	// jws.test.timerScale multiplies every wait; at scale 1 the waits total 1+...+14 = 105
	  	// seconds.
	  	timer = I18N.getInt("jws.test.timerScale", timer);

		for (int i = 1; i < 15; i++)
		{
			try {
				// one second base
				Thread.sleep(i*1000*timer);
			} catch (InterruptedException e) {}

			if (ipcTestoutFile.exists())
			{
				String ostr = "";
				String tmpstr = "";
				try {
					DataInputStream fd = new DataInputStream(new FileInputStream(ipcTestoutFile));
					while(( tmpstr = fd.readLine()) != null)
						ostr += tmpstr;

					fd.close();

				} catch(IOException e) {
					System.err.println("IOException: " +  I18N.getMessage(e));
					return null;
				}

			ipcTestoutFile.delete();

			return ostr;
			}
		}
		return null;
	}

	static public void lock() {
		try {
			// ipcLockFile is set only by getMsgFile(), which must run first.
			PrintStream out_lock = new PrintStream(new FileOutputStream(ipcLockFile));
				out_lock.println(I18N.getMsg("sun.jws.base.IPC.locked"));
                Session.setIpcLockFile(ipcLockFile);
		} catch(IOException e) {
            System.err.println(I18N.fmtMsg("sun.jws.base.IPC.Can't__create__lock__f.fmt", ipcLockFile));
		}
	  }

}
