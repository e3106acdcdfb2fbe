/*
 * Queued event that makes the queue's target DocumentWindow print via asynchPrint when the queue
 * thread fires it.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Print the page
class DocumentWindowPrintEvent extends ThreadedQueueEvent {

  public String toString() {
    return "DocumentWindowPrintEvent[]";
  }

  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.asynchPrint();
  }  // fire()

}
