/*
 * Queued event that, when the queue thread fires it, adds or removes one observer on the target
 * window of the DocumentWindowQueue it runs on.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Add or remove an observer from a DocumentWindow
class DocumentWindowAddOrRemoveObserverEvent extends ThreadedQueueEvent {
  DocumentWindowObserver observer = null;
  boolean		addIt;

  public String toString() {
    return (new StringBuffer("DocumentWindowAddOrRemoveObserverEvent[ ")).append(super.toString())
					 .append(" ], observer={")
					 .append(observer)
					 .append("}")
					 .toString();
  }

  DocumentWindowAddOrRemoveObserverEvent(DocumentWindowObserver observer, boolean addIt) {
    this.observer = observer;
    this.addIt = addIt;
  }

  public void fire(ThreadedQueue queue) {
    // True calls asynchAddObserver and false calls asynchRemoveObserver; the queue must be a
    // DocumentWindowQueue or the cast fails.
    if (addIt)
      ((DocumentWindowQueue)queue).target.asynchAddObserver(observer);
    else
      ((DocumentWindowQueue)queue).target.asynchRemoveObserver(observer);
  }  // fire()

}
