package sun.jws.base;

import java.util.Vector;

import sun.jpro.i18n.I18N;

/**
 * Runs every exit handler newest-first, even after a veto. It exits with the given status only if
 * no handler vetoed, deleting the rendezvous lock file first when that is enabled.
 */
class ExitThread extends Thread

{

	ExitRegistry exitRegistry;
	int status;

	public ExitThread( ExitRegistry exitRegistry, int status )
	{
		this.exitRegistry = exitRegistry;
		this.status = status;
	}


	public void run()
	{
		boolean okToExit = true;

		if (exitRegistry != null) {

			Vector registered = exitRegistry.getRegistered();

			// This needs to be reversed so that last one registered 
			// ends up being first.

			for (int i = registered.size() - 1; i >= 0; i--) {
				ExitHandler handler = (ExitHandler)registered.elementAt(i);
				if (!handler.onExit()) {
					if (okToExit) {
						okToExit = false;
					}
				}
			}
		}

		// Release rendezvous file lock on IPC

		if (okToExit) {
			if (I18N.getBoolean("jws.userendezvous", false) && Session.ipcLockFile != null) {
				Session.ipcLockFile.delete();
			}

			System.exit(status);
		}

	}
}
