package sun.jws.html;

import java.awt.Event;

import sun.jws.util.ThreadedQueue;

// Handle losing focus on a page
class DocumentWindowLostFocusEvent extends DocumentWindowAWTEvent {
  Object	what;

  DocumentWindowLostFocusEvent(Event event, Object what) {
    super(event);
    this.what = what;
  }

// Fire definition for this particular kind of event
  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.asynchLostFocus(queuedEvent, what);
  }  // fire()

}
