/*
 * Keeps the registered launchees, starts or stops them all in registration order, and runs a
 * background thread for quit requests. tryQuit sets the confirming flag and wakes that thread,
 * which asks the launchees to confirm and calls the designer's tryQuit2 only when none refuses;
 * the flag then clears so a later request is accepted.
 */
package belvolio.jws.visual.designer.base;

import java.util.Enumeration;
import java.util.Vector;

public class DesignerLauncher implements Runnable {
	private Designer designer;
	private Thread confirmThread;
	private boolean confirming;

	private Vector launchees = new Vector();

	DesignerLauncher(Designer designer) {
		this.designer = designer;

		// Daemon, so this waiting thread never keeps the VM alive.
		confirmThread = new Thread(this, "DesignerLauncher-Confirm");
		confirmThread.setDaemon(true);
		confirmThread.start();
	}

	void registerLaunchee(DesignerLaunchee launchee) {
		launchees.addElement(launchee);
	}

	void removeLaunchee(DesignerLaunchee launchee) {
		if (launchee != null) {
			launchees.removeElement(launchee);
		}
	}

	void startLaunchees() {
		for (Enumeration e = launchees.elements(); e.hasMoreElements();) {
			((DesignerLaunchee)e.nextElement()).startLaunchee();
		}
	}

	void stopLaunchees() {
		for (Enumeration e = launchees.elements(); e.hasMoreElements();) {
			((DesignerLaunchee)e.nextElement()).stopLaunchee();
		}
	}

	private void confirmDesignerQuit() {
		boolean okay = true;
		for (Enumeration e = launchees.elements(); e.hasMoreElements();) {
			// The first refusal ends the loop; later launchees are not asked.
			if (!((DesignerLaunchee)e.nextElement()).confirmDesignerQuit()) {
				okay = false;
				break;
			}
		}

		if (okay) {
			designer.tryQuit2();
		}
	}

	public synchronized void run() {
		while (confirmThread == Thread.currentThread()) {
			// wait
			boolean interrupted = true;
			while (interrupted) {
				try {
					// wait releases the monitor so syncTryQuit can enter and notify; an interrupt
					// just waits again.
					wait();
					interrupted = false;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			Thread.yield();
			confirmDesignerQuit();
			confirming = false;
		}
	}

	private synchronized void syncTryQuit() {
		confirming = true;
		notify();
	}

	void tryQuit() {
		if (!confirming) {
			syncTryQuit();
		}
	}
}
