/*
 * Thread that starts itself on construction and posts one "reload" action event to the given
 * frame.
 */
package sun.jws.Debugger;

import java.awt.Event;
import java.awt.Frame;

class RestartThread extends Thread {
  Frame frame;

  public RestartThread(Frame f) {
    super("Page reload");
    setPriority(NORM_PRIORITY);
    setDaemon(false);
    frame = f;
    start();
  }

  public void run() {
    // Ask the frame to reload
    frame.postEvent(new Event(null, Event.ACTION_EVENT, "reload"));
  }
}
