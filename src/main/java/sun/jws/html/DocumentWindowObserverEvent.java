/*
 * Queued event that delivers one DocumentWindowEvent to an observer list via
 * DocumentWindow.deliverEvent when fired.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

/**
 * Queued event for delivering events to DocumentWindow observers.
 */
class DocumentWindowObserverEvent extends ThreadedQueueEvent {
  /**
   * The array reference is stored as given, so later changes to that array show at delivery.
   */
  private Object[] observerList = null;
  private DocumentWindowEvent event = null;

  DocumentWindowObserverEvent(Object[] observerList, 
                              DocumentWindowEvent event) {
    this.observerList = observerList;
    this.event = event;
  }

  public void fire(ThreadedQueue queue) {
    DocumentWindow.deliverEvent(observerList, event);
  }

}
