/*
 * Queued event asking the queue's target DocumentWindow to delete itself, on the queue thread.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Delete this DocumentWindow
class DocumentWindowDeleteSelfEvent extends ThreadedQueueEvent {

  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.asynchDeleteSelf();
  }  // fire()

}
