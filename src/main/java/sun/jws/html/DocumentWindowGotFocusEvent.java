package sun.jws.html;

import java.awt.Event;

import sun.jws.util.ThreadedQueue;

// Handle gaining focus on a page
class DocumentWindowGotFocusEvent extends DocumentWindowAWTEvent {
  Object	what;

  DocumentWindowGotFocusEvent(Event event, Object what) {
    super(event);
    this.what = what;
  }

// Fire definition for this particular kind of event
  public void fire(ThreadedQueue queue) {
    ((DocumentWindowQueue)queue).target.asynchGotFocus(queuedEvent, what);
  }  // fire()

}
