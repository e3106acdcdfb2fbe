package sun.jws.base;

//-----------------------------------------------------------------------------
// This class calls waitFor() on the launcher's process and reports the
// result back to the launcher.
//-----------------------------------------------------------------------------

class WaitThread extends Thread {

  Launcher	launcher;
  boolean	normalTermination;

  // constructor
  public WaitThread(Launcher l) {
    super("Waiter");
    launcher = l;
    normalTermination = true;
  }

  // this is the code that does the waiting
  public void run() {
    boolean done = false;

    // keep waiting if a signal interrupts the wait call
    while (!done) { 
      try {
        Process p = launcher.getProcess();
	// Fetches the process anew on each try, so a retried wait picks up the launcher's current
	// process.
	int n = p.waitFor();
	done = true;
	launcher.done(null, n, normalTermination);
      } catch (InterruptedException e) {
        // An interruption is reported with exit code -1, and the loop waits again, so done can be
        // called more than once for one process.
        launcher.done(e, -1, normalTermination);
      }
    }
  }

  /**
   * Read when the process ends; set it to false before then to report termination as abnormal.
   */
  public void setNormalTermination(boolean value) {
    normalTermination = value;
  }
}
