package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

// Send a generic event to a Page
class DocumentWindowPageEvent extends ThreadedQueueEvent {
  private Page		page = null;
  private String	eventName = null;
  private Object	arg1;
  private Object	arg2;

  DocumentWindowPageEvent(Page page, String eventName, Object arg1, Object arg2) {
    this.page = page;
    this.eventName = eventName;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

// Fire definition for this particular kind of event
  public void fire(ThreadedQueue queue) {
    // Static dispatch, so the event works without the queue's target window.
    DocumentWindow.asynchSendEventToPage(page, eventName, arg1, arg2);
  }  // fire()

}
