/*
 * Runs the given window's asynchUpdateStatus on its own thread once started.
 */
package sun.jws.html;

class SubwindowUpdateThread extends Thread {
  DocumentWindow window = null;
  SubwindowUpdateThread(DocumentWindow window) {
    this.window = window;
  }

  public void run() {
    window.asynchUpdateStatus();
  }
}
