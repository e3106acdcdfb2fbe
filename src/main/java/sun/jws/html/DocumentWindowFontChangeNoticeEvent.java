package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Notify the DocumentWindow that the font has changed
class DocumentWindowFontChangeNoticeEvent extends ThreadedQueueEvent {

  /**
   * Runs the font change on the queue thread.
   */
  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.asynchFontChangeNotice();
  }  // fire()

}
