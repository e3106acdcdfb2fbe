package sun.jws.html;

import java.awt.Event;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

/*
 * Handle a queued AWT event for a DocumentWindow, so that processing
 * of the event occurs on the queue thread rather than the AWT handler
 * thread.
 */
class DocumentWindowAWTEvent extends ThreadedQueueEvent {
  /**
   * The AWT event is kept so the window handles it later on the queue thread.
   */
  Event		queuedEvent = null;

  public String toString() {
    return (new StringBuffer("DocumentWindowEvent[ ")).append(super.toString())
			 .append(" ], event={")
			 .append(queuedEvent)
			 .append("}")
			 .toString();
  }  // toString()

  DocumentWindowAWTEvent(Event event) {
    queuedEvent = event;
  }

// Fire definition for this particular kind of event
  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.handleQueuedEvent(queuedEvent);
  }  // fire()

}
